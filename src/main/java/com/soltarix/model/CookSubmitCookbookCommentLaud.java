/*
 * Holds the decoded reply of a cookbook-comment request and builds the request's form body. Gson
 * fills code, message and data from the JSON keys named in the annotations, and the nested data
 * object carries a single integer result. Input collects request values through setters, and each
 * setter records its key in inputSet. buildEntity later turns only those recorded keys into a
 * UTF-8 form-encoded body.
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

public class CookSubmitCookbookCommentLaud extends ApiObject {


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

	public CookSubmitCookbookCommentLaudData getData() {
		return data;
	}

	public void setData(CookSubmitCookbookCommentLaudData data) {
		this.data = data;
	}

	public static class CookSubmitCookbookCommentLaudData extends ApiObject {
		@SerializedName("result")
		private int result;

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("token")
		private String token;

		@SerializedName("cookbookCommentId ")
		private int cookbookCommentId;

		/**
		 * Marks which setters have been called. Only the presence of a key matters, and the stored
		 * 1 is never read, so an id that was never set is left out instead of being sent as 0.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public int getCookbookCommentId() {
			return cookbookCommentId;
		}

		public void setCookbookCommentId(int cookbookCommentId) {
			this.cookbookCommentId = cookbookCommentId;
			inputSet.put("cookbookCommentId", 1);
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// Keys are appended in this fixed order, whatever order the setters ran in. For
			// example, setCookbookCommentId(42) followed by setToken("abc") gives
			// token=abc&cookbookCommentId=42.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}

			if (inputSet.containsKey("cookbookCommentId")) {
				params.add(new BasicNameValuePair("cookbookCommentId", String.valueOf(cookbookCommentId)));
			}

			return new UrlEncodedFormEntity(params, "utf-8");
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
	public CookSubmitCookbookCommentLaudData data;
}
