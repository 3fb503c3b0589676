/*
 * Reads a reply with code, message and a data object via Gson names. The data object holds a
 * totalCount, a page of Common.DynaticMessage nodes and a separate list of Common.NewMessage
 * entries. Input holds page, pageSize and token and notes in inputSet which of them were set
 * through setters. buildEntity sends only those as UTF-8 form pairs. The outer fields default to 0
 * and an empty string, so a reply missing them still reads as code 0 with no message.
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

public class SocialGetMessageList extends ApiObject {

    @SerializedName("data")
    public SocialGetMessageListData data;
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

        public SocialGetMessageListData getData() {
        return data;
    }

        public void setData(SocialGetMessageListData data) {
        this.data = data;
    }

    public static class SocialGetMessageListData  extends ApiObject {

        @SerializedName("totalCount")
        public int totalCount;

        @SerializedName("nodes")
        public List<Common.DynaticMessage> nodes = new ArrayList<>();

        @SerializedName("newMessage")
        public List<Common.NewMessage> newMessage;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<Common.DynaticMessage> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.DynaticMessage> nodes) {
            this.nodes = nodes;
        }

        public List<Common.NewMessage> getNewMessage() {
            return newMessage;
        }

        public void setNewMessage(List<Common.NewMessage> newMessage) {
            this.newMessage = newMessage;
        }
    }

    public static class Input  implements Common.HttpEntityBuilder {
        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("token")
        public String token;

        /**
         * Tracks which parameters were set through a setter; only key presence is read, and the
         * value 1 is never used. Entries are never cleared, so reusing one Input keeps every
         * parameter it has ever had.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // This put is what later lets page into the form body.
            inputSet.put("page", 1);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", 1);
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Adds page, pageSize and token in that order, each only if marked in inputSet.
            // Example: setPage(1), setPageSize(10), setToken("t") give page=1&pageSize=10&token=t.
            List<BasicNameValuePair> params = new LinkedList<>();
            if(inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(this.page)));
            }
            if(inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(this.pageSize)));
            }
            if(inputSet.containsKey("token")) {
                // A null token that was set through setToken becomes the string "null" in the
                // body.
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            // UrlEncodedFormEntity percent-encodes each pair; the declared exception can only come
            // from the charset name.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Supplies no parameter string, so the request values travel only in the form body.
            return null;
        }
    }
}
