/*
 * Deserializes, via Gson names, a reply made of a code, a message and a data object with a
 * totalCount and a page of Common.MasterUser nodes, and prepares the request that asks for it.
 * Input keeps page, pageSize and token in public fields. It also tracks in inputSet which of them
 * came through a setter. buildEntity reads that set to decide which pairs enter a UTF-8
 * URL-encoded form body, so a value assigned straight to a field without its setter is never sent.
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

public class SocialGetMasterUser extends ApiObject {

    @SerializedName("data")
    public SocialGetMasterUserData data;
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

        public SocialGetMasterUserData getData() {
        return data;
    }

        public void setData(SocialGetMasterUserData data) {
        this.data = data;
    }

    public static class SocialGetMasterUserData  extends ApiObject {

        @SerializedName("totalCount")
        public int totalCount;

        @SerializedName("nodes")
        public List<Common.MasterUser> nodes = new ArrayList<>();

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<Common.MasterUser> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.MasterUser> nodes) {
            this.nodes = nodes;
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
         * Only the presence of a key is ever checked; the Integer 1 stored with it carries no
         * meaning. Keys are never removed, so once set, a parameter is sent on every later
         * buildEntity call.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // Without this put, page would be skipped by buildEntity even though the field holds a
            // value.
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
            // Builds pairs in the order page, pageSize, token, skipping any whose setter was not
            // called. Example: only setToken("ab c") gives the body token=ab+c, since form
            // encoding turns the space into a plus sign.
            List<BasicNameValuePair> params = new LinkedList<>();
            if(inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(this.page)));
            }
            if(inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(this.pageSize)));
            }
            if(inputSet.containsKey("token")) {
                // A token explicitly set to null is sent as the four letters "null" because of
                // String.valueOf.
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            // The charset name is the only source of the declared UnsupportedEncodingException.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; everything this input carries goes into the entity body instead.
            return null;
        }
    }
}
