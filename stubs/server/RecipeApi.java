package server;

/** Recipes: cookbooks by category, a cookbook's detail, comments, ingredients and learning to cook. */
final class RecipeApi {

    static void register(ApiServer server) {
        Store s = server.store;
    }
}
