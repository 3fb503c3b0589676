/*
 * Maps the reply to a submit-apply call and builds its form body from token, groupId and
 * groupName. Setters record each field in inputSet, and buildEntity writes only the recorded ones,
 * in that fixed order, as a UTF-8 form body.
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

public class UserSubmitApply extends ApiObject{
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

	@SerializedName("data")
	public UserSubmitApplyData applyData;

	public UserSubmitApplyData getApplyData() {
		return applyData;
	}

	public void setApplyData(UserSubmitApplyData applyData) {
		this.applyData = applyData;
	}

	/**
	 * Has no fields, so Gson skips whatever keys the reply's data object holds. Only code and
	 * message from the reply can be read.
	 */
	public static class UserSubmitApplyData extends ApiObject
	{

	}

	public static class Input implements Common.HttpEntityBuilder{
		@SerializedName("token")
		public String token;
		@SerializedName("groupId")
		public int groupId;
		@SerializedName("groupName")
		public String groupName;

		/**
		 * Only key presence is checked. Public fields written without their setter are not sent.
		 */
		HashMap<String,Integer> inputSet = new HashMap<String,Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public int getGroupId() {
			return groupId;
		}

		/**
		 * groupId is an int, so 0 is a valid set value: after setGroupId(0) the body carries
		 * groupId=0, while without the call the key is absent.
		 */
		public void setGroupId(int groupId) {
			this.groupId = groupId;
			inputSet.put("groupId", 1);
		}

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
			inputSet.put("groupName", 1);
		}

		@Override
		public HttpEntity buildEntity()throws UnsupportedEncodingException{
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if(inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			if(inputSet.containsKey("groupId"))
				params.add(new BasicNameValuePair("groupId", String.valueOf(this.groupId)));
			if(inputSet.containsKey("groupName"))
				params.add(new BasicNameValuePair("groupName", String.valueOf(this.groupName)));
			// If none of the three fields were set, the body is empty.
			return new UrlEncodedFormEntity(params, "utf-8");

		}

		/**
		 * Returns null, so the request data comes only from buildEntity.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}
}
