/*
 * Registers handlers for account, profile, follow and application endpoints on an ApiServer; each
 * handler reads a Request and works directly on the shared Store's in-memory JSON rows, so what
 * one request writes is seen by every later one. Most handlers first resolve the caller from the
 * request's token through Store.user, or Store.viewer where no login is needed. They then refuse
 * bad input by throwing ApiError with a code and a message. A code from getVerifyCode must exist
 * before register, registerV2 or modifyPassword can check it and remove it; checkVerifyCode
 * instead marks the mobile so that resetPassword succeeds once. Logging in through loginV3 or
 * UserLogin.ashx, or registering through registerV2, goes through Store.login, which drops the
 * user's earlier tokens. Private and package helpers at the end check mobiles, find binds,
 * regions, fans and followed users, and build the user summaries (byUser, seenBy, levelIcon) that
 * the list endpoints page through.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import server.ApiServer.ApiError;

import static server.ApiServer.array;
import static server.ApiServer.hex;
import static server.ApiServer.obj;
import static server.ApiServer.newest;
import static server.ApiServer.nodes;
import static server.ApiServer.page;
import static server.ApiServer.pick;

/**
 * Accounts (verify codes, register, log in and out, passwords), the user's own data, taste and
 * cookbook type choices, medal applications and versions. Passwords are kept as register sends them
 * (MD5 of the password); loginV3 sends MD5(that + mobile).
 */
final class UserApi {

    private static final int NOT_BOUND = 1009;
    private static final int BOUND_ELSEWHERE = 1051;
    private static final JsonObject DONE = obj("verifyResult", 0);

