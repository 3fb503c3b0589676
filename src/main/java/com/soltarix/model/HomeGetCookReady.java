/*
 * Maps the JSON reply of a cookbook preparation request and builds that request's form body. The
 * reply's data object holds two lists, ingredientNodes of Common.CookReadyFood and stepNodes of
 * Common.CookReadyStep. Input takes only a cookbookId and sends it as a UTF-8 url-encoded form
 * once setCookbookId has been called.
 */
package com.soltarix.model;

import android.util.Log;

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

public class HomeGetCookReady extends ApiObject {
	/**
	 * { "code": 0, "message": "", "data": { "ingredientNodes": [
	 * { "itemName": "土豆", "weight": "250克" } ], "stepNodes": [ {
	 * "cookbookStepId": 1, "sort": 2, "content": "备注" } ] } }
	 */

	@SerializedName("code")
	public int code = 0;

	public void setCode(int _code) {
		code = _code;
	}

	public int getCode() {
		return code;
	}

	@SerializedName("message")
	public String message = "";

	public void setMessage(String _message) {
		message = _message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * No initial value, so getCookReadyData returns null when the reply has no data key.
	 */
	@SerializedName("data")
	public HomeGetCookReadyData cookReadyData;

	public HomeGetCookReadyData getCookReadyData() {
		return cookReadyData;
	}

	public void setCookReadyData(HomeGetCookReadyData cookReadyData) {
		this.cookReadyData = cookReadyData;
	}

	public static class HomeGetCookReadyData extends ApiObject {
		/*
		 * {
		 * "ingredientNodes": [ { "itemName": "土豆", "weight": "250克" } ],
		 * "stepNodes": [
		 * { "cookbookStepId": 1, "sort": 2, "content": "备注" }
		 * ] }
		 */
		@SerializedName("ingredientNodes")
		public ArrayList<Common.CookReadyFood> ingredientNodes = new ArrayList<>();

		/**
		 * Both lists start empty, so a data object lacking either key yields an empty list from
		 * its getter rather than null.
		 */
		public ArrayList<Common.CookReadyFood> getIngredientNodes() {
			return ingredientNodes;
		}

		public void setIngredientNodes(ArrayList<Common.CookReadyFood> ingredientNodes) {
			this.ingredientNodes = ingredientNodes;
		}

		@SerializedName("stepNodes")
		public ArrayList<Common.CookReadyStep> stepNodes = new ArrayList<>();

		public ArrayList<Common.CookReadyStep> getStepNodes() {
			return stepNodes;
		}

		public void setStepNodes(ArrayList<Common.CookReadyStep> stepNodes) {
			this.stepNodes = stepNodes;
		}
	}

	//输入
	public static class Input implements Common.HttpEntityBuilder {
		/*
		 * 准备页信息
		 * cookbookId int
		 */
		//菜谱ID
		@SerializedName("cookbookId")
		public int cookbookId;

		public int getCookbookId() {
			return cookbookId;
		}

		/**
		 * Puts the constant 1 into inputSet as a marker; buildEntity sends the field, so
		 * setCookbookId(0) still sends cookbookId=0.
		 */
		public void setCookbookId(int cookbookId) {
			this.cookbookId = cookbookId;
			this.inputSet.put("cookbookId", 1);
		}

		HashMap<String, Integer> inputSet = new HashMap<>();

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			// The only parameter: setCookbookId(12) gives the body cookbookId=12, and without that
			// call the body is empty.
			if (this.inputSet.containsKey("cookbookId")) {
				params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
			}
			Log.e("dd", "buildEntity: ");
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null; the cookbook id travels only in the entity from buildEntity.
			return null;
		}
	}
}
