/*
 * Gson-mapped response holding a status code, a message and a data block with a total count and a
 * list of Common.BookSpecial entries, paired with an Input that builds the request body. Input
 * records in inputSet which of its setters were called. buildEntity then reads the matching fields
 * and writes only those as UTF-8 URL-encoded form pairs. Values must therefore be set before
 * buildEntity is called, and a field that was never set is left out rather than sent as 0.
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

/**
 * Home-使用api 获取菜谱专题（种类）
 */

public class HomeGetCookbookSpecial extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * Has no initializer, so it stays null when the response carries no data key; check it before
     * reading nodes or totalCount.
     */
    @SerializedName("data")
    public HomeGetCookbookSpecialData cookbookSpecialData;


    public void setCode(final int _code) {
        this.code = _code;
    }

    public int getCode() {
        return this.code;
    }

    public void setMessage(final String _message) {
        this.message = _message;
    }

    public String getMessage() {
        return this.message;
    }

    public HomeGetCookbookSpecialData getCookbookSpecialData() {
        return cookbookSpecialData;
    }

    public void setCookbookSpecialData(HomeGetCookbookSpecialData cookbookSpecialData) {
        this.cookbookSpecialData = cookbookSpecialData;
    }

    static public class HomeGetCookbookSpecialData extends ApiObject {


        @SerializedName("totalCount")
        public int totalCount;


        /**
         * Starts as an empty list, so a response without a nodes key gives an empty list rather
         * than null.
         */
        @SerializedName("nodes")
        public ArrayList<Common.BookSpecial> nodes = new ArrayList<Common.BookSpecial>();

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public ArrayList<Common.BookSpecial> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.BookSpecial> nodes) {
            this.nodes = nodes;
        }
    }

    static public class Input implements Common.HttpEntityBuilder {

        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("type")
        public  int type;


        /**
         * Only the presence of a key is checked. The stored value 1 is never read back, because
         * buildEntity takes the value from the field itself.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
            inputSet.put("type", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<>();

            // Pairs go out in the order type, page, pageSize whatever the setter order; for
            // example setPage(2) followed by setType(5) gives type=5&page=2.
            if (inputSet.containsKey("type")) {
                params.add(new BasicNameValuePair("type", String.valueOf(type)));
            }

            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }

            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }


            // Spaces and non-ASCII text are percent-encoded as UTF-8; with no setter called the
            // body has no pairs.
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }
}
