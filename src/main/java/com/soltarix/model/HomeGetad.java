/*
 * Pairs the ad-list request with its JSON reply. Input has no parameters and yields an empty UTF-8
 * form body, and the outer class maps code, message and a data object whose nodes list holds Ad
 * entries.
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

public class HomeGetad extends ApiObject{

	@SerializedName("code")
	public int code=0;

	@SerializedName("message")
	public String message="";

	/**
	 * Created eagerly so that getData is non-null before any reply is applied.
	 */
	@SerializedName("data")
	public HomeGetadData data =new HomeGetadData();

	public void setCode(int _code){
		code=_code;
	}
	public int getCode(){
		return code;
	}


	public void setMessage(String _message){
		message=_message;
	}
	
	public String getMessage(){
		return message;
	}

	public void setData(HomeGetadData _data){
		data =_data;
	}
	public HomeGetadData getData(){
		return data;
	}

	public static class HomeGetadData extends ApiObject
	{
		@SerializedName("nodes")
		public ArrayList<Common.Ad> nodes = new ArrayList<Common.Ad>();

		/**
		 * The accessor names say Ad, but they read and write the nodes field, which is the one
		 * bound to the JSON key nodes.
		 */
		public void setAd(ArrayList<Common.Ad> _ad){
			nodes =_ad;
		}
		public ArrayList<Common.Ad> getAd(){
			return nodes;
		}

	}

	public static class Input implements Common.HttpEntityBuilder {

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> values = new LinkedList<BasicNameValuePair>();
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
