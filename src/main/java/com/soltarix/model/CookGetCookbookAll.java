/*
 * Describes a paged, keyword-filtered listing request and its reply. Input holds page, pageSize
 * and searchKey, and each setter marks its key in inputSet. buildEntity sends just the marked
 * values as a UTF-8 url-encoded form. The reply keeps code, message and data. data is null until
 * assigned, and once present it carries totalCount and a list of Common.CollectCook nodes.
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

public class CookGetCookbookAll extends ApiObject{
	@SerializedName("code")
    public int code=0;
	
	@SerializedName("message")
    public String message="";
    
    @SerializedName("data")
   
    public  CookGetCookbookAllData data;
    
    public void setCode(int _code){
       this.code = _code;
    }
    
    public int getCode() {
        return this.code;
    }
   
    public void setMessage(String _message){
        this.message = _message;
    }
    
    public String getMessage() {
        return this.message;
    }
    
    
	public CookGetCookbookAllData getData() {
		return data;
	}

	public void setData(CookGetCookbookAllData data) {
		this.data = data;
	}
	

	
	public static class Input
	implements Common.HttpEntityBuilder
	{
		@SerializedName("page")
		public int page;
		@SerializedName("pageSize")
		public int pageSize;

		@SerializedName("searchKey")
		public String searchKey;
	

		/**
		 * Only setters add keys here; assigning the public fields directly leaves them out of the
		 * body.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
			this.inputSet.put("page", Integer.valueOf(1));
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
			this.inputSet.put("pageSize", Integer.valueOf(1));
		}

		public String getSearchKey() {
			return searchKey;
		}

		public void setSearchKey(String searchKey) {
			// searchKey is sent unchanged apart from form encoding, where non-ASCII text becomes
			// its UTF-8 bytes; a null value becomes the text null.
			this.searchKey = searchKey;
			this.inputSet.put("searchKey", Integer.valueOf(1));
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// Pairs go in the order page, pageSize, searchKey; calling only setSearchKey yields a
			// body with just searchKey.
			List<BasicNameValuePair> paraList = new LinkedList<BasicNameValuePair>();

			if (this.inputSet.containsKey("page")) {
				paraList.add(new BasicNameValuePair("page", String.valueOf(this.page)));
			}

			if (this.inputSet.containsKey("pageSize")) {
				paraList.add(new BasicNameValuePair("pageSize", String.valueOf(this.pageSize)));
			}

			if (this.inputSet.containsKey("searchKey")) {
				paraList.add(new BasicNameValuePair("searchKey", String.valueOf(this.searchKey)));
			}

			
			return new UrlEncodedFormEntity(paraList, "utf-8");
		}

		@Override
		public String buildParams() {
			return null;
		}
	}

	public static class CookGetCookbookAllData extends ApiObject{
		@SerializedName("totalCount")
	    public int totalCount;	
		public int getTotalCount() {
			return totalCount;
		}
	
		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		@SerializedName("nodes")
	    public List<Common.CollectCook> nodes = new ArrayList<Common.CollectCook>();

		public List<Common.CollectCook> getNodes() {
			return nodes;
		}

		public void setNodes(List<Common.CollectCook> nodes) {
			this.nodes = nodes;
		}
	}
		
}
