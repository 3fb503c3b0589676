/*
 * Carries a paged book search: the query sent and the results returned. Input stores page,
 * pageSize, searchKey and imgSize, and each setter also marks its key in inputSet. buildEntity
 * turns only the marked keys into a UTF-8 URL-encoded form body, in the order page, pageSize,
 * searchKey, imgSize. The response maps code, message and a data object, HomeSerachBookData,
 * holding a SearchBook nodes list and totalCount. Set the parameters before buildEntity, since it
 * reads the fields only when it runs.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.Common.HttpEntityBuilder;
import com.soltarix.model.Common.SearchBook;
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
 * If Gson creates this through the no-argument constructor, missing code and message keys keep 0
 * and the empty string. serachBookData stays null when the reply has no data key.
 */
public class HomeSearchBook extends ApiObject {
    @SerializedName("code")
    public int code =0;
    @SerializedName("message")
    public String message ="";

    @SerializedName("data")
    public HomeSerachBookData serachBookData;

    public HomeSearchBook() {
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


    public HomeSerachBookData getSerachBookData() {
        return serachBookData;
    }

    public void setSerachBookData(HomeSerachBookData serachBookData) {
        this.serachBookData = serachBookData;
    }

    public static class HomeSerachBookData extends ApiObject{
        public HomeSerachBookData() {}

        /**
         * Empty by default, so a reply without nodes still produces a list of size 0. setNodes
         * keeps the list reference it is given.
         */
        @SerializedName("nodes")
        public ArrayList<SearchBook> nodes = new ArrayList<SearchBook>();

        @SerializedName("totalCount")
        public int totalCount ;

        public ArrayList<SearchBook> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<SearchBook> nodes) {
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
        public Input() {
            super();
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // The 1 is only a presence marker; buildEntity tests containsKey and sends the page
            // field itself.
            inputSet.put("page", 1);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", 1);
        }

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            // Marking the key makes buildEntity send searchKey even when the value is an empty
            // string, which is encoded as searchKey= with nothing after it.
            inputSet.put("searchKey", 1);
        }

        public String getImgSize() {
            return imgSize;
        }

        public void setImgSize(String imgSize) {
            this.imgSize = imgSize;
            inputSet.put("imgSize", 1);
        }

        @SerializedName("page")
        public int page = 0;
        @SerializedName("pageSize")
        public int pageSize =0;
        @SerializedName("searchKey")
        public String searchKey;
        @SerializedName("imgSize")
        public String imgSize;

        // keys of the parameters that have been set
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // With no setter called, the list stays empty and the body is empty. Each parameter
            // appears at most once, because repeating a setter only overwrites its map key.
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if (inputSet.containsKey("searchKey")) {
                // Spaces become + and non-ASCII characters become UTF-8 percent bytes. Example:
                // setSearchKey("green tea") gives searchKey=green+tea. A null searchKey becomes
                // the text null through String.valueOf.
                params.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));
            }
            if (inputSet.containsKey("imgSize")) {
                // Like searchKey, a null imgSize that was set is sent as the text null.
                params.add(new BasicNameValuePair("imgSize", String.valueOf(imgSize)));
            }

            // The declared UnsupportedEncodingException comes from this constructor; the charset
            // given is UTF-8, which every Java platform supports.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; the search parameters are carried only by buildEntity's form body.
            return null;
        }
    }
}
