/*
 * Holds the reply to a custom-curve submission and builds the request form for it. Gson maps data
 * to an object with one integer result. Input takes a token, a stepPoint string and a
 * cookingRecordId. Its setters store each value and mark the key in inputSet, and buildEntity
 * turns the marked keys into a UTF-8 form-encoded body.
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

public class CookSubmitCustomCurve extends ApiObject {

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

	public CookSubmitCustomCurveData getData() {
		return data;
	}

	public void setData(CookSubmitCustomCurveData data) {
		this.data = data;
	}

	public static class CookSubmitCustomCurveData extends ApiObject {
		@SerializedName("result")
		public int result;

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}


	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("token")
		public String token;
		@SerializedName("stepPoint")
		public String stepPoint;
		@SerializedName("cookingRecordId")
		public int cookingRecordId;

		/**
		 * The presence of a key decides whether a field is sent. Calling a setter twice sends only
		 * the last value, and only once.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public String getStepPoint() {
			return stepPoint;
		}

		public void setStepPoint(String stepPoint) {
			this.stepPoint = stepPoint;
			inputSet.put("stepPoint", 1);
		}

		public int getCookingRecordId() {
			return cookingRecordId;
		}

		public void setCookingRecordId(int cookingRecordId) {
			this.cookingRecordId = cookingRecordId;
			inputSet.put("cookingRecordId", 1);
		}


		/**
		 * Emits token, stepPoint and cookingRecordId in that order, for whichever were set.
		 * stepPoint is passed as one opaque string and is only form-encoded, so "1;2" becomes
		 * stepPoint=1%3B2; nothing here splits or checks it.
		 */
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}

			if (inputSet.containsKey("stepPoint")) {
				params.add(new BasicNameValuePair("stepPoint", String.valueOf(stepPoint)));
			}
			if (inputSet.containsKey("cookingRecordId")) {
				params.add(new BasicNameValuePair("cookingRecordId", String.valueOf(cookingRecordId)));
			}


			return new UrlEncodedFormEntity(params, "utf-8");
		}

		/**
		 * Returns null, because all request values go through buildEntity.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}

	/**
	 * These stay at 0 and empty when the reply leaves these keys out.
	 */
	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public CookSubmitCustomCurveData data;
}
