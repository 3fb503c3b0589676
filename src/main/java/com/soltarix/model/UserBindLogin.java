/*
 * Carries the response and request form of a call taking up to nine optional values: a token, app
 * fields, two integer flags, an openid and a unionid. Gson fills code, message and bindLoginData
 * from the code, message and data keys. Each Input setter stores its value and marks its key in
 * inputSet. buildEntity then emits a form pair only for marked keys, in declaration order, encoded
 * as UTF-8. The @SerializedName annotations on Input do not feed buildEntity, whose keys are
 * string literals, so renaming a key means changing both places.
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

public class UserBindLogin extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	/**
	 * The data key lands here, but UserBindLoginData declares no fields, so this class gives no
	 * access to what the data object contains.
	 */
	@SerializedName("data")
	public UserBindLoginData bindLoginData;

	public void setCode(int _code) {
		this.code = _code;
	}

	public int getCode() {
		return this.code;
	}

	public void setMessage(String _message) {
		this.message = _message;
	}

	public String getMessage() {
		return this.message;
	}

	public UserBindLoginData getBindLoginData() {
		return this.bindLoginData;
	}

	public void setBindLoginData(UserBindLoginData bindLoginData) {
		this.bindLoginData = bindLoginData;
	}

	public static class Input implements Common.HttpEntityBuilder {
		@SerializedName("token")
		public String token;
		@SerializedName("appType")
		public int appType;
		@SerializedName("appId")
		public String appId;
		@SerializedName("appNickname")
		public String appNickname;
		@SerializedName("appImage")
		public String appImage;
		@SerializedName("isUserAppInfo")
		public int isUserAppInfo;
		@SerializedName("isReplace")
		public int isReplace;
		@SerializedName("openid")
		public String openid;
		@SerializedName("unionid")
		public String unionid;

		/**
		 * Holds the keys whose setters ran. appType, isUserAppInfo and isReplace are ints that
		 * default to 0; that 0 is not sent without their setters, so sending an explicit 0
		 * requires calling the setter.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return this.token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public int getAppType() {
			return this.appType;
		}

		public void setAppType(int appType) {
			this.appType = appType;
			inputSet.put("appType", 1);
		}

		public String getAppId() {
			return this.appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
			inputSet.put("appId", 1);
		}

		public String getAppNickname() {
			return this.appNickname;
		}

		public void setAppNickname(String appNickname) {
			this.appNickname = appNickname;
			inputSet.put("appNickname", 1);
		}

		public String getAppImage() {
			return this.appImage;
		}

		public void setAppImage(String appImage) {
			this.appImage = appImage;
			inputSet.put("appImage", 1);
		}

		public int getIsUserAppInfo() {
			return this.isUserAppInfo;
		}

		public void setIsUserAppInfo(int isUserAppInfo) {
			this.isUserAppInfo = isUserAppInfo;
			inputSet.put("isUserAppInfo", 1);
		}

		public int getIsReplace() {
			return this.isReplace;
		}

		public void setIsReplace(int isReplace) {
			this.isReplace = isReplace;
			inputSet.put("isReplace", 1);
		}

		public String getOpenid() {
			return this.openid;
		}

		public void setOpenid(String openid) {
			this.openid = openid;
			inputSet.put("openid", 1);
		}

		public String getUnionid() {
			return this.unionid;
		}

		public void setUnionid(String unionid) {
			this.unionid = unionid;
			inputSet.put("unionid", 1);
		}

		/**
		 * Each literal tested against inputSet must match the one put by the matching setter; a
		 * key spelled differently in the two places would be silently dropped from the form.
		 * Example: setToken("t"), setAppType(2), setIsReplace(1) give
		 * token=t&appType=2&isReplace=1. A String that was set to null, such as openid, is sent as
		 * the text null by String.valueOf.
		 */
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			if (inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String
						.valueOf(token)));
			}
			if (inputSet.containsKey("appType")) {
				params.add(new BasicNameValuePair("appType", String
						.valueOf(appType)));
			}
			if (inputSet.containsKey("appId")) {
				params.add(new BasicNameValuePair("appId", String
						.valueOf(appId)));
			}
			if (inputSet.containsKey("appNickname")) {
				params.add(new BasicNameValuePair("appNickname", String
						.valueOf(appNickname)));
			}
			if (inputSet.containsKey("appImage")) {
				params.add(new BasicNameValuePair("appImage", String
						.valueOf(appImage)));
			}
			if (inputSet.containsKey("isUserAppInfo")) {
				params.add(new BasicNameValuePair("isUserAppInfo", String
						.valueOf(isUserAppInfo)));
			}
			if (inputSet.containsKey("isReplace")) {
				params.add(new BasicNameValuePair("isReplace", String
						.valueOf(isReplace)));
			}
			if (inputSet.containsKey("openid")) {
				params.add(new BasicNameValuePair("openid", String
						.valueOf(openid)));
			}
			if (inputSet.containsKey("unionid")) {
				params.add(new BasicNameValuePair("unionid", String
						.valueOf(unionid)));
			}
			HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			return entity;
		}

		/**
		 * Returns null; values go through buildEntity.
		 */
		public String buildParams() {
			return null;
		}

	}

	public static class UserBindLoginData extends ApiObject {

	}

}
