/*
 * Models the firmware-number submission. Input sends a token, a firmware name and a firmware
 * number as a URL-encoded form. The reply's "data" object is read into UserSubmitFirmwareNoData,
 * which carries hasNewVersion, the version number and content text, the calibration fields and a
 * url. Each Input setter stores its value and marks its key in inputSet, and buildEntity emits
 * only the marked keys.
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

/**
 * 提交固件更新的实体
 */
public class UserSubmitFirmwareNo extends ApiObject {
	@SerializedName("code")
	public int code = 0;

	@SerializedName("message")
	public String message = "";

	/**
	 * Gson fills this from the reply's "data" key; it stays null when that key is absent or null.
	 */
	@SerializedName("data")
	public UserSubmitFirmwareNoData data;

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

	public UserSubmitFirmwareNoData getData() {
		return data;
	}

	public void setData(UserSubmitFirmwareNoData data) {
		this.data = data;
	}

	/**
	 * Gson sets every field here straight from the reply. Int fields stay 0 when their key is
	 * missing, so a 0 cannot be told apart from an absent value.
	 */
	public static class UserSubmitFirmwareNoData extends ApiObject {
		@SerializedName("hasNewVersion")
		public int hasNewVersion;

		@SerializedName("versionNo")
		public String versionNo;

		@SerializedName("versionContent")
		public String versionContent;

		@SerializedName("calibrationContent")
		public String calibrationContent;

		@SerializedName("url")
		public String url;

		/**
		 * Reads calibrationStatus, which is declared further down; a method body may refer to a
		 * field that is declared later in the class.
		 */
		public int getCalibrationStatus() {
			return calibrationStatus;
		}

		public void setCalibrationStatus(int calibrationStatus) {
			this.calibrationStatus = calibrationStatus;
		}

		public int getHasNewVersion() {
			return hasNewVersion;
		}

		public void setHasNewVersion(int hasNewVersion) {
			this.hasNewVersion = hasNewVersion;
		}

		public String getVersionNo() {
			return versionNo;
		}

		public void setVersionNo(String versionNo) {
			this.versionNo = versionNo;
		}

		public String getVersionContent() {
			return versionContent;
		}

		public void setVersionContent(String versionContent) {
			this.versionContent = versionContent;
		}

		public String getCalibrationContent() {
			return calibrationContent;
		}

		public void setCalibrationContent(String calibrationContent) {
			this.calibrationContent = calibrationContent;
		}

		/**
		 * Gson maps this field by its annotation, not by its position, so its place after the
		 * accessors has no effect on parsing.
		 */
		@SerializedName("calibrationStatus")
		public int calibrationStatus;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	public static class Input implements Common.HttpEntityBuilder {

		@SerializedName("token")
		public String token;
		/**
		 * Marks which of the three parameters were set; a value is put in the form only when its
		 * key is present here.
		 */
		HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}


		@SerializedName("firmwareNo")
		public String firmwareNo;

		public String getFirmwareNo() {
			return firmwareNo;
		}

		public void setFirmwareNo(String firmwareNo) {
			this.firmwareNo = firmwareNo;
			inputSet.put("firmwareNo", 1);
		}


		@SerializedName("firmwareName")
		public String firmwareName;

		public String getFirmwareName() {
			return firmwareName;
		}

		public void setFirmwareName(String firmwareName) {
			this.firmwareName = firmwareName;
			inputSet.put("firmwareName", 1);
		}

		/**
		 * Parameters are emitted in the order token, firmwareName, firmwareNo, fixed here rather
		 * than by the order of the setter calls. For example, setFirmwareNo("2") followed by
		 * setFirmwareName("x") yields firmwareName=x&firmwareNo=2 after any token.
		 */
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if (inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			if (inputSet.containsKey("firmwareName"))
				params.add(new BasicNameValuePair("firmwareName", String.valueOf(this.firmwareName)));
			if (inputSet.containsKey("firmwareNo"))
				params.add(new BasicNameValuePair("firmwareNo", String.valueOf(this.firmwareNo)));
			return new UrlEncodedFormEntity(params, "utf-8");
		}

		/**
		 * Returns null; the form body from buildEntity carries all request values.
		 */
		@Override
		public String buildParams() {
			return null;
		}
	}
}
