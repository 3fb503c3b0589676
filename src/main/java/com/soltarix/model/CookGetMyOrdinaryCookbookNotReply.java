/*
 * Models one paged query and its reply. Input holds page, pageSize and token, and buildEntity
 * turns only the fields whose setters were called into a UTF-8 url-encoded form body. The outer
 * class is the Gson shape of the reply: a code, a message, and a data block with totalCount and a
 * list of Common.HotCook nodes. The setters must run before buildEntity, because a field that was
 * never set is left out of the form.
 */
package com.soltarix.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CookGetMyOrdinaryCookbookNotReply extends ApiObject {

    /**
     * Payload of the reply: totalCount and the nodes of the current page. Gson leaves nodes null
     * when the JSON has no nodes key.
     */
    public static class CookGetMyOrdinaryCookbookNotReplyData extends ApiObject {
        @SerializedName("totalCount")
        private int totalCount;

        @SerializedName("nodes")
        private List<Common.HotCook> nodes;

// Property: totalCount
        public int getTotalCount() {
            return this.totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }


// Property: nodes
        public List<Common.HotCook> getNodes() {
            return this.nodes;
        }

        public void setNodes(List<Common.HotCook> nodes) {
            this.nodes = nodes;
        }


    }

    /**
     * Gson keeps this default of 0, and message keeps its empty string, when the reply omits the
     * key; data stays null in the same case.
     */
    @SerializedName("code")
    public int code = 0;

    public void setCode(int _code) {
        this.code = _code;
    }

    public int getCode() {
        return code;
    }

    @SerializedName("message")
    public String message = "";

    public void setMessage(String _message) {
        this.message = _message;
    }

    public String getMessage() {
        return message;
    }

    @SerializedName("data")
    public CookGetMyOrdinaryCookbookNotReplyData data;

    public CookGetMyOrdinaryCookbookNotReplyData getData() {
        return data;
    }

    public void setData(CookGetMyOrdinaryCookbookNotReplyData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Tracks which fields were set. Only the keys are read, never the stored 1, so a field
         * left at its default is omitted rather than sent as 0 or null.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();
        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("token")
        public String token;

    public Input() {
        }


        public int getPage() {
            return this.page;
        }

        public void setPage(int page) {
            this.page = page;
            this.inputSet.put("page", 1);
        }

        public int getPageSize() {
            return this.pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            this.inputSet.put("pageSize", 1);
        }

        public String getToken() {
            return this.token;
        }

        public void setToken(String token) {
            this.token = token;
            this.inputSet.put("token", 1);
        }

        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd","buildEntity: 0");
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (this.inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(this.page)));
            }
            if (this.inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(this.pageSize)));
            }
            if (this.inputSet.containsKey("token")) {
                // A token set to null is sent as the four-letter text null, because String.valueOf
                // maps a null object to that string.
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            Log.e("dd","buildEntity: 1");
            // Pairs always come out in the order page, pageSize, token, whatever order the setters
            // ran in. For example, setToken("t") then setPage(2) gives page=2&token=t. With no
            // setter called, the body is empty.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; the parameters are carried only by the form body from buildEntity.
         */
        public String buildParams() {
            return null;
        }
    }

}
