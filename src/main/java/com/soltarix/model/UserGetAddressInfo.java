/*
 * Reads one stored address. Input posts a token and an integer address id as a UTF-8 form, and
 * Gson fills the nested data object with the address's id, recipient, phone, region ids with their
 * display names, street text and default flag, each returned unchanged by its getter.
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
 * One address of the user (/UserAddress/getAddressInfo).
 */
public class UserGetAddressInfo extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetAddressInfoData data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public UserGetAddressInfoData getData() {
        return data;
    }

    public void setData(UserGetAddressInfoData data) {
        this.data = data;
    }

    /**
     * Each region level comes twice: provinceId, cityId and districtId as ints, and provinceStr,
     * cityStr and districtStr as text. The code keeps both and does not check that a name matches
     * its id.
     */
    public static class UserGetAddressInfoData extends ApiObject {
        @SerializedName("addressId")
        public int addressId;
        @SerializedName("consignee")
        public String consignee;
        /**
         * The phone number is kept as a string, so leading zeros or a plus sign survive as sent.
         */
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("provinceId")
        public int provinceId;
        @SerializedName("cityId")
        public int cityId;
        @SerializedName("districtId")
        public int districtId;
        @SerializedName("provinceStr")
        public String provinceStr;
        @SerializedName("cityStr")
        public String cityStr;
        @SerializedName("districtStr")
        public String districtStr;
        @SerializedName("address")
        public String address;
        /**
         * Held as an int, not a boolean, so getIsDefault returns whatever number the server sends
         * as is.
         */
        @SerializedName("isDefault")
        public int isDefault;

        public int getAddressId() {
            return addressId;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public int getDistrictId() {
            return districtId;
        }

        public String getProvinceStr() {
            return provinceStr;
        }

        public String getCityStr() {
            return cityStr;
        }

        public String getDistrictStr() {
            return districtStr;
        }

        public String getAddress() {
            return address;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Tracks which setters ran: buildEntity sends token and addressId only if their keys are
         * present, so an Input without setAddressId posts no addressId at all rather than 0.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("token")
        public String token;

        @SerializedName("addressId")
        public int addressId;

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
            inputSet.put("addressId", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Pairs are added in a fixed order, token first and addressId second, whatever the
            // order of the setter calls.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("addressId")) {
                // The id goes out as decimal text; for example, setAddressId(37) posts
                // addressId=37.
                params.add(new BasicNameValuePair("addressId", String.valueOf(addressId)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; the request is carried by the form body only.
            return null;
        }
    }
}
