/*
 * Models a paged wallet listing. The reply maps code, message and a data object holding totalCount
 * and a list of Common.CurrencyExchange nodes, and Input builds the token, page and pageSize
 * request form. Input setters record each key they set in inputSet, and buildEntity emits exactly
 * those keys, in token, page, pageSize order, as a UTF-8 url-encoded body.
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

public class UserGetWalletlList extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * The name is qualified with the outer class, but it resolves to the same nested
     * UserGetWalletlListData type declared below.
     */
    @SerializedName("data")
    public UserGetWalletlList.UserGetWalletlListData data;

    public void setCode(int _code) {
        this.code = _code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String _message) {
        this.message = _message;
    }

    public String getMessage() {
        return message;
    }

    public UserGetWalletlList.UserGetWalletlListData getData() {
        return data;
    }

    public void setData(UserGetWalletlList.UserGetWalletlListData data) {
        this.data = data;
    }

    public static class UserGetWalletlListData extends ApiObject {

        /**
         * Read from its own JSON key rather than computed from nodes, so it can differ from
         * nodes.size() for a single page.
         */
        @SerializedName("totalCount")
        public int totalCount;

        /**
         * Starts as an empty list, so getNodes does not return null on a fresh object. setNodes
         * replaces the reference and can also store null.
         */
        @SerializedName("nodes")
        public List<Common.CurrencyExchange> nodes = new ArrayList<>();

        public List<Common.CurrencyExchange> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.CurrencyExchange> nodes) {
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

        @SerializedName("token")
        public String token;

        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        /**
         * The paging ints default to 0 but are sent only once their setter has run, so an unset
         * page is omitted rather than sent as page=0.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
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

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Example: setPageSize(20), then setPage(2), then setToken("abc") still yields
            // token=abc&page=2&pageSize=20, because the order follows these checks, not the order
            // of the setter calls.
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
            UrlEncodedFormEntity entity = null;
            entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;
        }
    }
}
