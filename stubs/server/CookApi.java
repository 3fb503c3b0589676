package server;

/** Cooking: curves, cooking records, evaluations, uploaded cooking data and the cooker's firmware. */
final class CookApi {

    static void register(ApiServer server) {
        Store s = server.store;
    }
}
