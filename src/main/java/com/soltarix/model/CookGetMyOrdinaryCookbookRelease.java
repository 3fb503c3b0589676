/*
 * Models a paged query with an optional search key and status, and its reply. Input records which
 * of its five fields were set, and buildEntity writes only those into a UTF-8 url-encoded form
 * body. The outer class is the Gson form of the reply: code, message, and a data block with
 * totalCount and a page of Common.HotCook nodes. Setters have to be called before buildEntity, and
 * an unset field never reaches the server, not even as 0 or an empty string.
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

public class CookGetMyOrdinaryCookbookRelease extends ApiObject {

    /**
     * Payload of the reply; nodes is null if the JSON carries no nodes key, and totalCount is 0 if
     * it has no totalCount key.
     */
    public static class CookGetMyOrdinaryCookbookReleaseData extends ApiObject {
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
     * Gson keeps this default of 0, and message keeps its empty string, when the key is missing
     * from the reply; data stays null then.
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
    public CookGetMyOrdinaryCookbookReleaseData data;

    public CookGetMyOrdinaryCookbookReleaseData getData() {
        return data;
    }

    public void setData(CookGetMyOrdinaryCookbookReleaseData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Presence set for the form: buildEntity tests only containsKey, so the value 1 stored by
         * each setter has no effect beyond marking the field as set.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();
        /**
         * The form names in buildEntity are literal strings, so changing these annotations alters
         * only Gson handling, not the request.
         */
        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("token")
        public String token;

        @SerializedName("searchKey")
        public String searchKey;

        @SerializedName("status")
        public int status;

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


        public String getSearchKey() {
            return this.searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            this.inputSet.put("searchKey", 1);
        }

        public int getStatus() {
            return this.status;
        }

        public void setStatus(int status) {
            this.status = status;
            // status is an int, so sending 0 needs an explicit setStatus(0); without that call the
            // key is absent and no status pair is written.
            this.inputSet.put("status", 1);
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
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            // A searchKey set to null goes out as the text null, since String.valueOf turns a null
            // object into that string.
            if (this.inputSet.containsKey("searchKey")) {
                params.add(new BasicNameValuePair("searchKey", String.valueOf(this.searchKey)));
            }
            if (this.inputSet.containsKey("status")) {
                params.add(new BasicNameValuePair("status", String.valueOf(this.status)));
            }
            Log.e("dd","buildEntity: 1");
            // Order is fixed as page, pageSize, token, searchKey, status. For example,
            // setStatus(1) and setPage(3) alone give page=3&status=1.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; the parameters are carried only by the form entity.
         */
        public String buildParams() {
            return null;
        }
    }

}
