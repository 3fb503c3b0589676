/*
 * Maps a reply of code, message and a data object with two lists, read from tasteNodes and
 * craftNodes, onto fields through Gson names. The two lists hold different element types. Input
 * collects an optional token and buildEntity turns it into a UTF-8 form body. A caller sets the
 * token, sends the entity, decodes the reply into the outer class and reads the lists through
 * getUserTasteCraftData. Neither list has an initial value, so each is null when its key is
 * missing from the reply.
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

public class UserGetUserTasteCraft extends ApiObject {
    /**
     * Null until a reply with a data key is decoded or setUserTasteCraftData is called.
     */
    @SerializedName("data")
    public UserGetUserTasteCraftData userTasteCraftData;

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

    public UserGetUserTasteCraftData getUserTasteCraftData() {
        return userTasteCraftData;
    }

    public void setUserTasteCraftData(UserGetUserTasteCraftData userTasteCraftData) {
        this.userTasteCraftData = userTasteCraftData;
    }

    public static class UserGetUserTasteCraftData extends ApiObject {
        @SerializedName("tasteNodes")
        public List<Common.UserTaste> userTasteList;

        public List<Common.UserTaste> getUserTasteList() {
            return userTasteList;
        }

        public void setUserTasteList(List<Common.UserTaste> tasteList) {
            this.userTasteList = tasteList;
        }

        @SerializedName("craftNodes")
        public List<Common.UserCraft> userCraftList;

        public List<Common.UserCraft> getUserCraftList() {
            return userCraftList;
        }

        public void setUserCraftList(List<Common.UserCraft> craftList) {
            this.userCraftList = craftList;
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
         * Records which inputs were set through setters; buildEntity sends the token only when its
         * key is here. Writing the public field directly leaves the token out of the body.
         */
        HashMap<String, Integer> inputSet;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            // A second call overwrites the same key, so the body still carries one token pair with
            // the latest value.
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
                // The token string is passed as is, without String.valueOf, so its value reaches
                // the pair exactly as it was set.
                params.add(new BasicNameValuePair("token", token));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

    }
}
