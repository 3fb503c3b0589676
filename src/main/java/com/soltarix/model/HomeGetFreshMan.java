/*
 * Pairs the request and response shapes for one paged list call. Input takes page, pageSize and
 * informationTypeId through setters that also mark each key in inputSet. Its buildEntity turns the
 * marked keys into a UTF-8 form body. Gson fills the outer object and HomeGetFreshManData by their
 * SerializedName keys, giving a status code, a message and a data block that holds the FreshMan
 * nodes and totalCount.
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
 * Api of getting FreshMan`s list
 */
public class HomeGetFreshMan extends ApiObject {

    /**
     * Starts at 0 and keeps that value when the JSON has no code key. Gson builds the object
     * through its no-argument constructor before it sets any fields.
     */
    @SerializedName("code")
    public int code = 0;

    @SerializedName("message")
    public String message = "";

    /**
     * Null when the response has no data key, because no empty default is created for it.
     */
    @SerializedName("data")
    public HomeGetFreshManData freshManData;

    public void setCode(int _code) {
        code = _code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String _message) {
        message = _message;
    }

    public String getMessage() {
        return message;
    }

    public HomeGetFreshManData getFreshManData() {
        return freshManData;
    }

    public void setFreshManData(HomeGetFreshManData freshManData) {
        this.freshManData = freshManData;
    }


    /**
     * data in response
     */
    public static class HomeGetFreshManData extends ApiObject {
        /**
         * List of FreshMan
         */
        @SerializedName("nodes")
        public ArrayList<Common.FreshMan> nodes = new ArrayList<Common.FreshMan>();

        /**
         * Returns the live list, not a copy. The list starts empty, so a response with no nodes
         * key gives an empty list, but setNodes(null) makes this return null.
         */
        public ArrayList<Common.FreshMan> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.FreshMan> nodes) {
            this.nodes = nodes;
        }

        /**
         * total count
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

    /**
     * Request Parameters
     */
    public static class Input implements Common.HttpEntityBuilder {

        /**
         * The field is public and can be assigned directly, but only setPage marks it in inputSet.
         * A value written straight to the field is not sent.
         */
        @SerializedName("page")
        public int page;
        /**
         * 页
         */
        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // Marks page as given. buildEntity checks only the key and reads the value from the
            // field, so setPage(0) still sends page=0.
            inputSet.put("page", page);
        }
        @SerializedName("pageSize")
        public int pageSize;
        /**
         * 每页记录数
         */
        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
            inputSet.put("pageSize", pageSize);
        }
        @SerializedName("informationTypeId")
        public int informationTypeId;

        public int getInformationTypeId() {
            return informationTypeId;
        }

        public void setInformationTypeId(int informationTypeId) {
            this.informationTypeId = informationTypeId;
            inputSet.put("informationTypeId", informationTypeId);
        }

        /**
         * Holds the keys that were given through the setters. buildEntity tests the keys only and
         * never reads back the stored values. Keys are never removed, so a parameter cannot be
         * cleared again on the same instance.
         */
        HashMap<String, Object> inputSet = new HashMap<String, Object>();

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            Log.e("dd", "buildEntity: 0");
            // Keys are tested in a fixed order, so the body always lists page, pageSize and
            // informationTypeId in that order, whatever order the HashMap keeps. For example,
            // setPage(2) and then setInformationTypeId(5) give page=2&informationTypeId=5.
            List<BasicNameValuePair> paramList = new LinkedList<BasicNameValuePair>();
            if (inputSet.containsKey("page")) {
                paramList.add(new BasicNameValuePair("page", String.valueOf(page)
                ));
            }
            if (inputSet.containsKey("pageSize")) {
                paramList.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)
                ));
            }
            if (inputSet.containsKey("informationTypeId")) {
                paramList.add(new BasicNameValuePair("informationTypeId", String.valueOf(informationTypeId)
                ));
            }
            Log.e("dd", "buildEntity: 1");
            // If no setter ran, the list is empty and the entity is an empty form body.
            return new UrlEncodedFormEntity(paramList, "utf-8");
        }

        @Override
        public String buildParams() {
            // Returns null, so buildEntity is the only encoding of these parameters that this
            // class produces.
            return null;
        }
    }
}
