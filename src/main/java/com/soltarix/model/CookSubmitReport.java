/*
 * Models one form-post call: Input gathers token, content and cookbookCommentId through setters
 * that also note each name in inputSet. buildEntity turns only the noted fields into a UTF-8
 * url-encoded body. The outer class receives the JSON reply through Gson as code, message and a
 * data object whose single field is verifyResult.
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

public class CookSubmitReport extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    @SerializedName("data")
    public CookSubmitReportData data;

    @SerializedName("message")
    public String message = "";

    public CookSubmitReport() {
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

    public CookSubmitReportData getData() {
        return data;
    }

    public void setData(CookSubmitReportData data) {
        this.data = data;
    }

    public static class CookSubmitReportData extends ApiObject {
        @SerializedName("verifyResult")
        private int verifyResult;

        public int getVerifyResult() {
            return verifyResult;
        }

        public void setVerifyResult(int verifyResult) {
            this.verifyResult = verifyResult;
        }
    }
    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        private String token;

        @SerializedName("content")
        private String content;

        @SerializedName("cookbookCommentId")
        private int cookbookCommentId;

        /**
         * Records which setters ran. A second call to the same setter keeps one key, so each field
         * is sent at most once, with its latest value.
         */
        HashMap<String, Integer> inputSet = new HashMap();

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

        public int getCookbookCommentId() {
            return cookbookCommentId;
        }

        public void setCookbookCommentId(int cookbookCommentId) {
            this.cookbookCommentId = cookbookCommentId;
            inputSet.put("cookbookCommentId", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Order on the wire is token, cookbookCommentId, content, which differs from the
            // declaration order. setContent(null) still adds the pair, because String.valueOf
            // turns a null reference into the text null.
            List<BasicNameValuePair> params = new LinkedList();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("cookbookCommentId")) {

                params.add(new BasicNameValuePair("cookbookCommentId", String.valueOf(cookbookCommentId)));
            }
            if (inputSet.containsKey("content")) {
                params.add(new BasicNameValuePair("content", String.valueOf(content)));
            }
            // Form encoding turns spaces into plus signs and escapes other reserved characters, so
            // content "tasty dish" goes out as content=tasty+dish.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            return null;
        }
    }


}
