/*
 * Models a paged query for one user's Common.HotCook items, selected by uid with an optional
 * search key, and its reply. Input records which of page, pageSize, uid and searchKey were set,
 * and buildEntity sends only those as a UTF-8 url-encoded form. No token field exists here, so the
 * form never carries one. The outer class maps the reply through Gson into code, message, and data
 * with totalCount and nodes.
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

public class CookGetOrdinaryCookbookReleaseByUid extends ApiObject {

    /**
     * Reply payload; nodes stays null and totalCount 0 when the JSON has no such keys.
     */
    public static class CookGetOrdinaryCookbookReleaseByUidData extends ApiObject {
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
     * Kept at 0, as message stays empty and data null, when the reply lacks the key.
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
    public CookGetOrdinaryCookbookReleaseByUidData data;

    public CookGetOrdinaryCookbookReleaseByUidData getData() {
        return data;
    }

    public void setData(CookGetOrdinaryCookbookReleaseByUidData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Only containsKey is checked, so the stored 1 is never read; an int field left unset is
         * not sent as 0.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();
        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("uid")
        public int uid;

        @SerializedName("searchKey")
        public String searchKey;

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

        public int getUid() {
            return this.uid;
        }

        /**
         * uid is sent only after this call; without it, buildEntity writes no uid pair at all, not
         * uid=0.
         */
        public void setUid(int uid) {
            this.uid = uid;
            this.inputSet.put("uid", 1);
        }


        public String getSearchKey() {
            return this.searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            this.inputSet.put("searchKey", 1);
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
            if (this.inputSet.containsKey("uid")) {
                params.add(new BasicNameValuePair("uid", String.valueOf(this.uid)));
            }
            if (this.inputSet.containsKey("searchKey")) {
                // A searchKey set to null becomes the text null, since String.valueOf maps a null
                // object to that string.
                params.add(new BasicNameValuePair("searchKey", String.valueOf(this.searchKey)));
            }
            Log.e("dd","buildEntity: 1");
            // Order is fixed as page, pageSize, uid, searchKey. For example, setUid(42),
            // setPage(1) and setPageSize(20) give page=1&pageSize=20&uid=42.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; the request parameters live only in the form entity.
         */
        public String buildParams() {
            return null;
        }
    }

}
