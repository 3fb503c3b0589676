/*
 * Models a paged fetch of cooking records: the request side and the reply side. Input holds token,
 * page and pageSize and turns them into a UTF-8 form body. The outer class and its nested data
 * type map the JSON keys code, message, totalCount and a list of Common.CookingRecord. Input sends
 * only the fields whose setter has run, because each setter also records its key in a map that
 * buildEntity reads. Fields assigned directly through their public names are left out of the body.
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

public class UserGetCookingRecord extends ApiObject {

    /**
     * code starts at 0 and message starts as an empty string. A reader sees these defaults until
     * something assigns the fields.
     */
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetCookingRecordData cookingRecordData;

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
        return  message;
    }
    public UserGetCookingRecordData getCookingRecordData() {
        return cookingRecordData;
    }
    public void setCookingRecordData(UserGetCookingRecordData cookingRecordData) {
        this.cookingRecordData = cookingRecordData;
    }

    public static class UserGetCookingRecordData extends ApiObject{
        @SerializedName("totalCount")
        public int totalCount;

        /**
         * The list is empty on a newly constructed object, so getNodes then returns an empty list
         * rather than null. setNodes can still replace it with null.
         */
        @SerializedName("nodes")
        public List<Common.CookingRecord> nodes = new ArrayList<Common.CookingRecord>();

        public int getTotalCount() {
            return totalCount;
        }
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        public List<Common.CookingRecord> getNodes() {
            return nodes;
        }
        public void setNodes(List<Common.CookingRecord> nodes) {
            this.nodes = nodes;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;

        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;


        /**
         * Holds the keys of the fields set through a setter. The stored value is always 1 and only
         * the key's presence matters, so calling a setter twice still sends a single pair.
         */
        HashMap<String,Integer> inputSet = new HashMap<String,Integer>();
        public String getToken(){return token;}
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token",1);
        }
        public int getPage() {
            return page;
        }
        public void setPage(int page) {
            this.page = page;
            inputSet.put("page", 1);
        }
        public int getPageSize() {
            return pageSize;
        }
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", 1);
        }

        /**
         * Adds pairs in the fixed order token, page, pageSize and skips any key not in inputSet.
         * For example, calling only setPage(2) and setPageSize(10) gives the body
         * page=2&pageSize=10, and calling no setter gives an empty body. A token set to null is
         * sent as the word null, because String.valueOf turns a null reference into that text.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Always returns null; no parameters are put into a string form here.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
