/*
 * Handles the user search-tag list call. Input sends the user token as a UTF-8 form field once
 * setToken has been called, and the outer class carries the JSON reply's code, message and a data
 * object holding a list of Tag nodes.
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

public class HomeGetUserSearchTagList extends ApiObject{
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


	@SerializedName("data")
	public HomeGetUserSearchTagListData data;

	public HomeGetUserSearchTagListData getData() {
		return data;
	}

	public void setData(HomeGetUserSearchTagListData data) {
		this.data = data;
	}

	public static class HomeGetUserSearchTagListData extends ApiObject
	{

		/**
		 * Starts empty, so callers can iterate getNodes without a null check when nodes was never
		 * assigned.
		 */
		@SerializedName("nodes")
		public ArrayList<Common.Tag> nodes = new ArrayList<Common.Tag>();

		public ArrayList<Common.Tag> getNodes() {
			return nodes;
		}

		public void setNodes(ArrayList<Common.Tag> nodes) {
			this.nodes = nodes;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("token")
		private String token;
		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token",1);
		}
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> values = new LinkedList<BasicNameValuePair>();
			// String.valueOf turns a null token into the text null, so setToken(null) sends
			// token=null rather than omitting the field; only skipping the setter leaves the field
			// out.
			if (inputSet.containsKey("token")) values.add(new BasicNameValuePair("token", String.valueOf(token)));
			HttpEntity entity = new UrlEncodedFormEntity(values, "utf-8");
			return entity;
		}

		@Override
		public String buildParams() {
			return null;

		}
	}

}
