/*
 * Maps the JSON reply of a cooking-curve request for one cookbook and builds that request's form
 * body. The reply holds code, message and a data object with a list of Common.CookCurve nodes, a
 * commonPoint string and a hotpot int. Input sends cookbookId and token as a UTF-8 url-encoded
 * form, each only after its setter has been called.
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

public class HomeGetCookCurve extends ApiObject {
	/*
	>>>>
	输入
	cookbookId (int)             菜谱ID
	token      (String)          验证字符串
     {"cookbookId": 0, "token": "string"}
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
	 * No initial value, so getCookCurveData returns null when the reply has no data key; nodes
	 * inside it starts as an empty list instead.
	 */
	@SerializedName("data")
	public HomeGetCookCurveData cookCurveData;

	public HomeGetCookCurveData getCookCurveData() {
		return cookCurveData;
	}

	public void setCookCurveData(HomeGetCookCurveData cookCurveData) {
		this.cookCurveData = cookCurveData;
	}

	public static class HomeGetCookCurveData extends ApiObject {
		/*
		 * {
		    "nodes":[],
		    "commonPoint":"string",
		    "hotpot":1
        	}
		 */
		@SerializedName("nodes")
		public ArrayList<Common.CookCurve> nodes = new ArrayList<Common.CookCurve>();

		public ArrayList<Common.CookCurve> getNodes() {
			return nodes;
		}

		public void setNodes(ArrayList<Common.CookCurve> nodes) {
			this.nodes = nodes;
		}

		/**
		 * commonPoint stays null and hotpot stays 0 when their keys are missing.
		 */
		@SerializedName("commonPoint")
		public String commonPoint;

		public String getCommonPoint() {
			return commonPoint;
		}

		public void setCommonPoint(String commonPoint) {
			this.commonPoint = commonPoint;
		}

		@SerializedName("hotpot")
		public int hotpot;

		public int getHotpot() {
			return hotpot;
		}

		public void setHotpot(int hotpot) {
			this.hotpot = hotpot;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {
		//菜谱ID
		@SerializedName("cookbookId")
		public int cookbookId;

		public int getCookbookId() {
			return cookbookId;
		}

		/**
		 * The map stores the constant 1 as a presence marker rather than the value, so
		 * setCookbookId(0) still sends cookbookId=0.
		 */
		public void setCookbookId(int cookbookId) {
			this.cookbookId = cookbookId;
			this.inputSet.put("cookbookId", 1);
		}

		//验证密匙
		@SerializedName("token")
		public String token;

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

			if (this.inputSet.containsKey("cookbookId")) {
				params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
			}
			if (this.inputSet.containsKey("token")) {
				// String.valueOf turns a null token into the text null, so setToken(null) sends
				// token=null rather than leaving the key out.
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}
			// Pairs follow a fixed order: setToken("abc") then setCookbookId(5) yields
			// cookbookId=5&token=abc.
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			return null;
		}
	}
}
