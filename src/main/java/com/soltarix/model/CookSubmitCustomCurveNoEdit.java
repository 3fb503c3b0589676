/*
 * Holds the reply to a custom-curve submission without edits and builds its form body. The decoded
 * data carries a cookingRecordId. Input holds only a token and a cookingRecordId, and each setter
 * records its key in inputSet. buildEntity sends only the recorded fields, token first, as a UTF-8
 * form-encoded body.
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

public class CookSubmitCustomCurveNoEdit extends ApiObject {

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

	public CookSubmitCustomCurveNoEditData getData() {
		return data;
	}

	public void setData(CookSubmitCustomCurveNoEditData data) {
		this.data = data;
	}

	public static class CookSubmitCustomCurveNoEditData extends ApiObject {
		/**
		 * Gson fills this from the cookingRecordId key of the data object, and it stays 0 when
		 * that key is missing.
		 */
		@SerializedName("cookingRecordId")
		public int cookingRecordId;

		public int getCookingRecordId() {
			return cookingRecordId;
		}

		public void setCookingRecordId(int cookingRecordId) {
			this.cookingRecordId = cookingRecordId;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {
		@SerializedName("token")
		public String token;
		@SerializedName("cookingRecordId")
		public int cookingRecordId;

		/**
		 * Only the keys matter, so an id that was never set is omitted rather than sent as 0.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public int getCookingRecordId() {
			return cookingRecordId;
		}

		public void setCookingRecordId(int cookingRecordId) {
			this.cookingRecordId = cookingRecordId;
			inputSet.put("cookingRecordId", 1);
		}

		/**
		 * With both setters called, for example token "t" and id 9, the body is
		 * token=t&cookingRecordId=9. With neither setter called, the entity is empty.
		 */
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}
			if (inputSet.containsKey("cookingRecordId")) {
				params.add(new BasicNameValuePair("cookingRecordId", String.valueOf(cookingRecordId)));
			}

			return new UrlEncodedFormEntity(params, "utf-8");
		}

		/**
		 * Returns null, because the values are carried only by buildEntity.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	/**
	 * Stays null when the reply has no data object.
	 */
	@SerializedName("data")
	public CookSubmitCustomCurveNoEditData data;
}
