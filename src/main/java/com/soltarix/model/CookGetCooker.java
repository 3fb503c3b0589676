/*
 * Holds the reply to a cooker listing and builds its paged request body. Input's setters store
 * page, pageSize and cookerTypeId and note each one in inputSet. buildEntity turns only the noted
 * fields into a UTF-8 form, always in the order page, pageSize, cookerTypeId. The reply's data key
 * lands in cookerData, whose nodes key lands in cookerList.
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

public class CookGetCooker extends ApiObject {

	/**
	 * The Java name differs from the JSON key. The annotation decides the match, so renaming the
	 * field leaves parsing unchanged, while editing the annotation changes which key is read.
	 */
	@SerializedName("data")
	public CookGetCookerData cookerData = null;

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

	public CookGetCookerData getCookerData() {
		return cookerData;
	}

	public void setCookerData(CookGetCookerData cookerData) {
		this.cookerData = cookerData;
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
		
		
		@SerializedName("cookerTypeId")
		public int cookerTypeId;
		  
		public int getCookerTypeId() {
			return cookerTypeId;
		}

		public void setCookerTypeId(int cookerTypeId) {
			this.cookerTypeId = cookerTypeId;
		 	inputSet.put("cookerTypeId", 1);
		}
		
		
		/**
		 * A field whose setter was never called is left out of the body, so a cookerTypeId of 0 is
		 * sent only if setCookerTypeId(0) was called.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		@Override
		public String buildParams() {
			return null;
		}
		
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// With only setPage(1) and setPageSize(20) called, the body is page=1&pageSize=20.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("page")) {
				params.add(new BasicNameValuePair("page", String.valueOf(page)));
			}
			if (inputSet.containsKey("pageSize")) {
				params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
			}
			if (inputSet.containsKey("cookerTypeId")) {
				params.add(new BasicNameValuePair("cookerTypeId", String.valueOf(cookerTypeId)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}
	}

	public static class CookGetCookerData extends ApiObject {

		@SerializedName("totalCount")
		public int totalCount;

		/**
		 * Null when the reply has no nodes key, since no initializer is given.
		 */
		@SerializedName("nodes")
		public List<Common.Cooker> cookerList;

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public List<Common.Cooker> getCookerList() {
			return cookerList;
		}

		public void setCookerList(List<Common.Cooker> cookerList) {
			this.cookerList = cookerList;
		}
		
	}
}
