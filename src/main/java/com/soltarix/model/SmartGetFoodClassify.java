/*
 * Models the request and reply for fetching the food classification list. Input carries one
 * optional int, isSingle, sent only after its setter runs. The reply parses into code, message and
 * a data object holding a list of Common.SmartFood nodes. The reply's data key maps to the field
 * foodClassifyData, not to a field called data.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class SmartGetFoodClassify extends ApiObject {

	@SerializedName("code")
	public int code = 0;

	public void setCode(int _code) {
		this.code = _code;
	}

	public int getCode() {
		return this.code;
	}

	@SerializedName("message")
	public String message = "";

	public void setMessage(String _message) {
		this.message = _message;
	}

	public String getMessage() {
		return this.message;
	}

	/**
	 * Read through getFoodClassifyData. It stays null when the reply has no data object.
	 */
	@SerializedName("data")
	public SmartGetFoodClassifyData foodClassifyData;

	public SmartGetFoodClassifyData getFoodClassifyData() {
		return foodClassifyData;
	}

	public void setFoodClassifyData(SmartGetFoodClassifyData foodClassifyData) {
		this.foodClassifyData = foodClassifyData;
	}

	public static class SmartGetFoodClassifyData extends ApiObject {

		@SerializedName("nodes")
		public ArrayList<Common.SmartFood> nodes = new ArrayList<Common.SmartFood>();

		public ArrayList<Common.SmartFood> getNodes() {
			return nodes;
		}

		public void setNodes(ArrayList<Common.SmartFood> nodes) {
			this.nodes = nodes;
		}

	}

	public static class Input implements Common.HttpEntityBuilder {
		/**
		 * Stores the isSingle value itself rather than 1. The stored value is never read, because
		 * buildEntity only checks that the key is present.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
		@SerializedName("isSingle")
		public int isSingle;

		public int getIsSingle() {
			return this.isSingle;
		}

		public void setIsSingle(int isSingle) {
			this.isSingle = isSingle;
			inputSet.put("isSingle", isSingle);
		}

		/**
		 * Sends isSingle only after setIsSingle was called, even with 0. Example: setIsSingle(0)
		 * yields isSingle=0, while no call yields an empty body.
		 */
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("isSingle")) {
				params.add(new BasicNameValuePair("isSingle", String.valueOf(isSingle)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		public String buildParams() {
			return null;
		}
	}
}
