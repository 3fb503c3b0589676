/*
 * Maps a JSON reply carrying code, message and a nested verifyCode string onto Gson-annotated
 * fields, and builds the matching request body from an Input whose setters mark which fields to
 * send. Input.buildEntity reads those marks, so a field reaches the form only after its setter has
 * run.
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

public class UserGetVerifyCode extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * There is no initializer, so this stays null unless it is set or filled from a data key in
     * the JSON.
     */
    @SerializedName("data")
    public UserGetVerifyCodeData verifyCodeData;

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


    public UserGetVerifyCodeData getVerifyCodeData() {
        return verifyCodeData;
    }

    public void setVerifyCodeData(UserGetVerifyCodeData verifyCodeData) {
        this.verifyCodeData = verifyCodeData;
    }

    public static class UserGetVerifyCodeData extends ApiObject {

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

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("type")
        public int type;

        /**
         * Records which setters have run, and only the keys are read. A repeated setter call
         * overwrites the same key, so that field is still sent once, with its latest value.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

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
            // Keys are checked in a fixed order, so the body is mobile before type whatever order
            // the setters ran in. With no setter called the list stays empty and the entity body
            // is empty. setType(0) sends type=0, while an unset type is omitted.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("mobile")) {
                params.add(new BasicNameValuePair("mobile", String.valueOf(mobile)));
            }
            if (inputSet.containsKey("type")) {
                params.add(new BasicNameValuePair("type", String.valueOf(type)));
            }
            UrlEncodedFormEntity entity = null;
            entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;
        }
    }
}
