/*
 * Models one request and its reply: Input gathers page, pageSize and token through setters, and
 * buildEntity turns only the ones that were set into a UTF-8 form-encoded body. The outer object
 * holds the reply's code, message and data, which Gson matches to JSON keys through
 * SerializedName. Data carries a totalCount and a list of Common.HotCook nodes. Call the setters
 * before buildEntity, since direct writes to the public fields are not sent.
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

public class CookGetMyIntelligenceCookbookReplied extends ApiObject {
    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("page")
        public int page;
        public int getPage() {
            return page;
        }

        /**
         * Stores the value and records "page" in inputSet; repeated calls keep a single entry with
         * the latest value.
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

        @SerializedName("token")
        public String token;
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token",1);
        }


        /**
         * Keys name the inputs whose setters have run; the value 1 is never read, so
         * setPageSize(0) sends pageSize=0 while an unset size is omitted.
         */
        HashMap<String,Object> inputSet=new HashMap<String, Object>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Logs under tag "dd" at error level before and after building the pairs.
            Log.e("dd", "buildEntity: 0" );
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            // Pairs follow this fixed order: setToken("abc") then setPage(2) gives
            // page=2&token=abc.
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            // A token set to null is sent as the text "null", because String.valueOf(Object)
            // renders null that way.
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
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
     * code starts at 0 and message at the empty string, while data stays null until assigned.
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
    public CookGetMyIntelligenceCookbookRepliedData data;

    public CookGetMyIntelligenceCookbookRepliedData getData() {
        return data;
    }

    public void setData(CookGetMyIntelligenceCookbookRepliedData data) {
        this.data = data;
    }

    /**
     * Reply payload; nothing here links totalCount to nodes.size().
     */
    public static class CookGetMyIntelligenceCookbookRepliedData extends ApiObject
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