    static void register(ApiServer server) {
        Store s = server.store;
        server.on("/Public/getVerifyCode", r -> {
            String mobile = mobile(r);
            boolean known = s.find("users", "mobile", mobile) != null;
            if (r.getInt("type", 1) == 1 && known) {
                throw new ApiError(Store.REFUSED, "该手机号已注册");
            }
            if (r.getInt("type", 1) != 1 && !known) {
                throw new ApiError(Store.REFUSED, "该手机号未注册");
            }
            s.sendCode(mobile);
            return obj("verifyCode", "");
        });
        server.on("/Public/checkVerifyCode", r -> {
            s.checkCode(mobile(r), r.get("verifyCode"));
            s.verifyCodes.remove(mobile(r));
            s.checkedMobiles.add(mobile(r));
            return obj("verifyResult", 0);
        });
        server.on("/Public/register", r -> {
            newUser(s, r);
            return DONE;
        });
        server.on("/Public/registerV2", r -> {
            JsonObject user = newUser(s, r);
            if (r.getInt("isBind", 0) == 1) {
                user.getAsJsonArray("binds").add(pick(r.asJson(), "appType,appId,openid,unionid"));
                if (r.getInt("isUserAppInfo", 0) == 1) {
                    user.addProperty("nickName", r.get("appNickname", user.get("nickName").getAsString()));
                    user.addProperty("image", r.get("appImage", ""));
                }
            }
            return obj("token", s.login(user), "isInvitation", 1, "levelType", user.get("levelType"),
                    "codeType", s.settings.getAsJsonObject("invitation").get("codeType"), "role", "user",
                    "tasteNodes", new JsonArray(), "craftNodes", new JsonArray());
        });
        server.on("/Public/loginV3", r -> {
            JsonObject user = r.get("mobile", "").isEmpty() ? boundUser(s, r) : s.find("users", "mobile", r.get("mobile"));
            if (user == null) {
                throw new ApiError(Store.REFUSED, "该手机号未注册");
            }
            if (!r.get("mobile", "").isEmpty()
                    && !hex("MD5", user.get("password").getAsString() + r.get("mobile")).equals(r.get("password"))) {
                throw new ApiError(Store.REFUSED, "密码错误");
            }
            String token = s.login(user);
            JsonObject data = pick(user, "uid#,nickName,image,levelType#,loginNum#");
            data.addProperty("token", token);
            data.addProperty("username", user.get("mobile").getAsString());
            data.addProperty("isInvitation", user.get("referrals").getAsString().isEmpty() && user.get("loginNum").getAsInt() == 1 ? 1 : 0);
            data.addProperty("unionid", r.get("unionid", ""));
            data.addProperty("rongToken", "");
            data.add("birdSpecial", new JsonArray());
            data.add("shopUrl", s.settings.getAsJsonObject("resources").get("shopUrl"));
            return data;
        });
        server.on("/User/logout", r -> {
            s.user(r);
            s.tokens.remove(r.get("token"));
            return DONE;
        });
        server.on("/Public/resetPassword", r -> {
            JsonObject user = s.get("users", "mobile", mobile(r));
            if (!s.checkedMobiles.remove(mobile(r))) {
                throw new ApiError(Store.REFUSED, "请先验证手机号");
            }
            user.addProperty("password", r.get("password", ""));
            return DONE;
        });
        server.on("/User/getVerifyCode", r -> {
            s.sendCode(own(s, r));
            return obj("verifyCode", "");
        });
        server.on("/User/modifyPassword", r -> {
            JsonObject user = s.user(r);
            s.checkCode(own(s, r), r.get("verifyCode"));
            s.verifyCodes.remove(user.get("mobile").getAsString());
            user.addProperty("password", r.get("password", ""));
            return DONE;
        });
        server.on("/Version/getLastVersion", r -> {
            JsonObject last = null;
            for (JsonObject version : s.rows("versions")) {
                if (last == null || version.get("versionCode").getAsInt() > last.get("versionCode").getAsInt()) {
                    last = version;
                }
            }
            return pick(last, "versionNo,versionCode,versionContent,versionUrl");
        });
        server.on("/User/getUserInfoV3", r -> {
            JsonObject user = s.user(r);
            int uid = Store.uid(user);
            JsonObject invitation = s.settings.getAsJsonObject("invitation");
            JsonObject data = pick(user, "uid#,referrals,levelType#,nickName,signature,image,myCode,isShareMan#");
            data.addProperty("levelIcon", levelIcon(s, user));
            data.addProperty("createTime", Store.time(user));
            data.addProperty("cookbookCount", s.where("cookbooks", "uid", uid).size());
            data.addProperty("opusCount", s.where("opus", "uid", uid).size());
            data.addProperty("following", user.getAsJsonArray("following").size());
            data.addProperty("fans", fans(s, uid));
            data.add("invitationConfig", pick(invitation, "appUrl,codeType#,linkUrl,shareBody,shareTitle,subTitle,title"));
            data.addProperty("myUrl", invitation.get("linkUrl").getAsString() + "?code=" + user.get("myCode").getAsString());
            data.addProperty("myQrcode", invitation.get("linkUrl").getAsString() + "/qrcode?code=" + user.get("myCode").getAsString());
            data.add("shareSystemUrl", invitation.get("shareSystemUrl"));
            data.add("shopUrl", s.settings.getAsJsonObject("resources").get("shopUrl"));
            return data;
        });
        server.on("/TasteCraftType/getUserTasteCraftTypeV2", r -> {
            JsonObject user = s.user(r);
            JsonArray nodes = array(s.rows("tasteCraftTypes"), type -> {
                JsonObject node = pick(type, "tasteCraftTypeId#,name,color");
                node.addProperty("isSelect", Store.has(user, "tasteCraftTypes", type.get("tasteCraftTypeId").getAsInt()) ? 1 : 0);
                return node;
            });
            return obj("nodes", nodes, "isRelationRegion", user.get("isRelationRegion"));
        });
        server.on("/TasteCraftType/getTasteCraftTypeListV2", r ->
                nodes(s.rows("tasteCraftTypes"), type -> pick(type, "tasteCraftTypeId#,name,color")));
        server.on("/TasteCraftType/submitUserTasteCraftTypeV2", r -> {
            JsonObject user = s.user(r);
            JsonArray ids = new JsonArray();
            for (int id : r.ids("tasteCraftTypeIdSerialize")) {
                s.get("tasteCraftTypes", "tasteCraftTypeId", id);
                ids.add(id);
            }
            user.add("tasteCraftTypes", ids);
            user.addProperty("isRelationRegion", r.getInt("isRelationRegion", 0));
            user.addProperty("cookbookTypeId", r.getInt("cookbookTypeId", 0));
            return obj("result", 1);
        });
        server.on("/TasteCraftType/getUserCookbookType", r -> {
            JsonObject user = s.viewer(r);
            JsonObject data = new JsonObject();
            for (JsonObject type : s.rows("cookbookTypes")) {
                if (type.has("level")) {
                    JsonObject node = pick(type, "cookbookTypeId#,image");
                    node.addProperty("isSelect", user != null && user.get("cookbookTypeId").getAsInt() == type.get("cookbookTypeId").getAsInt() ? 1 : 0);
                    data.add(type.get("level").getAsString(), node);
                }
            }
            return data;
        });
        server.on("/UserLevel/getApplyData", r -> {
            pending(s, s.user(r));
            return new JsonObject();
        });
        server.on("/UserLevel/submitApply", r -> {
            JsonObject user = s.user(r);
            pending(s, user);
            if (r.get("email", "").isEmpty()) {
                throw new ApiError(Store.REFUSED, "请填写您的邮箱");
            }
            // The medal popup names medals; the application screen sends three works' images instead.
            if (r.ids("medalIdSerialize").isEmpty() && r.get("image3", "").isEmpty()) {
                throw new ApiError(Store.REFUSED, "请选择您要申请的勋章");
            }
            JsonArray medals = new JsonArray();
            for (int id : r.ids("medalIdSerialize")) {
                s.get("medals", "medalId", id);
                medals.add(id);
            }
            JsonObject apply = pick(r.asJson(), "email,type#,image1,image2,image3");
            apply.addProperty("uid", Store.uid(user));
            apply.add("medals", medals);
            apply.addProperty("status", 0);
            s.insert("medalApplies", "applyId", apply);
            user.addProperty("email", r.get("email"));
            return obj("result", 1);
        });
        binds(server);
        profile(server);
        people(server);
        applies(server);
    }

