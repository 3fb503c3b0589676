/*
 * Represents the reply to a call that sends a token with openid and unionid, whose data object
 * holds a single integer result. It also holds the request Input, which builds those three values
 * into a UTF-8 form body. Input's setters both assign the field and mark its key, and buildEntity
 * adds only the marked keys, in token, openid, unionid order.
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

public class UserGetWXList extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetWXListData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UserGetWXListData getData() {
        return data;
    }

    public void setData(UserGetWXListData data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class UserGetWXListData extends ApiObject {

        /**
         * This is a primitive int, so a data object without result leaves it at 0, which cannot be
         * told apart from an explicit 0.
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

        @SerializedName("token")
        public String token;

        @SerializedName("openid")
        public String openid;

        @SerializedName("unionid")
        public String unionid;

        /**
         * Shared between the setters and buildEntity. Assigning the public fields directly skips
         * this map, so a value written as input.openid = x is not sent.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
            inputSet.put("openid", 1);
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
            inputSet.put("unionid", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("openid")) {
                params.add(new BasicNameValuePair("openid", String.valueOf(openid)));
            }
            if (inputSet.containsKey("unionid")) {
                params.add(new BasicNameValuePair("unionid", String.valueOf(unionid)));
            }
            UrlEncodedFormEntity entity = null;
            // The entity is built fresh on each call from the current field values, so calling it
            // again after another setter picks up the change.
            entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;
        }
    }
}
