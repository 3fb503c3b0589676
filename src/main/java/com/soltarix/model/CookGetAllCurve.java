/*
 * Describes a filtered query for curves and its reply. Input gathers up to eight filters: token,
 * cookbookId, grade, isMe, friend, iShare and a dateStart/dateEnd pair. Each setter records its
 * key in inputSet, and buildEntity emits only those filters as a UTF-8 url-encoded form. The reply
 * keeps code, message and data. CookGetAllCurveData holds a list of Common.CookCurveLine nodes,
 * along with grade, the date range and flag values under the same keys as the request.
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

public class CookGetAllCurve extends ApiObject{
	@SerializedName("code")
    public int code=0;
	
	@SerializedName("message")
    public String message="";
    
    @SerializedName("data")
   
    public  CookGetAllCurveData data;
    
    public void setCode(int _code){
       this.code = _code;
    }
    
    public int getCode() {
        return this.code;
    }
   
    public void setMessage(String _message){
        this.message = _message;
    }
    
    public String getMessage() {
        return this.message;
    }
    
    public CookGetAllCurveData getData() {
		return data;
	}

	public void setData(CookGetAllCurveData data) {
		this.data = data;
	}

	
	public static class Input
	implements Common.HttpEntityBuilder
	{
		@SerializedName("token")
		public String token;
		@SerializedName("cookbookId")
		public int cookbookId;
		@SerializedName("grade")
		public String grade;
		@SerializedName("isMe")
		public int isMe;
		@SerializedName("friend")
		public int friend;
		@SerializedName("iShare")
		public int iShare;
		@SerializedName("dateStart")
		public String dateStart;
		@SerializedName("dateEnd")
		public String dateEnd;
		
		/**
		 * Records which filters were set. Calling a setter again overwrites the field while its
		 * key stays listed once, so each filter appears at most once in the body, carrying its
		 * latest value.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			this.inputSet.put("token", Integer.valueOf(1));
		}

		public int getCookbookId() {
			return cookbookId;
		}

		public void setCookbookId(int cookbookId) {
			this.cookbookId = cookbookId;
			this.inputSet.put("cookbookId", Integer.valueOf(1));
		}

		
		public String getGrade() {
			return grade;
		}

		/**
		 * grade and both dates are sent exactly as given, with no format check; a null passed here
		 * reaches the body as the text null through String.valueOf.
		 */
		public void setGrade(String grade) {
			this.grade = grade;
			this.inputSet.put("grade", Integer.valueOf(1));
		}

		public int getIsMe() {
			return isMe;
		}

		/**
		 * isMe, friend and iShare are plain ints with no range check, so any value passed is sent
		 * in decimal; for example, setFriend(1) adds friend=1.
		 */
		public void setIsMe(int isMe) {
			this.isMe = isMe;
			this.inputSet.put("isMe", Integer.valueOf(1));
		}

		public int getFriend() {
			return friend;
		}

		public void setFriend(int friend) {
			this.friend = friend;
			this.inputSet.put("friend", Integer.valueOf(1));
		}

		public int getiShare() {
			return iShare;
		}

		public void setiShare(int iShare) {
			this.iShare = iShare;
			this.inputSet.put("iShare", Integer.valueOf(1));
		}

		public String getDateStart() {
			return dateStart;
		}

		public void setDateStart(String dateStart) {
			this.dateStart = dateStart;
			this.inputSet.put("dateStart", Integer.valueOf(1));
		}

		public String getDateEnd() {
			return dateEnd;
		}

		public void setDateEnd(String dateEnd) {
			this.dateEnd = dateEnd;
			this.inputSet.put("dateEnd", Integer.valueOf(1));
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// Pairs follow the fixed order of the checks below, not the order of setter calls. For
			// example, calling setDateEnd and then setToken still puts token before dateEnd.
			List<BasicNameValuePair> paraList = new LinkedList<BasicNameValuePair>();

			if (this.inputSet.containsKey("token")) {
				paraList.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			}
			
			if (this.inputSet.containsKey("cookbookId")) {
				paraList.add(new BasicNameValuePair("cookbookId", String.valueOf(this.cookbookId)));
			}
			if (this.inputSet.containsKey("grade")) {
				paraList.add(new BasicNameValuePair("grade", String.valueOf(this.grade)));
			}

			
			if (this.inputSet.containsKey("isMe")) {
				paraList.add(new BasicNameValuePair("isMe", String.valueOf(this.isMe)));
			}			
			if (this.inputSet.containsKey("friend")) {
				paraList.add(new BasicNameValuePair("friend", String.valueOf(this.friend)));
			}
			
			if (this.inputSet.containsKey("iShare")) {
				paraList.add(new BasicNameValuePair("iShare", String.valueOf(this.iShare)));
			}

			if (this.inputSet.containsKey("dateStart")) {
				paraList.add(new BasicNameValuePair("dateStart", String.valueOf(this.dateStart)));
			}
			if (this.inputSet.containsKey("dateEnd")) {
				paraList.add(new BasicNameValuePair("dateEnd", String.valueOf(this.dateEnd)));
			}

			// An Input with no setter called yields an empty form body rather than an error.
			return new UrlEncodedFormEntity(paraList, "utf-8");
		}

		@Override
		public String buildParams() {
			return null;
		}
	}

	
	public static class CookGetAllCurveData extends ApiObject{
		@SerializedName("nodes")
	    public  List<Common.CookCurveLine> nodes = new ArrayList<Common.CookCurveLine>();

		public List<Common.CookCurveLine> getNodes() {
			return nodes;
		}

		public void setNodes(List<Common.CookCurveLine> nodes) {
			this.nodes = nodes;
		}
		
		@SerializedName("dateStart")
	    public  String dateStart;

		public String getDateStart() {
			return dateStart;
		}

		public void setDateStart(String dateStart) {
			this.dateStart = dateStart;
		}

		@SerializedName("dateEnd")
	    public  String dateEnd;
		
		public String getDateEnd() {
			return dateEnd;
		}

		public void setDateEnd(String dateEnd) {
			this.dateEnd = dateEnd;
		}
		
		@SerializedName("grade")
	    public  String grade;
		
		public String getGrade() {
			return grade;
		}

		public void setGrade(String grade) {
			this.grade = grade;
		}

		@SerializedName("isMe")
	    public  int isMe;
		
		public int getIsMe() {
			return isMe;
		}

		public void setIsMe(int isMe) {
			this.isMe = isMe;
		}
		@SerializedName("friend")
	    private  int friend;
		public int getFriend() {
			return friend;
		}

		public void setFriend(int friend) {
			this.friend = friend;
		}
		@SerializedName("iShare")
	    private  int iShare;
		public int getiShare() {
			return iShare;
		}

		public void setiShare(int iShare) {
			this.iShare = iShare;
		}

		

	}
	
	
}
