/*
 * Models a token-only request and its JSON reply. Input turns a set token into a UTF-8 form body,
 * and the outer class receives code, message and data through Gson field names. An instance starts
 * with code 0 and an empty message, and the data type declares no fields, so only code and message
 * carry meaning.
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

/**
 * Clears all cookbook plans.
 */

public class CookClearCookbookPlan extends ApiObject{

    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * Stays null until assigned or parsed from a "data" key.
     */
    @SerializedName("data")
    public CookClearCookbookPlanData clearCookbookPlanData;


    public void setCode(int _code) {
        code = _code;
    }

    /**
     * @return 获取code
     * 0：表示没有出错
     */
    public int getCode() {
        return code;
    }

    public void setMessage(String _message) {
        message = _message;
    }

    /**
     * @return 获取message
     * 请求结果说明，例如 参数错误 或 传递成功 等。
     */
    public String getMessage() {
        return message;
    }

    public CookClearCookbookPlan.CookClearCookbookPlanData getClearCookbookPlanData() {
        return clearCookbookPlanData;
    }

    public void setClearCookbookPlanData(CookClearCookbookPlan.CookClearCookbookPlanData clearCookbookPlanData) {
        this.clearCookbookPlanData = clearCookbookPlanData;
    }

    public static class CookClearCookbookPlanData extends ApiObject {

    }

    public static class Input implements Common.HttpEntityBuilder {

        /**
         * Records which setters ran; only keys matter (the value is always 1), and buildEntity
         * sends a field only when its key is present.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        /**
         * 令牌（token）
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
         * 使用HttpPost方式时，生成请求Entity
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // With setToken("abc") the body is token=abc; with no setToken call the body is empty.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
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
            // No query string is built for GET; callers receive null.
            return null;
        }
    }


}
