/*
 * Holds a paged food search request and its parsed response. Input keeps page, pageSize and
 * searchKey, and inputSet records which of them were set. buildEntity emits form pairs only for
 * recorded keys, in the fixed order page, pageSize, searchKey, encoded as UTF-8. The response maps
 * code, message and a data object, HomeSerachFoodData, containing a SearchFood nodes list and
 * totalCount.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.Common.HttpEntityBuilder;
import com.soltarix.model.Common.SearchFood;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Through Gson and the no-argument constructor, code stays 0 and message stays empty when those
 * keys are missing, and serachFoodData stays null without a data key.
 */
public class HomeSearchFood extends ApiObject {
    @SerializedName("code")
    public int code =0;
    @SerializedName("message")
    public String message ="";

    @SerializedName("data")
    public HomeSerachFoodData serachFoodData;

    public HomeSearchFood() {
        super();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }


    public HomeSerachFoodData getSerachFoodData() {
        return serachFoodData;
    }

    public void setSerachFoodData(HomeSerachFoodData serachFoodData) {
        this.serachFoodData = serachFoodData;
    }

    public static class HomeSerachFoodData extends ApiObject{
        public HomeSerachFoodData() {}

        /**
         * Empty list by default, so a reply missing nodes still gives a usable list. The getter
         * exposes this same list rather than a copy.
         */
        @SerializedName("nodes")
        public ArrayList<SearchFood> nodes = new ArrayList<SearchFood>();

        @SerializedName("totalCount")
        public int totalCount ;

        public ArrayList<SearchFood> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<SearchFood> nodes) {
            this.nodes = nodes;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    public static class Input implements HttpEntityBuilder {
        public Input() {
            super();
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // buildEntity checks only that the page key exists; the value sent is the page field,
            // so setPage(3) sends page=3.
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
            // After this call searchKey is always sent, even when it is null; String.valueOf
            // renders null as the text null.
            inputSet.put("searchKey", 1);
        }

        @SerializedName("page")
        public int page = 0;
        @SerializedName("pageSize")
        public int pageSize =0;
        @SerializedName("searchKey")
        public String searchKey;

        // keys of the parameters that have been set
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // An empty list, and so an empty body, results when no setter ran. Unset fields are
            // skipped even though they hold 0 or null.
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if (inputSet.containsKey("searchKey")) {
                // URL form encoding turns spaces into + and non-ASCII characters into UTF-8
                // percent sequences. Example: setPage(1) and setSearchKey("rice cake") give
                // page=1&searchKey=rice+cake.
                params.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));
            }

            // The UnsupportedEncodingException in the signature comes from this constructor; UTF-8
            // is guaranteed on every Java platform.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; the request data exists only in the entity from buildEntity.
            return null;
        }
    }
}
