/*
 * Parses the signed-in user's full profile: identity, level, counts, invitation settings, share
 * codes and links. It also builds the form body that requests the profile by token. Gson maps each
 * annotated key into the nested data class, including a nested invitation object of type
 * Common.InvitationConfig. Input sends the token only after setToken has marked it.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * The signed-in user's profile (/User/getUserInfoV3).
 */
public class UserGetUserInfoV3 extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetUserInfoV3Data data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public UserGetUserInfoV3Data getData() {
        return data;
    }

    public void setData(UserGetUserInfoV3Data data) {
        this.data = data;
    }

    public static class UserGetUserInfoV3Data extends ApiObject {
        /**
         * uid and the other int fields fall back to 0 when their key is missing.
         */
        @SerializedName("uid")
        public int uid;
        @SerializedName("referrals")
        public String referrals;
        @SerializedName("levelType")
        public int levelType;
        @SerializedName("levelIcon")
        public String levelIcon;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("signature")
        public String signature;
        /**
         * Kept as the raw string from the reply; nothing here parses it as a date.
         */
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("image")
        public String image;
        @SerializedName("cookbookCount")
        public int cookbookCount;
        @SerializedName("opusCount")
        public int opusCount;
        @SerializedName("following")
        public int following;
        @SerializedName("fans")
        public int fans;
        /**
         * Gson parses the nested JSON object into this type. It stays null when the key is absent,
         * so callers of getInvitationConfig must allow for null.
         */
        @SerializedName("invitationConfig")
        public Common.InvitationConfig invitationConfig;
        @SerializedName("myCode")
        public String myCode;
        @SerializedName("myQrcode")
        public String myQrcode;
        @SerializedName("myUrl")
        public String myUrl;
        /**
         * An int flag read as sent, with 0 when the key is missing.
         */
        @SerializedName("isShareMan")
        public int isShareMan;
        @SerializedName("shareSystemUrl")
        public String shareSystemUrl;
        @SerializedName("shopUrl")
        public String shopUrl;

        public int getUid() {
            return uid;
        }

        public String getReferrals() {
            return referrals;
        }

        public int getLevelType() {
            return levelType;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSignature() {
            return signature;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImage() {
            return image;
        }

        public int getCookbookCount() {
            return cookbookCount;
        }

        public int getOpusCount() {
            return opusCount;
        }

        public int getFollowing() {
            return following;
        }

        public int getFans() {
            return fans;
        }

        public Common.InvitationConfig getInvitationConfig() {
            return invitationConfig;
        }

        public String getMyCode() {
            return myCode;
        }

        public String getMyQrcode() {
            return myQrcode;
        }

        public String getMyUrl() {
            return myUrl;
        }

        public int getIsShareMan() {
            return isShareMan;
        }

        public String getShareSystemUrl() {
            return shareSystemUrl;
        }

        public String getShopUrl() {
            return shopUrl;
        }
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Set of keys whose setter ran; buildEntity reads only this, not the token field.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("token")
        public String token;

        /**
         * Must run before buildEntity; otherwise the body is empty even if token was assigned
         * directly.
         */
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // A fresh list per call, so calling buildEntity twice gives two independent entities
            // with the same content.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; the token goes in the form body only.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
