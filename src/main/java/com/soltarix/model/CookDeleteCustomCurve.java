/*
 * Pairs a request builder with its reply for one form-posted call. Input takes a token and a
 * cookingRecordId, marking each in inputSet as its setter runs. buildEntity sends only the marked
 * values as a UTF-8 url-encoded body. The outer class holds the reply's code, message and data,
 * where data carries one integer result.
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

public class CookDeleteCustomCurve  extends ApiObject{
	@SerializedName("code")
    public int code=0;
	
	@SerializedName("message")
    public String message="";
    
    @SerializedName("data")
    public  CookDeleteCustomCurveData data;
    
    public void setCode(int _code){
       this.code = _code;
    }
    
    public int getCode() {
        return this.code;
    }
   
    public void setMessage(String _message){
        this.message = _message;
    }
    
    public String getMessage() {
        return this.message;
    }
    
    public CookDeleteCustomCurveData getData() {
		return data;
	}

	public void setData(CookDeleteCustomCurveData data) {
		this.data = data;
	}

	
	public static class Input
	implements Common.HttpEntityBuilder
	{
		@SerializedName("token")
		public String token;
		@SerializedName("cookingRecordId")
		public int cookingRecordId;

		/**
		 * Presence set read by buildEntity. A key is added only by its setter, so a
		 * cookingRecordId left at its default 0 is not sent, while setCookingRecordId(0) does send
		 * cookingRecordId=0.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			this.inputSet.put("token", Integer.valueOf(1));
		}

		public int getCookingRecordId() {
			return cookingRecordId;
		}

		public void setCookingRecordId(int cookingRecordId) {
			this.cookingRecordId = cookingRecordId;
			this.inputSet.put("cookingRecordId", Integer.valueOf(1));
		}
		
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> paraList = new LinkedList<BasicNameValuePair>();

			if (this.inputSet.containsKey("token")) {
				paraList.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			}
			
			if (this.inputSet.containsKey("cookingRecordId")) {
				paraList.add(new BasicNameValuePair("cookingRecordId", String.valueOf(this.cookingRecordId)));
			}
			// With both setters called, the body has token first, then cookingRecordId, whichever
			// setter ran first.
			return new UrlEncodedFormEntity(paraList, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null; this builder supplies its parameters only through buildEntity.
			return null;
		}
	}
	
	public static class CookDeleteCustomCurveData  extends ApiObject {
		@SerializedName("result")
	    public int result;

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}

		

	}
	

}
