/*
 * Models the request and reply for fetching similar recent cookbooks. Input gathers page,
 * pageSize, cookbookId and token and turns the ones whose setters ran into a UTF-8 form body. The
 * outer class and CookGetSimilarCookbookData are Gson targets for the reply's code, message and
 * data fields, the data holding a list of Common.HotCook nodes plus totalCount. Each Input setter
 * both stores its value and records the key in inputSet, and buildEntity sends only those keys, so
 * setters must run before buildEntity. The data field has no default and is null until set or
 * deserialized.
 */
package com.soltarix.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 最新热门(获取同类最新菜谱)
 */
public class CookGetSimilarCookbook extends ApiObject {

    /**
     * code and message start at 0 and an empty string, so a reply lacking them reads as those
     * values.
     */
    @SerializedName("code")
    public int code=0;
    @SerializedName("message")
    public String message="";
    /**
     * No initializer: getData() returns null until a reply or setData fills it, so check before
     * reading nodes.
     */
    @SerializedName("data")
    public CookGetSimilarCookbookData data;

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

    public CookGetSimilarCookbookData getData() {
        return data;
    }

    public void setData(CookGetSimilarCookbookData data) {
        this.data = data;
    }

    /**
     * Request builder whose field values are read only by buildEntity, and only for keys present
     * in inputSet.
     */
    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("page")
        public int page;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("token")
        public String token;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // Only the key's presence matters to buildEntity; the value stored in the map is never
            // read back.
            inputSet.put("page",page);

        }


        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize",pageSize);

        }


        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId",1);

        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token",1);


        }

        /**
         * Keys name the fields set so far; an unset field, even at its default 0 or null, is left
         * out of the body rather than sent.
         */
        HashMap<String,Object> inputSet = new HashMap<>();
        @Override
        public String buildParams() {
            // No query string is built here; every parameter goes into the form body from
            // buildEntity.
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0" );
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

            // Pairs are appended in this fixed order whatever the setter order; for example
            // setToken followed by setPage(2) still yields page=2 before token.
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));

            }

            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));

            }

            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));

            }

            if (inputSet.containsKey("token")) {
                // A token set to null goes out as the text null, because String.valueOf turns a
                // null reference into that word.
                params.add(new BasicNameValuePair("token", String.valueOf(token)));

            }
            Log.e("dd", "buildEntity: 1" );

            // Encodes the pairs as application/x-www-form-urlencoded in UTF-8; with nothing set
            // the body is empty.
            return new UrlEncodedFormEntity(params, "utf-8");

        }

    }

    public static class CookGetSimilarCookbookData extends ApiObject {


        /**
         * Gson fills nodes from the reply's nodes array; with no default it is null when the array
         * is absent.
         */
        @SerializedName("nodes")
        private List<Common.HotCook> nodes;
        /**
         * Stays 0 when the reply omits totalCount.
         */
        @SerializedName("totalCount")
        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;

        }


        public List<Common.HotCook> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.HotCook> nodes) {
            this.nodes = nodes;

        }

    }
}
