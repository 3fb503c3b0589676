/*
 * Covers the paged wish-list call. Input marks and stores token, page and pageSize, and
 * buildEntity turns just the marked ones into a UTF-8 form body. Gson reads the reply into code,
 * message and data, where SocialGetWishListData carries totalCount and the Common.Wish entries in
 * nodes.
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

public class SocialGetWishList extends ApiObject{

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Has no initializer, so data is null when the reply has no data key.
     */
    @SerializedName("data")
    public SocialGetWishListData data;

    public void setCode(int _code) {
        code = _code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String _message) {
        message = _message;
    }

    public String getMessage() {
        return message;
    }

    public SocialGetWishListData getData() {
        return data;
    }

    public void setData(SocialGetWishListData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        public String token;
        public String getToken() {
            return token;
        }
        public void setToken(String _token) {
            token = _token;
            inputSet.put("token",1);
        }

        @SerializedName("page")
        public int page;

        public int getPage() {
            return page;
        }

        /**
         * Marks page even when the value is 0, so page=0 is sent only after an explicit call.
         */
        public void setPage(int _page) {
            page = _page;
            inputSet.put("page",1);
        }

        @SerializedName("pageSize")
        public int pageSize;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize",1);
        }
        /**
         * The values are typed Object here, but only containsKey is ever consulted, so the stored
         * 1 has no effect beyond marking the key.
         */
        HashMap<String,Object> inputSet = new HashMap<>();

        @Override
        public String buildParams(){
            return null;
        }
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0" );
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if(inputSet.containsKey("token")){
                params.add(new BasicNameValuePair("token",  String.valueOf(token)));
            }
            if(inputSet.containsKey("page")){
                params.add(new BasicNameValuePair("page",  String.valueOf(page)));
            }
            if(inputSet.containsKey("pageSize")){
                params.add(new BasicNameValuePair("pageSize",  String.valueOf(pageSize)));
            }
            Log.e("dd", "buildEntity: 1" );
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }

    public static class SocialGetWishListData extends ApiObject{

        /**
         * 总条数
         */
        @SerializedName("totalCount")
        public int totalCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        @SerializedName("nodes")
        public ArrayList<Common.Wish> nodes = new ArrayList<>();

        public ArrayList<Common.Wish> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.Wish> nodes) {
            this.nodes = nodes;
        }
    }


}
