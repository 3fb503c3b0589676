/*
 * Models the request and reply for fetching an upload token. The caller fills an Input through its
 * setters and sends the form body that buildEntity builds. The JSON reply maps onto code, message
 * and a nested data object whose only field is qiniuToken. code and message keep 0 and an empty
 * string when the reply lacks them, while data stays null.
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

public class PublicGetQiniuToken {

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
	public PublicGetQiniuTokenData data;
	public PublicGetQiniuTokenData getData() {
		return data;
	}
	public void setData(PublicGetQiniuTokenData data) {
		this.data = data;
	}
	public static class PublicGetQiniuTokenData extends ApiObject {

		@SerializedName("qiniuToken")
		private String qiniuToken;

		public String getQiniuToken(){ 
			return qiniuToken;
		}

		public void setQiniuToken(String qiniuToken){
			this.qiniuToken = qiniuToken;
		}
	}
	public static class Input implements Common.HttpEntityBuilder {
		/**
		 * Records which setters were called. Only the key is checked later, never the value.
		 * Assigning the public token field directly skips this map, so that value is not sent.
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
		 * Adds token only after setToken was called, so a fresh Input yields an empty form body.
		 * setToken(null) still marks the key, and String.valueOf then sends the four-letter text
		 * null.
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
