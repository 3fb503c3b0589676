/*
 * Holds the reply to a cookbook-by-user request and builds the form body for that request. A
 * caller fills Input through its setters, and each setter also records its field's name in
 * inputSet. buildEntity then sends only the recorded fields, in a fixed order, as a UTF-8 form
 * body. On the reply side, the keys data, code and message are mapped, and data holds a total
 * count and a list of Common.HotCook entries.
 */
package com.soltarix.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CookGetCookbookByUid extends ApiObject {

	/**
	 * Stays null unless a reply or setData supplies it, so callers must check it before reading
	 * the count or the nodes.
	 */
	@SerializedName("data")
	public CookGetCookbookByUidData data = null;

	@SerializedName("code")
	public int code = 0;

	@SerializedName("message")
	public String message = "";

	public void setCode(int _code) {
		code = _code;
	}

	public int getCode() {
		return code;
	}

	public void setMessage(String _message) {
		message = _message;
	}

	public String getMessage() {
		return message;
	}

	public CookGetCookbookByUidData getData() {
		return data;
	}

	public void setData(CookGetCookbookByUidData data) {
		this.data = data;
	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("page")
		public int page;

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
			// Only the key matters, because buildEntity tests containsKey and never reads the
			// stored value (the page itself here, 1 in the other setters).
			inputSet.put("page", page);
		}

		@SerializedName("pageSize")
		public int pageSize;

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
			inputSet.put("pageSize", pageSize);
		}

		@SerializedName("uid")
		public int uid;

		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
			inputSet.put("uid", 1);
		}

		@SerializedName("token")
		public String token;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		@SerializedName("cookbookId")
		public int cookbookId;

		/**
		 * Marks which setters have run, and a field is sent only after its setter has been called.
		 * An unset uid is therefore left out rather than sent as 0. Keys are never removed, so
		 * calling a setter again only replaces the value.
		 */
		HashMap<String, Object> inputSet = new HashMap<String, Object>();

		public int getCookbookId() {
			return cookbookId;
		}

		public void setCookbookId(int cookbookId) {
			this.cookbookId = cookbookId;
			inputSet.put("cookbookId", 1);
		}

		@Override
		public String buildParams() {
			return null;
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			Log.e("dd","buildEntity: 0");
			// The checks run in this fixed order, not in setter order: setUid(7) followed by
			// setPage(2) yields page=2&uid=7.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("page")) {
				params.add(new BasicNameValuePair("page", String.valueOf(page)));
			}
			if (inputSet.containsKey("pageSize")) {
				params.add(new BasicNameValuePair("pageSize",
						String.valueOf(pageSize)));
			}
			if (inputSet.containsKey("uid")) {
				params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
			}
			if (inputSet.containsKey("token")) {
				// If setToken was passed null, the literal text null is sent, because
				// String.valueOf turns null into that word.
				params.add(new BasicNameValuePair("token",
						String.valueOf(token)));
			}
			if (inputSet.containsKey("cookbookId")) {
				params.add(new BasicNameValuePair("cookbookId",
						String.valueOf(cookbookId)));
			}
			Log.e("dd","buildEntity: 1");
			return new UrlEncodedFormEntity(params, "utf-8");
		}
	}

	public static class CookGetCookbookByUidData extends ApiObject {

		@SerializedName("totalCount")
		private int totalCount;

		@SerializedName("nodes")
		private List<Common.HotCook> nodes;

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public List<Common.HotCook> getNodes() {
			return nodes;
		}

		public void setNodes(List<Common.HotCook> nodes) {
			this.nodes = nodes;
		}

	}
}
