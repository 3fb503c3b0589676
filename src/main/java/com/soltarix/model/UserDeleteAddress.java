/*
 * Wraps the response and form input of a call that sends a token and an integer addressId and gets
 * back code, message and a data object with an int result. Input marks each value in inputSet as
 * its setter runs, and buildEntity sends only the marked values, token first, as a UTF-8
 * url-encoded form.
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

public class UserDeleteAddress extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public UserDeleteAddressData data;

	public void setCode(int _code) {
		this.code = _code;
	}

	public int getCode() {
		return this.code;
	}

	public void setMessage(String _message) {
		this.message = _message;
	}

	public String getMessage() {
		return this.message;
	}

	public UserDeleteAddressData getData() {
		return this.data;
	}

	public void setData(UserDeleteAddressData data) {
		this.data = data;
	}

	public static class Input implements Common.HttpEntityBuilder {
		@SerializedName("token")
		public String token;
		@SerializedName("addressId")
		public int addressId;

		/**
		 * Only keys present here reach the form; addressId defaults to 0 but is sent only once
		 * setAddressId has run, so setAddressId(0) sends addressId=0 while never calling it sends
		 * nothing.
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

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String
						.valueOf(token)));
			}
			if (inputSet.containsKey("addressId")) {
				params.add(new BasicNameValuePair("addressId", String
						.valueOf(addressId)));
			}

			HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			return entity;
		}

		public String buildParams() {
			return null;
		}
	}

	public static class UserDeleteAddressData extends ApiObject {

		/**
		 * Private, yet Gson writes it by reflection from the result key; code outside the class
		 * goes through getResult and setResult.
		 */
		@SerializedName("result")
		private int result;

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}

	}
}
