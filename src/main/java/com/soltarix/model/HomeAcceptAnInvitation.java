/*
 * Pairs a form request with its JSON reply. Input carries token, code and codeType; each setter
 * saves the value and marks its name in inputSet. buildEntity sends only the marked fields, in the
 * order token, code, codeType, as a UTF-8 url-encoded body. The reply read by Gson has code,
 * message and data holding an int result.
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

public class HomeAcceptAnInvitation extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    @SerializedName("data")
    public HomeAcceptAnInvitationData data;

    @SerializedName("message")
    public String message = "";

    public HomeAcceptAnInvitation() {
    }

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

    public HomeAcceptAnInvitationData getData() {
        return data;
    }

    public void setData(HomeAcceptAnInvitationData data) {
        this.data = data;
    }

    public static class HomeAcceptAnInvitationData extends ApiObject {
        @SerializedName("result")
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        private String token;

        @SerializedName("code")
        private String code;

        @SerializedName("codeType")
        private int codeType;

        /**
         * Keys recorded here gate buildEntity; a setter called twice sends only its last value.
         */
        HashMap<String, Integer> inputSet = new HashMap();

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
            inputSet.put("code", 1);
        }

        public int getCodeType() {
            return codeType;
        }

        public void setCodeType(int codeType) {
            this.codeType = codeType;
            inputSet.put("codeType", 1);
        }
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("code")) {
                // code is a String and goes out after form encoding, so code "A B" becomes
                // code=A+B. A null set through setCode becomes the text null.
                params.add(new BasicNameValuePair("code", String.valueOf(code)));
            }
            if (inputSet.containsKey("codeType")) {
                // codeType is sent as its decimal text whenever it was set, including 0, since
                // presence in inputSet decides, not the value.
                params.add(new BasicNameValuePair("codeType", String.valueOf(codeType)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            return null;
        }
    }
}