    /** Third-party accounts bound to the user, the community login of the old login screen, authenticity codes and the older taste and craft choice. */
    private static void binds(ApiServer server) {
        Store s = server.store;
        server.on("/UserAppBind/getBindList", r -> {
            JsonObject user = s.user(r);
            return nodes(s.rows("bindApps"), app -> {
                JsonObject node = pick(app, "appType#,name");
                node.addProperty("isBind", bind(user, app.get("appType").getAsString()) != null ? 1 : 0);
                return node;
            });
        });
        server.on("/UserAppBind/openBind", r -> {
            JsonObject user = s.user(r);
            String appType = s.get("bindApps", "appType", r.getInt("appType", 0)).get("appType").getAsString();
            if (r.get("openid", "").isEmpty() && r.get("appId", "").isEmpty()) {
                throw new ApiError(Store.REFUSED, "授权信息不完整，请重新授权");
            }
            for (JsonObject other : s.rows("users")) {
                JsonObject b = bind(other, appType);
                if (other != user && b != null && (same(b, "openid", r) || same(b, "appId", r))) {
                    if (r.getInt("isReplace", 0) != 1) {
                        throw new ApiError(BOUND_ELSEWHERE, "该第三方账号已绑定其他账号");
                    }
                    other.getAsJsonArray("binds").remove(b);
                }
            }
            if (!user.has("binds")) {
                user.add("binds", new JsonArray());
            }
            user.getAsJsonArray("binds").remove(bind(user, appType));
            user.getAsJsonArray("binds").add(pick(r.asJson(), "appType,appId,openid,unionid"));
            if (r.getInt("isUserAppInfo", 0) == 1) {
                user.addProperty("nickName", r.get("appNickname", user.get("nickName").getAsString()));
                user.addProperty("image", r.get("appImage", ""));
            }
            return obj("result", 1);
        });
        server.on("/App/User/UserLogin.ashx", r -> {
            JsonObject user = s.find("users", "mobile", r.get("userName", ""));
            if (user == null) {
                throw new ApiError(Store.REFUSED, "该手机号未注册");
            }
            // The old login sends MD5(upper-case MD5(password) + mobile).
            if (!hex("MD5", user.get("password").getAsString().toUpperCase(Locale.ROOT) + r.get("userName")).equals(r.get("pwd"))) {
                throw new ApiError(Store.REFUSED, "密码错误");
            }
            // sid is the user's community; -1, as the app keeps it, while the user has none.
            return obj("sid", user.has("sid") ? user.get("sid").getAsInt() : -1, "token", s.login(user));
        });
        server.on("/Authenticity/submitAuthenticity", r -> {
            JsonObject code = s.find("authenticityCodes", "code", r.get("code", "").trim());
            if (code == null) {
                throw new ApiError(Store.NO_DATA, "防伪码不存在");
            }
            code.addProperty("validateNum", code.get("validateNum").getAsInt() + 1);
            return obj("validateNum", code.get("validateNum"));
        });
        server.on("/User/getTasteCraftList", r -> {
            JsonObject viewer = s.viewer(r);
            JsonObject data = new JsonObject();
            for (String kind : new String[]{"taste", "craft"}) {
                data.add(kind + "Nodes", array(s.where("tasteCrafts", "kind", kind), tc -> {
                    JsonObject node = pick(tc, "tasteCraftId#,name,color");
                    node.addProperty("isSelect", Store.has(viewer, "tasteCrafts", tc.get("tasteCraftId").getAsInt()) ? 1 : 0);
                    return node;
                }));
            }
            return data;
        });
        server.on("/User/submitUserTasteCraft", r -> {
            JsonObject user = s.user(r);
            JsonArray ids = new JsonArray();
            for (int id : r.ids("tasteCraftIdSerialize")) {
                s.get("tasteCrafts", "tasteCraftId", id);
                ids.add(id);
            }
            if (ids.size() == 0) {
                throw new ApiError(Store.REFUSED, "请选择您喜欢的口味");
            }
            user.add("tasteCrafts", ids);
            return obj("verifyResult", 0);
        });
        server.on("/User/getUserTasteCraft", r -> {
            JsonObject user = s.user(r);
            JsonObject data = new JsonObject();
            for (String kind : new String[]{"taste", "craft"}) {
                JsonArray chosen = new JsonArray();
                for (JsonObject tc : s.where("tasteCrafts", "kind", kind)) {
                    if (Store.has(user, "tasteCrafts", tc.get("tasteCraftId").getAsInt())) {
                        chosen.add(pick(tc, "tasteCraftId#,name"));
                    }
                }
                data.add(kind + "Nodes", chosen);
            }
            return data;
        });
    }

