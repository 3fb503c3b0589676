/*
 * Models a request that carries only a token, and a reply holding five integer counters. Input
 * records whether setToken ran, and buildEntity sends the token as a UTF-8 form field only in that
 * case, leaving the body empty otherwise. The reply's code, message and data are matched to JSON
 * keys by Gson's SerializedName annotations, and the counters live in the nested data class.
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

public class CookGetMyCookbookCount extends ApiObject {
    public static class Input implements Common.HttpEntityBuilder {

        /**
         * Only the presence of a key is checked; the stored value 1 is never read.
         */
        HashMap<String,Integer> inputSet=new HashMap<String, Integer>();

        /**
         * Private, so setToken is the only way to change it, and that setter is also what marks it
         * for sending.
         */
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }

        /**
         * setToken(null) still marks the token, and buildEntity then sends the text "null",
         * because String.valueOf(Object) renders null that way.
         */
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token",1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            // With no token set the list is empty and the entity has a zero-length body.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; this input supplies its value only through buildEntity.
         */
        @Override
        public String buildParams()
        {
            return null;
        }
    }
    /**
     * code starts at 0 and message at the empty string, while data stays null until assigned.
     */
    @SerializedName("code")
    public int code = 0;

    public void setCode(int _code)
    {
        this.code = _code;
    }

    public int getCode()
    {
        return this.code;
    }

    @SerializedName("message")
    public String message = "";

    public void setMessage(String _message)
    {
        this.message = _message;
    }

    public String getMessage()
    {
        return this.message;
    }

    @SerializedName("data")
    public CookGetMyCookbookCountData data;

    public CookGetMyCookbookCountData getData() {
        return data;
    }

    public void setData(CookGetMyCookbookCountData data) {
        this.data = data;
    }

    /**
     * Five counters taken from the reply, each 0 until assigned; the code sets no relation between
     * the intelligence and ordinary values.
     */
    public static class CookGetMyCookbookCountData extends ApiObject
    {

        @SerializedName("intelligenceCookbookNum")
        private int intelligenceCookbookNum;
        @SerializedName("intelligenceHasMessage")
        private int intelligenceHasMessage;
        @SerializedName("ordinaryCookbookNum")
        private int ordinaryCookbookNum;
        @SerializedName("ordinaryHasMessage")
        private int ordinaryHasMessage;
        @SerializedName("ordinaryCookbookNumRelease")
        private int ordinaryCookbookNumRelease;
        public int getIntelligenceCookbookNum() {
            return intelligenceCookbookNum;
        }

        public void setIntelligenceCookbookNum(int intelligenceCookbookNum) {
            this.intelligenceCookbookNum = intelligenceCookbookNum;
        }

        public int getIntelligenceHasMessage() {
            return intelligenceHasMessage;
        }

        public void setIntelligenceHasMessage(int intelligenceHasMessage) {
            this.intelligenceHasMessage = intelligenceHasMessage;
        }

        public int getOrdinaryCookbookNum() {
            return ordinaryCookbookNum;
        }

        public void setOrdinaryCookbookNum(int ordinaryCookbookNum) {
            this.ordinaryCookbookNum = ordinaryCookbookNum;
        }

        public int getOrdinaryHasMessage() {
            return ordinaryHasMessage;
        }

        public void setOrdinaryHasMessage(int ordinaryHasMessage) {
            this.ordinaryHasMessage = ordinaryHasMessage;
        }

        public int getOrdinaryCookbookNumRelease() {
            return ordinaryCookbookNumRelease;
        }

        public void setOrdinaryCookbookNumRelease(int ordinaryCookbookNumRelease) {
            this.ordinaryCookbookNumRelease = ordinaryCookbookNumRelease;
        }
    }

}
