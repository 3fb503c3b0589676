/*
 * Maps the JSON reply of a paged cookbook-list request and builds that request's form body. Gson
 * fills the outer object's code, message and data by their @SerializedName keys, and data in turn
 * holds a list of Common.FoodBook entries and a totalCount. Input is filled through its setters,
 * each of which also records its key in inputSet. buildEntity then turns only the recorded keys it
 * checks into a UTF-8 url-encoded form body, so the setters must run before buildEntity.
 */
package com.soltarix.model;

import android.util.Log;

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

public class HomeGetCookBook extends ApiObject {
	/*
	 * 没被赋值的情况下值为0
	 * >>>>>
	 {
	    "code": 0,
	    "message": "string",
	    "data": {
	        "nodes": [
	            {
	                "cookbookId": 0,
	                "icon": "string",
	                "image": "string",
	                "title": "string",
	                "cookTime": "string",
	                "userImage": "string",
	                "userName": "string",
	                "favorites": true,
	                "nickName":"string",
					"isDaren":1,                 //1达人0普通
					"isOfficial":1               //0官方1普通
	            }
	        ],
	        "totalCount": 0
	    }
	}*/

	@SerializedName("code")
	public int code = 0;

	public void setCode(int _code) {
		code = _code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * code and message start at 0 and an empty string, so a reply that omits either key leaves
	 * those values in place.
	 */
	@SerializedName("message")
	public String message = "";

	public void setMessage(String _message) {
		message = _message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Has no initial value, so getCookBookData returns null when the reply carries no data key.
	 */
	@SerializedName("data")
	public HomeGetCookBookData cookBookData;

	public HomeGetCookBookData getCookBookData() {
		return cookBookData;
	}

	public void setCookBookData(HomeGetCookBookData cookBookData) {
		this.cookBookData = cookBookData;
	}

	public static class HomeGetCookBookData extends ApiObject {
		/**
		 * Starts as an empty list, so a data object without a nodes key gives an empty list rather
		 * than null; totalCount likewise stays 0 when absent.
		 */
		@SerializedName("nodes")
		public ArrayList<Common.FoodBook> nodes = new ArrayList<>();

		public ArrayList<Common.FoodBook> getNodes() {
			return nodes;
		}

		public void setNodes(ArrayList<Common.FoodBook> nodes) {
			this.nodes = nodes;
		}

		@SerializedName("totalCount")
		public int totalCount;

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

	}

	//输入
	public static class Input implements Common.HttpEntityBuilder {
		/*
		 * cookbookTypeId      	     菜谱类型id，耗材类型id，鱼菜类型id	 int
		 * tasteId                   口味id  									 string
		 * craftId                   工艺id 									 string
		 * ingredientId              材料id                                     int
		 * isRecommend               是否精选                                    int 0 1
		 * page                      页号                                       int
		 * pageSize                  行数                                       int
		 */
		//页面
		@SerializedName("page")
		public int page;

		public int getPage() {
			return page;
		}

		/**
		 * Each setter writes the field and also puts its key into inputSet; buildEntity tests only
		 * whether the key is there and then reads the field, so the value stored in the map is not
		 * what gets sent.
		 */
		public void setPage(int page) {
			this.page = page;
			this.inputSet.put("page", page);
		}

		//行数
		@SerializedName("pageSize")
		public int pageSize;

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
			this.inputSet.put("pageSize", pageSize);
		}

		//菜谱类型id，耗材类型id，鱼菜类型id
		@SerializedName("cookbookTypeId")
		public int cookbookTypeId;

		public int getCookbookTypeId() {
			return cookbookTypeId;
		}

		public void setCookbookTypeId(int cookbookTypeId) {
			this.cookbookTypeId = cookbookTypeId;
			this.inputSet.put("cookbookTypeId", cookbookTypeId);
		}

		//口味id
		@SerializedName("tasteId")
		public String tasteId;

		public String getTasteId() {
			return tasteId;
		}

		public void setTasteId(String tasteId) {
			this.tasteId = tasteId;
			this.inputSet.put("tasteId", tasteId);
		}

		//工艺id
		@SerializedName("craftId")
		public String craftId;

		public String getCraftId() {
			return craftId;
		}

		public void setCraftId(String craftId) {
			this.craftId = craftId;
			this.inputSet.put("craftId", craftId);
		}

		//材料id
		@SerializedName("ingredientId")
		public int ingredientId;

		public int getIngredientId() {
			return ingredientId;
		}

		public void setIngredientId(int ingredientId) {
			this.ingredientId = ingredientId;
			this.inputSet.put("ingredientId", ingredientId);
		}

		//是否精选
		@SerializedName("isRecommend")
		public int isRecommend;

		public int getIsRecommend() {
			return isRecommend;
		}

		public void setIsRecommend(int isRecommend) {
			this.isRecommend = isRecommend;
			this.inputSet.put("isRecommend", isRecommend);
		}

		/**
		 * Package-private record of which setters have been called; a key appears only after its
		 * setter runs, and calling a setter twice just overwrites the entry.
		 */
		HashMap<String, Object> inputSet = new HashMap<>();

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			Log.e("dd", "buildEntity: 0");
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			// 只提交页号和是否精选
			if (this.inputSet.containsKey("page")) {
				// Of the six keys that can be recorded, only page and isRecommend are tested, so
				// pageSize, cookbookTypeId, tasteId, craftId and ingredientId never reach the
				// body. For example setIsRecommend(1), setPage(2), setPageSize(10) gives
				// page=2&isRecommend=1, with page first whatever order the setters ran in.
				params.add(new BasicNameValuePair("page", String.valueOf(page)));

			}
			if (this.inputSet.containsKey("isRecommend")) {
				params.add(new BasicNameValuePair("isRecommend", String.valueOf(isRecommend)));

			}
			Log.e("dd", "buildEntity: 1");
			// With neither key recorded, params is empty and the entity has an empty body; the
			// named charset is what the declared UnsupportedEncodingException covers.
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null, so this request's parameters exist only in the entity from
			// buildEntity.
			return null;
		}
	}
}
