/*
 * Models one request and reply for a paged list of user addresses. Gson maps the reply's "code",
 * "message" and "data" keys onto the outer class, and data holds a total count and a list of
 * Common.UserAddress entries. The nested Input collects request values: each setter stores its
 * value and also records the key in inputSet. buildEntity then reads that set and sends only the
 * recorded keys as a UTF-8 form body, so Input values must be assigned through the setters before
 * buildEntity is called.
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

public class UserGetAddressList extends ApiObject {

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
    public UserGetAddressListData data;
    public UserGetAddressListData getData() {
        return data;
    }
    public void setData(UserGetAddressListData data) {
        this.data = data;
    }

    public static class UserGetAddressListData extends ApiObject {
        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("nodes")
        public List<Common.UserAddress> nodes = new ArrayList<Common.UserAddress>();
        public int getTotalCount() {
            return totalCount;
        }
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        public List<Common.UserAddress> getNodes() {
            return nodes;
        }
        public void setNodes(List<Common.UserAddress> nodes) {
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
            // Recording the key is what makes buildEntity send token; assigning the public field
            // directly changes the value but leaves it out of the body.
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
            inputSet.put("pageSize", 1);
        }

        /**
         * Used as a set of keys given through setters: only presence matters, and the stored 1 is
         * never read. Calling a setter twice keeps one key, so each parameter is sent at most
         * once.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> postParams = new LinkedList<BasicNameValuePair>();
            if ( inputSet.containsKey("token")){
                // String.valueOf turns a null token into the text null, so setToken(null) still
                // sends a token pair.
                postParams.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if ( inputSet.containsKey("page")){
                postParams.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if ( inputSet.containsKey("pageSize")){
                postParams.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            // Pairs appear in the fixed order token, page, pageSize whatever the setter order; for
            // example, setPageSize(20) then setPage(1) gives page=1&pageSize=20. With no setter
            // called, the body is empty.
            return new UrlEncodedFormEntity(postParams, "utf-8");
        }
        @Override
        public String buildParams() {
            // Always returns null; the inputs reach the request only through buildEntity.
            return null;
        }
    }
}
