/*
 * Maps the reply to a submit-address call, whose data holds result, and builds the form body that
 * sends an address. Input setters record each field in inputSet, and buildEntity writes only the
 * recorded fields, in a fixed order running from token to districtId, URL-encoded as UTF-8. The id
 * fields are ints sent as decimal text, and the other fields are strings sent as given.
 * buildParams returns null, so the body is the only output.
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
 * data": {
 *         "result": 1
 *     },
 */
public class UserSubmitAddress extends ApiObject{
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

	@SerializedName("data")
	public UserSubmitAddressData  data;

	public UserSubmitAddressData getData() {
		return data;
	}

	public void setData(UserSubmitAddressData data) {
		this.data = data;
	}

	/**
	 * Gson fills result from the reply's data object; it stays 0 if the key is missing.
	 */
	public static class UserSubmitAddressData extends ApiObject
	{
		@SerializedName("result")
		private int  result;

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}
	}

	/**
	 * consignee, mobile, address and the three region ids are private, so they can only be set
	 * through setters that also record them. token and addressId are public, and writing them
	 * directly skips inputSet, which keeps them out of the body.
	 */
	public static class Input implements Common.HttpEntityBuilder{

		@SerializedName("token")
		public String token;
		@SerializedName("addressId")
		public int addressId;
		@SerializedName("consignee")
		private String consignee;
		@SerializedName("mobile")
		private String mobile;
		@SerializedName("address")
		private String address;
		@SerializedName("provinceId")
		private int provinceId;
		@SerializedName("cityId")
		private int cityId;
		@SerializedName("districtId")
		private int districtId;
		/**
		 * Presence of a key decides whether its field is sent; the stored 1 is never read.
		 */
		HashMap<String,Integer> inputSet = new HashMap<String,Integer>();

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
			inputSet.put("token", 1);
		}

		public int getAddressId() {
			return addressId;
		}

		/**
		 * Calling this with 0 still marks addressId as set, so addressId=0 is sent. A field that
		 * is never set is omitted entirely.
		 */
		public void setAddressId(int addressId) {
			this.addressId = addressId;
			inputSet.put("addressId", 1);
		}

		public String getConsignee() {
			return consignee;
		}

		public void setConsignee(String consignee) {
			this.consignee = consignee;
			inputSet.put("consignee", 1);
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
			inputSet.put("mobile", 1);
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
			inputSet.put("address", 1);
		}

		public int getProvinceId() {
			return provinceId;
		}

		public void setProvinceId(int provinceId) {
			this.provinceId = provinceId;
			inputSet.put("provinceId", 1);
		}

		public int getCityId() {
			return cityId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
			inputSet.put("cityId", 1);
		}

		public int getDistrictId() {
			return districtId;
		}

		public void setDistrictId(int districtId) {
			this.districtId = districtId;
			inputSet.put("districtId", 1);
		}

		/**
		 * The order of these checks fixes the order of the pairs: token, addressId, consignee,
		 * mobile, address, provinceId, cityId, districtId, whatever order the setters ran in.
		 */
		@Override
		public HttpEntity buildEntity()throws UnsupportedEncodingException{
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			if(inputSet.containsKey("token"))
				params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
			if(inputSet.containsKey("addressId"))
				params.add(new BasicNameValuePair("addressId", String.valueOf(this.addressId)));
			// A null passed to setConsignee, setMobile or setAddress is sent as the text "null"
			// because of String.valueOf.
			if(inputSet.containsKey("consignee"))
				params.add(new BasicNameValuePair("consignee", String.valueOf(this.consignee)));
			if(inputSet.containsKey("mobile"))
				params.add(new BasicNameValuePair("mobile", String.valueOf(this.mobile)));
			if(inputSet.containsKey("address"))
				params.add(new BasicNameValuePair("address", String.valueOf(this.address)));
			// The region ids go out as decimal text, so provinceId 110000 is sent as
			// provinceId=110000.
			if(inputSet.containsKey("provinceId"))
				params.add(new BasicNameValuePair("provinceId", String.valueOf(this.provinceId)));
			if(inputSet.containsKey("cityId"))
				params.add(new BasicNameValuePair("cityId", String.valueOf(this.cityId)));
			if(inputSet.containsKey("districtId"))
				params.add(new BasicNameValuePair("districtId", String.valueOf(this.districtId)));
			// UTF-8 percent-encoding lets text such as a consignee's name or street address pass
			// through the form body intact.
			return new UrlEncodedFormEntity(params, "utf-8");

		}

		@Override
		public String buildParams() {
			return null;
		}
	}
}
