/*
 * Models a request that carries a token, a cookbook id and a planned cooking time, together with
 * its JSON reply. Input's setters store each value and mark it in inputSet. buildEntity then emits
 * only the marked fields as a UTF-8 form body, in the fixed order token, cookbookId, planTime. The
 * reply side maps code, message and a data object with no fields through Gson names.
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

public class CookDelCookbookPlanByCookbookID extends ApiObject{
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * Its type is the nested class below, which has no fields, so the reply's data adds nothing
     * readable; the field stays null unless assigned or parsed.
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

    public CookDelCookbookPlanByTimeData getDelCookbookPlanByTimeData() {
        return delCookbookPlanByTimeData;
    }

    public void setDelCookbookPlanByTimeData(CookDelCookbookPlanByTimeData delCookbookPlanByTimeData) {
        this.delCookbookPlanByTimeData = delCookbookPlanByTimeData;
    }

    public static class CookDelCookbookPlanByTimeData extends ApiObject {

    }


    public static class Input implements Common.HttpEntityBuilder {

        /**
         * Tracks setter calls, so an unset cookbookId is left out instead of being sent as its
         * default 0.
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
         * 菜谱Id
         */
        public int getCookbookId() {
            return cookbookId;
        }
        /**
         * Calling this twice keeps one key and the last value; setCookbookId(0) does send
         * cookbookId=0.
         */
        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId", 1);
        }
        @SerializedName("cookbookId")
        public int cookbookId;

        /**
         * 计划烹调时间
         */
        public String getPlanTime() {
            return planTime;
        }
        /**
         * setPlanTime(null) still marks the key, and String.valueOf then sends the text "null".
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
            // Example: setToken("t"), setPlanTime("p") and setCookbookId(5), in any order, give
            // token=t&cookbookId=5&planTime=p, because the order comes from these checks and not
            // from the order of calls.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            if (inputSet.containsKey("planTime")) {
                params.add(new BasicNameValuePair("planTime", String.valueOf(planTime)));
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
            // GET parameters are not built; this returns null.
            return null;
        }
    }
}
