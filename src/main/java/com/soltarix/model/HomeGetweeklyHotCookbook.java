/*
 * Pairs a weekly hot-cookbook request with its response model. Input holds page, pageSize and
 * token, and each setter marks its key in inputSet. buildEntity encodes only the marked keys as a
 * UTF-8 form body, always in the order page, pageSize, token. The response maps code, message and
 * data, where HomeGetweeklyHotCookbookData carries a HotCook nodes list, totalCount, a banner
 * string and a describe string. The fields must be set before buildEntity runs.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.Common.HotCook;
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
 * If Gson fills this object, code and message keep 0 and the empty string when those keys are
 * missing, and data stays null without a data key.
 */
public class HomeGetweeklyHotCookbook extends ApiObject {


    @SerializedName("code")
    public int code =0;
    @SerializedName("message")
    public String message ="";
    @SerializedName("data")
    public HomeGetweeklyHotCookbookData data;

    public HomeGetweeklyHotCookbook() {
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


    public HomeGetweeklyHotCookbookData getData() {
        return data;
    }

    public void setData(HomeGetweeklyHotCookbookData data) {
        this.data = data;
    }



    public static class HomeGetweeklyHotCookbookData extends ApiObject{
        public HomeGetweeklyHotCookbookData() {}

        /**
         * Starts empty, so a reply with no nodes key gives an empty list rather than null.
         * setNodes replaces the reference and does not copy.
         */
        @SerializedName("nodes")
        public ArrayList<HotCook> nodes = new ArrayList<HotCook>();


        @SerializedName("totalCount")
        public int totalCount ;
        /**
         * banner and describe have no initializer, so they are null when the reply omits them;
         * test for null before using them.
         */
        @SerializedName("banner")
        public String banner;
        @SerializedName("describe")
        public String describe;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public ArrayList<HotCook> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<HotCook> nodes) {
            this.nodes = nodes;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }

    public static class Input implements HttpEntityBuilder {
        public Input() {
            super();
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // The constant 1 is only a marker: buildEntity checks containsKey and sends the page
            // field itself. For example, setPage(4) leads to page=4.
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

        @SerializedName("page")
        public int page = 0;
        @SerializedName("pageSize")
        public int pageSize =0;
        @SerializedName("token")
        public String token;

        // keys of the parameters that have been set
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();



        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // If nothing was set, the list stays empty and the entity has an empty body. Set
            // fields are always sent in the order page, pageSize, token, whatever order the
            // setters ran in.
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if (inputSet.containsKey("token")) {
                // String.valueOf turns a null token into the four letters null, so after
                // setToken(null) the body carries token=null.
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }

            // Percent-encodes names and values as UTF-8 under the form-urlencoded content type.
            // Example: setPage(1) and setPageSize(10) give page=1&pageSize=10.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; this input's values appear only in the entity from buildEntity.
            return null;
        }
    }
}
