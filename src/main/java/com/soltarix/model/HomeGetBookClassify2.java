/*
 * Models a call whose reply "data" is a list of Common.BookClassify entries. Its Input has one
 * optional integer that goes into a UTF-8 form body only after its setter has run, and buildEntity
 * writes error-level log markers around building that body.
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

//图谱分类
public class HomeGetBookClassify2 extends ApiObject {

    @SerializedName("code")
    public int code =0;

    @SerializedName("message")
    public String message = "";

    public void setCode(int _code){code = _code;}
    public int getCode(){return code;}
    public void setMessage(String _message){message = _message;}
    public String getMessage(){return message;}



    @SerializedName("data")
    public HomeGetbookClassifyData classifyData;
    public HomeGetbookClassifyData getClassifyData() { return classifyData; }
    public void setClassifyData(HomeGetbookClassifyData classifyData) { this.classifyData = classifyData; }

    public static class HomeGetbookClassifyData extends ApiObject {
        @SerializedName("nodes")
        public ArrayList<Common.BookClassify> nodes;
        public ArrayList<Common.BookClassify> getNodes() { return nodes; }
        public void setNodes(ArrayList<Common.BookClassify> nodes) { this.nodes = nodes; }
        /**
         * Starts with an empty list, so a reply without "nodes" gives an empty list rather than
         * null.
         */
        public HomeGetbookClassifyData() { nodes = new ArrayList<Common.BookClassify>(); }
    }

    public static class Input implements Common.HttpEntityBuilder {

        /**
         * Only containsKey is consulted; the stored 1 is never read.
         */
        HashMap<String, Integer> inputSet = new HashMap<String, Integer>();

        @SerializedName("isCheckUpdate")
        public int isCheckUpdate;
        public int getIsCheckUpdate(){return isCheckUpdate;}
        public void setIsCheckUpdate(int isCheckUpdate){
            this.isCheckUpdate = isCheckUpdate;
            inputSet.put("isCheckUpdate", 1);
        }



        @Override
        public HttpEntity buildEntity() throws UnsupportedEncodingException {

            Log.e("dd", "buildEntity: 0" );

            List<BasicNameValuePair> params = new LinkedList<>();
            if (inputSet.containsKey("isCheckUpdate")) {
                params.add(new BasicNameValuePair("isCheckUpdate", String.valueOf(this.isCheckUpdate)));
            }
            Log.e("dd", "buildEntity: 1" );
            return new UrlEncodedFormEntity(params, "utf-8");
        }

        @Override
        public String buildParams()
        {
            // Returns null; only buildEntity carries this request's values.
            return null;
        }

    }


}
