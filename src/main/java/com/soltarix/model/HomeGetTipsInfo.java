/*
 * Represents a tips detail request and its JSON reply. Input holds tipsId and stepId and turns the
 * ones that were set into a UTF-8 form body. The outer class carries code, message and a data
 * object with image, introduction, linkUrl, title, video and a NextTips value. Setters mark
 * inputSet, and buildEntity reads those marks to decide which fields to send.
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

public class HomeGetTipsInfo extends ApiObject{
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
	public HomeGetTipsInfoData data;

	public HomeGetTipsInfoData getData() {
		return data;
	}

	public void setData(HomeGetTipsInfoData data) {
		this.data = data;
	}

	public static class HomeGetTipsInfoData extends ApiObject
	{
		/**
		 * These fields are private; Gson still fills them through reflection, but code outside
		 * this class must go through the getters.
		 */
		@SerializedName("image")
		private String image;
		public String getImage() {
			return image;
		}
		public void setImage(String image) {
			this.image = image;
		}


		@SerializedName("introduction")
		private String introduction;
		public String getIntroduction() {
			return introduction;
		}
		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}


		@SerializedName("linkUrl")
		private String linkUrl;
		public String getLinkUrl() {
			return linkUrl;
		}
		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}


		@SerializedName("title")
		private String title;
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * A nested object mapped from the nextTips key; it stays null when the reply omits it.
		 */
		@SerializedName("nextTips")
		private Common.NextTips nextTips;
		public Common.NextTips getNextTips() {
			return nextTips;
		}
		public void setNextTips(Common.NextTips nextTips) {
			this.nextTips = nextTips;
		}

		@SerializedName("video")
		private String video;
		public String getVideo() {
			return video;
		}
		public void setVideo(String video) {
			this.video = video;
		}

	}
	public static class Input implements Common.HttpEntityBuilder {
		@SerializedName("tipsId")
		public int tipsId;

		public int getTipsId() {
			return tipsId;
		}

		public void setTipsId(int tipsId) {
			this.tipsId = tipsId;
			inputSet.put("tipsId",1);
		}
		@SerializedName("stepId")
		public int stepId;

		public int getStepId() {
			return stepId;
		}

		public void setStepId(int stepId) {
			this.stepId = stepId;
			// Each setter marks its own key independently, so a caller that sets only stepId sends
			// stepId alone without tipsId.
			inputSet.put("stepId",1);
		}

		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> values = new LinkedList<BasicNameValuePair>();
			// The order is fixed with tipsId then stepId, so tipsId=5 and stepId=2 give the body
			// tipsId=5&stepId=2; unset ones are left out rather than sent as 0.
			if (inputSet.containsKey("tipsId")) values.add(new BasicNameValuePair("tipsId", String.valueOf(tipsId)));
			if (inputSet.containsKey("stepId")) values.add(new BasicNameValuePair("stepId", String.valueOf(stepId)));
			HttpEntity entity = new UrlEncodedFormEntity(values, "utf-8");
			return entity;
		}

		@Override
		public String buildParams() {
			return null;

		}
	}

}
