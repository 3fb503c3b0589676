/*
 * Maps the reply listing the kitchen tips that already exist, and builds the form body for that
 * request. The reply's data holds a list of Common.Tag nodes. Both data and its list start filled
 * in, so reading getData().getNodes() works when the reply omits either key. Input takes no
 * parameters, and its buildEntity always produces an empty UTF-8 form body.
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
 * 获取已有的厨房小贴士列表
 */

public class SocialGetFixedTips extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Pre-built so that getData is non-null when the reply has no data key; a reply that carries
     * data replaces this object.
     */
    @SerializedName("data")
    public SocialGetFixedTipsData data = new SocialGetFixedTipsData();

    public SocialGetFixedTips() {

    }


    public void setCode(int _code) {
        this.code = _code;
    }

    public int getCode() {
        return this.code;
    }


    public void setMessage(String _message) {
        this.message = _message;
    }

    public String getMessage() {
        return this.message;
    }

    public SocialGetFixedTipsData getData() {
        return data;
    }

    public void setData(SocialGetFixedTipsData data) {
        this.data = data;
    }

    public static class SocialGetFixedTipsData extends ApiObject {
        /**
         * Declared as ArrayList rather than List, so setNodes accepts only an ArrayList; it starts
         * empty and is replaced when the reply supplies nodes.
         */
        @SerializedName("nodes")
        public ArrayList<Common.Tag> nodes = new ArrayList<Common.Tag>();

        public ArrayList<Common.Tag> getNodes() {
            return this.nodes;
        }

        public void setNodes(ArrayList<Common.Tag> _nodes) {
            this.nodes = _nodes;
        }
    }


    /**
     * Carries no request fields, so every instance produces the same request body.
     */
    public static class Input implements Common.HttpEntityBuilder {

        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        public Input() {

        }

        public String buildParams() {
            return null;
        }

        /**
         * The pair list is never filled, so the resulting entity is an empty form whatever state
         * the instance is in.
         */
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
            UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(nvps, "utf-8");
            return urlEntity;
        }
    }
}
