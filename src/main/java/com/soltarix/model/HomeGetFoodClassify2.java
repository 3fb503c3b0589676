/*
 * Gson-mapped response for a paged list filtered by ingredientTypeId: a status code, a message,
 * and a data block with a total count and a list of Common.ClassifyFood entries. The outer class
 * does not extend ApiObject; only its data block does. The nested Input marks page, pageSize and
 * ingredientTypeId in inputSet as each setter runs. buildEntity then writes just those fields as
 * UTF-8 URL-encoded form pairs, so unset parameters are absent from the request.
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
 * Home-使用api 获取食材分类-（食材）
 */

public class HomeGetFoodClassify2 {
    @SerializedName("code")
    public int code  = 0;

    @SerializedName("message")
    public String message  ="";

    /**
     * Has no initializer and stays null when the response lacks a data key.
     */
    @SerializedName("data")
    public HomeGetFoodClassify2Data foodClassify2Data;


    public void setCode(final int _code)
    {
        this.code = _code;
    }

    public int getCode()
    {
        return this.code;
    }

    public void setMessage(final String _message)
    {
        this.message = _message;
    }

    public String getMessage()
    {
        return this.message;
    }

    public HomeGetFoodClassify2Data getFoodClassify2Data() {
        return foodClassify2Data;
    }

    public void setFoodClassify2Data(HomeGetFoodClassify2Data foodClassify2Data) {
        this.foodClassify2Data = foodClassify2Data;
    }

    static public class HomeGetFoodClassify2Data extends ApiObject{

        /**
         * Empty by default, so a missing nodes key yields an empty list rather than null.
         */
        @SerializedName("nodes")
        public ArrayList<Common.ClassifyFood> nodes = new ArrayList<Common.ClassifyFood>();

        public ArrayList<Common.ClassifyFood> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.ClassifyFood> nodes) {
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

        @SerializedName("ingredientTypeId")
        public int ingredientTypeId;

        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        /**
         * Keyed by parameter name. The setters store the value itself, but only key presence is
         * tested, and buildEntity reads the field.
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

        public int getIngredientTypeId() {
            return ingredientTypeId;
        }

        public void setIngredientTypeId(int ingredientTypeId) {
            this.ingredientTypeId = ingredientTypeId;
            inputSet.put("ingredientTypeId", ingredientTypeId);
        }


        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity( ) throws UnsupportedEncodingException {

            List<BasicNameValuePair> params = new LinkedList<>();
            // Order is page, pageSize, ingredientTypeId whatever the setter order; for example
            // setIngredientTypeId(3) then setPage(1) gives page=1&ingredientTypeId=3. A value set
            // to 0 is still sent, since presence, not value, decides.
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }

            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }

            if (inputSet.containsKey("ingredientTypeId")) {
                params.add(new BasicNameValuePair("ingredientTypeId", String.valueOf(ingredientTypeId)));
            }



            // With no setter called the list is empty and so is the form body.
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }
}
