/*
 * Submits a share record and reads back a result code. Input gathers token, shareTo, url, type and
 * sourceId, and each setter marks its key in inputSet. buildEntity writes the marked values as a
 * UTF-8 form body in that fixed order. The reply's "data" object becomes UserSubmitShareData,
 * which holds a single int result.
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
 * 提交分享
 */
public class UserSubmitShare extends ApiObject {
	@SerializedName("code")
	public int code = 0;

	@SerializedName("message")
	public String message = "";

	@SerializedName("data")
	public UserSubmitShareData data;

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

	public UserSubmitShareData getData() {
		return data;
	}

	public void setData(UserSubmitShareData data) {
		this.data = data;
	}

	public static class UserSubmitShareData extends ApiObject {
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
		public String token;
		/**
		 * Presence of a key here is the only test buildEntity applies, so every parameter is
		 * optional as far as this class is concerned.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}


		@SerializedName("shareTo")
		public String shareTo;

		public String getShareTo() {
			return shareTo;
		}

		public void setShareTo(String shareTo) {
			this.shareTo = shareTo;
			inputSet.put("shareTo", 1);
		}

		/**
		 * Sent as a form value, so the entity percent-encodes it; for example, "a/b?c" goes out as
		 * a%2Fb%3Fc.
		 */
		@SerializedName("url")
		public String url;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
			inputSet.put("url", 1);
		}

		@SerializedName("type")
		public int type;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
			inputSet.put("type", 1);
		}

		@SerializedName("sourceId")
		public int sourceId;

		public int getSourceId() {
			return sourceId;
		}

		public void setSourceId(int sourceId) {
			this.sourceId = sourceId;
			inputSet.put("sourceId", 1);
		}

		/**
		 * type and sourceId are ints turned into text with String.valueOf, so 3 becomes "3". Both
		 * are 0 until set, but they are left out of the body unless their setters ran.
		 */
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			if (inputSet.containsKey("shareTo"))
				params.add(new BasicNameValuePair("shareTo", String.valueOf(this.shareTo)));
			if (inputSet.containsKey("url"))
				params.add(new BasicNameValuePair("url", String.valueOf(this.url)));
			if (inputSet.containsKey("type"))
				params.add(new BasicNameValuePair("type", String.valueOf(this.type)));
			if (inputSet.containsKey("sourceId"))
				params.add(new BasicNameValuePair("sourceId", String.valueOf(this.sourceId)));
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		/**
		 * Returns null; the form entity carries all request data.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}
}
