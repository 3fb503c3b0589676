/*
 * Models a logout reply with code, message and a nested data object, plus the input that posts the
 * token. Gson maps the JSON keys named in @SerializedName onto the fields. Input.setToken marks
 * the token in inputSet, and buildEntity turns the marked fields into a UTF-8 url-encoded form
 * body. An Input whose setter was never called therefore produces an empty body.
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

public class UserLogout2 extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public UserLogout2Data logout2Data;
	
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

	public UserLogout2Data getLogout2Data() {
		return logout2Data;
	}

	public void setLogout2Data(UserLogout2Data logout2Data) {
		this.logout2Data = logout2Data;
	}

	public static class UserLogout2Data extends ApiObject {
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
		
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>(); 
		
		
		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			
			// String.valueOf turns a token set to null into the text "null", and that text is then
			// sent.
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			return null;
		}
	}

}
