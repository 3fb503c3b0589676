/*
 * Models a request that carries a token and a cookbook id, and a reply whose data holds one
 * integer result. Input's setters store each value and flag it in inputSet, and buildEntity turns
 * only the flagged values into UTF-8 form pairs, token first. On the reply side Gson fills code,
 * message and data by their serialized names.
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

public class CookDeleteCookbook extends ApiObject {


    /**
     * Unlike code and message, this has no initial value and stays null until assigned or parsed,
     * so check it before calling getResult.
     */
    @SerializedName("data")
    public CookDeleteCookbookData data;

    public void setCode(int _code) {
        code = _code;
    }

    /**
     *
     * 0：表示没有出错
     */
    public int getCode() {
        return code;
    }

    /**
     * Starts at 0, which the getter doc treats as no error, so an object built without a parsed
     * code reads as success.
     */
    @SerializedName("code")
    public int code = 0;

    public void setMessage(String _message) {
        message = _message;
    }

    /**
     *
     * 请求结果说明，例如 参数错误 或 传递成功 等。
     */
    public String getMessage() {
        return message;
    }

    @SerializedName("message")
    public String message = "";

    /**
     * 返回data
     */
    public CookDeleteCookbookData getData() {
        return data;
    }

    /**
     * 设置data
     */
    public void setData(CookDeleteCookbookData _data) {
        this.data = _data;
    }

    public static class CookDeleteCookbookData extends ApiObject {

        @SerializedName("result")
        public int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

    }

    public static class Input implements Common.HttpEntityBuilder{
        /**
         * Flags which setters ran; the values are ignored, and only key presence decides what
         * buildEntity sends.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        /**
         * 令牌token
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @SerializedName("token")
        public String token;

        /**
         * 菜谱ID
         */
        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId", 1);
        }

        @SerializedName("cookbookId")
        public int cookbookId;

        /**
         * 使用HttpPost方式时，生成请求Entity
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Example: setToken("t") then setCookbookId(42) gives token=t&cookbookId=42; calling
            // only setCookbookId(42) gives cookbookId=42 with no token.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            UrlEncodedFormEntity entity;
            entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;
        }

        /**
         * 使用HttpGet方式时，生成请求参数串
         */
        @Override
        public String buildParams() {
            // This returns null, because no GET parameter string is built for this input.
            return null;
        }

    }
}
