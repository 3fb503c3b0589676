/*
 * Maps the JSON reply of a cookbook detail request and builds that request's form body. The
 * reply's data object carries the cookbook's text and image fields, several int flags and ids, and
 * five lists: tools, tagList, ingredientList, readStep and cookStep. Its fields are private, so
 * callers read them through the getters while Gson writes them directly by reflection. Input sends
 * cookbookId and token as a UTF-8 url-encoded form, each only after its setter has run.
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

public class HomeGetCookbookInfoV2 extends ApiObject{
	/*
	>>>>
	cookbookId			int
	token				string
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
	public HomeGetCookbookInfoV2Data data;

	public HomeGetCookbookInfoV2Data getData() {
		return data;
	}

	public void setData(HomeGetCookbookInfoV2Data data) {
		this.data = data;
	}

	public static class HomeGetCookbookInfoV2Data extends ApiObject {

		/*
		{
		    "cookbookId":0,
		    "image":"string",
		    "grade":1,
		    "name":"string",
		    "introduction":"string",
		    "cookingRecordId":1,
		    "time":"string",
		    "isOfficial":1,
		    "isDaren":1,
		    "type":1,
		    "taste":"string",
		    "craft":"string",
		    "linkUrl":"string",
		    "isCollection":1,
		    "uid":1,
		    "userImage":"string",
		    "nickName":"string",
		    "levelIcon":"string",
		    "ckVideo":"",
		    "tools":[
		        {
		            "name":"特INT",
		            "image":"string"
		        }
		    ],
		    "tagList":    [
		            {
		                "name":"原图",
		                "link":""
		            }
		        ],
		    "ingredientList":[],
		    "readStep":[
		        {
		            "sort":1,
		            "content":"string",
		            "image":"string"
		        }
		    ],
		    "cookStep":[
		        {
		            "sort":1,
		            "content":"string",
		            "image":"string"
		        }
		    ],
		    "tips":"string",
		    "isMe":1
		}*/


		@SerializedName("cookbookId")
		private int cookbookId;

		public int getCookbookId() {
			return cookbookId;
		}

		public void setCookbookId(int cookbookId) {
			this.cookbookId = cookbookId;
		}


		@SerializedName("image")
		private String image;

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}


		/**
		 * Like every int field in this class, grade has no initializer and stays 0 when its key is
		 * missing, so a missing key and an explicit 0 read the same.
		 */
		@SerializedName("grade")
		private int grade;

		public int getGrade() {
			return grade;
		}

		public void setGrade(int grade) {
			this.grade = grade;
		}


		/**
		 * Every String field in this class, name included, has no initializer and is null when its
		 * key is missing.
		 */
		@SerializedName("name")
		private String name;
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}



		@SerializedName("introduction")
		private String introduction;

		public String getIntroduction() {
			return introduction;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}




		@SerializedName("cookingRecordId")
		private int cookingRecordId;

		public int getCookingRecordId() {
			return cookingRecordId;
		}

		public void setCookingRecordId(int cookingRecordId) {
			this.cookingRecordId = cookingRecordId;
		}

		@SerializedName("time")
		private String time;

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		@SerializedName("isOfficial")
		private int isOfficial;

		public int getIsOfficial() {
			return isOfficial;
		}

		public void setIsOfficial(int isOfficial) {
			this.isOfficial = isOfficial;
		}

		@SerializedName("isDaren")
		private int isDaren;

		public int getIsDaren() {
			return isDaren;
		}

		public void setIsDaren(int isDaren) {
			this.isDaren = isDaren;
		}

		@SerializedName("taste")
		private String taste;

		public String getTaste() {
			return taste;
		}

		public void setTaste(String taste) {
			this.taste = taste;
		}

		@SerializedName("craft")
		private String craft;

		public String getCraft() {
			return craft;
		}

		public void setCraft(String craft) {
			this.craft = craft;
		}

		@SerializedName("linkUrl")
		private String linkUrl;

		public String getLinkUrl() {
			return linkUrl;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		@SerializedName("isCollection")
		private int isCollection;

		public int getIsCollection() {
			return isCollection;
		}

		public void setIsCollection(int isCollection) {
			this.isCollection = isCollection;
		}

		@SerializedName("uid")
		private int uid;

		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		@SerializedName("userImage")
		private String userImage;

		public String getUserImage() {
			return userImage;
		}

		public void setUserImage(String userImage) {
			this.userImage = userImage;
		}

		@SerializedName("nickName")
		private String nickName;

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		@SerializedName("levelIcon")
		private String levelIcon;

		public String getLevelIcon() {
			return levelIcon;
		}

		public void setLevelIcon(String levelIcon) {
			this.levelIcon = levelIcon;
		}

		/**
		 * Unlike the lists in HomeGetCookBook and HomeGetCookReady, none of the five lists here
		 * has an initializer, so getTools, getTagList, getIngredientList, getReadStep and
		 * getCookStep return null when their key is absent and an empty list only when the reply
		 * sends one.
		 */
		@SerializedName("tools")
		private List<Common.BookDetail> tools;

		public List<Common.BookDetail> getTools() {
			return tools;
		}

		public void setTools(List<Common.BookDetail> tools) {
			this.tools = tools;
		}

		@SerializedName("tagList")
		private List<Common.OpusTag> tagList;

		public List<Common.OpusTag> getTagList() {
			return tagList;
		}

		public void setTagList(List<Common.OpusTag> tagList) {
			this.tagList = tagList;
		}


		/**
		 * Shares its element type, Common.CookReadyFood, with ingredientNodes in HomeGetCookReady.
		 */
		@SerializedName("ingredientList")
		private List<Common.CookReadyFood> ingredientList;

		public List<Common.CookReadyFood> getIngredientList() {
			return ingredientList;
		}

		public void setIngredientList(List<Common.CookReadyFood> ingredientList) {
			this.ingredientList = ingredientList;
		}


		/**
		 * readStep and cookStep are read from separate keys but share Common.CookReadyStep, the
		 * element type of stepNodes in HomeGetCookReady.
		 */
		@SerializedName("readStep")
		private List<Common.CookReadyStep> readStep;

		public List<Common.CookReadyStep> getReadStep() {
			return readStep;
		}

		public void setReadStep(List<Common.CookReadyStep> readStep) {
			this.readStep = readStep;
		}


		@SerializedName("cookStep")
		private List<Common.CookReadyStep> cookStep;

		public List<Common.CookReadyStep> getCookStep() {
			return cookStep;
		}

		public void setCookStep(List<Common.CookReadyStep> cookStep) {
			this.cookStep = cookStep;
		}


		@SerializedName("tips")
		private String tips;

		public String getTips() {
			return tips;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}


		@SerializedName("isMe")
		private int isMe;

		public int getIsMe() {
			return isMe;
		}

		public void setIsMe(int isMe) {
			this.isMe = isMe;
		}
		@SerializedName("ckVideo")
		private String ckVideo;

		public String getCkVideo() {
			return ckVideo;
		}

		public void setCkVideo(String ckVideo) {
			this.ckVideo = ckVideo;
		}

		@SerializedName("type")
		private int type;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

	}

	/**
	 * Same two keys, marker map and output as HomeGetCookCurve.Input, so a form built here matches
	 * one built there for the same values.
	 */
	public static class Input implements Common.HttpEntityBuilder {
		/*
		 * cookbookId (int)             菜谱ID
		 * token      (String)          验证字符串
		 */
		//菜谱ID
		@SerializedName("cookbookId")
		public int cookbookId;

		public int getCookbookId() {
			return cookbookId;
		}

		/**
		 * Stores 1 as a presence marker, not the id; buildEntity sends the field, so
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

		/**
		 * setToken(null) still registers the key, and String.valueOf then writes the text null
		 * into the body.
		 */
		public void setToken(String token) {
			this.token = token;
			this.inputSet.put("token", 1);
		}

		HashMap<String, Integer> inputSet = new HashMap<>();

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			// Example: setCookbookId(7) and setToken("t") give cookbookId=7&token=t in that order,
			// while an Input with neither setter called gives an empty body.
			if (this.inputSet.containsKey("cookbookId")) {
				params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
			}
			if (this.inputSet.containsKey("token")) {
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null; both parameters travel only in the entity.
			return null;
		}
	}
}
