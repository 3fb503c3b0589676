/*
 * Holds the reply to a cooking-record submission and builds the matching form request. The decoded
 * data object carries the integers percent and grade plus the text fields describe, linkUrl,
 * linkUrlV2 and percentText, which Gson reads into private fields through their annotations. Input
 * gathers a token, score, cookingRecordId, cookbookId and commonPoint, and its setters store each
 * value and mark it in inputSet. buildEntity then turns the marked fields, in a fixed order, into
 * a UTF-8 form-encoded body.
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

public class CookSubmitCookingRecord extends ApiObject {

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

	public CookSubmitCookingRecordData getData() {
		return data;
	}

	public void setData(CookSubmitCookingRecordData data) {
		this.data = data;
	}

	public static class CookSubmitCookingRecordData extends ApiObject {
		/**
		 * Gson sets these private fields by reflection, so they need no setters to be filled. Keys
		 * missing from the JSON leave the ints at 0 and the strings at null.
		 */
		@SerializedName("percent")
		private int percent;
		@SerializedName("grade")
		private int grade;
		@SerializedName("describe")
		private String describe;
		@SerializedName("linkUrl")
		private String linkUrl;
		@SerializedName("linkUrlV2")
		private String linkUrlV2;
		@SerializedName("percentText")
		private String percentText;

		public String getLinkUrl() {
			return linkUrl;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public int getGrade() {
			return grade;
		}

		public void setGrade(int grade) {
			this.grade = grade;
		}

		public String getDescribe() {
			return describe;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public String getLinkUrlV2() {
			return linkUrlV2;
		}

		public void setLinkUrlV2(String linkUrlV2) {
			this.linkUrlV2 = linkUrlV2;
		}
		public int getPercent() {
			return percent;
		}

		public void setPercent(int percent) {
			this.percent = percent;
		}
		public String getPercentText() {
			return percentText;
		}

		public void setPercentText(String percentText) {
			this.percentText = percentText;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("token")
		public String token;
		@SerializedName("score")
		public int score;
		@SerializedName("cookingRecordId")
		public int cookingRecordId;
		@SerializedName("cookbookId")
		public int cookbookId;
		@SerializedName("commonPoint")
		public String commonPoint;

		/**
		 * Only the presence of a key matters; the 1 stored with each key is never read.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
			inputSet.put("score", 1);
		}

		public int getCookingRecordId() {
			return cookingRecordId;
		}

		public void setCookingRecordId(int cookingRecordId) {
			this.cookingRecordId = cookingRecordId;
			inputSet.put("cookingRecordId", 1);
		}

		public int getCookbookId() {
			return cookbookId;
		}

		public void setCookbookId(int cookbookId) {
			this.cookbookId = cookbookId;
			inputSet.put("cookbookId", 1);
		}

		public String getCommonPoint() {
			return commonPoint;
		}

		public void setCommonPoint(String commonPoint) {
			this.commonPoint = commonPoint;
			inputSet.put("commonPoint", 1);
		}

		/**
		 * Emits token, score, cookingRecordId, cookbookId and commonPoint in that order, each only
		 * if its setter ran. For example, setScore(5), setCookingRecordId(12) and
		 * setCommonPoint("x y") give score=5&cookingRecordId=12&commonPoint=x+y. A commonPoint set
		 * to null goes out as the text null.
		 */
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}

			if (inputSet.containsKey("score")) {
				params.add(new BasicNameValuePair("score", String.valueOf(score)));
			}
			if (inputSet.containsKey("cookingRecordId")) {
				params.add(new BasicNameValuePair("cookingRecordId", String.valueOf(cookingRecordId)));
			}
			if (inputSet.containsKey("cookbookId")) {
				params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
			}
			if (inputSet.containsKey("commonPoint")) {
				params.add(new BasicNameValuePair("commonPoint", String.valueOf(commonPoint)));
			}

			return new UrlEncodedFormEntity(params, "utf-8");
		}

		/**
		 * Returns null, because this request carries its values only in the entity body.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}

	/**
	 * code stays 0 and message stays empty when the reply omits them, and data stays null if the
	 * reply has no data object.
	 */
	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public CookSubmitCookingRecordData data;
}
