/*
 * Models a tag-info request that sends no parameters, and its reply: a list of tag-info nodes
 * under data, mapped from JSON by Gson. Input keeps an inputSet map that nothing fills, so
 * buildEntity always returns an empty UTF-8 form body.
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
 * code and message default to 0 and empty text for objects built with new. data is null until it
 * is set or read from the reply's data key.
 */
public class SocialGetTagInfo extends ApiObject {
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    @SerializedName("data")
    public SocialGetTagInfoData data;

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

    public SocialGetTagInfoData getData() {
        return data;
    }

    public void setData(SocialGetTagInfoData data) {
        this.data = data;
    }

    public static class SocialGetTagInfoData extends ApiObject {
        @SerializedName("nodes")
        public ArrayList<Common.TagInfo> nodes = new ArrayList<>();

        public ArrayList<Common.TagInfo> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.TagInfo> nodes) {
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
