/*
 * Prepares the form request for submitting a draft piece of work, and holds the reply. Input
 * carries up to seven fields: text, cookbook, special and opus ids, serialized images and tags,
 * and a token. Each setter records its field name in inputSet, and buildEntity sends only those
 * fields, in a fixed order, as a UTF-8 URL-encoded body. The outer class and
 * SocialSubmitOpusDraftData receive code, message and result through Gson's SerializedName keys.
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
 * 提交草稿作品
 *
 */
public class SocialSubmitOpusDraft extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Filled from the JSON key "data"; it stays null when the reply omits it, so check it before
     * calling getResult.
     */
    @SerializedName("data")
    public SocialSubmitOpusDraftData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SocialSubmitOpusDraftData getData() {
        return data;
    }

    public void setData(SocialSubmitOpusDraftData data) {
        this.data = data;
    }

    /**
     * 定义输入参数类
     */
    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;
        @SerializedName("content")
        public String content;
        /**
         * cookbookId, specialId and opusId are primitives that start at 0, so an id that was never
         * set looks the same as one set to 0; inputSet tells them apart.
         */
        @SerializedName("cookbookId")
        public int cookbookId;
        @SerializedName("imagesSerialize")
        public String imagesSerialize;
        @SerializedName("tagSerialize")
        public String tagSerialize;
        @SerializedName("specialId")
        public int specialId;
        @SerializedName("opusId")
        public int opusId;

        /**
         * Holds the names of fields whose setters have run; only the presence of a key is checked.
         * A public field assigned directly is not sent.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();


        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
            inputSet.put("content", 1);
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId", 1);
        }

        public String getImagesSerialize() {
            return imagesSerialize;
        }

        public void setImagesSerialize(String imagesSerialize) {
            this.imagesSerialize = imagesSerialize;
            inputSet.put("imagesSerialize", 1);
        }

        public String getTagSerialize() {
            return tagSerialize;
        }

        public void setTagSerialize(String tagSerialize) {
            this.tagSerialize = tagSerialize;
            inputSet.put("tagSerialize", 1);
        }

        public int getSpecialId() {
            return specialId;
        }

        public void setSpecialId(int specialId) {
            this.specialId = specialId;
            // Recording the key here means setSpecialId(0) still sends specialId=0, while never
            // calling it sends nothing.
            inputSet.put("specialId", 1);
        }

        public int getOpusId() {
            return opusId;
        }

        public void setOpusId(int opusId) {
            this.opusId = opusId;
            inputSet.put("opusId", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        /**
         * Emits fields in the order token, content, cookbookId, imagesSerialize, tagSerialize,
         * specialId, opusId, whatever the call order. Example: setOpusId(9) and then
         * setContent("Draft") give content=Draft&opusId=9. With no setter called, the body is
         * empty.
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("content")) {
                params.add(new BasicNameValuePair("content", String.valueOf(content)));
            }
            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            if (inputSet.containsKey("imagesSerialize")) {
                // The serialized image string is sent as one form value; a null here becomes the
                // text "null" through String.valueOf.
                params.add(new BasicNameValuePair("imagesSerialize", String.valueOf(imagesSerialize)));
            }
            if (inputSet.containsKey("tagSerialize")) {
                params.add(new BasicNameValuePair("tagSerialize", String.valueOf(tagSerialize)));
            }
            if (inputSet.containsKey("specialId")) {
                params.add(new BasicNameValuePair("specialId", String.valueOf(specialId)));
            }
            if (inputSet.containsKey("opusId")) {
                params.add(new BasicNameValuePair("opusId", String.valueOf(opusId)));
            }

            // Encodes all pairs as UTF-8 form data; the declared UnsupportedEncodingException
            // comes from this constructor.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;

        }

    }

    /**
     * 定义输出Response类
     */
    public static class SocialSubmitOpusDraftData extends ApiObject {
        /**
         * Read from "result" inside "data"; it stays 0 when the key is absent.
         */
        @SerializedName("result")
        public int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

    }


}
