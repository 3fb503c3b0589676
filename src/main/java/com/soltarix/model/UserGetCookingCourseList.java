/*
 * Models a paged request for a list of cooking courses with an optional date filter, plus its
 * reply. Gson maps "code", "message" and "data", and data holds totalCount, a date string and a
 * list of Common.CookCourse nodes. On the request side, each Input setter stores a value and marks
 * its key in inputSet. buildEntity checks the four keys in a fixed order and emits form pairs only
 * for the marked ones, encoded as UTF-8. Values assigned directly to the public fields never reach
 * the body.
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

public class UserGetCookingCourseList extends ApiObject {

    public void setCode(int _code){
        this.code = _code;
    }
    public int getCode() {
        return code;
    }
    public void setMessage(String _message ){
        this.message = _message;
    }
    public String getMessage(){
        return message;
    }
    @SerializedName("code")
    public int code = 0;
    @SerializedName("message")
    public  String message = "";

    @SerializedName("data")
    public UserGetCookingCourseListData data;
    public UserGetCookingCourseListData getData() {
        return data;
    }
    public void setData(UserGetCookingCourseListData data) {
        this.data = data;
    }

    public static class UserGetCookingCourseListData extends ApiObject {
        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("date")
        public String date;
        /**
         * The list starts empty, so iterating it before data is applied yields no courses.
         */
        @SerializedName("nodes")
        public List<Common.CookCourse> nodes = new ArrayList<Common.CookCourse>();
        public int getTotalCount() {
            return totalCount;
        }
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        public List<Common.CookCourse> getNodes() {
            return nodes;
        }
        public void setNodes(List<Common.CookCourse> nodes) {
            this.nodes = nodes;
        }
        public String getDate() {
            return date;
        }
        public void setDate(String date) {
            this.date = date;
        }
    }

    public static class Input implements  Common.HttpEntityBuilder {

        @SerializedName("token")
        public String token;
        public String getToken() {
            return token;
        }
        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        @SerializedName("page")
        public int page;
        public int getPage() {
            return page;
        }
        public void setPage(int page) {
            this.page = page;
            inputSet.put("page", 1);
        }

         @SerializedName("pageSize")
        public int pageSize;
        public int getPageSize() {
            return pageSize;
        }
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", 1);
        }

         @SerializedName("date")
        public String date;
        public String getDate() {
            return date;
        }
        public void setDate(String date) {
            this.date = date;
            // The date is sent verbatim apart from form encoding, and its format is not checked
            // here; never calling setDate omits the date pair entirely.
            inputSet.put("date", 1);
        }

        /**
         * Its keys are the parameters that buildEntity will send; the value 1 is never read.
         */
        HashMap<String, Integer> inputSet = new HashMap<>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> postParams = new LinkedList<BasicNameValuePair>();
            if ( inputSet.containsKey("token")){
                postParams.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if ( inputSet.containsKey("page")){
                postParams.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if ( inputSet.containsKey("pageSize")){
                postParams.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if ( inputSet.containsKey("date")){
                // String.valueOf of a null date set through setDate yields the text null, which is
                // then sent as the value.
                postParams.add(new BasicNameValuePair("date", String.valueOf(date)));
            }
            // When all four setters ran, the pairs come out in the order token, page, pageSize,
            // date; an empty inputSet gives an empty body.
            return new UrlEncodedFormEntity(postParams, "utf-8");
        }
        @Override
        public String buildParams() {
            // Always returns null; only buildEntity carries the request values.
            return null;
        }
    }
}
