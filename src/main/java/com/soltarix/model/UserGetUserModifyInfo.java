/*
 * Parses the profile fields the user can edit and builds the form body that requests them by
 * token. The reply carries sex, image, nickname, signature, birthday, email, and profession,
 * hometown and domicile values as numeric ids paired with display text. Gson fills each annotated
 * key independently, and nothing here derives one from another. Input marks the token when
 * setToken runs, and buildEntity sends it only then.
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
 * The profile fields the user can edit (/User/getUserModifyInfo).
 */
public class UserGetUserModifyInfo extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserGetUserModifyInfoData data;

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

    public UserGetUserModifyInfoData getData() {
        return data;
    }

    public void setData(UserGetUserModifyInfoData data) {
        this.data = data;
    }

    public static class UserGetUserModifyInfoData extends ApiObject {
        /**
         * sex is an int read as sent; a missing key leaves 0.
         */
        @SerializedName("sex")
        public int sex;
        @SerializedName("image")
        public String image;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("signature")
        public String signature;
        /**
         * The birthday is stored as the raw reply string with no date parsing.
         */
        @SerializedName("birthday")
        public String birthday;
        /**
         * Each place or profession comes as an id plus a separate text key. Gson sets them
         * independently, so an id without its text, or the reverse, is possible if the reply omits
         * one.
         */
        @SerializedName("professionId")
        public int professionId;
        @SerializedName("professionName")
        public String professionName;
        /**
         * Province and city ids are ints that default to 0 when absent; their Text strings then
         * stay null.
         */
        @SerializedName("hometownProvince")
        public int hometownProvince;
        @SerializedName("hometownProvinceText")
        public String hometownProvinceText;
        @SerializedName("hometownCity")
        public int hometownCity;
        @SerializedName("hometownCityText")
        public String hometownCityText;
        @SerializedName("domicileProvince")
        public int domicileProvince;
        @SerializedName("domicileProvinceText")
        public String domicileProvinceText;
        @SerializedName("domicileCity")
        public int domicileCity;
        @SerializedName("domicileCityText")
        public String domicileCityText;
        @SerializedName("email")
        public String email;

        public int getSex() {
            return sex;
        }

        public String getImage() {
            return image;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSignature() {
            return signature;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getProfessionId() {
            return professionId;
        }

        public String getProfessionName() {
            return professionName;
        }

        public int getHometownProvince() {
            return hometownProvince;
        }

        public String getHometownProvinceText() {
            return hometownProvinceText;
        }

        public int getHometownCity() {
            return hometownCity;
        }

        public String getHometownCityText() {
            return hometownCityText;
        }

        public int getDomicileProvince() {
            return domicileProvince;
        }

        public String getDomicileProvinceText() {
            return domicileProvinceText;
        }

        public int getDomicileCity() {
            return domicileCity;
        }

        public String getDomicileCityText() {
            return domicileCityText;
        }

        public String getEmail() {
            return email;
        }
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Keys marked by setters; the stored value 1 is never looked at.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("token")
        public String token;

        /**
         * The mark makes buildEntity include the token, and a null here is sent as "null".
         */
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // With no setter called this list stays empty, and the entity has an empty body.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        /**
         * Returns null; the request carries its token in the entity only.
         */
        @Override
        public String buildParams() {
            return null;
        }
    }
}
