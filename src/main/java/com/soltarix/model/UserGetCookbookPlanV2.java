/*
 * Models a request for the plans attached to one cookbook, selected by id rather than by paging.
 * Gson fills code, message and the "data" object, which holds a list of Common.UserPlan nodes and
 * no count. Input stores a token and a cookbookId, and each setter marks its key in inputSet.
 * buildEntity turns only the marked keys into a UTF-8 form body.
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

public class UserGetCookbookPlanV2 extends ApiObject {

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
    public UserGetCookbookPlanV2Data cookbookPlanV2Data;
    public UserGetCookbookPlanV2Data getCookbookPlanV2Data() {
        return cookbookPlanV2Data;
    }
    public void setCookbookPlanV2Data(UserGetCookbookPlanV2Data cookbookPlanV2Data) {
        this.cookbookPlanV2Data = cookbookPlanV2Data;
    }

    public static class UserGetCookbookPlanV2Data extends ApiObject {
        @SerializedName("nodes")
        public List<Common.UserPlan> nodes = new ArrayList<Common.UserPlan>();
        public List<Common.UserPlan> getNodes() {
            return nodes;
        }
        public void setNodes(List<Common.UserPlan> nodes) {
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

        @SerializedName("cookbookId")
        public int cookbookId;
        public int getCookbookId() {
            return cookbookId;
        }
        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            // cookbookId defaults to 0, so only this mark distinguishes an explicit
            // setCookbookId(0), which sends cookbookId=0, from never setting it, which sends no
            // pair.
            inputSet.put("cookbookId", 1);
        }

        /**
         * Its keys record which inputs were set through setters; the values are unused.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> postParams = new LinkedList<BasicNameValuePair>();
            if ( inputSet.containsKey("token")){
                postParams.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if ( inputSet.containsKey("cookbookId")){
                postParams.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            // For example, setCookbookId(42) followed by setToken("t") gives the body
            // token=t&cookbookId=42, with token first whatever the call order.
            return new UrlEncodedFormEntity(postParams, "utf-8");
        }
        @Override
        public String buildParams() {
            // Always null; buildEntity alone carries the token and cookbook id.
            return null;
        }
    }
}
