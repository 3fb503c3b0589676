/*
 * Models a paged tips listing. Input collects page and pageSize and encodes the set ones as a
 * UTF-8 form body. The outer class receives the JSON reply's code, message and a data object of
 * Tips nodes with a totalCount. The data object is exposed as tipsListData and bound to the key
 * data by its annotation.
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

public class HomeGetTipsList extends ApiObject{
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
	public HomeGetTipsListData tipsListData;

	public HomeGetTipsListData getTipsListData() {
		return tipsListData;
	}

	public void setTipsListData(HomeGetTipsListData tipsListData) {
		this.tipsListData = tipsListData;
	}

	public static class HomeGetTipsListData extends ApiObject
	{

		/**
		 * An empty list by default, so getNodes yields null only if setNodes or the reply supplies
		 * null.
		 */
		@SerializedName("nodes")
		public ArrayList<Common.Tips> nodes = new ArrayList<Common.Tips>();

		public ArrayList<Common.Tips> getNodes() {
			return nodes;
		}

		public void setNodes(ArrayList<Common.Tips> nodes) {
			this.nodes = nodes;
		}

		@SerializedName("totalCount")
		public int totalCount;

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("page")
		public int page;
		@SerializedName("pageSize")
		public int pageSize;
		public int getPage() {
			return page;
		}
		public void setPage(int page) {
			this.page = page;
			// This stores the marker 1, not the page, and buildEntity reads the public page field
			// itself, so calling setPage(3) and then assigning page = 4 directly sends page=4.
			inputSet.put("page",1);
		}
		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
			inputSet.put("pageSize",1);
		}
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> values = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("page")) values.add(new BasicNameValuePair("page", String.valueOf(page)));
			if (inputSet.containsKey("pageSize")) values.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
			HttpEntity entity = new UrlEncodedFormEntity(values, "utf-8");
			return entity;
		}

		@Override
		public String buildParams() {
			return null;

		}
	}

}
