/*
 * Models a tag-list request that takes a token and a numeric type, and its reply: a list of tags
 * under data, mapped by Gson. Input setters record their parameter name in inputSet. buildEntity
 * sends only the recorded parameters as a UTF-8 URL-encoded form body, reading the fields when it
 * runs, so setters must be called first.
 */
package com.soltarix.model;

import android.util.Log;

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

public class SocialGetTagListV2 extends ApiObject {
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    @SerializedName("data")
    public SocialGetTagListV2Data data;

    public void setCode(int _code) {
        code = _code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String _message) {
        message = _message;
    }

    public String getMessage() {
        return message;
    }

    public SocialGetTagListV2Data getData() {
        return data;
    }

    public void setData(SocialGetTagListV2Data data) {
        this.data = data;
    }

    public static class SocialGetTagListV2Data extends ApiObject {
        @SerializedName("nodes")
        public ArrayList<Common.Tag> nodes = new ArrayList<>();

        public ArrayList<Common.Tag> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.Tag> nodes) {
            this.nodes = nodes;
        }
    }


    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Only its keys matter: both setters store 1, and buildEntity checks containsKey alone.
         */
        HashMap<String, Object> inputSet = new HashMap<>();
        @SerializedName("type")
        public int type;
        @SerializedName("token")
        public String token;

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

        public void setType(int type) {
            this.type = type;
            inputSet.put("type", 1);

        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Logs start and end markers under tag dd.
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> params = new LinkedList<>();
            if (inputSet.containsKey("token"))
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            if (inputSet.containsKey("type"))
                params.add(new BasicNameValuePair("type", String.valueOf(type)));

            Log.e("dd", "buildEntity: 1");
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            return null;
        }
    }
}
