/*
 * Models a detail call. The reply's "data" holds a list of Common.BookDetail entries alongside
 * descriptive strings, two URL strings and an integer flag. Its toString joins three of those
 * strings into one line. Input sends cookbookId and token as a UTF-8 form body, each only if its
 * setter ran, with cookbookId always ahead of token.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

//图谱详情
public class HomeGetBookDetail extends ApiObject {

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


    @SerializedName("data")
    public HomeGetBookDetailData data;
    /**
     * Null until it is set or filled from the reply, so callers must check it before reading any
     * detail field.
     */
    public HomeGetBookDetailData getData() { return data; }
    public void setData(HomeGetBookDetailData data) { this.data = data; }

    public static class HomeGetBookDetailData extends ApiObject {
        @SerializedName("nodes")
        public ArrayList<Common.BookDetail> nodes;
        public ArrayList<Common.BookDetail> getNodes() { return nodes; }
        public void setNodes(ArrayList<Common.BookDetail> nodes) { this.nodes = nodes; }
        /**
         * Gson calls this constructor, so a reply without "nodes" leaves an empty list, while the
         * string fields stay null when their keys are absent.
         */
        public HomeGetBookDetailData() { nodes = new ArrayList<Common.BookDetail>(); }

        @SerializedName("image")
        public String image;
        public String getImage(){return image;}
        public void setImage(String image){this.image = image;}

        @SerializedName("name")
        public String name;
        public String getName(){return name;}
        public void setName(String name){this.name = name;}

        @SerializedName("introduction")
        public String introduction;
        public String getIntroduction(){return introduction;}
        public void setIntroduction(String introduction){this.introduction = introduction;}

        /**
         * Kept as the raw string from the reply; nothing here parses it.
         */
        @SerializedName("time")
        public String time;
        public String getTime(){return time;}
        public void setTime(String time){this.time = time;}

        @SerializedName("taste")
        public String taste;
        public String getTaste(){return taste;}
        public void setTaste(String taste){this.taste = taste;}

        @SerializedName("craft")
        public String craft;
        public String getCraft(){return craft;}
        public void setCraft(String craft){this.craft = craft;}

        @SerializedName("secondPageUrl")
        public String secondPageUrl;
        public String getSecondPageUrl(){return secondPageUrl;}
        public void setSecondPageUrl(String secondPageUrl){this.secondPageUrl=secondPageUrl;}

        @SerializedName("linkUrl")
        public String linkUrl;
        public String getLinkUrl(){return linkUrl;}
        public void setLinkUrl(String linkUrl){this.linkUrl = linkUrl;}


        @Override
        public String toString(){
            return "image:"+image+"name:"+name+"introduction;"+introduction;
        }

        /**
         * Reads as 0 when the reply omits the key.
         */
        @SerializedName("isEntryPlan")
        public int isEntryPlan;
        public int getIsEntryPlan(){return isEntryPlan;}
        public void setIsEntryPlan(int isEntryPlan){this.isEntryPlan = isEntryPlan;}

    }

    public static class Input implements Common.HttpEntityBuilder {

        /**
         * Only containsKey is consulted; the stored 1 is never read, and a repeated setter call
         * still yields one pair.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();


        @SerializedName("cookbookId")
        public int cookbookId;
        public int getCookbookId(){return cookbookId;}
        public void setCookbookId(int cookbookId){
            this.cookbookId=cookbookId;
            inputSet.put("cookbookId", 1);
        }


        @SerializedName("token")
        public String token;
        public String getToken(){return token;}
        public void setToken(String token){
            this.token = token;
            inputSet.put("token", 1);
        }


        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {

            List<BasicNameValuePair> params = new LinkedList<>();

            if (inputSet.containsKey("cookbookId")) {
                params.add(new BasicNameValuePair("cookbookId", String.valueOf(this.cookbookId)));
            }


            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }



            // With neither setter called, the entity has an empty body.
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
