/*
 * Builds a UTF-8 URL-encoded form body carrying a uid, and holds the JSON reply with two cookbook
 * counts. Input records in inputSet which setters ran, and buildEntity sends only those, so uid is
 * left out unless setUid was called first. The outer and nested classes map the reply's code,
 * message and data keys through their SerializedName annotations.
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

/*
 * 根据uid获取Cookbook的数量
 */
public class UsergetCookbookCountByUid extends ApiObject {
	/** 接口参数设置  **/
	public static class Input implements Common.HttpEntityBuilder{
		@SerializedName("uid")
		private int uid;

		/**
		 * Only key presence is read and the stored value is always 1, so setUid(0) still sends
		 * uid=0.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public int getUid() {
	        return uid;
	    }

	    public void setUid(int uid) {
	        this.uid = uid;
			inputSet.put("uid", 1);
	    }


		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if ( inputSet.containsKey("uid")) {
				params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
			}

			// With uid unset the list is empty and the result is an empty form body.
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null; the uid travels only in the form body from buildEntity.
			return null;
		}
		
	}
	/** 接口返回参数定义  **/
	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	/**
	 * Stays null when the reply has no data key, so check it before reading the counts.
	 */
	@SerializedName("data")
	public UsergetCookbookCountByUidData data;

	public void setCode(int _code){
		this.code = _code;
	}
	
	public int getCode(){
		return this.code;
	}

	public void setMessage(String _message){
		this.message = _message;
	}
	
	public String getMessage(){
		return this.message;
	}
	
	public UsergetCookbookCountByUidData getData() {
        return data;
    }

    public void setData(UsergetCookbookCountByUidData data) {
        this.data = data;
    }


	/** 自定义对象类型  **/
	public static class UsergetCookbookCountByUidData extends ApiObject {
		/**
		 * Both counts stay 0 when their keys are absent from the reply.
		 */
		@SerializedName("intelligenceCookbookNum")
		private int intelligenceCookbookNum;

		@SerializedName("ordinaryCookbookNum")
		private int ordinaryCookbookNum;

		public int getIntelligenceCookbookNum() {
            return intelligenceCookbookNum;
        }

        public void setIntelligenceCookbookNum(int intelligenceCookbookNum) {
            this.intelligenceCookbookNum = intelligenceCookbookNum;
        }

        public int getOrdinaryCookbookNum() {
            return ordinaryCookbookNum;
        }

        public void setOrdinaryCookbookNum(int ordinaryCookbookNum) {
            this.ordinaryCookbookNum = ordinaryCookbookNum;
        }
	}

}
