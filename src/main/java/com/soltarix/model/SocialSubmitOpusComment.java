/*
 * Prepares the request for adding a comment to a piece of work, and holds the reply. Each Input
 * setter stores its value and records the field name in inputSet. buildEntity then emits only
 * those fields, in the order token, opusId, content, uidSerialize, as a UTF-8 URL-encoded form.
 * The outer class and SocialSubmitOpusCommentData take code, message and result from the JSON
 * reply.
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
 * 作品评论的添加
 *
 */
public class SocialSubmitOpusComment extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Bound to the JSON key "data" by the annotation, not by the Java name; it stays null if the
     * reply lacks that key.
     */
    @SerializedName("data")
    public SocialSubmitOpusCommentData opusCommentData;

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

    public SocialSubmitOpusCommentData getOpusCommentData() {
        return opusCommentData;
    }

    public void setOpusCommentData(SocialSubmitOpusCommentData opusCommentData) {
        this.opusCommentData = opusCommentData;
    }

    /**
     * 定义输入参数类
     */
    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        public String token;
        @SerializedName("opusId")
        public int opusId;
        @SerializedName("content")
        public String content;
        @SerializedName("uidSerialize")
        public String uidSerialize;


        /**
         * Field names set through setters; the stored 1 is never read, only whether the key
         * exists. Writing a public field directly leaves it out of the request.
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
            // Recording the key means an opusId of 0 is still sent when it was set on purpose.
            inputSet.put("opusId", 1);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
            inputSet.put("content", 1);
        }

        public String getUidSerialize() {
            return uidSerialize;
        }

        public void setUidSerialize(String uidSerialize) {
            this.uidSerialize = uidSerialize;
            inputSet.put("uidSerialize", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        /**
         * Example: setToken("t1"), setContent("Yum") and setOpusId(3), called in that order,
         * produce token=t1&opusId=3&content=Yum, following the order of the checks below.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("opusId")) {
                params.add(new BasicNameValuePair("opusId", String.valueOf(opusId)));
            }
            if (inputSet.containsKey("content")) {
                // A null content is turned into the text "null" by String.valueOf and sent as that
                // word.
                params.add(new BasicNameValuePair("content", String.valueOf(content)));
            }
            if (inputSet.containsKey("uidSerialize")) {
                params.add(new BasicNameValuePair("uidSerialize", String.valueOf(uidSerialize)));
            }

            // Percent-encodes the comment text as UTF-8 bytes, so characters outside ASCII survive
            // the form encoding.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;

        }

    }

    /**
     * 定义输出Response类
     */
    public static class SocialSubmitOpusCommentData extends ApiObject {
        /**
         * Taken from "result" within "data"; it defaults to 0 when absent.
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
