/*
 * Models a request that submits cookbookId, stepPoint, commonPoint and token as a UTF-8 form body,
 * and a reply whose data carries a tempDiagramId string. Input records each set field in inputSet,
 * and buildEntity emits pairs only for those keys, in a fixed order. The outer class and
 * CookSubmitCollectionData are Gson targets for code, message and data. The data field is created
 * up front, so it is non-null on a new object.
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

//上传温度图
public class CookSubmitCollection extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Created eagerly, so getData() is non-null even before a reply is read.
     */
    @SerializedName("data")
    public CookSubmitCollectionData data = new CookSubmitCollectionData();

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

    public CookSubmitCollectionData getData() {
        return data;
    }

    public void setData(CookSubmitCollectionData data) {
        this.data = data;
    }

    public static class CookSubmitCollectionData extends ApiObject {
        /**
         * tempDiagramId comes back as a String, while CookGetTempDiagramInfo.Input takes it as an
         * int, so passing it on needs Integer.parseInt, which throws NumberFormatException on
         * non-numeric text.
         */
        @SerializedName("tempDiagramId")
        public String tempDiagramId;

        public String getTempDiagramId() {
            return tempDiagramId;
        }

        public void setTempDiagramId(String tempDiagramId) {
            this.tempDiagramId = tempDiagramId;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("token")
        private String token;
        @SerializedName("cookbookId")
        private int cookbookId;
        @SerializedName("stepPoint")
        private String stepPoint;
        @SerializedName("commonPoint")
        private String commonPoint;
        /**
         * Holds the names of fields set through setters; the values are read from the fields at
         * build time, not from this map.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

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

        public String getStepPoint() {
            return stepPoint;
        }

        public void setStepPoint(String stepPoint) {
            this.stepPoint = stepPoint;
            // stepPoint is sent as given; a null becomes the literal text null because buildEntity
            // uses String.valueOf.
            inputSet.put("stepPoint", 1);
        }

        public String getCommonPoint() {
            return commonPoint;
        }

        public void setCommonPoint(String commonPoint) {
            this.commonPoint = commonPoint;
            inputSet.put("commonPoint", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

            // Pairs are emitted in the order token, cookbookId, stepPoint, commonPoint. For
            // example, with only cookbookId 7 and stepPoint set, the body starts
            // cookbookId=7&stepPoint=.
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));

            }

            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));

            }

            if (inputSet.containsKey("stepPoint")) {
                params.add(new BasicNameValuePair("stepPoint", String.valueOf(stepPoint)));

            }


            if (inputSet.containsKey("commonPoint")) {
                params.add(new BasicNameValuePair("commonPoint", String.valueOf(commonPoint)));

            }

            // Form-encodes in UTF-8, so characters outside ASCII in stepPoint or commonPoint
            // become percent-encoded byte sequences.
            return new UrlEncodedFormEntity(params, "utf-8");

        }

    }
}
