/*
 * Holds the reply to an online-cooking submission and builds its request body. Gson reads the JSON
 * key data into cookingOnlineData, whose only value is cookingRecordId. Input takes a token and
 * three integers: type, cookbookId and cookingRecordId. Each setter stores its value and notes its
 * key in inputSet, and buildEntity emits form pairs for the noted keys only.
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

public class CookSubmitCookingOnline extends ApiObject {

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

	/**
	 * The accessor names differ from the JSON key; the annotation fills this field from data.
	 */
	public CookSubmitCookingOnlineData getCookingOnlineData() {
		return cookingOnlineData;
	}

	public void setCookingOnlineData(CookSubmitCookingOnlineData cookingOnlineData) {
		this.cookingOnlineData = cookingOnlineData;
	}

	public static class CookSubmitCookingOnlineData extends ApiObject {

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
		@SerializedName("type")
		public int type;
		@SerializedName("cookbookId")
		public int cookbookId;
		@SerializedName("cookingRecordId")
		public int cookingRecordId;

		/**
		 * The presence of a key is what counts here. A deliberately set 0, such as setType(0), is
		 * sent as type=0, while an int field that was never touched is omitted.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
			inputSet.put("type", 1);
		}

		public int getCookbookId() {
			return cookbookId;
		}

		public void setCookbookId(int cookbookId) {
			this.cookbookId = cookbookId;
			inputSet.put("cookbookId", 1);
		}

		public int getCookingRecordId() {
			return cookingRecordId;
		}

		public void setCookingRecordId(int cookingRecordId) {
			this.cookingRecordId = cookingRecordId;
			inputSet.put("cookingRecordId", 1);
		}


		/**
		 * Pairs are emitted in the order token, type, cookbookId, cookingRecordId. If only
		 * setToken("t") and setCookbookId(7) were called, the body is token=t&cookbookId=7. The
		 * charset argument makes the encoder use UTF-8.
		 */
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}

			if (inputSet.containsKey("type")) {
				params.add(new BasicNameValuePair("type", String.valueOf(type)));
			}
			if (inputSet.containsKey("cookbookId")) {
				params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
			}
			if (inputSet.containsKey("cookingRecordId")) {
				params.add(new BasicNameValuePair("cookingRecordId", String.valueOf(cookingRecordId)));
			}

			return new UrlEncodedFormEntity(params ,"utf-8");
		}

		@Override
		public String buildParams() {
			return null;
		}
	}

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public CookSubmitCookingOnlineData cookingOnlineData;
}
