/*
 * Maps the reply to a submit-authenticity call, whose data holds validateNum, and builds a form
 * body from token and a code string. Setters record each field in inputSet, and buildEntity sends
 * only the recorded ones, token first, as UTF-8 form pairs. It logs two fixed markers around the
 * build.
 */
package com.soltarix.model;

import android.util.Log;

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
 *  "data": {
 *         "validateNum": 3
 *     }
 */
public class UserSubmitAuthenticity extends ApiObject{
	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";

	public void setCode(int _code)
	{
		this.code = _code;
	}
	public int getCode()
	{
		return this.code;
	}
	
	public void setMessage(String _message)
	{
		this.message = _message;
	}
	public String getMessage()
	{
		return this.message;
	}

	/**
	 * Null until the reply's data object is parsed or the setter is called.
	 */
	@SerializedName("data")
	public UserSubmitAuthenticityData submitAuthenticityData;

	public UserSubmitAuthenticityData getSubmitAuthenticityData() {
		return submitAuthenticityData;
	}

	public void setSubmitAuthenticityData(UserSubmitAuthenticityData submitAuthenticityData) {
		this.submitAuthenticityData = submitAuthenticityData;
	}

	public static class UserSubmitAuthenticityData extends ApiObject
	{
		/*剩余验证次数*/
		@SerializedName("validateNum")
		public int validateNum ;

		public int getValidateNum() {
			return validateNum;
		}

		public void setValidateNum(int validateNum) {
			this.validateNum = validateNum;
		}
	}

	/**
	 * Input's String code is the request value sent as the code form field. It is separate from
	 * the outer class's int code, which Gson fills from the reply.
	 */
	public static class Input implements Common.HttpEntityBuilder{
		@SerializedName("token")
		public String token;
		@SerializedName("code")
		public String code;

		/**
		 * Typed with Object values, unlike the other builders, but the setters still store 1 and
		 * only the keys are checked.
		 */
		HashMap<String,Object> inputSet = new HashMap<String,Object>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
			inputSet.put("code", 1);
		}

		@Override
		public HttpEntity buildEntity()throws UnsupportedEncodingException{
			// Writes fixed error-level messages under the tag "dd" before and after the pairs are
			// built. Neither message includes the token or code values.
			Log.e("dd","buildEntity: 0");
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if(inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			if(inputSet.containsKey("code"))
				params.add(new BasicNameValuePair("code", String.valueOf(this.code)));
			Log.e("dd","buildEntity: 1");
			return new UrlEncodedFormEntity(params, "utf-8");

		}

		@Override
		public String buildParams() {
			return null;
		}
	}
}
