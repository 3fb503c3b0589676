/*
 * Gson-mapped response for a paged list of Common.FreshMan entries filtered by informationTypeId:
 * a status code, a message, and a data block with the list and a total count. The nested Input
 * records page, pageSize and informationTypeId in inputSet as each setter is called. buildEntity
 * emits just those fields, in a fixed order, as a UTF-8 URL-encoded form body. The request and
 * response shapes are the same as in HomeGetFoodProcess.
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
 * Home-使用api 获取使用技巧
 */

public class HomeGetFoodSkill extends ApiObject {
    @SerializedName("code")
    public int code  = 0;

    @SerializedName("message")
    public String message  ="";

    /**
     * Stays null when the response carries no data key, since it has no initializer.
     */
    @SerializedName("data")
    public HomeGetFoodSkillData foodSkillData;


    public void setCode(final int _code)
    {
        this.code = _code;
    }

    public int getCode()
    {
        return this.code;
    }

    public void setMessage(final String _message)
    {
        this.message = _message;
    }

    public String getMessage()
    {
        return this.message;
    }

    public HomeGetFoodSkillData getFoodSkillData() {
        return foodSkillData;
    }

    public void setFoodSkillData(HomeGetFoodSkillData foodSkillData) {
        this.foodSkillData = foodSkillData;
    }

    static public class HomeGetFoodSkillData extends ApiObject{

        /**
         * Initialized empty, so a response without nodes yields an empty list rather than null.
         */
        @SerializedName("nodes")
        public ArrayList<Common.FreshMan> nodes = new ArrayList<Common.FreshMan>();


        public ArrayList<Common.FreshMan> getNodes() {
            return nodes;
        }

        public void setNodes(ArrayList<Common.FreshMan> nodes) {
            this.nodes = nodes;
        }

        @SerializedName("totalCount")
        public int totalCount;


        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }



    }



    static public class Input implements Common.HttpEntityBuilder {



        @SerializedName("page")
        public int page;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("informationTypeId")
        public int informationTypeId;

        /**
         * Only whether a key exists matters; the stored value is never read, and buildEntity takes
         * each value from its field.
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

        public int getInformationTypeId() {
            return informationTypeId;
        }

        public void setInformationTypeId(int informationTypeId) {
            this.informationTypeId = informationTypeId;
            inputSet.put("informationTypeId", informationTypeId);
        }

        @Override
        public String buildParams() {
            return null;
        }

        @Override
        public HttpEntity buildEntity( ) throws UnsupportedEncodingException {

            // Error-level log lines under tag dd mark the start and end of the build.
            Log.e("dd", "buildEntity: 0");

            List<BasicNameValuePair> params = new LinkedList<>();



            // Pairs go out as page, pageSize, informationTypeId whatever the setter order; for
            // example setPage(3) alone gives page=3.
            if (inputSet.containsKey("page")) {
                params.add(new BasicNameValuePair("page", String.valueOf(page)));
            }

            if (inputSet.containsKey("pageSize")) {
                params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
            }

            // Sent even for 0 once the setter has run, because presence, not value, decides.
            if (inputSet.containsKey("informationTypeId")) {
                params.add(new BasicNameValuePair("informationTypeId", String.valueOf(informationTypeId)));
            }

            Log.e("dd", "buildEntity: 1");

            // Non-ASCII text is percent-encoded as UTF-8; with nothing set the body is empty.
            return new UrlEncodedFormEntity(params, "utf-8");
        }
    }
}
