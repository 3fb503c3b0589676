/*
 * Represents the reply to an image upload and builds the multipart request that carries the files.
 * Gson fills code, message and data.nodes, a list of Common.Pic, from the reply. Input holds a
 * token and an array of files. Unlike the url-encoded builders beside it, its buildEntity writes
 * both into a multipart body straight from the fields, adding the token part first and then one
 * part per file.
 */
package com.soltarix.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 图片上传
 */
public class SocialUploadFiles extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    @SerializedName("message")
    public String message = "";

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Null until the reply supplies data or setData is called.
     */
    @SerializedName("data")
    public SocialUploadFilesData data;

    public SocialUploadFilesData getData() {
        return data;
    }

    public void setData(SocialUploadFilesData data) {
        this.data = data;
    }

    public static class SocialUploadFilesData extends ApiObject {
        /**
         * Has no initializer, so it is null when the reply omits nodes.
         */
        @SerializedName("nodes")
        public List<Common.Pic> nodes;

        public List<Common.Pic> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.Pic> nodes) {
            this.nodes = nodes;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {

        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();
        @SerializedName("token")
        public String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @SerializedName("files")
        public File[] files;

        public File[] getFiles() {
            return files;
        }

        public void setFiles(File[] files) {
            this.files = files;
            inputSet.put("files", 1);
        }

        @Override
        public String buildParams() {
            // Returns null; the token and files go only into the multipart entity.
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            MultipartEntity multipartEntity;
            multipartEntity = new MultipartEntity();
            // The token part is added on every call, whether or not setToken ran, and its text is
            // encoded as UTF-8.
            multipartEntity.addPart("token", new StringBody(token, Charset.forName("utf-8")));
            // each file goes into its own indexed part
            for (int i = 0; i < files.length; i++) {
                // Part names follow array order, so files {a.jpg, b.jpg} give parts file[0] and
                // file[1]. files must be non-null because its length is read; an empty array
                // yields a body holding only the token part.
                multipartEntity.addPart("file[" + i + "]", new FileBody(files[i]));
                Log.e("dd", "..........buildEntity: ....."+files[i].getPath());
            }
            return multipartEntity;
        }
    }
}
