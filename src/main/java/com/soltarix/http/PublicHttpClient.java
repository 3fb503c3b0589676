/*
 * Fetches a Qiniu token and reports the outcome only by posting a PublicGetQiniuToken on the
 * default greenrobot EventBus; the method itself returns nothing. getQiniuToken fills the request
 * input, builds an ApiRequest bound to the activity with overridden callbacks, and then calls the
 * token endpoint. Success, an empty reply and failure all arrive as that one type, so subscribers
 * must read its code to tell them apart.
 */
package com.soltarix.http;

import android.app.Activity;
import android.util.Log;

import com.n2.network.ApiRequest;
import com.soltarix.model.PublicGetQiniuToken;

import de.greenrobot.event.EventBus;

/**
 * 获取七牛Token接口汇总
 */

public class PublicHttpClient {

    public static void getQiniuToken(final Activity activity,
                                  String token){

        PublicGetQiniuToken.Input input = new PublicGetQiniuToken.Input();
        input.setToken(token);

        ApiRequest<PublicGetQiniuToken> apiRequest = new ApiRequest<PublicGetQiniuToken>(activity, false){

            @Override
            protected void onSuccess(PublicGetQiniuToken responseData) {
                super.onSuccess(responseData);
                if(responseData != null){
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null reply still yields an event, marked code -1 with message "api error".
                    PublicGetQiniuToken responseData1 = new PublicGetQiniuToken();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }

            }

            @Override
            protected void onFail(int code, String message, String requestPath) {

                PublicGetQiniuToken responseData = new PublicGetQiniuToken();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        };
        apiRequest.callApi("/BaseData/getQiniuToken", input);
    }


}
