/*
 * Represents a paged request for cook-food entries and the reply that comes back. Gson maps
 * "code", "message" and "data" into the outer class, and data holds totalCount plus a list of
 * Common.CookFoodGroup nodes. Input keeps a token, page and pageSize, and each setter records its
 * key in inputSet. buildEntity consults inputSet to decide which of these values become UTF-8 form
 * pairs, so only values set through the setters reach the request.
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

public class UserGetCookFood extends ApiObject {

    public void setCode(int _code){
        this.code = _code;
    }
    public int getCode() {
        return code;
    }
    public void setMessage(String _message ){
        this.message = _message;
    }
    public String getMessage(){
        return message;
    }
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public  String message = "";

    @SerializedName("data")
    public UserGetCookFoodData cookFoodData;
    public UserGetCookFoodData getCookFoodData() {
        return cookFoodData;
    }
    public void setCookFoodData(UserGetCookFoodData cookFoodData) {
        this.cookFoodData = cookFoodData;
    }

    public static class UserGetCookFoodData extends ApiObject {
        @SerializedName("totalCount")
        public int totalCount;
        /**
         * The list starts empty, so callers iterating before or without a reply see zero elements.
         */
        @SerializedName("nodes")
        public List<Common.CookFoodGroup> nodes = new ArrayList<Common.CookFoodGroup>();
        public int getTotalCount() {
            return totalCount;
        }
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        public List<Common.CookFoodGroup> getNodes() {
            return nodes;
        }
        public void setNodes(List<Common.CookFoodGroup> nodes) {
            this.nodes = nodes;
        }
    }

    public static class Input implements  Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;
        public String getToken() {
            return token;
        }
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @SerializedName("page")
        public int page;
        public int getPage() {
            return page;
        }
        public void setPage(int page) {
            this.page = page;
            // Because page is an int, leaving it unset and setting it to 0 give the same field
            // value, and only inputSet tells them apart: when unset, no page pair is sent, while
            // setPage(0) sends page=0.
            inputSet.put("page", 1);
        }

         @SerializedName("pageSize")
        public int pageSize;
        public int getPageSize() {
            return pageSize;
        }
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", 1);
        }

        /**
         * Its keys list the parameters that buildEntity will send; the stored 1 is never read.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> postParams = new LinkedList<BasicNameValuePair>();
            if ( inputSet.containsKey("token")){
                postParams.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if ( inputSet.containsKey("page")){
                postParams.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if ( inputSet.containsKey("pageSize")){
                postParams.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            // The body is built in the order token, page, pageSize; for example, token "t" with
            // page 3 gives token=t&page=3 when pageSize was never set.
            return new UrlEncodedFormEntity(postParams, "utf-8");
        }
        @Override
        public String buildParams() {
            // Always returns null; the request inputs are carried only by buildEntity.
            return null;
        }
    }
}
