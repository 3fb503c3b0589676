/*
 * Requests a cookbook count using only a token and receives a reply whose data has totalCount and
 * collectionCount. Input.setToken records the token in inputSet. buildEntity emits it as the sole
 * form pair in a UTF-8 url-encoded body, or an empty body if setToken was never called.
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

public class CookgetCookbookCount extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    @SerializedName("data")
    public CookgetCookbookCountData data = new CookgetCookbookCountData();

    @SerializedName("message")
    public String message = "";

    public CookgetCookbookCount() {
    }

    public void setCode(int _code) {
        this.code = _code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String _message) {
        this.message = _message;
    }

    public String getMessage() {
        return message;
    }

    public CookgetCookbookCountData getData() {
        return data;
    }

    public void setData(CookgetCookbookCountData data) {
        this.data = data;
    }

    public static class CookgetCookbookCountData extends ApiObject {

        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("collectionCount")
        public int collectionCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }
    }
    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        private String token;

        /**
         * Only the key token can appear, and its presence alone decides whether the token is sent.
         */
        HashMap<String, Integer> inputSet = new HashMap();

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList();
            // Calling setToken(null) still marks the field, and String.valueOf then sends it as
            // token=null.
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; callers get the token only through buildEntity.
            return null;
        }
    }
}
