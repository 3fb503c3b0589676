/*
 * Maps a reply of code, message and a data object onto fields through Gson names. The data object
 * holds a linkUrl, a list of level entries and an experience value. Input collects an optional
 * token and an optional type. Each setter stores its value and records the name in inputSet, and
 * buildEntity emits only recorded names, token first and then type, as a UTF-8 form body. A caller
 * fills Input, sends the entity, decodes the reply and reads it through getData.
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

public class UserGetUserLevelList extends ApiObject {
    /**
     * Null until a reply with a data key is decoded or setData is called.
     */
    @SerializedName("data")
    public UserGetUserLevelListData data;

    // code
    @SerializedName("code")
    public int code = 0;

    public void setCode(int _code) {
        code = _code;
    }

    public int getCode() {
        return code;
    }

    // message
    @SerializedName("message")
    public String message = "";

    public void setMessage(String _message) {
        message = _message;
    }

    public String getMessage() {
        return message;
    }

    public UserGetUserLevelListData getData() {
        return data;
    }

    public void setData(UserGetUserLevelListData data) {
        this.data = data;
    }

    public static class UserGetUserLevelListData extends ApiObject {
        @SerializedName("linkUrl")
        public String linkUrl;
        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        @SerializedName("nodes")
        public List<Common.UserLevel> nodes = new ArrayList<Common.UserLevel>();

        public List<Common.UserLevel> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.UserLevel> nodes) {
            this.nodes = nodes;
        }
        ///////////////////////////////////////////////////////////////////////////
        // experience
        ///////////////////////////////////////////////////////////////////////////
        /**
         * int	用户经验值
         */
        @SerializedName("experience")
        public int experience;
        public int getExperience() {
            return experience;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }


    }

    public static class Input implements Common.HttpEntityBuilder {
        public Input() {
            inputSet = new HashMap<String, Integer>();

        }

        // token
        /**
         * String	用户标识
         */
        @SerializedName("token")
        public String token;
        ///////////////////////////////////////////////////////////////////////////
        // Type
        ///////////////////////////////////////////////////////////////////////////
        /**
         * int	类型
         */
        @SerializedName("type")
        public int type;


        /**
         * Holds the name of each input given through a setter; buildEntity sends only those names.
         * Setting the public type field directly leaves it unrecorded, so it is not sent.
         */
        HashMap<String, Integer> inputSet;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public int getType() {
            return type;
        }
        /**
         * Recording the key lets setType(0) send type=0 even though 0 is also the field's default.
         */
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
            // For example, setType(3) with no token gives the body type=3, and adding
            // setToken("t") gives token=t&type=3, whatever order the setters ran in.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                // A null token set through setToken becomes the text null through String.valueOf
                // and is still sent.
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("type")) {
                params.add(new BasicNameValuePair("type", String.valueOf(type)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }
}
