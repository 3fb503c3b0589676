/*
 * Parses the reply to a new wish submission and builds the form request for it. The outer class
 * and its nested data class are filled by Gson from the reply's code, message and data.result
 * keys. The nested Input holds token, title, ingredient and remark. Each setter stores its value
 * and records the field name in inputSet, and buildEntity later sends exactly the recorded fields
 * as a UTF-8 url-encoded form.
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
 * 提交新的心愿
 */
public class SocialSubmitWish extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Defaults to an empty string rather than null, so reading it is defined when the reply omits
     * message.
     */
    @SerializedName("message")
    public String message = "";

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Stays null until the reply carries a data object or setData is called.
     */
    @SerializedName("data")
    public SocialSubmitWishData data;

    public SocialSubmitWishData getData() {
        return data;
    }

    public void setData(SocialSubmitWishData data) {
        this.data = data;
    }

    public static class SocialSubmitWishData extends ApiObject {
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
            // Only the key matters; the Integer 1 is never read. A second call overwrites the
            // token and leaves a single entry.
            inputSet.put("token", 1);
        }

        @SerializedName("title")
        public String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
            inputSet.put("title", 1);
        }

        @SerializedName("ingredient")
        public String ingredient;

        public String getIngredient() {
            return ingredient;
        }

        public void setIngredient(String ingredient) {
            this.ingredient = ingredient;
            inputSet.put("ingredient", 1);
        }

        @SerializedName("remark")
        public String remark;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
            inputSet.put("remark", 1);
        }

        @Override
        public String buildParams() {
            // Returns null; all request fields travel in the form body built below.
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Fields are added in declaration order. For example, setTitle("soup") and then
            // setToken("t1") give token=t1&title=soup, and remark is left out because its setter
            // never ran.
            List<BasicNameValuePair> pairList = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                pairList.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("title")) {
                // A title set to null is sent as the four letters null, since String.valueOf turns
                // a null reference into that text.
                pairList.add(new BasicNameValuePair("title", String.valueOf(title)));
            }
            if (inputSet.containsKey("ingredient")) {
                pairList.add(new BasicNameValuePair("ingredient", String.valueOf(ingredient)));
            }
            if (inputSet.containsKey("remark")) {
                pairList.add(new BasicNameValuePair("remark", String.valueOf(remark)));
            }
            // Values are percent-encoded as UTF-8 bytes, and a space becomes a plus sign, so an
            // ingredient of "two eggs" is sent as two+eggs.
            return new UrlEncodedFormEntity(pairList, "utf-8");
        }
    }
}
