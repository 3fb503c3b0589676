/*
 * Models a call that sends no request parameters and gets back one opus entry with an id, an image
 * and a tag. Input.buildEntity always returns an empty UTF-8 form body. Gson fills code, message
 * and data from the JSON keys, and data stays null if the response has no data key.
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
 * Api of Getting HomePage Follow Opus
 */
public class HomeGetHomeFollowOpus extends ApiObject {

    /**
     * Keeps 0 when the JSON has no code key, because the no-argument constructor runs before Gson
     * sets any fields.
     */
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";

    public void setCode(int _code) {
        code = _code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String _message) {
        message = _message;
    }

    public String getMessage() {
        return message;
    }

    public static class Input implements Common.HttpEntityBuilder {
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // No entries are ever added, so every instance produces the same empty form body.
            List<BasicNameValuePair> paramList = new LinkedList<BasicNameValuePair>();
            return new UrlEncodedFormEntity(paramList, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null, so no parameter string is offered alongside the empty entity.
            return null;
        }
    }

    /**
     * Holds a single opus object, not a list. Its fields are private, so code outside can change
     * them only through these setters, while Gson writes the fields directly.
     */
    public static class HomeGetHomeFollowOpusData extends ApiObject {
        public int getOpusId() {
            return opusId;
        }

        public void setOpusId(int opusId) {
            this.opusId = opusId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Left at 0 when the JSON has no opusId key; image and tag are left null in the same case.
         */
        @SerializedName("opusId")
        private int opusId;
        @SerializedName("image")
        private String image;
        @SerializedName("tag")
        private String tag;
    }

    /**
     * Null when the response has no data key, since this field has no default instance.
     */
    @SerializedName("data")
    public HomeGetHomeFollowOpusData data;

    public HomeGetHomeFollowOpusData getData() {
        return data;
    }

    public void setData(HomeGetHomeFollowOpusData data) {
        this.data = data;
    }
}
