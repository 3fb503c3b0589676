/*
 * Holds the request and reply for an advert-list call. Input produces an empty UTF-8 form body,
 * and Gson fills code, message and data, whose nodes list holds Common.IShareAdvert entries.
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

public class SocialGetiShareAdvert extends ApiObject {
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    @SerializedName("data")
    public SocialGetiShareAdvertData data = new SocialGetiShareAdvertData();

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

    public SocialGetiShareAdvertData getData() {
        return data;
    }

    public void setData(SocialGetiShareAdvertData data) {
        this.data = data;
    }

    public static class SocialGetiShareAdvertData extends ApiObject{
        @SerializedName("nodes")
        public ArrayList<Common.IShareAdvert> nodes = new ArrayList<>();

        /**
         * setAd and getAd read and write the nodes field, so the JSON key nodes and the Ad
         * accessors refer to the same list.
         */
        public void setAd(ArrayList<Common.IShareAdvert>  _ad){
            nodes = _ad;
        }
        public ArrayList<Common.IShareAdvert> getAd(){
            return nodes;
        }
    }


    public static class Input implements Common.HttpEntityBuilder {

        HashMap<String,Integer> inputSet = new HashMap<>();

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // No parameters are added, so the entity has an empty body whatever was done to the
            // Input.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }

}
