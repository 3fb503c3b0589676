/*
 * Maps the reply to a paged request for cookbooks filed under one tag and builds that request's
 * form body. Gson fills code, message and data, where data holds totalCount and a list of
 * Common.HotCook nodes in private fields that Gson still sets. Input records page, pageSize and
 * tagId in inputSet through its setters. buildEntity encodes only the recorded parameters, reading
 * their values from the fields rather than from the map.
 */
package com.soltarix.model;

import android.util.Log;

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
 * 根据标签获取菜谱列表
 */

public class SocialGetCookbookListByTag extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Left null when the reply carries no data key.
     */
    @SerializedName("data")
    public SocialGetCookbookListByTagData data;

    public SocialGetCookbookListByTag() {

    }


    public void setCode(int _code) {
        this.code = _code;
    }

    public int getCode() {
        return this.code;
    }


    public void setMessage(String _message) {
        this.message = _message;
    }

    public String getMessage() {
        return this.message;
    }

    public SocialGetCookbookListByTagData getData() {
        return data;
    }

    public void setData(SocialGetCookbookListByTagData data) {
        this.data = data;
    }

    /**
     * Unlike the sibling reply types, nodes here has no initial list, so getNodes returns null
     * when the reply omits nodes.
     */
    public static class SocialGetCookbookListByTagData extends ApiObject {
        @SerializedName("totalCount")
        private int totalCount;
        @SerializedName("nodes")
        private List<Common.HotCook> nodes;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<Common.HotCook> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.HotCook> nodes) {
            this.nodes = nodes;
        }
    }


    /**
     * Setters must be used for any parameter to be sent; the public fields alone are not consulted
     * when choosing what to include.
     */
    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("page")
        public int page;

        /**

         每页大小

         */
        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("tagId")
        public int tagId;


        /**
         * Values are stored as Object, and setPage and setPageSize put the real number while
         * setTagId puts 1, yet buildEntity never reads these values and only tests for the keys.
         */
        HashMap<String, Object> inputSet = new HashMap<>();

        public Input() {

        }

        public int getPage() {
            return this.page;
        }

        public void setPage(int _page) {
            this.page = _page;
            inputSet.put("page", _page);
        }

        public int getPageSize() {
            return this.pageSize;
        }

        public void setPageSize(int _pageSize) {
            this.pageSize = _pageSize;
            inputSet.put("pageSize", _pageSize);
        }

        public int getTagId() {
            return this.tagId;
        }

        /**
         * Marks tagId for sending; the map entry is 1 regardless of the id, and the id itself is
         * read from the field at build time.
         */
        public void setTagId(int _tagId) {
            this.tagId = _tagId;
            inputSet.put("tagId", 1);
        }

        /**
         * Returns null, so this request has no query-string form.
         */
        public String buildParams() {
            return null;
        }

        /**
         * Pairs follow the fixed order page, pageSize, tagId; for example setTagId(9) then
         * setPage(3) encode as page=3&tagId=9.
         */
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("page"))
                nvps.add(new BasicNameValuePair("page", String.valueOf(page)));
            if (inputSet.containsKey("pageSize"))
                nvps.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            if (inputSet.containsKey("tagId"))
                nvps.add(new BasicNameValuePair("tagId", String.valueOf(tagId)));
            Log.e("dd", "buildEntity: 1");
            UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(nvps, "utf-8");
            return urlEntity;
        }
    }
}
