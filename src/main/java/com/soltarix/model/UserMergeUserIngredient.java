/*
 * Represents a reply that carries a plan time, two ingredient counts, a cookbook list string and a
 * list of Common.CookFoodMerge entries, together with the form input that asks for it by token and
 * plan time. Gson maps the "data" JSON object onto cookFoodData, whose name differs from its key.
 * The Input setters mark each field in inputSet. buildEntity emits only the marked fields, with
 * token always before planTime, as a UTF-8 url-encoded body.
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

public class UserMergeUserIngredient extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public UserMergeUserIngredientData cookFoodData;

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

	public UserMergeUserIngredientData getCookFoodData() {
		return cookFoodData;
	}

	public void setCookFoodData(UserMergeUserIngredientData cookFoodData) {
		this.cookFoodData = cookFoodData;
	}

	public static class UserMergeUserIngredientData extends ApiObject {

		@SerializedName("planTime")
		public String planTime;
		@SerializedName("cookbookIngredientCount")
		public int cookbookIngredientCount;
		@SerializedName("userCookbookIngredientCount")
		public int userCookbookIngredientCount;
		/**
		 * cookbookList is held as a single string, not as a parsed list like ingredientList.
		 */
		@SerializedName("cookbookList")
		public String cookbookList;
		@SerializedName("ingredientList")
		public List<Common.CookFoodMerge> ingredientList;

		public String getPlanTime() {
			return planTime;
		}

		public void setPlanTime(String planTime) {
			this.planTime = planTime;
		}

		public int getCookbookIngredientCount() {
			return cookbookIngredientCount;
		}

		public void setCookbookIngredientCount(int cookbookIngredientCount) {
			this.cookbookIngredientCount = cookbookIngredientCount;
		}

		public int getUserCookbookIngredientCount() {
			return userCookbookIngredientCount;
		}

		public void setUserCookbookIngredientCount(int userCookbookIngredientCount) {
			this.userCookbookIngredientCount = userCookbookIngredientCount;
		}

		public String getCookbookList() {
			return cookbookList;
		}

		public void setCookbookList(String cookbookList) {
			this.cookbookList = cookbookList;
		}

		public List<Common.CookFoodMerge> getIngredientList() {
			return ingredientList;
		}

		public void setIngredientList(List<Common.CookFoodMerge> ingredientList) {
			this.ingredientList = ingredientList;
		}

	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("token")
		public String token;
		public String planTime;

		/**
		 * Holds the names of fields whose setters ran. Calling a setter twice keeps one entry, and
		 * the latest value is the one sent.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public String getPlanTime() {
			return planTime;
		}

		public void setPlanTime(String planTime) {
			this.planTime = planTime;
			inputSet.put("planTime", 1);
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			// Example: after setPlanTime("x") alone, the body is planTime=x. With both setters
			// called it is token=t&planTime=x, whatever order the calls came in.
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(token)));

			if (inputSet.containsKey("planTime"))
				params.add(new BasicNameValuePair("planTime", String.valueOf(planTime)));
			
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			return null;
		}
	}

}
