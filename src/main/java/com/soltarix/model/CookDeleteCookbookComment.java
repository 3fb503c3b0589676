/*
 * Holds both halves of one form-posted call. Input collects token, cookbookId and
 * cookbookCommentId, and buildEntity turns them into a UTF-8 url-encoded body. The outer class
 * receives the reply's code, message and data keys, where data wraps a single integer result. Each
 * Input setter stores its value and also records its key in inputSet. buildEntity consults only
 * that set, so a value is sent only if its setter ran before buildEntity.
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

public class CookDeleteCookbookComment extends ApiObject {
	@SerializedName("data")
	public CookDeleteCookbookCommentData data;
	@SerializedName("code")
	public int code =0;
	@SerializedName("message") 
	public String message="";
	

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
    
	public CookDeleteCookbookCommentData getData() {
		return data;
	}

	public void setData(CookDeleteCookbookCommentData data) {
		this.data = data;
	}



	public static class CookDeleteCookbookCommentData extends ApiObject
	{
		@SerializedName("result")
		public int result;

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}
	}

	public static class Input
	implements Common.HttpEntityBuilder
	{
		@SerializedName("token")
		public String token;
		@SerializedName("cookbookId")
		public int cookbookId;
		@SerializedName("cookbookCommentId")
		public int cookbookCommentId;

		/**
		 * Holds a key for each field set through its setter. The stored value is always 1; only
		 * whether the key is present matters. Assigning the public fields directly skips this map,
		 * so such values are left out of the body.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			this.inputSet.put("token", Integer.valueOf(1));
		}

		public int getCookbookId() {
			return cookbookId;
		}

		public void setCookbookId(int cookbookId) {
			this.cookbookId = cookbookId;
			this.inputSet.put("cookbookId", Integer.valueOf(1));
		}

		public int getCookbookCommentId() {
			return cookbookCommentId;
		}

		public void setCookbookCommentId(int cookbookCommentId) {
			this.cookbookCommentId = cookbookCommentId;
			this.inputSet.put("cookbookCommentId", Integer.valueOf(1));
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// Pairs go in the fixed order token, cookbookId, cookbookCommentId, whatever order the
			// setters ran in. Calling only setCookbookId(7) yields the body cookbookId=7, and
			// calling no setter yields an empty body.
			List<BasicNameValuePair> paraList = new LinkedList<BasicNameValuePair>();

			if (this.inputSet.containsKey("token")) {
				// String.valueOf turns a token set to null into the text null, and that text is
				// sent.
				paraList.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			}
			if (this.inputSet.containsKey("cookbookId")) {
				paraList.add(new BasicNameValuePair("cookbookId", String.valueOf(this.cookbookId)));
			}
			if (this.inputSet.containsKey("cookbookCommentId")) {
				paraList.add(new BasicNameValuePair("cookbookCommentId", String.valueOf(this.cookbookCommentId)));
			}

			return new UrlEncodedFormEntity(paraList, "utf-8");
		}

		@Override
		public String buildParams() {
			return null;
		}
	}
}
