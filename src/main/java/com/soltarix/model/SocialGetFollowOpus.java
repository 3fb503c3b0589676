/*
 * Maps a JSON reply through Gson field names: a result code, a message, and a data object holding
 * a totalCount and a page of Common.FollowOpus nodes. It also builds the form body for the
 * matching request. Input records in inputSet which of page, pageSize and token were given through
 * setters. buildEntity then turns only those into URL-encoded UTF-8 form pairs, so each setter
 * must run before buildEntity for its value to be sent.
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

public class SocialGetFollowOpus extends ApiObject {

    @SerializedName("data")
    public SocialGetFollowOpusData data;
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

    public SocialGetFollowOpusData getData() {
        return data;
    }

    public void setData(SocialGetFollowOpusData data) {
        this.data = data;
    }


    public static class SocialGetFollowOpusData  extends ApiObject {

        @SerializedName("totalCount")
        public int totalCount;

        @SerializedName("nodes")
        public List<Common.FollowOpus> nodes = new ArrayList<>();

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<Common.FollowOpus> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.FollowOpus> nodes) {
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
         * Keys mark which setters have run; the stored value is always 1 and is never read, so
         * only key presence matters. A public field assigned directly, bypassing its setter, is
         * left out of the body.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // Recording the key here is what makes buildEntity send page; calling the setter again
            // just overwrites the same key.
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
            // Pairs go out in a fixed order (page, then pageSize, then token), each only if its
            // setter ran. Example: setPage(2) and setPageSize(20) with no token give the body
            // page=2&pageSize=20.
            List<BasicNameValuePair> params = new LinkedList<>();
            if(inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(this.page)));
            }
            if(inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(this.pageSize)));
            }
            if(inputSet.containsKey("token")) {
                // String.valueOf turns a token set to null into the text "null", which is then
                // sent as is.
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            // The UnsupportedEncodingException in the signature comes from this constructor's
            // charset name; UTF-8 is a charset every Java platform supports.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Gives no parameter string, so the values set on this input reach the request only
            // through buildEntity.
            return null;
        }
    }
}
