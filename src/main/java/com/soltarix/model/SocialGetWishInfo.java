/*
 * Describes one wish-detail call. Input gathers request values and turns them into a UTF-8 form
 * body, and the outer class with its nested SocialGetWishInfoData receives the JSON reply, with
 * Gson matching each field by its @SerializedName key. Each Input setter stores its value and
 * records the key in inputSet, and buildEntity later reads that set, so only values set before
 * buildEntity runs are sent. On the reply side, code and message start at 0 and an empty string,
 * while data stays null until a reply carrying a data key is read into it.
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
 * 获取心愿信息
 */
public class SocialGetWishInfo extends ApiObject{


    /**
     * Gson fills code, message and data from the keys named in their annotations. A reply missing
     * a key leaves that field at its initial value, so code reads 0 and message reads empty rather
     * than null.
     */
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public String message = "";
    /**
     * Has no initializer, so it is null when the reply has no data key; callers need a null check
     * before reading the wish fields.
     */
    @SerializedName("data")
    public SocialGetWishInfoData data;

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

    public SocialGetWishInfoData getData() {
        return data;
    }

    public void setData(SocialGetWishInfoData data) {
        this.data = data;
    }

    /**
     * Each setter both assigns its field and marks the key. buildEntity sends a value only when
     * its key was marked, not when the field merely differs from its default.
     */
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

        @SerializedName("wishId")
        public int wishId;
        public int getWishId() {
            return wishId;
        }
        /**
         * Marks wishId even for 0. An explicit setWishId(0) sends wishId=0, while never calling it
         * leaves the key out.
         */
        public void setWishId(int _listId) {
            wishId = _listId;
            inputSet.put("wishId",1);
        }
        @SerializedName("page")
        public int page;
        public int getPage() {
            return page;
        }
        public void setPage(int _page) {
            page = _page;
            inputSet.put("page",1);
        }

        @SerializedName("pageSize")
        public int pageSize;
        public int getPageSize() {
            return pageSize;
        }
        public void setPageSize(int _pageSize) {
            pageSize = _pageSize;
            inputSet.put("pageSize",1);
        }

        /**
         * Only the keys of this map are consulted; the stored 1 is never read. Setting the same
         * field twice overwrites the field and re-puts the same key, so the body never carries a
         * duplicate name.
         */
        HashMap<String,Integer> inputSet = new HashMap<>();

        public String buildParams(){
            return null;
        }
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if(inputSet.containsKey("token")){
                // If setToken(null) was called, the key is marked and String.valueOf turns the
                // null token into the text null, which is then sent as the value.
                params.add(new BasicNameValuePair("token",  String.valueOf(token)));
            }
            if(inputSet.containsKey("wishId")){
                params.add(new BasicNameValuePair("wishId",  String.valueOf(wishId)));
            }
            if(inputSet.containsKey("page")){
                params.add(new BasicNameValuePair("page",  String.valueOf(page)));
            }
            if(inputSet.containsKey("pageSize")){
                params.add(new BasicNameValuePair("pageSize",  String.valueOf(pageSize)));
            }
            // UrlEncodedFormEntity percent-encodes names and values as UTF-8 and joins them with =
            // and &. An empty list, when no setter ran, yields an empty body.
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }

    /**
     * 心愿信息实体
      */
    public static class SocialGetWishInfoData extends ApiObject{
        /**
         * Gson writes these private fields directly by their annotated keys, so parsing does not
         * go through the getters and setters. A key absent from the reply leaves String fields
         * null and int fields 0.
         */
        @SerializedName("ckImage")
        private String ckImage;
        @SerializedName("ckName")
        private String ckName;


        @SerializedName("wishId")
        private int wishId;

        public int getWishId() {
            return wishId;
        }

        public void setWishId(int wishId) {
            this.wishId = wishId;
        }

        /**
          * 这是title
          */
        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Kept as the int the reply sends; nothing here converts it to a boolean, so callers
         * compare the number themselves.
         */
        @SerializedName("isMe")
        private int isMe;
        public int getIsMe() {
            return isMe;
        }

        public void setIsMe(int isMe) {
            this.isMe = isMe;
        }

        /**
         * releaseUid and receiveUid are separate fields filled from separate keys; nothing here
         * relates one to the other.
         */
        @SerializedName("releaseUid")
        private int releaseUid;
        public int getReleaseUid() {
            return releaseUid;
        }

        public void setReleaseUid(int releaseUid) {
            this.releaseUid = releaseUid;
        }

        @SerializedName("nickName")
        private String nickName;
        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        @SerializedName("userImage")
        private String userImage;

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        /**
         * Kept as the raw string from the reply; nothing in this class parses it into a date.
         */
        @SerializedName("createTime")
        private String createTime;
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        @SerializedName("status")
        private int status;
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @SerializedName("receiveUid")
        private int receiveUid;
        public int getReceiveUid() {
            return receiveUid;
        }

        public void setReceiveUid(int receiveUid) {
            this.receiveUid = receiveUid;
        }

        @SerializedName("receiveUserImage")
        private String receiveUserImage;
        public String getReceiveUserImage() {
            return receiveUserImage;
        }
        public void setReceiveUserImage(String receiveUserImage) {
            this.receiveUserImage = receiveUserImage;
        }

        @SerializedName("receiveNickName")
        private String receiveNickName;
        public String getReceiveNickName() {
            return receiveNickName;
        }

        public void setReceiveNickName(String receiveNickName) {
            this.receiveNickName = receiveNickName;
        }

        /**
         * Like createTime, this is the unparsed string from the reply and is null when the key is
         * missing.
         */
        @SerializedName("receiveCreateTime")
        private String receiveCreateTime;

        public String getReceiveCreateTime() {
            return receiveCreateTime;
        }

        public void setReceiveCreateTime(String receiveCreateTime) {
            this.receiveCreateTime = receiveCreateTime;
        }

        /**
         * Held as a String in this reply, unlike the int cookbookId that SocialPublishWork.Input
         * sends.
         */
        @SerializedName("cookbookId")
        private String cookbookId;

        public String getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(String cookbookId) {
            this.cookbookId = cookbookId;
        }

        public String getCkImage() {
            return ckImage;
        }

        public void setCkImage(String ckImage) {
            this.ckImage = ckImage;
        }

        public String getCkName() {
            return ckName;
        }

        public void setCkName(String ckName) {
            this.ckName = ckName;
        }

        /**
         * isLaud and lauds are copied as received. Neither setter updates the other field, so a
         * caller changing one must change the other itself.
         */
        @SerializedName("isLaud")
        private int isLaud;
        public int getIsLaud() {
            return isLaud;
        }

        public void setIsLaud(int isLaud) {
            this.isLaud = isLaud;
        }

        @SerializedName("lauds")
        private int lauds;
        public int getLauds() {
            return lauds;
        }

        public void setLauds(int lauds) {
            this.lauds = lauds;
        }
        /**
         * 材料
         */
        @SerializedName("ingredient")
        private String ingredient;
        public String getIngredient() {
            return ingredient;
        }

        public void setIngredient(String ingredient) {
            this.ingredient = ingredient;
        }

        /**
         * 备注
         */
        @SerializedName("remark")
        private String remark;
        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
