/*
 * Maps the reply to a set-default-address call and builds its form body. Gson fills code, message
 * and the data object holding result. Input's setters record token and addressId in inputSet, and
 * buildEntity sends only the recorded fields, token first, as UTF-8 form pairs.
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

public class UserSetDefaultAddress extends ApiObject{

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";

	public void setCode(int _code)
	{
		this.code = _code;
	}
	public int getCode()
	{
		return this.code;
	}
	
	public void setMessage(String _message)
	{
		this.message = _message;
	}
	public String getMessage()
	{
		return this.message;
	}

	@SerializedName("data")
	public UserSetDefaultAddressData  data;

	public UserSetDefaultAddressData getData() {
		return data;
	}

	public void setData(UserSetDefaultAddressData data) {
		this.data = data;
	}

	public static class UserSetDefaultAddressData extends ApiObject
	{
		/**
		 * Read by Gson even though it is private, and left at 0 if the reply has no result key.
		 */
		@SerializedName("result")
		private int  result;

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}
	}

	public static class Input implements Common.HttpEntityBuilder{
		@SerializedName("token")
		public String token;
		@SerializedName("addressId")
		public int addressId;
		/**
		 * Only the keys are checked. A field that was never set, or that was written directly
		 * rather than through its setter, is left out of the body.
		 */
		HashMap<String,Integer> inputSet = new HashMap<String,Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public int getAddressId() {
			return addressId;
		}

		public void setAddressId(int addressId) {
			this.addressId = addressId;
			inputSet.put("addressId", 1);
		}

		@Override
		public HttpEntity buildEntity()throws UnsupportedEncodingException{
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if(inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			if(inputSet.containsKey("addressId"))
				params.add(new BasicNameValuePair("addressId", String.valueOf(this.addressId)));

			// With neither setter called, this builds an empty form body.
			return new UrlEncodedFormEntity(params, "utf-8");

		}

		@Override
		public String buildParams() {
			return null;
		}
	}
}
