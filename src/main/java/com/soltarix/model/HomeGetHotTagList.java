/*
 * Models a call with no request parameters that returns a list of Tag nodes. Input always builds
 * an empty UTF-8 form body. Gson fills code, message and data, and both data and its nodes list
 * start as empty instances, so they are not null when their keys are absent.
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
 * Api of getting hot tag list
 */
public class HomeGetHotTagList extends ApiObject {

    /**
     * Keeps 0 when the JSON has no code key.
     */
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * Created up front, so getData returns an empty holder instead of null when the response has
     * no data key.
     */
    @SerializedName("data")
    public HomeGetHotTagListData data = new HomeGetHotTagListData();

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

    public HomeGetHotTagListData getData() {
        return data;
    }

    public void setData(HomeGetHotTagListData data) {
        this.data = data;
    }


    /**
     * data in response
     */
    public static class HomeGetHotTagListData extends ApiObject{

        /**
         * Starts empty, so a data block with no nodes key gives an empty list. setNodes(null)
         * replaces it with null.
         */
        @SerializedName("nodes")
        public ArrayList<Common.Tag> nodes = new ArrayList<Common.Tag>();
        public ArrayList<Common.Tag> getNodes() {
            return nodes;
        }
        public void setNodes(ArrayList<Common.Tag> nodes) {
            this.nodes = nodes;
        }

    }

    /**
     * Request Parameters
     */
    public static class Input implements Common.HttpEntityBuilder {
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // No entries are ever added, so the body is always an empty form.
            List<BasicNameValuePair> paramList = new LinkedList<BasicNameValuePair>();
            return new UrlEncodedFormEntity(paramList, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; only buildEntity encodes this request.
            return null;
        }
    }

}
