/*
 * Pairs a request builder with a response model for submitting feedback text. Input collects a
 * token and content through its setters, and each setter also records its parameter name in
 * inputSet. buildEntity then turns only the recorded parameters into a UTF-8 form body. The JSON
 * reply is read through Gson, and its "data" object is mapped onto UserSubmitFeedBackData.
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
 * 提交意见反馈的实体
 * 
 */
public class UserSubmitFeedBack extends ApiObject {
	/**
	 * Starts at 0; a reply without a "code" key leaves this initial value in place.
	 */
	@SerializedName("code")
	public int code = 0;

	@SerializedName("message")
	public String message = "";

	@SerializedName("data")
	public UserSubmitFeedBackData submitFeedBackData;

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

	public UserSubmitFeedBackData getSubmitFeedBackData() {
		return submitFeedBackData;
	}

	public void setSubmitFeedBackData(UserSubmitFeedBackData submitFeedBackData) {
		this.submitFeedBackData = submitFeedBackData;
	}

	public static class UserSubmitFeedBackData extends ApiObject {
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
		 * Holds the keys of parameters whose setter has run. The Integer value is always 1 and
		 * only presence matters, so calling a setter twice still yields one parameter carrying the
		 * last value.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}


		@SerializedName("content")
		public String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
			inputSet.put("content", 1);
		}

		/**
		 * Example: setToken("t1") and setContent("a b") give the body token=t1&content=a+b. A
		 * setter called with null sends the text "null" because of String.valueOf, and with no
		 * setter called the body is empty.
		 */
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			if (inputSet.containsKey("content"))
				params.add(new BasicNameValuePair("content", String.valueOf(this.content)));
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		/**
		 * Supplies no parameter string; the request data for this class comes from buildEntity.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}
}
