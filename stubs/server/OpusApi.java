package server;

/** The social tab's publishing: works and their drafts, tags and the search of works and users. */
final class OpusApi {

    static void register(ApiServer server) {
        Store s = server.store;
    }
}
