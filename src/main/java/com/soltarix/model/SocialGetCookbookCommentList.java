/*
 * Maps the reply to a paged request for the comments on one cookbook and builds that request's
 * form body. The reply's data key fills cookbookCommentListData, which carries totalCount and a
 * list of Common.CookComment nodes. On the request side, Input's setters store page, pageSize,
 * cookbookId or token and mark the name in inputSet. buildEntity reads those marks to decide which
 * fields to encode. A caller therefore sets the wanted parameters first and calls buildEntity
 * last, and each call to buildEntity reflects the setters called so far.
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
 * 菜谱点评列表
 */

public class SocialGetCookbookCommentList extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * The Java name differs from the JSON key; the annotation binds it to data, and it stays null
     * if the reply has none.
     */
    @SerializedName("data")
    public SocialGetCookbookCommentListData cookbookCommentListData;

    public SocialGetCookbookCommentList() {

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

    public SocialGetCookbookCommentListData getCookbookCommentListData() {
        return cookbookCommentListData;
    }

    public void setCookbookCommentListData(SocialGetCookbookCommentListData cookbookCommentListData) {
        this.cookbookCommentListData = cookbookCommentListData;
    }

    public static class SocialGetCookbookCommentListData extends ApiObject {
        /**
         * Taken straight from the reply, separate from how many comments nodes holds.
         */
        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("nodes")
        public List<Common.CookComment> nodes = new ArrayList<Common.CookComment>();

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<Common.CookComment> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.CookComment> nodes) {
            this.nodes = nodes;
        }
    }


    /**
     * Setting a public field directly has no effect on the request body, since only setters update
     * inputSet.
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
         * Serves as the record of which setters have run; the stored values are never read, and
         * repeated setter calls leave a single entry.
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
         * Marks cookbookId for sending; a cookbook id of 0 is still sent once this has been
         * called.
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
         * Returns null, so this request is carried only by the entity.
         */
        public String buildParams() {
            return null;
        }

        /**
         * Builds the pairs in the fixed order page, pageSize, cookbookId, token; for example page
         * 1, pageSize 10 and cookbookId 7 with no token encode as page=1&pageSize=10&cookbookId=7,
         * with UTF-8 percent-encoding applied to every value.
         */
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("page"))
                nvps.add(new BasicNameValuePair("page", String.valueOf(page)));
            if (inputSet.containsKey("pageSize"))
                nvps.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            if (inputSet.containsKey("cookbookId"))
                nvps.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            if (inputSet.containsKey("token"))
                nvps.add(new BasicNameValuePair("token", String.valueOf(token)));
            UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(nvps, "utf-8");
            return urlEntity;
        }
    }
}
