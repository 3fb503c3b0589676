package server;

/** The store and web pages: payments and what the pages ask of the app. */
final class ShopApi {

    static void register(ApiServer server) {
        Store s = server.store;
    }
}
