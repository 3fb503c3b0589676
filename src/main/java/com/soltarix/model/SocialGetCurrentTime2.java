/*
 * Posts an empty form and keeps only the status code and message of the reply, exposed through the
 * outer getters. The nested data class declares no fields of its own.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * The server's current time (/Public/getThisTime), posted as a separate event.
 */
public class SocialGetCurrentTime2 extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public SocialGetCurrentTime2Data data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public SocialGetCurrentTime2Data getData() {
        return data;
    }

    public void setData(SocialGetCurrentTime2Data data) {
        this.data = data;
    }

    /**
     * There are no fields here, so the values inside the reply's data object are not read into
     * this class.
     */
    public static class SocialGetCurrentTime2Data extends ApiObject {
    }

    /**
     * Sends an empty form.
     */
    public static class Input implements Common.HttpEntityBuilder {
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // The list is never filled, so the entity is always an empty form; the charset name
            // still makes the constructor declare UnsupportedEncodingException.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; there are no parameters to put in a string.
            return null;
        }
    }
}
