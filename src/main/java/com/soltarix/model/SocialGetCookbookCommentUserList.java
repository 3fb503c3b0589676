/*
 * Maps the reply to a paged request for the list of users attached with @ to a cookbook's
 * comments, and builds that request's form body. The data key becomes cookbookCommentUserListData,
 * holding totalCount and a list of Common.AtUser nodes. Input stores page, pageSize, cookbookId
 * and token, and each setter notes its parameter's name in inputSet. buildEntity emits a UTF-8
 * URL-encoded pair only for the noted names, so leaving a setter uncalled removes that parameter
 * from the request altogether.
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
 * 菜谱点评@列表
 */

public class SocialGetCookbookCommentUserList extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Bound to the data key despite its longer Java name; it is null whenever the reply lacks that
     * key.
     */
    @SerializedName("data")
    public SocialGetCookbookCommentUserListData cookbookCommentUserListData;

    public SocialGetCookbookCommentUserList() {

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

    public SocialGetCookbookCommentUserListData getCookbookCommentUserListData() {
        return cookbookCommentUserListData;
    }

    public void setCookbookCommentUserListData(SocialGetCookbookCommentUserListData cookbookCommentUserListData) {
        this.cookbookCommentUserListData = cookbookCommentUserListData;
    }

    public static class SocialGetCookbookCommentUserListData extends ApiObject {
        /**
         * Comes from its own key and is not computed from nodes.
         */
        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("nodes")
        public List<Common.AtUser> nodes = new ArrayList<Common.AtUser>();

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


    /**
     * Values reach the request only through the setters below; writing the public fields directly
     * leaves inputSet unchanged and the values unsent.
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

         菜谱id

         */
        @SerializedName("cookbookId")
        public int cookbookId;

        @SerializedName("token")
        public String token;


        /**
         * Tracks which parameters were set; buildEntity checks only for each key, not for the
         * value 1 stored under it.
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

        public int getCookbookId() {
            return this.cookbookId;
        }

        /**
         * Once called, cookbookId is sent even if its value is 0, because inclusion depends on
         * this mark and not on the value.
         */
        public void setCookbookId(int _cookbookId) {
            this.cookbookId = _cookbookId;
            inputSet.put("cookbookId", 1);
        }

        public String getToken() {
            return this.token;
        }

        public void setToken(String _token) {
            this.token = _token;
            inputSet.put("token", 1);
        }

        /**
         * Returns null, so these parameters are never formatted as a query string here.
         */
        public String buildParams() {
            return null;
        }

        /**
         * The order is fixed at page, pageSize, cookbookId, token; setting only cookbookId to 5
         * and token to "ab" gives cookbookId=5&token=ab.
         */
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("page"))
                nvps.add(new BasicNameValuePair("page", String.valueOf(page)));
            if (inputSet.containsKey("pageSize"))
                nvps.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            if (inputSet.containsKey("cookbookId"))
                nvps.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            // A token set to null is sent as the text null, since String.valueOf renders a null
            // reference that way.
            if (inputSet.containsKey("token"))
                nvps.add(new BasicNameValuePair("token", String.valueOf(token)));
            UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(nvps, "utf-8");
            return urlEntity;
        }
    }
}
