/*
 * Maps a reply of code, message and a data object onto fields through Gson names. The data object
 * holds a nodes list and an isRelationRegion number. Input collects an optional token and
 * buildEntity turns it into a UTF-8 form body. A caller sets the token, sends the entity, decodes
 * the reply and reads both values through getData.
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

public class UserGetUserTasteCraftTypeV2 extends ApiObject {
    /**
     * Null until a reply with a data key is decoded or setData is called, so getData needs a null
     * check.
     */
    @SerializedName("data")
    public UserGetUserTasteCraftTypeV2Data data;

    // code
    @SerializedName("code")
    public int code = 0;

    public void setCode(int _code) {
        code = _code;
    }

    public int getCode() {
        return code;
    }

    // message
    @SerializedName("message")
    public String message = "";

    public void setMessage(String _message) {
        message = _message;
    }

    public String getMessage() {
        return message;
    }

    public UserGetUserTasteCraftTypeV2Data getData() {
        return data;
    }

    public void setData(UserGetUserTasteCraftTypeV2Data data) {
        this.data = data;
    }

    public static class UserGetUserTasteCraftTypeV2Data extends ApiObject {
        @SerializedName("nodes")
        private List<Common.UserTasteCraft> nodes;

        @SerializedName("isRelationRegion")
        private int isRelationRegion;

        public List<Common.UserTasteCraft> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.UserTasteCraft> nodes) {
            this.nodes = nodes;
        }

        public int getIsRelationRegion() {
            return isRelationRegion;
        }

        public void setIsRelationRegion(int isRelationRegion) {
            this.isRelationRegion = isRelationRegion;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        public Input() {
            inputSet = new HashMap<String, Integer>();
        }

        // token
        @SerializedName("token")
        public String token;
        /**
         * Holds the token key once setToken runs; the stored 1 is never read. Assigning the public
         * token field directly bypasses this map, so the token is not sent.
         */
        HashMap<String, Integer> inputSet;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            // Calling setToken again overwrites the same key, so only one token pair is sent,
            // carrying the latest value.
            inputSet.put("token", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                // The token string goes into the pair unchanged; with no token recorded, the list
                // stays empty and the form body is empty.
                params.add(new BasicNameValuePair("token", token));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

    }
}
