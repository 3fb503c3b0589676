/*
 * Models a publish-work call. Input collects token, content, cookbookId, imagesSerialize,
 * tagSerialize, specialId and opusId, marking each key whose setter runs, and buildEntity sends
 * only the marked ones as a UTF-8 form body. Gson reads the reply into code, message and
 * SocialPublishWorkData, which carries result, opusId and linkUrl. Because ints default to 0, the
 * mark in inputSet is what separates a value never set from one set to 0.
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
 * 发布作品
 */
public class SocialPublishWork extends ApiObject{

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * The JSON key is data even though the field and its accessors say publishWorkData. Renaming
     * the field keeps parsing intact only while the annotation still names data.
     */
    @SerializedName("data")
    public SocialPublishWorkData publishWorkData;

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

    public SocialPublishWorkData getPublishWorkData() {
        return publishWorkData;
    }

    public void setPublishWorkData(SocialPublishWorkData publishWorkData) {
        this.publishWorkData = publishWorkData;
    }

    public static class Input implements Common.HttpEntityBuilder {
        @SerializedName("token")
        public String token;
        public String getToken() {
            return token;
        }
        public void setToken(String _token) {
            token = _token;
            inputSet.put("token",1);
        }

        @SerializedName("content")
        public String content;
        public String getContent() {
            return content;
        }
        /**
         * Content is sent as given. UrlEncodedFormEntity encodes spaces as + and non-ASCII text as
         * UTF-8 percent escapes, so text that is already encoded would be encoded twice.
         */
        public void setContent(String _content) {
            content = _content;
            inputSet.put("content",1);
        }
        @SerializedName("cookbookId")
        public int cookbookId;
        public int getCookbookId() {
            return cookbookId;
        }
        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId",1);
        }
        @SerializedName("imagesSerialize")
        public String imagesSerialize;
        public String getImagesSerialize() {
            return imagesSerialize;
        }
        /**
         * Passed through as one string; whatever serialised form the caller builds is sent
         * unchanged apart from form encoding.
         */
        public void setImagesSerialize(String imagesSerialize) {
            this.imagesSerialize = imagesSerialize;
            inputSet.put("imagesSerialize",1);
        }
        @SerializedName("tagSerialize")
        public String tagSerialize;
        public String getTagSerialize() {
            return tagSerialize;
        }
        public void setTagSerialize(String tagSerialize) {
            this.tagSerialize = tagSerialize;
            inputSet.put("tagSerialize",1);
        }
        @SerializedName("specialId")
        public int specialId;
        public int getSpecialId() {
            return specialId;
        }
        public void setSpecialId(int specialId) {
            this.specialId = specialId;
            inputSet.put("specialId",1);
        }
        @SerializedName("opusId")
        public int opusId;
        public int getOpusId() {
            return opusId;
        }
        /**
         * Leaving opusId unset omits it from the body, while setOpusId(0) sends opusId=0.
         */
        public void setOpusId(int opusId) {
            this.opusId = opusId;
            inputSet.put("opusId",1);
        }

        /**
         * Only the presence of a key matters. A repeated setter call puts the same key again, so
         * each name appears at most once in the body.
         */
        HashMap<String,Integer> inputSet = new HashMap<>();


        public String buildParams(){
            return null;
        }


        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if(inputSet.containsKey("token")){
                params.add(new BasicNameValuePair("token",  String.valueOf(token)));
            }
            if(inputSet.containsKey("content")){
                params.add(new BasicNameValuePair("content",  String.valueOf(content)));
            }
            if(inputSet.containsKey("cookbookId")){
                params.add(new BasicNameValuePair("cookbookId",  String.valueOf(cookbookId)));
            }
            if(inputSet.containsKey("imagesSerialize")){
                // A String field whose setter received null is still marked, and String.valueOf
                // sends it as the text null.
                params.add(new BasicNameValuePair("imagesSerialize",  String.valueOf(imagesSerialize)));
            }
            if(inputSet.containsKey("tagSerialize")){
                params.add(new BasicNameValuePair("tagSerialize",  String.valueOf(tagSerialize)));
            }
            if(inputSet.containsKey("specialId")){
                params.add(new BasicNameValuePair("specialId",  String.valueOf(specialId)));
            }
            if(inputSet.containsKey("opusId")){
                params.add(new BasicNameValuePair("opusId",  String.valueOf(opusId)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }

    public static class SocialPublishWorkData extends ApiObject{
        /**
          * 发布结果
          */
        @SerializedName("result")
        public int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        /**
          * 作品id
          */
        @SerializedName("opusId")
        public int opusId;

        public int getOpusId() {
            return opusId;
        }

        public void setOpusId(int opusId) {
            this.opusId = opusId;
        }

        @SerializedName("linkUrl")
        public String linkUrl;

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

    }

}
