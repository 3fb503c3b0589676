/*
 * Maps the reply to a cookbook-plan submit call, whose data holds result, and builds its form
 * body. Setters record token, cookbookId and planTimeSerialize in inputSet. buildEntity writes
 * only the recorded fields, in that order, URL-encoded as UTF-8. All three are strings, passed
 * through unchanged.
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
 *     "data": {
 *         "result": 1
 *     },
 */
public class UserSubmitCookbookPlanV3 extends ApiObject{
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
	public UserSubmitCookbookPlanV3Data data;

	public UserSubmitCookbookPlanV3Data getData() {
		return data;
	}

	public void setData(UserSubmitCookbookPlanV3Data data) {
		this.data = data;
	}

	public static class UserSubmitCookbookPlanV3Data extends ApiObject
	{
		/**
		 * Filled by Gson from the reply's data object, and 0 if the key is missing.
		 */
		@SerializedName("result")
		public int result ;

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}
	}

	public static class Input implements Common.HttpEntityBuilder{
		@SerializedName("token")
		public String token;
		/**
		 * Kept as a string and sent exactly as given, with no numeric conversion here.
		 */
		@SerializedName("cookbookId")
		public String cookbookId;
		/**
		 * No formatting or checking is done on this value, so the caller must build the text in
		 * whatever form the server expects.
		 */
		@SerializedName("planTimeSerialize")
		public String planTimeSerialize;
		/**
		 * Presence of a key marks a field for sending; direct writes to the public fields skip
		 * this map.
		 */
		HashMap<String,Integer> inputSet = new HashMap<String,Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public String getCookbookId() {
			return cookbookId;
		}

		public void setCookbookId(String cookbookId) {
			this.cookbookId = cookbookId;
			inputSet.put("cookbookId", 1);
		}

		public String getPlanTimeSerialize() {
			return planTimeSerialize;
		}

		public void setPlanTimeSerialize(String planTimeSerialize) {
			this.planTimeSerialize = planTimeSerialize;
			inputSet.put("planTimeSerialize", 1);
		}

		/**
		 * The pairs follow these checks in order (token, cookbookId, planTimeSerialize), whatever
		 * order the setters ran in.
		 */
		@Override
		public HttpEntity buildEntity()throws UnsupportedEncodingException{
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if(inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			if(inputSet.containsKey("cookbookId"))
				params.add(new BasicNameValuePair("cookbookId", String.valueOf(this.cookbookId)));
			// String.valueOf sends a null value as the text "null".
			if(inputSet.containsKey("planTimeSerialize"))
				params.add(new BasicNameValuePair("planTimeSerialize", String.valueOf(this.planTimeSerialize)));
			// UTF-8 percent-encoding escapes any reserved characters in planTimeSerialize, such as
			// commas or colons, inside the form body.
			return new UrlEncodedFormEntity(params, "utf-8");

		}

		/**
		 * Returns null, so this builder's request data comes only from buildEntity.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}
}
