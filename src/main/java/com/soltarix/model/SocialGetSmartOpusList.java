/*
 * Models a tag-driven, paged opus-list request and its reply. Input records each setter's
 * parameter name in inputSet. buildEntity turns only the recorded parameters into a UTF-8
 * URL-encoded form body, reading current field values, so setters must run first. On the reply
 * side, Gson maps the JSON code, message and data keys. data carries the opus nodes plus a count
 * and several descriptive tag values.
 */
package com.soltarix.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Gson fills code, message and data from reply keys of the same names. code and message default to
 * 0 and empty text for objects made with new, and data is null until filled.
 */
public class SocialGetSmartOpusList extends ApiObject {
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    @SerializedName("data")
    public SocialGetSmartOpusListData data;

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

    public SocialGetSmartOpusListData getData() {
        return data;
    }

    public void setData(SocialGetSmartOpusListData data) {
        this.data = data;
    }

    /**
     * Besides nodes and totalCount, the reply can carry type, tag, tagId, tagImage, date and tips.
     * Those six are private and are reached only through their getters and setters, while nodes
     * and totalCount are also public fields.
     */
    public static class SocialGetSmartOpusListData extends ApiObject {
        @SerializedName("nodes")
        public ArrayList<Common.Opus> nodes = new ArrayList<>();
        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("type")
        private int type;
        @SerializedName("tag")
        private String tag;
        @SerializedName("tagId")
        private int tagId;
        @SerializedName("tagImage")
        private String tagImage;
        @SerializedName("date")
        private String date;
        @SerializedName("tips")
        private String tips;


        public ArrayList<Common.Opus> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.Opus> nodes) {
            this.nodes = nodes;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagImage() {
            return tagImage;
        }

        public void setTagImage(String tagImage) {
            this.tagImage = tagImage;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }


    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Only keys are checked in buildEntity. page and pageSize store their own value and the
         * other setters store 1; either way the value has no effect on what is sent.
         */
        HashMap<String, Object> inputSet = new HashMap<>();
        @SerializedName("page")
        public int page;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("tagId")
        public int tagId;
        @SerializedName("token")
        public String token;
        @SerializedName("cookbookType")
        public int cookbookType;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            inputSet.put("page", page);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", pageSize);
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
            inputSet.put("tagId", 1);
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public int getCookbookType() {
            return cookbookType;
        }

        public void setCookbookType(int cookbookType) {
            this.cookbookType = cookbookType;
            inputSet.put("cookbookType", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Logs a start marker, and later an end marker, under tag dd in the Android error log.
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> params = new LinkedList<>();
            if (inputSet.containsKey("page"))
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            if (inputSet.containsKey("pageSize"))
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            if (inputSet.containsKey("tagId"))
                params.add(new BasicNameValuePair("tagId", String.valueOf(tagId)));
            if (inputSet.containsKey("token"))
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            if (inputSet.containsKey("cookbookType"))
                params.add(new BasicNameValuePair("cookbookType", String.valueOf(cookbookType)));
            Log.e("dd", "buildEntity: 1");
            // UrlEncodedFormEntity percent-encodes names and values with UTF-8 and marks the body
            // as form-urlencoded. The declared UnsupportedEncodingException comes from this
            // charset argument.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            return null;
        }
    }
}
