/*
 * Models a fetch of one cooking record by its id: the request side and the reply side. Input holds
 * token and cookingRecordId and records in a map which of them a setter has touched. buildEntity
 * turns only those fields into a UTF-8 form body. The reply side maps the JSON keys code and
 * message, plus a nested data object with text fields, an int flag, a list of Common.BookDetail, a
 * Common.GuideCurve and a grade. Fields assigned directly instead of through setters are not sent.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class UserGetCookingRecordInfo extends ApiObject {

    /**
     * code defaults to 0 and message to an empty string until something assigns them.
     */
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetCookingRecordInfoData cookingRecordInfoData;

    public void setCode(int _code){
        code = _code;
    }
    public int getCode(){
        return  code;
    }

    public void setMessage(String _message){
        message = _message;
    }
    public String getMessage(){
        return  message;
    }
    public UserGetCookingRecordInfoData getCookingRecordInfoData() {
        return cookingRecordInfoData;
    }
    public void setCookingRecordInfoData(UserGetCookingRecordInfoData cookingRecordInfoData) {
        this.cookingRecordInfoData = cookingRecordInfoData;
    }

    /**
     * Every String field here starts as null and every int field as 0, so a reader must expect
     * null text, not just an empty string.
     */
    public static class UserGetCookingRecordInfoData extends ApiObject{

        @SerializedName("image")
        public String image;

        @SerializedName("name")
        public String name;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("time")
        public String time;

        @SerializedName("taste")
        public String taste;
        @SerializedName("craft")
        public String craft;

        /**
         * Both links are kept as plain strings, and nothing in this class checks their form.
         */
        @SerializedName("secondPageUrl")
        public String secondPageUrl;
        @SerializedName("linkUrl")
        public String linkUrl;

        /**
         * isEntryPlan is an int rather than a boolean, so any number is stored as it arrives, not
         * only 0 or 1.
         */
        @SerializedName("isEntryPlan")
        public int isEntryPlan;

        /**
         * toolNodes is an empty list on a newly constructed object, so getToolNodes returns an
         * empty list there rather than null.
         */
        @SerializedName("toolNodes")
        public List<Common.BookDetail> toolNodes = new ArrayList<Common.BookDetail>();

        /**
         * guideCurve is a structured Common.GuideCurve, while cookingCurve below is held as a raw
         * string. Each needs its own handling by whoever reads them.
         */
        @SerializedName("guideCurve")
        public Common.GuideCurve guideCurve;

        @SerializedName("cookingCurve")
        public String cookingCurve;

        @SerializedName("grade")
        public int grade;

        public String getImage() {
            return image;
        }
        public void setImage(String image) {
            this.image = image;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }

        public String getIntroduction() {
            return introduction;
        }
        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
        public String getTime() {
            return time;
        }
        public void setTime(String time) {
            this.time = time;
        }
        public String getTaste() {
            return taste;
        }
        public void setTaste(String taste) {
            this.taste = taste;
        }
        public String getCraft() {
            return craft;
        }
        public void setCraft(String craft) {
            this.craft = craft;
        }
        public String getSecondPageUrl() {
            return secondPageUrl;
        }
        public void setSecondPageUrl(String secondPageUrl) {
            this.secondPageUrl = secondPageUrl;
        }
        public String getLinkUrl() {
            return linkUrl;
        }
        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
        public int getIsEntryPlan() {
            return isEntryPlan;
        }
        public void setIsEntryPlan(int isEntryPlan) {
            this.isEntryPlan = isEntryPlan;
        }
        public List<Common.BookDetail> getToolNodes() {
            return toolNodes;
        }
        public void setToolNodes(List<Common.BookDetail> toolNodes) {
            this.toolNodes = toolNodes;
        }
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

        @SerializedName("token")
        public String token;

        @SerializedName("cookingRecordId")
        public int cookingRecordId;

        /**
         * Holds the keys set through a setter, with the value always 1. buildEntity checks only
         * whether a key is present.
         */
        HashMap<String,Integer> inputSet = new HashMap<String,Integer>();
        public String getToken(){return token;}
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token",1);
        }
        public int getCookingRecordId() {
            return cookingRecordId;
        }
        public void setCookingRecordId(int cookingRecordId) {
            this.cookingRecordId = cookingRecordId;
            inputSet.put("cookingRecordId", 1);
        }

        /**
         * Adds token and then cookingRecordId, each only if its setter ran. For example,
         * setCookingRecordId(42) alone yields the body cookingRecordId=42. An id that was never
         * set is left out rather than sent as 0. A token set to null goes out as the text null,
         * through String.valueOf.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("cookingRecordId")) {
                params.add(new BasicNameValuePair("cookingRecordId", String.valueOf(cookingRecordId)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Always returns null; this class builds no string of parameters.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
