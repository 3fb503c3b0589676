/*
 * Maps the server's reply to a request that deletes a comment on a work, and builds the form body
 * for that request. Gson fills code, message and data from the JSON keys named in the annotations,
 * and a key the reply leaves out keeps the field's initial value. The nested Input collects token,
 * opusId and opusCommentId through setters. Each setter also records the parameter's name in
 * inputSet, and buildEntity emits only the recorded names as a UTF-8 URL-encoded form.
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
 * 删除作品点评
 */

public class SocialDeleteOpusComment extends ApiObject {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Mapped from the reply's data key and left null when that key is absent, so the result must
     * be null-checked before its result is read.
     */
    @SerializedName("data")
    public SocialDeleteOpusCommentData deleteOpusCommentData;

    public SocialDeleteOpusComment() {

    }


    public void setCode(int _code) {
        this.code = _code;
    }

    public int getCode() {
        return this.code;
    }


    public void setMessage(String _message) {
        this.message = _message;
    }

    public String getMessage() {
        return this.message;
    }

    public SocialDeleteOpusCommentData getDeleteOpusCommentData() {
        return deleteOpusCommentData;
    }

    public void setDeleteOpusCommentData(SocialDeleteOpusCommentData deleteOpusCommentData) {
        this.deleteOpusCommentData = deleteOpusCommentData;
    }

    /**
     * Holds the single result number the reply carries under data; a missing result key leaves it
     * at the int default of zero.
     */
    public static class SocialDeleteOpusCommentData extends ApiObject {
        @SerializedName("result")
        public int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }


    /**
     * Only values passed through a setter are sent, because assigning the public fields directly
     * never touches inputSet and so leaves that parameter out of the body.
     */
    public static class Input implements Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;

        /**

         作品id

         */
        @SerializedName("opusId")
        public int opusId;

        /**

         作品评论id

         */
        @SerializedName("opusCommentId")
        public int opusCommentId;

        /**
         * Used as a set of parameter names: only containsKey is consulted, so the stored 1 carries
         * no meaning, and calling a setter twice still sends the name once with the latest value.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        public Input() {

        }

        public String getToken() {
            return this.token;
        }

        public void setToken(String _token) {
            this.token = _token;
            inputSet.put("token", 1);
        }

        public int getOpusId() {
            return this.opusId;
        }

        public void setOpusId(int _opusId) {
            this.opusId = _opusId;
            inputSet.put("opusId", 1);
        }

        public int getOpusCommentId() {
            return this.opusCommentId;
        }

        public void setOpusCommentId(int _opusCommentId) {
            this.opusCommentId = _opusCommentId;
            inputSet.put("opusCommentId", 1);
        }

        /**
         * Returns null, so all of this request's data travels in the entity built below.
         */
        public String buildParams() {
            return null;
        }

        /**
         * Pairs come out in the fixed order token, opusId, opusCommentId whatever order the
         * setters ran in; for example setOpusCommentId(34) then setOpusId(12), with no token set,
         * gives opusId=12&opusCommentId=34.
         */
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token"))
                nvps.add(new BasicNameValuePair("token", String.valueOf(token)));
            if (inputSet.containsKey("opusId"))
                nvps.add(new BasicNameValuePair("opusId", String.valueOf(opusId)));
            if (inputSet.containsKey("opusCommentId"))
                nvps.add(new BasicNameValuePair("opusCommentId", String.valueOf(opusCommentId)));
            UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(nvps, "utf-8");
            return urlEntity;
        }
    }
}
