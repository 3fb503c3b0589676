/*
 * Maps the reply to a paged request for all chef users and builds that request's form body. Gson
 * fills code, message and data, and data holds a totalCount plus a list of Common.MasterUser
 * nodes. The nested Input takes page, pageSize and token through setters that log each name into
 * inputSet. buildEntity then turns only the logged names into a UTF-8 URL-encoded form, so unset
 * parameters are omitted rather than sent as zero or empty.
 */
package com.soltarix.model;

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
 * 获取全部厨师信息
 */

public class SocialGetAllMasterUser extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Null when the reply has no data key, unlike nodes inside it, which starts as an empty list.
     */
    @SerializedName("data")
    public SocialGetAllMasterUserData data;

    public SocialGetAllMasterUser() {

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

    public SocialGetAllMasterUserData getData() {
        return data;
    }

    public void setData(SocialGetAllMasterUserData data) {
        this.data = data;
    }

    public static class SocialGetAllMasterUserData extends ApiObject {
        /**
         * Read from its own key and not derived from nodes, so it need not match nodes.size().
         */
        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("nodes")
        public List<Common.MasterUser> nodes = new ArrayList<Common.MasterUser>();

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<Common.MasterUser> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.MasterUser> nodes) {
            this.nodes = nodes;
        }
    }


    /**
     * Parameters reach the body only through their setters, because buildEntity checks inputSet
     * and not whether a field holds a non-default value.
     */
    public static class Input implements Common.HttpEntityBuilder {

        /**

         分页起始页

         */
        @SerializedName("page")
        public int page;

        /**

         每页记录数

         */
        @SerializedName("pageSize")
        public int pageSize;

        /**

         token

         */
        @SerializedName("token")
        public String token;


        /**
         * Key presence alone decides inclusion; the value 1 is never read.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        public Input() {

        }

        public int getPage() {
            return this.page;
        }

        public void setPage(int _page) {
            this.page = _page;
            inputSet.put("page", 1);
        }

        public int getPageSize() {
            return this.pageSize;
        }

        public void setPageSize(int _pageSize) {
            this.pageSize = _pageSize;
            inputSet.put("pageSize", 1);
        }

        public String getToken() {
            return this.token;
        }

        public void setToken(String _token) {
            this.token = _token;
            inputSet.put("token", 1);
        }

        /**
         * Returns null, so no query-string form of these parameters exists here.
         */
        public String buildParams() {
            return null;
        }

        /**
         * Order is always page, pageSize, token; for example setPage(2) and setPageSize(20) with
         * no token produce page=2&pageSize=20.
         */
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("page"))
                nvps.add(new BasicNameValuePair("page", String.valueOf(page)));
            if (inputSet.containsKey("pageSize"))
                nvps.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            // String.valueOf turns a token set to null into the four-letter text null, which is
            // then sent as that text.
            if (inputSet.containsKey("token"))
                nvps.add(new BasicNameValuePair("token", String.valueOf(token)));
            UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(nvps, "utf-8");
            return urlEntity;
        }
    }
}
