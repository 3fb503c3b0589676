/*
 * Models the request and reply for getting payment SDK data for an order. Input gathers a token
 * and an orderId, and buildEntity encodes only the ones whose setters ran. The parsed reply gives
 * code, message and a data object holding two strings, sdk and returnUrl.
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

public class ShopGetAlipaySdk extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	public void setCode(int _code) {
		this.code = _code;
	}
	public int getCode() {
		return this.code;
	}
	
	@SerializedName("message")
	public String message = "";
	public void setMessage(String _message) {
		this.message = _message;
	}
	public String getMessage() {
		return this.message;
	}
	
	@SerializedName("data")
	public ShopGetAlipaySdkData data;
	public ShopGetAlipaySdkData getData() {
		return data;
	}
	public void setData(ShopGetAlipaySdkData data) {
		this.data = data;
	}
	/**
	 * Both fields are private and are filled by the JSON keys sdk and returnUrl. They stay null
	 * when the reply omits those keys.
	 */
	public static class ShopGetAlipaySdkData extends ApiObject {

		@SerializedName("returnUrl")
		private String returnUrl;

		@SerializedName("sdk")
		private String sdk;

		public String getSdk(){ 
			return sdk;
		}

		public void setSdk(String sdk){
			this.sdk = sdk;
		}  
   
		public String getReturnUrl(){ 
			return returnUrl;
		} 
		public void setReturnUrl(String returnUrl){
			this.returnUrl = returnUrl;
		}
	}
	/**
	 * Fields are sent in a fixed order, token then orderId, no matter which setter ran first.
	 */
	public static class Input implements Common.HttpEntityBuilder {
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
		@SerializedName("token")
		public String token;
		public String getToken() {
			return this.token;
		}
		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}
		@SerializedName("orderId")
		public int orderId;
		public int getOrderId() {
			return this.orderId;
		}
		/**
		 * orderId is a primitive int, so it cannot be absent by value. Only this setter's marker
		 * decides whether it is sent, and setOrderId(0) does send orderId=0.
		 */
		public void setOrderId(int orderId) {
			this.orderId = orderId;
			inputSet.put("orderId", 1);
		}
		/**
		 * Example: setToken("abc") then setOrderId(7) gives the body token=abc&orderId=7. With
		 * only setOrderId(7) called, the body is orderId=7.
		 */
		public HttpEntity buildEntity() throws UnsupportedEncodingException  {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}
			if (inputSet.containsKey("orderId")) {
				params.add(new BasicNameValuePair("orderId", String.valueOf(orderId)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}
		public String buildParams() {
			return null;
		}
	}
}
