/*
 * Models the request and reply for temperature-diagram details. Input carries a single
 * tempDiagramId into a UTF-8 form body. The outer class and CookGetTempDiagramInfoData receive
 * code, message, commonPoint and a list of Common.TempDiagramInfo2 nodes through Gson. The id is
 * sent only after setTempDiagramId has run, since buildEntity checks inputSet for the key. Both
 * data and its nodes list are created up front, so a new object returns empty, non-null data.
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
 * 获取温度图详细信息
 */
public class CookGetTempDiagramInfo extends ApiObject {

    @SerializedName("code")
    public int code=0;
    @SerializedName("message")
    public String message="";
    /**
     * Created eagerly so getData() on a new object returns an empty payload instead of null.
     */
    @SerializedName("data")
    public CookGetTempDiagramInfoData data=new CookGetTempDiagramInfoData();

    public void setCode(int _code) {
        this.code = _code;

    }


    public int getCode() {
        return code;

    }


    public void setMessage(String _message) {
        this.message = _message;

    }


    public String getMessage() {
        return message;

    }

    public CookGetTempDiagramInfoData getData() {
        return data;
    }

    public void setData(CookGetTempDiagramInfoData data) {
        this.data = data;
    }

    public static class Input implements Common.HttpEntityBuilder {

        /**
         * 温度图列表id
         */
        @SerializedName("tempDiagramId")
        private int tempDiagramId;


        public int getTempDiagramId() {
            return tempDiagramId;
        }

        public void setTempDiagramId(int tempDiagramId) {
            this.tempDiagramId = tempDiagramId;
            // Marks the id as present; setTempDiagramId(0) still sends tempDiagramId=0, while
            // never calling it sends nothing.
            inputSet.put("tempDiagramId",1);

        }

        HashMap<String,Integer> inputSet = new HashMap<>();
        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {
            List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

            // Only the key check gates the parameter, so an id of 42 set once yields the body
            // tempDiagramId=42.
            if (inputSet.containsKey("tempDiagramId")) {
                params.add(new BasicNameValuePair("tempDiagramId", String.valueOf(tempDiagramId)));

            }


            return new UrlEncodedFormEntity(params, "utf-8");

        }

    }

    public static class CookGetTempDiagramInfoData extends ApiObject {


        @SerializedName("commonPoint")
        public String commonPoint;
        @SerializedName("nodes")
        public List<Common.TempDiagramInfo2> nodes;

        /**
         * Starts nodes as an empty list so a new instance returns an empty list rather than null.
         */
        public CookGetTempDiagramInfoData() {
            nodes = new ArrayList<>();
        }

        public List<Common.TempDiagramInfo2> getNodes() {
            return nodes;

        }

        public void setNodes(List<Common.TempDiagramInfo2> nodes) {
            this.nodes = nodes;

        }

        public String getCommonPoint() {
            return commonPoint;
        }

        public void setCommonPoint(String commonPoint) {
            this.commonPoint = commonPoint;

        }
    }
}
