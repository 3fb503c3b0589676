/*
 * Sends four cooking-related requests: ingredient categories, a paged generated cookbook list, a
 * DIY cookbook list and a DIY cookbook deletion. Every method takes the same path: it copies the
 * arguments into the model's Input, builds an ApiRequest bound to the activity with onSuccess and
 * onFail overridden, and calls a fixed endpoint. Results travel only through the default EventBus,
 * one event type per method, so a screen must subscribe to the matching model class. Successes,
 * null replies (code -1) and failures all use that type and are told apart by code.
 */
package com.soltarix.http;

import android.app.Activity;
import android.util.Log;

import com.n2.network.ApiRequest;
import com.soltarix.model.SmartDelDIYCookbook;
import com.soltarix.model.SmartGetDIYCookbookList;
import com.soltarix.model.SmartGetFoodClassify;
import com.soltarix.model.SmartgetIntelligenceBook;

import de.greenrobot.event.EventBus;

/**
 * Smart 相关接口汇总
 */

public class SmartHttpClient {

    /**
     * isSingle is forwarded as an int without validation; the reply is posted as
     * SmartGetFoodClassify from the ingredient type list endpoint.
     */
    public static void getFoodClassify(final Activity activity,
                                  int isSingle){

        SmartGetFoodClassify.Input input = new SmartGetFoodClassify.Input();
        input.setIsSingle(isSingle);

        Log.e("dd", "getCookBookClassify: " );
        ApiRequest<SmartGetFoodClassify> apiRequest = new ApiRequest<SmartGetFoodClassify>(activity, false){

            @Override
            protected void onSuccess(SmartGetFoodClassify responseData) {
                super.onSuccess(responseData);
                if(responseData != null){
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null reply is replaced by an object with code -1 and "api error", so the
                    // posted event itself is never null.
                    SmartGetFoodClassify responseData1 = new SmartGetFoodClassify();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }

            }

            @Override
            protected void onFail(int code, String message, String requestPath) {

                // Failures reuse the success type and keep the code and message passed to onFail.
                SmartGetFoodClassify responseData = new SmartGetFoodClassify();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        };
        apiRequest.callApi("/Ingredient/getIngredientTypeList", input);
    }


    /**
     * page, pageSize and ingredientIdSerialize go straight into SmartgetIntelligenceBook.Input
     * with no checks. The list comes back as a SmartgetIntelligenceBook event from the
     * intelligence cookbook list endpoint, and each call posts its own event of that type, so code
     * that loads several pages receives them one event at a time.
     */
    public static void makeCookBook(final Activity activity,
                                    int page,
                                    int pageSize,
                                  String ingredientIdSerialize){

        SmartgetIntelligenceBook.Input input = new SmartgetIntelligenceBook.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setIngredientIdSerialize(ingredientIdSerialize);
        Log.e("dd", "makeCookBook: " );
        ApiRequest<SmartgetIntelligenceBook> apiRequest = new ApiRequest<SmartgetIntelligenceBook>(activity, false){

            @Override
            protected void onSuccess(SmartgetIntelligenceBook responseData) {
                super.onSuccess(responseData);
                if(responseData != null){
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // This is the same -1 / "api error" substitute, so paging code must check code
                    // before using the result.
                    SmartgetIntelligenceBook responseData1 = new SmartgetIntelligenceBook();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }

            }

            @Override
            protected void onFail(int code, String message, String requestPath) {

                // A failed page request posts the same type, carrying onFail's code and message.
                SmartgetIntelligenceBook responseData = new SmartgetIntelligenceBook();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        };
        // The path only picks the endpoint; the posted result type is fixed by the ApiRequest type
        // parameter above.
        apiRequest.callApi("/Cookbook/getIntelligenceCookbookList", input);
    }


    /**
     * All five filters go into SmartGetDIYCookbookList.Input as given; no token is attached, and
     * zero or negative counts are not rejected here.
     */
    public static void getDIYCookbookList(final Activity activity,
                                    String tasteCraftTypeId,
                                    int meatNum,
                                          int vegetableNum,
                                          int soupNum,
                                          int cookbookType){

        SmartGetDIYCookbookList.Input input = new SmartGetDIYCookbookList.Input();
        input.setTasteCraftTypeId(tasteCraftTypeId);
        input.setMeatNum(meatNum);
        input.setVegetableNum(vegetableNum);
        input.setSoupNum(soupNum);
        input.setCookbookType(cookbookType);


        ApiRequest<SmartGetDIYCookbookList> apiRequest = new ApiRequest<SmartGetDIYCookbookList>(activity, false){

            @Override
            protected void onSuccess(SmartGetDIYCookbookList responseData) {
                super.onSuccess(responseData);
                if(responseData != null){
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null reply becomes code -1 with "api error", posted as the same list type.
                    SmartGetDIYCookbookList responseData1 = new SmartGetDIYCookbookList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }

            }

            @Override
            protected void onFail(int code, String message, String requestPath) {

                // A failure is posted as a list event carrying onFail's code and message.
                SmartGetDIYCookbookList responseData = new SmartGetDIYCookbookList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        };
        apiRequest.callApi("/Cookbook/getDIYCookbookList", input);
    }


    /**
     * The deletion sends the taste-craft type id, cookbook id and type without a token. The result
     * is posted as SmartDelDIYCookbook, so code that listens for getDIYCookbookList events must
     * subscribe to this type separately to learn whether the delete succeeded.
     */
    public static void delDIYCookbook(final Activity activity,
                                          String tasteCraftTypeId,
                                          String cookbookId,
                                          int type){

        SmartDelDIYCookbook.Input input = new SmartDelDIYCookbook.Input();
        input.setTasteCraftTypeId(tasteCraftTypeId);
        input.setCookbookId(cookbookId);
        input.setType(type);

        ApiRequest<SmartDelDIYCookbook> apiRequest = new ApiRequest<SmartDelDIYCookbook>(activity, false){

            @Override
            protected void onSuccess(SmartDelDIYCookbook responseData) {
                super.onSuccess(responseData);
                if(responseData != null){
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null reply still produces a SmartDelDIYCookbook event with code -1.
                    SmartDelDIYCookbook responseData1 = new SmartDelDIYCookbook();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }

            }

            @Override
            protected void onFail(int code, String message, String requestPath) {

                // A failed deletion reports onFail's code and message through the same event type.
                SmartDelDIYCookbook responseData = new SmartDelDIYCookbook();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        };
        apiRequest.callApi("/Cookbook/delDIYCookbook", input);
    }



}
