/*
 * Maps the JSON reply of a paged information-list request and builds that request's form body. The
 * reply's data object holds a list of Common.FreshMan nodes and a totalCount. Input's three
 * setters each record their key in inputSet, and buildEntity sends every recorded one as a UTF-8
 * url-encoded form.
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

public class HomeGetCookSkill extends ApiObject{
	/*
	* page              页数
	* pageSize          行数
	* informationTypeId 资讯类型id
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
	 * No initial value, so getCookSkillData returns null when the reply has no data key.
	 */
	@SerializedName("data")
	public HomeGetCookSkillData cookSkillData;

	public HomeGetCookSkillData getCookSkillData() {
		return cookSkillData;
	}

	public void setCookSkillData(HomeGetCookSkillData cookSkillData) {
		this.cookSkillData = cookSkillData;
	}

	public static class HomeGetCookSkillData extends ApiObject {
		/**
		 * nodes starts as an empty list and totalCount as 0, so a data object missing either key
		 * still reads as empty.
		 */
		@SerializedName("nodes")
		public ArrayList<Common.FreshMan> nodes = new ArrayList<>();

		public ArrayList<Common.FreshMan> getNodes() {
			return nodes;
		}

		public void setNodes(ArrayList<Common.FreshMan> nodes) {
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
		 * page              页数
		 * pageSize          行数
		 * informationTypeId 资讯类型id
		 */

		//资讯类型id
		@SerializedName("informationTypeId")
		public int informationTypeId;

		public int getInformationTypeId() {
			return informationTypeId;
		}

		/**
		 * Stores the real value in inputSet, as the other setters here do, but buildEntity reads
		 * the field and uses the map only to test for the key.
		 */
		public void setInformationTypeId(int informationTypeId) {
			this.informationTypeId = informationTypeId;
			this.inputSet.put("informationTypeId", informationTypeId);
		}

		//页面
		@SerializedName("page")
		public int page;

		public int getPage() {
			return page;
		}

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

		HashMap<String, Object> inputSet = new HashMap<>();

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			Log.e("dd", "buildEntity: 0");
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			// All three keys are tested, in the fixed order page, pageSize, informationTypeId:
			// setInformationTypeId(3), setPage(1), setPageSize(20) gives
			// page=1&pageSize=20&informationTypeId=3, and an unset key is left out instead of sent
			// as 0.
			if (this.inputSet.containsKey("page")) {
				params.add(new BasicNameValuePair("page", String.valueOf(page)));

			}
			if (this.inputSet.containsKey("pageSize")) {
				params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));

			}
			if (this.inputSet.containsKey("informationTypeId")) {
				params.add(new BasicNameValuePair("informationTypeId", String.valueOf(informationTypeId)));

			}
			Log.e("dd", "buildEntity: 1");
			// With no setter called the form body is empty.
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null; all parameters travel in the entity.
			return null;
		}
	}
}
