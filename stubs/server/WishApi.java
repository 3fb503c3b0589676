package server;

/** Wishes, their comments and thanks, the social messages, and cookbooks uploaded from the social tab. */
final class WishApi {

    static void register(ApiServer server) {
        Store s = server.store;
    }
}
