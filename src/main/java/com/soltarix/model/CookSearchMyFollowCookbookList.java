/*
 * Models searching cookbooks among the user's follows. Input gathers page, pageSize, searchKey and
 * token and turns the ones whose setters ran into a UTF-8 form body. The outer class and
 * CookSearchMyFollowCookbookListData receive the reply's code, message and data through Gson, the
 * payload being an ArrayList of Common.HotCook nodes with a totalCount. The payload object has no
 * default and is null until set, but its nodes list starts empty.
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

// 我的关注中菜谱搜索
public class CookSearchMyFollowCookbookList extends ApiObject {

    @SerializedName("code")
    public int code=0;
    @SerializedName("message")
    public String message="";
    /**
     * Null until set or deserialized; check it before calling getNodes().
     */
    @SerializedName("data")
    public CookSearchMyFollowCookbookListData data;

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

    public CookSearchMyFollowCookbookListData getData() {
        return data;
    }

    public void setData(CookSearchMyFollowCookbookListData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("page")
        public int page;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("searchKey")
        public String searchKey;
        @SerializedName("token")
        public String token;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // Marks page as supplied; buildEntity sends the field's current value, so a later
            // setPage(3) overrides an earlier setPage(1) and sends page=3.
            inputSet.put("page",1);

        }


        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize",1);

        }


        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            inputSet.put("searchKey",1);

        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token",1);


        }

        /**
         * Key presence is the only signal buildEntity uses; a field left at 0 or null is omitted
         * rather than sent.
         */
        HashMap<String,Integer> inputSet = new HashMap<>();
        @Override
        public String buildParams() {
            // No query string; every parameter travels in the form body.
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

            // The order of pairs is fixed here: page, pageSize, searchKey, token. With page 1,
            // pageSize 20 and a token set, the body is page=1&pageSize=20&token=..., with
            // searchKey absent.
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));

            }

            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));

            }

            if (inputSet.containsKey("searchKey")) {
                params.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));

            }

            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));

            }


            // URL-encodes the pairs as UTF-8; the declared UnsupportedEncodingException arises
            // only if that charset is unavailable.
            return new UrlEncodedFormEntity(params, "utf-8");

        }

    }

    public static class CookSearchMyFollowCookbookListData extends ApiObject {


        @SerializedName("nodes")
        public ArrayList<Common.HotCook> nodes;
        @SerializedName("totalCount")
        public int totalCount;

        /**
         * Starts with an empty list so a payload built without nodes returns an empty list rather
         * than null.
         */
        public CookSearchMyFollowCookbookListData() {
            nodes = new ArrayList<>();
        }

        public ArrayList<Common.HotCook> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.HotCook> nodes) {
            this.nodes = nodes;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;


        }
    }
}
