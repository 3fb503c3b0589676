/*
 * Holds the parsed reply for the user's default address and builds the form body for that request.
 * Gson fills code, message and data from the JSON keys named in the annotations, and the nested
 * data class carries the address fields. Input works in the other direction: each setter stores a
 * value and marks its key, and buildEntity later turns only the marked keys into a UTF-8
 * url-encoded form body. Setters must therefore run before buildEntity.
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
 * The user's default address (/UserAddress/getDefaultAddressInfo).
 */
public class UserGetDefaultAddressInfo extends ApiObject {
    /**
     * Gson builds the object through its no-argument constructor, so code stays 0 and message
     * stays "" when the reply lacks those keys.
     */
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * getData returns this as it is, so it is null when the reply carried no data object.
     */
    @SerializedName("data")
    public UserGetDefaultAddressInfoData data;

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

    public UserGetDefaultAddressInfoData getData() {
        return data;
    }

    public void setData(UserGetDefaultAddressInfoData data) {
        this.data = data;
    }

    public static class UserGetDefaultAddressInfoData extends ApiObject {
        @SerializedName("addressId")
        public int addressId;
        @SerializedName("consignee")
        public String consignee;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("address")
        public String address;

        public int getAddressId() {
            return addressId;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Records which setters have run. Only key presence is checked; the stored 1 carries no
         * meaning.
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
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            // Java always provides UTF-8, so the declared UnsupportedEncodingException is not
            // expected here. After setToken("abc") the body is token=abc. With no setter called
            // the body is empty.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null rather than a parameter string, so this input's fields appear only in the
         * form body from buildEntity.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
