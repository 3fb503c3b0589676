/*
 * Models a paged request for the comments on one wish, and its reply. Input setters save each
 * value in a field and put the parameter's name into inputSet. buildEntity then emits, in a fixed
 * order, only the parameters whose names were recorded, as a UTF-8 URL-encoded form body. The
 * reply's data holds the comment nodes and a totalCount read from its own key. Unlike several
 * other inputs in this package, this builder writes no log lines.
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
 * and empty text for objects made with new.
 */
public class SocialGetWishCommentList extends ApiObject {
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    @SerializedName("data")
    public SocialGetWishCommentListData data;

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

    public SocialGetWishCommentListData getData() {
        return data;
    }

    public void setData(SocialGetWishCommentListData data) {
        this.data = data;
    }

    public static class SocialGetWishCommentListData extends ApiObject {
        @SerializedName("nodes")
        public List<Common.WishComment> nodes = new ArrayList<>();
        @SerializedName("totalCount")
        public int totalCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<Common.WishComment> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.WishComment> nodes) {
            this.nodes = nodes;
        }
    }


    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("page")
        public int page;    // 页码
        /**
         * Every setter stores 1 here, and buildEntity checks only whether a key is present.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();
        @SerializedName("token")
        public String token;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("wishId")
        public int wishId;

        public int getPage() {
            return page;
        }
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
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

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<>();
            if (inputSet.containsKey("token"))
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            if (inputSet.containsKey("page"))
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            if (inputSet.containsKey("pageSize"))
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            if (inputSet.containsKey("wishId"))
                params.add(new BasicNameValuePair("wishId", String.valueOf(wishId)));
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            return null;
        }
    }
}
