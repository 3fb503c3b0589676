/*
 * Models the reply to a request for the users who commented on an opus, and builds that request's
 * form body. Input's setters store a value and record its key in inputSet; buildEntity later turns
 * only the recorded keys into UTF-8 form pairs. The reply's data holds Common.AtUser nodes plus a
 * totalCount, mapped by Gson from the keys named in the annotations.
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

/**
 * 作品评论用户列表
 * 
 */
public class SocialGetOpusCommentUserList extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public SocialGetOpusCommentUserListData data;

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

	public SocialGetOpusCommentUserListData getData() {
		return data;
	}

	public void setData(SocialGetOpusCommentUserListData data) {
		this.data = data;
	}

	public static class SocialGetOpusCommentUserListData extends ApiObject {

		/**
		 * Initialised empty so a reply lacking nodes leaves an empty list instead of null.
		 */
		@SerializedName("nodes")
		public List<Common.AtUser> nodes = new ArrayList<Common.AtUser>();

		@SerializedName("totalCount")
		public int totalCount;

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public List<Common.AtUser> getNodes() {
			return nodes;
		}

		public void setNodes(List<Common.AtUser> nodes) {
			this.nodes = nodes;
		}

	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("token")
		public String token;

		@SerializedName("page")
		public int page;

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
			inputSet.put("page", 1);
		}

		@SerializedName("pageSize")
		public int pageSize;

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
			inputSet.put("pageSize", 1);
		}

		@SerializedName("opusId")
		public int opusId;

		public int getOpusId() {
			return opusId;
		}

		public void setOpusId(int opusId) {
			this.opusId = opusId;
			inputSet.put("opusId", 1);
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		/**
		 * Declared below the setters that use it, but instance field initializers run during
		 * construction, so the map exists before any setter can be called.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException{

			// Order is fixed as page, pageSize, opusId, token; with setToken and setPage(3)
			// called, the body is page=3 followed by the token pair, and pageSize and opusId are
			// omitted.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			if (inputSet.containsKey("page"))
				params.add(new BasicNameValuePair("page", String.valueOf(page)));

			if (inputSet.containsKey("pageSize"))
				params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));

			if (inputSet.containsKey("opusId"))
				params.add(new BasicNameValuePair("opusId", String.valueOf(opusId)));

			// A null passed to setToken is sent as the text null, because String.valueOf(Object)
			// renders null that way.
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(token)));

			return new UrlEncodedFormEntity(params, "utf-8");

		}

		@Override
		public String buildParams() {
			return null;
		}

	}

}
