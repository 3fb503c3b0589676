/*
 * Registers on the ApiServer the social tab's handlers, each a lambda that reads rows of the Store
 * (users, cookbooks, opus, tags, wishes, messages) and builds a JSON reply. List replies order
 * rows with newest and cut them with page, and most of them shape each row through UserApi.byUser
 * so it carries the writer's user fields. Lauds, comments and deletions change the opus rows in
 * place. A laud or comment on another user's work also inserts an unread message for the work's
 * owner. The opus and opusWithLauds helpers give a work as the viewer sees it, and the work-detail
 * handler uses opusWithLauds.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import server.ApiServer.ApiError;

import static server.ApiServer.array;
import static server.ApiServer.found;
import static server.ApiServer.newest;
import static server.ApiServer.nodes;
import static server.ApiServer.obj;
import static server.ApiServer.page;
import static server.ApiServer.pick;
import static server.ApiServer.rows;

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
            return page(s.where("users", "isMaster", 1), r, master -> master(s, master, viewer));
        });
        server.on("/Master/getAllMasterUser", r -> {
            JsonObject viewer = s.viewer(r);
            return page(found(s.where("users", "isMaster", 1), "暂无美食家"), r, master -> master(s, master, viewer));
        });
        // The followed masters, each with the newest cookbook it published (none: the master alone), newest first.
        server.on("/Master/getMyFollowMasterUser", r -> {
            JsonObject user = s.user(r);
            List<JsonObject> followed = new ArrayList<>();
            for (JsonObject master : s.where("users", "isMaster", 1)) {
                if (Store.has(user, "following", Store.uid(master))) {
                    List<JsonObject> cookbooks = newest(s.where("cookbooks", "uid", Store.uid(master)));
                    followed.add(cookbooks.isEmpty() ? master : cookbooks.get(0));
                }
            }
            return page(found(newest(followed), "暂无关注的美食家"), r, row -> {
                JsonObject out = UserApi.byUser(s, pick(row.has("cookbookId") ? row : null, "cookbookId#,ckName,image"), row.get("uid").getAsInt());
                out.addProperty("createTime", Store.time(row));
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
        // The tips of the breakfast, lunch and dinner tags, in that order.
        server.on("/Tag/getTagInfo", r -> {
            List<JsonObject> meals = new ArrayList<>();
            for (int type = 1; type <= 3; type++) {
                meals.addAll(s.where("tags", "type", type));
            }
            return nodes(meals, tag -> pick(tag, "tips"));
        });

        // A work's detail and its comments (opus.comments: commentId, uid, content, at).
        server.on("/Opus/getOpusInfo", r -> {
            JsonObject viewer = s.viewer(r);
            int id = r.getInt("opusId", 0);
            JsonObject draft = s.find("opus", "opusId", id) == null ? OpusApi.draft(s, viewer, id) : null;
            JsonObject op = draft != null ? OpusApi.work(s, draft) : s.get("opus", "opusId", id);
            JsonObject out = opusWithLauds(s, op, viewer);
            out.addProperty("lauds", op.getAsJsonArray("lauds").size());
            out.add("cookbookName", out.remove("ckName"));
            out.addProperty("linkUrl", "https://wap.cooker.example/opus/" + op.get("opusId").getAsInt());
            JsonArray images = new JsonArray();
            if (op.has("images")) {
                op.getAsJsonArray("images").forEach(image -> images.add(obj("opusImage", image)));
            } else {
                images.add(obj("opusImage", op.get("image")));
            }
            out.add("opusImages", images);
            out.add("tagList", OpusApi.tagList(s, op));
            return out;
        });
        server.on("/OpusComment/getOpusCommentList", r -> {
            JsonObject viewer = s.viewer(r);
            JsonObject op = s.get("opus", "opusId", r.getInt("opusId", 0));
            return page(found(newest(rows(op, "comments")), "暂无评论"), r, comment -> {
                JsonObject out = UserApi.byUser(s, pick(comment, "content"), comment.get("uid").getAsInt());
                out.add("opusCommentId", comment.get("commentId"));
                out.addProperty("createTime", Store.time(comment));
                out.addProperty("isMe", comment.get("uid").getAsInt() == Store.uid(viewer) ? 1 : 0);
                return out;
            });
        });
        // Those who commented on the work, newest first, for the comment bar's @ list.
        server.on("/OpusComment/getOpusCommentUserList", r -> commentUsers(s, r, s.get("opus", "opusId", r.getInt("opusId", 0))));
        server.on("/WishComment/getWishCommentUserList", r -> commentUsers(s, r, s.get("wishes", "wishId", r.getInt("wishId", 0))));
        server.on("/OpusComment/submitOpusComment", r -> {
            JsonObject user = s.user(r);
            JsonObject op = s.get("opus", "opusId", r.getInt("opusId", 0));
            String content = r.get("content", "").trim();
            if (content.isEmpty()) {
                throw new ApiError(Store.REFUSED, "评论内容不能为空");
            }
            int id = 0;
            for (JsonObject other : s.rows("opus")) {
                for (JsonObject comment : rows(other, "comments")) {
                    id = Math.max(id, comment.get("commentId").getAsInt());
                }
            }
            JsonArray at = new JsonArray();
            r.ids("uidSerialize").forEach(at::add);
            op.getAsJsonArray("comments").add(obj("commentId", id + 1, "uid", Store.uid(user), "content", content,
                    "at", at, "created", System.currentTimeMillis()));
            if (op.get("uid").getAsInt() != Store.uid(user)) {
                s.insert("messages", "messageId", obj("uid", op.get("uid"), "fromUid", Store.uid(user), "kind", "comment",
                        "opusId", op.get("opusId"), "read", false));
            }
            return obj("result", 1);
        });
        // A comment may be deleted by its writer and by the work's owner.
        server.on("/OpusComment/deleteOpusComment", r -> {
            JsonObject user = s.user(r);
            JsonObject op = s.get("opus", "opusId", r.getInt("opusId", 0));
            for (JsonObject comment : rows(op, "comments")) {
                if (comment.get("commentId").getAsInt() == r.getInt("opusCommentId", 0)) {
                    if (comment.get("uid").getAsInt() != Store.uid(user) && op.get("uid").getAsInt() != Store.uid(user)) {
                        throw new ApiError(Store.REFUSED, "只能删除自己的评论");
                    }
                    op.getAsJsonArray("comments").remove(comment);
                    return obj("result", 1);
                }
            }
            throw new ApiError(Store.REFUSED, "评论不存在");
        });
        server.on("/Opus/deleteOpus", r -> {
            JsonObject user = s.user(r);
            JsonObject op = s.get("opus", "opusId", r.getInt("opusId", 0));
            if (op.get("uid").getAsInt() != Store.uid(user)) {
                throw new ApiError(Store.REFUSED, "只能删除自己的作品");
            }
            s.rows("opus").remove(op);
            return obj("result", 1);
        });
    }

    /** The users who commented a work or a wish, newest first; isFollow and isMe are the viewer's. */
    private static JsonObject commentUsers(Store s, ApiServer.Request r, JsonObject commented) throws ApiError {
        JsonObject viewer = s.viewer(r);
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject comment : newest(rows(commented, "comments"))) {
            JsonObject user = s.find("users", "uid", comment.get("uid").getAsInt());
            if (user != null && !users.contains(user)) {
                users.add(user);
            }
        }
        return page(found(users, "暂无评论的用户"), r, user -> UserApi.seenBy(s, viewer, Store.uid(user)));
    }

    /** A master as Common.MasterUser shows it, with three of its newest cookbooks; isFollow is the viewer's. */
    private static JsonObject master(Store s, JsonObject master, JsonObject viewer) {
        int uid = master.get("uid").getAsInt();
        JsonObject out = UserApi.byUser(s, pick(master, "signature"), uid);
        out.addProperty("isFollow", Store.has(viewer, "following", uid) ? 1 : 0);
        List<JsonObject> cookbooks = newest(s.where("cookbooks", "uid", uid));
        out.add("cookbooks", array(cookbooks.subList(0, Math.min(3, cookbooks.size())), cb -> HomeApi.cookbook(s, cb, viewer)));
        return out;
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

    /** A work as opus shows it, with its cookbook's id, its time and the users who liked it. */
    static JsonObject opusWithLauds(Store s, JsonObject op, JsonObject viewer) {
        JsonObject out = opus(s, op, viewer);
        out.add("cookbookId", pick(op, "cookbookId#").get("cookbookId"));
        out.addProperty("createTime", Store.time(op));
        JsonArray lauds = new JsonArray();
        op.getAsJsonArray("lauds").forEach(uid -> lauds.add(UserApi.byUser(s, new JsonObject(), uid.getAsInt())));
        out.add("laudList", lauds);
        return out;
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
