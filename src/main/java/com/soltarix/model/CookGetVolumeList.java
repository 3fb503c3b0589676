/*
 * Models the volume-list request and reply. Input has no parameters, so buildEntity yields an
 * empty UTF-8 form body and buildParams yields null. The reply's code, message and data map
 * through Gson, with data holding a list of Common.Volume nodes. Neither data nor nodes has a
 * default, so both are null until set or deserialized.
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

//获取卷列表
public class CookGetVolumeList extends ApiObject {

    @SerializedName("code")
    public int code=0;
    @SerializedName("message")
    public String message="";
    /**
     * No initializer: getData() returns null until a reply or setData fills it.
     */
    @SerializedName("data")
    public CookGetVolumeListData data;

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

    public CookGetVolumeListData getData() {
        return data;
    }

    public void setData(CookGetVolumeListData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {



        HashMap<String,Integer> inputSet = new HashMap<>();
        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();



            // An empty pair list encodes to an empty body, so this request carries no fields.
            return new UrlEncodedFormEntity(params, "utf-8");

        }

    }

    public static class CookGetVolumeListData extends ApiObject {


        @SerializedName("nodes")
        private List<Common.Volume> nodes;

        public List<Common.Volume> getNodes() {
            return nodes;
        }

        /**
         * Stores the caller's list reference as given, with null allowed.
         */
        public void setNodes(List<Common.Volume> nodes) {
            this.nodes = nodes;

        }

    }
}
