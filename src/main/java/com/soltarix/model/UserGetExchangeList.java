/*
 * Models a paged fetch of exchange records: the request side and the reply side. Input collects
 * token, page and pageSize and writes them as a UTF-8 form body. The reply side maps the JSON keys
 * code and message, plus a data object holding totalCount and a list of Common.ExchangeRecord.
 * Each Input setter both stores its value and marks its key in a shared map, and buildEntity sends
 * only the marked keys.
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

public class UserGetExchangeList extends ApiObject {

    /**
     * code defaults to 0 and message to an empty string until assigned.
     */
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetExchangeListData data;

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
    public UserGetExchangeListData getData() {
        return data;
    }
    public void setData(UserGetExchangeListData data) {
        this.data = data;
    }

    public static class UserGetExchangeListData extends ApiObject{
        @SerializedName("totalCount")
        public int totalCount;

        /**
         * nodes is an empty list on a newly constructed object. It becomes null only if setNodes
         * is passed null.
         */
        @SerializedName("nodes")
        public List<Common.ExchangeRecord> nodes = new ArrayList<Common.ExchangeRecord>();

        public int getTotalCount() {
            return totalCount;
        }
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        public List<Common.ExchangeRecord> getNodes() {
            return nodes;
        }
        public void setNodes(List<Common.ExchangeRecord> nodes) {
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
         * Holds the keys marked by setters, always with the value 1. Assigning a public field
         * directly does not add its key, so that value is not sent.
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
         * Builds the pairs in the order token, page, pageSize and skips unmarked keys. For
         * example, setToken("t") and setPage(3) with no page size give token=t&page=3. A null
         * token set through setToken is sent as the text null.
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
         * Always returns null; parameters exist only in the entity form.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
