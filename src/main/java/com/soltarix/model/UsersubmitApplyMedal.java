/*
 * Sends a medal application as a UTF-8 URL-encoded form body, and holds the JSON reply with a
 * single result number. Input's setters record each field name in inputSet. buildEntity writes
 * only the recorded fields, in the order token, email, medalIdSerialize, type, image1, image2,
 * image3, which differs from the field order. The reply maps code, message and a data object whose
 * one field is result.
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
 * 勋章申请接口
 */
public class UsersubmitApplyMedal extends ApiObject {
	/** 接口参数设置  **/
	public static class Input implements Common.HttpEntityBuilder{
		@SerializedName("email")
		public String email;

		/**
		 * type is an int, so it is sent only after setType is called; otherwise its default 0
		 * never reaches the body.
		 */
		@SerializedName("type")
		public int type;

		/**
		 * The string is sent exactly as given; no encoding happens here beyond the form's own URL
		 * encoding.
		 */
		@SerializedName("medalIdSerialize")
		public String medalIdSerialize;

		@SerializedName("image1")
		public String image1;

		@SerializedName("image2")
		public String image2;

		@SerializedName("image3")
		public String image3;

		@SerializedName("token")
		public String token;

		/**
		 * Only key presence matters: the value is always 1 and keys are never removed, so to drop
		 * a field that was set, build a new Input.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
	        return token;
	    }

	    public void setToken(String token) {
	        this.token = token;
			inputSet.put("token", 1);
	    }

		public String getEmail() {
	        return email;
	    }

	    public void setEmail(String email) {
	        this.email = email;
			inputSet.put("email", 1);
	    }

		public int getType() {
	        return type;
	    }

	    public void setType(int type) {
	        this.type = type;
			inputSet.put("type", 1);
	    }

		public String getMedalIdSerialize() {
	        return medalIdSerialize;
	    }

	    public void setMedalIdSerialize(String medalIdSerialize) {
	        this.medalIdSerialize = medalIdSerialize;
			inputSet.put("medalIdSerialize", 1);
	    }

		public String getImage1() {
	        return image1;
	    }

	    public void setImage1(String image1) {
	        this.image1 = image1;
			inputSet.put("image1", 1);
	    }

		public String getImage2() {
	        return image2;
	    }

	    public void setImage2(String image2) {
	        this.image2 = image2;
			inputSet.put("image2", 1);
	    }

		public String getImage3() {
	        return image3;
	    }

	    public void setImage3(String image3) {
	        this.image3 = image3;
			inputSet.put("image3", 1);
	    }


		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// The order of the checks below fixes the body order; calling setImage1 and then
			// setToken still yields token first and image1 after.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if ( inputSet.containsKey("token")) {
				// A null value passes through String.valueOf as the text "null" rather than being
				// dropped.
				params.add(new BasicNameValuePair("token", String.valueOf(token)));
			}

			if ( inputSet.containsKey("email")) {
				params.add(new BasicNameValuePair("email", String.valueOf(email)));
			}

			if ( inputSet.containsKey("medalIdSerialize")) {
				params.add(new BasicNameValuePair("medalIdSerialize", String.valueOf(medalIdSerialize)));
			}

			if ( inputSet.containsKey("type")) {
				params.add(new BasicNameValuePair("type", String.valueOf(type)));
			}

			if ( inputSet.containsKey("image1")) {
				params.add(new BasicNameValuePair("image1", String.valueOf(image1)));
			}

			if ( inputSet.containsKey("image2")) {
				params.add(new BasicNameValuePair("image2", String.valueOf(image2)));
			}

			if ( inputSet.containsKey("image3")) {
				params.add(new BasicNameValuePair("image3", String.valueOf(image3)));
			}

			// With nothing set, the result is an empty form body.
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		@Override
		public String buildParams() {
			// Returns null; the parameters travel only through buildEntity.
			return null;
		}
		
	}
	/** 接口返回参数定义  **/
	@SerializedName("code")
	public int code = 0;
	@SerializedName("message")
	public String message = "";
	/**
	 * Stays null if the reply lacks a data key.
	 */
	@SerializedName("data")
	public UsersubmitApplyMedalData data;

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
	
	public UsersubmitApplyMedalData getData() {
        return data;
    }

    public void setData(UsersubmitApplyMedalData data) {
        this.data = data;
    }


	/** 自定义对象类型  **/
	public static class UsersubmitApplyMedalData extends ApiObject {
		/**
		 * Defaults to 0 when the key is absent, so 0 alone cannot show whether the reply carried a
		 * result.
		 */
		@SerializedName("result")
		private int result;

		public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
	}

}
