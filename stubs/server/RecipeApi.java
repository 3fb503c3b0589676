package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import server.ApiServer.ApiError;

import static server.ApiServer.array;
import static server.ApiServer.newest;
import static server.ApiServer.nodes;
import static server.ApiServer.obj;
import static server.ApiServer.pick;
import static server.ApiServer.rows;

/** Recipes: cookbooks by category, a cookbook's detail, comments, ingredients and learning to cook. */
final class RecipeApi {

    private static final String INFORMATION = "title,introduction,content,image,linkUrl,means,imageSpecial";

    static void register(ApiServer server) {
        Store s = server.store;

        // Categories: the top ones (with a level) for type 0, else the dish types found with the given one.
        server.on("/Cookbook/getCookbookTypeList", r -> {
            int parent = r.getInt("cookbookTypeId", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject type : s.rows("cookbookTypes")) {
                int id = type.get("cookbookTypeId").getAsInt();
                if (parent == 0 ? type.has("level") : !type.has("level") && together(s, parent, id)) {
                    found.add(type);
                }
            }
            return page(found, r, RecipeApi::type);
        });
        server.on("/Cookbook/getCookbookTypeListV2", r -> nodes(s.rows("cookbookTypes"), type -> pick(type, "cookbookTypeId#,image,name")));
        server.on("/Cookbook/getCookbookList", r -> {
            JsonObject viewer = s.viewer(r);
            return page(filter(s, r, r.getInt("ingredientId", 0)), r, cb -> listed(s, cb, viewer));
        });
        // The guess-like list of the older screens: every cookbook, those of more of the asked tastes
        // and crafts first.
        server.on("/Cookbook/getAreYouLikeV2", r -> {
            JsonObject viewer = s.viewer(r);
            List<Integer> tastes = r.ids("tasteId");
            tastes.addAll(r.ids("craftId"));
            List<JsonObject> found = newest(s.rows("cookbooks"));
            found.sort((a, b) -> matches(b, tastes) - matches(a, tastes));
            return page(found, r, cb -> listed(s, cb, viewer));
        });

        // A cookbook's detail, its curve, and the lists around it.
        server.on("/Cookbook/getCookbookInfo", r -> {
            JsonObject viewer = s.viewer(r);
            JsonObject cb = cookbook(s, r);
            JsonObject out = pick(cb, "image,introduction,taste,craft");
            out.add("name", cb.get("ckName"));
            out.addProperty("time", minutes(cb));
            out.addProperty("linkUrl", link(cb));
            out.addProperty("secondPageUrl", link(cb) + "/steps");
            out.addProperty("isEntryPlan", planned(s, viewer, cb).isEmpty() ? 0 : 1);
            out.add("nodes", array(rows(cb, "tools"), tool -> pick(tool, "cookerTypeId#,goodsTypeId#,image,name,time,toolName")));
            return out;
        });
        server.on("/Cookbook/getCookbookInfoV2", r -> {
            JsonObject viewer = s.viewer(r);
            JsonObject cb = cookbook(s, r);
            if (viewer != null) { // the signed-in viewer's footprint: one per cookbook, dated by this view
                s.rows("footprints").remove(mark(s, "footprints", viewer, cb));
                s.insert("footprints", "footprintId", obj("uid", Store.uid(viewer), "cookbookId", cb.get("cookbookId").getAsInt()));
            }
            JsonObject out = HomeApi.cookbook(s, cb, viewer);
            out.add("name", cb.get("ckName"));
            out.add("craft", pick(cb, "craft").get("craft"));
            out.add("tips", pick(cb, "tips").get("tips"));
            out.addProperty("time", minutes(cb));
            out.addProperty("linkUrl", link(cb));
            JsonObject record = s.find("cookingRecords", "cookingRecordId", out.get("cookingRecordId").getAsInt());
            out.addProperty("grade", record != null && record.has("grade") ? record.get("grade").getAsInt() : 0);
            out.addProperty("isCollection", mark(s, "collections", viewer, cb) != null ? 1 : 0);
            out.addProperty("isMe", Store.uid(viewer) == cb.get("uid").getAsInt() ? 1 : 0);
            out.add("tools", array(rows(cb, "tools"), tool -> pick(tool, "cookerTypeId#,goodsTypeId#,image,name,time,toolName")));
            out.add("tagList", OpusApi.tagList(s, cb));
            JsonArray foods = new JsonArray();
            for (JsonObject food : rows(cb, "ingredients")) {
                JsonObject ingredient = s.find("ingredients", "ingredientId", food.get("ingredientId").getAsInt());
                JsonObject row = pick(food, "ingredientId#,isMain#,weight");
                row.addProperty("name", ingredient == null ? "" : ingredient.get("name").getAsString());
                row.add("ingredientName", row.get("name"));
                foods.add(row);
            }
            out.add("ingredientList", foods);
            out.add("readStep", steps(rows(cb, "readySteps")));
            out.add("cookStep", steps(rows(cb, "cookSteps")));
            return out;
        });
        server.on("/Cookbook/getSimilarCookbook", r -> {
            JsonObject viewer = s.viewer(r);
            JsonObject cb = cookbook(s, r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject other : s.rows("cookbooks")) {
                boolean shared = false;
                for (JsonElement type : cb.getAsJsonArray("types")) {
                    shared |= Store.has(other, "types", type.getAsInt());
                }
                if (shared && other != cb) {
                    found.add(other);
                }
            }
            return page(found, r, other -> HomeApi.cookbook(s, other, viewer));
        });
        server.on("/Cookbook/getCookbookByUid", r -> {
            JsonObject viewer = s.viewer(r);
            s.get("users", "uid", r.getInt("uid", 0));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject cb : newest(s.where("cookbooks", "uid", r.getInt("uid", 0)))) {
                if (cb.get("cookbookId").getAsInt() != r.getInt("cookbookId", 0)) {
                    found.add(cb);
                }
            }
            return page(found, r, cb -> HomeApi.cookbook(s, cb, viewer));
        });
        server.on("/Opus/getOpusListByCookbook", r -> {
            JsonObject viewer = s.viewer(r);
            JsonObject cb = cookbook(s, r);
            return page(newest(s.where("opus", "cookbookId", cb.get("cookbookId").getAsInt())), r, op -> {
                JsonObject out = SocialApi.opus(s, op, viewer);
                out.add("cookbookId", cb.get("cookbookId"));
                out.addProperty("createTime", Store.time(op));
                out.addProperty("linkUrl", "https://wap.cooker.example/opus/" + op.get("opusId").getAsInt());
                JsonArray first = new JsonArray();
                List<JsonObject> comments = rows(op, "comments");
                if (!comments.isEmpty()) {
                    first.add(UserApi.byUser(s, pick(comments.get(0), "content"), comments.get(0).get("uid").getAsInt()));
                }
                out.add("firstComment", first);
                JsonArray lauds = new JsonArray();
                for (JsonElement uid : op.getAsJsonArray("lauds")) {
                    lauds.add(UserApi.byUser(s, new JsonObject(), uid.getAsInt()));
                }
                out.add("laudList", lauds);
                out.add("tagList", OpusApi.tagList(s, op));
                return out;
            });
        });

