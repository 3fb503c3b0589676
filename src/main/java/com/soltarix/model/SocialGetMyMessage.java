/*
 * Reads, via Gson names, a reply with code, message and a data object holding a totalCount and an
 * ArrayList of Common.WishMsg nodes. It also builds the paged request body. Input holds token,
 * page and pageSize, and inputSet records which came through a setter. buildEntity emits those,
 * token first, as UTF-8 form pairs and logs two markers around the work. A value written straight
 * to a public field is never sent.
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

public class SocialGetMyMessage extends ApiObject {

    @SerializedName("data")
    public SocialGetMyMessageData data;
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

        public SocialGetMyMessageData getData() {
        return data;
    }

        public void setData(SocialGetMyMessageData data) {
        this.data = data;
    }

    public static class SocialGetMyMessageData  extends ApiObject {

        @SerializedName("totalCount")
        public int totalCount;

        @SerializedName("nodes")
        public ArrayList<Common.WishMsg> nodes = new ArrayList<>();

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public ArrayList<Common.WishMsg> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.WishMsg> nodes) {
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
         * The key set is all that matters; the stored 1 is never read, and keys persist across
         * repeated buildEntity calls on the same Input.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            // Marking here is the only way token enters the body.
            inputSet.put("token", 1);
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


        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Writes an error-level log line tagged "dd" before building; a second one follows
            // after the pairs are added.
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> params = new LinkedList<>();

            // Order here is token, page, pageSize, the reverse of the paged-list inputs that put
            // token last. Example: setToken("k") and setPage(3) give token=k&page=3.
            if(inputSet.containsKey("token")) {
                // String.valueOf sends a token that was set to null as the text "null".
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }

            if(inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(this.page)));
            }

            if(inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(this.pageSize)));
            }
            Log.e("dd", "buildEntity: 1");
            // The declared UnsupportedEncodingException can only come from this charset name.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null, leaving buildEntity as the sole path for these values.
            return null;
        }
    }
}
