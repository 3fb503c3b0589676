/*
 * Maps a reply of code, message and a data object holding a single totalCount, read via Gson
 * names, and builds a request body that carries only a token. Input records in inputSet whether
 * setToken ran, and buildEntity adds the token pair only then. Two markers go to the Android log
 * around the body construction.
 */
package com.soltarix.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class SocialGetMyNewMessageCount extends ApiObject {

    @SerializedName("data")
    public SocialGetMyNewMessageCountData data;
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";

    public void setCode(int _code){
        code = _code;
    }
    public int getCode(){
        return  code;
    }
    public void setMessage(String _message){
        message = _message;
    }
    public String getMessage(){
        return message;
    }

        public SocialGetMyNewMessageCountData getData() {
        return data;
    }

        public void setData(SocialGetMyNewMessageCountData data) {
        this.data = data;
    }

    public static class SocialGetMyNewMessageCountData  extends ApiObject {

        @SerializedName("totalCount")
        public int totalCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }



    public static class Input  implements Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;

        /**
         * Only key presence is checked; the value 1 has no meaning. Setting the public token field
         * directly leaves it out of the body.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Logs under tag "dd" at error level before and after the pair list is built.
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> params = new LinkedList<>();

            // If setToken never ran, an empty form body is produced.
            if(inputSet.containsKey("token")) {
                // A token set to null reaches the body as the string "null".
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            Log.e("dd", "buildEntity: 1");
            // The declared UnsupportedEncodingException comes only from this charset name.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; the token is sent only through buildEntity.
            return null;
        }
    }
}
