/*
 * Maps the JSON reply of a user-opus list request and builds the form body for that request. Gson
 * fills code, message and data, and the data object holds a title, a total count and a page of
 * Common.UserOpus nodes. The nested Input stores page, pageSize and token through its setters, and
 * each setter also records its key. buildEntity then writes only the recorded keys, in the order
 * page, pageSize, token, as a UTF-8 URL-encoded form.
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

public class UserGetMyOpusList extends ApiObject {
    /**
     * Defaults to 0, and message to a non-null string, so both read safely before a reply is
     * applied.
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
    public UserGetMyOpusListData data;

    public UserGetMyOpusListData getData() {
        return data;
    }

    public void setData(UserGetMyOpusListData data) {
        this.data = data;
    }

    public static class UserGetMyOpusListData extends ApiObject {
        @SerializedName("title")
        private String title;
        @SerializedName("totalCount")
        private int totalCount;

        @SerializedName("nodes")
        public List<Common.UserOpus> nodes = new ArrayList<Common.UserOpus>();

        public List<Common.UserOpus> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.UserOpus> nodes) {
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
            inputSet.put("token",1);
        }

        @SerializedName("page")
        public int page;
        public int getPage() {
            return page;
        }
        public void setPage(int page) {
            this.page = page;
            // Marks page as supplied. A page left at its int default of 0 is never sent unless
            // this setter ran.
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
         * Records which setters have run. Repeated calls keep one key, so no parameter is
         * duplicated in the body.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {

            // For example, setToken(t), setPage(1) and setPageSize(20) give
            // page=1&pageSize=20&token=t, whatever order the setters were called in.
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
            // Returns null, so the request carries no query string.
            return null;
        }
    }
}
