package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.ApiServer.ApiError;

import static server.ApiServer.listed;
import static server.ApiServer.newest;
import static server.ApiServer.nodes;
import static server.ApiServer.obj;
import static server.ApiServer.pick;

/**
 * The social tab's publishing: works and their drafts, tags with their cookbooks, the cookbooks a
 * work links to and the search of works.
 * A draft reopens and is published under its id as opusId, so drafts ("drafts", keyed by opusId)
 * and works share one numbering; a draft of a published work keeps the work's id. Cookbook drafts
 * (type 2, WishApi) take their ids from the same numbering.
 */
final class OpusApi {

    /** submitTag's type of the tags of works; cookbooks' own tags are type 1. */
    private static final int WORK_TAGS = 2;

    static void register(ApiServer server) {
        Store s = server.store;
        server.on("/Opus/submitOpus", r -> {
            JsonObject user = s.user(r);
            List<String> images = names(r.get("imagesSerialize", ""));
            if (images.isEmpty()) {
                throw new ApiError(Store.REFUSED, "请至少上传一张作品图片");
            }
            int id = r.getInt("opusId", 0);
            JsonObject op = id == 0 ? null : s.find("opus", "opusId", id);
            if ((op != null && op.get("uid").getAsInt() != Store.uid(user)) || (op == null && id != 0 && draft(s, user, id) == null)) {
                throw new ApiError(Store.REFUSED, "作品不存在或已删除");
            }
            if (op == null) {
                op = obj("opusId", id == 0 ? nextId(s) : id, "uid", Store.uid(user), "created", System.currentTimeMillis(),
                        "lauds", new JsonArray(), "comments", new JsonArray());
                s.rows("opus").add(op);
            }
            int cookbookId = r.getInt("cookbookId", 0);
            op.addProperty("content", r.get("content", ""));
            op.addProperty("cookbookId", cookbookId);
            op.addProperty("specialId", r.getInt("specialId", 0));
            op.addProperty("image", images.get(0));
            op.add("images", strings(images));
            JsonObject upload = s.find("uploads", "imagePath", images.get(0));
            if (upload != null && upload.has("width")) {
                op.add("imageWidth", upload.get("width"));
                op.add("imageHeight", upload.get("height"));
            }
            JsonArray tags = new JsonArray();
            for (String name : names(r.get("tagSerialize", ""))) {
                tags.add(tagId(s, user, name, WORK_TAGS));
            }
            op.add("tags", tags);
            int cooked = 0;
            for (JsonObject record : s.where("cookingRecords", "uid", Store.uid(user))) {
                cooked |= record.get("cookbookId").getAsInt() == cookbookId ? 1 : 0;
            }
            op.addProperty("isCooked", cooked);
            int opusId = op.get("opusId").getAsInt();
            s.rows("drafts").remove(draft(s, user, opusId));
            return obj("result", 1, "opusId", opusId, "linkUrl", "https://wap.cooker.example/opus/" + opusId);
        });
        server.on("/Opus/submitOpusDraft", r -> {
            JsonObject user = s.user(r);
            int id = r.getInt("opusId", 0);
            JsonObject draft = id == 0 ? null : draft(s, user, id);
            if (draft == null) {
                draft = obj("opusId", id == 0 ? nextId(s) : id, "uid", Store.uid(user), "type", 1);
                s.rows("drafts").add(draft);
            }
            for (String field : new String[] {"content", "imagesSerialize", "tagSerialize"}) {
                draft.addProperty(field, r.get(field, ""));
            }
            draft.addProperty("cookbookId", r.getInt("cookbookId", 0));
            draft.addProperty("specialId", r.getInt("specialId", 0));
            draft.addProperty("created", System.currentTimeMillis());
            return obj("result", 1);
        });
        server.on("/Opus/getMyDraftList", r -> {
            List<JsonObject> drafts = newest(s.where("drafts", "uid", Store.uid(s.user(r))));
            if (drafts.isEmpty()) {
                throw new ApiError(Store.NO_DATA, "草稿箱是空的");
            }
            JsonObject data = nodes(drafts, draft -> {
                if (draft.get("type").getAsInt() == 2) {
                    return obj("draftId", draft.get("opusId"), "type", 2, "content", draft.get("ckName").getAsString(),
                            "image", draft.get("image").getAsString(), "updateTime", Store.time(draft));
                }
                List<String> images = names(draft.get("imagesSerialize").getAsString());
                return obj("draftId", draft.get("opusId"), "type", draft.get("type"), "content", draft.get("content").getAsString(),
                        "image", images.isEmpty() ? "" : images.get(0), "updateTime", Store.time(draft));
            });
            data.addProperty("totalCount", drafts.size());
            return data;
        });

        // Tags: the system's (no uid) and each user's own, by the type submitTag names.
        server.on("/Tag/getTagList", r -> tags(s, s.viewer(r), WORK_TAGS));
        server.on("/Tag/getTagListV2", r -> tags(s, s.viewer(r), r.getInt("type", WORK_TAGS)));
        server.on("/Tag/submitTag", r -> {
            JsonObject user = s.user(r);
            int type = r.getInt("type", WORK_TAGS);
            List<String> kept = names(r.get("tagSerialize", ""));
            s.rows("tags").removeIf(tag -> owned(tag, user, type) && !kept.contains(tag.get("tagName").getAsString()));
            for (String name : kept) {
                tagId(s, user, name, type);
            }
            return obj("result", 1);
        });
        server.on("/Cookbook/getCookbookListByTag", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject cb : newest(s.rows("cookbooks"))) {
                if (Store.has(cb, "tags", r.getInt("tagId", 0))) {
                    found.add(cb);
                }
            }
            return listed(found, r, cb -> HomeApi.cookbook(s, cb, null), "暂无该标签的菜谱");
        });
        server.on("/Cookbook/getCookbookAll", r -> listed(HomeApi.matching(s, r.get("searchKey", "")), r,
                cb -> MineApi.collectCook(s, cb), "没有找到相关菜谱"));

        // The search of works: the key in the text or the linked cookbook's name, on the picked days (yyyyMMdd).
        server.on("/Opus/getOpusSearchList", r -> {
            String key = r.get("searchKey", "").trim();
            List<String> days = names(r.get("timeSerialize", ""));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject op : newest(s.rows("opus"))) {
                JsonObject shown = SocialApi.opus(s, op, null);
                String day = new SimpleDateFormat("yyyyMMdd").format(new Date(op.get("created").getAsLong()));
                if ((shown.get("content").getAsString().contains(key) || shown.get("ckName").getAsString().contains(key))
                        && (days.isEmpty() || days.contains(day))) {
                    found.add(op);
                }
            }
            return listed(found, r, op -> {
                JsonObject out = SocialApi.opus(s, op, null);
                out.addProperty("createTime", Store.time(op));
                return out;
            }, "没有找到相关作品");
        });
    }

    static JsonObject draft(Store s, JsonObject user, int opusId) {
        for (JsonObject draft : s.where("drafts", "uid", Store.uid(user))) {
            if (draft.get("opusId").getAsInt() == opusId) {
                return draft;
            }
        }
        return null;
    }

    /** A draft as a work's row, for the edit screen that reopens it. */
    static JsonObject work(Store s, JsonObject draft) {
        List<String> images = names(draft.get("imagesSerialize").getAsString());
        JsonObject user = s.find("users", "uid", draft.get("uid").getAsInt());
        JsonArray tags = new JsonArray();
        for (String name : names(draft.get("tagSerialize").getAsString())) {
            tags.add(tagId(s, user, name, WORK_TAGS));
        }
        return obj("opusId", draft.get("opusId"), "uid", draft.get("uid"), "content", draft.get("content"),
                "cookbookId", draft.get("cookbookId"), "image", images.isEmpty() ? "" : images.get(0), "images", strings(images),
                "tags", tags, "isCooked", 0, "created", draft.get("created"), "lauds", new JsonArray(), "comments", new JsonArray());
    }

    /** The next id of a work or draft (of a work or a cookbook). */
    static int nextId(Store s) {
        int id = 0;
        for (String table : new String[] {"opus", "drafts"}) {
            for (JsonObject row : s.rows(table)) {
                id = Math.max(id, row.get("opusId").getAsInt());
            }
        }
        return id + 1;
    }

    /** The tags a work or cookbook names by id ("tags"), as its tagList shows them; ids the store no longer has are left out. */
    static JsonArray tagList(Store s, JsonObject row) {
        JsonArray tags = new JsonArray();
        for (JsonElement tag : row.has("tags") ? row.getAsJsonArray("tags") : new JsonArray()) {
            JsonObject found = s.find("tags", "tagId", tag.getAsInt());
            if (found != null) {
                tags.add(pick(found, "tagId#,tagName"));
            }
        }
        return tags;
    }

    private static boolean owned(JsonObject tag, JsonObject user, int type) {
        return tag.has("uid") && tag.get("uid").getAsInt() == Store.uid(user) && tag.get("kind").getAsInt() == type;
    }

    /** The system tag of that name, else the user's own tag of the type, made when missing. */
    private static int tagId(Store s, JsonObject user, String name, int type) {
        for (JsonObject tag : s.where("tags", "tagName", name)) {
            if (!tag.has("uid") || owned(tag, user, type)) {
                return tag.get("tagId").getAsInt();
            }
        }
        return s.insert("tags", "tagId", obj("tagName", name, "uid", Store.uid(user), "kind", type)).get("tagId").getAsInt();
    }

    private static JsonObject tags(Store s, JsonObject viewer, int type) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject tag : s.rows("tags")) {
            if (!tag.has("uid") || owned(tag, viewer, type)) {
                shown.add(tag);
            }
        }
        return nodes(shown, tag -> obj("tagId", tag.get("tagId"), "name", tag.get("tagName").getAsString(), "isSystem", tag.has("uid") ? 0 : 1));
    }

    /** The items of a comma-separated field, trimmed, without empty ones. */
    private static List<String> names(String serialized) {
        List<String> out = new ArrayList<>();
        for (String name : serialized.split(",")) {
            if (!name.trim().isEmpty()) {
                out.add(name.trim());
            }
        }
        return out;
    }

    private static JsonArray strings(List<String> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }
}
