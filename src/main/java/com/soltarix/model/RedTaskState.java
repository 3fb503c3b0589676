/*
 * Models the request and reply for a task-state query that needs only a token. Input collects the
 * fields the caller set and turns them into a UTF-8 form body. The reply is parsed into code,
 * message and a nested RedTaskStateData. That nested object holds a share string, three int flags
 * and a float reward amount. Each reply field maps to the JSON key named in its annotation.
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

public class RedTaskState extends ApiObject {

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
	public RedTaskStateData data;
	public RedTaskStateData getData() {
		return data;
	}
	public void setData(RedTaskStateData data) {
		this.data = data;
	}
	
	/**
	 * When the reply carries no data object, the data field stays null, so callers must check for
	 * null before reading it.
	 */
	public static class RedTaskStateData extends ApiObject {

		@SerializedName("redPacketShare")
		private String redPacketShare;

		@SerializedName("isInvite")
		private int isInvite;

		@SerializedName("isOpus")
		private int isOpus;

		@SerializedName("isShare")
		private int isShare;
		
		/**
		 * Held as a float, so fractional amounts survive parsing but carry float rounding. For
		 * example, 0.1 is stored only approximately.
		 */
		@SerializedName("rewards")
		private float rewards;
		
		 public String getRedPacketShare(){ 
			 return redPacketShare;
		 }

		 public void setRedPacketShare(String redPacketShare){
			 this.redPacketShare = redPacketShare;
		 }

		 public float getRewards() {
			return rewards;
		 }
		 
		 public void setRewards(float rewards) {
			this.rewards = rewards;
		 }
		 
		 public int getIsShare(){ 
			 return isShare;
		 }
	  
		 public void setIsShare(int isShare){
			 this.isShare = isShare;
		 }
	  
		 public int getIsOpus(){ 
			 return isOpus;
		 }
	  
		 public void setIsOpus(int isOpus){
			 this.isOpus = isOpus;
		 }
	  
		 public int getIsInvite(){ 
			 return isInvite;
		 }
	  
		 public void setIsInvite(int isInvite){
			 this.isInvite = isInvite;
		 }
	}
	
	public static class Input implements Common.HttpEntityBuilder {
		/**
		 * Holds setter-call markers. buildEntity sends a field only if its key is present here, so
		 * writing the public token field directly leaves it out of the body.
		 */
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
		/**
		 * With no setter called, the result is an empty but valid form entity. The "utf-8" charset
		 * is used to percent-encode the token.
		 */
		public HttpEntity buildEntity() throws UnsupportedEncodingException  {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}
		public String buildParams() {
			return null;
		}
	}
}
