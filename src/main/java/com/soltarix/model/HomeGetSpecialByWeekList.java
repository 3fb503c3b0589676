/*
 * Models a request for the items under one advertisement and its JSON reply. Input sends
 * advertisementId as a UTF-8 form field, and the outer class carries code, message and a data
 * object whose nodes list holds FreshMan entries. The advertisementId is included only if
 * setAdvertisementId was called, which is tracked through inputSet.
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

public class HomeGetSpecialByWeekList extends ApiObject{
	@SerializedName("code")
	public int code=0;
	public void setCode(int _code)
	{
		code=_code;
	}
	public int getCode()
	{
		return code;
	}


	@SerializedName("message")
	public String message="";
	public void setMessage(String _message)
	{
		message=_message;
	}
	public String getMessage()
	{
		return message;
	}


	/**
	 * No initializer, so getData returns null until a value is assigned or deserialized.
	 */
	@SerializedName("data")
	public HomeGetSpecialByWeekListData data;

	public HomeGetSpecialByWeekListData getData() {
		return data;
	}

	public void setData(HomeGetSpecialByWeekListData data) {
		this.data = data;
	}

	public static class HomeGetSpecialByWeekListData extends ApiObject
	{

		/**
		 * Empty by default rather than null when never assigned.
		 */
		@SerializedName("nodes")
		public ArrayList<Common.FreshMan> nodes = new ArrayList<Common.FreshMan>();

		public ArrayList<Common.FreshMan> getNodes() {
			return nodes;
		}

		public void setNodes(ArrayList<Common.FreshMan> nodes) {
			this.nodes = nodes;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("advertisementId")
		private int advertisementId;
		public int getAdvertisementId() {
			return advertisementId;
		}

		public void setAdvertisementId(int advertisementId) {
			this.advertisementId = advertisementId;
			// The map value is only a marker, so setAdvertisementId(0) still adds the key and the
			// body becomes advertisementId=0, whereas never calling the setter leaves the body
			// empty.
			inputSet.put("advertisementId",1);
		}
		HashMap<String, Object> inputSet = new HashMap<String, Object>();
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			Log.e("dd","buildEntity: 0");
			List<BasicNameValuePair> values = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("advertisementId")) values.add(new BasicNameValuePair("advertisementId", String.valueOf(advertisementId)));
			HttpEntity entity = new UrlEncodedFormEntity(values, "utf-8");
			return entity;
		}

		@Override
		public String buildParams() {
			return null;

		}
	}

}
