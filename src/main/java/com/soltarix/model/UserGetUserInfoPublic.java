/*
 * Parses another user's public profile and builds the request that names that user by uid
 * alongside the caller's token. The reply side holds nickname, signature, images, counts and a
 * follow flag, all filled by Gson from the annotated keys. Input records which setters ran, and
 * buildEntity turns those fields into a UTF-8 url-encoded body, token first.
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
 * Another user's public profile (/User/getUserInfoPublic).
 */
public class UserGetUserInfoPublic extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetUserInfoPublicData data;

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

    public UserGetUserInfoPublicData getData() {
        return data;
    }

    public void setData(UserGetUserInfoPublicData data) {
        this.data = data;
    }

    public static class UserGetUserInfoPublicData extends ApiObject {
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("signature")
        public String signature;
        @SerializedName("image")
        public String image;
        @SerializedName("levelIcon")
        public String levelIcon;
        /**
         * These counts are plain ints. A missing key reads as 0, and a JSON value beyond int range
         * makes Gson reject the reply.
         */
        @SerializedName("cookbookCount")
        public int cookbookCount;
        @SerializedName("opusCount")
        public int opusCount;
        @SerializedName("following")
        public int following;
        @SerializedName("fans")
        public int fans;
        /**
         * An int taken straight from the reply with no conversion to boolean. Absent means 0.
         */
        @SerializedName("isFollow")
        public int isFollow;

        public String getNickName() {
            return nickName;
        }

        public String getSignature() {
            return signature;
        }

        public String getImage() {
            return image;
        }

        public String getLevelIcon() {
            return levelIcon;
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

        public int getIsFollow() {
            return isFollow;
        }
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Tracks which of token and uid have been set; only containsKey is used on it.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("token")
        public String token;

        @SerializedName("uid")
        public int uid;

        /**
         * Marking happens even for a null token, and String.valueOf then sends the text "null".
         */
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public void setUid(int uid) {
            this.uid = uid;
            inputSet.put("uid", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Fixed emission order. For example, setUid(42) then setToken("t") yields
            // token=t&uid=42, and setUid(42) alone yields uid=42.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("uid")) {
                params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; token and uid reach the server only through the entity.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
