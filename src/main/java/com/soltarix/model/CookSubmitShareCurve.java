/*
 * Describes one request and its reply: Input holds token, uid, cookbookId and cookingRecordId, and
 * buildEntity posts only the fields whose setters have run, as a UTF-8 url-encoded form. The outer
 * class is filled from the JSON reply by Gson and exposes code, message and a data object holding
 * an int result. The Input fields are private, so outside code reaches them through the setters,
 * which also mark them for sending.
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

public class CookSubmitShareCurve extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    /**
     * Null until the reply carries data; read result only after checking it.
     */
    @SerializedName("data")
    public CookSubmitShareCurveData data;

    @SerializedName("message")
    public String message = "";

    public CookSubmitShareCurve() {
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

    public CookSubmitShareCurveData getData() {
        return data;
    }

    public void setData(CookSubmitShareCurveData data) {
        this.data = data;
    }

    public static class CookSubmitShareCurveData extends ApiObject {
        @SerializedName("result")
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        private String token;
        @SerializedName("uid")
        private int uid;
        @SerializedName("cookbookId")
        private int cookbookId;
        @SerializedName("cookingRecordId")
        private int cookingRecordId;

        /**
         * Whether buildEntity includes a field depends on the presence of its key, not its value.
         * An int field left unset is omitted rather than sent as 0.
         */
        HashMap<String, Integer> inputSet = new HashMap();

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
            inputSet.put("uid", 1);
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId", 1);
        }

        public int getCookingRecordId() {
            return cookingRecordId;
        }

        public void setCookingRecordId(int cookingRecordId) {
            this.cookingRecordId = cookingRecordId;
            inputSet.put("cookingRecordId", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Pairs are appended in the order token, uid, cookbookId, cookingRecordId. For
            // example, setCookingRecordId(5) and setUid(3) give uid=3&cookingRecordId=5.
            List<BasicNameValuePair> params = new LinkedList();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("uid")) {
                params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
            }
            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            if (inputSet.containsKey("cookingRecordId")) {
                params.add(new BasicNameValuePair("cookingRecordId", String.valueOf(cookingRecordId)));
            }
            // An empty list yields an empty body rather than an error.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null, leaving buildEntity as the only carrier of these fields.
            return null;
        }
    }
}
