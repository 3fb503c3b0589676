package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import server.ApiServer.ApiError;

import static server.ApiServer.found;
import static server.ApiServer.newest;
import static server.ApiServer.nodes;
import static server.ApiServer.obj;
import static server.ApiServer.page;
import static server.ApiServer.pick;

/**
 * The home tab: start ad, static resources, ads, cookbook lists, specials, plans and invitations;
 * search (cookbooks, ingredients, users, followed cookbooks) with each user's search words; tips; the red packet tasks.
 */
final class HomeApi {

    private static final String AD = "imageSpecial,introduction,linkUrl,pic,title,type";
    private static final long WEEK = 7 * 86400000L;
    private static final int HOT_TAGS = 10;

    static void register(ApiServer server) {
        Store s = server.store;
        server.on("/Advertisement/getStartPageAdvert", r -> {
            if (s.rows("startAds").isEmpty()) {
                throw new ApiError(Store.NO_DATA, "暂无启动广告");
            }
            return nodes(s.rows("startAds"), ad -> pick(ad, "image,imageGif,introduction,linkUrl,times#,title,aId,aType"));
        });
        server.on("/Public/getStaticResources", r -> {
            JsonObject resources = s.settings.getAsJsonObject("resources");
            JsonObject data = pick(resources, "pastSpecialImg,simulationCooking,redPacketMan,redPacketShare");
            List<JsonObject> pops = new ArrayList<>();
            resources.getAsJsonArray("pop").forEach(pop -> pops.add(pop.getAsJsonObject()));
            data.add("pop", ApiServer.array(pops, pop -> pick(pop,
                    "advertisementId#,image,introduction,isSnapshot#,linkUrl,needLogin#,popType#,snapshotImage,title")));
            return data;
        });
        server.on("/Information/getAdvertList", r -> nodes(s.where("ads", "place", "home"), ad -> pick(ad, AD)));
        server.on("/Advertisement/getGoodsRecommend", r -> nodes(s.where("ads", "place", "goods"), ad -> pick(ad, AD)));
        server.on("/HistoryMessage/getHomeMessage", r -> {
            JsonObject viewer = s.viewer(r);
            List<JsonObject> opus = new ArrayList<>();
            for (JsonObject op : newest(s.rows("opus"))) {
                if (viewer == null || viewer.getAsJsonArray("following").size() == 0
                        || Store.has(viewer, "following", op.get("uid").getAsInt())) {
                    opus.add(op);
                }
            }
            List<JsonObject> messages = newest(s.where("messages", "uid", Store.uid(viewer)));
            int position = 0;
            while (position < messages.size() && messages.get(position).get("read").getAsBoolean()) {
                position++;
            }
            JsonObject sender = position < messages.size() ? s.find("users", "uid", messages.get(position).get("fromUid").getAsInt()) : null;
            return obj("image", opus.isEmpty() ? "" : opus.get(0).get("image").getAsString(),
                    "userImage", sender == null ? "" : sender.get("image").getAsString(),
                    "position", sender == null ? 0 : position);
        });
        server.on("/Cookbook/getAreYouLikeV3", r -> {
            JsonObject viewer = s.viewer(r);
            List<Integer> tastes = r.ids("tasteCraftTypeId");
            tastes.addAll(r.ids("tasteId"));
            tastes.addAll(r.ids("craftId"));
            int type = r.getInt("cookbookTypeId", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject cb : s.rows("cookbooks")) {
                boolean tasted = tastes.isEmpty();
                for (int taste : tastes) {
                    tasted |= Store.has(cb, "tasteCraftTypes", taste);
                }
                if (tasted && (type == 0 || Store.has(cb, "types", type))) {
                    found.add(cb);
                }
            }
            JsonObject data = page(found, r, cb -> cookbook(s, cb, viewer));
            data.addProperty("tasteCraftId", r.getInt("tasteCraftId", tastes.isEmpty() ? 0 : tastes.get(0)));
            return data;
        });
        server.on("/CookbookPlan/getCookbookPlanNum", r ->
                obj("cookbookPlanNum", s.where("plans", "uid", Store.uid(s.viewer(r))).size()));
        server.on("/CookbookSpecial/getCookbookSpecialList", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject special : s.rows("specials")) {
                if (Store.has(special, "lists", r.getInt("type", 0))) {
                    found.add(special);
                }
            }
            return page(found, r, special -> pick(special, "cookbookSpecialId#,feature,image,imageHome,title,type#"));
        });
        server.on("/Cookbook/weeklyHotCookbook", r -> {
            JsonObject viewer = s.viewer(r);
            List<JsonObject> hot = new ArrayList<>(s.rows("cookbooks"));
            hot.sort((a, b) -> b.get("cookCount").getAsInt() - a.get("cookCount").getAsInt());
            JsonObject data = page(hot, r, cb -> cookbook(s, cb, viewer));
            data.add("banner", s.settings.getAsJsonObject("weekly").getAsJsonObject("hot").get("banner"));
            data.add("describe", s.settings.getAsJsonObject("weekly").getAsJsonObject("hot").get("describe"));
            return data;
        });
        server.on("/Cookbook/weeklyNewCookbook", r -> {
            JsonObject viewer = s.viewer(r);
            List<JsonObject> fresh = new ArrayList<>();
            for (JsonObject cb : newest(s.rows("cookbooks"))) {
                if (System.currentTimeMillis() - cb.get("created").getAsLong() < WEEK) {
                    fresh.add(cb);
                }
            }
            JsonObject data = page(fresh, r, cb -> cookbook(s, cb, viewer));
            data.add("banner", s.settings.getAsJsonObject("weekly").getAsJsonObject("new").get("banner"));
            data.add("describe", s.settings.getAsJsonObject("weekly").getAsJsonObject("new").get("describe"));
            return data;
        });
        server.on("/Opus/getHomeOpusByTag", r -> {
            JsonObject tag = SocialApi.timeTag(s);
            for (JsonObject op : newest(s.rows("opus"))) {
                if (Store.has(op, "tags", tag.get("tagId").getAsInt())) {
                    return obj("opusId", op.get("opusId"), "image", op.get("image"), "tag", tag.get("tagName").getAsString() + "作品");
                }
            }
            throw new ApiError(Store.NO_DATA, "暂无" + tag.get("tagName").getAsString() + "作品");
        });
        server.on("/User/acceptAnInvitation", r -> {
            JsonObject user = s.user(r);
            JsonObject inviter = s.find("users", "myCode", r.get("code", "").trim().toUpperCase());
            if (inviter == null || inviter == user) {
                throw new ApiError(Store.REFUSED, "邀请码无效");
            }
            if (!user.get("referrals").getAsString().isEmpty()) {
                throw new ApiError(Store.REFUSED, "你已填写过邀请码");
            }
            user.add("referrals", inviter.get("myCode"));
            return obj("result", 1);
        });
        server.on("/Cookbook/getCookbookSearchList", r -> page(found(matching(s, r.get("searchKey", "")), "没有找到相关菜谱"), r, cb -> {
            JsonObject out = cookbook(s, cb, null);
            out.add("description", cb.get("feature"));
            return out;
        }));
        server.on("/Ingredient/getIngredientSearchList", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject food : s.rows("ingredients")) {
                if (food.get("name").getAsString().contains(r.get("searchKey", "").trim())) {
                    found.add(food);
                }
            }
            JsonObject data = page(found(found, "没有找到相关食材"), r, food -> {
                JsonObject out = pick(food, "ingredientId#,name,image");
                out.add("description", pick(s.find("ingredientTypes", "ingredientTypeId", food.get("ingredientTypeId").getAsInt()), "name").get("name"));
                out.addProperty("introduction", usedBy(s, food.get("ingredientId").getAsInt()).size() + "道菜谱用到它");
                out.add("id", out.get("ingredientId"));
                out.add("imageUrl", out.get("image"));
                return out;
            });
            data.addProperty("searchKey", r.get("searchKey", "").trim());
            return data;
        });
        server.on("/Cookbook/getCookbookSearchListV2", r -> {
            JsonObject viewer = s.viewer(r);
            String key = r.get("searchKey", "").trim();
            if (viewer != null && !key.isEmpty()) {
                s.rows("searches").removeIf(old -> old.get("uid").getAsInt() == Store.uid(viewer) && old.get("key").getAsString().equals(key));
                s.insert("searches", "searchId", obj("uid", Store.uid(viewer), "key", key));
            }
            JsonObject ad = key.isEmpty() ? null : s.find("ads", "title", key);
            if (ad != null) {
                JsonObject data = nodes(Collections.singletonList(ad), a -> pick(a, "title,introduction,linkUrl,isSnapshot#,snapshotImage"));
                data.addProperty("type", 1);
                data.addProperty("totalCount", 1);
                return data;
            }
            JsonObject data = page(found(matching(s, key), "没有找到相关菜谱"), r, cb -> cookbook(s, cb, viewer));
            data.addProperty("type", 0);
            return data;
        });
        server.on("/User/getSearchUserList", r -> {
            JsonObject viewer = s.viewer(r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject user : s.rows("users")) {
                if (user.get("nickName").getAsString().contains(r.get("searchKey", "").trim())) {
                    found.add(user);
                }
            }
            return page(found(found, "没有找到相关用户"), r, user -> {
                JsonObject out = UserApi.seenBy(s, viewer, Store.uid(user));
                out.addProperty("createTime", Store.time(user));
                out.add("typeText", pick(user, "signature").get("signature"));
                return out;
            });
        });
        server.on("/Cookbook/searchMyFollowCookbookList", r -> {
            JsonObject user = s.user(r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject cb : matching(s, r.get("searchKey", ""))) {
                if (Store.has(user, "following", cb.get("uid").getAsInt())) {
                    found.add(cb);
                }
            }
            return page(found(found, "你关注的人还没有相关菜谱"), r, cb -> cookbook(s, cb, user));
        });
        server.on("/Tag/getHotTagList", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject search : newest(s.rows("searches"))) {
                counts.merge(search.get("key").getAsString(), 1, Integer::sum);
            }
            List<String> keys = new ArrayList<>(counts.keySet());
            keys.sort((a, b) -> counts.get(b) - counts.get(a));
            if (keys.isEmpty()) {
                throw new ApiError(Store.NO_DATA, "暂无热门搜索");
            }
            return nodes(tags(keys.subList(0, Math.min(HOT_TAGS, keys.size()))), tag -> tag);
        });
        server.on("/Tag/getUserSearchTagList", r -> {
            List<String> keys = new ArrayList<>();
            for (JsonObject search : newest(s.where("searches", "uid", Store.uid(s.viewer(r))))) {
                keys.add(search.get("key").getAsString());
            }
            return nodes(tags(keys), tag -> tag);
        });
        server.on("/Tag/clearUserSearchTag", r -> {
            int uid = Store.uid(s.user(r));
            s.rows("searches").removeIf(search -> search.get("uid").getAsInt() == uid);
            return obj("result", 1);
        });
        server.on("/Tips/getTipsList", r -> page(found(newest(s.rows("tips")), "暂无小知识"), r,
                tip -> pick(tip, "tipsId#,title,image,duration")));
        server.on("/Tips/getTipsInfo", r -> pick(s.get("tips", "tipsId", r.getInt("tipsId", 0)), "tipsId#,title,image,introduction,linkUrl,video"));
        server.on("/Special/getRedTaskState", r -> {
            JsonObject user = s.user(r);
            int opus = s.where("opus", "uid", Store.uid(user)).isEmpty() ? 0 : 1;
            int invite = s.where("users", "referrals", user.get("myCode").getAsString()).isEmpty() ? 0 : 1;
            int share = s.where("shares", "uid", Store.uid(user)).isEmpty() ? 0 : 1;
            return obj("redPacketShare", s.settings.getAsJsonObject("resources").get("redPacketShare").getAsString(),
                    "isOpus", opus, "isInvite", invite, "isShare", share,
                    "rewards", s.settings.get("redPacketReward").getAsFloat() * (opus + invite + share));
        });
        server.on("/Share/submitShare", r -> {
            JsonObject user = s.user(r);
            s.insert("shares", "shareId", obj("uid", Store.uid(user), "shareTo", r.get("shareTo", ""), "url", r.get("url", ""), "type", r.getInt("type", 0)));
            return obj("result", 1);
        });
    }


    /** The cookbooks whose name, feature, taste, craft or an ingredient's name holds the key (all for an empty key). */
    static List<JsonObject> matching(Store s, String key) {
        key = key.trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject cb : s.rows("cookbooks")) {
            StringBuilder text = new StringBuilder();
            for (String field : new String[] {"ckName", "feature", "taste", "craft"}) {
                text.append(pick(cb, field).get(field).getAsString()).append(' ');
            }
            for (JsonElement used : cb.getAsJsonArray("ingredients")) {
                JsonObject food = s.find("ingredients", "ingredientId", used.getAsJsonObject().get("ingredientId").getAsInt());
                text.append(food == null ? "" : food.get("name").getAsString()).append(' ');
            }
            if (text.toString().contains(key)) {
                found.add(cb);
            }
        }
        return found;
    }

    /** The cookbooks that use the ingredient. */
    private static List<JsonObject> usedBy(Store s, int ingredientId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject cb : s.rows("cookbooks")) {
            for (JsonElement used : cb.getAsJsonArray("ingredients")) {
                if (used.getAsJsonObject().get("ingredientId").getAsInt() == ingredientId) {
                    found.add(cb);
                    break;
                }
            }
        }
        return found;
    }

    /** Search words as the tag lists show them, each once. */
    private static List<JsonObject> tags(List<String> keys) {
        List<JsonObject> tags = new ArrayList<>();
        for (String key : new LinkedHashSet<>(keys)) {
            tags.add(obj("name", key, "isSystem", 0));
        }
        return tags;
    }
    /**
     * A cookbook as the lists show it, with the fields of both Common.HotCook and Common.FoodBook:
     * type 1 is a smart cookbook (it has a temperature curve), 2 a plain one; isFirst marks one
     * published this week; isCooked and cookingRecordId come from the viewer's cooking records.
     */
    static JsonObject cookbook(Store s, JsonObject cb, JsonObject viewer) {
        int id = cb.get("cookbookId").getAsInt();
        JsonObject out = pick(cb, "cookbookId#,ckName,ckVideo,feature,image,taste,introduction,isBoutique#,isReply#");
        UserApi.byUser(s, out, cb.get("uid").getAsInt());
        JsonObject author = s.find("users", "uid", cb.get("uid").getAsInt());
        out.add("isOfficial", pick(author, "official#").get("official"));
        out.add("isDaren", pick(author, "isMaster#").get("isMaster"));
        int type = cb.getAsJsonArray("curve").size() > 0 ? 1 : 2;
        out.addProperty("type", type);
        out.addProperty("cookType", type);
        out.addProperty("id", id);
        out.add("name", out.get("ckName"));
        out.add("imageUrl", out.get("image"));
        out.addProperty("createTime", Store.time(cb));
        out.addProperty("isFirst", System.currentTimeMillis() - cb.get("created").getAsLong() < WEEK ? 1 : 0);
        int record = 0;
        for (JsonObject cooked : s.where("cookingRecords", "uid", Store.uid(viewer))) {
            if (cooked.get("cookbookId").getAsInt() == id) {
                record = Math.max(record, cooked.get("cookingRecordId").getAsInt());
            }
        }
        out.addProperty("isCooked", record > 0 ? 1 : 0);
        out.addProperty("cookingRecordId", record);
        return out;
    }
}
