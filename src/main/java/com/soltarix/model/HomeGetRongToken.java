/*
 * Holds the request and reply for fetching a Rong token. Gson fills the outer class from a JSON
 * reply with code, message and a data object carrying rongToken, while Input builds the form body
 * that sends the user token. Input records in inputSet which setters were called, and buildEntity
 * emits only those parameters as a UTF-8 form body.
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

public class HomeGetRongToken extends ApiObject{
	@SerializedName("code")
	public int code=0;
	public void setCode(int _code)
	{
		code=_code;
	}
	public int getCode()
	{
		return code;
	}


	@SerializedName("message")
	public String message="";
	public void setMessage(String _message)
	{
		message=_message;
	}
	public String getMessage()
	{
		return message;
	}


	/**
	 * No initializer, so getData returns null until a value is assigned or the reply supplies one;
	 * check it before reading rongToken.
	 */
	@SerializedName("data")
	public HomeGetRongTokenData data;

	public HomeGetRongTokenData getData() {
		return data;
	}

	public void setData(HomeGetRongTokenData data) {
		this.data = data;
	}

	public static class HomeGetRongTokenData extends ApiObject
	{
		@SerializedName("rongToken")
		public String rongToken;
		public String getRongToken() {
			return rongToken;
		}

		public void setRongToken(String rongToken) {
			this.rongToken = rongToken;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("token")
		private String token;
		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			// Only the key matters because buildEntity checks containsKey, so the stored 1 is just
			// a marker and the token is sent only after this setter has run.
			inputSet.put("token",1);
		}
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> values = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token")) values.add(new BasicNameValuePair("token", String.valueOf(token)));
			HttpEntity entity = new UrlEncodedFormEntity(values, "utf-8");
			return entity;
		}

		@Override
		public String buildParams() {
			return null;

		}
	}

}
