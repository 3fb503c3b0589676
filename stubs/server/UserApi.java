package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.ApiServer.ApiError;

import static server.ApiServer.array;
import static server.ApiServer.hex;
import static server.ApiServer.obj;
import static server.ApiServer.nodes;
import static server.ApiServer.pick;

/**
 * Accounts (verify codes, register, log in and out, passwords), the user's own data, taste and
 * cookbook type choices, medal applications and versions. Passwords are kept as register sends them
 * (MD5 of the password); loginV3 sends MD5(that + mobile).
 */
final class UserApi {

    private static final int NOT_BOUND = 1009;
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
            if (r.get("email", "").isEmpty() || r.ids("medalIdSerialize").isEmpty()) {
                throw new ApiError(Store.REFUSED, "请填写邮箱并选择勋章");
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
            return obj("result", 1);
        });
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
