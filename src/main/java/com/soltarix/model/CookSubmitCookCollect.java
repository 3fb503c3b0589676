/*
 * Models collecting a cookbook from the cooking feature. Input sends token and cookbookId as a
 * UTF-8 form body. The reply's code, message and data map onto this class and
 * CookSubmitCookCollectData through Gson, the data holding a single int result. Each setter marks
 * its field in inputSet and buildEntity includes only marked fields, so both setters should run
 * before the entity is built. data is created eagerly, so its result reads 0 until a reply fills
 * it.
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
 * 作菜功能中收藏菜谱
 */
public class CookSubmitCookCollect extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Eager default keeps getData() non-null on a new object.
     */
    @SerializedName("data")
    public CookSubmitCookCollectData data = new CookSubmitCookCollectData();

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

    public CookSubmitCookCollectData getData() {
        return data;
    }

    public void setData(CookSubmitCookCollectData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("cookbookId")
        private int cookbookId;
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        /**
         * Declared after the token accessors, but field initializers run before any setter can be
         * called, so setToken always finds the map created.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId", 1);

        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();


            // token is emitted before cookbookId regardless of setter order; setting only
            // cookbookId 12 gives the body cookbookId=12.
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));

            }

            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));

            }


            return new UrlEncodedFormEntity(params, "utf-8");

        }

    }


    public static class CookSubmitCookCollectData extends ApiObject {


        /**
         * Stays 0 when the reply omits result, so a 0 can't be told apart from a missing value.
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
}
