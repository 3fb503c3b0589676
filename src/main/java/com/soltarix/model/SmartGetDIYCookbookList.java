/*
 * Models the request and reply for building a custom cookbook list by category. Input takes a
 * taste type id, per-category counts for meat, vegetable and soup, and a cookbook type.
 * buildEntity form-encodes only the fields whose setters were called. The reply's data splits the
 * returned Common.DiyBook entries into three lists, one per category, keyed meat, vegetable and
 * soup in the JSON.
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

public class SmartGetDIYCookbookList extends ApiObject {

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
	public SmartGetDIYCookbookListData data;
	public SmartGetDIYCookbookListData getData() {
		return data;
	}
	public void setData(SmartGetDIYCookbookListData data) {
		this.data = data;
	}
	/**
	 * The Java names add a List suffix that the JSON keys lack. Renaming a field is safe, but
	 * changing an annotation breaks parsing.
	 */
	public static class SmartGetDIYCookbookListData extends ApiObject {

		/**
		 * Starts as an empty list, so it stays empty rather than null when the reply omits the
		 * key.
		 */
		@SerializedName("meat")
		public ArrayList<Common.DiyBook> meatList = new ArrayList<Common.DiyBook>();
		public ArrayList<Common.DiyBook> getMeatList() {
			return meatList;
		}
		public void setMeatList(ArrayList<Common.DiyBook> meatList) {
			this.meatList = meatList;
		}
		
		@SerializedName("vegetable")
		public ArrayList<Common.DiyBook> vegetableList = new ArrayList<Common.DiyBook>();
		public ArrayList<Common.DiyBook> getVegetableList() {
			return vegetableList;
		}
		public void setVegetableList(ArrayList<Common.DiyBook> vegetableList) {
			this.vegetableList = vegetableList;
		}
		
		@SerializedName("soup")
		public ArrayList<Common.DiyBook> soupList = new ArrayList<Common.DiyBook>();
		public ArrayList<Common.DiyBook> getSoupList() {
			return soupList;
		}
		public void setSoupList(ArrayList<Common.DiyBook> soupList) {
			this.soupList = soupList;
		}
	}
	/**
	 * Five optional fields, each marked in inputSet by its own setter.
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
		@SerializedName("meatNum")
		public int meatNum;
		public int getMeatNum() {
			return this.meatNum;
		}
		public void setMeatNum(int meatNum) {
			this.meatNum = meatNum;
			inputSet.put("meatNum", 1);
		}
		@SerializedName("vegetableNum")
		public int vegetableNum;
		public int getVegetableNum() {
			return this.vegetableNum;
		}
		public void setVegetableNum(int vegetableNum) {
			this.vegetableNum = vegetableNum;
			inputSet.put("vegetableNum", 1);
		}
		@SerializedName("soupNum")
		public int soupNum;
		public int getSoupNum() {
			return this.soupNum;
		}
		public void setSoupNum(int soupNum) {
			this.soupNum = soupNum;
			inputSet.put("soupNum", 1);
		}
		/**
		 * Like the three count fields, this is a primitive int whose default 0 is never sent
		 * unless the setter is called.
		 */
		@SerializedName("cookbookType")
		public int cookbookType;
		public int getCookbookType() {
			return this.cookbookType;
		}
		public void setCookbookType(int cookbookType) {
			this.cookbookType = cookbookType;
			inputSet.put("cookbookType", 1);
		}
		/**
		 * Parameters follow the declaration order. Example: setTasteCraftTypeId("3"),
		 * setMeatNum(2) and setSoupNum(1) give tasteCraftTypeId=3&meatNum=2&soupNum=1, and
		 * vegetableNum and cookbookType are left out.
		 */
		public HttpEntity buildEntity() throws UnsupportedEncodingException  {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("tasteCraftTypeId")) {
				params.add(new BasicNameValuePair("tasteCraftTypeId", String.valueOf(tasteCraftTypeId)));
			}
			if (inputSet.containsKey("meatNum")) {
				params.add(new BasicNameValuePair("meatNum", String.valueOf(meatNum)));
			}
			if (inputSet.containsKey("vegetableNum")) {
				params.add(new BasicNameValuePair("vegetableNum", String.valueOf(vegetableNum)));
			}
			if (inputSet.containsKey("soupNum")) {
				params.add(new BasicNameValuePair("soupNum", String.valueOf(soupNum)));
			}
			if (inputSet.containsKey("cookbookType")) {
				params.add(new BasicNameValuePair("cookbookType", String.valueOf(cookbookType)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}
		public String buildParams() {
			return null;
		}
	}
}
