/*
 * Models a paged health-food search request and its response. Input stores page, pageSize,
 * informationTypeId and searchKey, and each setter marks its key in inputSet. buildEntity emits
 * only the marked keys as a UTF-8 form body, always in the order page, pageSize, searchKey,
 * informationTypeId. That order differs from the order in which the setters are declared. The
 * response maps code, message and a data object, HomeSerachHealthFoodData, with a SearchHealthFood
 * nodes list and totalCount.
 */
package com.soltarix.model;

import com.google.gson.annotations.SerializedName;
import com.soltarix.model.Common.HttpEntityBuilder;
import com.soltarix.model.Common.SearchHealthFood;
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
 * If Gson fills this object via the no-argument constructor, missing code and message keep 0 and
 * the empty string, and serachHealthFoodData is null without a data key.
 */
public class HomeSearchHealthFood extends ApiObject {
    @SerializedName("code")
    public int code =0;
    @SerializedName("message")
    public String message ="";

    @SerializedName("data")
    public HomeSerachHealthFoodData serachHealthFoodData;

    public HomeSearchHealthFood() {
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


    public HomeSerachHealthFoodData getSerachHealthFoodData() {
        return serachHealthFoodData;
    }

    public void setSerachHealthFoodData(HomeSerachHealthFoodData serachHealthFoodData) {
        this.serachHealthFoodData = serachHealthFoodData;
    }

    public static class HomeSerachHealthFoodData extends ApiObject{
        public HomeSerachHealthFoodData() {}

        /**
         * Starts empty, so an absent nodes key yields size 0 rather than null. setNodes stores the
         * given reference without copying.
         */
        @SerializedName("nodes")
        public ArrayList<SearchHealthFood> nodes = new ArrayList<SearchHealthFood>();

        @SerializedName("totalCount")
        public int totalCount ;

        public ArrayList<SearchHealthFood> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<SearchHealthFood> nodes) {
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
            // Only the presence of the key matters to buildEntity, which sends the page field
            // itself; repeating the call keeps a single page pair holding the latest value.
            inputSet.put("page", 1);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", 1);
        }

        public int getInformationTypeId() {
            return informationTypeId;
        }

        public void setInformationTypeId(int informationTypeId) {
            this.informationTypeId = informationTypeId;
            // Marks the key so that informationTypeId is sent even when the value is 0. If this
            // setter is never called, the field's default of 0 is not sent at all.
            inputSet.put("informationTypeId", 1);
        }
        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            inputSet.put("searchKey", 1);
        }

        @SerializedName("page")
        public int page = 0;
        @SerializedName("pageSize")
        public int pageSize =0;
        /**
         * Has no initializer, so it takes the int default 0 until setInformationTypeId is called.
         */
        @SerializedName("informationTypeId")
        public int informationTypeId;
        @SerializedName("searchKey")
        public String searchKey;


        // keys of the parameters that have been set
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            // With no setter called, the list stays empty and the form body is empty.
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }
            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }
            if (inputSet.containsKey("searchKey")) {
                // A null searchKey that was set becomes the text null through String.valueOf.
                // Spaces are encoded as +, so "low salt" is sent as searchKey=low+salt.
                params.add(new BasicNameValuePair("searchKey", String.valueOf(searchKey)));
            }
            if (inputSet.containsKey("informationTypeId")) {
                // Example: setPage(2), setInformationTypeId(5) and setSearchKey("tea") give
                // page=2&searchKey=tea&informationTypeId=5. searchKey comes before
                // informationTypeId whatever order the setters ran in.
                params.add(new BasicNameValuePair("informationTypeId", String.valueOf(informationTypeId)));
            }


            // Percent-encodes the pairs as UTF-8 under the form-urlencoded content type. The
            // declared UnsupportedEncodingException comes from this constructor.
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null; this search's parameters exist only in the entity built above.
            return null;
        }
    }
}
