/*
 * Parses the reply describing one integral exchange order: goods, status, delivery contact,
 * integral figures, dates and tips. It also builds the form body that asks for that order by token
 * and order id. Gson maps each annotated key into a field of the nested data class, and there is
 * no further processing. Input records which of its two setters ran, and buildEntity emits those
 * fields in a fixed order.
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
 * One integral exchange order (/Integral/getExchangeInfo).
 */
public class UserGetExchangeInfo extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * Null when the reply has no data object; getData returns it unchecked.
     */
    @SerializedName("data")
    public UserGetExchangeInfoData data;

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

    public UserGetExchangeInfoData getData() {
        return data;
    }

    public void setData(UserGetExchangeInfoData data) {
        this.data = data;
    }

    public static class UserGetExchangeInfoData extends ApiObject {
        @SerializedName("goodsName")
        public String goodsName;
        @SerializedName("status")
        public String status;
        /**
         * The status arrives twice, as text and as a number, from separate keys. Gson fills each
         * on its own, so nothing here keeps the two consistent, and a missing statusId reads as 0.
         */
        @SerializedName("statusId")
        public int statusId;
        @SerializedName("statusImage")
        public String statusImage;
        @SerializedName("consignee")
        public String consignee;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("address")
        public String address;
        /**
         * userIntegral, isOnline, goodsId and integral are ints. A missing key leaves 0, and a
         * JSON value outside int range makes Gson fail the whole parse.
         */
        @SerializedName("userIntegral")
        public int userIntegral;
        @SerializedName("isOnline")
        public int isOnline;
        @SerializedName("goodsId")
        public int goodsId;
        @SerializedName("integral")
        public int integral;
        @SerializedName("date")
        public String date;
        @SerializedName("orderSn")
        public String orderSn;
        @SerializedName("image")
        public String image;
        @SerializedName("failReason")
        public String failReason;
        @SerializedName("couponTips")
        public String couponTips;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("tips")
        public String tips;

        public String getGoodsName() {
            return goodsName;
        }

        public String getStatus() {
            return status;
        }

        public int getStatusId() {
            return statusId;
        }

        public String getStatusImage() {
            return statusImage;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public int getUserIntegral() {
            return userIntegral;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public int getIntegral() {
            return integral;
        }

        public String getDate() {
            return date;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getImage() {
            return image;
        }

        public String getFailReason() {
            return failReason;
        }

        public String getCouponTips() {
            return couponTips;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTips() {
            return tips;
        }
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Marker map of keys whose setter ran; the value 1 is never read.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("token")
        public String token;

        @SerializedName("orderId")
        public int orderId;

        /**
         * String.valueOf turns a null token into the text "null". So setToken(null) still sends
         * token=null rather than omitting it.
         */
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
            inputSet.put("orderId", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // The order of pairs is fixed by these checks, not by the order of setter calls. For
            // example, setOrderId(7) followed by setToken("t") yields token=t&orderId=7.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            // Assigning orderId directly, without the setter, leaves it unmarked, so it is not
            // sent.
            if (inputSet.containsKey("orderId")) {
                params.add(new BasicNameValuePair("orderId", String.valueOf(orderId)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; both fields go only into the entity body.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
