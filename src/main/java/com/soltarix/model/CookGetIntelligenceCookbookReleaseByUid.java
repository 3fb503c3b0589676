/*
 * Models one request and its reply: Input gathers page, pageSize, uid and searchKey through
 * setters, and buildEntity turns only the ones that were set into a UTF-8 form-encoded body. The
 * outer object holds the reply's code, message and data, which Gson matches to JSON keys through
 * SerializedName. Data carries a totalCount and a list of Common.HotCook nodes. Call the setters
 * before buildEntity, because assigning the public fields directly does not mark them for sending.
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

public class CookGetIntelligenceCookbookReleaseByUid extends ApiObject {
    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("page")
        public int page;
        public int getPage() {
            return page;
        }

        /**
         * Besides storing the value, this records "page" in inputSet; only the key's presence is
         * read later, and a second call just replaces the value.
         */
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

        @SerializedName("uid")
        public int uid;
        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
            inputSet.put("uid", 1);
        }

        @SerializedName("searchKey")
        public String searchKey;
        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            inputSet.put("searchKey", 1);
        }

        /**
         * Keys name the inputs whose setters have run, so a default is sent only on request:
         * setPage(0) sends page=0, while never calling it sends no page at all.
         */
        HashMap<String,Object> inputSet=new HashMap<String, Object>();

        /**
         * Logs under tag "dd" at error level before and after building, then wraps the collected
         * pairs in a UTF-8 form entity.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0" );
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            // Pairs go in this fixed order whatever order the setters ran in: setSearchKey("beef
            // stew") then setUid(7) gives uid=7&searchKey=beef+stew.
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if (inputSet.containsKey("uid")) {
                params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
            }
            if (inputSet.containsKey("searchKey")) {
                // A searchKey set to null is sent as the text "null", since String.valueOf(Object)
                // renders null that way.
                params.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));
            }
            Log.e("dd", "buildEntity: 1" );
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; this input supplies its values only through buildEntity.
         */
        @Override
        public String buildParams()
        {
            return null;
        }
    }
    /**
     * code starts at 0 and message at the empty string, but data stays null until assigned, so
     * callers of getData must allow for null.
     */
    @SerializedName("code")
    public int code = 0;

    public void setCode(int _code)
    {
        this.code = _code;
    }

    public int getCode()
    {
        return this.code;
    }

    @SerializedName("message")
    public String message = "";

    public void setMessage(String _message)
    {
        this.message = _message;
    }

    public String getMessage()
    {
        return this.message;
    }

    @SerializedName("data")
    public CookGetIntelligenceCookbookReleaseByUidData data;

    public CookGetIntelligenceCookbookReleaseByUidData getData() {
        return data;
    }

    public void setData(CookGetIntelligenceCookbookReleaseByUidData data) {
        this.data = data;
    }

    /**
     * Reply payload; nothing here ties totalCount to nodes.size(), so each should be read on its
     * own.
     */
    public static class CookGetIntelligenceCookbookReleaseByUidData extends ApiObject
    {
        @SerializedName("totalCount")
        private int totalCount;
        @SerializedName("nodes")
        private List<Common.HotCook> nodes;
        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<Common.HotCook> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.HotCook> nodes) {
            this.nodes = nodes;
        }

    }

}
