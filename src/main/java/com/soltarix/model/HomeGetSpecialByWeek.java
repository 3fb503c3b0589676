/*
 * Describes a paged weekly-theme query. Input collects page and pageSize and encodes them as a
 * UTF-8 form body. The outer class receives the JSON reply's code, message and a data object with
 * a list of WeekTheme nodes plus totalCount. Each setter also writes to inputSet, and buildEntity
 * sends only the parameters whose setters ran.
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

public class HomeGetSpecialByWeek  extends ApiObject{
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
	public HomeGetSpecialByWeekData data;

	public HomeGetSpecialByWeekData getData() {
		return data;
	}

	public void setData(HomeGetSpecialByWeekData data) {
		this.data = data;
	}

	public static class HomeGetSpecialByWeekData extends ApiObject
	{

		/**
		 * Starts as an empty list, so getNodes returns a list rather than null when nodes is never
		 * assigned.
		 */
		@SerializedName("nodes")
		public ArrayList<Common.WeekTheme> nodes = new ArrayList<Common.WeekTheme>();

		public ArrayList<Common.WeekTheme> getNodes() {
			return nodes;
		}

		public void setNodes(ArrayList<Common.WeekTheme> nodes) {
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

		/**
		 * Holds the boxed value, but only key presence is read; for example, after setPage(2)
		 * alone the body is page=2 with no pageSize at all.
		 */
		HashMap<String, Object> inputSet = new HashMap<String, Object>();

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
			inputSet.put("page", page);
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
			inputSet.put("pageSize", pageSize);
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			Log.e("dd","buildEntity: 0");

			List<BasicNameValuePair> values = new LinkedList<BasicNameValuePair>();
			// The order is fixed with page before pageSize, so setting 2 and 10 gives the body
			// page=2&pageSize=10, and an unset field is left out rather than sent as 0.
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
