/*
 * Models a paged fetch of gift goods: the request side and the reply side. Input gathers token,
 * page and pageSize and turns the ones set through setters into a UTF-8 form body. The reply side
 * maps the JSON keys code and message, plus a data object with totalCount and a list of
 * Common.Goods. The setters and buildEntity share a map of touched keys, which decides which pairs
 * go into the body.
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

public class UserGetGiftList extends ApiObject {

    /**
     * code starts at 0 and message as an empty string until something assigns them.
     */
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetGiftListData data;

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
    public UserGetGiftListData getData() {
        return data;
    }
    public void setData(UserGetGiftListData data) {
        this.data = data;
    }

    public static class UserGetGiftListData extends ApiObject{
        @SerializedName("totalCount")
        public int totalCount;

        /**
         * nodes is an empty list on a newly constructed object, so getNodes returns an empty list
         * there rather than null.
         */
        @SerializedName("nodes")
        public List<Common.Goods> nodes = new ArrayList<Common.Goods>();

        public int getTotalCount() {
            return totalCount;
        }
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        public List<Common.Goods> getNodes() {
            return nodes;
        }
        public void setNodes(List<Common.Goods> nodes) {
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
         * Keys are added only by setters, always with the value 1. A value assigned straight to a
         * public field is not sent.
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
         * Adds pairs in the order token, page, pageSize and skips any key a setter has not marked.
         * For example, setPageSize(20) alone yields pageSize=20, and calling no setter gives an
         * empty body. A null token passed to setToken is sent as the text null.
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
         * Always returns null; the parameters exist only in the entity form.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
