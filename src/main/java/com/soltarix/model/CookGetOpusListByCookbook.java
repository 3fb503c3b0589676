/*
 * Models a paged query for the Common.FollowOpus items of one cookbook, and its reply. Input takes
 * page, pageSize, cookbookId and token, and buildEntity writes a UTF-8 url-encoded form containing
 * only the fields whose setters were called. The outer class is the Gson form of the reply: code,
 * message, and data with totalCount and the nodes of the page. Call the setters before
 * buildEntity, since a field never set is not sent at all.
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

public class CookGetOpusListByCookbook extends ApiObject {

    /**
     * Reply payload; nodes stays null and totalCount 0 if the JSON omits those keys.
     */
    public static class CookGetOpusListByCookbookData extends ApiObject {
        @SerializedName("totalCount")
        private int totalCount;

        @SerializedName("nodes")
        private List<Common.FollowOpus> nodes;

// Property: totalCount
        public int getTotalCount() {
            return this.totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }


// Property: nodes
        public List<Common.FollowOpus> getNodes() {
            return this.nodes;
        }

        public void setNodes(List<Common.FollowOpus> nodes) {
            this.nodes = nodes;
        }


    }

    /**
     * Keeps 0 when the reply has no code key, as message keeps its empty string and data stays
     * null.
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
    public CookGetOpusListByCookbookData data;

    public CookGetOpusListByCookbookData getData() {
        return data;
    }

    public void setData(CookGetOpusListByCookbookData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Presence map: buildEntity tests keys only, so whatever value a setter stores here never
         * reaches the form.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();
        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("cookbookId")
        public int cookbookId;

        @SerializedName("token")
        public String token;

    public Input() {
        }


        public int getPage() {
            return this.page;
        }

        public void setPage(int page) {
            this.page = page;
            // This stores the page number, not 1 like the other setters, but the form still takes
            // the value from the page field; setPage(0) therefore marks the key and sends page=0.
            this.inputSet.put("page", page);
        }

        public int getPageSize() {
            return this.pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            this.inputSet.put("pageSize", pageSize);
        }

        public int getCookbookId() {
            return this.cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            // A cookbookId left unset is omitted rather than sent as 0, so the setter call is what
            // puts cookbookId into the request.
            this.inputSet.put("cookbookId", 1);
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
            if (this.inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(this.cookbookId)));
            }
            if (this.inputSet.containsKey("token")) {
                // A token set to null is sent as the text null, since String.valueOf maps a null
                // object to that string.
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            Log.e("dd","buildEntity: 1");
            // Pairs follow the fixed order page, pageSize, cookbookId, token. For example,
            // setCookbookId(7) then setPage(1) yields page=1&cookbookId=7.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; the parameters are carried only by the form body.
         */
        public String buildParams() {
            return null;
        }
    }

}
