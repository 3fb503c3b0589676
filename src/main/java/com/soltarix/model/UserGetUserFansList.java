/*
 * Maps a reply of code, message and a paged list of users, along with its title and totalCount,
 * onto fields through Gson names. Input builds the request body from up to five optional inputs:
 * token, page, pageSize, uid and searchKey. Each setter both stores its value and records the
 * input's name in inputSet. buildEntity then emits a pair only for recorded names, in a fixed
 * order, as a UTF-8 form body. A caller sets what it needs, sends the entity, decodes the reply
 * and reads it through getData.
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

public class UserGetUserFansList extends ApiObject {
    /**
     * Null until a reply carrying a data key is decoded or setData is called.
     */
    @SerializedName("data")
    public UserGetUserFansListData data;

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

    public UserGetUserFansListData getData() {
        return data;
    }

    public void setData(UserGetUserFansListData data) {
        this.data = data;
    }

    public static class UserGetUserFansListData extends ApiObject {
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
            // Creates the map before any setter runs; every setter writes into it, so it must
            // exist first.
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
         * Tracks which inputs were given through setters; the stored 1 is never read. Fields
         * written directly, such as page or uid, are skipped by buildEntity unless their setter
         * was also called.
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
         * Recording the name here is what makes page count as given. For example, setPage(0) sends
         * page=0, while never calling it sends no page at all.
         */
        public void setPage(int page) {
            this.page = page;
            inputSet.put("page", 1);
        }

        public int getPageSize() {
            return pageSize;
        }
        /**
         * The parameter is named size, but the pair is sent under the pageSize key.
         */
        public void setPageSize(int size) {
            this.pageSize = size;
            inputSet.put("pageSize", 1);
        }

        public int getUid() {
            return uid;
        }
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
            // Pairs are added in this fixed order, not in the order the setters ran. For example,
            // setUid(5) followed by setPage(2) gives the body page=2&uid=5.
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if (inputSet.containsKey("token")) {
                // String.valueOf turns a null token into the text null, so setToken(null) still
                // sends a token pair.
                params.add(new BasicNameValuePair("token", String.valueOf(token)));
            }
            if (inputSet.containsKey("uid")) {
                params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
            }
            if (inputSet.containsKey("searchKey")) {
                // searchKey gets the same treatment: a null value set through setSearchKey is sent
                // as the text null, and UrlEncodedFormEntity URL-encodes spaces and other special
                // characters in the key.
                params.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));
            }
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }
}
