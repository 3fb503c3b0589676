/*
 * Requests payment SDK data for an order from two endpoints, one for Alipay and one for WeChat
 * Pay, and returns nothing directly. Each method copies the token and order id into its model's
 * Input, wraps onSuccess and onFail in an ApiRequest bound to the activity, and calls the
 * endpoint. The outcome is posted on the default EventBus as ShopGetAlipaySdk or ShopGetWxpaySdk.
 * Subscribers pick by event type and must check code, because successes, empty replies and
 * failures share each type.
 */
package com.soltarix.http;

import android.app.Activity;
import android.util.Log;

import com.n2.network.ApiRequest;
import com.soltarix.model.ShopGetAlipaySdk;
import com.soltarix.model.ShopGetWxpaySdk;

import de.greenrobot.event.EventBus;

/**
 * Shop相关接口汇总
 */

public class ShopHttpClient {

    /**
     * The orderId is sent as given, with no range check; the result reaches subscribers of
     * ShopGetAlipaySdk.
     */
    public static void getAlipaySdk(final Activity activity,
                                  String token,
                                  int orderId){

        ShopGetAlipaySdk.Input input = new ShopGetAlipaySdk.Input();
        input.setToken(token);
        input.setOrderId(orderId);

        ApiRequest<ShopGetAlipaySdk> apiRequest = new ApiRequest<ShopGetAlipaySdk>(activity, false){

            @Override
            protected void onSuccess(ShopGetAlipaySdk responseData) {
                super.onSuccess(responseData);
                if(responseData != null){
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // An empty reply becomes code -1 with message "api error", so the subscriber
                    // is still notified.
                    ShopGetAlipaySdk responseData1 = new ShopGetAlipaySdk();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }

            }

            @Override
            protected void onFail(int code, String message, String requestPath) {

                // The failure event copies the code and message handed to onFail, so its code may
                // be any value the request layer reports.
                ShopGetAlipaySdk responseData = new ShopGetAlipaySdk();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        };
        apiRequest.callApi("/Order/getAlipaySdk", input);
    }

    /**
     * Follows the same steps as getAlipaySdk but uses the WeChat Pay endpoint and model, so its
     * subscriber listens for ShopGetWxpaySdk.
     */
    public static void getWxpaySdk(final Activity activity,
                                    String token,
                                    int orderId){

        ShopGetWxpaySdk.Input input = new ShopGetWxpaySdk.Input();
        input.setToken(token);
        input.setOrderId(orderId);

        ApiRequest<ShopGetWxpaySdk> apiRequest = new ApiRequest<ShopGetWxpaySdk>(activity, false){

            @Override
            protected void onSuccess(ShopGetWxpaySdk responseData) {
                super.onSuccess(responseData);
                if(responseData != null){
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // This is the same -1 / "api error" substitute that the Alipay path uses.
                    ShopGetWxpaySdk responseData1 = new ShopGetWxpaySdk();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }

            }

            @Override
            protected void onFail(int code, String message, String requestPath) {

                ShopGetWxpaySdk responseData = new ShopGetWxpaySdk();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        };
        apiRequest.callApi("/Order/getWxpaySdk", input);
    }


}
