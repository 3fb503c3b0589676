/*
 * Carries the reply to a cookbook report submission and assembles the request form for it. Gson
 * maps code, message and data from the JSON, and data holds one integer verifyResult. Input keeps
 * a token, an integer cookbookId and six text fields, and every setter stores its value and adds
 * its key to inputSet. buildEntity walks the eight keys in a fixed order and emits a pair only for
 * keys that were set, so the body lists exactly the fields the caller touched.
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

public class CookSubmitCookbookReport extends ApiObject {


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

	public CookSubmitCookbookReportData getData() {
		return data;
	}

	public void setData(CookSubmitCookbookReportData data) {
		this.data = data;
	}

	public static class CookSubmitCookbookReportData extends ApiObject {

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
		private String token;
		/**
		 * buildEntity does not read the annotation names on these fields; it writes its own key
		 * literals.
		 */
		@SerializedName("cookbookId")
		private int cookbookId;
		@SerializedName("content")
		private String content;
		@SerializedName("cookbookTime")
		private String cookbookTime;
		@SerializedName("cookbookIngredient")
		private String cookbookIngredient;
		@SerializedName("cookbookStep")
		private String cookbookStep;
		@SerializedName("cookbookTips")
		private String cookbookTips;
		@SerializedName("other")
		private String other;

		/**
		 * Records which fields were set. A repeated setter call only overwrites the entry, so each
		 * key is sent at most once, with its latest value.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}
		public int getCookbookId() {
			return cookbookId;
		}

		public void setCookbookId(int cookbookId) {
			this.cookbookId = cookbookId;
			inputSet.put("cookbookId", 1);
		}
		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
			inputSet.put("content", 1);
		}
		public String getCookbookTime() {
			return cookbookTime;
		}

		public void setCookbookTime(String cookbookTime) {
			this.cookbookTime = cookbookTime;
			inputSet.put("cookbookTime", 1);
		}
		public String getCookbookIngredient() {
			return cookbookIngredient;
		}

		public void setCookbookIngredient(String cookbookIngredient) {
			this.cookbookIngredient = cookbookIngredient;
			inputSet.put("cookbookIngredient", 1);
		}
		public String getCookbookStep() {
			return cookbookStep;
		}

		public void setCookbookStep(String cookbookStep) {
			this.cookbookStep = cookbookStep;
			inputSet.put("cookbookStep", 1);
		}
		public String getCookbookTips() {
			return cookbookTips;
		}

		public void setCookbookTips(String cookbookTips) {
			this.cookbookTips = cookbookTips;
			inputSet.put("cookbookTips", 1);
		}
		public String getOther() {
			return other;
		}

		public void setOther(String other) {
			this.other = other;
			inputSet.put("other", 1);
		}


		/**
		 * Builds an application/x-www-form-urlencoded body in UTF-8. Text is percent-encoded with
		 * spaces written as plus signs, so content "a b&c" goes out as content=a+b%26c. A field
		 * set to null is sent as the literal text null, because String.valueOf turns a null String
		 * into "null".
		 */
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			// Pairs follow this order, not the call order. Any key that was never set is skipped,
			// so an unset cookbookId is absent rather than sent as 0.
			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}

			if (inputSet.containsKey("cookbookId")) {
				params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
			}
			if (inputSet.containsKey("content")) {
				params.add(new BasicNameValuePair("content", String.valueOf(content)));
			}
			if (inputSet.containsKey("cookbookTime")) {
				params.add(new BasicNameValuePair("cookbookTime", String.valueOf(cookbookTime)));
			}
			if (inputSet.containsKey("cookbookIngredient")) {
				params.add(new BasicNameValuePair("cookbookIngredient", String.valueOf(cookbookIngredient)));
			}
			if (inputSet.containsKey("cookbookStep")) {
				params.add(new BasicNameValuePair("cookbookStep", String.valueOf(cookbookStep)));
			}
			if (inputSet.containsKey("cookbookTips")) {
				params.add(new BasicNameValuePair("cookbookTips", String.valueOf(cookbookTips)));
			}
			if (inputSet.containsKey("other")) {
				params.add(new BasicNameValuePair("other", String.valueOf(other)));
			}

			return new UrlEncodedFormEntity(params, "utf-8");
		}

		/**
		 * Returns null, because this builder supplies its data only through buildEntity.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}

	/**
	 * When the JSON omits these keys, the field initializers keep code at 0 and message empty.
	 */
	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public CookSubmitCookbookReportData data;
}
