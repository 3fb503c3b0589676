/*
 * Submits the chosen taste and craft ids for a plan recipe and models the reply. Input holds a
 * token and one serialized id string, each flagged in inputSet by its setter. buildEntity encodes
 * the flagged pairs as a UTF-8 form body. The reply's "data" object maps onto
 * UserSubmitUserTasteCraftData, which holds verifyResult.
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
 * 计划做法菜谱提交的实体
 * 
 */
public class UserSubmitUserTasteCraft extends ApiObject {
	@SerializedName("code")
	public int code = 0;

	@SerializedName("message")
	public String message = "";

	/**
	 * The field name is not the JSON key; Gson fills it from "data" by its annotation.
	 */
	@SerializedName("data")
	public UserSubmitUserTasteCraftData submitUserTasteCraftData;

	public void setCode(int _code) {
		code = _code;
	}

	public int getCode() {
		return code;
	}

	public void setMessage(String _message) {
		message = _message;
	}

	public String getMessage() {
		return message;
	}

	public UserSubmitUserTasteCraftData getSubmitUserTasteCraftData() {
		return submitUserTasteCraftData;
	}

	public void setSubmitUserTasteCraftData(UserSubmitUserTasteCraftData submitUserTasteCraftData) {
		this.submitUserTasteCraftData = submitUserTasteCraftData;
	}

	public static class UserSubmitUserTasteCraftData extends ApiObject {
		@SerializedName("verifyResult")
		public int verifyResult;

		public int getVerifyResult() {
			return verifyResult;
		}

		public void setVerifyResult(int verifyResult) {
			this.verifyResult = verifyResult;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("token")
		public String token;
		/**
		 * Flags which values were set. A value that is set, even to null, is still included in the
		 * body.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}


		@SerializedName("tasteCraftIdSerialize")
		public String tasteCraftIdSerialize;

		public String getTasteCraftIdSerialize() {
			return tasteCraftIdSerialize;
		}

		public void setTasteCraftIdSerialize(String tasteCraftIdSerialize) {
			this.tasteCraftIdSerialize = tasteCraftIdSerialize;
			inputSet.put("tasteCraftIdSerialize", 1);
		}

		/**
		 * Unlike the builders that wrap values in String.valueOf, the strings here go in directly.
		 * A null token or tasteCraftIdSerialize therefore becomes a pair with a null value rather
		 * than the text "null".
		 */
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", this.token));
			if (inputSet.containsKey("tasteCraftIdSerialize"))
				params.add(new BasicNameValuePair("tasteCraftIdSerialize", this.tasteCraftIdSerialize));
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		/**
		 * Returns null; request data is built only by buildEntity.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}
}
