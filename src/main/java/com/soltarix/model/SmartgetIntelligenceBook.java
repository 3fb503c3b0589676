/*
 * Models a paged request for cookbooks matched to chosen ingredients, and its reply. Input takes
 * page, pageSize and a serialized ingredient id string. buildEntity form-encodes whichever of
 * these the caller set. The reply's data holds the page of Common.IntelligenceBook nodes plus a
 * totalCount, so the caller can tell whether more pages exist.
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

public class SmartgetIntelligenceBook extends ApiObject {

	@SerializedName("code")
	public int code = 0;

	public void setCode(int _code) {
		this.code = _code;
	}

	public int getCode() {
		return this.code;
	}

	@SerializedName("message")
	public String message = "";

	public void setMessage(String _message) {
		this.message = _message;
	}

	public String getMessage() {
		return this.message;
	}

	@SerializedName("data")
	public SmartgetIntelligenceBookData intelligenceBookData;

	public SmartgetIntelligenceBookData getIntelligenceBookData() {
		return intelligenceBookData;
	}

	public void setIntelligenceBookData(SmartgetIntelligenceBookData intelligenceBookData) {
		this.intelligenceBookData = intelligenceBookData;
	}

	public static class SmartgetIntelligenceBookData extends ApiObject {

		/**
		 * Starts empty, so a reply without nodes gives an empty list rather than null.
		 */
		@SerializedName("nodes")
		public ArrayList<Common.IntelligenceBook> nodes = new ArrayList<Common.IntelligenceBook>();

		/**
		 * Presumably the total across all pages, while nodes holds only this page. It stays 0 if
		 * the key is missing.
		 */
		@SerializedName("totalCount")
		public int totalCount;

		public int getTotalCount() {
			return this.totalCount;
		}
		
		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}
		
		public ArrayList<Common.IntelligenceBook> getNodes() {
			return nodes;
		}

		public void setNodes(ArrayList<Common.IntelligenceBook> nodes) {
			this.nodes = nodes;
		}

	}

	/**
	 * page and pageSize are primitive ints, so only the setter markers decide whether they are
	 * sent, not their values.
	 */
	public static class Input implements Common.HttpEntityBuilder {
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		@SerializedName("page")
		public int page;
		public int getPage() {
			return this.page;
		}
		public void setPage(int page) {
			this.page = page;
			inputSet.put("page", 1);
		}
		
		@SerializedName("pageSize")
		public int pageSize;
		public int getPageSize() {
			return this.pageSize;
		} 
		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
			inputSet.put("pageSize", 1);
		}
		
		@SerializedName("ingredientIdSerialize")
		public String ingredientIdSerialize;
		public String getIngredientIdSerialize() {
			return this.ingredientIdSerialize;
		}
		public void setIngredientIdSerialize(String ingredientIdSerialize) {
			this.ingredientIdSerialize = ingredientIdSerialize;
			inputSet.put("ingredientIdSerialize", 1);
		}
		
		/**
		 * Example: setPage(2), setPageSize(10) and setIngredientIdSerialize("5,8") give
		 * page=2&pageSize=10&ingredientIdSerialize=5%2C8, since UTF-8 form encoding escapes the
		 * comma.
		 */
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("page")) {
				params.add(new BasicNameValuePair("page", String.valueOf(page)));
			}
			if (inputSet.containsKey("pageSize")) {
				params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
			}	
			if (inputSet.containsKey("ingredientIdSerialize")) {
				params.add(new BasicNameValuePair("ingredientIdSerialize", String.valueOf(ingredientIdSerialize)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		public String buildParams() {
			return null;
		}
	}
}
