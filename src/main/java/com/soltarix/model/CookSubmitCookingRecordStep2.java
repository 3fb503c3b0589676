/*
 * Holds the reply to a second-step cooking-record submission and builds its form body. Gson fills
 * code, message and data, where data has a single integer result. Input collects token, score,
 * cookingRecordId, tag and proposal. Each setter saves its value and records its key in inputSet,
 * and buildEntity encodes only the recorded keys as UTF-8 form pairs.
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

public class CookSubmitCookingRecordStep2 extends ApiObject {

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

	public CookSubmitCookingRecordStep2Data getData() {
		return data;
	}

	public void setData(CookSubmitCookingRecordStep2Data data) {
		this.data = data;
	}

	public static class CookSubmitCookingRecordStep2Data extends ApiObject {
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

		/**
		 * buildEntity does not use these annotation names; it writes its own key strings.
		 */
		@SerializedName("token")
		public String token;
		@SerializedName("score")
		public int score;
		@SerializedName("cookingRecordId")
		public int cookingRecordId;
		@SerializedName("tag")
		public String tag;
		@SerializedName("proposal")
		public String proposal;

		/**
		 * Tracks which fields were supplied, so a score of 0 that was set is sent, while a score
		 * that was never set is left out.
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

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
			inputSet.put("tag", 1);
		}

		public String getProposal() {
			return proposal;
		}

		public void setProposal(String proposal) {
			this.proposal = proposal;
			inputSet.put("proposal", 1);
		}


		/**
		 * The order in the body is fixed here, not by the call order, so setProposal("p") followed
		 * by setScore(3) yields score=3&proposal=p. Tag and proposal are percent-encoded, so a tag
		 * of "a,b" is sent as tag=a%2Cb.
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
			if (inputSet.containsKey("tag")) {
				params.add(new BasicNameValuePair("tag", String.valueOf(tag)));
			}
			if (inputSet.containsKey("proposal")) {
				params.add(new BasicNameValuePair("proposal", String.valueOf(proposal)));
			}

			return new UrlEncodedFormEntity(params, "utf-8");
		}

		/**
		 * Returns null, because the values travel only in the entity from buildEntity.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}

	/**
	 * These stay at 0 and empty unless the JSON reply provides code and message.
	 */
	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public CookSubmitCookingRecordStep2Data data;
}
