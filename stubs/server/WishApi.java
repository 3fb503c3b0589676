/*
 * Registers request handlers on an ApiServer for wishes, their comments, wish letters and
 * dynamic-list messages, and cookbook uploads, keeping every record as a JsonObject row in the
 * server's shared Store. A wish moves through the status values set here: 0 when made, 1 once
 * another user takes it, 2 when that user's next new cookbook answers it, and 4 or 5 when its
 * maker thanks the cook or dislikes the recipe with a comment. Taking, commenting on and answering
 * a wish call tell to add a letter for the other party, and both message lists mark each row they
 * return as read. Drafts and published cookbooks are filled by the same fill method, and
 * submitCookbook removes the draft it publishes. The Qiniu token handler signs a put policy, and
 * the upload handler checks that signature and deadline before storing the file's hash and size.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.ApiServer.ApiError;

import static server.ApiServer.array;
import static server.ApiServer.found;
import static server.ApiServer.newest;
import static server.ApiServer.obj;
import static server.ApiServer.page;
import static server.ApiServer.pick;
import static server.ApiServer.rows;

/** Wishes, their comments and thanks, the social messages, and cookbooks uploaded from the social tab. */
final class WishApi {

    /** The stand-in's Qiniu account: upload tokens are signed with this key for this bucket. */
    private static final String QINIU_ACCESS_KEY = "standin-access-key";
    private static final String QINIU_SECRET_KEY = "standin-secret-key";
    private static final String QINIU_BUCKET = "chefapp";

