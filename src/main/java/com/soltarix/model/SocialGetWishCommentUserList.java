/*
 * Models a paged request for the users tied to a wish's comments, and its reply, whose data
 * carries AtUser nodes and a totalCount. Each Input setter stores its value and records the
 * parameter name in inputSet. buildEntity sends only the recorded parameters, reading field values
 * at build time, as a UTF-8 URL-encoded form body. Setters must therefore run before buildEntity,
 * and parameters never set are left out rather than sent as defaults.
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
 * Gson fills code, message and data from reply keys of the same names. code and message start at 0
 * and empty text for new objects, and data is null until filled.
 */
public class SocialGetWishCommentUserList extends ApiObject {
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    @SerializedName("data")
    public SocialGetWishCommentUserListData data;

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

    public SocialGetWishCommentUserListData getData() {
        return data;
    }

    public void setData(SocialGetWishCommentUserListData data) {
        this.data = data;
    }

    public static class SocialGetWishCommentUserListData extends ApiObject {
        /**
         * Read from its own reply key and not computed from nodes.
         */
        @SerializedName("totalCount")
        public int totalCount;
        /**
         * A List that starts as an empty ArrayList for objects made with new. setNodes can replace
         * it with any List.
         */
        @SerializedName("nodes")
        public List<Common.AtUser> nodes = new ArrayList<>();

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<Common.AtUser> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.AtUser> nodes) {
            this.nodes = nodes;
        }
    }


    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Key set only: each setter puts 1, and buildEntity checks nothing but containsKey.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();
        @SerializedName("page")
        public int page;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("wishId")
        public int wishId;
        @SerializedName("token")
        public String token;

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

        public int getWishId() {
            return wishId;
        }

        public void setWishId(int wishId) {
            this.wishId = wishId;
            inputSet.put("wishId", 1);
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<>();
            if (inputSet.containsKey("page"))
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            if (inputSet.containsKey("pageSize"))
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            if (inputSet.containsKey("wishId"))
                params.add(new BasicNameValuePair("wishId", String.valueOf(wishId)));
            if (inputSet.containsKey("token"))
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            return null;
        }
    }
}
