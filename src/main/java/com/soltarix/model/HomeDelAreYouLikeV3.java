/*
 * Forms a paged form request and models the reply. Input has five fields, each recorded in
 * inputSet by its setter. buildEntity turns the recorded fields into a UTF-8 url-encoded body in
 * the order page, pageSize, tasteCraftTypeId, token, cookbookId. The JSON reply read by Gson has
 * code, message and one data object with fourteen int and String fields. The reply and request
 * types share no state.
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

public class HomeDelAreYouLikeV3 extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    @SerializedName("data")
    public HomeDelAreYouLikeV3Data data;

    @SerializedName("message")
    public String message = "";

    public HomeDelAreYouLikeV3() {
    }

    public void setCode(int _code) {
        this.code = _code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String _message) {
        this.message = _message;
    }

    public String getMessage() {
        return message;
    }

    public HomeDelAreYouLikeV3Data getData() {
        return data;
    }

    public void setData(HomeDelAreYouLikeV3Data data) {
        this.data = data;
    }

    /**
     * Each field takes the JSON key in its annotation. Ints absent from the reply stay 0 and
     * strings stay null, so flags such as isFirst, isBoutique and isCooked read as 0 when the
     * server omits them.
     */
    public static class HomeDelAreYouLikeV3Data extends ApiObject {

        @SerializedName("cookbookId")
        private int cookbookId;
        @SerializedName("ckName")
        private String ckName;
        @SerializedName("feature")
        private String feature;
        @SerializedName("image")
        private String image;
        @SerializedName("isOfficial")
        private int isOfficial;
        @SerializedName("uid")
        private int uid;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("userImage")
        private String userImage;
        @SerializedName("levelIcon")
        private String levelIcon;
        @SerializedName("type")
        private int type;
        @SerializedName("isFirst")
        private int isFirst;
        @SerializedName("isBoutique")
        private int isBoutique;
        @SerializedName("isCooked")
        private int isCooked;
        @SerializedName("taste")
        private String taste;

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
        }

        public String getCkName() {
            return ckName;
        }

        public void setCkName(String ckName) {
            this.ckName = ckName;
        }

        public String getFeature() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getIsOfficial() {
            return isOfficial;
        }

        public void setIsOfficial(int isOfficial) {
            this.isOfficial = isOfficial;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(int isFirst) {
            this.isFirst = isFirst;
        }

        public int getIsBoutique() {
            return isBoutique;
        }

        public void setIsBoutique(int isBoutique) {
            this.isBoutique = isBoutique;
        }

        public int getIsCooked() {
            return isCooked;
        }

        public void setIsCooked(int isCooked) {
            this.isCooked = isCooked;
        }

        public String getTaste() {
            return taste;
        }

        public void setTaste(String taste) {
            this.taste = taste;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {

        /**
         * Only cookbookId is private here. The other four fields are public, but direct writes to
         * any of them skip inputSet and are not sent.
         */
        @SerializedName("cookbookId")
        private int cookbookId;
        @SerializedName("page")
        public int page;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("token")
        public String token;
        @SerializedName("tasteCraftTypeId")
        public String tasteCraftTypeId;
        /**
         * Holds the names of fields set through setters; buildEntity checks only whether a key is
         * present.
         */
        HashMap<String, Integer> inputSet = new HashMap();

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
            inputSet.put("cookbookId", 1);
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            inputSet.put("page", 1);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", 1);
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public String getTasteCraftTypeId() {
            return tasteCraftTypeId;
        }

        public void setTasteCraftTypeId(String tasteCraftTypeId) {
            this.tasteCraftTypeId = tasteCraftTypeId;
            inputSet.put("tasteCraftTypeId", 1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Order on the wire is fixed by these checks, not by setter or declaration order:
            // setToken("t"), setPage(2) and setPageSize(20) give page=2&pageSize=20&token=t.
            List<BasicNameValuePair> params = new LinkedList();
            if (inputSet.containsKey("page")) {
                // page and pageSize go out as decimal text with no range check, so page=0 or a
                // negative size is passed through unchanged.
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            // tasteCraftTypeId is a String sent after form encoding, so a value such as "1,3"
            // becomes tasteCraftTypeId=1%2C3. A null set through the setter becomes the text null.
            if (inputSet.containsKey("tasteCraftTypeId")) {
                params.add(new BasicNameValuePair("tasteCraftTypeId", String.valueOf(tasteCraftTypeId)));
            }
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            // cookbookId is sent last when set. A value of 0 still produces cookbookId=0, because
            // nothing checks the value.
            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(cookbookId)));
            }
            // With no setter called, the list is empty and the entity has an empty body.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; the fields travel only in the body from buildEntity.
            return null;
        }
    }
}
