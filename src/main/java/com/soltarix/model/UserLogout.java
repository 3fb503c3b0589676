/*
 * Holds the reply of a logout call and the form input for it. Gson fills error and dsp from the
 * JSON keys of those names, and getCode and getMessage expose them under the same accessor names
 * the other reply classes use. Input records each setter call in inputSet, and buildEntity sends
 * only the recorded fields as a UTF-8 url-encoded form body.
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

public class UserLogout extends ApiObject {

	@SerializedName("error")
	public int error = 0;
	@SerializedName("dsp")
	public String dsp = "";

	public void setCode(int _code) {
		error = _code;
	}

	public int getCode() {
		return error;
	}

	public void setMessage(String _message) {
		dsp = _message;
	}

	public String getMessage() {
		return dsp;
	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("token")
		public String token = "";
		
		/**
		 * Keys are field names whose setters ran, and the value 1 is never read. Assigning token
		 * directly, even though it starts as "", leaves it out of the form.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>(); 
		
		
		public void setToken(String _token) {
			token = _token;
			inputSet.put("token", 1);
		}

		public String getToken() {
			return token;
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			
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
