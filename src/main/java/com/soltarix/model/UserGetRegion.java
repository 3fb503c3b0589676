/*
 * Maps the JSON reply that lists regions and builds an empty request body for it. Gson fills code,
 * message and data, and the data object carries an ArrayList of Common.Province nodes. The nested
 * Input has no parameters, so its form entity never carries any pairs.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class UserGetRegion extends ApiObject {
    /**
     * Defaults to 0, and message to a non-null string, so both can be read before any reply is
     * applied.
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
    public UserGetRegionData data;

    public UserGetRegionData getData() {
        return data;
    }

    public void setData(UserGetRegionData data) {
        this.data = data;
    }

    public static class UserGetRegionData extends ApiObject {
        @SerializedName("nodes")
        public ArrayList<Common.Province> nodes = new ArrayList<>();

        public ArrayList<Common.Province> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.Province> nodes) {
            this.nodes = nodes;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Nothing in this class adds to inputSet, so it stays empty and does not affect the body.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {

            // Always empty, so the entity is a UTF-8 form with no pairs.
            List<BasicNameValuePair> params = new LinkedList<>();

            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null, so the request has no query string.
            return null;
        }
    }
}
