/*
 * Builds the form request for submitting a review of cooked work, and holds the reply. Input keeps
 * a score, a cookbook id, tags, a proposal and a token; each setter records the field name in
 * inputSet, and buildEntity includes only the recorded fields. They are sent in the fixed order
 * token, score, cookbookId, tagSerialize, proposal as a UTF-8 URL-encoded body. The outer class
 * and SocialSubmitCookingEvaluateData receive code, message and result from the JSON reply.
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
 * 作品点评的提交
 *
 */
public class SocialSubmitCookingEvaluate extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Filled from the JSON key "data"; it stays null when the reply has none.
     */
    @SerializedName("data")
    public SocialSubmitCookingEvaluateData data;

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

    public SocialSubmitCookingEvaluateData getData() {
        return data;
    }

    public void setData(SocialSubmitCookingEvaluateData data) {
        this.data = data;
    }

    /**
     * 定义输入参数类
     */
    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;
        /**
         * Sent as decimal text once setScore has run. No range is checked here, so any int,
         * including a negative one, goes out as given.
         */
        @SerializedName("score")
        public int score;
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("tagSerialize")
        public String tagSerialize;
        @SerializedName("proposal")
        public String proposal;

        /**
         * Tracks which setters have run; only key presence is read. score and cookbookId are
         * primitives that default to 0, so this map is the only record of whether they were set.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();


        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
            // Recording the key makes a score of 0 go out as "0" instead of being skipped.
            inputSet.put("score", 1);
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId", 1);
        }

        public String getTagSerialize() {
            return tagSerialize;
        }

        public void setTagSerialize(String tagSerialize) {
            this.tagSerialize = tagSerialize;
            inputSet.put("tagSerialize", 1);
        }

        public String getProposal() {
            return proposal;
        }

        public void setProposal(String proposal) {
            this.proposal = proposal;
            inputSet.put("proposal", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        /**
         * Example: setScore(5) and setProposal("less salt") give the body
         * score=5&proposal=less+salt. The order comes from the checks below, not from the order of
         * the calls, and with nothing set the body is empty.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("score")) {
                params.add(new BasicNameValuePair("score", String.valueOf(score)));
            }
            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            if (inputSet.containsKey("tagSerialize")) {
                // A null tag string passed to its setter is sent as the word "null", through
                // String.valueOf.
                params.add(new BasicNameValuePair("tagSerialize", String.valueOf(tagSerialize)));
            }
            if (inputSet.containsKey("proposal")) {
                params.add(new BasicNameValuePair("proposal", String.valueOf(proposal)));
            }
            // Encodes the pairs with UTF-8; the UnsupportedEncodingException declared on this
            // method comes from this constructor.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;

        }

    }

    /**
     * 定义输出Response类
     */
    public static class SocialSubmitCookingEvaluateData extends ApiObject {
        /**
         * Read from "result" inside "data"; it stays 0 when that key is missing.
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
