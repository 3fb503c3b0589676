/*
 * Describes the request for uploading one image file and its reply. Input's setters store the
 * token and the File and mark them in inputSet, and buildEntity builds a multipart body holding
 * only the marked parts. The reply keeps code and message; its data type declares no fields, so
 * nothing under the reply's data key is kept.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Uploads one image as a multipart form (/User/uploadImageToManage).
 */
public class UserUploadFile extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public UserUploadFileData data;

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

    public UserUploadFileData getData() {
        return data;
    }

    public void setData(UserUploadFileData data) {
        this.data = data;
    }

    public static class UserUploadFileData extends ApiObject {
    }

    /**
     * Sends exactly the fields whose setters ran.
     */
    public static class Input implements Common.HttpEntityBuilder {
        /**
         * Keys of the parts to send, checked only by containsKey.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("token")
        public String token;

        @SerializedName("file")
        public File file;

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public void setFile(File file) {
            this.file = file;
            inputSet.put("file", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Multipart instead of url-encoded so the file's bytes can travel as their own part;
            // the default constructor picks its own boundary.
            MultipartEntity entity = new MultipartEntity();
            if (inputSet.containsKey("token")) {
                // The token goes as a UTF-8 text part named token.
                entity.addPart("token", new StringBody(String.valueOf(token), Charset.forName("utf-8")));
            }
            if (inputSet.containsKey("file")) {
                // FileBody reads the file only when the entity is written out, so the file must
                // still exist and be readable at send time; the part carries the file's own name.
                entity.addPart("file", new FileBody(file));
            }
            return entity;
        }

        @Override
        public String buildParams() {
            // Returns null rather than a parameter string; the fields travel in the multipart
            // entity.
            return null;
        }
    }
}
