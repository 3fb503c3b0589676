/*
 * Maps a login reply whose JSON uses error and dsp for status and text, exposed through getCode
 * and getMessage, along with a Common.Userlogin data object. Login requests are built through
 * Input. Input setters store the value and mark its key, and buildEntity sends only the marked
 * keys, in userName, pwd, appversion, deviceinfo order.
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

public class UserLogin extends ApiObject {

    @SerializedName("error")
    public int error = 0;

    @SerializedName("dsp")
    public String dsp = "";

    /**
     * Starts as an empty Common.Userlogin rather than null, so getData returns an object even
     * before any data is assigned.
     */
    @SerializedName("data")
    public Common.Userlogin data = new Common.Userlogin();

    /**
     * Writes to error, giving the same accessor names as the other reply classes even though the
     * JSON key is different.
     */
    public void setCode(int _code) {
        this.error = _code;
    }

    public int getCode() {
        return error;
    }

    public void setMessage(String _message) {
        this.dsp = _message;
    }

    public String getMessage() {
        return dsp;
    }

    public void setData(Common.Userlogin _data) {
        this.data = _data;
    }

    public Common.Userlogin getData() {
        return data;
    }

    public static class Input implements Common.HttpEntityBuilder {

        /**
         * The empty-string default is not sent. userName appears in the form only after
         * setUserName runs, even when it is set to "".
         */
        @SerializedName("userName")
        public String userName = "";

        public void setUserName(String _userName) {
            this.userName = _userName;
            inputSet.put("userName", 1);
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Exposed through setPasswd and getPasswd, yet both the JSON name and the form key are
         * pwd.
         */
        @SerializedName("pwd")
        public String pwd = "";

        public void setPasswd(String _passwd) {
            this.pwd = _passwd;
            inputSet.put("pwd", 1);
        }

        public String getPasswd() {
            return pwd;
        }

        @SerializedName("appversion")
        public String appversion = "";

        public void setAppversion(String _appversion) {
            this.appversion = _appversion;
            inputSet.put("appversion", 1);
        }

        public String getAppversion() {
            return appversion;
        }

        @SerializedName("deviceinfo")
        public String deviceinfo = "";

        public void setDeviceinfo(String _deviceinfo) {
            this.deviceinfo = _deviceinfo;
            inputSet.put("deviceinfo", 1);
        }

        public String getDeviceinfo() {
            return deviceinfo;
        }

        /**
         * Declared after the setters that use it. This works because field initializers run at
         * construction, before any setter can be called.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // The form keys here are literals, separate from the @SerializedName values, so
            // changing an annotation alone does not change the posted form.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("userName")) {
                params.add(new BasicNameValuePair("userName", String.valueOf(userName)));
            }
            if (inputSet.containsKey("pwd")) {
                params.add(new BasicNameValuePair("pwd", String.valueOf(pwd)));
            }
            if (inputSet.containsKey("appversion")) {
                params.add(new BasicNameValuePair("appversion", String.valueOf(appversion)));
            }
            if (inputSet.containsKey("deviceinfo")) {
                params.add(new BasicNameValuePair("deviceinfo", String.valueOf(deviceinfo)));
            }
            UrlEncodedFormEntity entity = null;
            entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;
        }
    }
}
