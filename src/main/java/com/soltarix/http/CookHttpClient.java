/*
 * Wraps backend endpoints for cookbooks, meal plans, cooking records, collections, comments,
 * reports, goods and cooking curves, one static method per call. Each method copies its arguments
 * into the matching model's Input object and builds an anonymous ApiRequest or ApiRequest2
 * subclass typed to that model. It then calls callApi with a fixed path. Nothing is returned: the
 * success and failure callbacks both post an instance of the same model class to the default
 * EventBus, so a screen only sees the outcome if it is subscribed to that class, and it must read
 * code and message to tell success from failure. A null success payload becomes a new model with
 * code -1, and a failure carries the library's error code and message. Four methods first look for
 * a stored login token and open SmartLoginActivity instead of sending when none is stored.
 */
package com.soltarix.http;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.n2.network.ApiRequest;
import com.n2.network.ApiRequest2;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.model.CookClearCookbookPlan;
import com.soltarix.model.CookClearUserSearchTag;
import com.soltarix.model.CookDelCookbookPlanByCookbookID;
import com.soltarix.model.CookDelCookbookPlanByTime;
import com.soltarix.model.CookDeleteCookCollect;
import com.soltarix.model.CookDeleteCookbook;
import com.soltarix.model.CookDeleteCookbookComment;
import com.soltarix.model.CookDeleteCustomCurve;
import com.soltarix.model.CookGetAllCurve;
import com.soltarix.model.CookGetCookBooked;
import com.soltarix.model.CookGetCookBooking;
import com.soltarix.model.CookGetCookbookAll;
import com.soltarix.model.CookGetCookbookGuidanceEvaluation;
import com.soltarix.model.CookGetCookbookSearchListV2;
import com.soltarix.model.CookGetCooker;
import com.soltarix.model.CookGetCookingRecordInfoV2;
import com.soltarix.model.CookGetCustomCurve;
import com.soltarix.model.CookGetGoodsList;
import com.soltarix.model.CookGetIntelligenceCookbookReleaseByUid;
import com.soltarix.model.CookGetMyCookbookCount;
import com.soltarix.model.CookGetMyIntelligenceCookbookCollected;
import com.soltarix.model.CookGetMyIntelligenceCookbookNotCollected;
import com.soltarix.model.CookGetMyIntelligenceCookbookNotReply;
import com.soltarix.model.CookGetMyIntelligenceCookbookRelease;
import com.soltarix.model.CookGetMyIntelligenceCookbookReplied;
import com.soltarix.model.CookGetMyOrdinaryCookbookNotReply;
import com.soltarix.model.CookGetMyOrdinaryCookbookRelease;
import com.soltarix.model.CookGetMyOrdinaryCookbookReplied;
import com.soltarix.model.CookGetOrdinaryCookbookReleaseByUid;
import com.soltarix.model.CookGetReportConfig;
import com.soltarix.model.CookGetSearchUserList;
import com.soltarix.model.CookGetTempDiagramInfo;
import com.soltarix.model.CookGetVolumeList;
import com.soltarix.model.CookSearchBook;
import com.soltarix.model.CookSearchMyFollowCookbookList;
import com.soltarix.model.CookSubmitCollection;
import com.soltarix.model.CookSubmitCookCollect;
import com.soltarix.model.CookSubmitCookFriend;
import com.soltarix.model.CookSubmitCookbookCommentLaud;
import com.soltarix.model.CookSubmitCookbookReport;
import com.soltarix.model.CookSubmitCookingOnline;
import com.soltarix.model.CookSubmitCookingRecord;
import com.soltarix.model.CookSubmitCookingRecordStep2;
import com.soltarix.model.CookSubmitCustomCurve;
import com.soltarix.model.CookSubmitCustomCurveNoEdit;
import com.soltarix.model.CookSubmitPlan;
import com.soltarix.model.CookSubmitReport;
import com.soltarix.model.CookSubmitShareCurve;
import com.soltarix.model.CookUpload;
import com.soltarix.model.CookgetCookbookCount;
import com.soltarix.model.UserSubmitCookbookPlanV3;
import com.soltarix.model.UsergetCookbookCountByUid;

import de.greenrobot.event.EventBus;

/**
 * Has no fields and only static methods, so the methods keep no state between calls and can be
 * called in any order. Their only shared channel is EventBus.getDefault(), which delivers each
 * result to every subscriber registered for its event class, whichever screen made the request.
 * The posted object gets nothing added here that ties it to the call that caused it. If two calls
 * of the same method overlap, subscribers cannot tell their results apart except by the data the
 * server returned.
 */
public class CookHttpClient {

