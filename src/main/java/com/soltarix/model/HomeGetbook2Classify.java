/*
 * Models one paged request for cookbook classification nodes and the reply it gets back. Input
 * keeps page, pageSize and cookbookTypeId and records in inputSet which of them a setter has
 * touched. buildEntity turns only those recorded values into a UTF-8 form body. The outer object
 * carries the reply's code and message, plus HomeGetbookClassifyData under the data key, which
 * holds the nodes list and totalCount. Call the setters before buildEntity, because it reads the
 * fields at the moment it runs.
 */
package com.soltarix.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.Common.CookBookClassify;
import com.soltarix.model.Common.HttpEntityBuilder;
import com.soltarix.model.common.ApiObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * If Gson fills this object, the field initializers leave code at 0 and message empty when the
 * reply lacks those keys. classifyData stays null when there is no data key, so check it before
 * reading nodes.
 */
public class HomeGetbook2Classify extends ApiObject {
    @SerializedName("code")
    public int code =0;
    @SerializedName("message")
    public String message ="";
    @SerializedName("data")
    public HomeGetbookClassifyData classifyData;

    public HomeGetbook2Classify() {
        super();
    }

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


    public HomeGetbookClassifyData getClassifyData() {
        return classifyData;
    }

    public void setClassifyData(HomeGetbookClassifyData classifyData) {
        this.classifyData = classifyData;
    }



    public static class HomeGetbookClassifyData extends ApiObject{
        public HomeGetbookClassifyData() {}

        /**
         * Starts as an empty list, so a reply without nodes still gives a list to loop over.
         * setNodes and getNodes hand over the same list reference rather than a copy.
         */
        @SerializedName("nodes")
        public ArrayList<CookBookClassify> nodes = new ArrayList<CookBookClassify>();

        @SerializedName("totalCount")
        public int totalCount ;

        public ArrayList<CookBookClassify> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<CookBookClassify> nodes) {
            this.nodes = nodes;
        }

        public int getTotalCount() {

            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    public static class Input implements HttpEntityBuilder {

        @SerializedName("Page")
        public int page = 0;
        @SerializedName("pageSize")
        public int pageSize = 0;
        @SerializedName("cookbookTypeId")
        public int cookbookTypeId = 0;
        // keys of the parameters that have been set
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        public Input() {
            super();
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // buildEntity only tests containsKey, so the Integer stored here does not matter to
            // it. setPage(0) still sends page=0, while never calling setPage leaves page out of
            // the body.
            inputSet.put("page", page);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", pageSize);
        }

        public int getCookbookTypeId() {
            return cookbookTypeId;
        }

        public void setCookbookTypeId(int cookbookTypeId) {
            this.cookbookTypeId = cookbookTypeId;
            inputSet.put("cookbookTypeId", cookbookTypeId);
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Writes an error-level log line under the tag dd; it has no effect on the body.
            Log.e("dd","buildEntity: 0");
            // Pairs are added in the fixed order page, pageSize, cookbookTypeId, whatever order
            // the setters ran in. If no setter was called, the body is empty. Example: setPage(2)
            // then setPageSize(20) gives page=2&pageSize=20, and a later setPage(3) still yields a
            // single page pair, page=3.
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if (inputSet.containsKey("cookbookTypeId")) {
                params.add(new BasicNameValuePair("cookbookTypeId", String.valueOf(cookbookTypeId)));
            }
            Log.e("dd","buildEntity: 1");
            // Names and values are percent-encoded as UTF-8, which every Java platform must
            // support, under the application/x-www-form-urlencoded content type.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {

            // Returns null; the parameters exist only in the entity that buildEntity returns.
            return null;

        }
    }


}
