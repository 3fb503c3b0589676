/*
 * Holds the reply describing a single cooking record and builds the request that asks for it.
 * Input's setters store a token and a cookingRecordId and mark each one in inputSet. buildEntity
 * sends only the marked fields, cookingRecordId first, as a UTF-8 form. The reply's data bundles a
 * grade, guide and custom curves, the record and cookbook ids, a cooking curve, an image and
 * ckName.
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

public class CookGetCookingRecordInfoV2 extends ApiObject {

	@SerializedName("data")
	public CookGetCookingRecordInfoV2Data data = null;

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

	public CookGetCookingRecordInfoV2Data getData() {
		return data;
	}

	public void setData(CookGetCookingRecordInfoV2Data data) {
		this.data = data;
	}


	public static class Input implements Common.HttpEntityBuilder {
		
		@SerializedName("token")
		public String token;
		  
		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		 	inputSet.put("token", 1);
		}
		
		@SerializedName("cookingRecordId")
		public int cookingRecordId;
		  
		public int getCookingRecordId() {
			return cookingRecordId;
		}

		public void setCookingRecordId(int cookingRecordId) {
			this.cookingRecordId = cookingRecordId;
		 	inputSet.put("cookingRecordId", 1);
		}
		
		
		/**
		 * Presence map whose keys alone are read by buildEntity, so an id of 0 is sent only when
		 * setCookingRecordId(0) was called.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		@Override
		public String buildParams() {
			return null;
		}
		
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// The order here is fixed regardless of setter order: setToken("t") followed by
			// setCookingRecordId(42) gives cookingRecordId=42&token=t.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("cookingRecordId")) {
				params.add(new BasicNameValuePair("cookingRecordId", String.valueOf(cookingRecordId)));
			}
			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}
	}

	public static class CookGetCookingRecordInfoV2Data extends ApiObject {

		
		/**
		 * Defaults to 0 when the reply omits grade, so a 0 cannot be told apart from a missing
		 * value.
		 */
		@SerializedName("grade")
		private int grade;
		
		public int getGrade() {
			return grade;
		}
		public void setGrade(int grade) {
			this.grade = grade;
		}
		
		
		/**
		 * guideCurve and customCurve share the Common.GuideCurve type and stay null if their keys
		 * are absent.
		 */
		@SerializedName("guideCurve")
		private Common.GuideCurve guideCurve;

		public Common.GuideCurve getGuideCurve() {
			return guideCurve;
		}

		public void setGuideCurve(Common.GuideCurve guideCurve) {
			this.guideCurve = guideCurve;
		}

		
		@SerializedName("customCurve")
		private Common.GuideCurve customCurve;

		public Common.GuideCurve getCustomCurve() {
			return customCurve;
		}

		public void setCustomCurve(Common.GuideCurve customCurve) {
			this.customCurve = customCurve;
		}

		
		/**
		 * These ids repeat the record and its cookbook; both read 0 when the reply leaves them
		 * out.
		 */
		@SerializedName("cookingRecordId")
		private int cookingRecordId;
		
		public int getCookingRecordId() {
			return cookingRecordId;
		}

		public void setCookingRecordId(int cookingRecordId) {
			this.cookingRecordId = cookingRecordId;
		}

		
		@SerializedName("cookbookId")
		private int cookbookId;
		
		public int getCookbookId() {
			return cookbookId;
		}

		public void setCookbookId(int cookbookId) {
			this.cookbookId = cookbookId;
		}

		/**
		 * Unlike the two curves above, this curve is held as raw text, and nothing here parses it.
		 */
		@SerializedName("cookingCurve")
		public String cookingCurve;
		  
		public String getCookingCurve() {
			return cookingCurve;
		}

		public void setCookingCurve(String cookingCurve) {
			this.cookingCurve = cookingCurve;
		}

		@SerializedName("image")
		private String image;

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		@SerializedName("ckName")
		private String ckName;

		public String getCkName() {
			return ckName;
		}

		public void setCkName(String ckName) {
			this.ckName = ckName;
		}
		
	}
}
