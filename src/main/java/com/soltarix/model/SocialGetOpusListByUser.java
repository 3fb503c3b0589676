/*
 * Models one paged opus-list request and its JSON reply. Input collects form parameters and turns
 * them into a UTF-8 URL-encoded body. The outer class and its nested data class receive the reply
 * through Gson's @SerializedName mappings. Each Input setter stores its value in a field and
 * records the parameter's name in inputSet. buildEntity then sends only the recorded parameters,
 * reading the fields at that moment. Setters must therefore run before buildEntity, and a
 * parameter never set is left out rather than sent as 0 or null.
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
 * code and message start as 0 and empty text for objects built with new. data stays null until it
 * is set or filled from the reply's data key.
 */
public class SocialGetOpusListByUser extends ApiObject {
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    @SerializedName("data")
    public SocialGetOpusListByUserData data;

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

    public SocialGetOpusListByUserData getData() {
        return data;
    }

    public void setData(SocialGetOpusListByUserData data) {
        this.data = data;
    }

    /**
     * Holds one page of results in nodes. totalCount is read from its own key and is not derived
     * from nodes.size().
     */
    public static class SocialGetOpusListByUserData extends ApiObject {
        @SerializedName("nodes")
        public ArrayList<Common.Opus> nodes = new ArrayList<>();
        @SerializedName("totalCount")
        public int totalCount;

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
    }


    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Keys mark which setters were called. Only containsKey is ever checked, so the stored
         * value (the page number, or just 1) has no effect on the output.
         */
        HashMap<String, Object> inputSet = new HashMap<>();
        @SerializedName("page")
        public int page;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("uid")
        public int uid;
        @SerializedName("token")
        public String token;
        @SerializedName("searchKey")
        public String searchKey;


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

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
            inputSet.put("uid", 1);
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            inputSet.put("searchKey", 1);
        }

        /**
         * Adds one name=value pair per recorded key, in the fixed order page, pageSize, uid,
         * token, searchKey. For example, setPage(2) then setUid(7) gives page=2&uid=7. An int that
         * was set to 0 is still sent as 0. A token or searchKey set to null is sent as the text
         * null.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Writes a marker to the Android error log under tag dd before the parameters are
            // gathered and again after.
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> params = new LinkedList<>();
            if (inputSet.containsKey("page"))
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            if (inputSet.containsKey("pageSize"))
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            if (inputSet.containsKey("uid"))
                params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
            if (inputSet.containsKey("token"))
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            if (inputSet.containsKey("searchKey"))
                params.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));
            Log.e("dd", "buildEntity: 1");
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; every parameter here goes through buildEntity instead.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }

}
