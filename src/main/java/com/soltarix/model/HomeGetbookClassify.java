/*
 * Describes a request for a page of cookbook classification entries and the response that comes
 * back. On the request side, Input's setters store page, pageSize and cookbookTypeId and also mark
 * each key in inputSet. buildEntity later emits a form pair only for marked keys. On the response
 * side, code, message and a nested data object are mapped by their JSON keys, and the nested
 * object holds the nodes list and totalCount. The two sides share no state.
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
 * When Gson builds this through the no-argument constructor, missing code and message keys keep
 * their defaults of 0 and the empty string. A missing data key leaves classifyData null.
 */
public class HomeGetbookClassify extends ApiObject {
    @SerializedName("code")
    public int code =0;
    @SerializedName("message")
    public String message ="";
    @SerializedName("data")
    public HomeGetbookClassifyData classifyData;

    public HomeGetbookClassify() {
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
         * Initialised to an empty list, so an absent nodes key gives size 0 rather than null. The
         * getter returns this live list, so changes made by a caller show up here too.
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
            // The key being present is what makes buildEntity send page; the mapped value is only
            // there to fill the map. Repeating a setter overwrites the key, so each parameter
            // appears at most once.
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
            Log.e("dd","buildEntity: 0");
            // The list order is fixed by the if-blocks below: page, then pageSize, then
            // cookbookTypeId. Unmarked fields are skipped even though they hold 0.
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if (inputSet.containsKey("cookbookTypeId")) {
                // Example: setCookbookTypeId(7) alone produces the body cookbookTypeId=7, with no
                // page or pageSize pair.
                params.add(new BasicNameValuePair("cookbookTypeId", String.valueOf(cookbookTypeId)));
            }
            Log.e("dd","buildEntity: 1");
            // UrlEncodedFormEntity joins the pairs with & and percent-encodes them as UTF-8. The
            // declared UnsupportedEncodingException comes from this constructor.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {

            return null;

        }
    }


}
