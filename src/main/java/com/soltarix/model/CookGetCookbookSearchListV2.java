/*
 * Holds the reply to a cookbook search and builds its request body. Setters on Input store page,
 * pageSize, searchKey and token and mark each one in inputSet. buildEntity emits only the marked
 * fields, in that order, as a UTF-8 form. The reply's data carries a total count, a type value and
 * a list of Common.BookSearch results.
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

public class CookGetCookbookSearchListV2 extends ApiObject {

	@SerializedName("data")
	public CookGetCookbookSearchListV2Data data = null;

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

	public CookGetCookbookSearchListV2Data getData() {
		return data;
	}

	public void setData(CookGetCookbookSearchListV2Data data) {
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
		
		
		@SerializedName("searchKey")
		public String searchKey;
		  
		public String getSearchKey() {
			return searchKey;
		}

		public void setSearchKey(String searchKey) {
			this.searchKey = searchKey;
		 	inputSet.put("searchKey", 1);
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
		
		
		
		/**
		 * The stored value is always 1 and only presence is read, so calling a setter is what puts
		 * its field into the request.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		@Override
		public String buildParams() {
			return null;
		}
		
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// Example: setSearchKey("a&b") and setPage(3) give page=3&searchKey=a%26b, because the
			// form entity percent-encodes reserved characters.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("page")) {
				params.add(new BasicNameValuePair("page", String.valueOf(page)));
			}
			if (inputSet.containsKey("pageSize")) {
				params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
			}
			// An empty search key still counts as set and is sent as searchKey= with no value.
			if (inputSet.containsKey("searchKey")) {
				params.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));
			}
			if (inputSet.containsKey("token")) {
				// If setToken(null) was called, the literal text null is sent.
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}
	}

	public static class CookGetCookbookSearchListV2Data extends ApiObject {

		@SerializedName("totalCount")
		public int totalCount;
		/**
		 * Passed through as received; nothing here interprets it.
		 */
		@SerializedName("type")
        public int type;

		/**
		 * Starts as an empty list, so a reply with no nodes key yields an empty list rather than
		 * null. setNodes(null) can still make it null.
		 */
		@SerializedName("nodes")
		public ArrayList<Common.BookSearch> nodes = new ArrayList<Common.BookSearch>();

		public ArrayList<Common.BookSearch> getNodes() {
			return nodes;
		}

		public void setNodes(ArrayList<Common.BookSearch> nodes) {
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
	}
}
