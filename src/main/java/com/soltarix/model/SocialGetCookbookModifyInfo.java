/*
 * Maps the reply to a request for the data shown on the page for editing one cookbook, and builds
 * that request's form body. The reply's data holds scalar cookbook details such as image, name,
 * feature, tips, time and video. It also holds four lists: taste-and-craft types, tags,
 * ingredients and steps. Gson writes all of these into private fields. Input takes a token and a
 * cookbookId through setters that record each name in inputSet, and buildEntity encodes only the
 * recorded ones as a UTF-8 form.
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
 * 获取编辑菜谱页信息
 */

public class SocialGetCookbookModifyInfo extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Null when the reply lacks a data key, so getData needs a check before any cookbook field is
     * read.
     */
    @SerializedName("data")
    public SocialGetCookbookModifyInfoData data;

    public SocialGetCookbookModifyInfo() {

    }


    public void setCode(int _code) {
        this.code = _code;
    }

    public int getCode() {
        return this.code;
    }


    public void setMessage(String _message) {
        this.message = _message;
    }

    public String getMessage() {
        return this.message;
    }

    public SocialGetCookbookModifyInfoData getData() {
        return data;
    }

    public void setData(SocialGetCookbookModifyInfoData data) {
        this.data = data;
    }

    /**
     * None of these fields has an initial value, so each string or list the reply omits stays
     * null, and cookbookId stays 0.
     */
    public static class SocialGetCookbookModifyInfoData extends ApiObject {

        @SerializedName("cookbookId")
        private int cookbookId;
        @SerializedName("ckImage")
        private String ckImage;
        @SerializedName("ckName")
        private String ckName;
        @SerializedName("ckFeature")
        private String ckFeature;
        @SerializedName("tips")
        private String tips;
        @SerializedName("ckTime")
        private String ckTime;
        @SerializedName("ckVideo")
        private String ckVideo;
        /**
         * Each list element is decoded by Gson as Common.UserTasteCraft, matched by the JSON keys
         * of that type.
         */
        @SerializedName("tasteCraftType")
        private List<Common.UserTasteCraft> tasteCraftType;
        @SerializedName("tagList")
        private List<Common.OpusTag> tagList;
        /**
         * Decoded as Common.IngredientStep entries, separate from the cooking steps held in
         * readStep.
         */
        @SerializedName("ingredientList")
        private List<Common.IngredientStep> ingredientList;
        /**
         * The JSON key readStep maps to Common.CookStep entries; the name here is kept exactly as
         * the key.
         */
        @SerializedName("readStep")
        private List<Common.CookStep> readStep;

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
        }

        public String getCkImage() {
            return ckImage;
        }

        public void setCkImage(String ckImage) {
            this.ckImage = ckImage;
        }

        public String getCkName() {
            return ckName;
        }

        public void setCkName(String ckName) {
            this.ckName = ckName;
        }

        public String getCkFeature() {
            return ckFeature;
        }

        public void setCkFeature(String ckFeature) {
            this.ckFeature = ckFeature;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getCkTime() {
            return ckTime;
        }

        public void setCkTime(String ckTime) {
            this.ckTime = ckTime;
        }

        public String getCkVideo() {
            return ckVideo;
        }

        public void setCkVideo(String ckVideo) {
            this.ckVideo = ckVideo;
        }

        public List<Common.UserTasteCraft> getTasteCraftType() {
            return tasteCraftType;
        }

        public void setTasteCraftType(List<Common.UserTasteCraft> tasteCraftType) {
            this.tasteCraftType = tasteCraftType;
        }

        public List<Common.OpusTag> getTagList() {
            return tagList;
        }

        public void setTagList(List<Common.OpusTag> tagList) {
            this.tagList = tagList;
        }

        public List<Common.IngredientStep> getIngredientList() {
            return ingredientList;
        }

        public void setIngredientList(List<Common.IngredientStep> ingredientList) {
            this.ingredientList = ingredientList;
        }

        public List<Common.CookStep> getReadStep() {
            return readStep;
        }

        public void setReadStep(List<Common.CookStep> readStep) {
            this.readStep = readStep;
        }
    }


    /**
     * Parameters are sent only after their setter has run; direct writes to the public fields
     * leave inputSet unchanged and the value out of the body.
     */
    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;

        /**

         菜谱id

         */
        @SerializedName("cookbookId")
        public int cookbookId;


        /**
         * A set of parameter names in effect; the value 1 is never read, and calling a setter
         * again only overwrites the same key.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        public Input() {

        }

        public String getToken() {
            return this.token;
        }

        public void setToken(String _token) {
            this.token = _token;
            inputSet.put("token", 1);
        }

        public int getCookbookId() {
            return this.cookbookId;
        }

        /**
         * Marks cookbookId for sending, so an id of 0 is still sent once this is called.
         */
        public void setCookbookId(int _cookbookId) {
            this.cookbookId = _cookbookId;
            inputSet.put("cookbookId", 1);
        }

        /**
         * Returns null, so the entity is the only form these parameters take.
         */
        public String buildParams() {
            return null;
        }

        /**
         * Emits cookbookId before token, the reverse of the field order; with cookbookId 42 and
         * token "t1" set, the body is cookbookId=42&token=t1, and a token set to null is sent as
         * the text null.
         */
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("cookbookId"))
                nvps.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            if (inputSet.containsKey("token"))
                nvps.add(new BasicNameValuePair("token", String.valueOf(token)));
            UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(nvps, "utf-8");
            return urlEntity;
        }
    }
}
