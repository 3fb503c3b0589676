/*
 * Builds the form body for one call and models its JSON reply. Input has five fields; each setter
 * stores its value and adds the field name to inputSet. buildEntity later checks those names in a
 * fixed order to produce a UTF-8 url-encoded body. The reply parsed by Gson has code, message and
 * data with linkUrl, grade and describe.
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

public class CookUpload extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    @SerializedName("data")
    public CookUploadData cookUploadData;

    @SerializedName("message")
    public String message = "";

    public CookUpload() {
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

    public CookUploadData getCookUploadData() {
        return cookUploadData;
    }

    public void setCookUploadData(CookUploadData cookUploadData) {
        this.cookUploadData = cookUploadData;
    }

    /**
     * Holds the reply payload, filled from the JSON keys named in the annotations. grade stays 0
     * and the strings stay null when their keys are absent.
     */
    public static class CookUploadData extends ApiObject {
        @SerializedName("linkUrl")
        public String linkUrl;
        @SerializedName("grade")
        public int grade;
        @SerializedName("describe")
        public String describe;

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        public String token;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("commonPoint")
        public String commonPoint;
        @SerializedName("score")
        public int score;
        @SerializedName("cookingRecordId")
        public int cookingRecordId;


        /**
         * Tracks which of the five fields were set through setters. The public fields can also be
         * assigned directly, but such writes are not recorded, so they never reach the request
         * body.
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

        public String getCommonPoint() {
            return commonPoint;
        }

        public void setCommonPoint(String commonPoint) {
            this.commonPoint = commonPoint;
            inputSet.put("commonPoint", 1);
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
            inputSet.put("score", 1);
        }

        public int getCookingRecordId() {
            return cookingRecordId;
        }

        public void setCookingRecordId(int cookingRecordId) {
            this.cookingRecordId = cookingRecordId;
            inputSet.put("cookingRecordId", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Pairs follow this fixed order whatever order the setters ran in: setScore(4),
            // setToken("t") and setCookbookId(9) give token=t&cookbookId=9&score=4.
            List<BasicNameValuePair> params = new LinkedList();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            if (inputSet.containsKey("commonPoint")) {
                // A null commonPoint set through its setter is sent as the four letters null,
                // since String.valueOf maps a null reference to that text.
                params.add(new BasicNameValuePair("commonPoint", String.valueOf(commonPoint)));
            }
            if (inputSet.containsKey("score")) {
                // score is sent as its decimal text, so a negative value such as -1 goes out as
                // score=-1; nothing here checks the range.
                params.add(new BasicNameValuePair("score", String.valueOf(score)));
            }
            if (inputSet.containsKey("cookingRecordId")) {
                params.add(new BasicNameValuePair("cookingRecordId", String.valueOf(cookingRecordId)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; this input has no query-string form.
            return null;
        }
    }
}
