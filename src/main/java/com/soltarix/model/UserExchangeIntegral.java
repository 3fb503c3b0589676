/*
 * Models a request that sends a token with three integers, addressId, goodsId and isFictitious,
 * and a response of code, message and a data object with seven fields, among them an integer
 * orderId and several text fields. Gson fills the outer fields and UserExchangeIntegralData
 * through their @SerializedName keys, writing the private data fields by reflection. Input stores
 * each value and marks its key in inputSet. buildEntity afterwards turns only the marked keys into
 * a UTF-8 url-encoded form body.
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

public class UserExchangeIntegral extends ApiObject{

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	/**
	 * No initializer, so getData returns null when the response has no data object; check it
	 * before reading result or orderId.
	 */
	@SerializedName("data")
	public UserExchangeIntegralData data;
	public void setCode(int _code){this.code=_code;}
	public int getCode(){return this.code;}

	public void setMessage(String _message){this.message=_message;}
	public String getMessage(){return this.message;}

	public UserExchangeIntegralData getData() {
		return this.data;
	}

	public void setData(UserExchangeIntegralData data) {
		this.data = data;
	}
	public static class Input implements Common.HttpEntityBuilder {
		@SerializedName("token")
		public String token;
        @SerializedName("addressId")
        public int addressId;
        @SerializedName("goodsId")
        public int goodsId;
        @SerializedName("isFictitious")
        public int isFictitious;
        /**
         * Keys of the fields whose setters ran; each stored value is 1 and never read. The int
         * fields all default to 0, so the map, not the field value, decides whether a field is
         * sent.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
        
        public String getToken() {
            return this.token;
        }
        
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

		public int getAddressId() {
			return this.addressId;
		}

		public void setAddressId(int addressId) {
			this.addressId = addressId;
			inputSet.put("addressId", 1);
		}

		public int getGoodsId() {
			return this.goodsId;
		}

		public void setGoodsId(int goodsId) {
			this.goodsId = goodsId;
			inputSet.put("goodsId", 1);
		}

		public int getIsFictitious() {
			return this.isFictitious;
		}

		public void setIsFictitious(int isFictitious) {
			this.isFictitious = isFictitious;
			inputSet.put("isFictitious", 1);
		}

    	/**
    	 * Walks the four keys in the fixed order token, addressId, goodsId, isFictitious. Example:
    	 * setGoodsId(7), setToken("t"), setIsFictitious(1) give token=t&goodsId=7&isFictitious=1,
    	 * with addressId omitted because its setter never ran. No pair is added twice, since each
    	 * key is tested once.
    	 */
    	public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("addressId")) {
                params.add(new BasicNameValuePair("addressId", String.valueOf(addressId)));
            }
            if (inputSet.containsKey("goodsId")) {
                params.add(new BasicNameValuePair("goodsId", String.valueOf(goodsId)));
            }
            if (inputSet.containsKey("isFictitious")) {
                params.add(new BasicNameValuePair("isFictitious", String.valueOf(isFictitious)));
            }
            
            HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
        	return entity;
    	}
    	
    	/**
    	 * Returns null; the request values travel only in the entity from buildEntity.
    	 */
    	public String buildParams() {
    		return null;
    	}
	}
	/**
	 * Gson sets these private fields from the result, describe, orderId, orderSn, couponTips, tips
	 * and endTime keys; missing keys leave the ints at 0 and the strings at null. endTime is kept
	 * as the raw String, not parsed into a time value.
	 */
	public static class UserExchangeIntegralData extends ApiObject{
		@SerializedName("result")
		private int result;
		@SerializedName("describe")
		private String describe;
		@SerializedName("orderId")
		private int orderId;
		@SerializedName("orderSn")
		private String orderSn;
		@SerializedName("couponTips")
		private String couponTips;
		@SerializedName("tips")
		private String tips;
		@SerializedName("endTime")
		private String endTime;


		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public String getDescribe() {
			return describe;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public int getOrderId() {
			return orderId;
		}

		public void setOrderId(int orderId) {
			this.orderId = orderId;
		}

		public String getOrderSn() {
			return orderSn;
		}

		public void setOrderSn(String orderSn) {
			this.orderSn = orderSn;
		}

		public String getCouponTips() {
			return couponTips;
		}

		public void setCouponTips(String couponTips) {
			this.couponTips = couponTips;
		}

		public String getTips() {
			return tips;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
	}
}
