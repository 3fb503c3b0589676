/*
 * Models the request and reply for deleting a custom cookbook entry. Input can carry
 * tasteCraftTypeId, cookbookId and type. Each is sent only if its setter was called. The reply
 * parses into code, message and a data object with an int cookbookId, an image string and a name
 * string.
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

public class SmartDelDIYCookbook extends ApiObject {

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
	
	@SerializedName("data")
	public SmartDelDIYCookbookData data;
	public SmartDelDIYCookbookData getData() {
		return data;
	}
	public void setData(SmartDelDIYCookbookData data) {
		this.data = data;
	}
	/**
	 * The reply's cookbookId is an int, while Input takes cookbookId as a String. Callers must
	 * convert between the two.
	 */
	public static class SmartDelDIYCookbookData extends ApiObject {

		@SerializedName("cookbookId")
		private int cookbookId;

		@SerializedName("image")
		private String image;

		@SerializedName("ckName")
		private String ckName;

		 public int getCookbookId(){ 
			 return cookbookId;
		 }

		 public void setCookbookId(int cookbookId){
			 this.cookbookId = cookbookId;
		 }  
   
		 public String getImage(){ 
			 return image;
		 } 
		 public void setImage(String image){
			 this.image = image;
		 } 
   
		 public String getCkName(){ 
			 return ckName;
		 } 
		 public void setCkName(String ckName){
			 this.ckName = ckName;
		 }
	}
	/**
	 * inputSet holds the markers for the three fields. buildEntity walks them in the fixed order
	 * tasteCraftTypeId, cookbookId, type.
	 */
	public static class Input implements Common.HttpEntityBuilder {
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
		@SerializedName("tasteCraftTypeId")
		public String tasteCraftTypeId;
		public String getTasteCraftTypeId() {
			return this.tasteCraftTypeId;
		}
		public void setTasteCraftTypeId(String tasteCraftTypeId) {
			this.tasteCraftTypeId = tasteCraftTypeId;
			inputSet.put("tasteCraftTypeId", 1);
		}
		/**
		 * Kept as a String and written out unchanged. Any text passes through to the form body
		 * without a numeric check.
		 */
		@SerializedName("cookbookId")
		public String cookbookId;
		public String getCookbookId() {
			return this.cookbookId;
		}
		public void setCookbookId(String cookbookId) {
			this.cookbookId = cookbookId;
			inputSet.put("cookbookId", 1);
		}
		@SerializedName("type")
		public int type;
		public int getType() {
			return this.type;
		}
		public void setType(int type) {
			this.type = type;
			inputSet.put("type", 1);
		}
		/**
		 * Example: setCookbookId("12") and setType(1), with tasteCraftTypeId never set, produce
		 * cookbookId=12&type=1. setType(0) still sends type=0, because only the marker matters.
		 */
		public HttpEntity buildEntity() throws UnsupportedEncodingException  {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("tasteCraftTypeId")) {
				params.add(new BasicNameValuePair("tasteCraftTypeId", String.valueOf(tasteCraftTypeId)));
			}
			if (inputSet.containsKey("cookbookId")) {
				params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
			}
			if (inputSet.containsKey("type")) {
				params.add(new BasicNameValuePair("type", String.valueOf(type)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}
		public String buildParams() {
			return null;
		}
	}
}
