/*
 * Wraps the reply for a single medal and builds the form body that asks for it by token and medal
 * id. Gson fills code, message and the data object from the annotated keys. Input sends each of
 * its two fields only after its setter has marked it.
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
 * One medal (/Medal/getMedalInfo).
 */
public class UserGetMedalInfo extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetMedalInfoData data;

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

    public UserGetMedalInfoData getData() {
        return data;
    }

    public void setData(UserGetMedalInfoData data) {
        this.data = data;
    }

    /**
     * Declares no fields of its own, so this class names no keys for Gson to read out of the
     * reply's data object.
     */
    public static class UserGetMedalInfoData extends ApiObject {
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Keys marked by setMedalId and setToken. Repeating a setter overwrites the field but
         * keeps one mark, so the field is still sent once.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("token")
        public String token;

        @SerializedName("medalId")
        public int medalId;

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        /**
         * medalId defaults to 0. Only this mark lets buildEntity tell an explicit 0 from an unset
         * id.
         */
        public void setMedalId(int medalId) {
            this.medalId = medalId;
            inputSet.put("medalId", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Pairs always come out as token then medalId, whatever order the setters ran in.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("medalId")) {
                params.add(new BasicNameValuePair("medalId", String.valueOf(medalId)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; the request data lives in the entity alone.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
