/*
 * Maps the JSON reply of a registration call and builds the matching form request. Gson fills the
 * outer class from the reply's code, message and data keys through @SerializedName, and the nested
 * data class holds the payload. Input gathers request fields through its setters and turns them
 * into a UTF-8 URL-encoded body. Each setter records its field's name in inputSet, and buildEntity
 * writes only the recorded fields, so fields that were never set are left out of the body rather
 * than sent as null or 0. Call the setters first, then buildEntity; buildParams returns null.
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

public class UserRegister2 extends ApiObject{

	/**
	 * Start at 0 and an empty string, and keep those values unless a setter or the parsed reply
	 * replaces them.
	 */
	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";

	public void setCode(int _code)
	{
		this.code = _code;
	}
	public int getCode()
	{
		return this.code;
	}
	
	public void setMessage(String _message)
	{
		this.message = _message;
	}
	public String getMessage()
	{
		return this.message;
	}

	/**
	 * Stays null until the reply's data object is parsed or setRegister2Data is called, so check
	 * for null before reading it.
	 */
	@SerializedName("data")
	public UserRegister2Data  register2Data;
	public UserRegister2Data getRegister2Data() {
		return register2Data;
	}

	public void setRegister2Data(UserRegister2Data register2Data) {
		this.register2Data = register2Data;
	}

	/**
	 * Gson binds by field, not through getters, so the private int fields below are filled from
	 * the reply too. Any key missing from the reply leaves its field at 0.
	 */
	public static class UserRegister2Data extends ApiObject
	{
		@SerializedName("isInvitation")
		private  int isInvitation;
		@SerializedName("levelType")
		private  int levelType;
		@SerializedName("codeType")
		private  int codeType;
		@SerializedName("token")
		public String token;

		@SerializedName("role")
		public String role;

		/**
		 * Both lists start empty rather than null, so when the reply omits these keys callers can
		 * loop over them without a null check. The setters can still put null here.
		 */
		@SerializedName("tasteNodes")
		public List<Common.UserTaste> tasteNodes = new ArrayList<Common.UserTaste>();

		@SerializedName("craftNodes")
		public List<Common.UserCraft> craftNodes = new ArrayList<Common.UserCraft>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getRole() {
			return role;
		}

		public void setRole(String role) {
			this.role = role;
		}

		public List<Common.UserTaste> getTasteNodes() {
			return tasteNodes;
		}

		public void setTasteNodes(List<Common.UserTaste> tasteNodes) {
			this.tasteNodes = tasteNodes;
		}

		public List<Common.UserCraft> getCraftNodes() {
			return craftNodes;
		}

		public void setCraftNodes(List<Common.UserCraft> craftNodes) {
			this.craftNodes = craftNodes;
		}

		public int getIsInvitation() {
			return isInvitation;
		}

		public void setIsInvitation(int isInvitation) {
			this.isInvitation = isInvitation;
		}

		public int getLevelType() {
			return levelType;
		}

		public void setLevelType(int levelType) {
			this.levelType = levelType;
		}

		public int getCodeType() {
			return codeType;
		}

		public void setCodeType(int codeType) {
			this.codeType = codeType;
		}
	}

	public static class Input implements Common.HttpEntityBuilder{
		@SerializedName("mobile")
		public String mobile ;
		@SerializedName("password")
		public String password ;
		@SerializedName("verifyCode")
		public String verifyCode ;

		@SerializedName("isBind")
		public int isBind ;
		@SerializedName("appType")
		public String appType ;
		@SerializedName("appId")
		public String appId ;
		@SerializedName("openid")
		public String openid ;
		@SerializedName("unionid")
		public String unionid ;
		@SerializedName("appNickname")
		public String appNickname ;
		@SerializedName("appImage")
		public String appImage ;
		@SerializedName("isUserAppInfo")
		public int isUserAppInfo ;
		@SerializedName("versionNo")
		public String versionNo ;
		@SerializedName("hardwareInfor")
		public String hardwareInfor ;
		@SerializedName("equipmentModel")
		public String equipmentModel ;
		/**
		 * Keys are field names and the value is always 1; only whether a key is present matters.
		 * Setting a field twice keeps one key, so that field appears once in the body with its
		 * latest value.
		 */
		HashMap<String,Integer> inputSet = new HashMap<String,Integer>();

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
			// Each setter follows this pattern: store the value, then mark it as set. For example,
			// calling only setMobile and setPassword gives a body with just mobile and password.
			inputSet.put("mobile", 1);
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
			inputSet.put("password", 1);
		}

		public String getVerifyCode() {
			return verifyCode;
		}

		public void setVerifyCode(String verifyCode) {
			this.verifyCode = verifyCode;
			inputSet.put("verifyCode", 1);
		}

		public int getIsBind() {
			return isBind;
		}

		public void setIsBind(int isBind) {
			this.isBind = isBind;
			inputSet.put("isBind", 1);
		}

		public String getAppType() {
			return appType;
		}

		public void setAppType(String appType) {
			this.appType = appType;
			inputSet.put("appType", 1);
		}

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
			inputSet.put("appId", 1);
		}

		public String getOpenid() {
			return openid;
		}

		public void setOpenid(String openid) {
			this.openid = openid;
			inputSet.put("openid", 1);
		}

		public String getUnionid() {
			return unionid;
		}

		public void setUnionid(String unionid) {
			this.unionid = unionid;
			inputSet.put("unionid", 1);
		}

		public String getAppNickname() {
			return appNickname;
		}

		public void setAppNickname(String appNickname) {
			this.appNickname = appNickname;
			inputSet.put("appNickname", 1);
		}

		public String getAppImage() {
			return appImage;
		}

		public void setAppImage(String appImage) {
			this.appImage = appImage;
			inputSet.put("appImage", 1);
		}

		public int getIsUserAppInfo() {
			return isUserAppInfo;
		}

		public void setIsUserAppInfo(int isUserAppInfo) {
			this.isUserAppInfo = isUserAppInfo;
			inputSet.put("isUserAppInfo", 1);
		}

		public String getVersionNo() {
			return versionNo;
		}

		public void setVersionNo(String versionNo) {
			this.versionNo = versionNo;
			inputSet.put("versionNo", 1);
		}

		public String getHardwareInfor() {
			return hardwareInfor;
		}

		public void setHardwareInfor(String hardwareInfor) {
			this.hardwareInfor = hardwareInfor;
			inputSet.put("hardwareInfor", 1);
		}

		public String getEquipmentModel() {
			return equipmentModel;
		}

		public void setEquipmentModel(String equipmentModel) {
			this.equipmentModel = equipmentModel;
			inputSet.put("equipmentModel", 1);
		}

		/**
		 * The pairs come out in the fixed order of these checks, not in the order the setters were
		 * called. For example, setting openid before mobile still puts mobile first and openid,
		 * then unionid, last.
		 */
		@Override
		public HttpEntity buildEntity()throws UnsupportedEncodingException{
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if(inputSet.containsKey("mobile"))
				params.add(new BasicNameValuePair("mobile", String.valueOf(this.mobile)));
			if(inputSet.containsKey("password"))
				params.add(new BasicNameValuePair("password", String.valueOf(this.password)));
			if(inputSet.containsKey("verifyCode"))
				params.add(new BasicNameValuePair("verifyCode", String.valueOf(this.verifyCode)));
			// Int fields are sent as decimal text, so setIsBind(1) gives isBind=1.
			if(inputSet.containsKey("isBind"))
				params.add(new BasicNameValuePair("isBind", String.valueOf(this.isBind)));
			if(inputSet.containsKey("appType"))
				params.add(new BasicNameValuePair("appType", String.valueOf(this.appType)));
			if(inputSet.containsKey("appId"))
				params.add(new BasicNameValuePair("appId", String.valueOf(this.appId)));
			if(inputSet.containsKey("appNickname"))
				params.add(new BasicNameValuePair("appNickname", String.valueOf(this.appNickname)));
			if(inputSet.containsKey("appImage"))
				params.add(new BasicNameValuePair("appImage", String.valueOf(this.appImage)));
			if(inputSet.containsKey("isUserAppInfo"))
				params.add(new BasicNameValuePair("isUserAppInfo", String.valueOf(this.isUserAppInfo)));
			if(inputSet.containsKey("versionNo"))
				params.add(new BasicNameValuePair("versionNo", String.valueOf(this.versionNo)));
			if(inputSet.containsKey("hardwareInfor"))
				params.add(new BasicNameValuePair("hardwareInfor", String.valueOf(this.hardwareInfor)));
			if(inputSet.containsKey("equipmentModel"))
				params.add(new BasicNameValuePair("equipmentModel", String.valueOf(this.equipmentModel)));
			if(inputSet.containsKey("openid"))
				params.add(new BasicNameValuePair("openid", String.valueOf(this.openid)));
			if(inputSet.containsKey("unionid"))
				params.add(new BasicNameValuePair("unionid", String.valueOf(this.unionid)));
			// The names and values are percent-encoded as UTF-8. If no setter was called the list
			// is empty and so is the body. The UnsupportedEncodingException in the signature is
			// declared by this constructor.
			return new UrlEncodedFormEntity(params, "utf-8");

		}

		/**
		 * Returns null, so this builder supplies its request only through buildEntity.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}
}
