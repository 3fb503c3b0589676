/*
 * Maps a reply of code, message and a paged list of users, along with its title and totalCount,
 * onto fields through Gson names. Input builds the request body from up to five optional inputs:
 * token, page, pageSize, uid and searchKey. Every setter stores its value and also records the
 * input's name in inputSet. buildEntity reads that map and emits only recorded names, in a fixed
 * order, as a UTF-8 form body. A caller fills Input, sends the entity, decodes the reply and reads
 * it through getData.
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

public class UserGetUserFollowingList extends ApiObject {
    /**
     * Left null when the reply has no data key, so getData needs a null check before its lists are
     * read.
     */
    @SerializedName("data")
    public UserGetUserFollowingListData data;

    // code
    @SerializedName("code")
    public int code = 0;

    public void setCode(int _code) {
        code = _code;
    }

    public int getCode() {
        return code;
    }

    // message
    @SerializedName("message")
    public String message = "";

    public void setMessage(String _message) {
        message = _message;
    }

    public String getMessage() {
        return message;
    }

    public UserGetUserFollowingListData getData() {
        return data;
    }

    public void setData(UserGetUserFollowingListData data) {
        this.data = data;
    }

    public static class UserGetUserFollowingListData extends ApiObject {
        @SerializedName("nodes")
        public List<Common.AtUser> nodes = new ArrayList<>();
        public List<Common.AtUser> getNodes() {
            return nodes;
        }

        public void setNodes(List<Common.AtUser> nodes) {
            this.nodes = nodes;
        }

        ///////////////////////////////////////////////////////////////////////////
        // Title
        ///////////////////////////////////////////////////////////////////////////
        /**
         * 	"title": String	list 标题
         */
        @SerializedName("title")
        private String title;
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }

        ///////////////////////////////////////////////////////////////////////////
        // totalCount
        ///////////////////////////////////////////////////////////////////////////
        /**
         * 	"totalCount": int	返回内容总数
         */
        @SerializedName("totalCount")
        private int totalCount;
        public int getTotalCount() {
            return totalCount;
        }
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    public static class Input implements Common.HttpEntityBuilder {
        public Input() {
            // The map must exist before any setter runs, since each setter writes a key into it.
            inputSet = new HashMap<String, Integer>();

        }

        // token
        /**
         * String	用户标识
         */
        @SerializedName("token")
        public String token;
        ///////////////////////////////////////////////////////////////////////////
        // Page
        ///////////////////////////////////////////////////////////////////////////
        /**
         * 	int	页码
         */
        @SerializedName("page")
        public int page;
        ///////////////////////////////////////////////////////////////////////////
        // PageSize
        ///////////////////////////////////////////////////////////////////////////
        /**
         * 	int	每页的数量
         */
        @SerializedName("pageSize")
        public int pageSize;

        ///////////////////////////////////////////////////////////////////////////
        // uid
        ///////////////////////////////////////////////////////////////////////////
        /**
         * int	用户 id
         */
        @SerializedName("uid")
        public int uid;

        ///////////////////////////////////////////////////////////////////////////
        // searchKey
        ///////////////////////////////////////////////////////////////////////////
        /**
         * String	search keyword
         */
        @SerializedName("searchKey")
        public String searchKey;


        /**
         * Marks which inputs were given through setters; buildEntity checks only key presence.
         * Assigning the public fields directly bypasses it, so such values are not sent.
         */
        HashMap<String, Integer> inputSet;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
            inputSet.put("token", 1);
        }

        public int getPage() {
            return page;
        }
        /**
         * page is an int, so its default is 0; recording the key here is what lets buildEntity
         * tell an explicit 0 from an input that was never given.
         */
        public void setPage(int page) {
            this.page = page;
            inputSet.put("page", 1);
        }

        public int getPageSize() {
            return pageSize;
        }
        /**
         * The argument is called size, but it is stored in pageSize and sent under that key.
         */
        public void setPageSize(int size) {
            this.pageSize = size;
            inputSet.put("pageSize", 1);
        }

        public int getUid() {
            return uid;
        }
        /**
         * As with page, setUid(0) sends uid=0, while never calling setUid sends no uid pair.
         */
        public void setUid(int uid) {
            this.uid = uid;
            inputSet.put("uid", 1);
        }

        public String getSearchKey() {
            return searchKey;
        }
        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            inputSet.put("searchKey", 1);
        }

        @Override
        public String buildParams() {
            return null;
        }
        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // The order of pairs is fixed here, not by setter order. For example,
            // setSearchKey("a") then setPage(1) gives page=1&searchKey=a.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if (inputSet.containsKey("token")) {
                // String.valueOf on a null token yields the text null, so a token set to null is
                // still sent.
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("uid")) {
                params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
            }
            if (inputSet.containsKey("searchKey")) {
                // A null searchKey set through its setter is likewise sent as the text null;
                // characters that need encoding are escaped by UrlEncodedFormEntity.
                params.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }
}
