/*
 * Models a paged request for a user's cooking-course steps and its reply. Gson maps "code",
 * "message" and "data", and data carries totalCount, totalNum, a linkUrl string and a list of
 * Common.UserCookStep nodes. Input's setters store a token, page and pageSize and record each key
 * in inputSet. buildEntity then writes only the recorded keys, in a fixed order, as a UTF-8 form
 * body.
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

public class UserGetCookingCourse extends ApiObject {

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
    public UserGetCookingCourseData data;
    public UserGetCookingCourseData getData() {
        return data;
    }
    public void setData(UserGetCookingCourseData data) {
        this.data = data;
    }

    public static class UserGetCookingCourseData extends ApiObject {
        @SerializedName("totalCount")
        public int totalCount;
        /**
         * totalNum comes from its own JSON key; nothing here derives it from totalCount or from
         * nodes.size().
         */
        @SerializedName("totalNum")
        public int totalNum;
        /**
         * linkUrl has no initializer, so it stays null unless the reply supplies it or setLinkUrl
         * is called; check it before use.
         */
        @SerializedName("linkUrl")
        public String linkUrl;
        /**
         * Unlike linkUrl, the list starts empty, so a reply without nodes leaves zero steps rather
         * than null.
         */
        @SerializedName("nodes")
        public List<Common.UserCookStep> nodes = new ArrayList<Common.UserCookStep>();
        public int getTotalCount() {
            return totalCount;
        }
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        public List<Common.UserCookStep> getNodes() {
            return nodes;
        }
        public void setNodes(List<Common.UserCookStep> nodes) {
            this.nodes = nodes;
        }
        public int getTotalNum() {
            return totalNum;
        }
        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
        public String getLinkUrl() {
            return linkUrl;
        }
        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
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
            // Marking the key here is required for buildEntity to include token; a direct field
            // write is ignored by the body.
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

        /**
         * Records which parameters were set through setters; the stored values are never read.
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
            // For example, page 1 and pageSize 5 set without a token give page=1&pageSize=5,
            // because each pair depends only on its own mark.
            return new UrlEncodedFormEntity(postParams, "utf-8");
        }
        @Override
        public String buildParams() {
            // Always returns null; the inputs are carried only by the form body above.
            return null;
        }
    }
}
