/*
 * Models the reply to an opus detail request and builds the form body naming the opus. Gson maps
 * the reply's data key onto the field opusInfoData, whose nested class carries the opus text,
 * author details, counters, related ids and three lists. Input's setters record token and opusId
 * in inputSet, and buildEntity sends just the recorded ones as UTF-8 form pairs.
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

/**
 * 获取作品详情
 * 
 */
public class SocialGetOpusInfo extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	/**
	 * The annotation, not the field name, links this field to the JSON key data; renaming the
	 * field keeps parsing intact, while changing the annotation value leaves it null.
	 */
	@SerializedName("data")
	public SocialGetOpusInfoData opusInfoData;

	public void setCode(int _code) {
		this.code = _code;
	}

	public int getCode() {
		return code;
	}

	public void setMessage(String _message) {
		this.message = _message;
	}

	public String getMessage() {
		return message;
	}

	public SocialGetOpusInfoData getOpusInfoData() {
		return opusInfoData;
	}

	public void setOpusInfoData(SocialGetOpusInfoData opusInfoData) {
		this.opusInfoData = opusInfoData;
	}

	/**
	 * All fields are filled by Gson from matching JSON keys; a key missing from the reply leaves
	 * the field at its Java default, 0 for ints and null for strings and lists.
	 */
	public static class SocialGetOpusInfoData extends ApiObject {

		@SerializedName("cookbookName")
		public String cookbookName;

		@SerializedName("content")
		public String content;

		/**
		 * Kept as the raw int the server sends; nothing in this class limits it, or isCooked and
		 * isLaud, to particular values.
		 */
		@SerializedName("isMe")
		public int isMe;

		@SerializedName("type")
		public int type;

		@SerializedName("isCooked")
		public int isCooked;

		@SerializedName("linkUrl")
		public String linkUrl;

		/**
		 * Held as the string from the reply; no date parsing happens here.
		 */
		@SerializedName("createTime")
		public String createTime;

		@SerializedName("isLaud")
		public int isLaud;

		@SerializedName("lauds")
		public int lauds;

		@SerializedName("levelIcon")
		public String levelIcon;

		@SerializedName("nickName")
		public String nickName;

		@SerializedName("userImage")
		public String userImage;

		/**
		 * Unlike the nodes lists in the list replies, opusImages, laudList and tagList have no
		 * initializer, so they are null when the reply omits them and callers must check before
		 * iterating.
		 */
		@SerializedName("opusImages")
		public List<Common.OpusImage> opusImages;

		@SerializedName("laudList")
		public List<Common.Laud> laudList;

		@SerializedName("tagList")
		public List<Common.OpusTag> tagList;

		/**
		 * An absent id key leaves 0, which this class cannot tell apart from an id the server
		 * really sent as 0.
		 */
		@SerializedName("opusId")
		public int opusId;

		@SerializedName("noReadLauds")
		public int noReadLauds;

		@SerializedName("cookbookId")
		public int cookbookId;

		@SerializedName("uid")
		public int uid;

		@SerializedName("cookingRecordId")
		public int cookingRecordId;

		@SerializedName("specialId")
		public int specialId;

		public int getOpusId() {
			return opusId;
		}

		public void setOpusId(int opusId) {
			this.opusId = opusId;
		}

		public int getIsMe() {
			return isMe;
		}

		public void setIsMe(int isMe) {
			this.isMe = isMe;
		}

		public int getIsLaud() {
			return isLaud;
		}

		public void setIsLaud(int isLaud) {
			this.isLaud = isLaud;
		}

		public int getCookbookId() {
			return cookbookId;
		}

		public void setCookbookId(int cookbookId) {
			this.cookbookId = cookbookId;
		}

		public int getCookingRecordId() {
			return cookingRecordId;
		}

		public int getSpecialId() {
			return specialId;
		}

		public void setSpecialId(int specialId) {
			this.specialId = specialId;
		}

		public void setCookingRecordId(int cookingRecordId) {
			this.cookingRecordId = cookingRecordId;
		}

		public String getCookbookName() {
			return cookbookName;
		}

		public void setCookbookName(String cookbookName) {
			this.cookbookName = cookbookName;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getUserImage() {
			return userImage;
		}

		public void setUserImage(String userImage) {
			this.userImage = userImage;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public int getIsCooked() {
			return isCooked;
		}

		public void setIsCooked(int isCooked) {
			this.isCooked = isCooked;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getLauds() {
			return lauds;
		}

		public void setLauds(int lauds) {
			this.lauds = lauds;
		}

		public int getNoReadLauds() {
			return noReadLauds;
		}

		public void setNoReadLauds(int noReadLauds) {
			this.noReadLauds = noReadLauds;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public List<Common.OpusImage> getOpusImages() {
			return opusImages;
		}

		public void setOpusImages(List<Common.OpusImage> opusImages) {
			this.opusImages = opusImages;
		}

		public List<Common.Laud> getLaudList() {
			return laudList;
		}

		public void setLaudList(List<Common.Laud> laudList) {
			this.laudList = laudList;
		}

		public List<Common.OpusTag> getTagList() {
			return tagList;
		}

		public void setTagList(List<Common.OpusTag> tagList) {
			this.tagList = tagList;
		}

		public String getLevelIcon() {
			return levelIcon;
		}

		public void setLevelIcon(String levelIcon) {
			this.levelIcon = levelIcon;
		}

		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}
	}

	/**
	 * Collects the two request values; only those whose setters ran reach the form body.
	 */
	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("opusId")
		public int opusId;

		@SerializedName("token")
		public String token;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public int getOpusId() {
			return opusId;
		}

		public void setOpusId(int opusId) {
			this.opusId = opusId;
			inputSet.put("opusId", 1);
		}

		/**
		 * Declared after the setters, yet instance initializers run at construction, so the map is
		 * ready before any setter call. buildEntity checks only key presence; the stored 1 is
		 * never read.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {

			// token is appended before opusId whatever the setter order; with only setOpusId(12)
			// called, the body is opusId=12 and no token pair is sent.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(token)));

			if (inputSet.containsKey("opusId"))
				params.add(new BasicNameValuePair("opusId", String.valueOf(opusId)));

			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			return null;
		}
	}

}
