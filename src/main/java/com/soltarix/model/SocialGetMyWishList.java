/*
 * Deserializes through Gson names a reply holding code, message and a data object with a
 * totalCount and an ArrayList of Common.Wish nodes, and builds the paged request body. Input holds
 * token, page and pageSize, and inputSet marks each given through a setter. buildEntity sends the
 * marked ones, token first, as UTF-8 URL-encoded form pairs, logging a marker before and after.
 */
package com.soltarix.model;

import android.util.Log;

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

public class SocialGetMyWishList extends ApiObject {

    @SerializedName("data")
    public SocialGetMyWishListData data;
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

        public SocialGetMyWishListData getData() {
        return data;
    }

        public void setData(SocialGetMyWishListData data) {
        this.data = data;
    }

    public static class SocialGetMyWishListData  extends ApiObject {

        @SerializedName("totalCount")
        public int totalCount;

        @SerializedName("nodes")
        public ArrayList<Common.Wish> nodes = new ArrayList<>();

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public ArrayList<Common.Wish> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.Wish> nodes) {
            this.nodes = nodes;
        }
    }



    public static class Input  implements Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;

        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        /**
         * Only keys are checked and the value 1 is never read; keys are never cleared, so a reused
         * Input keeps sending every parameter set earlier.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // This mark is what lets page reach the body.
            inputSet.put("page", 1);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", 1);
        }


        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Writes error-level log lines tagged "dd" around the building of the pairs.
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> params = new LinkedList<>();

            // Pairs follow the order token, page, pageSize, each only when marked. Example:
            // setToken("k"), setPage(1), setPageSize(20) give token=k&page=1&pageSize=20.
            if(inputSet.containsKey("token")) {
                // A token set to null is sent as the text "null" because of String.valueOf.
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }

            if(inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(this.page)));
            }

            if(inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(this.pageSize)));
            }
            Log.e("dd", "buildEntity: 1");
            // The declared UnsupportedEncodingException can only come from the charset name.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; every value set here travels in the entity body instead.
            return null;
        }
    }
}
