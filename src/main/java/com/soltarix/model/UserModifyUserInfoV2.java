/*
 * Holds the reply of an extended profile update and the form input for it. The input adds
 * signature, profession, birthday, hometown, domicile and email to the basic profile fields. Gson
 * maps the "data" key onto data, which stays null when that key is absent. Each Input setter
 * stores its value and marks the field name in inputSet. buildEntity then walks the twelve fields
 * in a fixed order and adds a form pair only for the marked ones, encoding the list as UTF-8.
 * Fields never set are left out of the body, including int fields still at their default 0.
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

public class UserModifyUserInfoV2 extends ApiObject {

	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	@SerializedName("data")
	public UserModifyUserInfoV2Data data;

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

	public UserModifyUserInfoV2Data getData() {
		return data;
	}

	public void setData(UserModifyUserInfoV2Data data) {
		this.data = data;
	}

	public static class UserModifyUserInfoV2Data extends ApiObject {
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
		@SerializedName("sex")
		public int sex;
		@SerializedName("signature")
		public String signature;

		/**
		 * The fields from here on are private, so outside callers can change them only through the
		 * setters, which always mark inputSet; Gson can still reach them by reflection. The public
		 * fields above can be assigned directly, which skips the marking, so values assigned that
		 * way are not sent.
		 */
		@SerializedName("professionId")
		private int professionId;
		@SerializedName("birthday")
		private String birthday;
		@SerializedName("hometownProvince")
		private int hometownProvince;
		@SerializedName("hometownCity")
		private int hometownCity;
		@SerializedName("domicileProvince")
		private int domicileProvince;
		@SerializedName("domicileCity")
		private int domicileCity;
		@SerializedName("email")
		private String email;

		/**
		 * Holds the names of fields whose setters ran. The stored 1 is never read; only
		 * containsKey matters.
		 */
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

		public String getSignature() {
			return signature;
		}

		public void setSignature(String signature) {
			this.signature = signature;
			inputSet.put("signature", 1);
		}

		public int getProfessionId() {
			return professionId;
		}

		public void setProfessionId(int professionId) {
			this.professionId = professionId;
			inputSet.put("professionId", 1);
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
			inputSet.put("birthday", 1);
		}

		public int getHometownProvince() {
			return hometownProvince;
		}

		public void setHometownProvince(int hometownProvince) {
			this.hometownProvince = hometownProvince;
			inputSet.put("hometownProvince", 1);
		}

		public int getHometownCity() {
			return hometownCity;
		}

		public void setHometownCity(int hometownCity) {
			this.hometownCity = hometownCity;
			inputSet.put("hometownCity", 1);
		}

		public int getDomicileProvince() {
			return domicileProvince;
		}

		public void setDomicileProvince(int domicileProvince) {
			this.domicileProvince = domicileProvince;
			inputSet.put("domicileProvince", 1);
		}

		public int getDomicileCity() {
			return domicileCity;
		}

		public void setDomicileCity(int domicileCity) {
			this.domicileCity = domicileCity;
			inputSet.put("domicileCity", 1);
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
			inputSet.put("email", 1);
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			// The order of the pairs follows these checks, not the order in which the setters ran.
			// For example, calling setEmail and then setToken still puts token first.
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(token)));

			if (inputSet.containsKey("imagePath"))
				params.add(new BasicNameValuePair("imagePath", String.valueOf(imagePath)));

			if (inputSet.containsKey("nickName"))
				params.add(new BasicNameValuePair("nickName", String.valueOf(nickName)));

			if (inputSet.containsKey("sex"))
				params.add(new BasicNameValuePair("sex", String.valueOf(sex)));

			if (inputSet.containsKey("signature"))
				params.add(new BasicNameValuePair("signature", String.valueOf(signature)));

			// The int fields are sent as decimal text. A province, city or profession id set to 0
			// is sent as 0, whereas one never set is not sent at all.
			if (inputSet.containsKey("professionId"))
				params.add(new BasicNameValuePair("professionId", String.valueOf(professionId)));

			// birthday is passed through exactly as given; no format is checked here.
			if (inputSet.containsKey("birthday"))
				params.add(new BasicNameValuePair("birthday", String.valueOf(birthday)));

			if (inputSet.containsKey("hometownProvince"))
				params.add(new BasicNameValuePair("hometownProvince", String.valueOf(hometownProvince)));

			if (inputSet.containsKey("hometownCity"))
				params.add(new BasicNameValuePair("hometownCity", String.valueOf(hometownCity)));

			if (inputSet.containsKey("domicileProvince"))
				params.add(new BasicNameValuePair("domicileProvince", String.valueOf(domicileProvince)));

			if (inputSet.containsKey("domicileCity"))
				params.add(new BasicNameValuePair("domicileCity", String.valueOf(domicileCity)));

			if (inputSet.containsKey("email"))
				params.add(new BasicNameValuePair("email", String.valueOf(email)));

			// UrlEncodedFormEntity percent-encodes each value in UTF-8, so a signature containing
			// & arrives as %26 and cannot split into another field.
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null in place of a parameter string. These values are encoded only by
			// buildEntity.
			return null;
		}
	}

}
