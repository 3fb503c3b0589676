package server;

/** The user's own things: collections, footprints, plans, shopping list, wallet, points and addresses. */
final class MineApi {

    static void register(ApiServer server) {
        Store s = server.store;
    }
}
