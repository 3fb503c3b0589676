/*
 * Parses the reply carrying a cooker's latest firmware name, number and download url, and builds
 * the form body that requests it by cooker id. The reply side is filled by Gson through the
 * annotated keys. The request side sends cookerId only once setCookerId has marked it, and
 * buildEntity reads those marks.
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
 * The latest firmware of a cooker (/Version/getLastFirmware).
 */
public class UserGetDevideVersion extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * Stays null when the reply has no data object, and getData passes that null on.
     */
    @SerializedName("data")
    public UserGetDevideVersionData data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public UserGetDevideVersionData getData() {
        return data;
    }

    public void setData(UserGetDevideVersionData data) {
        this.data = data;
    }

    /**
     * There are no setters here, so Gson writes these three string fields directly by reflection.
     */
    public static class UserGetDevideVersionData extends ApiObject {
        @SerializedName("firmwareName")
        public String firmwareName;
        @SerializedName("firmwareNo")
        public String firmwareNo;
        @SerializedName("url")
        public String url;

        public String getFirmwareName() {
            return firmwareName;
        }

        public String getFirmwareNo() {
            return firmwareNo;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Keys marked by setters. buildEntity consults this map, not the field values.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("cookerId")
        public int cookerId;

        /**
         * cookerId is a primitive, so its default 0 cannot show whether it was set; this mark
         * decides instead. For example, setCookerId(0) sends cookerId=0, while never calling it
         * sends no cookerId at all.
         */
        public void setCookerId(int cookerId) {
            this.cookerId = cookerId;
            inputSet.put("cookerId", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("cookerId")) {
                params.add(new BasicNameValuePair("cookerId", String.valueOf(cookerId)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Supplies no parameter string; the cooker id travels only in the entity body.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
