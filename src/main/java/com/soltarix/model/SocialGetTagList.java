/*
 * Models a token-only tag-list request and its reply. Input.setToken stores the token and records
 * its name in inputSet. buildEntity adds the token pair only when that name is recorded, producing
 * a UTF-8 URL-encoded body. Gson maps the reply's data key onto the field getTagListData, which is
 * read through getGetTagListData.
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

public class SocialGetTagList extends ApiObject {
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    @SerializedName("data")
    public SocialGetTagListData getTagListData;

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

    public SocialGetTagListData getGetTagListData() {
        return getTagListData;
    }

    public void setGetTagListData(SocialGetTagListData getTagListData) {
        this.getTagListData = getTagListData;
    }

    public static class SocialGetTagListData extends ApiObject {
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
        HashMap<String, Object> inputSet = new HashMap<>();
        @SerializedName("token")
        public String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0");
            List<BasicNameValuePair> params = new LinkedList<>();
            if (inputSet.containsKey("token"))
                params.add(new BasicNameValuePair("token", String.valueOf(token)));

            Log.e("dd", "buildEntity: 1");
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            return null;
        }
    }
}
