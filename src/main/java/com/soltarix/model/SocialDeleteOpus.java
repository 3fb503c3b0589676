/*
 * Models the request and reply for deleting a posted work by id. Input sends token and opusId,
 * each only if its setter ran. The reply gives code, message and a data object holding one int,
 * result. That object is read through getDeleteOpusData rather than a getter named for data.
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

public class SocialDeleteOpus extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	public void setCode(int _code) {
		this.code = _code;
	}
	public int getCode() {
		return this.code;
	}
	
	@SerializedName("message")
	public String message = "";
	public void setMessage(String _message) {
		this.message = _message;
	}
	public String getMessage() {
		return this.message;
	}
	
	@SerializedName("data")
	public SocialDeleteOpusData deleteOpusData;
	public SocialDeleteOpusData getDeleteOpusData() {
		return deleteOpusData;
	}
	public void setDeleteOpusData(SocialDeleteOpusData deleteOpusData) {
		this.deleteOpusData = deleteOpusData;
	}
	/**
	 * result defaults to 0 when the key is absent, so callers cannot tell a missing result from a
	 * returned 0.
	 */
	public static class SocialDeleteOpusData extends ApiObject {

		@SerializedName("result")
		public int result;
		
		public int getResult() {
			return result;
		}
		public void setResult(int result) {
			this.result = result;
		}

	}
	
	/**
	 * The two markers in inputSet are independent, so a body can carry opusId without token, or
	 * the reverse.
	 */
	public static class Input implements Common.HttpEntityBuilder {
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
		@SerializedName("token")
		public String token;
		public String getToken() {
			return this.token;
		}
		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}
		@SerializedName("opusId")
		public int opusId;
		public int getOpusId() {
			return this.opusId;
		}
		public void setOpusId(int opusId) {
			this.opusId = opusId;
			inputSet.put("opusId", 1);
		}
		/**
		 * Example: setToken("t1") and setOpusId(42) produce token=t1&opusId=42, always in that
		 * order.
		 */
		public HttpEntity buildEntity() throws UnsupportedEncodingException  {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}
			if (inputSet.containsKey("opusId")) {
				params.add(new BasicNameValuePair("opusId", String.valueOf(opusId)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}
		public String buildParams() {
			return null;
		}
	}
}
