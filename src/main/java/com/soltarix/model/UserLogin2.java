/*
 * Maps a login reply of code, message and a data object holding nickName, token, role and lists of
 * Common.UserTaste and Common.UserCraft nodes, and builds the matching login request through
 * Input. Input has seven fields, and each setter stores its value and records the key in inputSet.
 * buildEntity turns the recorded keys into a UTF-8 url-encoded form in a fixed order. A field
 * never set through its setter is absent from the body, not sent empty or as zero.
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

public class UserLogin2 extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * Null until a data object is set or deserialized. Unlike the lists inside it, this field has
     * no empty default.
     */
    @SerializedName("data")
    public UserLogin2Data login2Data;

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

    public UserLogin2Data getLogin2Data() {
        return login2Data;
    }

    public void setLogin2Data(UserLogin2Data login2Data) {
        this.login2Data = login2Data;
    }

    /**
     * Nested reply payload. token and role are kept as plain strings, and their contents are not
     * parsed or checked.
     */
    public static class UserLogin2Data extends ApiObject {
        @SerializedName("nickName")
        public String nickName;

        @SerializedName("token")
        public String token;

        @SerializedName("role")
        public String role;

        /**
         * Both node lists start empty, so the getters return a list on a fresh object. A setter
         * given null, or JSON with an explicit null, can replace that list with null.
         */
        @SerializedName("tasteNodes")
        public List<Common.UserTaste> tasteNodes = new ArrayList<>();

        @SerializedName("craftNodes")
        public List<Common.UserCraft> craftNodes = new ArrayList<>();

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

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
         * versionType and appType are ints, so leaving them unset omits them, while setting 0
         * sends versionType=0 or appType=0.
         */
        @SerializedName("versionType")
        public int versionType;

        @SerializedName("appType")
        public int appType;

        @SerializedName("appId")
        public String appId;

        /**
         * Only the keys are read, and the stored 1 carries no meaning. Writing a public field
         * directly bypasses this map, so that value is not sent.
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

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
            inputSet.put("appType", 1);
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
            inputSet.put("appId", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Example: setAppType(2), setPassword("p w"), setMobile("138") gives
            // mobile=138&password=p+w&appType=2. The order follows these checks, spaces are
            // encoded as +, and the unset versionNo, hardwareInfor, versionType and appId are left
            // out.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("mobile")) {
                params.add(new BasicNameValuePair("mobile", String.valueOf(mobile)));
            }
            if (inputSet.containsKey("password")) {
                // A null passed to a setter is still recorded as set, and String.valueOf then
                // sends the literal text null.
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
            if (inputSet.containsKey("appType")) {
                params.add(new BasicNameValuePair("appType", String.valueOf(appType)));
            }
            if (inputSet.containsKey("appId")) {
                params.add(new BasicNameValuePair("appId", String.valueOf(appId)));
            }
            UrlEncodedFormEntity entity = null;
            // Rebuilt from the current values on every call. No state in Input changes, so the
            // method can be called again to produce an identical body.
            entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;
        }
    }
}
