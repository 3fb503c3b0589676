/*
 * Gson-mapped response for a paged search filtered by ingredientId and searchKey: a status code, a
 * message, and a data block with a total count and a list of Common.FoodBook entries. The nested
 * Input gathers page, pageSize, ingredientId and searchKey, and each setter marks its key in
 * inputSet. buildEntity sends only the marked fields as a UTF-8 URL-encoded form body. Fields
 * never set are left out of the request instead of being sent as 0 or null.
 */
package com.soltarix.model;

import android.util.Log;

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
 * Home-搜索特定食材组成
 */

public class HomeGetFoodCombine extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * Null when the response has no data key, as it has no initializer.
     */
    @SerializedName("data")
    public HomeGetCookBookData cookBookData;


    public void setCode(final int _code) {
        this.code = _code;
    }

    public int getCode() {
        return this.code;
    }

    public void setMessage(final String _message) {
        this.message = _message;
    }

    public String getMessage() {
        return this.message;
    }

    public HomeGetCookBookData getCookBookData() {
        return cookBookData;
    }

    public void setCookBookData(HomeGetCookBookData cookBookData) {
        this.cookBookData = cookBookData;
    }

    static public class HomeGetCookBookData extends ApiObject {

        /**
         * Empty by default, so a missing nodes key gives an empty list.
         */
        @SerializedName("nodes")
        public ArrayList<Common.FoodBook> nodes = new ArrayList<Common.FoodBook>();

        public ArrayList<Common.FoodBook> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.FoodBook> nodes) {
            this.nodes = nodes;
        }

        @SerializedName("totalCount")
        public int totalCount;


        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }



    static public class Input implements Common.HttpEntityBuilder {

        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("ingredientId")
        public int ingredientId;

        @SerializedName("searchKey")
        public String searchKey;



        /**
         * Stored values differ: the int setters store their number, searchKey stores the marker 1.
         * None is read, because only presence counts and buildEntity takes values from the fields.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            inputSet.put("page", page);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", pageSize);
        }

        public int getIngredientId() {
            return ingredientId;
        }

        public void setIngredientId(int ingredientId) {
            this.ingredientId = ingredientId;
            inputSet.put("ingredientId", ingredientId);
        }

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            // The key is marked even for null or empty text, so such a searchKey is still sent.
            inputSet.put("searchKey", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Error-level log lines under tag dd bracket the body construction.
            Log.e("dd", "buildEntity: 0");

            List<BasicNameValuePair> params = new LinkedList<>();
            // Order is page, pageSize, ingredientId, searchKey regardless of setter order; for
            // example setSearchKey("egg") and setPage(1) give page=1&searchKey=egg.
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }

            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }

            if (inputSet.containsKey("ingredientId")) {
                params.add(new BasicNameValuePair("ingredientId", String.valueOf(ingredientId)));
            }

            if (inputSet.containsKey("searchKey")) {
                // A null searchKey becomes the text null via String.valueOf. Spaces and non-ASCII
                // characters are percent-encoded as UTF-8 by the entity.
                params.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));
            }


            Log.e("dd", "buildEntity: 1");

            // With nothing set, the list is empty and the body carries no pairs.
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }
}