        // Collect (collections: collectionId, uid, cookbookId), and the cook plan (plans: cookbookPlanId, uid, cookbookId, planTime).
        server.on("/Collection/submitCollection", r -> {
            JsonObject user = s.user(r);
            JsonObject cb = cookbook(s, r);
            if (s.rows("collections").remove(mark(s, "collections", user, cb))) {
                return obj("result", 0);
            }
            s.insert("collections", "collectionId", obj("uid", Store.uid(user), "cookbookId", cb.get("cookbookId").getAsInt()));
            return obj("result", 1);
        });
        server.on("/User/submitCookbookPlanV2", r -> {
            JsonObject user = s.user(r);
            JsonObject cb = cookbook(s, r);
            List<String> days = days(r.get("planTimeSerialize", ""));
            if (days.isEmpty()) {
                throw new ApiError(Store.REFUSED, "请选择计划日期");
            }
            for (String day : days) {
                if (!planned(s, user, cb).contains(day)) {
                    JsonObject plan = obj("uid", Store.uid(user), "cookbookId", cb.get("cookbookId").getAsInt(), "planTime", day);
                    s.insert("plans", "cookbookPlanId", plan);
                }
            }
            return obj("result", 0);
        });
        server.on("/User/getCookbookPlanV2", r -> {
            JsonObject user = s.user(r);
            JsonObject cb = cookbook(s, r);
            JsonArray out = new JsonArray();
            for (String day : planned(s, user, cb)) {
                out.add(obj("date", day, "planDate", day, "planTime", day));
            }
            return obj("nodes", out);
        });