    /** The profile: pictures uploaded, name, sex, signature, birthday, profession, hometown, residence and email. */
    private static void profile(ApiServer server) {
        Store s = server.store;
        server.on("/User/uploadImage", r -> {
            JsonObject user = s.user(r);
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                throw new ApiError(Store.REFUSED, "请选择图片");
            }
            JsonObject upload = s.insert("uploads", "uploadId", obj("uid", Store.uid(user), "size", file.length));
            String path = "https://img.cooker.example/upload/" + upload.get("uploadId").getAsInt() + ".jpg";
            upload.addProperty("imagePath", path);
            try {
                BufferedImage picture = ImageIO.read(new ByteArrayInputStream(file));
                if (picture != null) {
                    // works show their first picture at its own width and height
                    upload.addProperty("width", picture.getWidth());
                    upload.addProperty("height", picture.getHeight());
                }
            } catch (IOException e) {
                // not a picture the JDK reads: kept without a size
            }
            return obj("imagePath", path);
        });
        server.on("/User/modifyUserInfo", r -> {
            JsonObject user = s.user(r);
            named(user, r);
            user.addProperty("sex", r.getInt("sex", 0));
            return obj("verifyResult", 0);
        });
        server.on("/User/modifyUserInfoV2", r -> {
            JsonObject user = s.user(r);
            int profession = r.getInt("professionId", 0);
            if (profession != 0) {
                s.get("professions", "professionId", profession);
            }
            for (String[] place : new String[][]{{"hometownProvince", "hometownCity"}, {"domicileProvince", "domicileCity"}}) {
                if (r.getInt(place[0], 0) != 0 && region(s, r.getInt(place[0], 0), r.getInt(place[1], 0)) == null) {
                    throw new ApiError(Store.REFUSED, "请选择正确的地区");
                }
            }
            named(user, r);
            for (String field : new String[]{"sex", "professionId", "hometownProvince", "hometownCity", "domicileProvince", "domicileCity"}) {
                user.addProperty(field, r.getInt(field, 0));
            }
            for (String field : new String[]{"signature", "birthday", "email"}) {
                user.addProperty(field, r.get(field, ""));
            }
            return obj("verifyResult", 0);
        });
        server.on("/User/getUserModifyInfo", r -> {
            JsonObject user = s.user(r);
            JsonObject data = pick(user, "sex#,image,nickName,signature,birthday,professionId#,hometownProvince#,hometownCity#,"
                    + "domicileProvince#,domicileCity#,email");
            JsonObject profession = s.find("professions", "professionId", data.get("professionId").getAsInt());
            data.addProperty("professionName", profession == null ? "" : profession.get("professionName").getAsString());
            for (String place : new String[]{"hometown", "domicile"}) {
                JsonObject[] found = region(s, data.get(place + "Province").getAsInt(), data.get(place + "City").getAsInt());
                data.addProperty(place + "ProvinceText", found == null ? "" : found[0].get("name").getAsString());
                data.addProperty(place + "CityText", found == null || found[1] == null ? "" : found[1].get("name").getAsString());
            }
            return data;
        });
        server.on("/Public/getRegion", r -> nodes(s.rows("regions"), JsonObject::deepCopy));
        server.on("/Profession/getProfessionList", r -> nodes(s.rows("professions"), p -> pick(p, "professionId#,professionName")));
    }

    /** Follows and fans, a user's public page and works, and who liked a work. */
    private static void people(ApiServer server) {
        Store s = server.store;
        server.on("/Attention/getMyFansList", r -> {
            JsonObject user = s.user(r);
            return users(s, fansOf(s, Store.uid(user)), r, "我的粉丝");
        });
        server.on("/Attention/getMyFollowingList", r -> {
            JsonObject user = s.user(r);
            return users(s, followedBy(s, user), r, "我的关注");
        });
        server.on("/Attention/getUserFansList", r -> {
            JsonObject other = s.get("users", "uid", r.getInt("uid", 0));
            return users(s, fansOf(s, Store.uid(other)), r, other.get("nickName").getAsString() + "的粉丝");
        });
        server.on("/Attention/getUserFollowingList", r -> {
            JsonObject other = s.get("users", "uid", r.getInt("uid", 0));
            return users(s, followedBy(s, other), r, other.get("nickName").getAsString() + "的关注");
        });
        server.on("/Attention/submitAttention", r -> {
            JsonObject user = s.user(r);
            JsonObject other = s.get("users", "uid", r.getInt("uid", 0));
            if (Store.uid(other) == Store.uid(user)) {
                throw new ApiError(Store.REFUSED, "不能关注自己");
            }
            boolean now = Store.toggle(user, "following", Store.uid(other));
            if (now) {
                s.insert("messages", "messageId", obj("uid", Store.uid(other), "fromUid", Store.uid(user), "kind", "follow", "read", false));
            }
            return obj("result", 1, "isAttention", now ? 1 : 0);
        });
        server.on("/User/getUserInfoPublic", r -> {
            JsonObject viewer = s.viewer(r);
            JsonObject other = s.get("users", "uid", r.getInt("uid", 0));
            int uid = Store.uid(other);
            JsonObject data = pick(other, "nickName,signature,image");
            data.addProperty("levelIcon", levelIcon(s, other));
            data.addProperty("cookbookCount", s.where("cookbooks", "uid", uid).size());
            data.addProperty("opusCount", s.where("opus", "uid", uid).size());
            data.addProperty("following", other.has("following") ? other.getAsJsonArray("following").size() : 0);
            data.addProperty("fans", fans(s, uid));
            data.addProperty("isFollow", Store.has(viewer, "following", uid) ? 1 : 0);
            return data;
        });
        server.on("/Opus/getOpusListByUser", r -> {
            JsonObject viewer = s.viewer(r);
            JsonObject other = s.get("users", "uid", r.getInt("uid", 0));
            String key = r.get("searchKey", "").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject op : newest(s.where("opus", "uid", Store.uid(other)))) {
                JsonObject shown = SocialApi.opus(s, op, viewer);
                if (shown.get("content").getAsString().contains(key) || shown.get("ckName").getAsString().contains(key)) {
                    found.add(op);
                }
            }
            if (found.isEmpty()) {
                throw new ApiError(Store.NO_DATA, "暂无作品");
            }
            return page(found, r, op -> SocialApi.opus(s, op, viewer));
        });
        server.on("/OpusLaud/getOpusLaudUserList", r -> {
            JsonObject op = s.get("opus", "opusId", r.getInt("opusId", 0));
            List<JsonObject> lauders = new ArrayList<>();
            for (JsonElement uid : op.getAsJsonArray("lauds")) {
                lauders.add(s.find("users", "uid", uid.getAsInt()));
            }
            return users(s, lauders, r, "点赞的人");
        });
    }

    /** Level, medal and chef-group applications, levels and medals, feedback and the help articles. */
    private static void applies(ApiServer server) {
        Store s = server.store;
        JsonObject account = s.settings.getAsJsonObject("account");
        server.on("/UserLevel/getApplyArticle", r -> {
            JsonObject user = s.user(r);
            return obj("linkUrl", account.get("applyArticleUrl"), "tips", account.get("applyTips"),
                    "email", pick(user, "email").get("email"));
        });
        server.on("/UserGroupApply/submitApply", r -> {
            JsonObject user = s.user(r);
            for (JsonObject apply : s.where("groupApplies", "uid", Store.uid(user))) {
                if (apply.get("status").getAsInt() == 0) {
                    throw new ApiError(Store.REFUSED, "您的申请正在审核中");
                }
            }
            int groupId = r.getInt("groupId", -1);
            String name = r.get("groupName", "").trim();
            if (groupId == -1 && name.isEmpty()) {
                throw new ApiError(Store.REFUSED, "请输入团队名称");
            }
            JsonObject group = groupId == -1 ? null : s.find("chefGroups", "groupId", groupId);
            if (groupId != -1 && group == null) {
                throw new ApiError(Store.REFUSED, "您申请的阵营不存在或已禁用");
            }
            s.insert("groupApplies", "applyId", obj("uid", Store.uid(user), "groupId", groupId,
                    "groupName", group == null ? name : group.get("groupName").getAsString(), "status", 0));
            return new JsonObject();
        });
        server.on("/UserLevel/getUserLevelList", r -> {
            JsonObject user = s.user(r);
            JsonObject data = obj("linkUrl", account.get("levelRuleUrl"), "experience", pick(user, "experience#").get("experience"));
            data.add("nodes", array(s.rows("levels"), level -> {
                JsonObject node = pick(level, "levelIcon,experience#");
                node.add("levelName", level.get("name"));
                return node;
            }));
            return data;
        });
        server.on("/Medal/getUserMedalList", r -> {
            JsonObject user = s.user(r);
            return nodes(s.rows("medals"), medal -> {
                int id = medal.get("medalId").getAsInt();
                return obj("medalId", id, "medalName", medal.get("name"), "selected", Store.has(user, "medals", id));
            });
        });
        server.on("/User/submitFeedBack", r -> {
            JsonObject user = s.user(r);
            String content = r.get("content", "").trim();
            if (content.isEmpty()) {
                throw new ApiError(Store.REFUSED, "请输入您的意见");
            }
            s.insert("feedbacks", "feedbackId", obj("uid", Store.uid(user), "content", content));
            return obj("verifyResult", 0);
        });
    }

    private static void named(JsonObject user, ApiServer.Request r) throws ApiError {
        String name = r.get("nickName", "").trim();
        if (name.isEmpty()) {
            throw new ApiError(Store.REFUSED, "昵称不能为空");
        }
        user.addProperty("nickName", name);
        if (!r.get("imagePath", "").isEmpty()) {
            user.addProperty("image", r.get("imagePath"));
        }
    }

    /** The province and (when cityId names one of its cities, else null) the city. */
    private static JsonObject[] region(Store s, int provinceId, int cityId) {
        JsonObject province = s.find("regions", "regionId", provinceId);
        if (province == null) {
            return null;
        }
        for (JsonElement city : province.getAsJsonArray("subList")) {
            if (city.getAsJsonObject().get("regionId").getAsInt() == cityId) {
                return new JsonObject[]{province, city.getAsJsonObject()};
            }
        }
        return cityId == 0 ? new JsonObject[]{province, null} : null;
    }

    private static JsonObject bind(JsonObject user, String appType) {
        if (user.has("binds")) {
            for (JsonElement bind : user.getAsJsonArray("binds")) {
                if (bind.getAsJsonObject().get("appType").getAsString().equals(appType)) {
                    return bind.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static List<JsonObject> fansOf(Store s, int uid) {
        List<JsonObject> fans = new ArrayList<>();
        for (JsonObject other : s.rows("users")) {
            if (Store.has(other, "following", uid)) {
                fans.add(other);
            }
        }
        return fans;
    }

    private static List<JsonObject> followedBy(Store s, JsonObject user) {
        List<JsonObject> followed = new ArrayList<>();
        if (user.has("following")) {
            for (JsonElement uid : user.getAsJsonArray("following")) {
                followed.add(s.find("users", "uid", uid.getAsInt()));
            }
        }
        return followed;
    }

    /** A page of users as Common.AtUser shows them (isFollow and isMe are the viewer's), filtered by searchKey. */
    private static JsonObject users(Store s, List<JsonObject> users, ApiServer.Request r, String title) throws ApiError {
        JsonObject viewer = s.viewer(r);
        String key = r.get("searchKey", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : users) {
            if (user.get("nickName").getAsString().contains(key)) {
                found.add(user);
            }
        }
        if (found.isEmpty()) {
            throw new ApiError(Store.NO_DATA, "暂无用户");
        }
        JsonObject data = page(found, r, user -> {
            JsonObject out = seenBy(s, viewer, Store.uid(user));
            out.addProperty("createTime", Store.time(user));
            out.addProperty("typeText", "");
            return out;
        });
        data.addProperty("title", title);
        return data;
    }

    /** The user as lists of users show them (byUser), with isFollow and isMe as the viewer sees them. */
    static JsonObject seenBy(Store s, JsonObject viewer, int uid) {
        JsonObject out = byUser(s, new JsonObject(), uid);
        out.addProperty("isFollow", Store.has(viewer, "following", uid) ? 1 : 0);
        out.addProperty("isMe", uid == Store.uid(viewer) ? 1 : 0);
        return out;
    }

    /** Adds the fields that name a user in lists: uid, nickName, userImage, levelType, levelIcon. */
    static JsonObject byUser(Store s, JsonObject out, int uid) {
        JsonObject user = s.find("users", "uid", uid);
        JsonObject shown = pick(user, "nickName,image,levelType#");
        out.addProperty("uid", uid);
        out.add("nickName", shown.get("nickName"));
        out.add("userImage", shown.get("image"));
        out.add("levelType", shown.get("levelType"));
        out.addProperty("levelIcon", user == null ? "" : levelIcon(s, user));
        return out;
    }

    static String levelIcon(Store s, JsonObject user) {
        JsonObject level = s.find("levels", "levelType", user.get("levelType").getAsInt());
        return level == null ? "" : level.get("levelIcon").getAsString();
    }

    static int fans(Store s, int uid) {
        int fans = 0;
        for (JsonObject other : s.rows("users")) {
            fans += Store.has(other, "following", uid) ? 1 : 0;
        }
        return fans;
    }

    private static String mobile(ApiServer.Request r) throws ApiError {
        String mobile = r.get("mobile", "").trim();
        if (!mobile.matches("\\d{11}")) {
            throw new ApiError(Store.REFUSED, "请输入正确的手机号");
        }
        return mobile;
    }

    /** The token's user's mobile, which the request must name. */
    private static String own(Store s, ApiServer.Request r) throws ApiError {
        String mobile = s.user(r).get("mobile").getAsString();
        if (!mobile.equals(r.get("mobile"))) {
            throw new ApiError(Store.REFUSED, "手机号与当前账号不符");
        }
        return mobile;
    }

    private static JsonObject newUser(Store s, ApiServer.Request r) throws ApiError {
        String mobile = mobile(r);
        if (s.find("users", "mobile", mobile) != null) {
            throw new ApiError(Store.REFUSED, "该手机号已注册");
        }
        if (r.get("password", "").isEmpty()) {
            throw new ApiError(Store.REFUSED, "请输入密码");
        }
        s.checkCode(mobile, r.get("verifyCode"));
        s.verifyCodes.remove(mobile);
        JsonObject user = obj("mobile", mobile, "password", r.get("password"), "nickName", "用户" + mobile.substring(7),
                "image", "", "signature", "", "levelType", 1, "following", new JsonArray(), "tasteCraftTypes", new JsonArray(),
                "isRelationRegion", 0, "cookbookTypeId", 0, "referrals", "", "binds", new JsonArray());
        s.insert("users", "uid", user);
        user.addProperty("myCode", "SC" + (1000 + Store.uid(user)));
        return user;
    }

    /** The user bound to the request's third-party account (appType with openid or appId). */
    private static JsonObject boundUser(Store s, ApiServer.Request r) throws ApiError {
        if (r.get("openid", "").isEmpty() && r.get("appId", "").isEmpty()) {
            throw new ApiError(Store.REFUSED, "请输入手机号");
        }
        for (JsonObject user : s.rows("users")) {
            if (user.has("binds")) {
                for (JsonElement bind : user.getAsJsonArray("binds")) {
                    JsonObject b = bind.getAsJsonObject();
                    if (b.get("appType").getAsString().equals(r.get("appType", ""))
                            && (same(b, "openid", r) || same(b, "appId", r))) {
                        return user;
                    }
                }
            }
        }
        throw new ApiError(NOT_BOUND, "该第三方账号尚未绑定手机号");
    }

    private static boolean same(JsonObject bind, String field, ApiServer.Request r) {
        return !r.get(field, "").isEmpty() && r.get(field).equals(bind.get(field).getAsString());
    }

    private static void pending(Store s, JsonObject user) throws ApiError {
        for (JsonObject apply : s.where("medalApplies", "uid", Store.uid(user))) {
            if (apply.get("status").getAsInt() == 0) {
                throw new ApiError(Store.REFUSED, "你的勋章申请正在审核中");
            }
        }
    }
}
