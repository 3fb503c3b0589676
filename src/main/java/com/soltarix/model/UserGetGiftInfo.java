/*
 * Models a fetch of one gift's details by goodsId: the request side and the reply side. Input
 * holds token and goodsId and turns the ones set through setters into a UTF-8 form body. The reply
 * side maps the JSON keys code and message, plus a data object with the goods id, name, remark,
 * tips, price, image, stock and exchange figures. Each Input setter marks its key in a map that
 * buildEntity reads, so a field assigned directly is not sent.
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

public class UserGetGiftInfo extends ApiObject {

    /**
     * code defaults to 0 and message to an empty string until assigned.
     */
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetGiftInfoData data;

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
    public UserGetGiftInfoData getData() {
        return data;
    }
    public void setData(UserGetGiftInfoData data) {
        this.data = data;
    }

    /**
     * Unlike the outer class, this class keeps its fields private, so code outside it reads and
     * writes them only through the accessors. The SerializedName annotations still tie each field
     * to its JSON key.
     */
    public static class UserGetGiftInfoData extends ApiObject{

        @SerializedName("goodsId")
        private int goodsId;
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("goodsRemark")
        private String goodsRemark;

        @SerializedName("exchangeTips")
        private String exchangeTips;

        /**
         * marketPrice is a float, so a decimal price is held as the nearest binary value, not as
         * an exact decimal amount.
         */
        @SerializedName("marketPrice")
        private float marketPrice;

        @SerializedName("image")
        private String image;

        /**
         * storeCount and exchangeIntegral are plain ints with no range check, so negative or zero
         * values are kept as given.
         */
        @SerializedName("storeCount")
        private int storeCount;

        @SerializedName("exchangeIntegral")
        private int exchangeIntegral;

        /**
         * isFictitious is an int, not a boolean, and any number is stored unchanged.
         */
        @SerializedName("isFictitious")
        private int isFictitious;

        @SerializedName("tips")
        private String tips;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getImage() {
            return image;
        }
        public void setImage(String image) {
            this.image = image;
        }

        public float getMarketPrice() {
            return marketPrice;
        }
        public void setMarketPrice(float marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getStoreCount() {
            return storeCount;
        }
        public void setStoreCount(int storeCount) {
            this.storeCount = storeCount;
        }

        public int getExchangeIntegral() {
            return exchangeIntegral;
        }
        public void setExchangeIntegral(int exchangeIntegral) {
            this.exchangeIntegral = exchangeIntegral;
        }

        public String getGoodsRemark() {
            return goodsRemark;
        }
        public void setGoodsRemark(String goodsRemark) {
            this.goodsRemark = goodsRemark;
        }

        public String getExchangeTips() {
            return exchangeTips;
        }
        public void setExchangeTips(String exchangeTips) {
            this.exchangeTips = exchangeTips;
        }

        public int getIsFictitious() { return isFictitious; }
        public void setIsFictitious(int isFictitious) { this.isFictitious = isFictitious; }

        public String getTips() { return tips; }
        public void setTips(String tips) { this.tips = tips; }
    }

    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;

        @SerializedName("goodsId")
        public int goodsId;

        /**
         * Holds the keys set through setters, always with the value 1. Only the key's presence
         * decides what buildEntity sends.
         */
        HashMap<String,Integer> inputSet = new HashMap<String,Integer>();
        public String getToken(){return token;}
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token",1);
        }
        public int getGoodsId() {
            return goodsId;
        }
        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
            inputSet.put("goodsId", 1);
        }

        /**
         * Adds token and then goodsId, each only if its setter ran. For example, setToken("t") and
         * setGoodsId(7) give token=t&goodsId=7. A goodsId that was never set is left out rather
         * than sent as 0. A token set to null is sent as the text null.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("goodsId")) {
                params.add(new BasicNameValuePair("goodsId", String.valueOf(goodsId)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Always returns null; this class makes no string of parameters.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
