/*
 * Parses the reply to posting a reply under a cookbook comment and builds the form that posts it.
 * Gson fills code, message and data.result. Input gathers token, content, cookbookId and
 * cookbookCommentId, with each setter noting its field in inputSet. buildEntity sends only the
 * noted fields, in the order token, content, cookbookId, cookbookCommentId, as a UTF-8 url-encoded
 * form.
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
 * 发表菜谱评论回复
 */
public class SocialsubmitCookbookCommentReply extends ApiObject {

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
    public SocialsubmitCookbookCommentReplyData data;

    public SocialsubmitCookbookCommentReplyData getData() {
        return data;
    }

    public void setData(SocialsubmitCookbookCommentReplyData data) {
        this.data = data;
    }

    public static class SocialsubmitCookbookCommentReplyData extends ApiObject {
        /**
         * Stays 0 when data carries no result key.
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

        @SerializedName("content")
        public String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
            inputSet.put("content", 1);
        }

        @SerializedName("cookbookId")
        public int cookbookId;

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            // The mark separates an id explicitly set to 0, which is sent, from one never set,
            // which is left out.
            inputSet.put("cookbookId", 1);
        }

        @SerializedName("cookbookCommentId")
        public int cookbookCommentId;

        public int getCookbookCommentId() {
            return cookbookCommentId;
        }

        public void setCookbookCommentId(int cookbookCommentId) {
            this.cookbookCommentId = cookbookCommentId;
            inputSet.put("cookbookCommentId", 1);
        }

        @Override
        public String buildParams() {
            // Returns null; every field is sent through buildEntity instead.
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // For example, setToken("t"), setContent("nice"), setCookbookId(3) and
            // setCookbookCommentId(40) give
            // token=t&content=nice&cookbookId=3&cookbookCommentId=40.
            List<BasicNameValuePair> pairList = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                pairList.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("content")) {
                // Content set to null goes out as the text null, since the key is present and
                // String.valueOf renders null that way.
                pairList.add(new BasicNameValuePair("content", String.valueOf(content)));
            }
            if (inputSet.containsKey("cookbookId")) {
                pairList.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            if (inputSet.containsKey("cookbookCommentId")) {
                pairList.add(new BasicNameValuePair("cookbookCommentId", String.valueOf(cookbookCommentId)));
            }
            // Non-ASCII content is percent-encoded from its UTF-8 bytes.
            return new UrlEncodedFormEntity(pairList, "utf-8");
        }
    }
}
