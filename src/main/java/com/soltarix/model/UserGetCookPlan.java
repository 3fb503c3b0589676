/*
 * Holds the request and reply for a paged list of cook plans. Gson fills code, message and the
 * "data" object, which carries totalCount and a list of Common.CookPlanGroup nodes. Input's
 * setters store a token, page and pageSize and mark each key in inputSet. buildEntity reads those
 * marks when it writes the UTF-8 form body, so a value reaches the request only if its setter ran
 * before that call.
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

public class UserGetCookPlan extends ApiObject {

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
    public UserGetCookPlanData cookPlanData;
    public UserGetCookPlanData getCookPlanData() {
        return cookPlanData;
    }
    public void setCookPlanData(UserGetCookPlanData cookPlanData) {
        this.cookPlanData = cookPlanData;
    }

    public static class UserGetCookPlanData extends ApiObject {
        @SerializedName("totalCount")
        public int totalCount;
        /**
         * Starts as an empty list, so a reply lacking nodes still leaves something to iterate
         * unless setNodes replaces it.
         */
        @SerializedName("nodes")
        public List<Common.CookPlanGroup> nodes = new ArrayList<Common.CookPlanGroup>();
        public int getTotalCount() {
            return totalCount;
        }
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        public List<Common.CookPlanGroup> getNodes() {
            return nodes;
        }
        public void setNodes(List<Common.CookPlanGroup> nodes) {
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
            // This mark, not the field value, decides whether token is sent.
            inputSet.put("token", 1);
        }

        @SerializedName("page")
        public int page;
        public int getPage() {
            return page;
        }
        public void setPage(int page) {
            this.page = page;
            inputSet.put("page", 1);
        }

         @SerializedName("pageSize")
        public int pageSize;
        public int getPageSize() {
            return pageSize;
        }
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            // pageSize is sent exactly as given, with no range check here, so setPageSize(-1)
            // produces pageSize=-1.
            inputSet.put("pageSize", 1);
        }

        /**
         * Only the presence of a key matters; setting the same value twice still yields a single
         * pair.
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
            // With no setter called, this returns an empty form body; otherwise the pairs follow
            // the order token, page, pageSize.
            return new UrlEncodedFormEntity(postParams, "utf-8");
        }
        @Override
        public String buildParams() {
            // Always returns null; the inputs travel only through buildEntity.
            return null;
        }
    }
}
