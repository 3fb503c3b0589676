/*
 * Submits ingredient status with a form that carries only token and ingredientIdSerialize, with no
 * cookbook id, and models the reply. Each setter marks its key in inputSet, and buildEntity sends
 * only those keys as a UTF-8 URL-encoded body. The reply's "data" object is parsed into
 * UserSubmitPlanIngredientStatusV2Data, which holds verifyResult.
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
 * 提交计划食材配料状态的实体
 * 
 */
public class UserSubmitPlanIngredientStatusV2 extends ApiObject {
	@SerializedName("code")
	public int code = 0;

	@SerializedName("message")
	public String message = "";

	/**
	 * The Java field name differs from the JSON key. Gson uses the "data" annotation, so renaming
	 * the field does not change parsing.
	 */
	@SerializedName("data")
	public UserSubmitPlanIngredientStatusV2Data submitPlanIngredientStatusData;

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

	public UserSubmitPlanIngredientStatusV2Data getSubmitPlanIngredientStatusData() {
		return submitPlanIngredientStatusData;
	}

	public void setSubmitPlanIngredientStatusData(UserSubmitPlanIngredientStatusV2Data submitPlanIngredientStatusData) {
		this.submitPlanIngredientStatusData = submitPlanIngredientStatusData;
	}

	public static class UserSubmitPlanIngredientStatusV2Data extends ApiObject {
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

		@SerializedName("token")
		public String token;
		/**
		 * Tracks which setters have run; a parameter whose key is absent is left out of the body
		 * entirely.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}


		@SerializedName("ingredientIdSerialize")
		public String ingredientIdSerialize;

		public String getIngredientIdSerialize() {
			return ingredientIdSerialize;
		}

		public void setIngredientIdSerialize(String ingredientIdSerialize) {
			this.ingredientIdSerialize = ingredientIdSerialize;
			inputSet.put("ingredientIdSerialize", 1);
		}

		/**
		 * Example: setToken("t") alone gives the body token=t. Adding
		 * setIngredientIdSerialize(null) appends ingredientIdSerialize=null, because
		 * String.valueOf turns a null string into that text.
		 */
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			if (inputSet.containsKey("ingredientIdSerialize"))
				params.add(new BasicNameValuePair("ingredientIdSerialize", String.valueOf(this.ingredientIdSerialize)));
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		/**
		 * Returns null; request values are sent only through the entity.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}
}
