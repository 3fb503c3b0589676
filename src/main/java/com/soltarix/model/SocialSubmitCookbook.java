/*
 * Holds both sides of a cookbook submission call. Input collects up to twelve form fields and
 * turns them into a UTF-8 URL-encoded request body. The outer class and SocialSubmitCookbookData
 * receive the JSON reply through Gson's SerializedName mapping. Each Input setter stores its value
 * and also records the field name in inputSet, and buildEntity reads that map so that only fields
 * whose setters ran reach the request. Callers must therefore set values through the setters
 * before calling buildEntity. After the reply is parsed, they read getCode, getMessage and
 * getData.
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
 * 菜谱的提交
 */
public class SocialSubmitCookbook extends ApiObject {

    /**
     * Starts at 0, and message starts at the empty string, so a reply without these keys leaves
     * those defaults in place rather than null.
     */
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Filled from the JSON key "data"; it stays null when the reply has no such key or its value
     * is null, so check it before calling getResult.
     */
    @SerializedName("data")
    public SocialSubmitCookbookData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SocialSubmitCookbookData getData() {
        return data;
    }

    public void setData(SocialSubmitCookbookData data) {
        this.data = data;
    }

    /**
     * 定义输入参数类
     */
    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        public String token;
        /**
         * A primitive int defaults to 0, so this field alone cannot tell an unset id from an id of
         * 0; the inputSet entry is what separates the two cases.
         */
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("ckImage")
        public String ckImage;
        @SerializedName("ckVideo")
        public String ckVideo;
        @SerializedName("ckName")
        public String ckName;
        @SerializedName("ckFeature")
        public String ckFeature;
        @SerializedName("ckTime")
        public String ckTime;
        @SerializedName("tips")
        public String tips;
        @SerializedName("tasteCraftTypeId")
        public String tasteCraftTypeId;
        @SerializedName("tagSerialize")
        public String tagSerialize;
        @SerializedName("ingredientJson")
        public String ingredientJson;
        @SerializedName("stepJson")
        public String stepJson;


        /**
         * Keys are the form field names whose setters have run; the value is always 1 and only the
         * presence of a key is read. Assigning one of the public fields directly skips this map,
         * so that value is not sent.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();


        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            // Recording the key here is what makes buildEntity include the field. Calling a setter
            // twice still leaves one key, so only the last value is sent, and only once.
            inputSet.put("token", 1);
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId", 1);
        }

        public String getCkImage() {
            return ckImage;
        }

        public void setCkImage(String ckImage) {
            this.ckImage = ckImage;
            inputSet.put("ckImage", 1);
        }

        public String getCkVideo() {
            return ckVideo;
        }

        public void setCkVideo(String ckVideo) {
            this.ckVideo = ckVideo;
            inputSet.put("ckVideo", 1);
        }

        public String getCkName() {
            return ckName;
        }

        public void setCkName(String ckName) {
            this.ckName = ckName;
            inputSet.put("ckName", 1);
        }

        public String getCkFeature() {
            return ckFeature;
        }

        public void setCkFeature(String ckFeature) {
            this.ckFeature = ckFeature;
            inputSet.put("ckFeature", 1);
        }

        public String getCkTime() {
            return ckTime;
        }

        public void setCkTime(String ckTime) {
            this.ckTime = ckTime;
            inputSet.put("ckTime", 1);
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
            inputSet.put("tips", 1);
        }

        public String getTasteCraftTypeId() {
            return tasteCraftTypeId;
        }

        public void setTasteCraftTypeId(String tasteCraftTypeId) {
            this.tasteCraftTypeId = tasteCraftTypeId;
            inputSet.put("tasteCraftTypeId", 1);
        }

        public String getTagSerialize() {
            return tagSerialize;
        }

        public void setTagSerialize(String tagSerialize) {
            this.tagSerialize = tagSerialize;
            inputSet.put("tagSerialize", 1);
        }

        public String getIngredientJson() {
            return ingredientJson;
        }

        public void setIngredientJson(String ingredientJson) {
            this.ingredientJson = ingredientJson;
            inputSet.put("ingredientJson", 1);
        }

        public String getStepJson() {
            return stepJson;
        }

        public void setStepJson(String stepJson) {
            this.stepJson = stepJson;
            inputSet.put("stepJson", 1);
        }

        /**
         * Always returns null, so no parameter string comes from this input; the form fields are
         * produced by buildEntity.
         */
        @Override
        public String buildParams() {
            return null;
        }

        /**
         * Adds the fields in the fixed order of the checks below, not in the order the setters
         * were called. For example, calling setCkName("Soup") and then setToken("t1") gives the
         * body token=t1&ckName=Soup. If no setter was called, the list stays empty and the entity
         * has an empty body.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

            if (inputSet.containsKey("token")) {
                // String.valueOf turns a null String into the text "null", so a setter given null
                // sends that literal word instead of leaving the field out.
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("cookbookId")) {
                // The int goes out as decimal text; for example, 42 becomes "42", and 0 is sent
                // only if setCookbookId(0) was called.
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            if (inputSet.containsKey("ckImage")) {
                params.add(new BasicNameValuePair("ckImage", String.valueOf(ckImage)));
            }
            if (inputSet.containsKey("ckVideo")) {
                params.add(new BasicNameValuePair("ckVideo", String.valueOf(ckVideo)));
            }
            if (inputSet.containsKey("ckName")) {
                params.add(new BasicNameValuePair("ckName", String.valueOf(ckName)));
            }
            if (inputSet.containsKey("ckFeature")) {
                params.add(new BasicNameValuePair("ckFeature", String.valueOf(ckFeature)));
            }
            if (inputSet.containsKey("ckTime")) {
                params.add(new BasicNameValuePair("ckTime", String.valueOf(ckTime)));
            }
            if (inputSet.containsKey("tips")) {
                params.add(new BasicNameValuePair("tips", String.valueOf(tips)));
            }
            if (inputSet.containsKey("tasteCraftTypeId")) {
                params.add(new BasicNameValuePair("tasteCraftTypeId", String.valueOf(tasteCraftTypeId)));
            }
            if (inputSet.containsKey("tagSerialize")) {
                params.add(new BasicNameValuePair("tagSerialize", String.valueOf(tagSerialize)));
            }
            if (inputSet.containsKey("ingredientJson")) {
                params.add(new BasicNameValuePair("ingredientJson", String.valueOf(ingredientJson)));
            }
            if (inputSet.containsKey("stepJson")) {
                params.add(new BasicNameValuePair("stepJson", String.valueOf(stepJson)));
            }
            // Encodes names and values as application/x-www-form-urlencoded with UTF-8, so
            // non-ASCII text such as a recipe name is percent-encoded byte by byte. The declared
            // UnsupportedEncodingException comes from this constructor's charset argument.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;

        }

    }

    /**
     * 定义输出Response类
     */
    public static class SocialSubmitCookbookData extends ApiObject {
        /**
         * Read from the key "result" inside the "data" object; it stays 0 when that key is absent.
         */
        @SerializedName("result")
        public int result;


        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }


    }


}
