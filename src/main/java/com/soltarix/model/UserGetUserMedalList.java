/*
 * Maps a reply of code, message and a data object holding a list of medal entries onto fields
 * through Gson names. Input takes an optional token, records it in inputSet when setToken runs,
 * and buildEntity turns it into a UTF-8 form body. A caller fills Input, sends the entity, decodes
 * the reply and reads the list through getData.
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

/**
 * 获取用户拥有的勋章列表
 */
public class UserGetUserMedalList extends ApiObject {
    /**
     * Null until a reply with a data key is decoded or setData is called, so getData needs a null
     * check.
     */
    @SerializedName("data")
    public UserGetUserMedalListData data;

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

    public UserGetUserMedalListData getData() {
        return data;
    }

    public void setData(UserGetUserMedalListData data) {
        this.data = data;
    }

    public static class UserGetUserMedalListData extends ApiObject {

        /**
         * 	勋章列表
         */
        @SerializedName("nodes")
        public List<Common.UserMedal> nodes = new ArrayList<>();

        public List<Common.UserMedal> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.UserMedal> nodes) {
            this.nodes = nodes;
        }

    }

    public static class Input implements Common.HttpEntityBuilder {
        public Input() {
            inputSet = new HashMap<String, Integer>();
        }

        /**
         * String	用户标识
         */
        @SerializedName("token")
        public String token;

        /**
         * Only the presence of the token key matters here; the 1 is never read. Writing the public
         * token field directly skips this map, so the token is then left out of the body.
         */
        HashMap<String, Integer> inputSet;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            // A repeated setToken overwrites both the field and the same map key, so only one
            // token pair is sent.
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
                // String.valueOf turns a null token into the text null, so a token set to null is
                // sent rather than dropped.
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            // With no token recorded, the list is empty and the form body is empty.
            return new UrlEncodedFormEntity(params, "utf-8");
        }


    }
}
