/*
 * Gson-mapped response for an ingredient classification list: a status code, a message, and a data
 * block holding a list of Common.FoodClassify entries. Its Input has no setters and no request
 * fields, so buildEntity always produces a form body with no pairs.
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
 * Home-使用api 食材分类
 */

public class HomeGetFoodClassify extends ApiObject {
    @SerializedName("code")
    public int code  = 0;

    @SerializedName("message")
    public String message  ="";

    /**
     * Null when the response has no data key, since no initializer is given.
     */
    @SerializedName("data")
    public HomeGetFoodClassifyData foodClassifyData;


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

    public HomeGetFoodClassifyData getFoodClassifyData() {
        return foodClassifyData;
    }

    public void setFoodClassifyData(HomeGetFoodClassifyData foodClassifyData) {
        this.foodClassifyData = foodClassifyData;
    }

    static public class HomeGetFoodClassifyData extends ApiObject{

        /**
         * Empty by default, so a response without nodes gives an empty list rather than null.
         */
        @SerializedName("nodes")
        public ArrayList<Common.FoodClassify> nodes = new ArrayList<Common.FoodClassify>();


        public ArrayList<Common.FoodClassify> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.FoodClassify> nodes) {
            this.nodes = nodes;
        }


    }



    static public class Input implements Common.HttpEntityBuilder {

        HashMap<String, Object> inputSet = new HashMap<String, Object>();

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity( ) throws UnsupportedEncodingException {

            // Error-level log lines under tag dd mark entry to and exit from the build.
            Log.e("dd", "buildEntity: 0");

            List<BasicNameValuePair> params = new LinkedList<>();

            Log.e("dd", "buildEntity: 1");

            // The list is always empty here, so the encoded UTF-8 form body carries no pairs at
            // all.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

    }
}
