/*
 * Holds the reply to deleting a wish and builds the form request for the deletion. Gson reads
 * code, message and data.result into these classes. Input carries a token and a wishId, each
 * setter noting its key in inputSet. buildEntity turns the noted fields into a UTF-8 url-encoded
 * body, token before wishId, and leaves out any field whose setter never ran.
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
 * 删除自己的心愿
 */
public class SoicalDeleteWish extends ApiObject {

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
     * Null until the reply provides a data object or setData is called.
     */
    @SerializedName("data")
    public SoicalDeleteWishData data;

    public SoicalDeleteWishData getData() {
        return data;
    }

    public void setData(SoicalDeleteWishData data) {
        this.data = data;
    }

    public static class SoicalDeleteWishData extends ApiObject {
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

        @SerializedName("wishId")
        public int wishId;

        public int getWishId() {
            return wishId;
        }

        public void setWishId(int wishId) {
            this.wishId = wishId;
            // The key is stored once however often the setter runs, and the field keeps the last
            // value given.
            inputSet.put("wishId", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // For example, setToken("t") and setWishId(5) give token=t&wishId=5. Calling
            // setWishId(5) and then setWishId(6) sends wishId=6 just once.
            List<BasicNameValuePair> pairList = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                pairList.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("wishId")) {
                pairList.add(new BasicNameValuePair("wishId", String.valueOf(wishId)));
            }
            // With neither setter called, the list is empty and the body is an empty form.
            return new UrlEncodedFormEntity(pairList, "utf-8");
        }
    }
}
