/*
 * Carries the start-page advert call. Input takes no parameters and always produces an empty UTF-8
 * form body, and the outer class holds the JSON reply's code, message and a data object listing
 * StartAd nodes.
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

public class HomeGetStartPageAdvert extends ApiObject{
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
	 * Both data and its nodes list are created up front, so getData().getNodes() can be walked
	 * without null checks while no other value has been assigned.
	 */
	@SerializedName("data")
	public HomeGetStartPageAdvertData data =new HomeGetStartPageAdvertData();

	public HomeGetStartPageAdvertData getData() {
		return data;
	}

	public void setData(HomeGetStartPageAdvertData data) {
		this.data = data;
	}

	public static class HomeGetStartPageAdvertData extends ApiObject
	{

		@SerializedName("nodes")
		public ArrayList<Common.StartAd> nodes =new ArrayList<Common.StartAd>();

		public ArrayList<Common.StartAd> getNodes() {
			return nodes;
		}

		public void setNodes(ArrayList<Common.StartAd> nodes) {
			this.nodes = nodes;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {


		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> values = new LinkedList<BasicNameValuePair>();
			// With an empty list the encoded body is the empty string, so the request carries no
			// form fields.
			HttpEntity entity = new UrlEncodedFormEntity(values, "utf-8");
			return entity;
		}

		@Override
		public String buildParams() {
			return null;
		}

		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
	}

}
