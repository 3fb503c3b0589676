/*
 * Models another paged request over the same Common.CoohBook list and its reply. Input holds page,
 * pageSize, isCollection and token privately, and every setter marks its key in inputSet.
 * buildEntity emits only the marked keys, in a fixed order, as a UTF-8 url-encoded form. The reply
 * class carries code, message and a data object that exists from construction. That data object
 * holds totalCount and the nodes list, both reachable only through their accessors.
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

public class CookGetCookBooking extends ApiObject {
	@SerializedName("code")
    public int code=0;
	
	 @SerializedName("message")
     public String message="";
     
     @SerializedName("data")
     public CookGetCookBookData data=new CookGetCookBookData();

	 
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
     
     public void setData(CookGetCookBookData _data){
         this.data = _data;
      }
      
     public CookGetCookBookData  getData() {
          return this.data;
      }

 	public static class Input
	implements Common.HttpEntityBuilder
	{
 		@SerializedName("page")
        private int page;
		@SerializedName("pageSize")
        private int pageSize;

		@SerializedName("isCollection")
        private int isCollection;
		@SerializedName("token")
        private  String token;

		/**
		 * Tracks which setters ran. A key is never removed, so once a parameter is set it is sent
		 * on every later buildEntity call from this Input.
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

		public int getIsCollection() {
			return isCollection;
		}

		/**
		 * Stores the type argument under isCollection; no range is enforced, so any int is sent
		 * as-is in decimal.
		 */
		public void setIsCollection(int type) {
			this.isCollection = type;
			this.inputSet.put("isCollection", Integer.valueOf(1));
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			this.inputSet.put("token", Integer.valueOf(1));
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// The order is fixed at page, pageSize, isCollection, token. For example, setToken(t)
			// followed by setPage(1) still gives page=1 before the token pair.
			List<BasicNameValuePair> paraList = new LinkedList<BasicNameValuePair>();

			if (this.inputSet.containsKey("page")) {
				paraList.add(new BasicNameValuePair("page", String.valueOf(this.page)));
			}

			if (this.inputSet.containsKey("pageSize")) {
				paraList.add(new BasicNameValuePair("pageSize", String.valueOf(this.pageSize)));
			}

			if (this.inputSet.containsKey("isCollection")) {
				paraList.add(new BasicNameValuePair("isCollection", String.valueOf(this.isCollection)));
			}

			if (this.inputSet.containsKey("token")) {
				paraList.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			}
			return new UrlEncodedFormEntity(paraList, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null; parameters travel only in the entity that buildEntity produces.
			return null;
		}
	}
     
	public static class CookGetCookBookData extends ApiObject{
		@SerializedName("totalCount")
	    private int totalCount;	
		public int getTotalCount() {
			return totalCount;
		}
	
		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		@SerializedName("nodes")
	    private List<Common.CoohBook> nodes = new ArrayList<Common.CoohBook>();

		public List<Common.CoohBook> getNodes() {
			return nodes;
		}

		public void setNodes(List<Common.CoohBook> nodes) {
			this.nodes = nodes;
		}
	}
}
