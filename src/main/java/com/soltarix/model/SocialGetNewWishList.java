/*
 * Models the reply to a new wish list request and builds its request body. Gson fills code,
 * message and data from the JSON keys of the same names, and data carries a list of Common.WishMsg
 * nodes. The nested Input has no setters, so its buildEntity always returns a UTF-8 form entity
 * with no pairs in it.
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

public class SocialGetNewWishList extends ApiObject {


    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public SocialGetNewWishListData data;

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

    public SocialGetNewWishListData getData() {
        return data;
    }

    public void setData(SocialGetNewWishListData data) {
        this.data = data;
    }

    public static class SocialGetNewWishListData extends ApiObject {

        /**
         * Starts as an empty list, so a reply without a nodes key leaves it empty rather than null
         * when Gson builds the object through its no-arg constructor; an explicit JSON null still
         * sets it to null.
         */
        @SerializedName("nodes")
        public ArrayList<Common.WishMsg> nodes = new ArrayList<>();

        public ArrayList<Common.WishMsg> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.WishMsg> nodes) {
            this.nodes = nodes;
        }

    }

    public static class Input implements Common.HttpEntityBuilder {

        HashMap<String, Object> inputSet = new HashMap<String, Object>();


        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd","buildEntity: 0");
            // No pair is added before encoding, so the entity's form body is empty.
            List<BasicNameValuePair> params = new LinkedList<>();



            Log.e("dd","buildEntity: 1");
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            return null;
        }
    }
}
