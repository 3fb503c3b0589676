/*
 * Parses the reply describing the newest app version: number, code, release text and download url.
 * It also builds the form body that selects the version type. Gson binds the reply's data object
 * to lastVersionData. Input marks versionType when its setter runs, and buildEntity sends it only
 * when marked.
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
 * The latest app version (/Version/getLastVersion).
 */
public class UserGetLastVersion extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * The Java name differs from the JSON key; the annotation binds this field to the reply's
     * "data" key, and the accessors use the Java name.
     */
    @SerializedName("data")
    public UserGetLastVersionData lastVersionData;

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

    public UserGetLastVersionData getLastVersionData() {
        return lastVersionData;
    }

    public void setLastVersionData(UserGetLastVersionData lastVersionData) {
        this.lastVersionData = lastVersionData;
    }

    public static class UserGetLastVersionData extends ApiObject {
        @SerializedName("versionNo")
        public String versionNo;
        /**
         * Both versionNo and versionCode are kept as text. A JSON number in either key is read
         * into the string as its digits.
         */
        @SerializedName("versionCode")
        public String versionCode;
        @SerializedName("versionContent")
        public String versionContent;
        @SerializedName("versionUrl")
        public String versionUrl;

        public String getVersionNo() {
            return versionNo;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionContent() {
            return versionContent;
        }

        public String getVersionUrl() {
            return versionUrl;
        }
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("versionType")
        public int versionType;

        /**
         * The mark is what buildEntity checks. setVersionType(0) sends versionType=0, while never
         * calling it sends an empty body.
         */
        public void setVersionType(int versionType) {
            this.versionType = versionType;
            inputSet.put("versionType", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // A LinkedList keeps insertion order, which becomes the order of pairs in the encoded
            // body.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("versionType")) {
                params.add(new BasicNameValuePair("versionType", String.valueOf(versionType)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; versionType is sent only in the form body.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
