/*
 * Describes one request for a withdrawal record and its reply. A caller fills Input through its
 * setters, and each setter also records its key in inputSet. buildEntity then turns just those
 * keys into a UTF-8 url-encoded form body, so the setters must run before buildEntity or their
 * fields are left out. The reply's JSON is mapped by the SerializedName keys onto code, message
 * and the nested data object.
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
 * One withdrawal of the wallet (/Currency/getExchangeInfo).
 */
public class UserGetWithDrawInfo extends ApiObject {
    /**
     * Gson matches JSON keys by these SerializedName values, not by field names; a key missing
     * from the reply leaves the initial value, here 0.
     */
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetWithDrawInfoData data;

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

    public UserGetWithDrawInfoData getData() {
        return data;
    }

    public void setData(UserGetWithDrawInfoData data) {
        this.data = data;
    }

    /**
     * Holds one withdrawal as the reply gives it; the times stay as the server's strings, and
     * nothing here parses them or checks status.
     */
    public static class UserGetWithDrawInfoData extends ApiObject {
        @SerializedName("amount")
        public int amount;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("payTime")
        public String payTime;
        @SerializedName("payRemark")
        public String payRemark;
        @SerializedName("failReason")
        public String failReason;
        @SerializedName("status")
        public int status;

        public int getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayRemark() {
            return payRemark;
        }

        public String getFailReason() {
            return failReason;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Keys of the setters that have run; buildEntity only asks containsKey, so the value 1 is
         * never read. A setter called twice leaves one entry, and its last value is the one sent.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("token")
        public String token;

        @SerializedName("currencyExchangeId")
        public int currencyExchangeId;

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public void setCurrencyExchangeId(int currencyExchangeId) {
            this.currencyExchangeId = currencyExchangeId;
            inputSet.put("currencyExchangeId", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Fields go in a fixed order, token then currencyExchangeId; with no setter called the
            // list stays empty and so does the body. For token "a b" and id 7 the body is
            // token=a+b&currencyExchangeId=7.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("currencyExchangeId")) {
                params.add(new BasicNameValuePair("currencyExchangeId", String.valueOf(currencyExchangeId)));
            }
            // Naming the charset by string is what makes this method declare
            // UnsupportedEncodingException.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null rather than a parameter string; the fields are carried by the entity
            // from buildEntity.
            return null;
        }
    }
}
