/*
 * Describes one server exchange in two halves. The outer class holds a reply whose JSON keys
 * "code", "message" and "data" are bound through Gson annotations. The nested Input collects
 * request values and turns them into a UTF-8 form body. Each Input setter stores its value and
 * records the key in a presence map. buildEntity then emits only the recorded keys, in its own
 * fixed order, so fields that were never set are left out of the body rather than sent as zero or
 * null.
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

//删除我可能喜欢
public class HomeDelGuessLike extends ApiObject{
    /**
     * When the object is built through its no-argument constructor, a reply that lacks these keys
     * still reads as code 0 with an empty message.
     */
    @SerializedName("code")
    public int code =0;

    @SerializedName("message")
    public String message = "";

    public void setCode(int _code){code = _code;}
    public int getCode(){return code;}
    public void setMessage(String _message){message = _message;}
    public String getMessage(){return message;}


    /**
     * Stays null until it is set or filled from a reply that has "data", so callers must check it
     * before reading the record's fields.
     */
    @SerializedName("data")
    public HomeDelGuessLikeData delGuessLikeData;
    public HomeDelGuessLikeData getDelGuessLikeData() { return delGuessLikeData; }
    public void setDelGuessLikeData(HomeDelGuessLikeData delGuessLikeData) { this.delGuessLikeData = delGuessLikeData; }

    public static class HomeDelGuessLikeData extends ApiObject{
        @SerializedName("image")
        public String image;
        public String getImage(){return image;}
        public void setImage(String image){this.image = image;}




        @SerializedName("name")
        public String name;
        public String getName(){return name;}
        public void setName(String name){this.name = name;}



        @SerializedName("taste")
        public String taste;
        public String getTaste(){return taste;}
        public void setTaste(String taste){this.taste = taste;}




        /**
         * The integer fields here have no initial value, so a missing key reads as 0 and cannot be
         * told apart from a real 0.
         */
        @SerializedName("type")
        public int type;
        public int getType(){return type;}
        public void setType(int type){this.type = type;}




        @SerializedName("cookbookId")
        public int cookbookId;
        public int getCookbookId(){return cookbookId;}
        public void setCookbookId(int cookbookId){this.cookbookId = cookbookId;}



        @SerializedName("isCooked")
        public int isCooked;
        public int getIsCooked(){return isCooked;}
        public void setIsCooked(int isCooked){this.isCooked = isCooked;}



        @SerializedName("cookingRecordId")
        public int cookingRecordId;
        public int getCookingRecordId(){return cookingRecordId;}
        public void setCookingRecordId(int cookingRecordId){this.cookingRecordId = cookingRecordId;}


    }


    public static class Input implements Common.HttpEntityBuilder {

        /**
         * Only the presence of a key matters; the stored 1 is never read. Calling a setter twice
         * overwrites the entry, so the parameter is still sent once, with the latest field value.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("cookbookId")
        private int cookbookId;
        public int getCookbookId(){return cookbookId;}
        /**
         * Assigning the field directly, without this setter, leaves "cookbookId" unrecorded, and
         * buildEntity would then omit it.
         */
        public void setCookbookId(int cookbookId){
            this.cookbookId=cookbookId;
            inputSet.put("cookbookId", 1);
        }

        @SerializedName("page")
        public int page;
        public int getPage(){return page;}
        public void setPage(int page){
            this.page = page;
            inputSet.put("page", 1);
        }

        @SerializedName("pageSize")
        public int pageSize;
        public int getPageSize(){return pageSize;}
        public void setPageSize(int pageSize){
            this.pageSize = pageSize;
            inputSet.put("pageSize", 1);
        }

        @SerializedName("tasteId")
        public String tasteId;
        public String getTasteId(){return tasteId;}
        public void setTasteId(String tasteId){
            this.tasteId = tasteId;
            inputSet.put("tasteId", 1);
        }


        @SerializedName("craftId")
        public String craftId;
        public String getCraftId(){return craftId;}
        public void setCraftId(String craftId){
            this.craftId = craftId;
            inputSet.put("craftId", 1);
        }

        @SerializedName("token")
        public String token;
        public String getToken(){return token;}
        public void setToken(String token){
            this.token = token;
            inputSet.put("token", 1);
        }


        @SerializedName("imgSize")
        public String imgSize;
        public String getImgSize(){return imgSize;}
        public void setImgSize(String imgSize){
            this.imgSize=imgSize;
            inputSet.put("imgSize",1);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {

            List<BasicNameValuePair> params = new LinkedList<>();
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(this.page)));
            }

            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(this.pageSize)));
            }

            if (inputSet.containsKey("tasteId")) {
                params.add(new BasicNameValuePair("tasteId", String.valueOf(this.tasteId)));
            }
            if (inputSet.containsKey("craftId")) {
                params.add(new BasicNameValuePair("craftId", String.valueOf(this.craftId)));
            }
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }

            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(this.cookbookId)));
            }
            if (inputSet.containsKey("imgSize")) {
                params.add(new BasicNameValuePair("imgSize",String.valueOf(this.imgSize)));
            }
            // With no setter called, the list is empty and the entity has an empty body. Names and
            // values are percent-encoded from their UTF-8 bytes.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams()
        {
            // Returns null; only buildEntity carries this request's values.
            return null;
        }

    }
}
