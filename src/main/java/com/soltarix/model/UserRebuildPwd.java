/*
 * Pairs a reply whose data holds a verifyResult with the form input that posts a mobile number and
 * a password. The Input setters mark each field in inputSet. buildEntity adds mobile and then
 * password, each only when marked, and encodes them as a UTF-8 form body.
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

public class UserRebuildPwd extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    @SerializedName("data")
    public UserRebuildPwdData rebuildPwdData;
	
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

	
	
	public UserRebuildPwdData getRebuildPwdData() {
		return rebuildPwdData;
	}

	public void setRebuildPwdData(UserRebuildPwdData rebuildPwdData) {
		this.rebuildPwdData = rebuildPwdData;
	}



	public static class UserRebuildPwdData extends ApiObject {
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
		
		
		/**
		 * If only setMobile is called, the body holds mobile alone. Nothing here requires both
		 * fields.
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

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			
			if (inputSet.containsKey("mobile"))
				params.add(new BasicNameValuePair("mobile", String.valueOf(mobile)));

			// A password set to null goes out as the text "null" through String.valueOf. An empty
			// string goes out as password= with no value.
			if (inputSet.containsKey("password"))
				params.add(new BasicNameValuePair("password", String.valueOf(password)));
			
			// Every Java platform is required to support UTF-8, so the declared
			// UnsupportedEncodingException does not arise from this charset name.
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			return null;
		}
	}

}
