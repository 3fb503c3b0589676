/*
 * Posts an empty form and maps the reply onto this class. Unlike the sibling models, the reply's
 * "data" key is bound to a field named currentTimeData, whose object carries a tag string, an
 * integer tag id and an integer type.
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
 * The meal of the server's current time and its tag (/Public/getThisTime).
 */
public class SocialGetCurrentTime extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * The JSON key is "data" even though the field and its accessors use the name currentTimeData;
     * renaming the field does no harm as long as the annotation stays.
     */
    @SerializedName("data")
    public SocialGetCurrentTimeData currentTimeData;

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

    public SocialGetCurrentTimeData getCurrentTimeData() {
        return currentTimeData;
    }

    public void setCurrentTimeData(SocialGetCurrentTimeData currentTimeData) {
        this.currentTimeData = currentTimeData;
    }

    /**
     * tag and tagId arrive as separate keys, so the code does not tie one to the other; each
     * getter returns its field as read.
     */
    public static class SocialGetCurrentTimeData extends ApiObject {
        @SerializedName("tag")
        public String tag;
        @SerializedName("tagId")
        public int tagId;
        @SerializedName("type")
        public int type;

        public String getTag() {
            return tag;
        }

        public int getTagId() {
            return tagId;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Sends an empty form.
     */
    public static class Input implements Common.HttpEntityBuilder {
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // There are no setters and no fields, so every call sends an empty UTF-8 form body.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            return null;
        }
    }
}
