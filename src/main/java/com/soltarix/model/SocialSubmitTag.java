/*
 * Holds the JSON reply to a tag submission and builds the form body that sends one. Gson fills
 * code, message and data from the reply by the keys in the annotations. The nested Input collects
 * token, tagSerialize and type through setters that also mark each field in inputSet. buildEntity
 * then turns only the marked fields into a UTF-8 url-encoded form, so a field that was never set
 * is left out of the request rather than sent as a default.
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

public class SocialSubmitTag extends ApiObject {

    /**
     * Starts at 0, and message starts as an empty string, so both hold a value when the reply
     * lacks those keys.
     */
    @SerializedName("code")
    public int code = 0;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    @SerializedName("message")
    public String message = "";

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Null until the reply supplies a data object or setSubmitTagData is called.
     */
    @SerializedName("data")
    public SocialSubmitTagData submitTagData;

    public SocialSubmitTagData getSubmitTagData() {
        return submitTagData;
    }

    public void setSubmitTagData(SocialSubmitTagData submitTagData) {
        this.submitTagData = submitTagData;
    }

    public static class SocialSubmitTagData extends ApiObject {
        @SerializedName("result")
        public int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {

        // keys of the fields set through setters; only these are sent
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
        @SerializedName("token")
        public String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            // The value 1 is only a marker, because buildEntity checks whether the key is present.
            // Calling the setter again replaces the value without adding a second entry, and a
            // null token is still sent, as the text null.
            inputSet.put("token", 1);
        }

        @SerializedName("tagSerialize")
        public String tagSerialize;

        public String getTagSerialize() {
            return tagSerialize;
        }

        public void setTagSerialize(String tagSerialize) {
            this.tagSerialize = tagSerialize;
            inputSet.put("tagSerialize", 1);
        }

        @SerializedName("type")
        public int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
            inputSet.put("type", 1);
        }

        @Override
        public String buildParams() {
            // Returns null; this request carries its fields only in the body from buildEntity.
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Pairs go in the fixed order token, tagSerialize, type, whatever order the setters
            // ran in. For example, setType(2) followed by setToken("abc") gives the body
            // token=abc&type=2.
            List<BasicNameValuePair> pairList = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                pairList.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("tagSerialize")) {
                pairList.add(new BasicNameValuePair("tagSerialize", String.valueOf(tagSerialize)));
            }
            if (inputSet.containsKey("type")) {
                pairList.add(new BasicNameValuePair("type", String.valueOf(type)));
            }
            // If no setter was called the list is empty and so is the body. The charset is named
            // by string, hence the declared UnsupportedEncodingException.
            return new UrlEncodedFormEntity(pairList, "utf-8");
        }
    }
}
