/*
 * Carries the reply of a profile update and the form input that sends the changed profile fields.
 * Only fields whose setters ran are posted, so one Input can send a partial update, such as just a
 * new nick name. buildEntity checks inputSet in a fixed order (token, imagePath, nickName, sex)
 * and encodes the result as a UTF-8 form body.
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

public class UserModifyUserInfo extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public UserModifyUserInfoData modifyUserInfoData;
	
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

	
	
	public UserModifyUserInfoData getModifyUserInfoData() {
		return modifyUserInfoData;
	}

	public void setModifyUserInfoData(UserModifyUserInfoData modifyUserInfoData) {
		this.modifyUserInfoData = modifyUserInfoData;
	}



	public static class UserModifyUserInfoData extends ApiObject {
		@SerializedName("verifyResult")
		public int verifyResult;
		public int getVerifyResult() {
			return verifyResult;
		}
		public void setVerifyResult(int verifyResult) {
			this.verifyResult = verifyResult;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("token")
		public String token;
		@SerializedName("imagePath")
		public String imagePath;
		@SerializedName("nickName")
		public String nickName;
		/**
		 * sex is an int and defaults to 0. Without setSex that 0 is not sent, which keeps an unset
		 * sex apart from an explicit 0.
		 */
		@SerializedName("sex")
		public int sex;
		
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>(); 
		
		
		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public String getImagePath() {
			return imagePath;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
			inputSet.put("imagePath", 1);
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
			inputSet.put("nickName", 1);
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
			inputSet.put("sex", 1);
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			
			// Any String field set to null is sent as the text "null" by String.valueOf.
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			
			if (inputSet.containsKey("imagePath"))
				params.add(new BasicNameValuePair("imagePath", String.valueOf(imagePath)));

			if (inputSet.containsKey("nickName"))
				params.add(new BasicNameValuePair("nickName", String.valueOf(nickName)));

			// String.valueOf on the int gives its decimal text, so sex 2 becomes the pair sex=2.
			if (inputSet.containsKey("sex"))
				params.add(new BasicNameValuePair("sex", String.valueOf(sex)));
			
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null in place of a parameter string. Within this class, values are encoded
			// only by buildEntity.
			return null;
		}
	}

}
