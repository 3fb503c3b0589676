/*
 * Models a paged cookbook query and its response. Input has setters for ten filters, and each
 * setter stores its field and marks the key in inputSet. buildEntity then writes token, page,
 * pageSize, tasteId, craftId, case and imgSize, in that order, each only when its key is marked.
 * Gson fills code, message and a data block with FoodBook nodes and a totalCount.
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
 * Api of getting guess-you-like cookbooks
 */
public class HomeGetGuessLike extends ApiObject {
    /**
     * Keeps 0 when the JSON has no code key, because Gson creates the object through its
     * no-argument constructor.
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
     * Null when the response has no data key.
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
     * totalCount stays 0 and nodes stays an empty list when the matching keys are missing from the
     * data block.
     */
    public static class HomeGetCookBookData extends ApiObject{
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
        @SerializedName("nodes")
        public ArrayList<Common.FoodBook> nodes = new ArrayList<Common.FoodBook>();

    }
    /**
     * Request Parameters
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * All fields are public, but assigning them directly does not mark inputSet, so such
         * values are left out of the body.
         */
        @SerializedName("token")
        public String token;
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
         * Named Case because case is a Java keyword. The JSON key and the form key are both still
         * case.
         */
        @SerializedName("case")
        public int Case;
        @SerializedName("imgSize")
        public String imgSize;

        public int getCase() {
            return Case;
        }

        public void setCase(int aCase) {
            Case = aCase;
            // Puts 1 as a marker only; buildEntity sends the Case field, so setCase(0) sends
            // case=0.
            inputSet.put("case", 1);
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }
        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // Stores the page number itself, but buildEntity reads the field, not this map value.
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
            // HashMap accepts a null value, so setTasteId(null) still makes containsKey true.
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

        public String getImgSize() {
            return imgSize;
        }

        public void setImgSize(String imgSize) {
            this.imgSize = imgSize;
            // The 1 is a marker; the value sent comes from the imgSize field.
            inputSet.put("imgSize", 1);
        }

        /**
         * Tracks which setters ran. Entries are never removed, so a key stays marked for the life
         * of the instance.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();


        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0");
            // Each key is checked in a fixed sequence, so the order of the form body follows this
            // code, not the order of the setter calls.
            List<BasicNameValuePair> paramList = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                paramList.add(new BasicNameValuePair("token",String.valueOf(token)
                ));
            }
            if (inputSet.containsKey("page")) {
                paramList.add(new BasicNameValuePair("page",String.valueOf(page)
                ));
            }
            if (inputSet.containsKey("pageSize")) {
                paramList.add(new BasicNameValuePair("pageSize",String.valueOf(pageSize)
                ));
            }
            if (inputSet.containsKey("tasteId")) {
                // tasteId and craftId are passed as-is instead of through String.valueOf, so a
                // null string is not turned into the text null.
                paramList.add(new BasicNameValuePair("tasteId",tasteId));
            }
            if (inputSet.containsKey("craftId")) {
                paramList.add(new BasicNameValuePair("craftId",craftId));
            }
            if (inputSet.containsKey("case")) {
                paramList.add(new BasicNameValuePair("case",String.valueOf(Case)));
            }
            if (inputSet.containsKey("imgSize")) {
                // String.valueOf turns a null imgSize into the text null.
                paramList.add(new BasicNameValuePair("imgSize",String.valueOf(imgSize)));
            }
            Log.e("dd", "buildEntity: 1");
            // For example, setPage(1), setPageSize(20) and setCase(3) give
            // page=1&pageSize=20&case=3 in UTF-8 form encoding.
            return new UrlEncodedFormEntity(paramList, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; the form body from buildEntity is the only parameter encoding here.
            return null;
        }
    }
}