    static void register(ApiServer server) {
        Store s = server.store;

        // Wishes: made, listed, taken, liked, deleted.
        server.on("/Wish/submitWish", r -> {
            JsonObject user = s.user(r);
            if (r.get("title", "").trim().isEmpty()) {
                throw new ApiError(Store.REFUSED, "请填写想吃的菜");
            }
            s.insert("wishes", "wishId", obj("uid", Store.uid(user), "title", r.get("title").trim(),
                    "ingredient", r.get("ingredient", ""), "remark", r.get("remark", ""), "status", 0,
                    "lauds", new JsonArray(), "comments", new JsonArray()));
            return obj("result", 1);
        });
        server.on("/Wish/getWishList", r -> {
            JsonObject viewer = s.viewer(r);
            return page(found(newest(s.rows("wishes")), "暂无心愿"), r, wish -> wish(s, wish, viewer));
        });
        server.on("/Wish/getMyWishList", r -> {
            JsonObject user = s.user(r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject wish : newest(s.rows("wishes"))) {
                if (wish.get("uid").getAsInt() == Store.uid(user) || pick(wish, "receiveUid#").get("receiveUid").getAsInt() == Store.uid(user)) {
                    mine.add(wish);
                }
            }
            return page(found(mine, "暂无心愿"), r, wish -> wish(s, wish, user));
        });
        server.on("/Wish/getWishInfo", r -> {
            JsonObject viewer = s.viewer(r);
            JsonObject wish = s.get("wishes", "wishId", r.getInt("wishId", 0));
            JsonObject out = wish(s, wish, viewer);
            out.add("ingredient", wish.get("ingredient"));
            out.add("remark", wish.get("remark"));
            out.addProperty("cookbookId", pick(wish, "cookbookId").get("cookbookId").getAsString());
            out.addProperty("isLaud", Store.has(wish, "lauds", Store.uid(viewer)) ? 1 : 0);
            out.addProperty("lauds", wish.getAsJsonArray("lauds").size());
            return out;
        });
        server.on("/Wish/receiveWish", r -> {
            JsonObject user = s.user(r);
            JsonObject wish = s.get("wishes", "wishId", r.getInt("wishId", 0));
            if (wish.get("uid").getAsInt() == Store.uid(user)) {
                throw new ApiError(Store.REFUSED, "不能接受自己的心愿");
            }
            if (pick(wish, "status#").get("status").getAsInt() != 0) {
                throw new ApiError(Store.REFUSED, "心愿已被其他人接受");
            }
            wish.addProperty("status", 1);
            wish.addProperty("receiveUid", Store.uid(user));
            wish.addProperty("received", System.currentTimeMillis());
            tell(s, wish.get("uid").getAsInt(), user, wish, "接受了你的心愿");
            return obj("result", 1);
        });
        server.on("/Wish/submitWishLaud", r -> {
            JsonObject user = s.user(r);
            Store.toggle(s.get("wishes", "wishId", r.getInt("wishId", 0)), "lauds", Store.uid(user));
            return obj("result", 1);
        });
        server.on("/Wish/deleteWish", r -> {
            JsonObject user = s.user(r);
            JsonObject wish = s.get("wishes", "wishId", r.getInt("wishId", 0));
            if (wish.get("uid").getAsInt() != Store.uid(user)) {
                throw new ApiError(Store.REFUSED, "只能删除自己的心愿");
            }
            s.rows("wishes").remove(wish);
            return obj("result", 1);
        });

        // Comments on a wish; isThink 1 thanks the one who made it, 2 dislikes their recipe.
        server.on("/WishComment/getWishCommentList", r -> {
            JsonObject wish = s.get("wishes", "wishId", r.getInt("wishId", 0));
            return page(found(newest(rows(wish, "comments")), "暂无评论"), r, comment ->
                    UserApi.byUser(s, obj("content", comment.get("content"), "createTime", Store.time(comment)), comment.get("uid").getAsInt()));
        });
        server.on("/WishComment/submitWishComment", r -> {
            JsonObject user = s.user(r);
            JsonObject wish = s.get("wishes", "wishId", r.getInt("wishId", 0));
            if (r.get("content", "").trim().isEmpty()) {
                throw new ApiError(Store.REFUSED, "请输入内容");
            }
            int think = r.getInt("isThink", 0);
            if (think != 0 && wish.get("uid").getAsInt() != Store.uid(user)) {
                throw new ApiError(Store.REFUSED, "只有许愿人才能评价");
            }
            wish.getAsJsonArray("comments").add(obj("uid", Store.uid(user), "content", r.get("content"), "isThink", think,
                    "created", System.currentTimeMillis()));
            if (think != 0) {
                wish.addProperty("status", think == 1 ? 4 : 5);
                tell(s, pick(wish, "receiveUid#").get("receiveUid").getAsInt(), user, wish, think == 1 ? "感谢了你" : "不喜欢你的菜谱");
            } else {
                tell(s, wish.get("uid").getAsInt(), user, wish, "评论了你的心愿");
            }
            return obj("result", 1);
        });

        // The messages: the wish letters, and every message in the dynamic list.
        server.on("/HistoryMessageWish/getMyMessage", r -> {
            JsonObject user = s.user(r);
            List<JsonObject> letters = new ArrayList<>();
            for (JsonObject message : newest(s.where("messages", "uid", Store.uid(user)))) {
                if ("wish".equals(message.get("kind").getAsString())) {
                    letters.add(message);
                }
            }
            return page(found(letters, "暂无消息"), r, message -> {
                JsonObject out = UserApi.byUser(s, pick(message, "wishId#,title"), message.get("fromUid").getAsInt());
                out.addProperty("content", out.get("nickName").getAsString() + message.get("text").getAsString() + "：" + message.get("title").getAsString());
                out.addProperty("createTime", Store.time(message));
                out.addProperty("type", 1);
                out.addProperty("shareUid", 0);
                out.addProperty("statusImage", "");
                message.addProperty("read", true);
                return out;
            });
        });
        server.on("/HistoryMessage/getMessageList", r -> {
            JsonObject user = s.user(r);
            List<JsonObject> messages = found(newest(s.where("messages", "uid", Store.uid(user))), "暂无消息");
            JsonArray unread = new JsonArray();
            for (JsonObject message : messages) {
                if (!message.get("read").getAsBoolean()) {
                    boolean opus = message.has("opusId");
                    unread.add(obj("type", opus ? 2 : 1, "sourceId", message.get(opus ? "opusId" : "fromUid"),
                            "userImage", UserApi.byUser(s, new JsonObject(), message.get("fromUid").getAsInt()).get("userImage")));
                }
            }
            JsonObject data = page(messages, r, message -> {
                JsonObject out = new JsonObject();
                JsonObject op = message.has("opusId") ? s.find("opus", "opusId", message.get("opusId").getAsInt()) : null;
                if (op != null) {
                    out.addProperty("type", 2);
                    out.add("opusList", array(List.of(op), o -> opus(s, o, user)));
                } else {
                    JsonObject sender = UserApi.byUser(s, new JsonObject(), message.get("fromUid").getAsInt());
                    sender.addProperty("isFollow", Store.has(user, "following", message.get("fromUid").getAsInt()) ? 1 : 0);
                    sender.addProperty("createTime", Store.time(message));
                    sender.addProperty("typeText", message.has("text") ? message.get("text").getAsString() : "关注了你");
                    out.addProperty("type", 1);
                    out.add("userList", array(List.of(sender), JsonObject::deepCopy));
                }
                message.addProperty("read", true);
                return out;
            });
            data.add("newMessage", unread);
            return data;
        });

        // Uploading a cookbook: units, pictures, the Qiniu token and upload (for a video), the cookbook.
        server.on("/BaseData/getUnitList", r -> ApiServer.nodes(s.rows("units"), unit -> pick(unit, "unitName")));
        server.on("/User/uploadImageToManage", r -> {
            JsonObject user = s.user(r);
            JsonArray pics = new JsonArray();
            for (int i = 0; r.files.containsKey("file[" + i + "]"); i++) {
                JsonObject upload = s.insert("uploads", "uploadId", obj("uid", Store.uid(user), "size", r.files.get("file[" + i + "]").length));
                upload.addProperty("imagePath", "https://img.cooker.example/upload/" + upload.get("uploadId").getAsInt() + ".jpg");
                pics.add(pick(upload, "imagePath"));
            }
            if (pics.size() == 0) {
                throw new ApiError(Store.REFUSED, "请选择图片");
            }
            return obj("nodes", pics);
        });
        server.on("/BaseData/getQiniuToken", r -> {
            s.user(r);
            String policy = base64(obj("scope", QINIU_BUCKET, "deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(StandardCharsets.UTF_8));
            return obj("qiniuToken", QINIU_ACCESS_KEY + ":" + sign(policy) + ":" + policy);
        });
        server.on(ApiServer.QINIU_UPLOAD, r -> {
            String[] token = r.get("token", "").split(":");
            if (token.length != 3 || !token[0].equals(QINIU_ACCESS_KEY) || !token[1].equals(sign(token[2]))) {
                throw new ApiError(401, "bad token");
            }
            JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
                throw new ApiError(401, "expired token");
            }
            byte[] file = r.files.get("file");
            if (file == null) {
                throw new ApiError(400, "file is empty");
            }
            String hash = etag(file);
            JsonObject stored = s.insert("qiniuFiles", "fileId", obj("bucket", policy.get("scope"), "key", r.get("key", hash), "hash", hash, "size", file.length));
            return pick(stored, "key,hash");
        });
        server.on("/Cookbook/submitCookbook", r -> {
            JsonObject user = s.user(r);
            // A reopened draft is published as the cookbook it edits, or as a new one, and leaves the drafts.
            JsonObject draft = draft(s, user, r.getInt("cookbookId", 0));
            int id = draft != null ? draft.get("cookbookId").getAsInt() : r.getInt("cookbookId", 0);
            JsonObject cb = own(s, user, id);
            fill(s, user, cb, r);
            if (id == 0) {
                cb.add("types", new JsonArray());
                cb.add("curve", new JsonArray());
                cb.add("tools", new JsonArray());
                cb.addProperty("isBoutique", 0);
                cb.addProperty("cookCount", 0);
                s.insert("cookbooks", "cookbookId", cb);
                // The newest wish the user took and has not answered yet is answered by this cookbook.
                for (JsonObject wish : newest(s.where("wishes", "receiveUid", Store.uid(user)))) {
                    if (wish.get("status").getAsInt() == 1) {
                        wish.addProperty("status", 2);
                        wish.add("cookbookId", cb.get("cookbookId"));
                        tell(s, wish.get("uid").getAsInt(), user, wish, "为你的心愿做了菜谱");
                        break;
                    }
                }
            }
            s.rows("drafts").remove(draft);
            return obj("cookbookId", cb.get("cookbookId"));
        });
        // A cookbook's draft: a "drafts" row of type 2 numbered with the works' drafts, holding the
        // fields submitCookbook stores and the id of the user's cookbook it edits (0 for a new one).
        server.on("/Cookbook/submitCookbookDraft", r -> {
            JsonObject user = s.user(r);
            int id = r.getInt("cookbookId", 0);
            JsonObject draft = draft(s, user, id);
            if (draft == null) {
                own(s, user, id);
                draft = obj("opusId", OpusApi.nextId(s), "type", 2, "cookbookId", id);
                s.rows("drafts").add(draft);
            }
            fill(s, user, draft, r);
            draft.addProperty("created", System.currentTimeMillis());
            return obj("cookbookId", draft.get("opusId"));
        });
        // The edit screen's fields of the user's draft of that id, else of the user's own cookbook.
        server.on("/Cookbook/getCookbookModifyInfo", r -> {
            JsonObject user = s.user(r);
            int id = r.getInt("cookbookId", 0);
            JsonObject cb = draft(s, user, id);
            if (cb == null) {
                cb = s.get("cookbooks", "cookbookId", id);
                own(s, user, id);
            }
            JsonObject out = pick(cb, "image,ckName,feature,tips,ckTime,ckVideo");
            out.addProperty("cookbookId", id);
            out.add("ckImage", out.remove("image"));
            out.add("ckFeature", out.remove("feature"));
            JsonObject chosen = cb;
            out.add("tasteCraftType", array(s.rows("tasteCraftTypes"), type -> {
                JsonObject node = pick(type, "tasteCraftTypeId#,name,color");
                node.addProperty("isSelect", Store.has(chosen, "tasteCraftTypes", type.get("tasteCraftTypeId").getAsInt()) ? 1 : 0);
                return node;
            }));
            out.add("tagList", OpusApi.tagList(s, cb));
            JsonArray foods = new JsonArray();
            for (JsonElement item : cb.getAsJsonArray("ingredients")) {
                JsonObject food = item.getAsJsonObject();
                // submitCookbook keeps weight and unit as one text ("200克"): the number leads.
                String weight = food.get("weight").getAsString();
                String amount = weight.replaceAll("^([0-9.]*).*$", "$1");
                foods.add(obj("ingredientName", s.get("ingredients", "ingredientId", food.get("ingredientId").getAsInt()).get("name").getAsString(),
                        "weight", amount, "unitName", weight.substring(amount.length()), "isMain", food.get("isMain").getAsInt()));
            }
            out.add("ingredientList", foods);
            JsonArray steps = new JsonArray();
            JsonArray all = cb.has("readySteps") ? cb.getAsJsonArray("readySteps").deepCopy() : new JsonArray();
            all.addAll(cb.getAsJsonArray("cookSteps"));
            for (JsonElement item : all) {
                JsonObject step = pick(item.getAsJsonObject(), "info,image");
                steps.add(obj("stepInfo", step.get("info"), "stepImage", step.get("image")));
            }
            out.add("readStep", steps);
            return out;
        });
    }

    /** The user's cookbook draft of that id (a type-2 row of "drafts"), or null. */
    private static JsonObject draft(Store s, JsonObject user, int id) {
        JsonObject draft = id == 0 ? null : OpusApi.draft(s, user, id);
        return draft != null && draft.get("type").getAsInt() == 2 ? draft : null;
    }

    /** The user's own cookbook of that id; a new row for 0. */
    private static JsonObject own(Store s, JsonObject user, int id) throws ApiError {
        JsonObject cb = id == 0 ? new JsonObject() : s.get("cookbooks", "cookbookId", id);
        if (id != 0 && cb.get("uid").getAsInt() != Store.uid(user)) {
            throw new ApiError(Store.REFUSED, "只能修改自己的菜谱");
        }
        return cb;
    }

    /** Sets a cookbook's (or a cookbook draft's) fields from the upload screen's request. */
    private static void fill(Store s, JsonObject user, JsonObject cb, ApiServer.Request r) throws ApiError {
        List<Integer> tastes = r.ids("tasteCraftTypeId");
        List<String> tasteNames = new ArrayList<>();
        for (int taste : tastes) {
            tasteNames.add(s.get("tasteCraftTypes", "tasteCraftTypeId", taste).get("name").getAsString());
        }
        JsonArray tags = new JsonArray();
        for (String name : r.get("tagSerialize", "").split(",")) {
            JsonObject tag = s.find("tags", "tagName", name.trim());
            if (tag != null) {
                tags.add(tag.get("tagId"));
            }
        }
        JsonArray foods = new JsonArray();
        for (JsonElement item : JsonParser.parseString(r.get("ingredientJson", "[]")).getAsJsonArray()) {
            JsonObject food = item.getAsJsonObject();
            String name = food.get("ingredientName").getAsString();
            JsonObject ingredient = s.find("ingredients", "name", name);
            if (ingredient == null) {
                ingredient = s.insert("ingredients", "ingredientId", obj("name", name, "ingredientTypeId", 0));
            }
            foods.add(obj("ingredientId", ingredient.get("ingredientId"), "weight", food.get("weight").getAsString() + food.get("unitName").getAsString(),
                    "isMain", food.get("isMain").getAsInt()));
        }
        JsonArray steps = new JsonArray();
        for (JsonElement item : JsonParser.parseString(r.get("stepJson", "[]")).getAsJsonArray()) {
            JsonObject step = pick(item.getAsJsonObject(), "stepImage,stepInfo");
            steps.add(obj("info", step.get("stepInfo"), "image", step.get("stepImage")));
        }
        cb.addProperty("uid", Store.uid(user));
        cb.addProperty("ckName", r.get("ckName", ""));
        cb.addProperty("image", r.get("ckImage", ""));
        cb.addProperty("ckVideo", r.get("ckVideo", ""));
        cb.addProperty("feature", r.get("ckFeature", ""));
        cb.addProperty("introduction", r.get("ckFeature", ""));
        cb.addProperty("ckTime", r.get("ckTime", ""));
        cb.addProperty("tips", r.get("tips", ""));
        cb.addProperty("taste", String.join("、", tasteNames));
        cb.addProperty("craft", "");
        JsonArray tasteIds = new JsonArray();
        tastes.forEach(tasteIds::add);
        cb.add("tasteCraftTypes", tasteIds);
        cb.add("tags", tags);
        cb.add("ingredients", foods);
        cb.add("readySteps", new JsonArray());
        cb.add("cookSteps", steps);
    }

    /** A wish as Common.Wish shows it; isMe is the viewer's. */
    private static JsonObject wish(Store s, JsonObject wish, JsonObject viewer) {
        int author = wish.get("uid").getAsInt();
        JsonObject out = UserApi.byUser(s, pick(wish, "wishId#,title,status#"), author);
        out.addProperty("releaseUid", author);
        out.addProperty("createTime", Store.time(wish));
        out.addProperty("isMe", Store.uid(viewer) == author ? 1 : 0);
        out.addProperty("statusImage", "");
        JsonObject receiver = UserApi.byUser(s, new JsonObject(), pick(wish, "receiveUid#").get("receiveUid").getAsInt());
        out.add("receiveUid", receiver.get("uid"));
        out.add("receiveNickName", receiver.get("nickName"));
        out.add("receiveUserImage", receiver.get("userImage"));
        out.addProperty("receiveCreateTime", wish.has("received") ? Store.time(obj("created", wish.get("received"))) : "");
        JsonObject cookbook = wish.has("cookbookId") ? s.find("cookbooks", "cookbookId", wish.get("cookbookId").getAsInt()) : null;
        out.addProperty("ckName", cookbook == null ? "" : cookbook.get("ckName").getAsString());
        out.addProperty("ckImage", cookbook == null ? "" : cookbook.get("image").getAsString());
        return out;
    }

    /** One of the viewer's own works in the dynamic list, as Common.FollowOpus shows it. */
    private static JsonObject opus(Store s, JsonObject op, JsonObject viewer) {
        JsonObject out = SocialApi.opusWithLauds(s, op, viewer);
        out.addProperty("linkUrl", "");
        JsonArray first = new JsonArray();
        for (JsonElement comment : op.getAsJsonArray("comments")) {
            first.add(obj("content", comment.getAsJsonObject().get("content"),
                    "nickName", UserApi.byUser(s, new JsonObject(), comment.getAsJsonObject().get("uid").getAsInt()).get("nickName")));
            break;
        }
        out.add("firstComment", first);
        out.add("tagList", OpusApi.tagList(s, op));
        int unread = 0;
        for (JsonObject message : s.where("messages", "opusId", op.get("opusId").getAsInt())) {
            unread += "laud".equals(message.get("kind").getAsString()) && !message.get("read").getAsBoolean() ? 1 : 0;
        }
        out.addProperty("noReadLauds", unread);
        return out;
    }

    /** A wish letter to uid from user about the wish ("接受了你的心愿"); none to oneself or to nobody. */
    private static void tell(Store s, int uid, JsonObject user, JsonObject wish, String text) {
        if (uid != 0 && uid != Store.uid(user)) {
            s.insert("messages", "messageId", obj("uid", uid, "fromUid", Store.uid(user), "kind", "wish",
                    "wishId", wish.get("wishId"), "title", wish.get("title"), "text", text, "read", false));
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    /** Qiniu's signature of an encoded put policy: url-safe base64 of its HMAC-SHA1 under the secret key. */
    private static String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return base64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu's hash of a file of at most 4 MB: 0x16 followed by its SHA-1, url-safe base64. */
    private static String etag(byte[] file) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(file);
            byte[] out = new byte[sha.length + 1];
            out[0] = 0x16;
            System.arraycopy(sha, 0, out, 1, sha.length);
            return base64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
