/*
 * Models the cookbook search request and reply. Input collects page, pageSize, searchKey and
 * isCollection and encodes whichever were set into a UTF-8 form body. The outer class and
 * CookSearchBookData take the reply's code, message and data through Gson. The payload, reached
 * through getSerachBookData, holds an ArrayList of Common.SearchBook2 nodes and a totalCount.
 * Unlike the nested nodes list, the serachBookData field has no default, so it is null until
 * deserialized or set.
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
 * 搜索菜谱
 */
public class CookSearchBook extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * The JSON key is data even though the field is named serachBookData; the field can be
     * renamed, but the annotation value must stay data.
     */
    @SerializedName("data")
    public CookSearchBookData serachBookData;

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

    public CookSearchBookData getSerachBookData() {
        return serachBookData;
    }

    public void setSerachBookData(CookSearchBookData serachBookData) {
        this.serachBookData = serachBookData;
    }

    public static class CookSearchBookData extends ApiObject {

        @SerializedName("nodes")
        public ArrayList<Common.SearchBook2> nodes;
        @SerializedName("totalCount")
        public int totalCount;

        /**
         * Pre-creates nodes so a new payload reports an empty list instead of null.
         */
        public CookSearchBookData() {
            nodes = new ArrayList<>();
        }

        public ArrayList<Common.SearchBook2> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.SearchBook2> nodes) {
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

        @SerializedName("page")
        public int page;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("searchKey")
        public String searchKey;
        @SerializedName("isCollection")
        public int isCollection;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // Only the key's presence matters; buildEntity reads the page field, so the 1 stored
            // here is never sent.
            inputSet.put("page", 1);

        }


        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", 1);

        }


        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            inputSet.put("searchKey", 1);

        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
            inputSet.put("isCollection", 1);
        }

        /**
         * Records which fields were set; fields never set are left out of the body instead of
         * going out as 0 or null.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));

            }

            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));

            }

            // Example: setSearchKey("a b") adds the pair searchKey=a b, which the entity later
            // encodes as searchKey=a+b.
            if (inputSet.containsKey("searchKey")) {
                params.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));

            }


            // isCollection is an int sent as its decimal text, so 1 becomes isCollection=1; if
            // never set it is left out entirely.
            if (inputSet.containsKey("isCollection")) {
                params.add(new BasicNameValuePair("isCollection", String.valueOf(isCollection)));
            }

            // Pairs go out in the order page, pageSize, searchKey, isCollection whatever the
            // setter order, and a null searchKey would go out as the text null.
            return new UrlEncodedFormEntity(params, "utf-8");

        }

    }
}
