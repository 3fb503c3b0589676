package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer.ApiError;

import static server.ApiServer.newest;
import static server.ApiServer.nodes;
import static server.ApiServer.obj;
import static server.ApiServer.page;
import static server.ApiServer.pick;

/** The home tab: start ad, static resources, ads, cookbook lists, specials, plans and invitations. */
final class HomeApi {

    private static final String AD = "imageSpecial,introduction,linkUrl,pic,title,type";
    private static final long WEEK = 7 * 86400000L;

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
