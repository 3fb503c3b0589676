/*
 * Maps, through Gson names, a reply of code, message and a data object with a totalCount and a
 * page of Common.FollowMasterUser nodes, and builds the paged request form for it. Input keeps
 * page, pageSize and token, and inputSet notes each one given through a setter. buildEntity walks
 * those three names in order and emits a UTF-8 URL-encoded pair for each marked one. Setters must
 * run before buildEntity.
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

public class SocialGetMyFollowMasterUser extends ApiObject {

    @SerializedName("data")
    public SocialGetMyFollowMasterUserData data;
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

        public SocialGetMyFollowMasterUserData getData() {
        return data;
    }

        public void setData(SocialGetMyFollowMasterUserData data) {
        this.data = data;
    }

    public static class SocialGetMyFollowMasterUserData  extends ApiObject {

        @SerializedName("totalCount")
        public int totalCount;

        @SerializedName("nodes")
        public List<Common.FollowMasterUser> nodes = new ArrayList<>();

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<Common.FollowMasterUser> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.FollowMasterUser> nodes) {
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
         * Marks parameters set via their setters; the value 1 is never inspected and keys are
         * never removed. Assigning the public field directly leaves that parameter out.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // Without this mark the new page value would not reach the body.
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
            // Emits page, pageSize, then token, each only when marked. Example: setPageSize(15)
            // alone yields pageSize=15, with page and token left out even though page holds 0.
            List<BasicNameValuePair> params = new LinkedList<>();
            if(inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(this.page)));
            }
            if(inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(this.pageSize)));
            }
            if(inputSet.containsKey("token")) {
                // A token set to null through setToken is sent as the text "null" because of
                // String.valueOf.
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            // The charset name is what the declared UnsupportedEncodingException refers to; UTF-8
            // is always available.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; parameters here go only into the entity built above.
            return null;
        }
    }
}
