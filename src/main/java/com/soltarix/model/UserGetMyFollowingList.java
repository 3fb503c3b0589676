/*
 * Maps the JSON reply of a following-list request and builds the form body for that request. Gson
 * fills code, message and data, and the data object holds a title, a total count and a page of
 * Common.AtUser nodes. Its private fields are set by reflection. The nested Input sends page,
 * pageSize and token, but only those whose setters have run. buildEntity encodes them as a UTF-8
 * URL-encoded form in that fixed order.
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

public class UserGetMyFollowingList extends ApiObject {
    /**
     * Defaults to 0, and message to a non-null string, so both are readable before any reply has
     * been applied.
     */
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
    public UserGetMyFollowingListData data;

    public UserGetMyFollowingListData getData() {
        return data;
    }

    public void setData(UserGetMyFollowingListData data) {
        this.data = data;
    }

    public static class UserGetMyFollowingListData extends ApiObject {
        @SerializedName("title")
        private String title;
        @SerializedName("totalCount")
        private int totalCount;

        @SerializedName("nodes")
        public List<Common.AtUser> nodes = new ArrayList<Common.AtUser>();

        public List<Common.AtUser> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.AtUser> nodes) {
            this.nodes = nodes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @SerializedName("page")
        public int page;
        public int getPage() {
            return page;
        }
        public void setPage(int page) {
            this.page = page;
            // Records page as supplied. Without this entry buildEntity would leave page out even
            // after the field was assigned.
            inputSet.put("page", 1);
        }

        @SerializedName("pageSize")
        public int pageSize;
        public int getPageSize() {
            return pageSize;
        }
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", 1);
        }

        /**
         * Its keys decide which pairs go into the body. Its values are always 1 and are never
         * read.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {

            // With only setPageSize(10) called, the body is pageSize=10. With no setter called,
            // the form is empty.
            List<BasicNameValuePair> params = new LinkedList<>();
            if(inputSet.containsKey("page"))
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            if(inputSet.containsKey("pageSize"))
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            if(inputSet.containsKey("token"))
                params.add(new BasicNameValuePair("token", String.valueOf(token)));

            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null, since every parameter goes into the form body.
            return null;
        }
    }
}
