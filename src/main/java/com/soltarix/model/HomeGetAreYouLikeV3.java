/*
 * Models a paged listing call. The reply's "data" holds a list of Common.HotCook entries together
 * with a total count and an integer id. Input accepts up to seven optional values, and buildEntity
 * writes only those whose setters ran into a UTF-8 form body, in a fixed order. It also writes an
 * error-level log line under the tag "dd" before and after building that body.
 */
package com.soltarix.model;

import android.util.Log;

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

//猜你喜欢
public class HomeGetAreYouLikeV3 extends ApiObject {

    @SerializedName("code")
    public int code =0;

    @SerializedName("message")
    public String message = "";

    public void setCode(int _code){code = _code;}
    public int getCode(){return code;}
    public void setMessage(String _message){message = _message;}
    public String getMessage(){return message;}





    /**
     * Null until it is set or filled from the reply, so callers must check it before calling
     * getNodes.
     */
    @SerializedName("data")
    public HomeGetAreYouLikeV3Data data;
    public HomeGetAreYouLikeV3Data getData() { return data; }
    public void setData(HomeGetAreYouLikeV3Data data) { this.data = data; }

    public static class HomeGetAreYouLikeV3Data extends ApiObject {
        @SerializedName("nodes")
        public ArrayList<Common.HotCook> nodes;
        public ArrayList<Common.HotCook> getNodes() { return nodes; }
        public void setNodes(ArrayList<Common.HotCook> nodes) { this.nodes = nodes; }
        /**
         * Because Gson uses this no-argument constructor, a reply without "nodes" leaves an empty
         * list rather than null; setNodes(null) can still make it null.
         */
        public HomeGetAreYouLikeV3Data() { nodes = new ArrayList<Common.HotCook>(); }


        @SerializedName("totalCount")
        public int totalCount;
        public int getTotalCount(){return totalCount;}
        public void setTotalCount(int totalCount){this.totalCount = totalCount;}



        @SerializedName("tasteCraftId")
        public int tasteCraftId;
        public int getTasteCraftId(){return tasteCraftId;}
        public void setTasteCraftId(int tasteCraftId){this.tasteCraftId = tasteCraftId;}

    }


    public static class Input implements Common.HttpEntityBuilder {

        /**
         * The values are Objects: page and pageSize store their own numbers, while the other
         * setters store 1. buildEntity only tests containsKey and reads the fields, so the stored
         * values never reach the body.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();


        @SerializedName("token")
        public String token;
        public String getToken(){return token;}
        public void setToken(String token){
            this.token = token;
            inputSet.put("token",1);
        }



        @SerializedName("page")
        public int page;
        public int getPage(){return page;}
        public void setPage(int page){
            this.page = page;
            // setPage(0) still records the key and sends page=0, because presence, not the stored
            // value, decides inclusion.
            inputSet.put("page",page);
        }


        @SerializedName("pageSize")
        public int pageSize;
        public int getPageSize(){return pageSize;}
        public void setPageSize(int pageSize){
            this.pageSize = pageSize;
            inputSet.put("pageSize",pageSize);
        }


        @SerializedName("tasteCraftTypeId")
        public String tasteCraftTypeId;
        public String getTasteCraftTypeId(){return tasteCraftTypeId;}
        public void setTasteCraftTypeId(String tasteCraftTypeId){
            this.tasteCraftTypeId = tasteCraftTypeId;
            inputSet.put("tasteCraftTypeId", 1);
        }


        /**
         * The annotation says "case", but setCase records the key "Case" and buildEntity writes
         * the literal name "Case" with a capital C.
         */
        @SerializedName("case")
        public int Case;
        public int getCase(){return Case;}
        public void setCase(int aCase){
            this.Case = aCase;
            inputSet.put("Case",1);
        }

        @SerializedName("cookbookTypeId")
        public int cookbookTypeId;
        public int getCookbookTypeId(){return cookbookTypeId;}
        public void setCookbookTypeId(int cookbookTypeId){
            this.cookbookTypeId = cookbookTypeId;
            inputSet.put("cookbookTypeId", 1);
        }

        @SerializedName("tasteCraftId")
        public int tasteCraftId;
        public int getTasteCraftId(){return tasteCraftId;}
        public void setTasteCraftId(int tasteCraftId){
            this.tasteCraftId = tasteCraftId;
            inputSet.put("tasteCraftId", 1);
        }
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {

            Log.e("dd", "buildEntity: 0" );

            List<BasicNameValuePair> params = new LinkedList<>();
            if (inputSet.containsKey("token")) {
                params.add(new BasicNameValuePair("token", String.valueOf(this.token)));
            }
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(this.page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(this.pageSize)));
            }
            if (inputSet.containsKey("tasteCraftTypeId")) {
                // The string is passed as it is, not through String.valueOf, so a null here is not
                // turned into the text "null" the way token would be.
                params.add(new BasicNameValuePair("tasteCraftTypeId",this.tasteCraftTypeId));
            }
            if (inputSet.containsKey("Case")) {
                params.add(new BasicNameValuePair("Case",String.valueOf(this.Case)));
            }
            if (inputSet.containsKey("cookbookTypeId")) {
                params.add(new BasicNameValuePair("cookbookTypeId",String.valueOf(this.cookbookTypeId)));
            }
            if (inputSet.containsKey("tasteCraftId")) {
                params.add(new BasicNameValuePair("tasteCraftId",String.valueOf(this.tasteCraftId)));
            }
            Log.e("dd", "buildEntity: 1" );
            // With nothing set, the entity has an empty body; values are encoded as UTF-8.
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
