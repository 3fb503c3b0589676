/*
 * Holds the static-resource request and its JSON reply. Input sends an empty UTF-8 form body, and
 * the outer class maps code, message and a data object of four string fields plus a list of PopAct
 * entries. The data object is reached through getDate and setDate and is bound to the JSON key
 * data by its annotation.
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

public class HomeGetStaticResources extends ApiObject{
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
	public HomeGetStaticResourcesData date;

	public HomeGetStaticResourcesData getDate() {
		return date;
	}

	public void setDate(HomeGetStaticResourcesData date) {
		this.date = date;
	}

	public static class HomeGetStaticResourcesData extends ApiObject
	{

		/**
		 * The accessors come before the fields they read; Gson binds through the annotated fields,
		 * not through these methods.
		 */
		public String getPastSpecialImg() {
			return pastSpecialImg;
		}

		public void setPastSpecialImg(String pastSpecialImg) {
			this.pastSpecialImg = pastSpecialImg;
		}
		public String getSimulationCooking() {
			return simulationCooking;
		}

		public void setSimulationCooking(String simulationCooking) {
			this.simulationCooking = simulationCooking;
		}
		public String getRedPacketMan() {
			return redPacketMan;
		}

		public void setRedPacketMan(String redPacketMan) {
			this.redPacketMan = redPacketMan;
		}

		public String getRedPacketShare() {
			return redPacketShare;
		}

		public void setRedPacketShare(String redPacketShare) {
			this.redPacketShare = redPacketShare;
		}

		@SerializedName("pastSpecialImg")
		public String pastSpecialImg;

		@SerializedName("simulationCooking")
		public String simulationCooking;

		@SerializedName("redPacketMan")
		public String redPacketMan;

		@SerializedName("redPacketShare")
		public String redPacketShare;

		/**
		 * No initializer, so getPop returns null when the reply has no pop key and nothing has
		 * been assigned.
		 */
		@SerializedName("pop")
		public List<Common.PopAct> pop;

		public List<Common.PopAct> getPop() {
			return pop;
		}

		public void setPop(List<Common.PopAct> pop) {
			this.pop = pop;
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
