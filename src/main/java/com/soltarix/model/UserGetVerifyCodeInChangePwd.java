/*
 * Holds the reply to a verification-code request that also carries a token, mapping code, message
 * and data.verifyCode from JSON, and builds the outgoing form through Input. Each Input setter
 * stores its value and records its key in inputSet. buildEntity then emits only the recorded keys,
 * in token, mobile, type order, as a UTF-8 url-encoded form.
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

public class UserGetVerifyCodeInChangePwd extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * The JSON key data maps onto this long field name. Gson matches on the annotation, so the
     * annotation value must stay data even if the field is renamed.
     */
    @SerializedName("data")
    public UserGetVerifyCodeInChangePwdData userGetVerifyCodeInChangePwdData;

    public void setCode(int _code) {
        this.code = _code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String _message) {
        this.message = _message;
    }

    public String getMessage() {
        return message;
    }

    public UserGetVerifyCodeInChangePwdData getUserGetVerifyCodeInChangePwdData() {
        return userGetVerifyCodeInChangePwdData;
    }

    public void setUserGetVerifyCodeInChangePwdData(UserGetVerifyCodeInChangePwdData userGetVerifyCodeInChangePwdData) {
        this.userGetVerifyCodeInChangePwdData = userGetVerifyCodeInChangePwdData;
    }

    public static class UserGetVerifyCodeInChangePwdData extends ApiObject {

        @SerializedName("verifyCode")
        public String verifyCode;

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("type")
        public int type;

        /**
         * Works as a presence set rather than one flag per field. buildEntity tests containsKey
         * with the same literal keys the setters put, so a key spelled differently in the two
         * places would drop that field from the form.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
            inputSet.put("mobile", 1);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
            inputSet.put("type", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                // If null was passed to setToken, String.valueOf turns it into the text null, so
                // the form carries token=null rather than omitting the key.
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("mobile")) {
                params.add(new BasicNameValuePair("mobile", String.valueOf(mobile)));
            }
            if (inputSet.containsKey("type")) {
                params.add(new BasicNameValuePair("type", String.valueOf(type)));
            }
            UrlEncodedFormEntity entity = null;
            // UrlEncodedFormEntity encodes each value as UTF-8. For example, the mobile value "+86
            // 1" becomes mobile=%2B86+1.
            entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;
        }
    }
}
