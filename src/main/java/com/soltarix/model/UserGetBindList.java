/*
 * Describes the exchange for fetching a user's bind list. Gson fills code, message and the "data"
 * object, which holds only a list of Common.Bind nodes. The nested Input turns a token into a
 * UTF-8 form body, but it includes the token only after setToken has recorded it in inputSet, so
 * setToken must run before buildEntity.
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

public class UserGetBindList extends ApiObject {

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
    public UserGetBindListData bindListData;
    public UserGetBindListData getBindListData() {
        return bindListData;
    }
    public void setBindListData(UserGetBindListData bindListData) {
        this.bindListData = bindListData;
    }

    public static class UserGetBindListData extends ApiObject {
        @SerializedName("nodes")
        public List<Common.Bind> nodes = new ArrayList<Common.Bind>();
        public List<Common.Bind> getNodes() {
            return nodes;
        }
        public void setNodes(List<Common.Bind> nodes) {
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
            // Without this mark, buildEntity leaves token out even if the public field was
            // assigned directly.
            inputSet.put("token", 1);
        }

        HashMap<String, Integer> inputSet = new HashMap<>();
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> postParams = new LinkedList<BasicNameValuePair>();
            if ( inputSet.containsKey("token")){
                postParams.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            // If setToken was never called, this returns an empty form body rather than failing.
            return new UrlEncodedFormEntity(postParams, "utf-8");
        }
        @Override
        public String buildParams() {
            return null;
        }
    }
}
