/*
 * Models the reply to an opus comment list request and builds the form body that asks for one page
 * of it. A caller fills Input through its setters, each of which also records its key in inputSet,
 * then calls buildEntity, which sends only the recorded keys as UTF-8 form pairs. Gson maps code,
 * message and data from the reply, with data holding the comment nodes and a totalCount.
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
 * 获取作品评论列表
 * 
 */
public class SocialGetOpusCommentList extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public SocialGetOpusCommentListData data;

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

	public SocialGetOpusCommentListData getData() {
		return data;
	}

	public void setData(SocialGetOpusCommentListData data) {
		this.data = data;
	}

	public static class SocialGetOpusCommentListData extends ApiObject {

		/**
		 * Starts empty, so a reply without a nodes key gives an empty list rather than null;
		 * nothing here ties totalCount to nodes.size().
		 */
		@SerializedName("nodes")
		public List<Common.OpusComment> nodes = new ArrayList<Common.OpusComment>();

		@SerializedName("totalCount")
		public int totalCount;

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public List<Common.OpusComment> getNodes() {
			return nodes;
		}

		public void setNodes(List<Common.OpusComment> nodes) {
			this.nodes = nodes;
		}

	}

	public static class Input implements Common.HttpEntityBuilder {
		/**
		 * Marks which setters have run; buildEntity reads only whether a key is present, never the
		 * stored 1. A field whose setter never ran is left out of the body, even though it still
		 * holds its Java default of 0 or null.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		@SerializedName("page")
		public int page;

		@SerializedName("token")
		public String token;

		@SerializedName("pageSize")
		public int pageSize;

		@SerializedName("opusId")
		public int opusId;

		public int getPage() {
			return page;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public void setPage(int page) {
			this.page = page;
			inputSet.put("page", 1);
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
			inputSet.put("pageSize", 1);
		}

		public int getOpusId() {
			return opusId;
		}

		public void setOpusId(int opusId) {
			this.opusId = opusId;
			inputSet.put("opusId", 1);
		}

		@Override
		public HttpEntity buildEntity()
				throws UnsupportedEncodingException {
			// Pairs are appended in a fixed order (token, page, pageSize, opusId) whatever order
			// the setters ran in, and a setter called twice still yields one pair with its last
			// value; setOpusId(7) then setPage(2) gives page=2&opusId=7.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(token)));

			if (inputSet.containsKey("page"))
				params.add(new BasicNameValuePair("page", String.valueOf(page)));

			if (inputSet.containsKey("pageSize"))
				params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));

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
