/*
 * Maps a JSON reply of code, message and a data object onto fields through Gson names, and builds
 * the form body for the matching request. The data object carries two lists, read from the
 * tasteNodes and craftNodes keys. A caller fills Input with setToken, calls buildEntity to get a
 * UTF-8 form entity, then reads the decoded reply through getTasteCraftData and the list getters.
 * Neither list has an initial value, so each stays null when its key is missing from the reply.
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

public class UserGetTasteCraft extends ApiObject {
    /**
     * Null until a reply with a data key is decoded or setTasteCraftData is called, so reading
     * either list through getTasteCraftData needs a null check first.
     */
    @SerializedName("data")
    public UserGetTasteCraftData tasteCraftData;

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

    public UserGetTasteCraftData getTasteCraftData() {
        return tasteCraftData;
    }

    public void setTasteCraftData(UserGetTasteCraftData tasteCraftData) {
        this.tasteCraftData = tasteCraftData;
    }

    public static class UserGetTasteCraftData extends ApiObject {
        /**
         * Shares its element type with CraftList; the two lists are told apart only by their JSON
         * keys, tasteNodes here and craftNodes below.
         */
        @SerializedName("tasteNodes")
        public List<Common.TasteCraft> TasteList;

        public List<Common.TasteCraft> getTasteList() {
            return TasteList;
        }

        public void setTasteList(List<Common.TasteCraft> tasteList) {
            TasteList = tasteList;
        }

        @SerializedName("craftNodes")
        public List<Common.TasteCraft> CraftList;

        public List<Common.TasteCraft> getCraftList() {
            return CraftList;
        }

        public void setCraftList(List<Common.TasteCraft> craftList) {
            CraftList = craftList;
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
         * Records which inputs were set through their setters; only the presence of a key matters,
         * and the stored 1 is never read. Assigning the public token field directly skips this
         * map, so buildEntity then leaves the token out.
         */
        HashMap<String, Integer> inputSet;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            // Calling setToken twice overwrites the same map key, so the body still holds one
            // token pair with the latest value.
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
                // The token string is passed unchanged, with no conversion to text, so its value
                // reaches the pair exactly as it was set.
                params.add(new BasicNameValuePair("token", token));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

    }
}
