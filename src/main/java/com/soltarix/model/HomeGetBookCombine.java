/*
 * Models a paged, searchable listing. The reply's "data" holds a list of Common.FoodBook entries
 * and a total count. Input records which of its four values were set, and buildEntity writes just
 * those into a UTF-8 form body in the order page, pageSize, cookbookTypeId, searchKey.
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

//图谱组合
public class HomeGetBookCombine extends ApiObject {






    @SerializedName("code")
    public int code =0;

    @SerializedName("message")
    public String message = "";

    public void setCode(int _code){code = _code;}
    public int getCode(){return code;}
    public void setMessage(String _message){message = _message;}
    public String getMessage(){return message;}

    /**
     * Null until it is set or filled from the reply, so callers must check it before reading nodes
     * or totalCount.
     */
    @SerializedName("data")
    public HomeGetBookCombineData bookCombineData;
    public HomeGetBookCombineData getBookCombineData() { return bookCombineData; }
    public void setBookCombineData(HomeGetBookCombineData bookCombineData) { this.bookCombineData = bookCombineData; }

    public static class HomeGetBookCombineData extends ApiObject{

        @SerializedName("nodes")
        public ArrayList<Common.FoodBook> nodes;
        public ArrayList<Common.FoodBook> getNodes() { return nodes; }
        public void setNodes(ArrayList<Common.FoodBook> nodes) { this.nodes = nodes; }
        /**
         * Gson calls this constructor, so a reply without "nodes" leaves an empty list rather than
         * null.
         */
        public HomeGetBookCombineData() { nodes = new ArrayList<Common.FoodBook>(); }


        @SerializedName("totalCount")
        public int totalCount;
        public int getTotalCount(){return totalCount;}
        public void setTotalCount(int totalCount){this.totalCount = totalCount;}


    }

    public static class Input implements Common.HttpEntityBuilder {

        /**
         * page and pageSize store their own numbers while the other two store 1. Only key presence
         * affects the body, so these stored values are never read.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();


        @SerializedName("page")
        public int page;
        public int getPage(){return page;}
        public void setPage(int page){
            this.page = page;
            inputSet.put("page",page);
        }
        @SerializedName("pageSize")
        public int pageSize;
        public int getPageSize(){return pageSize;}
        public void setPageSize(int pageSize){
            this.pageSize = pageSize;
            inputSet.put("pageSize",pageSize);
        }
        @SerializedName("cookbookTypeId")
        public int cookbookTypeId;
        public int getCookbookTypeId(){return cookbookTypeId;}
        public void setCookbookTypeId(int cookbookTypeId){
            this.cookbookTypeId = cookbookTypeId;
            // Setting this to 0 still records the key and sends cookbookTypeId=0.
            inputSet.put("cookbookTypeId",1);
        }


        @SerializedName("searchKey")
        public String searchKey;
        public String getSearchKey(){return searchKey;}
        public void setSearchKey(String searchKey){
            // setSearchKey(null) records the key, and String.valueOf then sends the text "null".
            // An empty string sends the name with an empty value.
            this.searchKey = searchKey;
            inputSet.put("searchKey",1);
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

            if (inputSet.containsKey("cookbookTypeId")) {
                params.add(new BasicNameValuePair("cookbookTypeId", String.valueOf(this.cookbookTypeId)));
            }
            if (inputSet.containsKey("searchKey")) {
                params.add(new BasicNameValuePair("searchKey", String.valueOf(this.searchKey)));
            }

            // Names and values are percent-encoded from their UTF-8 bytes; with nothing set, the
            // body is empty.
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
