/*
 * Maps the JSON reply of a simulated-cooking request and builds an empty request body for it. Gson
 * reads the reply's data key into simulatedCookingData. That object holds a cooking curve kept as
 * a string, a Common.GuideCurve object and an integer grade. The nested Input adds no parameters,
 * so its form entity is always empty.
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

public class UserGetSimulatedCooking extends ApiObject {
    /**
     * Defaults to 0, and message to a non-null string, so both read safely before a reply is
     * applied.
     */
    @SerializedName("code")
    public int code = 0;

    public void setCode(int _code) {
        code = _code;
    }
    public int getCode() {
        return code;
    }

    @SerializedName("message")
    public String message = "";

    public void setMessage(String _message) {
        message = _message;
    }
    public String getMessage() {
        return message;
    }

    @SerializedName("data")
    public UserGetSimulatedCookingData simulatedCookingData;

    public UserGetSimulatedCookingData getSimulatedCookingData() {
        return simulatedCookingData;
    }

    public void setSimulatedCookingData(UserGetSimulatedCookingData simulatedCookingData) {
        this.simulatedCookingData = simulatedCookingData;
    }

    public static class UserGetSimulatedCookingData extends ApiObject {
        @SerializedName("cookingCurve")
        public String cookingCurve;
        @SerializedName("guideCurve")
        public Common.GuideCurve guideCurve;
        @SerializedName("grade")
        public int grade;

        public Common.GuideCurve getGuideCurve() {
            return guideCurve;
        }

        public void setGuideCurve(Common.GuideCurve guideCurve) {
            this.guideCurve = guideCurve;
        }

        public String getCookingCurve() {
            return cookingCurve;
        }

        public void setCookingCurve(String cookingCurve) {
            this.cookingCurve = cookingCurve;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Nothing in this class adds to inputSet, so it stays empty.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {

            // Always empty, so the request body is a UTF-8 form with no pairs.
            List<BasicNameValuePair> params = new LinkedList<>();

            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null, so the request has no query string.
            return null;
        }
    }
}
