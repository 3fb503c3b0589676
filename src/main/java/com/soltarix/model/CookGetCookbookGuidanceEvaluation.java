/*
 * Holds the reply to a guidance-evaluation request, whose data carries a list of
 * Common.CookEvaluation nodes, and supplies a request body for it. Input has no setters, so
 * inputSet is never filled and buildEntity always returns an empty UTF-8 form body.
 */
package com.soltarix.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CookGetCookbookGuidanceEvaluation extends ApiObject {

	@SerializedName("data")
	public CookGetCookbookGuidanceEvaluationData data = null;

	@SerializedName("code")
	public int code = 0;

	@SerializedName("message")
	public String message = "";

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

	public CookGetCookbookGuidanceEvaluationData getData() {
		return data;
	}

	public void setData(CookGetCookbookGuidanceEvaluationData data) {
		this.data = data;
	}

	public static class Input implements Common.HttpEntityBuilder {

		/**
		 * Nothing in this class writes to this map.
		 */
		HashMap<String, Object> inputSet = new HashMap<>();

		@Override
		public String buildParams() {
			return null;
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			Log.e("dd","buildEntity: 0");
			List<BasicNameValuePair> params = new LinkedList<>();
			Log.e("dd","buildEntity: 1");
			return new UrlEncodedFormEntity(params, "utf-8");
		}
	}

	public static class CookGetCookbookGuidanceEvaluationData extends ApiObject {

		/**
		 * Stays null if the reply carries no nodes key, so readers should expect null as well as
		 * an empty list.
		 */
		@SerializedName("nodes")
		private List<Common.CookEvaluation> nodes;

		public List<Common.CookEvaluation> getNodes() {
			return nodes;
		}

		public void setNodes(List<Common.CookEvaluation> nodes) {
			this.nodes = nodes;
		}
	}
}
