/*
 * Models one request and its reply: Input gathers page, pageSize, token and searchKey through
 * setters, and buildEntity turns only the ones that were set into a UTF-8 form-encoded body. The
 * outer object holds the reply's code, message and data, which Gson matches to JSON keys through
 * SerializedName. Data carries a totalCount and a list of Common.HotCook nodes. The setters must
 * run before buildEntity, since writing the public fields directly leaves them out of the body.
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

public class CookGetMyIntelligenceCookbookCollected extends ApiObject {
    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("page")
        public int page;
        public int getPage() {
            return page;
        }

        /**
         * Stores the value and records "page" in inputSet; repeated calls keep one entry with the
         * latest value.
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

        @SerializedName("searchKey")
        public String searchKey;

        @SerializedName("token")
        public String token;

        /**
         * Keys name the inputs whose setters have run; the value 1 is never read. setPageSize(0)
         * therefore sends pageSize=0, while skipping the setter sends nothing.
         */
        HashMap<String,Object> inputSet=new HashMap<String, Object>();

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token",1);
        }

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            inputSet.put("searchKey",1);
        }

        /**
         * Logs under tag "dd" before and after building, then wraps the pairs in a UTF-8 form
         * entity.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0" );
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            // Pairs follow this fixed order, not call order: setSearchKey("a b") then setPage(1)
            // yields page=1&searchKey=a+b.
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            // A token or searchKey set to null is sent as the text "null", because
            // String.valueOf(Object) renders null that way.
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token",String.valueOf(token)));
            }
            if (inputSet.containsKey("searchKey")) {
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
     * code starts at 0 and message at the empty string, while data stays null until assigned, so
     * getData can return null.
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
    public CookGetMyIntelligenceCookbookCollectedData data;

    public CookGetMyIntelligenceCookbookCollectedData getData() {
        return data;
    }

    public void setData(CookGetMyIntelligenceCookbookCollectedData data) {
        this.data = data;
    }

    /**
     * Reply payload; nothing here links totalCount to nodes.size().
     */
    public static class CookGetMyIntelligenceCookbookCollectedData extends ApiObject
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
