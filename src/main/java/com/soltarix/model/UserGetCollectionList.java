/*
 * Models the call that returns a user's collected cooking entries, paged and optionally filtered
 * by a search key. Gson maps the reply's "code", "message" and "data" keys, and data carries
 * totalCount and a list of Common.CollectCook nodes. On the request side, each Input setter both
 * stores a value and marks its key in inputSet. buildEntity walks the four known keys in a fixed
 * order and emits a form pair only for the marked ones, encoded as UTF-8. Fields written directly
 * rather than through setters are therefore omitted from the body.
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

public class UserGetCollectionList extends ApiObject {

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
    public UserGetCollectionListData data;
    public UserGetCollectionListData getData() {
        return data;
    }
    public void setData(UserGetCollectionListData data) {
        this.data = data;
    }

    public static class UserGetCollectionListData extends ApiObject {
        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("nodes")
        public List<Common.CollectCook> nodes = new ArrayList<Common.CollectCook>();
        public int getTotalCount() {
            return totalCount;
        }
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        public List<Common.CollectCook> getNodes() {
            return nodes;
        }
        public void setNodes(List<Common.CollectCook> nodes) {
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

         @SerializedName("searchKey")
        public String searchKey;
        public String getSearchKey() {
            return searchKey;
        }
        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            // An empty string set through this setter still produces a searchKey= pair with no
            // value, whereas never calling it sends no searchKey pair at all.
            inputSet.put("searchKey", 1);
        }

        /**
         * Holds the keys of values set through setters; the map's values are never read.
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
            if ( inputSet.containsKey("searchKey")){
                // Form encoding escapes the value, so a search key of "a b" goes out as
                // searchKey=a+b; a null set through the setter is sent as the text null.
                postParams.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));
            }
            // For example, token "t", page 2, pageSize 10 and no search key yield
            // token=t&page=2&pageSize=10.
            return new UrlEncodedFormEntity(postParams, "utf-8");
        }
        @Override
        public String buildParams() {
            // Always null; buildEntity is the only path that carries these inputs.
            return null;
        }
    }
}
