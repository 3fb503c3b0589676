/*
 * Models the reply to an opus list request and builds the form body that selects the page and
 * filter. Input's setters store each value and put its key into inputSet, and buildEntity emits
 * pairs only for keys found there, encoded as UTF-8. Gson maps the reply's data key onto
 * opusListData, whose class holds the Common.Opus nodes, a totalCount, a type and optional tag or
 * title fields.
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

/**
 * 获取作品列表信息
 * 
 */
public class SocialGetOpusList extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	/**
	 * Linked to the JSON key data only through the annotation, so the Java name can change without
	 * affecting parsing.
	 */
	@SerializedName("data")
	public SocialGetOpusListData opusListData;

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

	public SocialGetOpusListData getOpusListData() {
		return opusListData;
	}

	public void setOpusListData(SocialGetOpusListData opusListData) {
		this.opusListData = opusListData;
	}

	// 返回数据除列表外,还可带标签信息(tag、tagId、tagImage)或标题信息(tips、date)
	public static class SocialGetOpusListData extends ApiObject {

		/**
		 * Initialised empty so a reply with no nodes key gives an empty list instead of null.
		 */
		@SerializedName("nodes")
		public ArrayList<Common.Opus> nodes = new ArrayList<Common.Opus>();

		@SerializedName("totalCount")
		public int totalCount;

		/**
		 * These fields are private, yet Gson reads and writes fields by reflection, so they are
		 * still filled from the reply; other code reaches them only through the getters.
		 */
		@SerializedName("type")
		private int type;

		@SerializedName("tag")
		private String tag;

		@SerializedName("tagId")
		private int tagId;

		@SerializedName("tagImage")
		private String tagImage;

		@SerializedName("date")
		private String date;

		@SerializedName("tips")
		private String tips;

		public ArrayList<Common.Opus> getNodes() {
			return nodes;
		}

		public void setNodes(ArrayList<Common.Opus> nodes) {
			this.nodes = nodes;
		}

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public int getTagId() {
			return tagId;
		}

		public void setTagId(int tagId) {
			this.tagId = tagId;
		}

		public String getTagImage() {
			return tagImage;
		}

		public void setTagImage(String tagImage) {
			this.tagImage = tagImage;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getTips() {
			return tips;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}
	}

	/**
	 * request body: page, pageSize, tagId, token, cookbookType
	 * 
	 */
	public static class Input implements Common.HttpEntityBuilder {
		@SerializedName("page")
		public int page;

		@SerializedName("pageSize")
		public int pageSize;

		@SerializedName("tagId")
		public int tagId;

		@SerializedName("cookbookType")
		public int cookbookType;

		@SerializedName("token")
		public String token;

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
			// Stores the page number rather than 1, but buildEntity only checks containsKey, so
			// the map value has no effect; the pair takes its value from the page field.
			inputSet.put("page", page);
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
			inputSet.put("pageSize", pageSize);
		}

		public int getTagId() {
			return tagId;
		}

		public void setTagId(int tagId) {
			this.tagId = tagId;
			// Only a tagId that was set is sent; left unset, no tagId pair appears even though the
			// field holds 0.
			inputSet.put("tagId", 1);
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public int getCookbookType() {
			return cookbookType;
		}

		public void setCookbookType(int cookbookType) {
			this.cookbookType = cookbookType;
			inputSet.put("cookbookType", 1);
		}

		/**
		 * Typed with Object values, which accept both the numbers setPage and setPageSize store
		 * and the 1 the other setters store; either way, only the key counts.
		 */
		HashMap<String, Object> inputSet = new HashMap<String, Object>();

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			Log.e("dd","buildEntity: 0");
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			// Appends in a fixed order regardless of setter order; setToken, setPageSize(20),
			// setPage(1) called in that order still produce page=1, pageSize=20, token.
			if (inputSet.containsKey("page"))
				params.add(new BasicNameValuePair("page", String.valueOf(page)));

			if (inputSet.containsKey("pageSize"))
				params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));

			if (inputSet.containsKey("tagId"))
				params.add(new BasicNameValuePair("tagId", String.valueOf(tagId)));

			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(token)));

			if (inputSet.containsKey("cookbookType"))
				params.add(new BasicNameValuePair("cookbookType", String.valueOf(cookbookType)));

			Log.e("dd","buildEntity: 1");
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			return null;
		}

	}

}
