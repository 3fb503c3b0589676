/*
 * Describes a reply with a code, a message and a data object holding a title, a totalCount and a
 * list of Common.OpusDraft nodes, read via Gson names. It also builds a request body carrying only
 * a token. Input stores the token and records in inputSet whether setToken ran. buildEntity adds
 * the token pair only in that case and writes two markers to the Android log around the work.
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

public class SocialGetMyDraftOpusLis extends ApiObject {

    @SerializedName("data")
    public SocialGetMyDraftOpusLisData data;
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

        public SocialGetMyDraftOpusLisData getData() {
        return data;
    }

        public void setData(SocialGetMyDraftOpusLisData data) {
        this.data = data;
    }


    public static class SocialGetMyDraftOpusLisData  extends ApiObject {

        @SerializedName("title")
        private String title;

        @SerializedName("totalCount")
        private int totalCount;

        @SerializedName("nodes")
        private List<Common.OpusDraft> nodes;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<Common.OpusDraft> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.OpusDraft> nodes) {
            this.nodes = nodes;
        }
    }



    public static class Input  implements Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;

        /**
         * Only whether the key exists matters; the stored Object 1 is never read. A token assigned
         * to the public field without setToken is not sent.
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
            // Logs at error level under tag "dd" before the body is built; a matching marker
            // follows once the pairs are collected.
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> params = new LinkedList<>();

            // With setToken never called, the list stays empty and the entity is an empty form
            // body.
            if(inputSet.containsKey("token")) {
                // String.valueOf makes a token set to null into the text "null".
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            Log.e("dd", "buildEntity: 1");
            // The declared UnsupportedEncodingException can come only from this charset name.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; the token is sent only through buildEntity.
            return null;
        }
    }
}
