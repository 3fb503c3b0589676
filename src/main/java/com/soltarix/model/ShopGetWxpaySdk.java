/*
 * Fetches the payment parameters for one order. Input carries a token and an integer order id into
 * a UTF-8 form body, and Gson maps the reply onto this class, whose data object holds eight string
 * fields that the getters hand back as received.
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
 * The WeChat Pay parameters of an order (/Order/getWxpaySdk).
 */
public class ShopGetWxpaySdk extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public ShopGetWxpaySdkData data;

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

    public ShopGetWxpaySdkData getData() {
        return data;
    }

    public void setData(ShopGetWxpaySdkData data) {
        this.data = data;
    }

    /**
     * All eight values are kept as strings, timestamp included, so nothing here parses or checks
     * them; a caller that needs a number must convert timestamp itself.
     */
    public static class ShopGetWxpaySdkData extends ApiObject {
        @SerializedName("returnUrl")
        public String returnUrl;
        @SerializedName("appid")
        public String appid;
        @SerializedName("partnerid")
        public String partnerid;
        @SerializedName("prepayid")
        public String prepayid;
        @SerializedName("noncestr")
        public String noncestr;
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("package")
        public String packageValue;
        @SerializedName("sign")
        public String sign;

        public String getReturnUrl() {
            return returnUrl;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackage() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Filled by the two setters; buildEntity sends a field only if its key is here, so an
         * order id of 0 is sent when setOrderId(0) ran and left out when it did not.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("token")
        public String token;

        @SerializedName("orderId")
        public int orderId;

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
            inputSet.put("orderId", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Pairs go in a fixed order, token then orderId, whatever order the setters were
            // called in.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("orderId")) {
                // orderId is an int, so String.valueOf gives its decimal text; for example, 1052
                // becomes "1052".
                params.add(new BasicNameValuePair("orderId", String.valueOf(orderId)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            return null;
        }
    }
}
