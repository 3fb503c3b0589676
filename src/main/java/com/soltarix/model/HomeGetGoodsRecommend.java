/*
 * Describes a call that takes an optional token and returns recommended goods as a list of Ad
 * nodes. Input.setToken stores the token and marks it, and buildEntity writes it into a UTF-8 form
 * body only when it was marked. Gson fills code, message and the data block, and the nodes list in
 * that block starts empty.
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
* Api of getting recommended goods
*/
public class HomeGetGoodsRecommend extends ApiObject {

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
     * data in response
     */
    public static class HomeGetGoodsRecommendData extends ApiObject{
        /**
         * List of Ad
         */
        @SerializedName("nodes")
        public ArrayList<Common.Ad> nodes = new ArrayList<Common.Ad>();

        public ArrayList<Common.Ad> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.Ad> nodes) {
            this.nodes = nodes;
        }

    }

    public HomeGetGoodsRecommendData getData() {
        return data;
    }

    public void setData(HomeGetGoodsRecommendData data) {
        this.data = data;
    }

    /**
     * Null when the response has no data key. Unlike nodes inside it, this field has no default
     * instance.
     */
    @SerializedName("data")
    public HomeGetGoodsRecommendData data;

    /**
     * Request Parameters
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * The field is private, so setToken is the only way to set it, and only setToken marks it
         * for sending.
         */
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            // The stored 1 only marks the key; buildEntity takes the value from the token field.
            // setToken(null) still marks it, and String.valueOf then sends the four-letter text
            // null.
            inputSet.put("token", 1);
        }

        HashMap<String, Object> inputSet = new HashMap<String, Object>();
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> paramList = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                paramList.add(new BasicNameValuePair("token",String.valueOf(token)
                ));
            }
            Log.e("dd", "buildEntity: 1");
            // With no token set, the list is empty and the body is an empty form.
            return new UrlEncodedFormEntity(paramList, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; this class encodes its parameters only through buildEntity.
            return null;
        }
    }

}
