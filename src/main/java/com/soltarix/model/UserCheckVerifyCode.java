/*
 * Describes a call that sends a mobile number, a verify code and an integer type, and whose
 * response carries code, message and a data object with verifyResult. Gson maps the data key onto
 * checkVerifyCodeeData. Input marks each setter call in inputSet, and buildEntity sends only the
 * marked fields as a UTF-8 url-encoded form.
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

public class UserCheckVerifyCode extends ApiObject {
	public void setCheckVerifyCodeeData(UserCheckVerifyCodeeData checkVerifyCodeeData) {
		this.checkVerifyCodeeData = checkVerifyCodeeData;
	}

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public UserCheckVerifyCodeeData checkVerifyCodeeData;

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

	public UserCheckVerifyCodeeData getCheckVerifyCodeeData() {
		return this.checkVerifyCodeeData;
	}

	public static class Input implements Common.HttpEntityBuilder {
		@SerializedName("mobile")
		public String mobile;
		@SerializedName("verifyCode")
		public String verifyCode;
		@SerializedName("type")
		public int type;

		/**
		 * Keys are the form names; the stored 1 is never read. type is an int, so its default 0 is
		 * sent only after setType is called, for example setType(0) yields type=0.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getMobile() {
			return this.mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
			inputSet.put("mobile", 1);
		}

		public String getVerifyCode() {
			return this.verifyCode;
		}

		public void setVerifyCode(String verifyCode) {
			this.verifyCode = verifyCode;
			inputSet.put("verifyCode", 1);
		}

		public int getType() {
			return this.type;
		}

		public void setType(int type) {
			this.type = type;
			inputSet.put("type", 1);
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			if (inputSet.containsKey("mobile")) {
				params.add(new BasicNameValuePair("mobile", String
						.valueOf(mobile)));
			}
			if (inputSet.containsKey("verifyCode")) {
				params.add(new BasicNameValuePair("verifyCode", String
						.valueOf(verifyCode)));
			}
			if (inputSet.containsKey("type")) {
				params.add(new BasicNameValuePair("type", String
						.valueOf(type)));
			}

			HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			return entity;
		}

		public String buildParams() {
			return null;
		}

	}

	/**
	 * verifyResult is an int, so it reads 0 when the data object lacks that key.
	 */
	public static class UserCheckVerifyCodeeData extends ApiObject {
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
