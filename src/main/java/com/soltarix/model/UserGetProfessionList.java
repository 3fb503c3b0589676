/*
 * Maps the JSON reply that lists professions and builds an empty request body for it. Gson fills
 * code, message and data, and the data object carries a list of Common.Profession nodes. The
 * nested Input has no parameters, so its form entity never holds any pairs.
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

public class UserGetProfessionList extends ApiObject {
    /**
     * Defaults to 0, and message to a non-null string, so both read before a reply is applied.
     */
    @SerializedName("code")
    public int code = 0;

    public void setCode(int _code) {
        code = _code;
    }
    public int getCode() {
        return code;
    }

    @SerializedName("message")
    public String message = "";

    public void setMessage(String _message) {
        message = _message;
    }
    public String getMessage() {
        return message;
    }

    @SerializedName("data")
    public UserGetProfessionListData data;

    public UserGetProfessionListData getData() {
        return data;
    }

    public void setData(UserGetProfessionListData data) {
        this.data = data;
    }

    public static class UserGetProfessionListData extends ApiObject {
        @SerializedName("nodes")
        private List<Common.Profession> nodes;

        public List<Common.Profession> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.Profession> nodes) {
            this.nodes = nodes;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Nothing in this class adds to inputSet, so it stays empty.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {

            // Always empty, which yields a UTF-8 form entity with no pairs.
            List<BasicNameValuePair> params = new LinkedList<>();

            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null, so there is no query string either.
            return null;
        }
    }
}
