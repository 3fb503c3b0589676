/*
 * Models the request and reply for a list of Common.Report entries. Input holds only a token, and
 * buildEntity sends it as a UTF-8 url-encoded form if setToken was called. The reply maps through
 * Gson to code, message, and a data block with nodes and no count.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CookGetReportConfig extends ApiObject {

    /**
     * Reply payload with no totalCount; nodes stays null when the JSON has no nodes key.
     */
    public static class CookGetReportConfigData extends ApiObject {
// Property: nodes

        @SerializedName("nodes")
        private List<Common.Report> nodes;

        public List<Common.Report> getNodes() {
            return this.nodes;
        }

        public void setNodes(List<Common.Report> nodes) {
            this.nodes = nodes;
        }


    }

    /**
     * Kept at 0 if the reply omits code; message likewise keeps its empty string.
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
    public CookGetReportConfigData data;

    public CookGetReportConfigData getData() {
        return data;
    }

    public void setData(CookGetReportConfigData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Marks whether setToken ran; only the key is checked, not the value 1.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
        @SerializedName("token")
        public String token;


        public Input() {
        }

        public String getToken() {
            return this.token;
        }

        /**
         * A null token still marks the key, and is then sent as the text null by String.valueOf.
         */
        public void setToken(String token) {
            this.token = token;
            this.inputSet.put("token", 1);
        }


        /**
         * Returns null; the token travels only in the form body.
         */
        public String buildParams() {
            return null;
        }

// ### 下面生成表单

        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (this.inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            // With setToken never called, the list is empty and the entity has an empty body;
            // otherwise it is the single pair token=value.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

    }

}
