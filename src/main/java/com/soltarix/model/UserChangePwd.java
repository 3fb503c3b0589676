/*
 * Pairs a response with code, message and a data object holding verifyResult with the form builder
 * for its request, which can send a token, mobile, password and verifyCode. Gson maps the data key
 * to changePwdData. Input records each setter call in inputSet, and buildEntity url-encodes in
 * UTF-8 only the recorded fields, in the order token, mobile, password, verifyCode.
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

public class UserChangePwd extends ApiObject {
	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	/**
	 * Has no initializer, so getChangePwdData returns null unless the response has a data object
	 * or setChangePwdData is called.
	 */
	@SerializedName("data")
	public UserChangePwdData changePwdData;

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

	public UserChangePwdData getChangePwdData() {
		return this.changePwdData;
	}

	public void setChangePwdData(UserChangePwdData changePwdData) {
		this.changePwdData = changePwdData;
	}

	public static class Input implements Common.HttpEntityBuilder {
		@SerializedName("token")
		public String token;
		@SerializedName("mobile")
		public String mobile;
		@SerializedName("password")
		public String password;
		@SerializedName("verifyCode")
		public String verifyCode;

		/**
		 * Maps form key to 1; presence alone decides whether buildEntity includes a field, so a
		 * field assigned through its public member instead of its setter is left out.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return this.token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public String getMobile() {
			return this.mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
			inputSet.put("mobile", 1);
		}

		public String getPassword() {
			return this.password;
		}

		public void setPassword(String password) {
			this.password = password;
			inputSet.put("password", 1);
		}

		public String getVerifyCode() {
			return this.verifyCode;
		}

		public void setVerifyCode(String verifyCode) {
			this.verifyCode = verifyCode;
			inputSet.put("verifyCode", 1);
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String
						.valueOf(token)));
			}
			if (inputSet.containsKey("mobile")) {
				params.add(new BasicNameValuePair("mobile", String
						.valueOf(mobile)));
			}
			if (inputSet.containsKey("password")) {
				params.add(new BasicNameValuePair("password", String
						.valueOf(password)));
			}
			if (inputSet.containsKey("verifyCode")) {
				params.add(new BasicNameValuePair("verifyCode", String
						.valueOf(verifyCode)));
			}

			HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			return entity;
		}

		/**
		 * Returns null in place of a parameter string.
		 */
		public String buildParams() {
			return null;
		}

	}

	public static class UserChangePwdData extends ApiObject {

		@SerializedName("verifyResult")
		public int verifyResult;

		public int getVerifyResult() {
			return this.verifyResult;
		}

		public void setVerifyResult(int verifyResult) {
			this.verifyResult = verifyResult;
		}

	}

}