    /**
     * 上传单次点餐烹饪结果
     */
    public static void uploadCook(Activity activity, String token, int cookbookId, String commonPoint, int score, int cookingRecordId) {
        // Builds the body for /User/submitCookingRecord from a cookbook id, free-text commonPoint,
        // a score and the cooking record id. The token argument is sent exactly as passed. Unlike
        // sumbitCookCollect, this method does not look for a stored login first, so an empty token
        // is still handed to callApi.
        CookUpload.Input input = new CookUpload.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setCommonPoint(commonPoint);
        input.setScore(score);
        input.setCookingRecordId(cookingRecordId);
        // The anonymous subclass is what turns the request library's callbacks into EventBus
        // posts. Every method in this class constructs its request with the activity and false, in
        // the same shape, so a change to the callback pattern has to be repeated in each of them.
        ApiRequest<CookUpload> mApiRequest = new ApiRequest<CookUpload>(activity, false) {
            // Calls super.onSuccess before anything is posted, so whatever the base class does
            // with the payload runs first. The payload is then posted as received, whatever its
            // code field holds. A server-side rejection that still parses therefore arrives on the
            // success path with its own code.
            @Override
            protected void onSuccess(CookUpload responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null payload still produces an event, so a screen waiting for CookUpload
                    // always gets exactly one post per completed request. A fresh CookUpload with
                    // code -1 and message "api error" is posted in its place. Subscribers should
                    // expect its data fields to be at their defaults.
                    CookUpload response = new CookUpload();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            // Failure posts the same CookUpload class as success, so the event class alone does
            // not say which path ran. code is set to the library's errorCode and message to its
            // errorMessage. The urlApi argument is not used. This override does not call
            // super.onFail, so any failure handling in the base class does not run here.
            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookUpload response = new CookUpload();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // submitCookingRecord posts to this same path with the same five values but builds
        // CookSubmitCookingRecord. The two calls are told apart only by their response class, so a
        // subscriber to one never receives the other's result.
        mApiRequest.callApi("/User/submitCookingRecord", input);
    }

    /**
     * 提交放入口袋（V2）
     */
    public static void submitPlan(Activity activity, String token, int cookbookId, String planTimeSerialize) {
        // Sends a cookbook id and an already serialized plan time to the V2 plan endpoint.
        // planTimeSerialize is forwarded without parsing or validation, so its format is set by
        // the caller and the server, not by this method.
        CookSubmitPlan.Input input = new CookSubmitPlan.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setPlanTimeSerialize(planTimeSerialize);
        ApiRequest<CookSubmitPlan> mApiRequest = new ApiRequest<CookSubmitPlan>(activity, false) {
            // Posts CookSubmitPlan on both outcomes. A screen adding to the plan through both this
            // method and submitCookbookPlanV3 must subscribe to both response classes, because the
            // V3 call posts a different type.
            @Override
            protected void onSuccess(CookSubmitPlan responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookSubmitPlan response = new CookSubmitPlan();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookSubmitPlan response = new CookSubmitPlan();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/User/submitCookbookPlanV2", input);
    }

    /**
     * 提交放入口袋
     */
    public static void submitCookbookPlanV3(Activity activity, String token, String cookbookId, String planTime) {
        // Differs from submitPlan in three ways: cookbookId is a String rather than an int, the
        // path is the V3 one, and the result arrives as UserSubmitCookbookPlanV3. The planTime
        // argument still goes into the planTimeSerialize field, so callers pass the same kind of
        // serialized value to both versions.
        UserSubmitCookbookPlanV3.Input input = new UserSubmitCookbookPlanV3.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setPlanTimeSerialize(planTime);
        ApiRequest<UserSubmitCookbookPlanV3> mApiRequest = new ApiRequest<UserSubmitCookbookPlanV3>(activity, false) {
            @Override
            protected void onSuccess(UserSubmitCookbookPlanV3 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    UserSubmitCookbookPlanV3 response = new UserSubmitCookbookPlanV3();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                UserSubmitCookbookPlanV3 response = new UserSubmitCookbookPlanV3();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/User/submitCookbookPlanV3", input);
    }

    /**
     * 获取烹饪机信息
     */
    public static void getCooker(Activity activity, int page, int pageSize, int cookerTypeId) {
        // A paged query with no token: only page, pageSize and cookerTypeId go into the input. The
        // numbers are passed through unchecked, so a page of 0 or a negative size reaches the
        // server as given.
        CookGetCooker.Input input = new CookGetCooker.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookerTypeId(cookerTypeId);
        ApiRequest<CookGetCooker> mApiRequest = new ApiRequest<CookGetCooker>(activity, false) {
            @Override
            protected void onSuccess(CookGetCooker responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetCooker response = new CookGetCooker();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            // errorCode can be any value the request library reports, while -1 is only set on the
            // null-payload branch above. A subscriber that tests for -1 alone would treat real
            // failures as successes. It should check the success code instead.
            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetCooker response = new CookGetCooker();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cooker/getCookerList", input);
    }

    /**
     * 提交在线烹饪类型
     */
    public static void submitCookingOnline(Activity activity, String token, int type, int cookbookId, int cookingRecordId) {
        // Records the online cooking type for an existing cooking record. type, cookbookId and
        // cookingRecordId go through unchanged, so the caller must already hold a cookingRecordId
        // from earlier work on that record.
        CookSubmitCookingOnline.Input input = new CookSubmitCookingOnline.Input();
        input.setToken(token);
        input.setType(type);
        input.setCookbookId(cookbookId);
        input.setCookingRecordId(cookingRecordId);
        ApiRequest<CookSubmitCookingOnline> mApiRequest = new ApiRequest<CookSubmitCookingOnline>(activity, false) {
            @Override
            protected void onSuccess(CookSubmitCookingOnline responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookSubmitCookingOnline response = new CookSubmitCookingOnline();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookSubmitCookingOnline response = new CookSubmitCookingOnline();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Posts CookSubmitCookingOnline on success, on a null payload and on failure, so the
        // caller can match exactly one event to each completed submit. That holds only if no other
        // call of this method is in flight at the same time.
        mApiRequest.callApi("/User/submitCookingOnlineType", input);
    }

    /**
     * 根据时间删除菜谱放入口袋
     */
    public static void delCookbookPlanByTime(Activity activity, String token, String planTime) {
        // Deletes plan entries selected by time only: the token and planTime are the whole
        // request. Compare delCookbookPlanByCookbookID, which sends the same planTime together
        // with a cookbookId.
        CookDelCookbookPlanByTime.Input input = new CookDelCookbookPlanByTime.Input();
        input.setToken(token);
        input.setPlanTime(planTime);
        ApiRequest<CookDelCookbookPlanByTime> mApiRequest = new ApiRequest<CookDelCookbookPlanByTime>(activity, false) {
            @Override
            protected void onSuccess(CookDelCookbookPlanByTime responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookDelCookbookPlanByTime response = new CookDelCookbookPlanByTime();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookDelCookbookPlanByTime response = new CookDelCookbookPlanByTime();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Uses the /CookbookPlan path family rather than the /User paths that the submit methods
        // above use to add plan entries.
        mApiRequest.callApi("/CookbookPlan/delCookbookPlanByTime", input);
    }

    /**
     * 删除菜谱放入口袋
     */
    public static void delCookbookPlanByCookbookID(Activity activity, String token, int cookbookId, String planTime) {
        // Narrows a plan delete to one cookbook at one planTime. Both values are required fields
        // of the input, and neither is checked here for zero or empty before sending.
        CookDelCookbookPlanByCookbookID.Input input = new CookDelCookbookPlanByCookbookID.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setPlanTime(planTime);
        ApiRequest<CookDelCookbookPlanByCookbookID> mApiRequest = new ApiRequest<CookDelCookbookPlanByCookbookID>(activity, false) {
            @Override
            protected void onSuccess(CookDelCookbookPlanByCookbookID responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookDelCookbookPlanByCookbookID response = new CookDelCookbookPlanByCookbookID();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookDelCookbookPlanByCookbookID response = new CookDelCookbookPlanByCookbookID();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Its result class, CookDelCookbookPlanByCookbookID, is distinct from the by-time
        // variant's. A screen offering both kinds of delete needs a handler for each class.
        mApiRequest.callApi("/CookbookPlan/delCookbookPlanByCookbookID", input);
    }

    /**
     * 清空菜谱口袋
     */
    public static void clearCookbookPlan(Activity activity, String token) {
        // Only the token is sent to /CookbookPlan/clearCookbookPlan, with no cookbook or time to
        // narrow the request. A caller that shows a confirmation step must do so before calling,
        // because nothing here asks.
        CookClearCookbookPlan.Input input = new CookClearCookbookPlan.Input();
        input.setToken(token);
        // The response posted is CookClearCookbookPlan. A subscriber refreshing the plan list
        // after a clear can key on that class alone.
        ApiRequest<CookClearCookbookPlan> mApiRequest = new ApiRequest<CookClearCookbookPlan>(activity, false) {
            @Override
            protected void onSuccess(CookClearCookbookPlan responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookClearCookbookPlan response = new CookClearCookbookPlan();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookClearCookbookPlan response = new CookClearCookbookPlan();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/CookbookPlan/clearCookbookPlan", input);
    }

    /**
     * 查看用户菜谱列表(Dish Booking)
     */
    public static void getCookBooking(Activity activity, int page, int pageSize, int isCollection, String token) {
        // Sends page, pageSize, isCollection and token to /Cookbook/getUserCookbookList.
        // getCookBooked sends the identical fields to the identical path, and the results differ
        // only by which isCollection value the caller supplies.
        CookGetCookBooking.Input input = new CookGetCookBooking.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setIsCollection(isCollection);
        input.setToken(token);
        ApiRequest<CookGetCookBooking> mApiRequest = new ApiRequest<CookGetCookBooking>(activity, false) {
            @Override
            protected void onSuccess(CookGetCookBooking responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetCookBooking response = new CookGetCookBooking();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetCookBooking response = new CookGetCookBooking();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // The result is posted as CookGetCookBooking. A subscriber to CookGetCookBooked never sees
        // it, which lets two lists backed by the same endpoint load side by side without receiving
        // each other's pages.
        mApiRequest.callApi("/Cookbook/getUserCookbookList", input);
    }

    /**
     * 查看用户菜谱列表(Cooked)
     */
    public static void getCookBooked(Activity activity, int page, int pageSize, int isCollection, String token) {
        // Same path and same four parameters as getCookBooking, but it builds and posts
        // CookGetCookBooked. If one of the two is changed, check whether the other needs the same
        // change to stay consistent.
        CookGetCookBooked.Input input = new CookGetCookBooked.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setIsCollection(isCollection);
        input.setToken(token);
        ApiRequest<CookGetCookBooked> mApiRequest = new ApiRequest<CookGetCookBooked>(activity, false) {
            @Override
            protected void onSuccess(CookGetCookBooked responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetCookBooked response = new CookGetCookBooked();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetCookBooked response = new CookGetCookBooked();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getUserCookbookList", input);
    }

    /**
     * 根据模板ID获取模板温度曲线
     */
    public static void getTempDiagramInfo(Activity activity, int tempDiagramId) {
        // Takes only a template id and no token. It is the first method here built on ApiRequest2
        // instead of ApiRequest. The constructor arguments, the override of onSuccess and onFail,
        // and the posting pattern are the same for both base classes in this file.
        CookGetTempDiagramInfo.Input input = new CookGetTempDiagramInfo.Input();
        input.setTempDiagramId(tempDiagramId);
        ApiRequest2<CookGetTempDiagramInfo> mApiRequest = new ApiRequest2<CookGetTempDiagramInfo>(activity, false) {
            @Override
            protected void onSuccess(CookGetTempDiagramInfo responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetTempDiagramInfo response = new CookGetTempDiagramInfo();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetTempDiagramInfo response = new CookGetTempDiagramInfo();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // The template curve comes back inside CookGetTempDiagramInfo. On a null payload the
        // posted object has code -1 and no curve data, so readers must check code before using the
        // data.
        mApiRequest.callApi("/Cookbook/getTempDiagramInfo", input);
    }

    /**
     * 获取用户菜谱数目
     */
    public static void getCookbookCount(Activity activity, String token) {
        // Sends only the token to /Cookbook/getUserCookbookCount. getMyCookbookCount, further
        // down, hits a different path, /Cookbook/getMyCookbookCount, and posts
        // CookGetMyCookbookCount, so the two counts are separate requests with separate event
        // classes.
        CookgetCookbookCount.Input input = new CookgetCookbookCount.Input();
        input.setToken(token);
        ApiRequest<CookgetCookbookCount> mApiRequest = new ApiRequest<CookgetCookbookCount>(activity, false) {
            @Override
            protected void onSuccess(CookgetCookbookCount responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookgetCookbookCount response = new CookgetCookbookCount();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookgetCookbookCount response = new CookgetCookbookCount();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getUserCookbookCount", input);
    }

    /**
     * 提交收藏数据
     */
    public static void submitCollection(Activity activity, String token, int cookbookId, String stepPoint, String commonPoint) {
        // Uploads collection data, stepPoint and commonPoint strings, for one cookbook to
        // /User/submitCollectionData through ApiRequest2. This is a different endpoint from
        // sumbitCookCollect's /Collection/submitCollection, and it is not gated on a stored login.
        CookSubmitCollection.Input input = new CookSubmitCollection.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setStepPoint(stepPoint);
        input.setCommonPoint(commonPoint);
        // The two point strings are forwarded as the caller built them. No format is imposed here,
        // so an empty string is sent as empty rather than being skipped.
        ApiRequest2<CookSubmitCollection> mApiRequest = new ApiRequest2<CookSubmitCollection>(activity, false) {
            @Override
            protected void onSuccess(CookSubmitCollection responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookSubmitCollection response = new CookSubmitCollection();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookSubmitCollection response = new CookSubmitCollection();
                Log.e("dd", "onFail: ");
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/User/submitCollectionData", input);
    }

    /**
     * 搜索菜谱列表
     */
    public static void getSearchBook(Activity activity, int page, int pageSize, String searchKey, int volumeType) {
        // The volumeType argument is sent in the input's isCollection field, while searchKey and
        // paging go in their own fields. No token is set, so the search is not tied to a user
        // here.
        CookSearchBook.Input input = new CookSearchBook.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        input.setIsCollection(volumeType);
        // Logs the start of the search under the tag "dd" before the request is built.
        Log.e("dd", "getSearchBook: ");
        ApiRequest2<CookSearchBook> mApiRequest = new ApiRequest2<CookSearchBook>(activity, false) {
            @Override
            protected void onSuccess(CookSearchBook responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookSearchBook response = new CookSearchBook();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            // From this method on, the failure log includes errorCode. The posted CookSearchBook
            // still carries that code and errorMessage for subscribers.
            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookSearchBook response = new CookSearchBook();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getCookbookSearchList", input);
    }

    /**
     * 收藏菜谱，未登录时跳转登录页
     */
    public static void sumbitCookCollect(Activity activity, String token, int cookbookId) {
        // The input is filled before the login check below. When no login is stored the filled
        // input is discarded, so building it has no effect on that path.
        CookSubmitCookCollect.Input input = new CookSubmitCookCollect.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        // The check reads the token stored by UserPrefrences, not the token argument. A stored
        // token of null or "" counts as not logged in, because TextUtils.isEmpty is true for both.
        // A caller passing its own non-empty token is still sent to login when none is stored, and
        // when one is stored the argument is sent even if it is empty.
        if (TextUtils.isEmpty(UserPrefrences.getToken(activity))) {
            // On this branch no request is made and no CookSubmitCookCollect is posted. A screen
            // waiting on that event to stop a spinner or re-enable a button gets nothing; it is
            // left to the login screen, started from the given activity.
            Intent register = new Intent(activity, SmartLoginActivity.class);
            activity.startActivity(register);
        } else {
            ApiRequest<CookSubmitCookCollect> mApiRequest = new ApiRequest<CookSubmitCookCollect>(activity, false) {
                @Override
                protected void onSuccess(CookSubmitCookCollect responseData) {
                    super.onSuccess(responseData);
                    if (responseData != null) {
                        Log.e("dd", "onSuccess: " + responseData.getCode());
                        EventBus.getDefault().post(responseData);
                    } else {
                        CookSubmitCookCollect response = new CookSubmitCookCollect();
                        response.code = -1;
                        response.message = "api error";
                        Log.e("dd", "onSuccess: " + response.getCode());
                        EventBus.getDefault().post(response);
                    }
                }

                @Override
                protected void onFail(int errorCode, String errorMessage, String urlApi) {
                    CookSubmitCookCollect response = new CookSubmitCookCollect();
                    Log.e("dd", "onFail: " + errorCode);
                    response.code = errorCode;
                    response.message = errorMessage;
                    EventBus.getDefault().post(response);
                }
            };
            // Adds the cookbook to the user's collection through /Collection/submitCollection.
            // deleteCookCollect undoes it on /Collection/deleteCollection with a collectionId as
            // well.
            mApiRequest.callApi("/Collection/submitCollection", input);

        }
    }

    /**
     * 取消收藏菜谱
     */
    public static void deleteCookCollect(Activity activity, String token, int cookbookId, int collectionId) {
        // Removes a collection entry. Both cookbookId and collectionId are sent, so the caller
        // needs the collection id returned by earlier data, not just the cookbook. Unlike the add
        // call, there is no stored-login check, so the request goes out even when logged out.
        CookDeleteCookCollect.Input input = new CookDeleteCookCollect.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setCollectionId(collectionId);
        ApiRequest<CookDeleteCookCollect> mApiRequest = new ApiRequest<CookDeleteCookCollect>(activity, false) {
            @Override
            protected void onSuccess(CookDeleteCookCollect responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookDeleteCookCollect response = new CookDeleteCookCollect();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookDeleteCookCollect response = new CookDeleteCookCollect();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Posts CookDeleteCookCollect. Its class differs from the add call's
        // CookSubmitCookCollect, so a toggle button must listen for both to follow its state.
        mApiRequest.callApi("/Collection/deleteCollection", input);
    }

    /**
     * 对菜谱评论进行点赞
     */
    public static void submitCookbookCommentLaud(Activity activity, String token, int cookbookCommentId) {
        // Likes a cookbook comment, identified only by cookbookCommentId plus the token. The input
        // is filled before the stored-login check below, as in sumbitCookCollect.
        CookSubmitCookbookCommentLaud.Input input = new CookSubmitCookbookCommentLaud.Input();
        input.setToken(token);
        input.setCookbookCommentId(cookbookCommentId);
        // As in sumbitCookCollect, an empty stored token opens SmartLoginActivity and skips both
        // the request and the CookSubmitCookbookCommentLaud event.
        if (TextUtils.isEmpty(UserPrefrences.getToken(activity))) {
            Intent register = new Intent(activity, SmartLoginActivity.class);
            activity.startActivity(register);
        } else {
            ApiRequest<CookSubmitCookbookCommentLaud> mApiRequest = new ApiRequest<CookSubmitCookbookCommentLaud>(activity, false) {
                @Override
                protected void onSuccess(CookSubmitCookbookCommentLaud responseData) {
                    super.onSuccess(responseData);
                    if (responseData != null) {
                        Log.e("dd", "onSuccess: " + responseData.getCode());
                        EventBus.getDefault().post(responseData);
                    } else {
                        CookSubmitCookbookCommentLaud response = new CookSubmitCookbookCommentLaud();
                        response.code = -1;
                        response.message = "api error";
                        Log.e("dd", "onSuccess: " + response.getCode());
                        EventBus.getDefault().post(response);
                    }
                }

                @Override
                protected void onFail(int errorCode, String errorMessage, String urlApi) {
                    CookSubmitCookbookCommentLaud response = new CookSubmitCookbookCommentLaud();
                    Log.e("dd", "onFail: " + errorCode);
                    response.code = errorCode;
                    response.message = errorMessage;
                    EventBus.getDefault().post(response);
                }
            };
            // Only reached when a stored token exists. The token sent is still the caller's
            // argument, not the stored one that was checked.
            mApiRequest.callApi("/CookbookComment/submitCookbookCommentLaud", input);
        }
    }

    /**
     * 获取我的普通菜谱列表Not reply
     */
    public static void getMyOrdinaryCookbookNotReply(Activity activity, String token, int page, int pageSize) {
        // The first of three ordinary-cookbook lists for the current user, sent to
        // /Cookbook/getMyOrdinaryCookbookNotReply. It takes token and paging only, with no search
        // key or status.
        CookGetMyOrdinaryCookbookNotReply.Input input = new CookGetMyOrdinaryCookbookNotReply.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        ApiRequest<CookGetMyOrdinaryCookbookNotReply> mApiRequest = new ApiRequest<CookGetMyOrdinaryCookbookNotReply>(activity, false) {
            @Override
            protected void onSuccess(CookGetMyOrdinaryCookbookNotReply responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetMyOrdinaryCookbookNotReply response = new CookGetMyOrdinaryCookbookNotReply();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetMyOrdinaryCookbookNotReply response = new CookGetMyOrdinaryCookbookNotReply();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Posts CookGetMyOrdinaryCookbookNotReply. The sibling lists each post their own class, so
        // one screen can hold all three tabs without their pages mixing.
        mApiRequest.callApi("/Cookbook/getMyOrdinaryCookbookNotReply", input);
    }

    /**
     * 获取我的普通菜谱列表Replied
     */
    public static void getMyOrdinaryCookbookReplied(Activity activity, String token, int page, int pageSize) {
        // Same inputs as the NotReply list, token, page and pageSize, but it goes to the Replied
        // path and posts CookGetMyOrdinaryCookbookReplied.
        CookGetMyOrdinaryCookbookReplied.Input input = new CookGetMyOrdinaryCookbookReplied.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        ApiRequest<CookGetMyOrdinaryCookbookReplied> mApiRequest = new ApiRequest<CookGetMyOrdinaryCookbookReplied>(activity, false) {
            @Override
            protected void onSuccess(CookGetMyOrdinaryCookbookReplied responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetMyOrdinaryCookbookReplied response = new CookGetMyOrdinaryCookbookReplied();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetMyOrdinaryCookbookReplied response = new CookGetMyOrdinaryCookbookReplied();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getMyOrdinaryCookbookReplied", input);
    }

    /**
     * 获取我的普通发布菜谱列表Release
     */
    public static void getMyOrdinaryCookbookRelease(Activity activity, String token, int page, int pageSize, String searchKey, int mStatus) {
        // The Release list adds searchKey and a status filter to paging. mStatus goes into the
        // status field unchanged, so its allowed values are whatever the server accepts.
        CookGetMyOrdinaryCookbookRelease.Input input = new CookGetMyOrdinaryCookbookRelease.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        input.setStatus(mStatus);
        // Logs the status value under "dd" before sending, the only one of the three ordinary-list
        // calls that logs its filter.
        Log.e("dd", ".....getMyOrdinaryCookbookRelease: ......" + mStatus);
        ApiRequest<CookGetMyOrdinaryCookbookRelease> mApiRequest = new ApiRequest<CookGetMyOrdinaryCookbookRelease>(activity, false) {
            @Override
            protected void onSuccess(CookGetMyOrdinaryCookbookRelease responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetMyOrdinaryCookbookRelease response = new CookGetMyOrdinaryCookbookRelease();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetMyOrdinaryCookbookRelease response = new CookGetMyOrdinaryCookbookRelease();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getMyOrdinaryCookbookRelease", input);
    }

    /**
     * 获取我的智能菜谱列表Not Collected
     */
    public static void getMyIntelligenceCookbookNotCollected(Activity activity, String token, int page, int pageSize, String searchKey) {
        // The intelligence-cookbook lists take two shapes. NotCollected, Collected and Release
        // take a searchKey, while NotReply and Replied send only token and paging. This one sends
        // searchKey to /Cookbook/getMyIntelligenceCookbookNotCollected.
        CookGetMyIntelligenceCookbookNotCollected.Input input = new CookGetMyIntelligenceCookbookNotCollected.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        ApiRequest<CookGetMyIntelligenceCookbookNotCollected> mApiRequest = new ApiRequest<CookGetMyIntelligenceCookbookNotCollected>(activity, false) {
            @Override
            protected void onSuccess(CookGetMyIntelligenceCookbookNotCollected responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetMyIntelligenceCookbookNotCollected response = new CookGetMyIntelligenceCookbookNotCollected();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetMyIntelligenceCookbookNotCollected response = new CookGetMyIntelligenceCookbookNotCollected();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Its result class, CookGetMyIntelligenceCookbookNotCollected, is distinct from the
        // Collected list's. A screen toggling between the two subscribes to each separately.
        mApiRequest.callApi("/Cookbook/getMyIntelligenceCookbookNotCollected", input);
    }

    /**
     * 获取我的智能菜谱列表Not reply
     */
    public static void getMyIntelligenceCookbookNotReply(Activity activity, String token, int page, int pageSize) {
        // No searchKey here, unlike the NotCollected list. Any filtering of this list has to be
        // done by the caller after the page arrives.
        CookGetMyIntelligenceCookbookNotReply.Input input = new CookGetMyIntelligenceCookbookNotReply.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        ApiRequest<CookGetMyIntelligenceCookbookNotReply> mApiRequest = new ApiRequest<CookGetMyIntelligenceCookbookNotReply>(activity, false) {
            @Override
            protected void onSuccess(CookGetMyIntelligenceCookbookNotReply responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetMyIntelligenceCookbookNotReply response = new CookGetMyIntelligenceCookbookNotReply();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetMyIntelligenceCookbookNotReply response = new CookGetMyIntelligenceCookbookNotReply();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getMyIntelligenceCookbookNotReply", input);
    }

    /**
     * 获取我的智能菜谱列表Collected
     */
    public static void getMyIntelligenceCookbookCollected(Activity activity, String token, int page, int pageSize, String searchKey) {
        // Paired with getMyIntelligenceCookbookNotCollected: the same four inputs go to the
        // Collected path, and the result comes back as CookGetMyIntelligenceCookbookCollected.
        CookGetMyIntelligenceCookbookCollected.Input input = new CookGetMyIntelligenceCookbookCollected.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        ApiRequest<CookGetMyIntelligenceCookbookCollected> mApiRequest = new ApiRequest<CookGetMyIntelligenceCookbookCollected>(activity, false) {
            @Override
            protected void onSuccess(CookGetMyIntelligenceCookbookCollected responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetMyIntelligenceCookbookCollected response = new CookGetMyIntelligenceCookbookCollected();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetMyIntelligenceCookbookCollected response = new CookGetMyIntelligenceCookbookCollected();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getMyIntelligenceCookbookCollected", input);
    }

    /**
     * 获取我发布的智能菜谱列表Release
     */
    public static void getMyIntelligenceCookbookRelease(Activity activity, String token, int page, int pageSize, String searchKey) {
        // Lists intelligence cookbooks released by the current user, with searchKey. The
        // ordinary-cookbook Release list also sends a status field; this one does not, so no
        // status filter can be applied here.
        CookGetMyIntelligenceCookbookRelease.Input input = new CookGetMyIntelligenceCookbookRelease.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        ApiRequest<CookGetMyIntelligenceCookbookRelease> mApiRequest = new ApiRequest<CookGetMyIntelligenceCookbookRelease>(activity, false) {
            @Override
            protected void onSuccess(CookGetMyIntelligenceCookbookRelease responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetMyIntelligenceCookbookRelease response = new CookGetMyIntelligenceCookbookRelease();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetMyIntelligenceCookbookRelease response = new CookGetMyIntelligenceCookbookRelease();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getMyIntelligenceCookbookRelease", input);
    }

    /**
     * 获取我的智能菜谱列表 Replied
     */
    public static void getMyIntelligenceCookbookReplied(Activity activity, String token, int page, int pageSize) {
        // The Replied list for intelligence cookbooks, with token and paging only. It posts
        // CookGetMyIntelligenceCookbookReplied, separate from the ordinary Replied list's class.
        CookGetMyIntelligenceCookbookReplied.Input input = new CookGetMyIntelligenceCookbookReplied.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        ApiRequest<CookGetMyIntelligenceCookbookReplied> mApiRequest = new ApiRequest<CookGetMyIntelligenceCookbookReplied>(activity, false) {
            @Override
            protected void onSuccess(CookGetMyIntelligenceCookbookReplied responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetMyIntelligenceCookbookReplied response = new CookGetMyIntelligenceCookbookReplied();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetMyIntelligenceCookbookReplied response = new CookGetMyIntelligenceCookbookReplied();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getMyIntelligenceCookbookReplied", input);
    }

    /**
     * 获取我相关的菜谱数目
     */
    public static void getMyCookbookCount(Activity activity, String token) {
        // Sends only the token to /Cookbook/getMyCookbookCount. It is separate from
        // getCookbookCount, which uses /Cookbook/getUserCookbookCount and a different event class.
        CookGetMyCookbookCount.Input input = new CookGetMyCookbookCount.Input();
        input.setToken(token);
        ApiRequest<CookGetMyCookbookCount> mApiRequest = new ApiRequest<CookGetMyCookbookCount>(activity, false) {
            @Override
            protected void onSuccess(CookGetMyCookbookCount responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetMyCookbookCount response = new CookGetMyCookbookCount();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetMyCookbookCount response = new CookGetMyCookbookCount();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getMyCookbookCount", input);
    }

    /**
     * 获取全部菜谱列表
     */
    public static void getCookbookAll(Activity activity, int page, int pageSize, String searchKey) {
        // Lists all cookbooks by page with an optional searchKey. No token is sent, so the request
        // carries nothing that identifies the user.
        CookGetCookbookAll.Input input = new CookGetCookbookAll.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        ApiRequest<CookGetCookbookAll> mApiRequest = new ApiRequest<CookGetCookbookAll>(activity, false) {
            @Override
            protected void onSuccess(CookGetCookbookAll responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetCookbookAll response = new CookGetCookbookAll();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetCookbookAll response = new CookGetCookbookAll();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Results arrive as CookGetCookbookAll. An empty searchKey is still set on the input
        // rather than left out.
        mApiRequest.callApi("/Cookbook/getCookbookAll", input);
    }

    /**
     * 获取全部评价类型
     */
    public static void getCookbookGuidanceEvaluation(Activity activity) {
        // The input is created with no fields set and is still passed to callApi, so this request
        // sends no parameters of its own. That is also the case for getVolumeList.
        CookGetCookbookGuidanceEvaluation.Input input = new CookGetCookbookGuidanceEvaluation.Input();
        ApiRequest<CookGetCookbookGuidanceEvaluation> mApiRequest = new ApiRequest<CookGetCookbookGuidanceEvaluation>(activity, false) {
            @Override
            protected void onSuccess(CookGetCookbookGuidanceEvaluation responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetCookbookGuidanceEvaluation response = new CookGetCookbookGuidanceEvaluation();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetCookbookGuidanceEvaluation response = new CookGetCookbookGuidanceEvaluation();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Uses the /BaseData path and posts CookGetCookbookGuidanceEvaluation. The same list is
        // returned for any caller, since nothing user-specific is sent.
        mApiRequest.callApi("/BaseData/getCookbookGuidanceEvaluation", input);
    }

    /**
     * 获取用户相关的发布菜谱数目
     */
    public static void getCookbookCountByUid(Activity activity, int uid) {
        // Counts by a numeric uid instead of a token, so any user's counts can be fetched. The
        // result class is UsergetCookbookCountByUid, not one of the Cook-prefixed counts above.
        UsergetCookbookCountByUid.Input input = new UsergetCookbookCountByUid.Input();
        input.setUid(uid);
        ApiRequest<UsergetCookbookCountByUid> mApiRequest = new ApiRequest<UsergetCookbookCountByUid>(activity, false) {
            @Override
            protected void onSuccess(UsergetCookbookCountByUid responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    UsergetCookbookCountByUid response = new UsergetCookbookCountByUid();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                UsergetCookbookCountByUid response = new UsergetCookbookCountByUid();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getCookbookCountByUid", input);
    }

    /**
     * 根据用户ID获取用户发布的智能菜谱列表
     */
    public static void getIntelligenceCookbookReleaseByUid(Activity activity, int uid, int page, int pageSize, String searchKey) {
        // Fetches another user's released intelligence cookbooks by uid, with paging and
        // searchKey. It sends no token, unlike getMyIntelligenceCookbookRelease, which covers the
        // current user.
        CookGetIntelligenceCookbookReleaseByUid.Input input = new CookGetIntelligenceCookbookReleaseByUid.Input();
        input.setUid(uid);
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        ApiRequest<CookGetIntelligenceCookbookReleaseByUid> mApiRequest = new ApiRequest<CookGetIntelligenceCookbookReleaseByUid>(activity, false) {
            @Override
            protected void onSuccess(CookGetIntelligenceCookbookReleaseByUid responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetIntelligenceCookbookReleaseByUid response = new CookGetIntelligenceCookbookReleaseByUid();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetIntelligenceCookbookReleaseByUid response = new CookGetIntelligenceCookbookReleaseByUid();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getIntelligenceCookbookReleaseByUid", input);
    }

    /**
     *根据用户ID获取用户的普通菜谱列表
     */
    public static void getOrdinaryCookbookReleaseByUid(Activity activity, int uid, int page, int pageSize, String searchKey) {
        // The ordinary-cookbook counterpart of getIntelligenceCookbookReleaseByUid. It takes the
        // same uid, paging and searchKey, goes to /Cookbook/getOrdinaryCookbookReleaseByUid and
        // posts CookGetOrdinaryCookbookReleaseByUid.
        CookGetOrdinaryCookbookReleaseByUid.Input input = new CookGetOrdinaryCookbookReleaseByUid.Input();
        input.setUid(uid);
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        ApiRequest<CookGetOrdinaryCookbookReleaseByUid> mApiRequest = new ApiRequest<CookGetOrdinaryCookbookReleaseByUid>(activity, false) {
            @Override
            protected void onSuccess(CookGetOrdinaryCookbookReleaseByUid responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetOrdinaryCookbookReleaseByUid response = new CookGetOrdinaryCookbookReleaseByUid();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetOrdinaryCookbookReleaseByUid response = new CookGetOrdinaryCookbookReleaseByUid();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getOrdinaryCookbookReleaseByUid", input);
    }

    /**
     *提交用户点餐布局评价
     */
    public static void submitCookingRecord(Activity activity, String token, int cookbookId, int cookingRecordId, int score, String commonPoint) {
        // Sends the same five values as uploadCook to the same /User/submitCookingRecord path,
        // with the parameters in a different order: cookingRecordId comes before score and
        // commonPoint. Callers switching between the two must reorder their arguments.
        CookSubmitCookingRecord.Input input = new CookSubmitCookingRecord.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setCookingRecordId(cookingRecordId);
        input.setScore(score);
        input.setCommonPoint(commonPoint);
        ApiRequest<CookSubmitCookingRecord> mApiRequest = new ApiRequest<CookSubmitCookingRecord>(activity, false) {
            @Override
            protected void onSuccess(CookSubmitCookingRecord responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookSubmitCookingRecord response = new CookSubmitCookingRecord();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookSubmitCookingRecord response = new CookSubmitCookingRecord();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Posts CookSubmitCookingRecord, so a screen that calls this method must subscribe to this
        // class rather than CookUpload.
        mApiRequest.callApi("/User/submitCookingRecord", input);
    }

    /**
     *点餐布局评价第二部分
     */
    public static void submitCookingRecordStep2(Activity activity, String token, int cookingRecordId, int appearance, String tag, String proposal) {
        // The second evaluation step is keyed by cookingRecordId alone, with no cookbookId. The
        // appearance argument is sent in the input's score field, and tag and proposal are free
        // strings forwarded unchanged.
        CookSubmitCookingRecordStep2.Input input = new CookSubmitCookingRecordStep2.Input();
        input.setToken(token);
        input.setTag(tag);
        input.setCookingRecordId(cookingRecordId);
        input.setScore(appearance);
        input.setProposal(proposal);
        ApiRequest<CookSubmitCookingRecordStep2> mApiRequest = new ApiRequest<CookSubmitCookingRecordStep2>(activity, false) {
            @Override
            protected void onSuccess(CookSubmitCookingRecordStep2 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookSubmitCookingRecordStep2 response = new CookSubmitCookingRecordStep2();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookSubmitCookingRecordStep2 response = new CookSubmitCookingRecordStep2();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Goes to /CookingRecord/submitCookingRecordStep2 rather than the /User path of the first
        // step. The two steps post different classes, CookSubmitCookingRecord and
        // CookSubmitCookingRecordStep2.
        mApiRequest.callApi("/CookingRecord/submitCookingRecordStep2", input);
    }


    /**
     * 获取菜谱搜索列表v2
     */
    public static void getCookbookSearchListV2(Activity activity, int page, int pageSize, String searchKey, String token) {
        // Version 2 of cookbook search: it adds the token to page, pageSize and searchKey, and
        // runs on ApiRequest2. getSearchBook instead uses /Cookbook/getCookbookSearchList with a
        // volume filter and no token.
        CookGetCookbookSearchListV2.Input input = new CookGetCookbookSearchListV2.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        input.setToken(token);
        // Logs the search key before the request is built, so each search is visible under the
        // "dd" tag.
        Log.e("dd", "getCookbookSearchListV2: ............searchKey: " + searchKey);
        ApiRequest2<CookGetCookbookSearchListV2> mApiRequest = new ApiRequest2<CookGetCookbookSearchListV2>(activity, false) {
            @Override
            protected void onSuccess(CookGetCookbookSearchListV2 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetCookbookSearchListV2 response = new CookGetCookbookSearchListV2();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetCookbookSearchListV2 response = new CookGetCookbookSearchListV2();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Cookbook/getCookbookSearchListV2", input);
    }


    /**
     * 搜索获取用户列表
     */
    public static void getSearchUserList(Activity activity, int page, int pageSize, String searchKey, String token) {
        // Searches users rather than cookbooks, with the same four inputs as
        // getCookbookSearchListV2. Results arrive as CookGetSearchUserList.
        CookGetSearchUserList.Input input = new CookGetSearchUserList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        input.setToken(token);
        Log.e("dd", "getSearchUserList: ");
        ApiRequest2<CookGetSearchUserList> mApiRequest = new ApiRequest2<CookGetSearchUserList>(activity, false) {
            @Override
            protected void onSuccess(CookGetSearchUserList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetSearchUserList response = new CookGetSearchUserList();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetSearchUserList response = new CookGetSearchUserList();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/User/getSearchUserList", input);
    }

    /**
     * 查詢我關注的菜谱進行搜索
     */
    public static void searchMyFollowCookbookList(Activity activity, int page, int pageSize, String searchKey, String token) {
        // Searches cookbooks from followed users. The input, including the token argument, is
        // filled before the stored-login check.
        CookSearchMyFollowCookbookList.Input input = new CookSearchMyFollowCookbookList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        input.setToken(token);
        Log.e("dd", "searchMyFollowCookbookList: ");
        // An empty stored token opens SmartLoginActivity, and no request or
        // CookSearchMyFollowCookbookList event follows. This is the only login-gated method here
        // built on ApiRequest2; the other three gated methods use ApiRequest.
        if (TextUtils.isEmpty(UserPrefrences.getToken(activity))) {
            Intent register = new Intent(activity, SmartLoginActivity.class);
            activity.startActivity(register);
        } else {
            ApiRequest2<CookSearchMyFollowCookbookList> mApiRequest = new ApiRequest2<CookSearchMyFollowCookbookList>(activity, false) {
                @Override
                protected void onSuccess(CookSearchMyFollowCookbookList responseData) {
                    super.onSuccess(responseData);
                    if (responseData != null) {
                        Log.e("dd", "onSuccess: " + responseData.getCode());
                        EventBus.getDefault().post(responseData);
                    } else {
                        CookSearchMyFollowCookbookList response = new CookSearchMyFollowCookbookList();
                        response.code = -1;
                        response.message = "api error";
                        Log.e("dd", "onSuccess: " + response.getCode());
                        EventBus.getDefault().post(response);
                    }
                }

                @Override
                protected void onFail(int errorCode, String errorMessage, String urlApi) {
                    CookSearchMyFollowCookbookList response = new CookSearchMyFollowCookbookList();
                    Log.e("dd", "onFail: " + errorCode);
                    response.code = errorCode;
                    response.message = errorMessage;
                    EventBus.getDefault().post(response);
                }
            };
            mApiRequest.callApi("/Cookbook/searchMyFollowCookbookList", input);
        }
    }

    /**
     * 清除用戶搜索记录
     */
    public static void clearUserSearchTag(Activity activity, String token) {
        // Sends only the token to /Tag/clearUserSearchTag. The search methods above send no tag
        // data themselves, so this call only affects what the server keeps.
        CookClearUserSearchTag.Input input = new CookClearUserSearchTag.Input();
        input.setToken(token);
        Log.e("dd", "clearUserSearchTag: ");
        ApiRequest<CookClearUserSearchTag> mApiRequest = new ApiRequest<CookClearUserSearchTag>(activity, false) {
            @Override
            protected void onSuccess(CookClearUserSearchTag responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookClearUserSearchTag response = new CookClearUserSearchTag();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookClearUserSearchTag response = new CookClearUserSearchTag();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Posts CookClearUserSearchTag. A search screen refreshing its history after clearing can
        // key on that class.
        mApiRequest.callApi("/Tag/clearUserSearchTag", input);
    }

    /**
     * 用户对评论进行举报提交
     */
    public static void submitReport(Activity activity, String token, String content, int cookbookCommentId) {
        // Reports a comment: free-text content plus cookbookCommentId. Unlike
        // submitCookbookReport, which reports a whole cookbook, this sends the request without
        // checking for a stored login.
        CookSubmitReport.Input input = new CookSubmitReport.Input();
        input.setToken(token);
        input.setContent(content);
        input.setCookbookCommentId(cookbookCommentId);
        ApiRequest<CookSubmitReport> mApiRequest = new ApiRequest<CookSubmitReport>(activity, false) {
            @Override
            protected void onSuccess(CookSubmitReport responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookSubmitReport response = new CookSubmitReport();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookSubmitReport response = new CookSubmitReport();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // The response class is CookSubmitReport, separate from the cookbook report's
        // CookSubmitCookbookReport, though both use the /FeedBack path.
        mApiRequest.callApi("/FeedBack/submitReport", input);
    }

    /**
     * 获取举报内容
     */
    public static void getReportConfig(Activity activity, String token) {
        // Fetches the report content options, sending only the token. The result arrives as
        // CookGetReportConfig, and a screen can use it to fill the content passed to submitReport
        // or submitCookbookReport.
        CookGetReportConfig.Input input = new CookGetReportConfig.Input();
        input.setToken(token);
        ApiRequest<CookGetReportConfig> mApiRequest = new ApiRequest<CookGetReportConfig>(activity, false) {
            @Override
            protected void onSuccess(CookGetReportConfig responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetReportConfig response = new CookGetReportConfig();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetReportConfig response = new CookGetReportConfig();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/FeedBack/getReportConfig", input);
    }

    /**
     * 获取Volume列表
     */
    public static void getVolumeList(Activity activity) {
        // Like getCookbookGuidanceEvaluation, this sends an Input with no fields set. The volume
        // list arrives as CookGetVolumeList.
        CookGetVolumeList.Input input = new CookGetVolumeList.Input();
        ApiRequest<CookGetVolumeList> mApiRequest = new ApiRequest<CookGetVolumeList>(activity, false) {
            @Override
            protected void onSuccess(CookGetVolumeList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetVolumeList response = new CookGetVolumeList();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetVolumeList response = new CookGetVolumeList();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Volume/getVolumeList", input);
    }

    /**
     * 删除菜谱评论
     */
    public static void deleteCookbookComment(Activity activity, String token, int cookbookId, int cookbookCommentId) {
        // Deletes a comment. Both the cookbook id and the comment id are sent, and no stored-login
        // check is made here.
        CookDeleteCookbookComment.Input input = new CookDeleteCookbookComment.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setCookbookCommentId(cookbookCommentId);
        ApiRequest<CookDeleteCookbookComment> mApiRequest = new ApiRequest<CookDeleteCookbookComment>(activity, false) {
            @Override
            protected void onSuccess(CookDeleteCookbookComment responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookDeleteCookbookComment response = new CookDeleteCookbookComment();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookDeleteCookbookComment response = new CookDeleteCookbookComment();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // The result is posted as CookDeleteCookbookComment. Removing the comment from a list on
        // screen is up to whoever subscribes to that class.
        mApiRequest.callApi("/CookbookComment/deleteCookbookComment", input);
    }

    /**
     * 根据用户点餐记录ID获取选择的菜谱
     */
    public static void getCookingRecordInfoV2(Activity activity, int cookingRecordId, String token) {
        // Loads the cookbooks chosen in one cooking record, keyed by cookingRecordId and token,
        // through ApiRequest2. Its parameter order puts the record id before the token, unlike
        // most methods here.
        CookGetCookingRecordInfoV2.Input input = new CookGetCookingRecordInfoV2.Input();
        input.setCookingRecordId(cookingRecordId);
        input.setToken(token);
        ApiRequest2<CookGetCookingRecordInfoV2> mApiRequest = new ApiRequest2<CookGetCookingRecordInfoV2>(activity, false) {
            @Override
            protected void onSuccess(CookGetCookingRecordInfoV2 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetCookingRecordInfoV2 response = new CookGetCookingRecordInfoV2();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetCookingRecordInfoV2 response = new CookGetCookingRecordInfoV2();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Posts CookGetCookingRecordInfoV2. When the payload is null, the posted object has code
        // -1 and no record data.
        mApiRequest.callApi("/CookingRecord/getCookingRecordInfoV2", input);
    }

     /**
     * 获取商品列表
     */
    public static void getGoodsList(Activity activity, int page, int pageSize, int goodsTypeId) {
        // A paged goods list filtered by goodsTypeId, with no token. It has the same shape as
        // getCooker, but the path and result class differ.
        CookGetGoodsList.Input input = new CookGetGoodsList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setGoodsTypeId(goodsTypeId);
        ApiRequest<CookGetGoodsList> mApiRequest = new ApiRequest<CookGetGoodsList>(activity, false) {
            @Override
            protected void onSuccess(CookGetGoodsList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetGoodsList response = new CookGetGoodsList();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetGoodsList response = new CookGetGoodsList();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/Goods/getGoodsList", input);
    }


    /**
     * 对菜谱中的5类内容进行举报
     */
    public static void submitCookbookReport(Activity activity, String token, int cookbookId, String content, String cookbookTime,
                                            String cookbookIngredient, String cookbookStep, String cookbookTips, String other) {
        // Reports a cookbook across five content parts, time, ingredient, step, tips and other,
        // plus a general content string. All eight values are set on the input before the login
        // check.
        CookSubmitCookbookReport.Input input = new CookSubmitCookbookReport.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setContent(content);
        input.setCookbookTime(cookbookTime);
        input.setCookbookIngredient(cookbookIngredient);
        input.setCookbookStep(cookbookStep);
        input.setCookbookTips(cookbookTips);
        input.setOther(other);
        // An empty stored token opens SmartLoginActivity instead. In that case no request is made
        // and no CookSubmitCookbookReport is posted, so the report entered so far is not sent.
        if (TextUtils.isEmpty(UserPrefrences.getToken(activity))) {
            Intent register = new Intent(activity, SmartLoginActivity.class);
            activity.startActivity(register);
        } else {
            ApiRequest<CookSubmitCookbookReport> mApiRequest = new ApiRequest<CookSubmitCookbookReport>(activity, false) {
                @Override
                protected void onSuccess(CookSubmitCookbookReport responseData) {
                    super.onSuccess(responseData);
                    if (responseData != null) {
                        Log.e("dd", "onSuccess: " + responseData.getCode());
                        EventBus.getDefault().post(responseData);
                    } else {
                        CookSubmitCookbookReport response = new CookSubmitCookbookReport();
                        response.code = -1;
                        response.message = "api error";
                        Log.e("dd", "onSuccess: " + response.getCode());
                        EventBus.getDefault().post(response);
                    }
                }

                @Override
                protected void onFail(int errorCode, String errorMessage, String urlApi) {
                    CookSubmitCookbookReport response = new CookSubmitCookbookReport();
                    Log.e("dd", "onFail: " + errorCode);
                    response.code = errorCode;
                    response.message = errorMessage;
                    EventBus.getDefault().post(response);
                }
            };
            // Only reached when a stored token exists. It posts to /FeedBack/submitCookbookReport
            // and reports the outcome as CookSubmitCookbookReport.
            mApiRequest.callApi("/FeedBack/submitCookbookReport", input);
        }
    }

     /**
     * 删除某个菜谱
     */
    public static void deleteCookbook(Activity activity, String token, int cookbookId) {
        // Deletes a cookbook by id through ApiRequest2, with the token argument. No stored-login
        // check and no confirmation step happen here.
        CookDeleteCookbook.Input input = new CookDeleteCookbook.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        ApiRequest2<CookDeleteCookbook> mApiRequest = new ApiRequest2<CookDeleteCookbook>(activity, false) {
            @Override
            protected void onSuccess(CookDeleteCookbook responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookDeleteCookbook response = new CookDeleteCookbook();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookDeleteCookbook response = new CookDeleteCookbook();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Posts CookDeleteCookbook. Lists showing the deleted cookbook are only updated by
        // subscribers to that class.
        mApiRequest.callApi("/Cookbook/deleteCookbook", input);
    }

    /**
     * 分享曲线给朋友
     */
    public static void submitShareCurve(Activity activity, String token, int uid, int cookbookId, int cookingRecordId) {
        // Shares the curve of one cooking record with the user given by uid. The token, uid,
        // cookbookId and cookingRecordId all go to /ShareCurve/submitShareCurve.
        CookSubmitShareCurve.Input input = new CookSubmitShareCurve.Input();
        input.setToken(token);
        input.setUid(uid);
        input.setCookbookId(cookbookId);
        input.setCookingRecordId(cookingRecordId);
        ApiRequest2<CookSubmitShareCurve> mApiRequest = new ApiRequest2<CookSubmitShareCurve>(activity, false) {
            @Override
            protected void onSuccess(CookSubmitShareCurve responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookSubmitShareCurve response = new CookSubmitShareCurve();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookSubmitShareCurve response = new CookSubmitShareCurve();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/ShareCurve/submitShareCurve", input);
    }

    /**
     * 获取分享曲线的好友
     */
    public static void submitCookFriend(Activity activity, String token, int cookingRecordId) {
        // Despite the submit-style name, this calls /ShareCurve/getCookFriend with the token and a
        // cookingRecordId, and posts CookSubmitCookFriend with the result.
        CookSubmitCookFriend.Input input = new CookSubmitCookFriend.Input();
        input.setToken(token);
        input.setCookingRecordId(cookingRecordId);
        ApiRequest2<CookSubmitCookFriend> mApiRequest = new ApiRequest2<CookSubmitCookFriend>(activity, false) {
            @Override
            protected void onSuccess(CookSubmitCookFriend responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookSubmitCookFriend response = new CookSubmitCookFriend();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookSubmitCookFriend response = new CookSubmitCookFriend();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/ShareCurve/getCookFriend", input);
    }

    /**
     * 查询个人制作曲线或分享曲线
     */
    public static void getCustomCurve(Activity activity, String token, int cookingRecordId, int shareUid) {
        // Reads a curve for a cooking record. shareUid is always sent alongside the token, so the
        // caller chooses which user's curve is meant by the value it passes.
        CookGetCustomCurve.Input input = new CookGetCustomCurve.Input();
        input.setToken(token);
        input.setCookingRecordId(cookingRecordId);
        input.setShareUid(shareUid);
        ApiRequest2<CookGetCustomCurve> mApiRequest = new ApiRequest2<CookGetCustomCurve>(activity, false) {
            @Override
            protected void onSuccess(CookGetCustomCurve responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetCustomCurve response = new CookGetCustomCurve();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetCustomCurve response = new CookGetCustomCurve();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Posts CookGetCustomCurve. A failure or null payload yields the same class with no curve
        // data and a non-success code.
        mApiRequest.callApi("/CookbookCurve/getCustomCurve", input);
    }

    /**
     * 处理个人制作曲线
     */
    public static void submitCustomCurve(Activity activity, String token, int cookingRecordId, String stepPoint) {
        // Saves an edited curve: stepPoint is a string built by the caller and sent unchanged with
        // the cookingRecordId. submitCustomCurveNoEdit saves without such a string.
        CookSubmitCustomCurve.Input input = new CookSubmitCustomCurve.Input();
        input.setToken(token);
        input.setCookingRecordId(cookingRecordId);
        input.setStepPoint(stepPoint);
        ApiRequest2<CookSubmitCustomCurve> mApiRequest = new ApiRequest2<CookSubmitCustomCurve>(activity, false) {
            @Override
            protected void onSuccess(CookSubmitCustomCurve responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookSubmitCustomCurve response = new CookSubmitCustomCurve();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookSubmitCustomCurve response = new CookSubmitCustomCurve();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Posts CookSubmitCustomCurve, separate from the NoEdit variant's
        // CookSubmitCustomCurveNoEdit.
        mApiRequest.callApi("/CookbookCurve/submitCustomCurve", input);
    }

    /**
     * 删除个人定制曲线
     */
    public static void deleteCustomCurve(Activity activity, String token, int cookingRecordId) {
        // Deletes the custom curve of one cooking record, keyed by cookingRecordId and token only.
        CookDeleteCustomCurve.Input input = new CookDeleteCustomCurve.Input();
        input.setToken(token);
        input.setCookingRecordId(cookingRecordId);
        ApiRequest2<CookDeleteCustomCurve> mApiRequest = new ApiRequest2<CookDeleteCustomCurve>(activity, false) {
            @Override
            protected void onSuccess(CookDeleteCustomCurve responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookDeleteCustomCurve response = new CookDeleteCustomCurve();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookDeleteCustomCurve response = new CookDeleteCustomCurve();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        mApiRequest.callApi("/CookbookCurve/deleteCustomCurve", input);
    }

    /**
     * 查询所有曲线
     */
    public static void getAllCurve(Activity activity, String token, int cookbookId, String grade, int isMe, int friend, int iShare, String dateStart, String dateEnd) {
        // Queries curves with several filters: cookbookId, grade string, the isMe, friend and
        // iShare integers, and a date range given as strings. Every filter is always set on the
        // input, so the caller must pass neutral values where no filtering is wanted.
        CookGetAllCurve.Input input = new CookGetAllCurve.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setGrade(grade);
        input.setIsMe(isMe);
        input.setFriend(friend);
        // The setter is named setiShare with a lower-case i, unlike the other setters; the iShare
        // value goes through it unchanged.
        input.setiShare(iShare);
        input.setDateStart(dateStart);
        input.setDateEnd(dateEnd);
        ApiRequest2<CookGetAllCurve> mApiRequest = new ApiRequest2<CookGetAllCurve>(activity, false) {
            @Override
            protected void onSuccess(CookGetAllCurve responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookGetAllCurve response = new CookGetAllCurve();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookGetAllCurve response = new CookGetAllCurve();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // The whole filtered result comes back as a single CookGetAllCurve event. Paging is not
        // among the inputs.
        mApiRequest.callApi("/CookbookCurve/getAllCurve", input);
    }

    /**
     * 按原菜谱制作时提交个人制作曲线（不编辑）
     */
    public static void submitCustomCurveNoEdit(Activity activity, String token, int cookingRecordId) {
        // Saves the personal curve for a cooking record when the original cookbook was followed
        // without edits. Only the token and cookingRecordId are sent, with no stepPoint as in
        // submitCustomCurve.
        CookSubmitCustomCurveNoEdit.Input input = new CookSubmitCustomCurveNoEdit.Input();
        input.setToken(token);
        input.setCookingRecordId(cookingRecordId);
        ApiRequest2<CookSubmitCustomCurveNoEdit> mApiRequest = new ApiRequest2<CookSubmitCustomCurveNoEdit>(activity, false) {
            @Override
            protected void onSuccess(CookSubmitCustomCurveNoEdit responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    CookSubmitCustomCurveNoEdit response = new CookSubmitCustomCurveNoEdit();
                    response.code = -1;
                    response.message = "api error";
                    Log.e("dd", "onSuccess: " + response.getCode());
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String urlApi) {
                CookSubmitCustomCurveNoEdit response = new CookSubmitCustomCurveNoEdit();
                Log.e("dd", "onFail: " + errorCode);
                response.code = errorCode;
                response.message = errorMessage;
                EventBus.getDefault().post(response);
            }
        };
        // Posts CookSubmitCustomCurveNoEdit on success, on a null payload with code -1, and on
        // failure with the library's code.
        mApiRequest.callApi("/CookbookCurve/submitCustomCurveNoEdit", input);
    }

}
