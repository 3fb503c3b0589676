/*
 * Models a paged search for Common.AtUser entries by a search key, and its reply. Input collects
 * page, pageSize, searchKey and token, and buildEntity writes only the set ones into a UTF-8
 * url-encoded form. The outer class is the Gson shape of the reply: code, message, and data
 * holding totalCount and an ArrayList of users. Setters must be called before buildEntity for
 * their fields to be sent.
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

public class CookGetSearchUserList extends ApiObject {

    /**
     * Reply payload; its fields are public, so they can be read directly as well as through the
     * getters.
     */
    public static class CookGetSearchUserListData extends ApiObject {

        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("nodes")
        public ArrayList<Common.AtUser> nodes = new ArrayList<Common.AtUser>();

        public ArrayList<Common.AtUser> getNodes() {
            return this.nodes;
        }

        public void setNodes(ArrayList<Common.AtUser> nodes) {
            this.nodes = nodes;
        }

// Property: totalCount
        public int getTotalCount() {
            return this.totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }


    }

    /**
     * Kept at 0 if the reply lacks code, as message keeps its empty string and data stays null.
     */
    @SerializedName("code")
    public int code = 0;

    public void setCode(int _code) {
        this.code = _code;
    }

    public int getCode() {
        return code;
    }

    @SerializedName("message")
    public String message = "";

    public void setMessage(String _message) {
        this.message = _message;
    }

    public String getMessage() {
        return message;
    }

    @SerializedName("data")
    public CookGetSearchUserListData data;

    public CookGetSearchUserListData getData() {
        return data;
    }

    public void setData(CookGetSearchUserListData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Presence map: buildEntity checks keys only, so the value 1 is never read and an unset
         * field is omitted.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("searchKey")
        public String searchKey;

        @SerializedName("token")
        public String token;


    public Input() {
        }

        public int getPage() {
            return this.page;
        }

        public void setPage(int page) {
            this.page = page;
            this.inputSet.put("page", 1);
        }

        public int getPageSize() {
            return this.pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            this.inputSet.put("pageSize", 1);
        }

        public String getSearchKey() {
            return this.searchKey;
        }

        /**
         * A null searchKey still marks the key and is sent as the text null through
         * String.valueOf.
         */
        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            this.inputSet.put("searchKey", 1);
        }

        public String getToken() {
            return this.token;
        }

        public void setToken(String token) {
            this.token = token;
            this.inputSet.put("token", 1);
        }


        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (this.inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(this.page)));
            }
            if (this.inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(this.pageSize)));
            }
            if (this.inputSet.containsKey("searchKey")) {
                params.add(new BasicNameValuePair("searchKey", String.valueOf(this.searchKey)));
            }
            if (this.inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            // Pairs follow page, pageSize, searchKey, token in that order. For example,
            // setSearchKey("ann") and setPage(1) give page=1&searchKey=ann. With nothing set, the
            // body is empty.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; the parameters are carried only in the form body.
         */
        public String buildParams() {
            return null;
        }
    }

}
