/*
 * Gson-mapped response for the detail of one cookbook special: a status code, a message, and a
 * data block with a title, an introduction, a total count and a list of Common.BookSpecialInfo
 * entries. The nested Input collects page, pageSize, cookbookSpecialId and token through setters,
 * each of which marks its key in inputSet. buildEntity turns only the marked fields into a UTF-8
 * URL-encoded form body. Values must be set before that call, and any field never set is omitted
 * from the request.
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
 * 获取使用api 获取菜谱专题（食谱）
 */

public class HomeGetCookbookSpecialInfo extends ApiObject {
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * Stays null when the response has no data key, since it has no initializer.
     */
    @SerializedName("data")
    public HomeGetCookbookSpecialInfoData cookbookSpecialInfoData;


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

    public HomeGetCookbookSpecialInfoData getCookbookSpecialInfoData() {
        return cookbookSpecialInfoData;
    }

    public void setCookbookSpecialInfoData(HomeGetCookbookSpecialInfoData cookbookSpecialInfoData) {
        this.cookbookSpecialInfoData = cookbookSpecialInfoData;
    }

    static public class HomeGetCookbookSpecialInfoData extends ApiObject {

        @SerializedName("nodes")
        public ArrayList<Common.BookSpecialInfo> nodes = new ArrayList<Common.BookSpecialInfo>();

        public ArrayList<Common.BookSpecialInfo> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.BookSpecialInfo> nodes) {
            this.nodes = nodes;
        }

        @SerializedName("totalCount")
        public int totalCount;


        /**
         * title and introduction have no initializer, so they are null when the response leaves
         * them out.
         */
        @SerializedName("title")
        public String title;

        @SerializedName("introduction")
        public String introduction;


        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }

    static public class Input implements Common.HttpEntityBuilder {

        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

       @SerializedName("cookbookSpecialId")
        public  int cookbookSpecialId;

        @SerializedName("token")
        public String token;


        /**
         * Keys record which setters ran. The stored values differ: page and pageSize store their
         * own number, the other two store the marker 1. No value is ever read, because buildEntity
         * reads the fields.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            inputSet.put("page", page);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", pageSize);
        }

        public int getCookbookSpecialId() {
            return cookbookSpecialId;
        }

        public void setCookbookSpecialId(int cookbookSpecialId) {
            this.cookbookSpecialId = cookbookSpecialId;
            inputSet.put("cookbookSpecialId", 1);
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            // A null token still marks the key here, so buildEntity will send it.
            inputSet.put("token", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // Logs at error level under tag dd before and after the build, bracketing the body
            // construction in the log.
            Log.e("dd", "buildEntity: 0");

            List<BasicNameValuePair> params = new LinkedList<>();
            // Pairs appear in the order page, pageSize, cookbookSpecialId, token regardless of
            // setter order; for example setToken("ab") and setPage(1) produce page=1&token=ab.
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }

            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }

            if (inputSet.containsKey("cookbookSpecialId")) {
                params.add(new BasicNameValuePair("cookbookSpecialId", String.valueOf(cookbookSpecialId)));
            }

            if (inputSet.containsKey("token")) {
                // String.valueOf on a null token yields the text null, which is then sent as the
                // value.
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }

            Log.e("dd", "buildEntity: 1");

            // Non-ASCII text is percent-encoded as UTF-8; with nothing set the body is empty.
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }
}
