/*
 * Maps the JSON reply that reports a user's integral and builds the request body for it. Gson
 * fills code, message and data, where data carries an integer integral and a link string. The
 * nested Input has a single parameter, token, which reaches the form body only after setToken has
 * run.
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

public class UserGetMyIntegral extends ApiObject {
    /**
     * Starts at 0, and message starts non-null, so reading either before a reply is applied does
     * not fail.
     */
    @SerializedName("code")
    public int code = 0;

    public void setCode(int _code) {
        code = _code;
    }
    public int getCode() {
        return code;
    }

    @SerializedName("message")
    public String message = "";

    public void setMessage(String _message) {
        message = _message;
    }
    public String getMessage() {
        return message;
    }

    @SerializedName("data")
    public UserGetMyIntegralData data;

    public UserGetMyIntegralData getData() {
        return data;
    }

    public void setData(UserGetMyIntegralData data) {
        this.data = data;
    }

    public static class UserGetMyIntegralData extends ApiObject {
        @SerializedName("integral")
        private int integral;
        @SerializedName("linkUrl")
        private String linkUrl;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        public String token;
        public String getToken() {
            return token;
        }
        public void setToken(String token) {
            this.token = token;
            // Records the token key. buildEntity looks only at the key, not at the stored 1.
            inputSet.put("token",1);
        }

        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {

            // If setToken was never called, the list stays empty and the entity has an empty body.
            // Otherwise it holds exactly one token pair.
            List<BasicNameValuePair> params = new LinkedList<>();
            if(inputSet.containsKey("token"))
                params.add(new BasicNameValuePair("token", String.valueOf(token)));

            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null, so this request has no query string.
            return null;
        }
    }
}
