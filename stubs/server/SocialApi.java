package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import server.ApiServer.ApiError;

import static server.ApiServer.array;
import static server.ApiServer.newest;
import static server.ApiServer.nodes;
import static server.ApiServer.obj;
import static server.ApiServer.page;
import static server.ApiServer.pick;

/** The social tab: meal-time tags, works ("opus") and their lauds, masters, wishes and messages. */
final class SocialApi {

    private static final int NEW_WISHES = 10;

    static void register(ApiServer server) {
        Store s = server.store;
        server.on("/Public/getThisTime", r -> {
            JsonObject tag = timeTag(s);
            return obj("tag", tag.get("tagName"), "tagId", tag.get("tagId"), "type", tag.get("type"));
        });
        server.on("/Master/getMasterUser", r -> {
            JsonObject viewer = s.viewer(r);
            return page(s.where("users", "isMaster", 1), r, master -> {
                int uid = master.get("uid").getAsInt();
                JsonObject out = UserApi.byUser(s, pick(master, "signature"), uid);
                out.addProperty("isFollow", Store.has(viewer, "following", uid) ? 1 : 0);
                List<JsonObject> cookbooks = newest(s.where("cookbooks", "uid", uid));
                out.add("cookbooks", array(cookbooks.subList(0, Math.min(3, cookbooks.size())), cb -> HomeApi.cookbook(s, cb, viewer)));
                return out;
            });
        });
        server.on("/HistoryMessageWish/getMyNewMessageCount", r -> {
            int count = 0;
            for (JsonObject message : s.where("messages", "uid", Store.uid(s.user(r)))) {
                count += "wish".equals(message.get("kind").getAsString()) && !message.get("read").getAsBoolean() ? 1 : 0;
            }
            return obj("totalCount", count);
        });
        server.on("/Wish/getNewWishList", r -> {
            List<JsonObject> wishes = newest(s.rows("wishes"));
            if (wishes.isEmpty()) {
                throw new ApiError(Store.NO_DATA, "暂无心愿");
            }
            return nodes(wishes.subList(0, Math.min(NEW_WISHES, wishes.size())), wish -> {
                JsonObject out = UserApi.byUser(s, pick(wish, "wishId#,title"), wish.get("uid").getAsInt());
                out.addProperty("content", out.get("nickName").getAsString() + " 许了一个心愿：" + wish.get("title").getAsString());
                out.addProperty("createTime", Store.time(wish));
                out.addProperty("type", 1);
                out.addProperty("shareUid", 0);
                out.addProperty("statusImage", "");
                return out;
            });
        });
        server.on("/Opus/getOpusList", r -> {
            JsonObject viewer = s.viewer(r);
            int tagId = r.getInt("tagId", 0);
            JsonObject tag = tagId == 0 ? new JsonObject() : s.get("tags", "tagId", tagId);
            int kind = r.getInt("cookbookType", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject op : newest(s.rows("opus"))) {
                boolean smart = op.get("isCooked").getAsInt() != 0;
                if ((tagId == 0 || Store.has(op, "tags", tagId)) && (kind == 0 || smart == (kind == 1))) {
                    found.add(op);
                }
            }
            JsonObject data = page(found, r, op -> opus(s, op, viewer));
            JsonObject shown = pick(tag, "type#,tagName,tagId#,image,tips");
            data.add("type", shown.get("type"));
            data.add("tag", shown.get("tagName"));
            data.add("tagId", shown.get("tagId"));
            data.add("tagImage", shown.get("image"));
            data.add("tips", shown.get("tips"));
            data.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            return data;
        });
        server.on("/Opus/submitOpusLaud", r -> {
            JsonObject user = s.user(r);
            JsonObject op = s.get("opus", "opusId", r.getInt("opusId", 0));
            int owner = op.get("uid").getAsInt();
            if (Store.toggle(op, "lauds", Store.uid(user)) && owner != Store.uid(user)) {
                s.insert("messages", "messageId", obj("uid", owner, "fromUid", Store.uid(user), "kind", "laud",
                        "opusId", op.get("opusId"), "read", false));
            }
            return obj("result", 1);
        });
    }

    /** The meal-time tag (type 1 breakfast, 2 lunch, 3 dinner) whose hours hold the current time. */
    static JsonObject timeTag(Store s) throws ApiError {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (JsonObject tag : s.rows("tags")) {
            if (tag.has("from") && tag.get("from").getAsInt() <= hour && hour < tag.get("to").getAsInt()) {
                return tag;
            }
        }
        throw new ApiError(Store.NO_DATA, "暂无当前时段的标签");
    }

    /** A work as Common.Opus shows it; isLaud and isMe are the viewer's. */
    static JsonObject opus(Store s, JsonObject op, JsonObject viewer) {
        JsonObject out = UserApi.byUser(s, pick(op, "opusId#,content,image,imageWidth#,imageHeight#,isCooked#"), op.get("uid").getAsInt());
        JsonObject cookbook = op.has("cookbookId") ? s.find("cookbooks", "cookbookId", op.get("cookbookId").getAsInt()) : null;
        out.addProperty("ckName", cookbook == null ? "" : cookbook.get("ckName").getAsString());
        out.addProperty("comments", op.getAsJsonArray("comments").size());
        out.addProperty("lauds", String.valueOf(op.getAsJsonArray("lauds").size()));
        out.addProperty("isLaud", Store.has(op, "lauds", Store.uid(viewer)) ? 1 : 0);
        out.addProperty("isMe", viewer != null && Store.uid(viewer) == op.get("uid").getAsInt() ? 1 : 0);
        return out;
    }
}
