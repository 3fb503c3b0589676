/*
 * Models a paged fetch of footprint entries with an optional search key: the request side and the
 * reply side. Input holds token, page, pageSize and searchKey and encodes the ones set through
 * setters into a UTF-8 form body. The reply side maps the JSON keys code and message, plus a data
 * object with totalCount and a list of Common.CollectCook. The setters and buildEntity share one
 * map of touched keys, so a field is sent only after its setter has been called.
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

public class UserGetFootprintList extends ApiObject {

    /**
     * code defaults to 0 and message to an empty string until something assigns them.
     */
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetFootprintListData data;

    public void setCode(int _code){
        code = _code;
    }
    public int getCode(){
        return  code;
    }

    public void setMessage(String _message){
        message = _message;
    }
    public String getMessage(){
        return  message;
    }
    public UserGetFootprintListData getData() {
        return data;
    }
    public void setData(UserGetFootprintListData data) {
        this.data = data;
    }

    public static class UserGetFootprintListData extends ApiObject{
        @SerializedName("totalCount")
        public int totalCount;

        /**
         * nodes is an empty list on a newly constructed object, so getNodes returns an empty list
         * there rather than null.
         */
        @SerializedName("nodes")
        public List<Common.CollectCook> nodes = new ArrayList<Common.CollectCook>();

        public int getTotalCount() {
            return totalCount;
        }
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        public List<Common.CollectCook> getNodes() {
            return nodes;
        }
        public void setNodes(List<Common.CollectCook> nodes) {
            this.nodes = nodes;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;

        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("searchKey")
        public String searchKey;

        /**
         * Holds the keys of the fields set through setters, always with the value 1. Repeated
         * calls keep one key, so each field is sent at most once.
         */
        HashMap<String,Integer> inputSet = new HashMap<String,Integer>();
        public String getToken(){return token;}
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token",1);
        }

        public int getPage() {
            return page;
        }
        public void setPage(int page) {
            this.page = page;
            inputSet.put("page", 1);
        }
        public int getPageSize() {
            return pageSize;
        }
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", 1);
        }
        public String getSearchKey() {
            return searchKey;
        }
        /**
         * An empty string still marks searchKey as set, so it is sent as searchKey with no value
         * rather than being left out.
         */
        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            inputSet.put("searchKey", 1);
        }

        /**
         * Adds pairs in the order token, page, pageSize, searchKey, each only if marked. The form
         * entity encodes the values, so setSearchKey("a b") with setPage(1) gives
         * page=1&searchKey=a+b. A null searchKey or token passed to its setter goes out as the
         * text null, through String.valueOf.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if (inputSet.containsKey("searchKey")) {
                params.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Always returns null; no string form of the parameters is produced.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
