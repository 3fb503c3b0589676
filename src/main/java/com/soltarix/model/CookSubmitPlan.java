/*
 * Carries one server call as a pair: Input collects form fields and turns them into a UTF-8
 * url-encoded request body, and the outer class is the Gson target for the JSON reply with code,
 * data and message. Each Input setter stores its value and records the field name in inputSet.
 * buildEntity sends only the recorded fields, so a field stays out of the request until its setter
 * runs.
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

public class CookSubmitPlan extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    @SerializedName("data")
    public CookSubmitPlanData submitPlanData;

    @SerializedName("message")
    public String message = "";

    public CookSubmitPlan() {
    }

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

    public CookSubmitPlanData getSubmitPlanData() {
        return submitPlanData;
    }

    public void setSubmitPlanData(CookSubmitPlanData submitPlanData) {
        this.submitPlanData = submitPlanData;
    }

    public static class CookSubmitPlanData extends ApiObject {
        @SerializedName("result")
        public int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        public String token;

        @SerializedName("cookbookId")
        public int cookbookId;

        @SerializedName("planTimeSerialize")
        public String planTimeSerialize;

        /**
         * Keys are the form names of fields whose setters ran, and only key presence is checked.
         * Assigning the public fields directly skips this map, so such values are not sent.
         */
        HashMap<String, Integer> inputSet = new HashMap();

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId", 1);
        }

        public String getPlanTimeSerialize() {
            return planTimeSerialize;
        }

        public void setPlanTimeSerialize(String planTimeSerialize) {
            this.planTimeSerialize = planTimeSerialize;
            inputSet.put("planTimeSerialize", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Fields go out in this fixed order whatever the setter order: setCookbookId(7) then
            // setToken("t1") still yields token=t1&cookbookId=7. With nothing set, the body is
            // empty.
            List<BasicNameValuePair> params = new LinkedList();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            if (inputSet.containsKey("planTimeSerialize")) {
                params.add(new BasicNameValuePair("planTimeSerialize", String.valueOf(planTimeSerialize)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null, so this input has no query-string form and only buildEntity carries
            // its fields.
            return null;
        }
    }
}
