/*
 * Models a request that carries a token, a cookbook id and a collection id, and a reply whose data
 * holds a single integer result. Input records each setter call in inputSet, and buildEntity sends
 * only the recorded values as UTF-8 form pairs, in the order token, cookbookId, collectionId.
 * Reply fields map from JSON keys through Gson names, starting from code 0 and an empty message.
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
 * Deletes a collection item.
 */

public class CookDeleteCookCollect extends ApiObject{
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * Starts as an empty instance, so getData().getResult() on a fresh object returns 0 instead of
     * failing on null.
     */
    @SerializedName("data")
    public CookDeleteCookCollectData data = new CookDeleteCookCollectData();


    public void setCode(int _code) {
        code = _code;
    }

    /**
     * @return 获取code
     * 0：表示没有出错
     */
    public int getCode() {
        return code;
    }

    public void setMessage(String _message) {
        message = _message;
    }

    /**
     * @return 获取message
     * 请求结果说明，例如 参数错误 或 传递成功 等。
     */
    public String getMessage() {
        return message;
    }

    public CookDeleteCookCollectData getData() {
        return data;
    }

    public void setData(CookDeleteCookCollectData data) {
        this.data = data;
    }

    public static class CookDeleteCookCollectData extends ApiObject {
        /**
         * result defaults to 0, so on a fresh object a missing value cannot be told apart from an
         * explicit 0.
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

    public static class Input implements Common.HttpEntityBuilder{

        /**
         * Only the keys are read; the stored 1 is never inspected.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        /**
         * 令牌token
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        /**
         * The form key comes from the literal in buildEntity, not from this annotation, so
         * renaming one does not rename the other.
         */
        @SerializedName("token")
        private String token;


        /**
         * 菜谱ID
         */
        public int getCookbookId() {
            return cookbookId;
        }

        /**
         * Every call marks the key, so setCookbookId(0) sends cookbookId=0, while skipping the
         * call sends nothing.
         */
        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId", 1);
        }

        @SerializedName("cookbookId")
        private int cookbookId;

        /**
         * 收藏ID
         */
        public int getCollectionId() {
            return collectionId;
        }

        public void setCollectionId(int collectionId) {
            this.collectionId = collectionId;
            inputSet.put("collectionId", 1);
        }

        @SerializedName("collectionId")
        private int collectionId;

        /**
         * 使用HttpPost方式时，生成请求Entity
         */
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Example: setToken("t") and setCollectionId(9) give token=t&collectionId=9;
            // cookbookId is left out because its setter never ran.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            if (inputSet.containsKey("collectionId")) {
                params.add(new BasicNameValuePair("collectionId", String.valueOf(collectionId)));
            }
            UrlEncodedFormEntity entity;
            entity = new UrlEncodedFormEntity(params, "utf-8");
            return entity;
        }

        /**
         * 使用HttpGet方式时，生成请求参数串
         */
        @Override
        public String buildParams() {
            // No GET parameter string is built; this returns null.
            return null;
        }

    }
}
