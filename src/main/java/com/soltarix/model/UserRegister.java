/*
 * Holds the reply of a registration call and the form input that carries mobile, password and
 * verification code. Gson fills code, message and the nested registerData from the JSON keys named
 * in @SerializedName. registerData stays null when no data object arrives. The Input marks fields
 * in inputSet as their setters run, and buildEntity posts only those fields, in the order mobile,
 * password, verifyCode.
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

public class UserRegister extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public UserRegisterData registerData;
	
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

	
	
	public UserRegisterData getRegisterData() {
		return registerData;
	}

	public void setRegisterData(UserRegisterData registerData) {
		this.registerData = registerData;
	}



	public static class UserRegisterData extends ApiObject {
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

		@SerializedName("mobile")
		public String mobile;
		@SerializedName("password")
		public String password;
		@SerializedName("verifyCode")
		public String verifyCode;
		
		
		/**
		 * Assigning the public fields directly bypasses this map, so values set that way are never
		 * posted.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>(); 
		
		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
			inputSet.put("mobile", 1);
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
			inputSet.put("password", 1);
		}

		public String getVerifyCode() {
			return verifyCode;
		}

		public void setVerifyCode(String verifyCode) {
			this.verifyCode = verifyCode;
			inputSet.put("verifyCode", 1);
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			
			// Example: setMobile("m") and setVerifyCode("a&b") without setPassword give the body
			// mobile=m&verifyCode=a%26b.
			if (inputSet.containsKey("mobile"))
				params.add(new BasicNameValuePair("mobile", String.valueOf(mobile)));
			
			if (inputSet.containsKey("password"))
				params.add(new BasicNameValuePair("password", String.valueOf(password)));
			
			// The code is sent as text, so leading zeros in a value such as 0123 are kept.
			if (inputSet.containsKey("verifyCode"))
				params.add(new BasicNameValuePair("verifyCode", String.valueOf(verifyCode)));
			
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null in place of a parameter string.
			return null;
		}
	}

}
