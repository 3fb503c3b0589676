/*
 * Parses a paged keyword search reply and builds the request for it. Gson maps data.nodes to a
 * list of Common.OpusSearch and reads data.totalCount beside it, along with the usual code and
 * message. Input holds page, pageSize, timeSerialize and searchKey, and each setter records its
 * field in inputSet. buildEntity sends only the recorded fields, in that fixed order, as a UTF-8
 * url-encoded form.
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

/**
 * 搜索：根据关键字搜索广场菜谱
 */
public class SocialgetOpusSearchList extends ApiObject {

    @SerializedName("code")
    public int code = 0;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    @SerializedName("message")
    public String message = "";

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Null until the reply supplies data or setData is called.
     */
    @SerializedName("data")
    public SocialgetOpusSearchListData data;

    public SocialgetOpusSearchListData getData() {
        return data;
    }

    public void setData(SocialgetOpusSearchListData data) {
        this.data = data;
    }

    public static class SocialgetOpusSearchListData extends ApiObject {
        /**
         * Starts as an empty list, so it stays empty rather than null when the reply omits the
         * nodes key.
         */
        @SerializedName("nodes")
        public ArrayList<Common.OpusSearch> nodes = new ArrayList<>();

        public ArrayList<Common.OpusSearch> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.OpusSearch> nodes) {
            this.nodes = nodes;
        }

        /**
         * Remains 0 if the reply has no totalCount key.
         */
        @SerializedName("totalCount")
        public int totalCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {

        // keys of the fields set through setters; only these are sent
        HashMap<String, Object> inputSet = new HashMap<String, Object>();
        @SerializedName("page")
        public int page;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // Here the map value is the page number, but buildEntity only tests the key and reads
            // the page field itself.
            inputSet.put("page", page);
        }

        @SerializedName("pageSize")
        public int pageSize;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", pageSize);
        }

        @SerializedName("timeSerialize")
        public String timeSerialize;

        public String getTimeSerialize() {
            return timeSerialize;
        }

        public void setTimeSerialize(String timeSerialize) {
            this.timeSerialize = timeSerialize;
            // String fields are marked with 1, like those in the other request builders; only the
            // key's presence is checked.
            inputSet.put("timeSerialize", 1);
        }

        @SerializedName("searchKey")
        public String searchKey;

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            inputSet.put("searchKey", 1);
        }

        @Override
        public String buildParams() {
            // Returns null; the search fields travel only in the form body.
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0");
            // For example, setPage(1), setPageSize(20) and setSearchKey("soup") give
            // page=1&pageSize=20&searchKey=soup, while timeSerialize is omitted.
            List<BasicNameValuePair> pairList = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("page")) {
                pairList.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                pairList.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if (inputSet.containsKey("timeSerialize")) {
                pairList.add(new BasicNameValuePair("timeSerialize", String.valueOf(timeSerialize)));
            }
            if (inputSet.containsKey("searchKey")) {
                // A keyword with spaces, such as "red bean", is sent as red+bean; a null keyword
                // that was set is sent as the text null.
                pairList.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));
            }
            Log.e("dd", "buildEntity: 1");
            // The form is UTF-8 encoded; if no setter ran, the body is empty.
            return new UrlEncodedFormEntity(pairList, "utf-8");
        }
    }
}
