/*
 * Models a request that fetches a list of Common.AtUser entries for a cooking record. Input sends
 * token and cookingRecordId in a UTF-8 form body, and the reply maps onto this class and
 * CookSubmitCookFriendData through Gson. Each setter marks its key in inputSet, and buildEntity
 * sends only marked fields. Neither data nor nodes has a default, so a caller must check both for
 * null after a reply that omits them.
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

//作菜功能提供艾特用户列表
public class CookSubmitCookFriend extends ApiObject {

    @SerializedName("code")
    public int code=0;
    @SerializedName("message")
    public String message="";
    /**
     * No default: null until the reply supplies data or setData runs.
     */
    @SerializedName("data")
    public CookSubmitCookFriendData data;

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

    public CookSubmitCookFriendData getData() {
        return data;
    }

    public void setData(CookSubmitCookFriendData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("cookingRecordId")
        private int cookingRecordId;
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token",1);

        }

        /**
         * Tracks which of token and cookingRecordId were set; only those reach the form body.
         */
        HashMap<String,Integer> inputSet = new HashMap<>();

        public int getCookingRecordId() {
            return cookingRecordId;
        }

        public void setCookingRecordId(int cookingRecordId) {
            this.cookingRecordId = cookingRecordId;
            // Marks the id present; setting 0 still sends cookingRecordId=0, unlike leaving it
            // unset.
            inputSet.put("cookingRecordId",1);

        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();


            // token precedes cookingRecordId in the body; with token t and id 5 the encoded body
            // is token=t&cookingRecordId=5.
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));

            }

            if (inputSet.containsKey("cookingRecordId")) {
                params.add(new BasicNameValuePair("cookingRecordId", String.valueOf(cookingRecordId)));

            }

            return new UrlEncodedFormEntity(params, "utf-8");

        }

    }

    public static class CookSubmitCookFriendData extends ApiObject {


        /**
         * Gson fills this from the nodes array; when the reply has no nodes it stays null rather
         * than empty.
         */
        @SerializedName("nodes")
        private List<Common.AtUser> nodes;

        public List<Common.AtUser> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.AtUser> nodes) {
            this.nodes = nodes;

        }
    }
}
