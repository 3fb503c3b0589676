/*
 * Models the response and request form of a call whose JSON reports status under error and dsp
 * rather than code and message. getCode and setCode read and write error, and getMessage and
 * setMessage read and write dsp. Input marks each field in inputSet when its setter runs, and
 * buildEntity sends only the marked fields, in a fixed order, as a UTF-8 form body.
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

public class UserAdduser extends ApiObject {

	@SerializedName("error")
	public int error = 0;
	@SerializedName("dsp")
	public String dsp = "";
	/**
	 * Starts as an empty UserAdduserData rather than null, so getData returns an object whose id
	 * is 0 until Gson or setData replaces it.
	 */
	@SerializedName("data")
	public UserAdduserData data = new UserAdduserData();

	public void setCode(int _code) {
		this.error = _code;
	}

	public int getCode() {
		return this.error;
	}

	public void setMessage(String _message) {
		this.dsp = _message;
	}

	public String getMessage() {
		return this.dsp;
	}

	public void setData(UserAdduserData _data) {
		this.data = _data;
	}

	public UserAdduserData getData() {
		return this.data;
	}

	public static class Input implements Common.HttpEntityBuilder {
		@SerializedName("mobile")
		public String mobile = "";
		@SerializedName("pwd")
		public String pwd = "";
		@SerializedName("vcode")
		public String vcode = "";
		@SerializedName("sid")
		public int sid = 0;
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		/**
		 * The setter names differ from the form keys: setCellphone marks mobile, setPasswd marks
		 * pwd and setVerifycode marks vcode.
		 */
		public void setCellphone(String _cellphone) {
			this.mobile = _cellphone;
			inputSet.put("mobile", 1);
		}

		public String getCellphone() {
			return this.mobile;
		}

		public void setPasswd(String _passwd) {
			this.pwd = _passwd;
			inputSet.put("pwd", 1);
		}

		public String getPasswd() {
			return this.pwd;
		}

		public void setVerifycode(String _verifycode) {
			this.vcode = _verifycode;
			inputSet.put("vcode", 1);
		}

		public String getVerifycode() {
			return this.vcode;
		}

		public void setSid(int _sid) {
			this.sid = _sid;
			inputSet.put("sid", 1);
		}

		public int getSid() {
			return this.sid;
		}

		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// Pairs are added in the order mobile, pwd, vcode, sid, whatever order the setters ran
			// in; for example setSid(3) then setCellphone("100") yields mobile=100&sid=3. The
			// mobile, pwd and vcode fields start as empty strings but are still left out unless
			// their setters ran.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

			if (inputSet.containsKey("mobile")) {
				params.add(new BasicNameValuePair("mobile", String
						.valueOf(mobile)));
			}
			if (inputSet.containsKey("pwd")) {
				params.add(new BasicNameValuePair("pwd", String.valueOf(pwd)));
			}
			if (inputSet.containsKey("vcode")) {
				params.add(new BasicNameValuePair("vcode", String
						.valueOf(vcode)));
			}
			if (inputSet.containsKey("sid")) {
				params.add(new BasicNameValuePair("sid", String.valueOf(sid)));
			}

			HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			return entity;
		}

		@Override
		public String buildParams() {
			return null;
		}

	}

	public static class UserAdduserData extends ApiObject {
		public int id = 0;

		public void setId(int _id) {
			this.id = _id;
		}

		public int getId() {
			return this.id;
		}
	}

}
