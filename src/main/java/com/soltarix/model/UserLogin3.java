/*
 * Maps a login reply of code, message and a data object with token, role and lists of
 * Common.UserTaste and Common.UserCraft nodes, and builds the login request form through Input.
 * Input takes mobile, password, versionNo, hardwareInfor and versionType. Each setter assigns its
 * field and marks the key in inputSet, which buildEntity consults to emit only the marked keys, in
 * that same order, as a UTF-8 url-encoded body.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class UserLogin3 extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * There is no default object, so getLogin3Data returns null when the reply carried no data
     * key.
     */
    @SerializedName("data")
    public UserLogin3Data login3Data;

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

    public UserLogin3Data getLogin3Data() {
        return login3Data;
    }

    public void setLogin3Data(UserLogin3Data login3Data) {
        this.login3Data = login3Data;
    }

    /**
     * Has no nickName field, so Gson ignores a nickName key in the JSON for this type.
     */
    public static class UserLogin3Data extends ApiObject {

        @SerializedName("token")
        public String token;

        @SerializedName("role")
        public String role;

        /**
         * Initialized empty so that callers iterating a fresh object never get null. Gson replaces
         * the list with the parsed array when tasteNodes is present.
         */
        @SerializedName("tasteNodes")
        public List<Common.UserTaste> tasteNodes = new ArrayList<>();

        @SerializedName("craftNodes")
        public List<Common.UserCraft> craftNodes = new ArrayList<>();

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public List<Common.UserTaste> getTasteNodes() {
            return tasteNodes;
        }

        public void setTasteNodes(List<Common.UserTaste> tasteNodes) {
            this.tasteNodes = tasteNodes;
        }

        public List<Common.UserCraft> getCraftNodes() {
            return craftNodes;
        }

        public void setCraftNodes(List<Common.UserCraft> craftNodes) {
            this.craftNodes = craftNodes;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("password")
        public String password;

        @SerializedName("versionNo")
        public String versionNo;

        @SerializedName("hardwareInfor")
        public String hardwareInfor;

        /**
         * This is a primitive, so its 0 default cannot be told apart from a real 0. inputSet, not
         * the value, decides whether it is sent.
         */
        @SerializedName("versionType")
        public int versionType;

        /**
         * Forms the contract between the setters and buildEntity. Each setter puts the same
         * literal key that buildEntity later tests with containsKey.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
            inputSet.put("mobile", 1);
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
            inputSet.put("password", 1);
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
            inputSet.put("versionNo", 1);
        }

        public String getHardwareInfor() {
            return hardwareInfor;
        }

        public void setHardwareInfor(String hardwareInfor) {
            this.hardwareInfor = hardwareInfor;
            inputSet.put("hardwareInfor", 1);
        }

        public int getVersionType() {
            return versionType;
        }

        public void setVersionType(int versionType) {
            this.versionType = versionType;
            inputSet.put("versionType", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Example: setVersionType(1) then setMobile("138") gives mobile=138&versionType=1.
            // Calling setMobile twice keeps one key, so only the later number is sent.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("mobile")) {
                params.add(new BasicNameValuePair("mobile", String.valueOf(mobile)));
            }
            if (inputSet.containsKey("password")) {
                // A null password given to setPassword still marks the key, and String.valueOf
                // sends it as the text null.
                params.add(new BasicNameValuePair("password", String.valueOf(password)));
            }
            if (inputSet.containsKey("versionNo")) {
                params.add(new BasicNameValuePair("versionNo", String.valueOf(versionNo)));
            }
            if (inputSet.containsKey("hardwareInfor")) {
                params.add(new BasicNameValuePair("hardwareInfor", String.valueOf(hardwareInfor)));
            }
            if (inputSet.containsKey("versionType")) {
                params.add(new BasicNameValuePair("versionType", String.valueOf(versionType)));
            }
            UrlEncodedFormEntity entity = null;
            // The charset is passed by name as a string, which is why the method declares
            // UnsupportedEncodingException. utf-8 is a charset every Java runtime supports.
            entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;
        }
    }
}
