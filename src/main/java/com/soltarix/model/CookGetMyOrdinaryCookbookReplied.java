/*
 * Models a paged query keyed by page, pageSize and token, and its Gson-mapped reply of code,
 * message, and a data block with totalCount and a list of Common.HotCook nodes. Input marks each
 * field in a presence map when its setter runs, and buildEntity builds a UTF-8 url-encoded form
 * from the marked fields only. Every setter must be called before buildEntity for its field to be
 * sent.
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

public class CookGetMyOrdinaryCookbookReplied extends ApiObject {

    /**
     * Reply payload; nodes stays null and totalCount 0 when the JSON lacks those keys.
     */
    public static class CookGetMyOrdinaryCookbookRepliedData extends ApiObject {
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
     * Keeps 0, as message keeps its empty string, when the reply has no such key.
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
    public CookGetMyOrdinaryCookbookRepliedData data;

    public CookGetMyOrdinaryCookbookRepliedData getData() {
        return data;
    }

    public void setData(CookGetMyOrdinaryCookbookRepliedData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Only the keys matter: buildEntity checks containsKey and never reads the stored 1, so an
         * unset page or pageSize is omitted instead of sent as 0.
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


        /**
         * Returns null; the parameters are carried only in the form body that buildEntity makes.
         */
        public String buildParams() {
            return null;
        }

// ### 下面生成表单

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
                // A token set to null is written as the text null, because String.valueOf maps a
                // null object to that word.
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            Log.e("dd","buildEntity: 1");
            // Output order is page, pageSize, token, whatever the setter order. For example,
            // setPage(1), setPageSize(10) and setToken("t") give page=1&pageSize=10&token=t, and
            // with nothing set the body is empty.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

    }

}
