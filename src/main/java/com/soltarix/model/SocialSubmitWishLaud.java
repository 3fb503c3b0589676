/*
 * Carries the reply to liking a wish and builds the request that performs it. Gson fills code,
 * message and the nested data.result from the reply. Input takes a token and a wishId, and each
 * setter flags its field in inputSet. buildEntity emits a UTF-8 url-encoded form with only the
 * flagged fields, token first and wishId second.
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
 * 为心愿点赞
 */
public class SocialSubmitWishLaud extends ApiObject {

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
     * Null until the reply provides data or setData is called.
     */
    @SerializedName("data")
    public SocialSubmitWishLaudData data;

    public SocialSubmitWishLaudData getData() {
        return data;
    }

    public void setData(SocialSubmitWishLaudData data) {
        this.data = data;
    }

    public static class SocialSubmitWishLaudData extends ApiObject {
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
            // Flagging the key means a wishId of 0 is sent when it is set explicitly, but omitted
            // when the setter never ran.
            inputSet.put("wishId", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // For example, setWishId(12) and then setToken("t") give token=t&wishId=12. If only
            // setWishId ran, the body is wishId=12.
            List<BasicNameValuePair> pairList = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                pairList.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("wishId")) {
                pairList.add(new BasicNameValuePair("wishId", String.valueOf(wishId)));
            }
            // The pairs are encoded as UTF-8; with neither setter called, the body is empty.
            return new UrlEncodedFormEntity(pairList, "utf-8");
        }
    }
}
