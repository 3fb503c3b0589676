/*
 * Builds the form request for weekly new cookbooks and holds the parsed reply. Input stores page,
 * pageSize and token, and inputSet remembers which of them a setter has touched. buildEntity reads
 * that set and emits pairs only for touched keys, encoded as UTF-8. The reply object maps code,
 * message and a data object, HomeGetweeklyNewCookbookData, which carries a HotCook nodes list,
 * totalCount, describe text and a banner string.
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
 * With Gson and the no-argument constructor, absent code and message keys keep 0 and the empty
 * string, while an absent data key leaves data null.
 */
public class HomeGetweeklyNewCookbook extends ApiObject {


    @SerializedName("code")
    public int code =0;
    @SerializedName("message")
    public String message ="";
    @SerializedName("data")
    public HomeGetweeklyNewCookbookData data;

    public HomeGetweeklyNewCookbook() {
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


    public HomeGetweeklyNewCookbookData getData() {
        return data;
    }

    public void setData(HomeGetweeklyNewCookbookData data) {
        this.data = data;
    }



    public static class HomeGetweeklyNewCookbookData extends ApiObject{
        public HomeGetweeklyNewCookbookData() {}

        /**
         * Defaults to an empty list so callers can iterate even when nodes is missing. Both the
         * getter and the setter pass the same list object.
         */
        @SerializedName("nodes")
        public ArrayList<HotCook> nodes = new ArrayList<HotCook>();


        @SerializedName("totalCount")
        public int totalCount;

        /**
         * describe and banner start as null and remain null when the reply lacks them.
         */
        @SerializedName("describe")
        public String describe;

        @SerializedName("banner")
        public String banner;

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
            // Only the presence of the page key matters to buildEntity, which reads the page field
            // itself; the value 1 is not sent. A repeated setPage overwrites the key, and the last
            // value is the one sent.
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
            // Order in the body is page, pageSize, token, fixed by the checks below. A field left
            // unset is omitted even though it holds 0 or null.
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if (inputSet.containsKey("token")) {
                // A null token becomes the text null through String.valueOf, so setToken(null)
                // produces token=null in the body.
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }

            // Joins pairs with & after UTF-8 percent-encoding. Example: setPageSize(15) then
            // setToken("ab") gives pageSize=15&token=ab.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; the data is available only as the entity from buildEntity.
            return null;
        }
    }
}
