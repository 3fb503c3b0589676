/*
 * Submits preferred taste and craft types for a cookbook type and models the reply. Input gathers
 * a token, cookbookTypeId, a serialized type id string and an isRelationRegion flag, and each
 * setter records its key in inputSet. buildEntity emits only the recorded keys as a UTF-8 form
 * body. The reply's "data" object yields an int result.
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
 * 提交喜欢的口味
 */
public class UserSubmitUserTasteCraftTypeV2 extends ApiObject {

	@SerializedName("code")
	public int code = 0;

	@SerializedName("message")
	public String message = "";

	@SerializedName("data")
	public UserSubmitUserTasteCraftTypeV2Data data;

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

	public UserSubmitUserTasteCraftTypeV2Data getData() {
		return data;
	}

	public void setData(UserSubmitUserTasteCraftTypeV2Data data) {
		this.data = data;
	}

	/**
	 * result is 0 when the reply lacks the key, just as when the server sends 0.
	 */
	public static class UserSubmitUserTasteCraftTypeV2Data extends ApiObject {
		@SerializedName("result")
		public int result;

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("token")
		public String token;
		/**
		 * Records which parameters were set, so the int fields, which default to 0, are only sent
		 * after an explicit setter call.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		/**
		 * Private, yet buildEntity reads it directly, which is allowed because Input is the
		 * declaring class.
		 */
		@SerializedName("cookbookTypeId")
		private int cookbookTypeId;

		public int getCookbookTypeId() {
			return cookbookTypeId;
		}

		public void setCookbookTypeId(int cookbookTypeId) {
			this.cookbookTypeId = cookbookTypeId;
			inputSet.put("cookbookTypeId", 1);
		}

		@SerializedName("tasteCraftTypeIdSerialize")
		public String tasteCraftTypeIdSerialize;

		public String getTasteCraftTypeIdSerialize() {
			return tasteCraftTypeIdSerialize;
		}

		public void setTasteCraftTypeIdSerialize(String tasteCraftTypeIdSerialize) {
			this.tasteCraftTypeIdSerialize = tasteCraftTypeIdSerialize;
			inputSet.put("tasteCraftTypeIdSerialize", 1);
		}

		/**
		 * Sent as its decimal text; it is 0 by default and omitted unless setIsRelationRegion has
		 * been called.
		 */
		@SerializedName("isRelationRegion")
		private int isRelationRegion;

		public int getIsRelationRegion() {
			return isRelationRegion;
		}

		public void setIsRelationRegion(int isRelationRegion) {
			this.isRelationRegion = isRelationRegion;
			inputSet.put("isRelationRegion", 1);
		}

		/**
		 * Output order is token, tasteCraftTypeIdSerialize, isRelationRegion, cookbookTypeId,
		 * regardless of setter order. Example: cookbookTypeId 5 and isRelationRegion 1 give
		 * isRelationRegion=1&cookbookTypeId=5. Strings are passed without String.valueOf, so a
		 * null one stays null.
		 */
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", this.token));
			if (inputSet.containsKey("tasteCraftTypeIdSerialize"))
				params.add(new BasicNameValuePair("tasteCraftTypeIdSerialize", this.tasteCraftTypeIdSerialize));
			if (inputSet.containsKey("isRelationRegion"))
				params.add(new BasicNameValuePair("isRelationRegion", String.valueOf(this.isRelationRegion)));
			if (inputSet.containsKey("cookbookTypeId"))
				params.add(new BasicNameValuePair("cookbookTypeId", String.valueOf(this.cookbookTypeId)));
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		/**
		 * Returns null; all values travel in the entity built above.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}
}
