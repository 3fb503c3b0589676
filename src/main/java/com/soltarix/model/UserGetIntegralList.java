/*
 * Maps the JSON reply of an integral-list request and builds the form body for that request. Gson
 * fills the outer object from the keys code, message and data. The data object carries a page of
 * Common.Integral nodes, a total count, a link string and a total integral. The nested Input takes
 * token, page and pageSize through its setters, and each setter also records its key in a shared
 * set. buildEntity then writes only the recorded keys into a UTF-8 URL-encoded form, so a value
 * assigned straight to a public field is never sent.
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

public class UserGetIntegralList extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    public void setCode(int _code) {
        code = _code;
    }
    public int getCode() {
        return code;
    }

    @SerializedName("message")
    public String message = "";

    public void setMessage(String _message) {
        message = _message;
    }
    public String getMessage() {
        return message;
    }

    @SerializedName("data")
    public UserGetIntegralListData data;

    public UserGetIntegralListData getData() {
        return data;
    }

    public void setData(UserGetIntegralListData data) {
        this.data = data;
    }

    public static class UserGetIntegralListData extends ApiObject {
        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("linkUrl")
        public String linkUrl;

        public int getTotalCount() {
            return totalCount;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        @SerializedName("nodes")
        public List<Common.Integral> nodes = new ArrayList<Common.Integral>();

        public List<Common.Integral> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.Integral> nodes) {
            this.nodes = nodes;
        }

        @SerializedName("totalIntegral")
        public int totalIntegral;

        public int getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(int totalIntegral) {
            this.totalIntegral = totalIntegral;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        public String token;
        public String getToken() {
            return token;
        }
        public void setToken(String token) {
            this.token = token;
            // Marks token as supplied. The stored 1 is never read, because buildEntity checks only
            // whether the key is present.
            inputSet.put("token",1);
        }
        @SerializedName("page")
        public int page;
        public int getPage() {
            return page;
        }
        public void setPage(int page) {
            this.page = page;
            inputSet.put("page",1);
        }
        @SerializedName("pageSize")
        public int pageSize;
        public int getPageSize() {
            return pageSize;
        }
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize",1);
        }

        /**
         * Holds the keys of parameters that went through a setter. Calling a setter twice keeps
         * one key, so the parameter is still sent only once.
         */
        HashMap<String, Integer> inputSet = new HashMap<String,Integer>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {

            // A LinkedList keeps insertion order, so the body lists token, then page, then
            // pageSize, and skips any that were not set. With none set, the entity has an empty
            // body.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if(inputSet.containsKey("token"))
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            if(inputSet.containsKey("page"))
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            if(inputSet.containsKey("pageSize"))
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));

            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Supplies no query string. The parameters travel in the body that buildEntity
            // returns.
            return null;
        }
    }
}