        // Comments (cookbookComments: cookbookCommentId, cookbookId, uid, content, lauds).
        server.on("/CookbookComment/getCookbookCommentList", r -> {
            JsonObject viewer = s.viewer(r);
            JsonObject cb = cookbook(s, r);
            if (s.where("cookbookComments", "cookbookId", cb.get("cookbookId").getAsInt()).isEmpty()) {
                throw new ApiError(Store.NO_DATA, "暂无评论");
            }
            return page(newest(s.where("cookbookComments", "cookbookId", cb.get("cookbookId").getAsInt())), r, comment -> {
                JsonObject out = UserApi.byUser(s, pick(comment, "cookbookCommentId#,content"), comment.get("uid").getAsInt());
                out.addProperty("createTime", Store.time(comment));
                out.addProperty("lauds", comment.getAsJsonArray("lauds").size());
                out.addProperty("isLaud", Store.has(comment, "lauds", Store.uid(viewer)) ? 1 : 0);
                out.addProperty("isMe", Store.uid(viewer) == comment.get("uid").getAsInt() ? 1 : 0);
                out.add("replyList", comment.has("replies") ? comment.get("replies") : new JsonArray());
                return out;
            });
        });
        server.on("/CookbookComment/getCookbookCommentUserList", r -> {
            JsonObject cb = cookbook(s, r);
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject comment : newest(s.where("cookbookComments", "cookbookId", cb.get("cookbookId").getAsInt()))) {
                JsonObject user = s.find("users", "uid", comment.get("uid").getAsInt());
                if (user != null && !users.contains(user)) {
                    users.add(user);
                }
            }
            return page(users, r, user -> UserApi.byUser(s, new JsonObject(), user.get("uid").getAsInt()));
        });
        server.on("/CookbookComment/submitCookbookComment", r -> {
            JsonObject user = s.user(r);
            JsonObject cb = cookbook(s, r);
            String content = r.get("content", "").trim();
            if (content.isEmpty()) {
                throw new ApiError(Store.REFUSED, "评论内容不能为空");
            }
            JsonObject comment = obj("cookbookId", cb.get("cookbookId").getAsInt(), "uid", Store.uid(user),
                    "content", content, "lauds", new JsonArray());
            s.insert("cookbookComments", "cookbookCommentId", comment);
            return obj("result", 1);
        });
        // The cookbook's owner answers a comment; the answer shows in the comment's replyList.
        server.on("/CookbookComment/submitCookbookCommentReply", r -> {
            JsonObject user = s.user(r);
            JsonObject comment = s.get("cookbookComments", "cookbookCommentId", r.getInt("cookbookCommentId", 0));
            JsonObject cb = s.find("cookbooks", "cookbookId", comment.get("cookbookId").getAsInt());
            if (Store.uid(user) != cb.get("uid").getAsInt()) {
                throw new ApiError(Store.REFUSED, "只有菜谱作者可以回复评论");
            }
            if (r.get("content", "").trim().isEmpty()) {
                throw new ApiError(Store.REFUSED, "回复内容不能为空");
            }
            if (!comment.has("replies")) {
                comment.add("replies", new JsonArray());
            }
            comment.getAsJsonArray("replies").add(obj("content", r.get("content").trim(), "createTime",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
            return obj("result", 1);
        });
        server.on("/CookbookComment/submitCookbookCommentLaud", r -> {
            JsonObject user = s.user(r);
            JsonObject comment = s.get("cookbookComments", "cookbookCommentId", r.getInt("cookbookCommentId", 0));
            return obj("result", Store.toggle(comment, "lauds", Store.uid(user)) ? 1 : 0);
        });
        server.on("/CookbookComment/deleteCookbookComment", r -> {
            JsonObject user = s.user(r);
            JsonObject comment = s.get("cookbookComments", "cookbookCommentId", r.getInt("cookbookCommentId", 0));
            JsonObject cb = s.find("cookbooks", "cookbookId", comment.get("cookbookId").getAsInt());
            if (comment.get("uid").getAsInt() != Store.uid(user) && Store.uid(user) != cb.get("uid").getAsInt()) {
                throw new ApiError(Store.REFUSED, "只能删除自己的评论");
            }
            s.rows("cookbookComments").remove(comment);
            return obj("result", 0);
        });

        // Reports of a comment or of a cookbook (reports: kind, id, uid, content).
        server.on("/FeedBack/getReportConfig", r -> nodes(s.rows("reportReasons"), reason -> pick(reason, "content")));
        server.on("/FeedBack/submitReport", r -> {
            JsonObject user = s.user(r);
            JsonObject comment = s.get("cookbookComments", "cookbookCommentId", r.getInt("cookbookCommentId", 0));
            return report(s, user, "comment", comment.get("cookbookCommentId").getAsInt(), r.get("content", ""));
        });
        server.on("/FeedBack/submitCookbookReport", r -> {
            JsonObject user = s.user(r);
            JsonObject cb = cookbook(s, r);
            StringBuilder content = new StringBuilder(r.get("content", "").trim());
            for (String part : new String[]{"cookbookTime", "cookbookIngredient", "cookbookStep", "cookbookTips", "other"}) {
                if (!r.get(part, "").trim().isEmpty()) {
                    content.append(content.length() == 0 ? "" : "；").append(r.get(part).trim());
                }
            }
            return report(s, user, "cookbook", cb.get("cookbookId").getAsInt(), content.toString());
        });

        // Weekly themes and specials.
        server.on("/Advertisement/getSpecialByWeek", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject special : s.rows("specials")) {
                if (Store.has(special, "lists", 3)) {
                    found.add(special);
                }
            }
            return page(found, r, special -> obj("advertisementId", special.get("cookbookSpecialId").getAsInt(),
                    "image", special.get("image").getAsString(), "title", special.get("title").getAsString()));
        });
        server.on("/Advertisement/getSpecialByWeekList", r -> {
            JsonObject special = s.get("specials", "cookbookSpecialId", r.getInt("advertisementId", 0));
            return nodes(members(s, special), cb -> {
                JsonObject out = pick(cb, "image,introduction");
                out.add("title", cb.get("ckName"));
                out.add("content", cb.get("feature"));
                out.addProperty("linkUrl", link(cb));
                out.addProperty("means", cb.get("taste").getAsString());
                return out;
            });
        });
        server.on("/CookbookSpecial/getCookbookSpecialInfoV2", r -> {
            JsonObject viewer = s.viewer(r);
            JsonObject special = s.get("specials", "cookbookSpecialId", r.getInt("cookbookSpecialId", 0));
            JsonObject out = page(members(s, special), r, cb -> listed(s, cb, viewer));
            out.add("title", special.get("title"));
            out.add("introduction", special.get("feature"));
            return out;
        });

        // The goods of a kitchen tool's type (storeGoods), as a cookbook's tools open them.
        server.on("/Goods/getGoodsList", r -> page(s.where("storeGoods", "goodsTypeId", r.getInt("goodsTypeId", 0)), r,
                goods -> pick(goods, "goodsName,goodsRemark,image,shareDescribe,shareTitle,shopPrice#,shopUrl")));

        // Ingredients.
        server.on("/Ingredient/getIngredientInfo", r -> {
            JsonObject food = s.get("ingredients", "ingredientId", r.getInt("ingredientId", 0));
            return nodes(s.where("ingredientFunctions", "ingredientId", food.get("ingredientId").getAsInt()), function -> {
                JsonObject out = pick(function, "title,linkUrl");
                out.add("url", out.get("linkUrl"));
                return out;
            });
        });

        // Articles: health food (type 2), kitchen basics (3), buying (4), cooking skills (5).
        server.on("/Information/getInformationList", r ->
                page(s.where("information", "informationTypeId", r.getInt("informationTypeId", 0)), r, info -> pick(info, INFORMATION)));
        server.on("/Information/getInformationSearchList", r -> {
            String key = r.get("searchKey", "").trim();
            if (key.isEmpty()) {
                throw new ApiError(Store.REFUSED, "请输入搜索内容");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject info : s.where("information", "informationTypeId", r.getInt("informationTypeId", 0))) {
                if (info.get("title").getAsString().contains(key) || info.get("introduction").getAsString().contains(key)) {
                    found.add(info);
                }
            }
            return page(found, r, info -> pick(info, INFORMATION));
        });
    }

    /** The request's page like ApiServer.page, where a pageSize of 0 (the screens send it) means the default 20. */
    static JsonObject page(List<JsonObject> rows, ApiServer.Request r, Function<JsonObject, JsonObject> view) {
        int size = r.getInt("pageSize", 20) <= 0 ? 20 : r.getInt("pageSize", 20);
        int from = Math.min(rows.size(), (Math.max(1, r.getInt("page", 1)) - 1) * size);
        JsonObject out = nodes(rows.subList(from, Math.min(rows.size(), from + size)), view);
        out.addProperty("totalCount", rows.size());
        return out;
    }

    private static JsonObject cookbook(Store s, ApiServer.Request r) throws ApiError {
        JsonObject cb = s.find("cookbooks", "cookbookId", r.getInt("cookbookId", 0));
        if (cb == null) {
            throw new ApiError(Store.REFUSED, "菜谱不存在或已删除");
        }
        return cb;
    }

    /** The cookbooks of the request's type, ingredient, tastes and crafts, name key and recommendation. */
    private static List<JsonObject> filter(Store s, ApiServer.Request r, int ingredient) {
        int type = r.getInt("cookbookTypeId", 0);
        List<Integer> tastes = r.ids("tasteId");
        tastes.addAll(r.ids("craftId"));
        String key = r.get("searchKey", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject cb : newest(s.rows("cookbooks"))) {
            boolean tasted = tastes.isEmpty();
            for (int taste : tastes) {
                tasted |= Store.has(cb, "tasteCraftTypes", taste);
            }
            boolean holds = ingredient == 0;
            for (JsonObject food : rows(cb, "ingredients")) {
                holds |= food.get("ingredientId").getAsInt() == ingredient;
            }
            if ((type == 0 || Store.has(cb, "types", type)) && tasted && holds
                    && cb.get("ckName").getAsString().contains(key)
                    && (r.getInt("isRecommend", 0) != 1 || cb.get("isBoutique").getAsInt() == 1)) {
                found.add(cb);
            }
        }
        return found;
    }

    /** A cookbook as Common.FoodBook and Common.BookSpecialInfo show it. */
    private static JsonObject listed(Store s, JsonObject cb, JsonObject viewer) {
        JsonObject out = HomeApi.cookbook(s, cb, viewer);
        out.add("title", cb.get("ckName"));
        out.add("content", cb.get("feature"));
        return out;
    }

    private static JsonObject type(JsonObject type) {
        JsonObject out = pick(type, "cookbookTypeId#,image,name");
        out.add("id", out.get("cookbookTypeId"));
        out.add("title", out.get("name"));
        return out;
    }

    private static int matches(JsonObject cb, List<Integer> tastes) {
        int n = 0;
        for (int taste : tastes) {
            n += Store.has(cb, "tasteCraftTypes", taste) ? 1 : 0;
        }
        return n;
    }

    /** Whether some cookbook is of both types. */
    private static boolean together(Store s, int a, int b) {
        for (JsonObject cb : s.rows("cookbooks")) {
            if (Store.has(cb, "types", a) && Store.has(cb, "types", b)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> members(Store s, JsonObject special) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : special.getAsJsonArray("cookbooks")) {
            JsonObject cb = s.find("cookbooks", "cookbookId", id.getAsInt());
            if (cb != null) {
                found.add(cb);
            }
        }
        return found;
    }

    private static JsonArray steps(List<JsonObject> steps) {
        JsonArray out = new JsonArray();
        int step = 0;
        for (JsonObject row : steps) {
            step++;
            out.add(obj("step", step, "stepId", step, "info", row.get("info").getAsString(),
                    "stepInfo", row.get("info").getAsString(), "image", row.get("image").getAsString(), "tipsId", 0));
        }
        return out;
    }

    /** The cooking time: the last point of the curve, in minutes. */
    private static String minutes(JsonObject cb) {
        List<JsonObject> curve = rows(cb, "curve");
        return curve.isEmpty() ? "" : (curve.get(curve.size() - 1).get("time").getAsInt() + 59) / 60 + "分钟";
    }

    private static String link(JsonObject cb) {
        return "https://wap.cooker.example/cookbook/" + cb.get("cookbookId").getAsInt();
    }

    /** The user's row of a table of {uid, cookbookId} (collections, footprints) for the cookbook, or null. */
    private static JsonObject mark(Store s, String table, JsonObject user, JsonObject cb) {
        for (JsonObject row : s.where(table, "uid", Store.uid(user))) {
            if (row.get("cookbookId").getAsInt() == cb.get("cookbookId").getAsInt()) {
                return row;
            }
        }
        return null;
    }

    /** The plan days ("yyyy-MM-dd") of the user for the cookbook. */
    private static List<String> planned(Store s, JsonObject user, JsonObject cb) {
        List<String> days = new ArrayList<>();
        for (JsonObject plan : s.where("plans", "uid", Store.uid(user))) {
            if (user != null && plan.get("cookbookId").getAsInt() == cb.get("cookbookId").getAsInt()) {
                days.add(plan.get("planTime").getAsString());
            }
        }
        return days;
    }

    private static List<String> days(String serialized) throws ApiError {
        List<String> days = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        for (String day : serialized.split(",")) {
            if (day.trim().isEmpty()) {
                continue;
            }
            try {
                days.add(format.format(format.parse(day.trim())));
            } catch (java.text.ParseException e) {
                throw new ApiError(Store.REFUSED, "日期格式不对：" + day.trim());
            }
        }
        return days;
    }

    private static JsonObject report(Store s, JsonObject user, String kind, int id, String content) throws ApiError {
        if (content.trim().isEmpty()) {
            throw new ApiError(Store.REFUSED, "请选择或填写举报内容");
        }
        s.insert("reports", "reportId", obj("kind", kind, "id", id, "uid", Store.uid(user), "content", content.trim()));
        return obj("verifyResult", 0);
    }
}
