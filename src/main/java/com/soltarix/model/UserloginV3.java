/*
 * Sends credential, device and app identifier fields as a UTF-8 URL-encoded form body, and holds
 * the JSON reply with the user's profile. Each Input setter stores a value and records its name in
 * inputSet. buildEntity then emits only the recorded names, in a fixed order: mobile, password,
 * versionNo, hardwareInfor, equipmentModel, appType, appId, openid, unionid. The reply maps code,
 * message and a nested data object carrying tokens, identity numbers, a BirdSpecial list and a
 * login count.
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
 * 登陆后，返回用户信息。
 */
public class UserloginV3 extends ApiObject {
	/** 接口参数设置  **/
	public static class Input implements Common.HttpEntityBuilder{
		/**
		 * These fields are public and can be assigned directly, but only the setters add a name to
		 * inputSet, so a directly assigned value is never sent.
		 */
		@SerializedName("mobile")
		public String mobile;

		@SerializedName("password")
		public String password;

		@SerializedName("versionNo")
		public String versionNo;
		
		@SerializedName("hardwareInfor")
		public String hardwareInfor;
		
		@SerializedName("equipmentModel")
		public String equipmentModel;

		@SerializedName("appType")
		public int appType;
		
		@SerializedName("appId")
		public String appId;
		
		@SerializedName("openid")
		public String openid;
		
		@SerializedName("unionid")
		public String unionid;

		/**
		 * Presence map for the form body: values are always 1, no setter removes a key, and
		 * calling a setter again only replaces the stored value.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getMobile() {
	        return mobile;
	    }

	    public void setMobile(String mobile) {
	        this.mobile = mobile;
			inputSet.put("mobile", 1);
	    }

		public String getPassword() {
	        return password;
	    }

	    public void setPassword(String password) {
	        // The password is placed in the body as given; nothing here hashes or masks it.
	        this.password = password;
			inputSet.put("password", 1);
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

		public int getAppType() {
	        return appType;
	    }

	    /**
	     * appType is an int, so its default 0 is not sent unless this setter runs; setAppType(0)
	     * does send "0".
	     */
	    public void setAppType(int appType) {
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


		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// LinkedList keeps insertion order, so parameters appear in the order of these checks,
			// not the order the setters were called; calling setPassword and then setMobile still
			// puts mobile first.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if ( inputSet.containsKey("mobile")) {
				// String.valueOf turns a null String into the text "null", so setMobile(null)
				// sends mobile=null instead of omitting it.
				params.add(new BasicNameValuePair("mobile", String.valueOf(mobile)));
			}

			if ( inputSet.containsKey("password")) {
				params.add(new BasicNameValuePair("password", String.valueOf(password)));
			}

			if ( inputSet.containsKey("versionNo")) {
				params.add(new BasicNameValuePair("versionNo", String.valueOf(versionNo)));
			}
			
			if ( inputSet.containsKey("hardwareInfor")) {
				params.add(new BasicNameValuePair("hardwareInfor", String.valueOf(hardwareInfor)));
			}
			
			if ( inputSet.containsKey("equipmentModel")) {
				params.add(new BasicNameValuePair("equipmentModel", String.valueOf(equipmentModel)));
			}

			if ( inputSet.containsKey("appType")) {
				params.add(new BasicNameValuePair("appType", String.valueOf(appType)));
			}
			
			if ( inputSet.containsKey("appId")) {
				params.add(new BasicNameValuePair("appId", String.valueOf(appId)));
			}
			
			if ( inputSet.containsKey("openid")) {
				params.add(new BasicNameValuePair("openid", String.valueOf(openid)));
			}
			
			if ( inputSet.containsKey("unionid")) {
				params.add(new BasicNameValuePair("unionid", String.valueOf(unionid)));
			}

			// If no setter was called the body is empty; an unsupported charset name would raise
			// UnsupportedEncodingException.
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null; these parameters travel only in the form body.
			return null;
		}
		
	}
	/** 接口返回参数定义  **/
	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	/**
	 * data is null when the reply has no data key; code and message keep 0 and the empty string
	 * when theirs are missing.
	 */
	@SerializedName("data")
	public UserloginV3Data data;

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
	
	public UserloginV3Data getData() {
        return data;
    }

    public void setData(UserloginV3Data data) {
        this.data = data;
    }


	/** 自定义对象类型  **/
	public static class UserloginV3Data extends ApiObject {
		@SerializedName("nickName")
		public String nickName;

		@SerializedName("token")
		public String token;

		@SerializedName("image")
		public String image;

		/**
		 * Read as a number; an absent key leaves 0, as it does for uid, levelType and loginNum.
		 */
		@SerializedName("isInvitation")
		public int isInvitation;

		@SerializedName("uid")
		public int uid;

		@SerializedName("levelType")
		public int levelType;
		
		@SerializedName("username")
		public String username;
		
		@SerializedName("rongToken")
		public String rongToken;
		
		/**
		 * Filled from a JSON array; it stays null when the key is absent, and an empty array gives
		 * an empty list.
		 */
		@SerializedName("birdSpecial")
        public List<Common.BirdSpecial> birdSpecial;
		
		@SerializedName("unionid")
        public String unionid;
		
		@SerializedName("shopUrl")
        public String shopUrl;
		
		@SerializedName("loginNum")
        public int loginNum;

		public String getNickName() {
	        return nickName;
	    }

	    public void setNickName(String nickName) {
	        this.nickName = nickName;
	    }

		public String getToken() {
	        return token;
	    }

	    public void setToken(String token) {
	        this.token = token;
	    }

		public String getImage() {
	        return image;
	    }

	    public void setImage(String image) {
	        this.image = image;
	    }

		public int getIsInvitation() {
	        return isInvitation;
	    }

	    public void setIsInvitation(int isInvitation) {
	        this.isInvitation = isInvitation;
	    }

		public int getUid() {
	        return uid;
	    }

	    public void setUid(int uid) {
	        this.uid = uid;
	    }

		public int getLevelType() {
	        return levelType;
	    }

	    public void setLevelType(int levelType) {
	        this.levelType = levelType;
	    }
	    
	    public String getUsername() {
	        return username;
	    }

	    public void setUsername(String username) {
	    	this.username = username;
	    }
	    
	    public String getRongToken() {
	        return rongToken;
	    }

	    public void setRongToken(String rongToken) {
	    	this.rongToken = rongToken;
	    }
	    
	    /**
	     * Returns the stored list itself, so changes made through it alter this object.
	     */
	    public List<Common.BirdSpecial> getBirdSpecial() {
	        return birdSpecial;
	    }

	    public void setBirdSpecial(List<Common.BirdSpecial> birdSpecial) {
	        this.birdSpecial = birdSpecial;
	    }
	    
	    public String getUnionid() {
	        return unionid;
	    }

	    public void setUnionid(String unionid) {
	        this.unionid = unionid;
	    }
	 
	    public String getShopUrl() {
	        return shopUrl;
	    }
	 
	    public void setShopUrl(String shopUrl) {
	        this.shopUrl = shopUrl;
	    }
	    
	    public int getLoginNum() {
	        return loginNum;
	    }

	    public void setLoginNum(int loginNum) {
	        this.loginNum = loginNum;
	    }
	}
}
