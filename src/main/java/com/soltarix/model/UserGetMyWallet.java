/*
 * Maps the JSON reply describing a user's wallet and builds the request for it. Gson fills code,
 * message and data. The data object holds a uid, three float amounts under currency, rewards and
 * total, an integer totalIncome, and several text fields, all private and set by reflection. The
 * nested Input sends a single token parameter, and only once setToken has recorded it, as a UTF-8
 * URL-encoded form.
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

public class UserGetMyWallet extends ApiObject {
    /**
     * Defaults to 0, and message to a non-null string, so both read without null checks before a
     * reply is applied.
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
    public UserGetMyWalletData data;

    public UserGetMyWalletData getData() {
        return data;
    }

    public void setData(UserGetMyWalletData data) {
        this.data = data;
    }

    public static class UserGetMyWalletData extends ApiObject {

        @SerializedName("uid")
        private int uid;
        /**
         * A float keeps about seven significant digits, so a currency value of 1234567.89 is held
         * as 1234567.875. rewards and total share this limit.
         */
        @SerializedName("currency")
        private float currency;
        @SerializedName("rewards")
        private float rewards;
        @SerializedName("total")
        private float total;
        /**
         * Unlike the three amounts above it, this is an int, so it holds whole numbers only.
         */
        @SerializedName("totalIncome")
        private int totalIncome;
        @SerializedName("withdrawalsTips")
        private String withdrawalsTips;
        @SerializedName("articleTitle")
        private String articleTitle;
        @SerializedName("articleContent")
        private String articleContent;
        @SerializedName("amountArr")
        private String amountArr;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public float getCurrency() {
            return currency;
        }

        public void setCurrency(float currency) {
            this.currency = currency;
        }

        public float getRewards() {
            return rewards;
        }

        public void setRewards(float rewards) {
            this.rewards = rewards;
        }

        public float getTotal() {
            return total;
        }

        public void setTotal(float total) {
            this.total = total;
        }

        public int getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(int totalIncome) {
            this.totalIncome = totalIncome;
        }

        public String getWithdrawalsTips() {
            return withdrawalsTips;
        }

        public void setWithdrawalsTips(String withdrawalsTips) {
            this.withdrawalsTips = withdrawalsTips;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getArticleContent() {
            return articleContent;
        }

        public void setArticleContent(String articleContent) {
            this.articleContent = articleContent;
        }

        public String getAmountArr() {
            return amountArr;
        }

        public void setAmountArr(String amountArr) {
            this.amountArr = amountArr;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        public String token;
        public String getToken() {
            return token;
        }
        public void setToken(String token) {
            this.token = token;
            // Records the token key. Without this call buildEntity sends an empty form even if the
            // token field was assigned directly.
            inputSet.put("token",1);
        }

        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {

            // The list holds at most one pair, and it is empty when setToken was never called.
            List<BasicNameValuePair> params = new LinkedList<>();
            if(inputSet.containsKey("token"))
                params.add(new BasicNameValuePair("token", String.valueOf(token)));

            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null, since the token goes in the body and not in a query string.
            return null;
        }
    }
}
