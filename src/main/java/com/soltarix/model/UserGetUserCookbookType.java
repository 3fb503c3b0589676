/*
 * Maps a reply of code, message and a data object with two entries of the same type, cookingPupil
 * and cookingAdvanced, onto fields through Gson names. Input collects an optional token and turns
 * it into a UTF-8 form body. A caller sets the token, sends the entity from buildEntity, decodes
 * the reply into the outer class and reads both entries through getData.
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

public class UserGetUserCookbookType extends ApiObject {

    @SerializedName("data")
    public UserGetUserCookbookTypeData data;

    // code
    @SerializedName("code")
    public int code = 0;

    public void setCode(int _code) {
        code = _code;
    }

    public int getCode() {
        return code;
    }

    // message
    @SerializedName("message")
    public String message = "";

    public void setMessage(String _message) {
        message = _message;
    }

    public String getMessage() {
        return message;
    }

    public UserGetUserCookbookTypeData getData() {
        return data;
    }

    public void setData(UserGetUserCookbookTypeData data) {
        this.data = data;
    }


    public static class UserGetUserCookbookTypeData extends ApiObject {
        /**
         * Both this field and cookingAdvanced are private and bound by their annotations, so Gson
         * fills each by its JSON key even though cookingAdvanced is declared after its accessors;
         * field position has no effect on mapping.
         */
        @SerializedName("cookingPupil")
        private Common.CookType cookingPupil;

        public Common.CookType getCookingPupil() {
            return cookingPupil;
        }

        public void setCookingPupil(Common.CookType cookingPupil) {
            this.cookingPupil = cookingPupil;
        }

        public Common.CookType getCookingAdvanced() {
            return cookingAdvanced;
        }

        public void setCookingAdvanced(Common.CookType cookingAdvanced) {
            this.cookingAdvanced = cookingAdvanced;
        }

        /**
         * Left null when the reply has no cookingAdvanced key, so getCookingAdvanced can return
         * null.
         */
        @SerializedName("cookingAdvanced")
        private Common.CookType cookingAdvanced;
    }

    public static class Input implements Common.HttpEntityBuilder {
        public Input() {
            inputSet = new HashMap<String, Integer>();
        }

        // token
        @SerializedName("token")
        public String token;
        /**
         * Holds a key for each input set through a setter; buildEntity checks only whether the key
         * is present. Writing the public token field directly does not add the key, so the token
         * is then not sent.
         */
        HashMap<String, Integer> inputSet;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                // Prefixing with an empty string turns the token into text, so a token set to null
                // is sent as the four letters null rather than left out; the pair is present
                // whenever setToken was called.
                params.add(new BasicNameValuePair("token", "" + token));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }

    }
}
