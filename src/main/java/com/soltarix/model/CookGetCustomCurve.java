/*
 * Holds the reply for a cooking record's custom curve and builds its request body. Input keeps
 * token, cookingRecordId and shareUid private, reachable only through getters and through setters
 * that also mark the field in inputSet. buildEntity sends the marked fields as a UTF-8 form in the
 * order token, cookingRecordId, shareUid. The reply's data holds a guide curve, a cooking curve,
 * the record id and a status.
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

public class CookGetCustomCurve extends ApiObject {

	@SerializedName("data")
	public CookGetCustomCurveData data = null;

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

	public CookGetCustomCurveData getData() {
		return data;
	}

	public void setData(CookGetCustomCurveData data) {
		this.data = data;
	}


	public static class Input implements Common.HttpEntityBuilder {
		
		@SerializedName("cookingRecordId")
		private int cookingRecordId;
		  
		public int getCookingRecordId() {
			return cookingRecordId;
		}

		public void setCookingRecordId(int cookingRecordId) {
			this.cookingRecordId = cookingRecordId;
		 	inputSet.put("cookingRecordId", 1);
		}
		
		
		@SerializedName("token")
		private String token;
		  
		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		 	inputSet.put("token", 1);
		}
		
		
		/**
		 * If its setter is never called, the key is absent from the body rather than sent as 0.
		 */
		@SerializedName("shareUid")
		private int shareUid;
		  
		public int getShareUid() {
			return shareUid;
		}

		public void setShareUid(int shareUid) {
			this.shareUid = shareUid;
		 	inputSet.put("shareUid", 1);
		}
		
		
		/**
		 * Only the keys are consulted; the stored 1 is never read.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		@Override
		public String buildParams() {
			return null;
		}
		
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// Example: setCookingRecordId(9) and setShareUid(4) with no token give
			// cookingRecordId=9&shareUid=4.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}
			if (inputSet.containsKey("cookingRecordId")) {
				params.add(new BasicNameValuePair("cookingRecordId", String.valueOf(cookingRecordId)));
			}
			if (inputSet.containsKey("shareUid")) {
				params.add(new BasicNameValuePair("shareUid", String.valueOf(shareUid)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}
	}

	public static class CookGetCustomCurveData extends ApiObject {

		
		@SerializedName("guideCurve")
		private Common.GuideCurve guideCurve;

		public Common.GuideCurve getGuideCurve() {
			return guideCurve;
		}

		public void setGuideCurve(Common.GuideCurve guideCurve) {
			this.guideCurve = guideCurve;
		}
		
		
		
		/**
		 * Here the cooking curve is a Common.GuideCurve object rather than the plain string used
		 * by CookGetCookingRecordInfoV2, so the two replies expect different shapes under the same
		 * key.
		 */
		@SerializedName("cookingCurve")
		private Common.GuideCurve cookingCurve;

		public Common.GuideCurve getCookingCurve() {
			return cookingCurve;
		}

		public void setCookingCurve(Common.GuideCurve cookingCurve) {
			this.cookingCurve = cookingCurve;
		}
		
		
		
		@SerializedName("cookingRecordId")
		private int cookingRecordId;

		public int getCookingRecordId() {
			return cookingRecordId;
		}

		public void setCookingRecordId(int cookingRecordId) {
			this.cookingRecordId = cookingRecordId;
		}
		
		
		/**
		 * Read as received, with 0 when absent; this class gives no meaning to its values.
		 */
		@SerializedName("status")
		private int status;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
		
		
	}
}
