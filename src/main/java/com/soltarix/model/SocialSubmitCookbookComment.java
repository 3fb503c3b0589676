/*
 * Carries a request to add a comment to a cookbook, and the reply to it. Input holds four form
 * fields, and each setter both stores its value and records the field name in inputSet.
 * buildEntity sends only the recorded fields, in the order token, content, cookbookId,
 * uidSerialize, as a UTF-8 URL-encoded form. The outer class and SocialSubmitCookbookCommentData
 * take the JSON reply: code, message and the nested result.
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
 * 菜谱评论的添加
 *
 */
public class SocialSubmitCookbookComment extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Mapped to the JSON key "data" even though the Java name differs, so the annotation alone
     * decides what is read; renaming this field changes nothing on the wire.
     */
    @SerializedName("data")
    public SocialSubmitCookbookCommentData cookbookCommentData;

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

    public SocialSubmitCookbookCommentData getCookbookCommentData() {
        return cookbookCommentData;
    }

    public void setCookbookCommentData(SocialSubmitCookbookCommentData cookbookCommentData) {
        this.cookbookCommentData = cookbookCommentData;
    }

    /**
     * 定义输入参数类
     */
    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        public String token;
        @SerializedName("content")
        public String content;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("uidSerialize")
        public String uidSerialize;


        /**
         * Names of fields given through setters; only the presence of a key matters. A public
         * field written directly, without its setter, is left out of the request.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();


        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
            inputSet.put("content", 1);
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId", 1);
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
         * For example, setContent("Nice") followed by setCookbookId(7) gives the body
         * content=Nice&cookbookId=7. An unset token adds nothing at all, not even an empty value.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

            if (inputSet.containsKey("token")) {
                // A null passed to setToken is sent as the text "null", because String.valueOf
                // turns a null reference into that word.
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("content")) {
                params.add(new BasicNameValuePair("content", String.valueOf(content)));
            }
            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            if (inputSet.containsKey("uidSerialize")) {
                params.add(new BasicNameValuePair("uidSerialize", String.valueOf(uidSerialize)));
            }

            // The charset name given here sets how the comment text is percent-encoded; for
            // example, a space in the content becomes "+".
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;

        }

    }

    /**
     * 定义输出Response类
     */
    public static class SocialSubmitCookbookCommentData extends ApiObject {
        /**
         * Stays 0 when the nested "data" object has no "result" key.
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
