/*
 * Models a paged food-book query and its response. Input has setters for seven filters, and each
 * setter stores its field and marks the key in inputSet. buildEntity looks up only page, pageSize
 * and isRecommend and writes the marked ones, in that order, into a UTF-8 form body. Gson fills
 * code, message and a data block holding FoodBook nodes and a totalCount.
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
 * Api of getting recommended food books
 */
public class HomeGetRecommed extends ApiObject {

    /**
     * Keeps 0 when the JSON has no code key.
     */
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";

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

    /**
     * Null when the response has no data key, because the field has no default instance.
     */
    @SerializedName("data")
    public HomeGetCookBookData cookBookData;

    public HomeGetCookBookData getCookBookData() {
        return cookBookData;
    }

    public void setCookBookData(HomeGetCookBookData cookBookData) {
        this.cookBookData = cookBookData;
    }

    /**
     * data in response
     */
    public static class HomeGetCookBookData extends ApiObject {

        /**
         * Left at 0 when the data block has no totalCount key.
         */
        @SerializedName("totalCount")
        public int totalCount;

        public ArrayList<Common.FoodBook> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.FoodBook> nodes) {
            this.nodes = nodes;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Starts empty, so a missing nodes key gives an empty list rather than null.
         */
        @SerializedName("nodes")
        public ArrayList<Common.FoodBook> nodes = new ArrayList<Common.FoodBook>();

    }

    /**
     * Request Parameters
     */
    public static class Input implements Common.HttpEntityBuilder {
        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // Marks page as given. The value sent comes from the page field, so the value in this
            // map is not used for the body.
            inputSet.put("page", page);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", pageSize);
        }

        public int getCookbookTypeId() {
            return cookbookTypeId;
        }

        public void setCookbookTypeId(int cookbookTypeId) {
            this.cookbookTypeId = cookbookTypeId;
            inputSet.put("cookbookTypeId", cookbookTypeId);
        }

        public String getTasteId() {
            return tasteId;
        }

        public void setTasteId(String tasteId) {
            this.tasteId = tasteId;
            // A null tasteId is stored and the key is still marked, since HashMap allows null
            // values.
            inputSet.put("tasteId", tasteId);
        }

        public String getCraftId() {
            return craftId;
        }

        public void setCraftId(String craftId) {
            this.craftId = craftId;
            inputSet.put("craftId", craftId);
        }

        public int getIngredientId() {
            return ingredientId;
        }

        public void setIngredientId(int ingredientId) {
            this.ingredientId = ingredientId;
            inputSet.put("ingredientId", ingredientId);
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
            inputSet.put("isRecommend", isRecommend);
        }

        /**
         * The fields are public, but direct assignment skips inputSet, so buildEntity leaves such
         * values out of the body.
         */
        @SerializedName("page")
        public int page;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("cookbookTypeId")
        public int cookbookTypeId;
        @SerializedName("tasteId")
        public String tasteId;
        @SerializedName("craftId")
        public String craftId;
        @SerializedName("ingredientId")
        public int ingredientId;
        @SerializedName("isRecommend")
        public int isRecommend;

        /**
         * Records which setters ran. Entries are never removed, so a key marked once stays marked
         * on this instance.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> paramList = new LinkedList<BasicNameValuePair>();
            // Fixed checks decide the order: page, then pageSize, then isRecommend, whatever order
            // the setters were called in.
            if (inputSet.containsKey("page")) {
                paramList.add(new BasicNameValuePair("page", String.valueOf(page)
                ));
            }
            if (inputSet.containsKey("pageSize")) {
                paramList.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)
                ));
            }
            if (inputSet.containsKey("isRecommend")) {
                paramList.add(new BasicNameValuePair("isRecommend", String.valueOf(isRecommend)
                ));
            }
            Log.e("dd", "buildEntity: 1");
            // For example, setPage(1), setPageSize(10) and setIsRecommend(1) give
            // page=1&pageSize=10&isRecommend=1. With none of these set, the body is empty.
            return new UrlEncodedFormEntity(paramList, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; buildEntity is this Input's only parameter encoding.
            return null;
        }
    }
}
