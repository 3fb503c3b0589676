/*
 * Models a unit-list request that sends no parameters, and its reply: a list of weight-unit nodes
 * under data, mapped from JSON by Gson. Input has no setters and never writes to its inputSet, so
 * buildEntity always yields an empty UTF-8 form body.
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
 * code, message and data map to reply keys of the same names. code and message start as 0 and
 * empty text for new objects, and data is null until filled.
 */
public class SocialGetUnitList extends ApiObject {
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    @SerializedName("data")
    public SocialGetUnitListData data;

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

    public SocialGetUnitListData getData() {
        return data;
    }

    public void setData(SocialGetUnitListData data) {
        this.data = data;
    }

    public static class SocialGetUnitListData extends ApiObject {
        /**
         * nodes begins as an empty list for objects made with new, so in that case getNodes
         * returns an empty list rather than null.
         */
        @SerializedName("nodes")
        public ArrayList<Common.WeightUnit> nodes = new ArrayList<>();

        public ArrayList<Common.WeightUnit> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.WeightUnit> nodes) {
            this.nodes = nodes;
        }
    }


    public static class Input implements Common.HttpEntityBuilder {
        HashMap<String, Object> inputSet = new HashMap<>();


        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> params = new LinkedList<>();

            Log.e("dd", "buildEntity: 1");
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            return null;
        }
    }
}
