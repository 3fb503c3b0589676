/*
 * Models the reply to posting a comment on a wish and builds its form request. Gson reads code,
 * message and data.result into the response classes, while Input gathers token, wishId, content,
 * uidSerialize and isThink. Each setter marks its field name in inputSet. buildEntity walks the
 * five fields in a fixed order and turns only the marked ones into UTF-8 form pairs, so integer
 * fields left unset are omitted instead of being sent as 0.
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
 * 提交心愿回复
 */
public class SocialSubmitWishComment extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    @SerializedName("message")
    public String message = "";

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Null until the reply supplies data or setData is called.
     */
    @SerializedName("data")
    public SocialSubmitWishCommentData data;

    public SocialSubmitWishCommentData getData() {
        return data;
    }

    public void setData(SocialSubmitWishCommentData data) {
        this.data = data;
    }

    public static class SocialSubmitWishCommentData extends ApiObject {
        /**
         * Stays 0 when the reply's data object has no result key.
         */
        @SerializedName("result")
        public int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {

        // keys of the fields set through setters; only these are sent
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
        @SerializedName("token")
        public String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @SerializedName("wishId")
        public int wishId;

        public int getWishId() {
            return wishId;
        }

        public void setWishId(int wishId) {
            this.wishId = wishId;
            // The mark is what lets a wishId of 0 be sent. An int that was set to 0 and one that
            // was never set look the same, and only inputSet tells them apart.
            inputSet.put("wishId", 1);
        }

        @SerializedName("content")
        public String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
            inputSet.put("content", 1);
        }

        @SerializedName("uidSerialize")
        public String uidSerialize;

        public String getUidSerialize() {
            return uidSerialize;
        }

        public void setUidSerialize(String uidSerialize) {
            this.uidSerialize = uidSerialize;
            inputSet.put("uidSerialize", 1);
        }

        @SerializedName("isThink")
        public int isThink;

        public int getIsThink() {
            return isThink;
        }

        public void setIsThink(int isThink) {
            this.isThink = isThink;
            // Marked like the other fields, so an isThink explicitly set to 0 is still sent as
            // isThink=0.
            inputSet.put("isThink", 1);
        }

        @Override
        public String buildParams() {
            // Returns null; the request's fields are supplied only through buildEntity.
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // For example, setToken("t"), setWishId(7), setContent("hi") and setIsThink(1) give
            // token=t&wishId=7&content=hi&isThink=1. uidSerialize is skipped because its setter
            // never ran.
            List<BasicNameValuePair> pairList = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                pairList.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("wishId")) {
                pairList.add(new BasicNameValuePair("wishId", String.valueOf(wishId)));
            }
            if (inputSet.containsKey("content")) {
                pairList.add(new BasicNameValuePair("content", String.valueOf(content)));
            }
            if (inputSet.containsKey("uidSerialize")) {
                // A uidSerialize set to null is still marked and goes out as the text null.
                pairList.add(new BasicNameValuePair("uidSerialize", String.valueOf(uidSerialize)));
            }
            if (inputSet.containsKey("isThink")) {
                pairList.add(new BasicNameValuePair("isThink", String.valueOf(isThink)));
            }
            // An empty pair list still yields a valid, empty form body.
            return new UrlEncodedFormEntity(pairList, "utf-8");
        }
    }
}
