/*
 * Prepares the request that marks a piece of work as liked, and holds the reply. Input's two
 * setters store the opus id and the token and record each name in inputSet. buildEntity sends only
 * the recorded fields, token first and then opusId, as a UTF-8 URL-encoded form. The outer class
 * and SocialSubmitOpusLaudData receive code, message and result from the JSON reply.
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
 * 作品点赞的提交
 *
 */
public class SocialSubmitOpusLaud extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Bound to the JSON key "data"; it stays null when the reply has none.
     */
    @SerializedName("data")
    public SocialSubmitOpusLaudData opusLaudData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SocialSubmitOpusLaudData getOpusLaudData() {
        return opusLaudData;
    }

    public void setOpusLaudData(SocialSubmitOpusLaudData opusLaudData) {
        this.opusLaudData = opusLaudData;
    }

    /**
     * 定义输入参数类
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Declared before token, but buildEntity sends token first; the field order here does not
         * affect the body.
         */
        @SerializedName("opusId")
        public int opusId;
        @SerializedName("token")
        public String token;


        /**
         * Names of fields given through setters; only the presence of a key is read. Without
         * setOpusId, the default 0 is never sent.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();


        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public int getOpusId() {
            return opusId;
        }

        public void setOpusId(int opusId) {
            this.opusId = opusId;
            inputSet.put("opusId", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        /**
         * Example: setOpusId(12) and setToken("t1"), in either order, produce token=t1&opusId=12.
         * With neither called, the body is empty.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

            if (inputSet.containsKey("token")) {
                // A null token becomes the text "null" through String.valueOf and is sent as that
                // word.
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("opusId")) {
                params.add(new BasicNameValuePair("opusId", String.valueOf(opusId)));
            }

            // Encodes the pairs as UTF-8 form data; the declared UnsupportedEncodingException
            // comes from this constructor.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;

        }

    }

    /**
     * 定义输出Response类
     */
    public static class SocialSubmitOpusLaudData extends ApiObject {
        /**
         * Read from "result" inside "data"; it defaults to 0 when absent.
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
