/*
 * Models a reply of code, message and a data object holding one list read from the nodes key, and
 * builds the request for it. The request takes no parameters: Input keeps an inputSet, but no
 * setter fills it. Its buildEntity therefore returns the same empty UTF-8 form body each time.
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

public class UserGetTasteCraftTypeListV2 extends ApiObject {
    @SerializedName("data")
    public UserGetTasteCraftTypeListV2Data data;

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

    public UserGetTasteCraftTypeListV2Data getData() {
        return data;
    }

    public void setData(UserGetTasteCraftTypeListV2Data data) {
        this.data = data;
    }

    public static class UserGetTasteCraftTypeListV2Data extends ApiObject {
        /**
         * Private and without an initial value, so it is filled only by Gson through the nodes key
         * or by setNodes, and is null otherwise.
         */
        @SerializedName("nodes")
        private List<Common.UserTasteCraft> nodes;

        public List<Common.UserTasteCraft> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.UserTasteCraft> nodes) {
            this.nodes = nodes;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        public Input() {
            inputSet = new HashMap<String, Integer>();
        }

        /**
         * Nothing writes to this map after construction, so it stays empty for the life of the
         * object and affects no output.
         */
        HashMap<String, Integer> inputSet;

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            // The list is empty at this point, so the entity carries a zero-length form body and
            // the request sends no fields.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

    }
}
