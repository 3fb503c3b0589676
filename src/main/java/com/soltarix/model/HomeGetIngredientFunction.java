/*
 * Models a request keyed by one ingredient id and a response listing FoodFunction nodes.
 * Input.setIngredientId stores the id and marks it in inputSet, and buildEntity sends it as a
 * UTF-8 form field only when it is marked. Gson fills code, message and the data block, and the
 * nodes list in that block starts empty.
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
 * Api of Getting Ingredient Function
 */
public class HomeGetIngredientFunction extends ApiObject {
    /**
     * Keeps 0 when the JSON has no code key, because the object is built through its no-argument
     * constructor.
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
    public HomeGetIngredientFunctionData ingredientFunctionData;

    public HomeGetIngredientFunctionData getIngredientFunctionData() {
        return ingredientFunctionData;
    }

    public void setIngredientFunctionData(HomeGetIngredientFunctionData ingredientFunctionData) {
        this.ingredientFunctionData = ingredientFunctionData;
    }

    /**
     * nodes is created empty, so a data block without nodes gives an empty list. setNodes can
     * still replace it with null.
     */
    public static class HomeGetIngredientFunctionData extends ApiObject{
        @SerializedName("nodes")
        public ArrayList<Common.FoodFunction> nodes = new ArrayList<Common.FoodFunction>();

        public ArrayList<Common.FoodFunction> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.FoodFunction> nodes) {
            this.nodes = nodes;
        }

    }

    /**
     * Request Parameters
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * The field is public, but a value assigned directly is not sent, because only
         * setIngredientId marks the key.
         */
        @SerializedName("ingredientId")
        public int ingredientId;

        public int getIngredientId() {
            return ingredientId;
        }

        public void setIngredientId(int ingredientId) {
            this.ingredientId = ingredientId;
            // Marks the key. buildEntity reads the field, not this map value, so
            // setIngredientId(0) sends ingredientId=0.
            inputSet.put("ingredientId", ingredientId);
        }

        /**
         * Keys stay once added, so the id is sent on every later build from this instance.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> paramList = new LinkedList<BasicNameValuePair>();
            // For example, setIngredientId(42) gives the body ingredientId=42; without the setter
            // the body is empty.
            if (inputSet.containsKey("ingredientId")) {
                paramList.add(new BasicNameValuePair("ingredientId", String.valueOf(ingredientId)
                ));
            }
            Log.e("dd", "buildEntity: 1");
            // An empty list yields an empty UTF-8 form body.
            return new UrlEncodedFormEntity(paramList, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; parameters are encoded only by buildEntity.
            return null;
        }
    }
}
