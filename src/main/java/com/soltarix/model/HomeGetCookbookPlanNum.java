/*
 * Maps a JSON reply holding a single count, cookbookPlanNum, inside data, and builds the request's
 * form body, which carries only a token once setToken has been called.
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

public class HomeGetCookbookPlanNum extends ApiObject{
	/*
	>>>>
	 {
    		"code": 0,
    		"message": "string",
    		"data": {
        		"cookbookPlanNum":0
    		}
		}

	cookbookPlanNum         预约的菜谱数据量
	 */

	@SerializedName("code")
	public int code = 0;

	public void setCode(int _code) {
		code = _code;
	}

	public int getCode() {
		return code;
	}

	@SerializedName("message")
	public String message = "";

	public void setMessage(String _message) {
		message = _message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * No initial value, so getData returns null when the reply has no data key.
	 */
	@SerializedName("data")
	public HomeGetCookbookPlanNumData data;

	public HomeGetCookbookPlanNumData getData() {
		return data;
	}

	public void setData(HomeGetCookbookPlanNumData data) {
		this.data = data;
	}

	public static class HomeGetCookbookPlanNumData extends ApiObject {

		/**
		 * Stays 0 when the key is missing, so a missing count and a count of 0 read the same.
		 */
		@SerializedName("cookbookPlanNum")
		private int cookbookPlanNum;
		public int getCookbookPlanNum() {
			return cookbookPlanNum;
		}

		public void setCookbookPlanNum(int cookbookPlanNum) {
			this.cookbookPlanNum = cookbookPlanNum;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {
		//验证密匙
		@SerializedName("token")
		private String token;


		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			this.inputSet.put("token", 1);
		}

		HashMap<String, Integer> inputSet = new HashMap<>();

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			// setToken("t1") gives the body token=t1; a null token is written as the text null,
			// and without the setter the body is empty.
			if (this.inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null; the token travels only in the entity.
			return null;
		}
	}
}
