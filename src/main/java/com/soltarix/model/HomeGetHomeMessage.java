/*
 * Pairs a token-only request with a reply whose data object carries two image strings and an
 * integer position. Input.buildEntity writes the token into a UTF-8 form body only when setToken
 * was called, and Gson fills the outer fields and the nested data object from the matching JSON
 * keys.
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

/**
 * The newest message of the user's dynamic state, for the home page (/HistoryMessage/getHomeMessage).
 */
public class HomeGetHomeMessage extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public HomeGetHomeMessageData data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public HomeGetHomeMessageData getData() {
        return data;
    }

    public void setData(HomeGetHomeMessageData data) {
        this.data = data;
    }

    /**
     * Each field takes the JSON key of the same name, and the getters return the fields as filled,
     * with no conversion.
     */
    public static class HomeGetHomeMessageData extends ApiObject {
        @SerializedName("image")
        public String image;
        @SerializedName("userImage")
        public String userImage;
        @SerializedName("position")
        public int position;

        public String getImage() {
            return image;
        }

        public String getUserImage() {
            return userImage;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Presence map: buildEntity asks only whether "token" is a key, so the flag, not the
         * token's value, decides whether the pair is sent.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("token")
        public String token;

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                // String.valueOf writes a null token set through setToken as the text "null".
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; this request builds no parameter string, only the form body above.
            return null;
        }
    }
}
