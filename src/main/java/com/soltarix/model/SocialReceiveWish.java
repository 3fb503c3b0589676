/*
 * Models a receive-wish call. Input records token and wishId with marks in inputSet, and
 * buildEntity sends the marked ones as a UTF-8 form body, token first. Gson reads the reply into
 * code, message and SocialReceiveWishData with its single result.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class SocialReceiveWish extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Has no initializer, so data is null when the reply carries no data key; read result only
     * after checking it.
     */
    @SerializedName("data")
    public SocialReceiveWishData data;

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

    public SocialReceiveWishData getData() {
        return data;
    }

    public void setData(SocialReceiveWishData data) {
        this.data = data;
    }



    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        public String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token",1);
        }
        @SerializedName("wishId")
        public int wishId;

        public int getWishId() {
            return wishId;
        }

        /**
         * Marks wishId even for 0, so an explicit setWishId(0) sends wishId=0 while skipping the
         * call omits the key.
         */
        public void setWishId(int wishId) {
            this.wishId = wishId;
            inputSet.put("wishId",1);
        }

        /**
         * Keys mark which fields to send; the stored 1 is never read.
         */
        HashMap<String,Integer> inputSet = new HashMap<>();

        @Override
        public String buildParams(){
            return null;
        }


        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if(inputSet.containsKey("token")){
                params.add(new BasicNameValuePair("token",  String.valueOf(token)));
            }
            if(inputSet.containsKey("wishId")){
                params.add(new BasicNameValuePair("wishId",  String.valueOf(wishId)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }

    public static class SocialReceiveWishData extends ApiObject{

        /**
          * 接收结果
          */
        @SerializedName("result")
        public int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

    }





}
