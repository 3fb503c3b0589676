/*
 * Holds the reply to a paged goods listing and builds its request body. Input's private page,
 * pageSize and goodsTypeId are set through setters that also note the field in inputSet.
 * buildEntity encodes only the noted fields, in that order, into a UTF-8 form. The reply's data
 * carries a total count and a list of Common.StoreGood items.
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

public class CookGetGoodsList extends ApiObject {

	@SerializedName("data")
	public CookGetGoodsListData data = null;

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

	public CookGetGoodsListData getData() {
		return data;
	}

	public void setData(CookGetGoodsListData data) {
		this.data = data;
	}

	public static class Input implements Common.HttpEntityBuilder {
		
		@SerializedName("page")
		private int page;
		  
		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
			inputSet.put("page", 1);
		}

		@SerializedName("pageSize")
		private int pageSize;
		  
		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
			 inputSet.put("pageSize", 1);
		}
		
		
		@SerializedName("goodsTypeId")
		private int goodsTypeId;
		  
		public int getGoodsTypeId() {
			return goodsTypeId;
		}

		public void setGoodsTypeId(int goodsTypeId) {
			this.goodsTypeId = goodsTypeId;
		 	inputSet.put("goodsTypeId", 1);
		}
		
		
		/**
		 * A setter must run for its field to be sent. Once noted, a field stays in the body for
		 * every later buildEntity call on this instance, since keys are never removed.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		@Override
		public String buildParams() {
			return null;
		}
		
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// With only setGoodsTypeId(5) called, the body is goodsTypeId=5 and no paging fields
			// are sent.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("page")) {
				params.add(new BasicNameValuePair("page", String.valueOf(page)));
			}
			if (inputSet.containsKey("pageSize")) {
				params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
			}
			if (inputSet.containsKey("goodsTypeId")) {
				params.add(new BasicNameValuePair("goodsTypeId", String.valueOf(goodsTypeId)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}
	}

	public static class CookGetGoodsListData extends ApiObject {

		@SerializedName("totalCount")
		private int totalCount;
		  
		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}
		
		
		/**
		 * Begins empty, so a reply without nodes still gives a non-null list unless setNodes(null)
		 * is called.
		 */
		@SerializedName("nodes")
		private List<Common.StoreGood> nodes = new ArrayList<Common.StoreGood>();
		  
		public List<Common.StoreGood> getNodes() {
			return nodes;
		}

		public void setNodes(List<Common.StoreGood> nodes) {
			this.nodes = nodes;
		}
		
	}
}
