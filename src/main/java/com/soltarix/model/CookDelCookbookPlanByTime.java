/*
 * Models the request and reply for one endpoint keyed by a token and a plan time. Input stores the
 * two values and marks each in inputSet, and buildEntity sends only the marked ones as a UTF-8
 * form body. The reply exposes code (0 means no error, according to its getter doc), message, and
 * a data object whose class declares no fields.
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
 * Deletes the cookbook plan at the given plan time.
 */

public class CookDelCookbookPlanByTime extends ApiObject{
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * Null unless assigned or parsed; the nested type adds nothing beyond its ApiObject base.
     */
    @SerializedName("data")
    public CookDelCookbookPlanByTimeData delCookbookPlanByTimeData;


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

    public CookDelCookbookPlanByTime.CookDelCookbookPlanByTimeData getDelCookbookPlanByTimeData() {
        return delCookbookPlanByTimeData;
    }

    public void setDelCookbookPlanByTimeData(CookDelCookbookPlanByTime.CookDelCookbookPlanByTimeData delCookbookPlanByTimeData) {
        this.delCookbookPlanByTimeData = delCookbookPlanByTimeData;
    }

    public static class CookDelCookbookPlanByTimeData extends ApiObject {

    }

    public static class Input implements Common.HttpEntityBuilder {

        /**
         * Keys mark which setters ran; an absent key keeps its parameter out of the body entirely.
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
         * 计划烹调时间
         */
        public String getPlanTime() {
            return planTime;
        }
        /**
         * The plan time is sent exactly as the string given; no format is checked here.
         */
        public void setPlanTime(String planTime) {
            this.planTime = planTime;
            inputSet.put("planTime", 1);
        }
        @SerializedName("planTime")
        public String planTime;

        /**
         * 使用HttpPost方式时，生成请求Entity
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Example: setPlanTime("p") alone yields planTime=p, while also calling setToken("a
            // b") puts token=a+b first, since the form encoder turns spaces into plus signs.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("planTime")) {
                params.add(new BasicNameValuePair("planTime", String.valueOf(planTime)));
            }
            UrlEncodedFormEntity entity;
            entity = new UrlEncodedFormEntity(params, "utf-8");
            // The entity declares form-urlencoded content in UTF-8, so non-ASCII values are
            // percent-encoded as UTF-8 bytes.
            return entity;
        }

        /**
         * 使用HttpGet方式时，生成请求参数串
         */
        @Override
        public String buildParams() {
            // No GET parameter string is produced; callers get null.
            return null;
        }
    }
}
