/*
 * Each static method wraps one social-feature server endpoint: it fills a typed Input object from
 * its arguments and passes it, with an endpoint path, to callApi on an anonymous ApiRequest or
 * ApiRequest2 subclass. Nothing is returned. Each outcome reaches callers as one object posted to
 * the EventBus default instance, built by that anonymous class's onSuccess or onFail override.
 * EventBus routes by class, so a screen must register a subscriber for the response type before
 * calling, and all methods that share a response type reach the same subscribers. Two methods
 * first open the login screen when no token is stored.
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
import com.soltarix.model.SocialDeleteOpus;
import com.soltarix.model.SocialDeleteOpusComment;
import com.soltarix.model.SocialGetAllMasterUser;
import com.soltarix.model.SocialGetAward;
import com.soltarix.model.SocialGetCookbookCommentList;
import com.soltarix.model.SocialGetCookbookCommentUserList;
import com.soltarix.model.SocialGetCookbookListByTag;
import com.soltarix.model.SocialGetCookbookModifyInfo;
import com.soltarix.model.SocialGetCurrentTime;
import com.soltarix.model.SocialGetCurrentTime2;
import com.soltarix.model.SocialGetFixedTips;
import com.soltarix.model.SocialGetFollowOpus;
import com.soltarix.model.SocialGetMasterUser;
import com.soltarix.model.SocialGetMessageList;
import com.soltarix.model.SocialGetMyDraftOpusLis;
import com.soltarix.model.SocialGetMyFollowMasterUser;
import com.soltarix.model.SocialGetMyMessage;
import com.soltarix.model.SocialGetMyNewMessageCount;
import com.soltarix.model.SocialGetMyWishList;
import com.soltarix.model.SocialGetNewWishList;
import com.soltarix.model.SocialGetOpusCommentList;
import com.soltarix.model.SocialGetOpusCommentUserList;
import com.soltarix.model.SocialGetOpusInfo;
import com.soltarix.model.SocialGetOpusLaudUserList;
import com.soltarix.model.SocialGetOpusList;
import com.soltarix.model.SocialGetOpusListByUser;
import com.soltarix.model.SocialGetSmartOpusList;
import com.soltarix.model.SocialGetTagInfo;
import com.soltarix.model.SocialGetTagList;
import com.soltarix.model.SocialGetTagListV2;
import com.soltarix.model.SocialGetUnitList;
import com.soltarix.model.SocialGetWishCommentList;
import com.soltarix.model.SocialGetWishCommentUserList;
import com.soltarix.model.SocialGetWishInfo;
import com.soltarix.model.SocialGetWishList;
import com.soltarix.model.SocialGetiShareAdvert;
import com.soltarix.model.SocialPublishWork;
import com.soltarix.model.SocialReceiveWish;
import com.soltarix.model.SocialSubmitCookbook;
import com.soltarix.model.SocialSubmitCookbookComment;
import com.soltarix.model.SocialSubmitCookingEvaluate;
import com.soltarix.model.SocialSubmitOpusComment;
import com.soltarix.model.SocialSubmitOpusDraft;
import com.soltarix.model.SocialSubmitOpusLaud;
import com.soltarix.model.SocialSubmitTag;
import com.soltarix.model.SocialSubmitWish;
import com.soltarix.model.SocialSubmitWishComment;
import com.soltarix.model.SocialSubmitWishLaud;
import com.soltarix.model.SocialUploadFiles;
import com.soltarix.model.SocialgetOpusSearchList;
import com.soltarix.model.SocialsubmitCookbookCommentReply;
import com.soltarix.model.SoicalDeleteWish;
import com.soltarix.model.UserUploadFile;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * There are no fields and no constructor here, so calls share nothing but the process-wide
 * EventBus default instance. Each call builds a fresh Input and a fresh anonymous request object.
 * Nothing in this class caches results, merges repeated calls or remembers which screen asked, so
 * a subscriber cannot learn from the event itself which call produced it.
 */
public class SocialHttpClient {

    /**
     * @param activity
     * @param token
     * @param content      文字内容
     * @param cookbookId   菜谱ID
     * @param imagesSerialize 图片连接序列化串
     * @param tagSerialize 标签ID序列化串
     * @param opusId       作品ID
     */
    public static void publishWork(Activity activity, String token, String content, int cookbookId, String imagesSerialize, String tagSerialize, int opusId,int specialId) {
        // Every argument goes into the Input unchanged and none is checked, so zero IDs, empty
        // strings and nulls are handed on exactly as the caller passed them. imagesSerialize and
        // tagSerialize must already be in whatever serialized form the server parses, because this
        // method neither builds nor inspects them. For example, an empty tagSerialize is sent as
        // an empty string, not dropped.
        final SocialPublishWork.Input input = new SocialPublishWork.Input();
        input.setToken(token);
        input.setContent(content);
        input.setCookbookId(cookbookId);
        input.setImagesSerialize(imagesSerialize);
        input.setTagSerialize(tagSerialize);
        // specialId has no entry in the javadoc above, but the signature requires it. A caller
        // without a value still has to pass an int, and that int, 0 included, is set on the Input
        // like every other field.
        input.setSpecialId(specialId);
        input.setOpusId(opusId);
        // Logs cookbookId, both serialized strings and specialId at error level under the tag dd,
        // before callApi is reached. The token, content and opusId are not written by this line,
        // so the log alone cannot show which work or text was submitted.
        Log.e("dd", "publishWork: " + ".........cookbookId.." + cookbookId + "....imagesSerialize..." + imagesSerialize + "...tagSerialize....." + tagSerialize+"...specialId....."+specialId);
        // ApiRequest2 is used here and also by getSmartOpusList, getOpusInfo, getMessageList2,
        // getMyDraftOpusList, getMyWishList, getWishCommentList, getMyMessage, deleteWish, the
        // multi-file upload, submitCookbook, submitCookbookDraft and getCookbookModifyInfo; every
        // other method uses ApiRequest. All methods pass false as the second constructor argument.
        // If a method is moved from one request class to the other, the Input and the event
        // handling stay the same.
        new ApiRequest2<SocialPublishWork>(activity, false) {
            @Override
            protected void onSuccess(SocialPublishWork responseData) {
                // The inherited onSuccess runs before any event is posted, so whatever it does is
                // finished by the time subscribers react. Keep this call first if the handler is
                // edited, so subscribers never see an event ahead of it.
                super.onSuccess(responseData);
                // Each branch posts exactly one event. One success callback therefore always
                // yields one event of this class, even when no response object was parsed, and a
                // screen waiting on this type is not left hanging by the null case.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    // greenrobot EventBus delivers to subscribers registered for this exact class,
                    // and also to subscribers registered for any superclass of it. A single
                    // handler for a shared base type would therefore see every method's results,
                    // not just this one's. The thread a subscriber runs on depends on how that
                    // subscriber is declared, not on this call.
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null response is replaced by a new object with code -1 and message "api
                    // error", so subscribers can test code as they would for a server error
                    // instead of checking for null. Every other field keeps whatever the
                    // no-argument constructor leaves in it, so list or detail data on this object
                    // must not be trusted without first checking code.
                    SocialPublishWork responseData1 = new SocialPublishWork();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                // Failures are posted as the same class as successes. They carry only the code and
                // message passed to onFail. The data argument is not copied, so anything the
                // server put there is lost at this point. Subscribers tell a failure from a
                // success by its code.
                SocialPublishWork responseData = new SocialPublishWork();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                // The same default EventBus instance is used as on the success path, so success
                // and failure events reach the same subscriber methods and both must be handled
                // there.
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/submitOpus", input);
    }

    /**
     * @param activity
     * @param page         页码
     * @param pageSize     页大小
     * @param tagId        标签ID
     * @param token
     * @param cookbookType 菜谱做法类型
     */
    public static void getOpusList(Activity activity, int page, int pageSize, int tagId, String token, int cookbookType) {
        // page, pageSize, tagId, token and cookbookType are sent as given. Nothing here shifts
        // page numbers, caps pageSize or replaces a zero tagId, so the paging and filtering rules
        // are entirely the server's. For example, page 2 with pageSize 20 goes out as exactly 2
        // and 20.
        final SocialGetOpusList.Input input = new SocialGetOpusList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setTagId(tagId);
        input.setToken(token);
        input.setCookbookType(cookbookType);
        // Posts SocialGetOpusList. getSmartOpusList calls the same /Opus/getOpusList path but
        // posts a different class, so a subscriber for this type never receives that method's
        // events, and the reverse also holds.
        new ApiRequest<SocialGetOpusList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetOpusList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetOpusList responseData1 = new SocialGetOpusList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                // A failed list load posts an object whose list data is whatever the constructor
                // leaves. A subscriber that redraws on every event must check code before reading
                // any list from it.
                SocialGetOpusList responseData = new SocialGetOpusList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/getOpusList", input);
    }

    /**
     * @param activity
     * @param page         页码
     * @param pageSize     页大小
     * @param tagId        标签ID
     * @param token
     * @param cookbookType 菜谱做法类型
     */
    public static void getSmartOpusList(Activity activity, int page, int pageSize, int tagId, String token, int cookbookType) {
        // Sends the same five fields as getOpusList, filled in the same order, to the same path.
        // It differs only in going through ApiRequest2 and posting SocialGetSmartOpusList. The two
        // lists can therefore load side by side, each reaching only its own subscribers. A change
        // to the fields sent should be made in both methods if the two are to stay in step.
        final SocialGetSmartOpusList.Input input = new SocialGetSmartOpusList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setTagId(tagId);
        input.setToken(token);
        input.setCookbookType(cookbookType);
        new ApiRequest2<SocialGetSmartOpusList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetSmartOpusList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetSmartOpusList responseData1 = new SocialGetSmartOpusList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetSmartOpusList responseData = new SocialGetSmartOpusList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/getOpusList", input);
    }

    /**
     * @param uid        目标用户ID
     * @param token
     * @param searchKey  搜索条件
     */
    public static void getOpusListByUser(Activity activity, int page, int pageSize, int uid, String token, String searchKey) {
        // The listed user comes from uid, not from the token, so the two are independent. For
        // example, uid 42 sent with the viewer's own token asks for user 42's works. searchKey is
        // sent as given, including null or empty, so any trimming has to happen before the call.
        final SocialGetOpusListByUser.Input input = new SocialGetOpusListByUser.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setUid(uid);
        input.setToken(token);
        input.setSearchKey(searchKey);
        // SocialGetOpusListByUser is posted by no other method here, so its subscribers receive
        // only these per-user results and nothing from the general lists.
        new ApiRequest<SocialGetOpusListByUser>(activity, false) {
            @Override
            protected void onSuccess(SocialGetOpusListByUser responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetOpusListByUser responseData1 = new SocialGetOpusListByUser();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetOpusListByUser responseData = new SocialGetOpusListByUser();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/getOpusListByUser", input);
    }

    /**
     * Asks /Public/getThisTime using an Input with no field set, not even a token, and posts
     * SocialGetCurrentTime. getCurrentTime2 calls the same path but posts SocialGetCurrentTime2,
     * so two screens can each wait for their own time reply without catching the other's event.
     */
    public static void getCurrentTime(Activity activity) {
        final SocialGetCurrentTime.Input input = new SocialGetCurrentTime.Input();
        new ApiRequest<SocialGetCurrentTime>(activity, false) {
            @Override
            protected void onSuccess(SocialGetCurrentTime responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetCurrentTime responseData1 = new SocialGetCurrentTime();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetCurrentTime responseData = new SocialGetCurrentTime();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Public/getThisTime", input);
    }
    /**
     * The flow matches getCurrentTime except for the Input and response classes. A subscriber for
     * SocialGetCurrentTime does not see this method's events, and the reverse also holds, so pick
     * the variant whose class the calling screen subscribes to.
     */
    public static void getCurrentTime2(Activity activity) {
        final SocialGetCurrentTime2.Input input = new SocialGetCurrentTime2.Input();
        new ApiRequest<SocialGetCurrentTime2>(activity, false) {
            @Override
            protected void onSuccess(SocialGetCurrentTime2 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetCurrentTime2 responseData1 = new SocialGetCurrentTime2();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetCurrentTime2 responseData = new SocialGetCurrentTime2();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Public/getThisTime", input);
    }

    /**
     * Requests /Tag/getFixedTips using an Input with no field set and posts SocialGetFixedTips. No
     * token is set here, so nothing in this method ties the request to the current user.
     */
    public static void getFixedTips(Activity activity) {
        final SocialGetFixedTips.Input input = new SocialGetFixedTips.Input();
        new ApiRequest<SocialGetFixedTips>(activity, false) {
            @Override
            protected void onSuccess(SocialGetFixedTips responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetFixedTips responseData1 = new SocialGetFixedTips();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetFixedTips responseData = new SocialGetFixedTips();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Tag/getFixedTips", input);
    }

    /**
     * 点赞，未登录时跳转登录页
     *
     * @param token
     * @param opusId 作品ID
     */
    public static void submitOpusLaud(Activity activity, String token, int opusId) {
        // The Input is filled before the login check below. On the redirect path it is built and
        // then discarded without being used.
        final SocialSubmitOpusLaud.Input input = new SocialSubmitOpusLaud.Input();
        input.setToken(token);
        input.setOpusId(opusId);
        // The check reads the token stored in UserPrefrences, not the token argument, which is the
        // one actually sent. When the stored token is empty or null, the login screen opens and no
        // request is made, so no SocialSubmitOpusLaud event is posted and a screen waiting on one
        // gets nothing.
        if (TextUtils.isEmpty(UserPrefrences.getToken(activity))){
             // The caller is not told that the like was skipped. A screen that needs to react must
             // check the stored token itself before calling, or treat a missing event as "not
             // sent".
             activity.startActivity(new Intent(activity, SmartLoginActivity.class));
        }else{
        // This branch runs only when a token is stored. From here the flow matches the other
        // methods, ending in one posted SocialSubmitOpusLaud per callback.
        new ApiRequest<SocialSubmitOpusLaud>(activity, false) {
            @Override
            protected void onSuccess(SocialSubmitOpusLaud responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialSubmitOpusLaud responseData1 = new SocialSubmitOpusLaud();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                // A server-side failure still posts an event, unlike the logged-out case, which
                // posts nothing. Subscribers therefore cannot count on an event arriving after
                // every call to this method.
                SocialSubmitOpusLaud responseData = new SocialSubmitOpusLaud();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/submitOpusLaud", input);
        }
    }

    /**
     * @param activity
     * @param token
     * @param opusId         作品ID
     * @param content        内容
     * @param uidSerialize   @的UID，序列化串
     */
    public static void submitOpusComment(Activity activity, String token, int opusId, String content, String uidSerialize) {
        // There is no stored-token check here, unlike submitOpusLaud and submitCookbookComment, so
        // the request goes out even when the token is empty. uidSerialize is neither built nor
        // checked here, so an empty string and null are passed on as they are.
        final SocialSubmitOpusComment.Input input = new SocialSubmitOpusComment.Input();
        input.setToken(token);
        input.setOpusId(opusId);
        input.setContent(content);
        input.setUidSerialize(uidSerialize);
        // Posts SocialSubmitOpusComment from /OpusComment/submitOpusComment. The comment text is
        // sent as given, so trimming or emptiness checks must happen before the call.
        new ApiRequest<SocialSubmitOpusComment>(activity, false) {
            @Override
            protected void onSuccess(SocialSubmitOpusComment responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialSubmitOpusComment responseData1 = new SocialSubmitOpusComment();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialSubmitOpusComment responseData = new SocialSubmitOpusComment();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/OpusComment/submitOpusComment", input);
    }

    /**
     * @param activity
     * @param token
     * @param opusId       作品ID
     */
    public static void getOpusInfo(Activity activity, String token, int opusId) {
        // Uses ApiRequest2 and posts SocialGetOpusInfo, which no other method posts. opusId is
        // sent as given, so an ID of 0 or a negative ID reaches the server rather than being
        // rejected here.
        final SocialGetOpusInfo.Input input = new SocialGetOpusInfo.Input();
        input.setToken(token);
        input.setOpusId(opusId);
        new ApiRequest2<SocialGetOpusInfo>(activity, false) {
            @Override
            protected void onSuccess(SocialGetOpusInfo responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetOpusInfo responseData1 = new SocialGetOpusInfo();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetOpusInfo responseData = new SocialGetOpusInfo();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/getOpusInfo", input);
    }

    /**
     * @param activity
     * @param token
     * @param opusId       作品ID
     */
    public static void deleteOpus(Activity activity, String token, int opusId) {
        // Deletes by opusId with the caller's token. No confirmation and no stored-token check
        // happen here, so the request is handed to callApi as soon as the method is called.
        final SocialDeleteOpus.Input input = new SocialDeleteOpus.Input();
        input.setToken(token);
        input.setOpusId(opusId);
        // Logs the opusId being deleted at error level under the tag dd, before callApi is
        // reached.
        Log.e("dd", "deleteOpus:                  " +opusId );
        // Posts SocialDeleteOpus for both outcomes. A subscriber that removes the work from a list
        // should do so only for a success code, because a failure event has the same class.
        new ApiRequest<SocialDeleteOpus>(activity, false) {
            @Override
            protected void onSuccess(SocialDeleteOpus responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialDeleteOpus responseData1 = new SocialDeleteOpus();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialDeleteOpus responseData = new SocialDeleteOpus();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/deleteOpus", input);
    }

    /**
     * @param activity
     * @param token
     * @param opusId       作品ID
     * @param opusCommentId       评论ID
     */
    public static void deleteOpusComment(Activity activity, String token, int opusId ,int  opusCommentId) {
        // Both the work ID and the comment ID are sent, so the caller must know which work the
        // comment belongs to. If opusCommentId is right but opusId is 0, a 0 is still sent for the
        // work.
        final SocialDeleteOpusComment.Input input = new SocialDeleteOpusComment.Input();
        input.setToken(token);
        input.setOpusId(opusId);
        input.setOpusCommentId( opusCommentId);
        // SocialDeleteOpusComment is posted only by this method, so a subscriber for it receives
        // comment deletions and nothing else.
        new ApiRequest<SocialDeleteOpusComment>(activity, false) {
            @Override
            protected void onSuccess(SocialDeleteOpusComment responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialDeleteOpusComment responseData1 = new SocialDeleteOpusComment();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialDeleteOpusComment responseData = new SocialDeleteOpusComment();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/OpusComment/deleteOpusComment", input);
    }

    /**
     * @param activity
     * @param token
     * @param tagSerialize 标签序列化
     * @param type         类型，为0时按2提交
     */
    public static void submitTag(Activity activity, String token, String tagSerialize, int type) {
        final SocialSubmitTag.Input input = new SocialSubmitTag.Input();
        input.setToken(token);
        input.setTagSerialize(tagSerialize);
        // A type of 0 is replaced by 2, and every other value passes through unchanged: 0 becomes
        // 2, 1 stays 1, 3 stays 3, and -1 stays -1. The server therefore never receives 0 from
        // this method, which also covers a caller that leaves an int at its default.
        input.setType(type == 0 ? 2 : type);
        // Posts SocialSubmitTag. The server sees the rewritten type, not the caller's, so a caller
        // that compares the reply with the type it passed must allow for 0 having become 2.
        new ApiRequest<SocialSubmitTag>(activity, false) {
            @Override
            protected void onSuccess(SocialSubmitTag responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialSubmitTag responseData1 = new SocialSubmitTag();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialSubmitTag responseData = new SocialSubmitTag();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Tag/submitTag", input);
    }

    /**
     * Fetches /Tag/getTagList with only the token set and posts SocialGetTagList. getTagListV2
     * posts a different class, so the two tag lists reach separate subscribers and can be loaded
     * at the same time.
     */
    public static void getTagList(Activity activity, String token) {
        final SocialGetTagList.Input input = new SocialGetTagList.Input();
        input.setToken(token);
        new ApiRequest<SocialGetTagList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetTagList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetTagList responseData1 = new SocialGetTagList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetTagList responseData = new SocialGetTagList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Tag/getTagList", input);
    }

    /**
     * @param type 类型
     */
    public static void getTagListV2(Activity activity, String token, int type) {
        // type is sent exactly as given, unlike submitTag, which rewrites 0 to 2. Here a type of 0
        // reaches the server as 0.
        final SocialGetTagListV2.Input input = new SocialGetTagListV2.Input();
        input.setToken(token);
        input.setType(type);
        new ApiRequest<SocialGetTagListV2>(activity, false) {
            @Override
            protected void onSuccess(SocialGetTagListV2 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetTagListV2 responseData1 = new SocialGetTagListV2();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetTagListV2 responseData = new SocialGetTagListV2();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Tag/getTagListV2", input);
    }

    /**
     * Requests /Tag/getTagInfo using an Input with no field set. No tag ID or token is sent from
     * this side to choose what comes back. Posts SocialGetTagInfo.
     */
    public static void getTagInfo(Activity activity) {
        final SocialGetTagInfo.Input input = new SocialGetTagInfo.Input();
        new ApiRequest<SocialGetTagInfo>(activity, false) {
            @Override
            protected void onSuccess(SocialGetTagInfo responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetTagInfo responseData1 = new SocialGetTagInfo();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetTagInfo responseData = new SocialGetTagInfo();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Tag/getTagInfo", input);
    }

    /**
     * @param activity
     * @param page         页码
     * @param pageSize     页大小
     * @param cookbookId   菜谱ID
     * @param token
     */
    public static void getCookbookCommentList(Activity activity, int page, int pageSize, int cookbookId, String token) {
        // Arguments arrive as page, pageSize, cookbookId, token. Three adjacent ints mean a
        // swapped call still compiles, so check the order against this signature, which differs
        // from getOpusCommentList's. For example, passing (1, 10, 7) sends page 1, pageSize 10,
        // cookbookId 7.
        final SocialGetCookbookCommentList.Input input = new SocialGetCookbookCommentList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookbookId(cookbookId);
        input.setToken(token);
        // Posts SocialGetCookbookCommentList. getCookbookCommentUserList takes the same four
        // values but posts a different class to a different path, so each result reaches only its
        // own subscribers.
        new ApiRequest<SocialGetCookbookCommentList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetCookbookCommentList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetCookbookCommentList responseData1 = new SocialGetCookbookCommentList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetCookbookCommentList responseData = new SocialGetCookbookCommentList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/CookbookComment/getCookbookCommentList", input);
    }

    /**
     * @param activity
     * @param page         页码
     * @param pageSize     页大小
     * @param cookbookId   菜谱ID
     * @param token
     */
    public static void getCookbookCommentUserList(Activity activity, int page, int pageSize, int cookbookId, String token) {
        // Takes the same inputs in the same order as getCookbookCommentList, but sends them to
        // /CookbookComment/getCookbookCommentUserList and posts SocialGetCookbookCommentUserList.
        final SocialGetCookbookCommentUserList.Input input = new SocialGetCookbookCommentUserList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookbookId(cookbookId);
        input.setToken(token);
        new ApiRequest<SocialGetCookbookCommentUserList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetCookbookCommentUserList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetCookbookCommentUserList responseData1 = new SocialGetCookbookCommentUserList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetCookbookCommentUserList responseData = new SocialGetCookbookCommentUserList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/CookbookComment/getCookbookCommentUserList", input);
    }

    /**
     * @param activity
     * @param page         页码
     * @param pageSize     页大小
     * @param opusId       作品ID
     * @param token
     */
    public static void getOpusCommentUserList(Activity activity, int page, int pageSize, int opusId, String token) {
        // Matches getCookbookCommentUserList for an opusId instead of a cookbookId. The order is
        // the same (page, pageSize, ID, token), and the result is posted as
        // SocialGetOpusCommentUserList from /OpusComment/getOpusCommentUserList.
        final SocialGetOpusCommentUserList.Input input = new SocialGetOpusCommentUserList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setOpusId(opusId);
        input.setToken(token);
        new ApiRequest<SocialGetOpusCommentUserList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetOpusCommentUserList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetOpusCommentUserList responseData1 = new SocialGetOpusCommentUserList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetOpusCommentUserList responseData = new SocialGetOpusCommentUserList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/OpusComment/getOpusCommentUserList", input);
    }

    /**
     * @param activity
     * @param token
     * @param cookbookId     菜谱ID
     * @param content        内容
     * @param uidSerializ    @的UID，序列化串
     */
    public static void submitCookbookComment(Activity activity, String token, int cookbookId, String content, String uidSerializ) {
        // The Input is built before the stored-token check, so on the redirect path it is
        // discarded unused. The parameter is spelled uidSerializ and is passed to setUidSerialize
        // unchanged.
        final SocialSubmitCookbookComment.Input input = new SocialSubmitCookbookComment.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setContent(content);
        input.setUidSerialize(uidSerializ);
        // Uses the same gate as submitOpusLaud: the token stored in UserPrefrences decides, not
        // the token argument. An empty or null stored token opens the login screen, makes no
        // request and posts no SocialSubmitCookbookComment event, so a screen waiting for one
        // hears nothing.
        if (TextUtils.isEmpty(UserPrefrences.getToken(activity))){
            activity.startActivity(new Intent(activity, SmartLoginActivity.class));
        }else{
        // This branch runs only when a token is stored. A failure reported here still posts an
        // event, unlike the redirect path above.
        new ApiRequest<SocialSubmitCookbookComment>(activity, false) {
            @Override
            protected void onSuccess(SocialSubmitCookbookComment responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialSubmitCookbookComment responseData1 = new SocialSubmitCookbookComment();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialSubmitCookbookComment responseData = new SocialSubmitCookbookComment();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/CookbookComment/submitCookbookComment", input);
        }
    }

    /**
     * @param activity
     * @param token
     * @param page           页码
     * @param pageSize       页大小
     * @param opusId         作品ID
     */
    public static void getOpusCommentList(Activity activity, String token, int page, int pageSize, int opusId) {
        // Here token comes first and opusId last, the reverse of getOpusCommentUserList's order.
        // page, pageSize and opusId are all ints, so mixing up the two orders compiles and sends
        // the values into the wrong fields.
        final SocialGetOpusCommentList.Input input = new SocialGetOpusCommentList.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setOpusId(opusId);
        // Posts SocialGetOpusCommentList from /OpusComment/getOpusCommentList. This class is
        // separate from the cookbook comment list, so work comments and cookbook comments never
        // reach each other's subscribers.
        new ApiRequest<SocialGetOpusCommentList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetOpusCommentList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetOpusCommentList responseData1 = new SocialGetOpusCommentList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetOpusCommentList responseData = new SocialGetOpusCommentList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/OpusComment/getOpusCommentList", input);
    }

    /**
     * Requests /Advertisement/getiShareAdvert using an Input with no field set and posts
     * SocialGetiShareAdvert. With no token and no paging, every call hands callApi an Input with
     * nothing set on it.
     */
    public static void getiShareAdvert(Activity activity) {
        final SocialGetiShareAdvert.Input input = new SocialGetiShareAdvert.Input();
        new ApiRequest<SocialGetiShareAdvert>(activity, false) {
            @Override
            protected void onSuccess(SocialGetiShareAdvert responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetiShareAdvert responseData1 = new SocialGetiShareAdvert();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetiShareAdvert responseData = new SocialGetiShareAdvert();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Advertisement/getiShareAdvert", input);
    }

    /**
     * @param activity
     * @param page           页码
     * @param pageSize       页大小
     * @param token
     */
    public static void getFollowOpus(Activity activity, int page, int pageSize, String token) {
        // Sends page, pageSize and token only, with no other filter, and posts
        // SocialGetFollowOpus, which no other method posts.
        final SocialGetFollowOpus.Input input = new SocialGetFollowOpus.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        new ApiRequest<SocialGetFollowOpus>(activity, false) {
            @Override
            protected void onSuccess(SocialGetFollowOpus responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetFollowOpus responseData1 = new SocialGetFollowOpus();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetFollowOpus responseData = new SocialGetFollowOpus();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/getFollowOpus", input);
    }

    /**
     * @param activity
     * @param page           页码
     * @param pageSize       页大小
     * @param token
     */
    public static void getMessageList(Activity activity, int page, int pageSize, String token) {
        // Posts SocialGetMessageList through ApiRequest. getMessageList2 sends the same Input to
        // the same path and posts the same class, so a subscriber for this type receives both
        // methods' results and cannot tell them apart by class.
        final SocialGetMessageList.Input input = new SocialGetMessageList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        new ApiRequest<SocialGetMessageList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetMessageList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetMessageList responseData1 = new SocialGetMessageList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetMessageList responseData = new SocialGetMessageList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/HistoryMessage/getMessageList", input);
    }

    /**
     * Identical to getMessageList except that it uses ApiRequest2. Both post SocialGetMessageList,
     * so when one screen calls this, any other screen with a subscriber for that class registered
     * at the time also receives the result.
     */
    public static void getMessageList2(Activity activity, int page, int pageSize, String token) {
        final SocialGetMessageList.Input input = new SocialGetMessageList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        new ApiRequest2<SocialGetMessageList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetMessageList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetMessageList responseData1 = new SocialGetMessageList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetMessageList responseData = new SocialGetMessageList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/HistoryMessage/getMessageList", input);
    }


    /**
     * @param activity
     * @param token
     * @param page           页码
     * @param pageSize       页大小
     * @param opusId         作品ID
     */
    public static void getOpusLaudUserList(Activity activity, String token, int page, int pageSize, int opusId) {
        // The argument order is token, page, pageSize, opusId, matching getOpusCommentList. The
        // result is posted as SocialGetOpusLaudUserList from /OpusLaud/getOpusLaudUserList.
        final SocialGetOpusLaudUserList.Input input = new SocialGetOpusLaudUserList.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setOpusId(opusId);
        new ApiRequest<SocialGetOpusLaudUserList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetOpusLaudUserList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetOpusLaudUserList responseData1 = new SocialGetOpusLaudUserList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetOpusLaudUserList responseData = new SocialGetOpusLaudUserList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/OpusLaud/getOpusLaudUserList", input);
    }

    /**
     * @param activity
     * @param token
     * @param cookbookId           菜谱ID
     * @param cookbookCommentId    菜谱评论ID
     * @param content              回复内容
     */
    public static void submitCookbookCommentReply(Activity activity, String token, int cookbookId, int cookbookCommentId,String content) {
        // Sends cookbookId, the cookbookCommentId being answered and the reply text. Unlike
        // submitCookbookComment, there is no mention list and no stored-token check, so the
        // request goes out even with an empty token.
        final SocialsubmitCookbookCommentReply.Input input = new SocialsubmitCookbookCommentReply.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setCookbookCommentId(cookbookCommentId);
        input.setContent(content);
        // The response class SocialsubmitCookbookCommentReply is a different class from
        // SocialSubmitCookbookComment, so replies and top-level comments reach separate
        // subscribers.
        new ApiRequest<SocialsubmitCookbookCommentReply>(activity, false) {
            @Override
            protected void onSuccess(SocialsubmitCookbookCommentReply responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialsubmitCookbookCommentReply responseData1 = new SocialsubmitCookbookCommentReply();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialsubmitCookbookCommentReply responseData = new SocialsubmitCookbookCommentReply();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/CookbookComment/submitCookbookCommentReply", input);
    }

    /**
     * @param activity
     * @param token
     * @param content      文字内容
     * @param cookbookId   菜谱ID
     * @param imagesSerialize 图片连接序列化串
     * @param tagSerialize 标签ID序列化串
     * @param opusId       作品ID
     */
    public static void submitOpusDraft(Activity activity, String token, String content, int cookbookId, String imagesSerialize, String tagSerialize, int opusId,int specialId) {
        // Takes the same eight arguments as publishWork and fills the same fields. It sends them
        // to /Opus/submitOpusDraft through ApiRequest and posts SocialSubmitOpusDraft, so draft
        // saves and publishes reach different subscribers. A field added to one of the two methods
        // has to be added to the other for them to stay alike.
        final SocialSubmitOpusDraft.Input input = new SocialSubmitOpusDraft.Input();
        input.setToken(token);
        input.setContent(content);
        input.setCookbookId(cookbookId);
        input.setImagesSerialize(imagesSerialize);
        input.setTagSerialize(tagSerialize);
        input.setSpecialId(specialId);
        input.setOpusId(opusId);
        // Only specialId is logged for a draft, unlike publishWork, which also logs cookbookId and
        // both serialized strings.
        Log.e("dd", "...specialId....." + specialId);
        new ApiRequest<SocialSubmitOpusDraft>(activity, false) {
            @Override
            protected void onSuccess(SocialSubmitOpusDraft responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialSubmitOpusDraft responseData1 = new SocialSubmitOpusDraft();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialSubmitOpusDraft responseData = new SocialSubmitOpusDraft();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/submitOpusDraft", input);
    }

    /**
     * Sends only the token, with no page or pageSize, to /Opus/getMyDraftList. The path's last
     * segment does not match the response class name SocialGetMyDraftOpusLis, so when tracing the
     * server side, search by path rather than by class name.
     */
    public static void getMyDraftOpusList(Activity activity, String token) {
        final SocialGetMyDraftOpusLis.Input input = new SocialGetMyDraftOpusLis.Input();
        input.setToken(token);
        new ApiRequest2<SocialGetMyDraftOpusLis>(activity, false) {
            @Override
            protected void onSuccess(SocialGetMyDraftOpusLis responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetMyDraftOpusLis responseData1 = new SocialGetMyDraftOpusLis();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetMyDraftOpusLis responseData = new SocialGetMyDraftOpusLis();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/getMyDraftList", input);
    }

    /**
     * @param activity
     * @param page      页码
     * @param pageSize  页大小
     * @param tagId     标签ID
     */
    public static void getCookbookListByTag(Activity activity, int page, int pageSize, int tagId) {
        // No token is set, so nothing here ties the listing to a user. page, pageSize and tagId
        // are sent as given, and a tagId of 0 is not replaced.
        final SocialGetCookbookListByTag.Input input = new SocialGetCookbookListByTag.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setTagId(tagId);
        // Posts SocialGetCookbookListByTag. getOpusList also takes a tagId but posts its own
        // class, so the two tag-filtered lists never share subscribers.
        new ApiRequest<SocialGetCookbookListByTag>(activity, false) {
            @Override
            protected void onSuccess(SocialGetCookbookListByTag responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetCookbookListByTag responseData1 = new SocialGetCookbookListByTag();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetCookbookListByTag responseData = new SocialGetCookbookListByTag();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookListByTag", input);
    }

    /**
     * @param activity
     * @param token
     * @param tagSerialize  标签序列化串
     * @param cookbookId    菜谱ID
     * @param score         评分
     * @param proposal       意见建议
     */
    public static void submitCookingEvaluate(Activity activity, String token, int cookbookId, int score, String tagSerialize, String proposal) {
        // Parameters arrive as cookbookId, score, tagSerialize, proposal, while the javadoc lists
        // tagSerialize first; the signature is what counts. score is sent unchanged with no range
        // check here, so values such as 0 or 11 reach the server as they are.
        final SocialSubmitCookingEvaluate.Input input = new SocialSubmitCookingEvaluate.Input();
        input.setToken(token);
        input.setTagSerialize(tagSerialize);
        input.setCookbookId(cookbookId);
        input.setScore(score);
        input.setProposal(proposal);
        // Posts to /CookbookEvaluate/submitCookbookEvaluate, whose segment names differ from this
        // method's name, and delivers SocialSubmitCookingEvaluate events.
        new ApiRequest<SocialSubmitCookingEvaluate>(activity, false) {
            @Override
            protected void onSuccess(SocialSubmitCookingEvaluate responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialSubmitCookingEvaluate responseData1 = new SocialSubmitCookingEvaluate();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialSubmitCookingEvaluate responseData = new SocialSubmitCookingEvaluate();
                // This failure log includes the code, as getAward's does. Every other method logs
                // only the callback name on failure.
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/CookbookEvaluate/submitCookbookEvaluate", input);
    }

    /**
     * Sends the token to /Special/birdSpecial and posts SocialGetAward. The path shares no words
     * with the method name, so look it up by path rather than by name when tracing the server
     * side.
     */
    public static void getAward(Activity activity,  String token) {
        final SocialGetAward.Input input = new SocialGetAward.Input();
        input.setToken(token);
        new ApiRequest<SocialGetAward>(activity, false) {
            @Override
            protected void onSuccess(SocialGetAward responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetAward responseData1 = new SocialGetAward();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetAward responseData = new SocialGetAward();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Special/birdSpecial", input);
    }

    /**
     * @param activity
     * @param page 页码
     * @param pageSize 页大小
     * @param searchKey 搜索关键字
     * @param timeSerialize 历史时间戳序列串
     */
    public static void getOpusSearchList(Activity activity, int page, int pageSize, String searchKey, String timeSerialize) {
        // No token is sent, so results are not tied to a user from this side. searchKey and
        // timeSerialize go out as given. timeSerialize must already be serialized, because nothing
        // here builds it.
        final SocialgetOpusSearchList.Input input = new SocialgetOpusSearchList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        input.setTimeSerialize(timeSerialize);
        // Subscribers must register for SocialgetOpusSearchList, the exact class posted here, to
        // receive search results.
        new ApiRequest<SocialgetOpusSearchList>(activity, false) {
            @Override
            protected void onSuccess(SocialgetOpusSearchList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialgetOpusSearchList responseData1 = new SocialgetOpusSearchList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialgetOpusSearchList responseData = new SocialgetOpusSearchList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/getOpusSearchList", input);
    }

    /**
     * @param activity
     * @param page           页码
     * @param pageSize       页大小
     * @param token
     */
    public static void getMasterUser(Activity activity, int page, int pageSize, String token) {
        // Sends page, pageSize and token to /Master/getMasterUser and posts SocialGetMasterUser.
        // getAllMasterUser and getMyFollowMasterUser take the same arguments in the same order but
        // use their own paths and classes.
        final SocialGetMasterUser.Input input = new SocialGetMasterUser.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        new ApiRequest<SocialGetMasterUser>(activity, false) {
            @Override
            protected void onSuccess(SocialGetMasterUser responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetMasterUser responseData1 = new SocialGetMasterUser();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetMasterUser responseData = new SocialGetMasterUser();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Master/getMasterUser", input);
    }

    /**
     * @param activity
     * @param page           页码
     * @param pageSize       页大小
     * @param token
     */
    public static void getAllMasterUser(Activity activity, int page, int pageSize, String token) {
        // Takes the same arguments, in the same order, as getMasterUser. Results arrive as
        // SocialGetAllMasterUser, so they never reach getMasterUser's subscribers.
        final SocialGetAllMasterUser.Input input = new SocialGetAllMasterUser.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        new ApiRequest<SocialGetAllMasterUser>(activity, false) {
            @Override
            protected void onSuccess(SocialGetAllMasterUser responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetAllMasterUser responseData1 = new SocialGetAllMasterUser();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetAllMasterUser responseData = new SocialGetAllMasterUser();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Master/getAllMasterUser", input);
    }

    /**
     * @param activity
     * @param page           页码
     * @param pageSize       页大小
     * @param token
     */
    public static void getMyFollowMasterUser(Activity activity, int page, int pageSize, String token) {
        // Differs from getMasterUser only in its path and in posting SocialGetMyFollowMasterUser.
        // The three master-user lists can therefore load at once without mixing events.
        final SocialGetMyFollowMasterUser.Input input = new SocialGetMyFollowMasterUser.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        new ApiRequest<SocialGetMyFollowMasterUser>(activity, false) {
            @Override
            protected void onSuccess(SocialGetMyFollowMasterUser responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetMyFollowMasterUser responseData1 = new SocialGetMyFollowMasterUser();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetMyFollowMasterUser responseData = new SocialGetMyFollowMasterUser();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Master/getMyFollowMasterUser", input);
    }

    /**
     * @param activity
     * @param token
     * @param title        求助主题
     * @param ingredient     所缺食材
     * @param remark        备注
     */
    public static void submitWish(Activity activity, String token, String title , String ingredient, String remark) {
        // title, ingredient and remark are sent as given, with no length or emptiness check here.
        // Posts SocialSubmitWish from /Wish/submitWish.
        final SocialSubmitWish.Input input = new SocialSubmitWish.Input();
        input.setToken(token);
        input.setTitle(title);
        input.setIngredient(ingredient);
        input.setRemark(remark);
        new ApiRequest<SocialSubmitWish>(activity, false) {
            @Override
            protected void onSuccess(SocialSubmitWish responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialSubmitWish responseData1 = new SocialSubmitWish();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialSubmitWish responseData = new SocialSubmitWish();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Wish/submitWish", input);
    }

    /**
     * @param activity
     * @param token
     * @param wishId         心愿求助ID
     * @param content        内容
     * @param uidSerialize    @的UID 序列化串
     * @param isThink        是否为"我有想法"
     */
    public static void submitWishComment(Activity activity, String token, int wishId, String content, String uidSerialize,int isThink) {
        // isThink is an int flag passed unchanged, so any value, not just 0 or 1, reaches the
        // server. uidSerialize is likewise sent as already serialized, with no parsing here.
        final SocialSubmitWishComment.Input input = new SocialSubmitWishComment.Input();
        input.setToken(token);
        input.setWishId(wishId);
        input.setContent(content);
        input.setUidSerialize(uidSerialize);
        input.setIsThink(isThink);
        // Both values of isThink use the same path and the same class SocialSubmitWishComment, so
        // subscribers see both kinds of comment in one handler.
        new ApiRequest<SocialSubmitWishComment>(activity, false) {
            @Override
            protected void onSuccess(SocialSubmitWishComment responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialSubmitWishComment responseData1 = new SocialSubmitWishComment();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialSubmitWishComment responseData = new SocialSubmitWishComment();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/WishComment/submitWishComment", input);
    }

    /**
     * @param activity
     * @param page           页码
     * @param pageSize       页大小
     * @param token
     */
    public static void getWishList(Activity activity, int page, int pageSize, String token) {
        // Sends page, pageSize and token to /Wish/getWishList through ApiRequest. getMyWishList
        // sends the same three values through ApiRequest2 to its own path and class.
        final SocialGetWishList.Input input = new SocialGetWishList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        new ApiRequest<SocialGetWishList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetWishList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetWishList responseData1 = new SocialGetWishList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetWishList responseData = new SocialGetWishList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Wish/getWishList", input);
    }

    /**
     * @param activity
     * @param page           页码
     * @param pageSize       页大小
     * @param token
     */
    public static void getMyWishList(Activity activity, int page, int pageSize, String token) {
        // Posts SocialGetMyWishList, a different class from getWishList's, so the user's own list
        // and the general list can load at once without their events crossing.
        final SocialGetMyWishList.Input input = new SocialGetMyWishList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        new ApiRequest2<SocialGetMyWishList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetMyWishList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetMyWishList responseData1 = new SocialGetMyWishList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetMyWishList responseData = new SocialGetMyWishList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Wish/getMyWishList", input);
    }

    /**
     * @param activity
     * @param token
     * @param wishId         心愿ID
     */
    public static void getWishInfo(Activity activity, String token, int wishId){
        // Fetches one wish by wishId with the caller's token and posts SocialGetWishInfo. A wishId
        // of 0 or a negative ID is sent rather than rejected.
        final SocialGetWishInfo.Input input = new SocialGetWishInfo.Input();
        input.setToken(token);
        input.setWishId(wishId);
        new ApiRequest<SocialGetWishInfo>(activity, false) {
            @Override
            protected void onSuccess(SocialGetWishInfo responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetWishInfo responseData1 = new SocialGetWishInfo();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetWishInfo responseData = new SocialGetWishInfo();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Wish/getWishInfo", input);
    }

    /**
     * @param activity
     * @param token
     * @param wishId         心愿ID
     * @param page           页码
     * @param pageSize       页大小
     */
    public static void getWishCommentList(Activity activity, String token, int wishId, int page,int pageSize){
        // The order is token, wishId, page, pageSize, unlike getWishCommentUserList, which takes
        // page, pageSize, wishId, token. Three ints sit next to each other in both, so a call
        // copied from one to the other compiles with swapped values.
        final SocialGetWishCommentList.Input input = new SocialGetWishCommentList.Input();
        input.setToken(token);
        input.setWishId(wishId);
        input.setPage(page);
        input.setPageSize(pageSize);
        new ApiRequest2<SocialGetWishCommentList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetWishCommentList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetWishCommentList responseData1 = new SocialGetWishCommentList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetWishCommentList responseData = new SocialGetWishCommentList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/WishComment/getWishCommentList", input);
    }

    /**
     * @param activity
     * @param page           页码
     * @param pageSize       页大小
     * @param wishId         心愿求助ID
     * @param token
     */
    public static void getWishCommentUserList(Activity activity, int page, int pageSize, int wishId, String token) {
        // Posts SocialGetWishCommentUserList through ApiRequest, while getWishCommentList uses
        // ApiRequest2 for the same wish.
        final SocialGetWishCommentUserList.Input input = new SocialGetWishCommentUserList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setWishId(wishId);
        input.setToken(token);
        new ApiRequest<SocialGetWishCommentUserList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetWishCommentUserList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetWishCommentUserList responseData1 = new SocialGetWishCommentUserList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetWishCommentUserList responseData = new SocialGetWishCommentUserList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/WishComment/getWishCommentUserList", input);
    }

    /**
     * @param activity
     * @param page           页码
     * @param pageSize       页大小
     * @param token
     */
    public static void getMyMessage(Activity activity, int page, int pageSize, String token) {
        // Pages /HistoryMessageWish/getMyMessage through ApiRequest2. Its class SocialGetMyMessage
        // is separate from SocialGetMessageList, so these results never reach getMessageList
        // subscribers.
        final SocialGetMyMessage.Input input = new SocialGetMyMessage.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        new ApiRequest2<SocialGetMyMessage>(activity, false) {
            @Override
            protected void onSuccess(SocialGetMyMessage responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetMyMessage responseData1 = new SocialGetMyMessage();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetMyMessage responseData = new SocialGetMyMessage();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/HistoryMessageWish/getMyMessage", input);
    }

    /**
     * Requests /Wish/getNewWishList using an Input with no field set, not even a token, and posts
     * SocialGetNewWishList.
     */
    public static void getNewWishList(Activity activity) {
        final SocialGetNewWishList.Input input = new SocialGetNewWishList.Input();
        new ApiRequest<SocialGetNewWishList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetNewWishList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetNewWishList responseData1 = new SocialGetNewWishList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetNewWishList responseData = new SocialGetNewWishList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Wish/getNewWishList", input);
    }

    /**
     * @param activity
     * @param wishId         心愿求助ID
     * @param token
     */
    public static void receiveWish(Activity activity, int wishId, String token) {
        // Takes wishId before token, the reverse of submitWishLaud and deleteWish. The two types
        // differ (int and String), so swapping them fails to compile rather than sending wrong
        // values.
        final SocialReceiveWish.Input input = new SocialReceiveWish.Input();
        input.setWishId(wishId);
        input.setToken(token);
        // Posts SocialReceiveWish. No stored-token check is made, so an empty token is sent as it
        // is.
        new ApiRequest<SocialReceiveWish>(activity, false) {
            @Override
            protected void onSuccess(SocialReceiveWish responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialReceiveWish responseData1 = new SocialReceiveWish();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialReceiveWish responseData = new SocialReceiveWish();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Wish/receiveWish", input);
    }

    /**
     * Sends only the token to /HistoryMessageWish/getMyNewMessageCount and posts
     * SocialGetMyNewMessageCount. Each call builds its own request, since nothing here throttles
     * or caches repeated calls.
     */
    public static void getMyNewMessageCount(Activity activity, String token) {
        final SocialGetMyNewMessageCount.Input input = new SocialGetMyNewMessageCount.Input();
        input.setToken(token);
        new ApiRequest<SocialGetMyNewMessageCount>(activity, false) {
            @Override
            protected void onSuccess(SocialGetMyNewMessageCount responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetMyNewMessageCount responseData1 = new SocialGetMyNewMessageCount();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetMyNewMessageCount responseData = new SocialGetMyNewMessageCount();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/HistoryMessageWish/getMyNewMessageCount", input);
    }

    /**
     * @param activity
     * @param token
     * @param wishId         心愿ID
     */
    public static void submitWishLaud(Activity activity, String token, int wishId) {
        // There is no stored-token check here, unlike submitOpusLaud. A call with an empty token
        // is sent to the server instead of opening the login screen.
        final SocialSubmitWishLaud.Input input = new SocialSubmitWishLaud.Input();
        input.setToken(token);
        input.setWishId(wishId);
        new ApiRequest<SocialSubmitWishLaud>(activity, false) {
            @Override
            protected void onSuccess(SocialSubmitWishLaud responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialSubmitWishLaud responseData1 = new SocialSubmitWishLaud();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialSubmitWishLaud responseData = new SocialSubmitWishLaud();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Wish/submitWishLaud", input);
    }

    /**
     * @param activity
     * @param token
     * @param wishId         心愿ID
     */
    public static void deleteWish(Activity activity, String token, int wishId) {
        // Subscribers must register for SoicalDeleteWish, the exact class posted here, to receive
        // deletion results. This method goes through ApiRequest2.
        final SoicalDeleteWish.Input input = new SoicalDeleteWish.Input();
        input.setToken(token);
        input.setWishId(wishId);
        new ApiRequest2<SoicalDeleteWish>(activity, false) {
            @Override
            protected void onSuccess(SoicalDeleteWish responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SoicalDeleteWish responseData1 = new SoicalDeleteWish();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SoicalDeleteWish responseData = new SoicalDeleteWish();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Wish/deleteWish", input);
    }

    /**
     * Requests /BaseData/getUnitList using an Input with no field set and posts SocialGetUnitList.
     * The request carries no token.
     */
    public static void getUnitList(Activity activity) {
        final SocialGetUnitList.Input input = new SocialGetUnitList.Input();
        new ApiRequest<SocialGetUnitList>(activity, false) {
            @Override
            protected void onSuccess(SocialGetUnitList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetUnitList responseData1 = new SocialGetUnitList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetUnitList responseData = new SocialGetUnitList();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/BaseData/getUnitList", input);
    }

    //多图
    public static void uploadImageToManage(Activity activity, String token, File... files) {
        // files is the varargs array, handed straight to setFiles. Calling with no files gives an
        // empty array, and an explicit null array is passed as null. A call with exactly one File
        // binds to the single-file overload instead, because Java prefers a non-varargs match; to
        // send one file through this method, pass a File[].
        final SocialUploadFiles.Input uploadFileInput = new SocialUploadFiles.Input();
        uploadFileInput.setToken(token);
        uploadFileInput.setFiles(files);
        // Both overloads call /User/uploadImageToManage, but this one posts SocialUploadFiles and
        // the other posts UserUploadFile. Subscribers must match the overload the caller actually
        // used.
        new ApiRequest2<SocialUploadFiles>(activity, false) {
            @Override
            protected void onSuccess(SocialUploadFiles responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialUploadFiles responseData1 = new SocialUploadFiles();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                // A failed multi-file upload posts one SocialUploadFiles for the whole batch.
                // Nothing here reports which file was at fault.
                SocialUploadFiles responseData = new SocialUploadFiles();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/User/uploadImageToManage", uploadFileInput);
    }

    //单图
    public static void uploadImageToManage(Activity activity, String token, File file) {
        // Uses UserUploadFile.Input with setFile rather than a files array, and ApiRequest rather
        // than ApiRequest2. The result is posted as UserUploadFile.
        final UserUploadFile.Input uploadFileInput = new UserUploadFile.Input();
        uploadFileInput.setToken(token);
        uploadFileInput.setFile(file);

        new ApiRequest<UserUploadFile>(activity, false) {
            @Override
            protected void onSuccess(UserUploadFile responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    UserUploadFile responseData1 = new UserUploadFile();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                // A failure posts UserUploadFile with the code and message. A screen that uses
                // both overloads needs handlers for both classes to see every upload failure.
                UserUploadFile responseData = new UserUploadFile();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/User/uploadImageToManage", uploadFileInput);
    }

    /**
     * @param activity
     * @param token
     * @param cookbookId         菜谱ID
     * @param ckImage         菜谱封面图片
     * @param ckVideo  菜谱视频
     * @param ckName        菜谱名称
     * @param ckFeature        口味特色
     * @param ckTime         烹饪时间
     * @param tips         小贴士
     * @param tasteCraftTypeId 菜谱归属类型
     * @param tagSerialize 标签序列化串
     * @param ingredientJson 食材Json
     * @param stepJson 烹饪步骤Json
     */
    public static void submitCookbook(Activity activity, String token, int cookbookId, String ckImage, String ckVideo ,String ckName,String ckFeature,String ckTime,String tips,String tasteCraftTypeId,String tagSerialize,String ingredientJson ,String stepJson) {
        // There are thirteen parameters, with ten Strings in a row from ckImage to stepJson, so a
        // misordered call compiles and fills the wrong fields. tasteCraftTypeId is a String, not
        // an int. ingredientJson and stepJson must already be JSON text, because nothing here
        // builds or checks them.
        final SocialSubmitCookbook.Input input = new SocialSubmitCookbook.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setCkImage(ckImage);
        input.setCkVideo(ckVideo);
        input.setCkName(ckName);
        input.setCkFeature(ckFeature);
        input.setCkTime(ckTime);
        input.setTips(tips);
        input.setTasteCraftTypeId(tasteCraftTypeId);
        input.setTagSerialize(tagSerialize);
        input.setIngredientJson(ingredientJson);
        input.setStepJson(stepJson);
        // Posts SocialSubmitCookbook. submitCookbookDraft posts the same class, so a subscriber
        // for it receives both final and draft results and can tell them apart only by tracking
        // which call it made.
        new ApiRequest2<SocialSubmitCookbook>(activity, false) {
            @Override
            protected void onSuccess(SocialSubmitCookbook responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialSubmitCookbook responseData1 = new SocialSubmitCookbook();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialSubmitCookbook responseData = new SocialSubmitCookbook();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/submitCookbook", input);
    }


    /**
     * @param activity
     * @param token
     * @param cookbookId         菜谱ID
     * @param ckImage         菜谱封面图片
     * @param ckVideo  菜谱视频
     * @param ckName        菜谱名称
     * @param ckFeature        口味特色
     * @param ckTime         烹饪时间
     * @param tips         小贴士
     * @param tasteCraftTypeId 菜谱归属类型
     * @param tagSerialize 标签序列化串
     * @param ingredientJson 食材Json
     * @param stepJson 烹饪步骤Json
     */
    public static void submitCookbookDraft(Activity activity, String token, int cookbookId, String ckImage, String ckVideo ,String ckName,String ckFeature,String ckTime,String tips,String tasteCraftTypeId,String tagSerialize,String ingredientJson ,String stepJson) {
        // Uses the same Input and fields as submitCookbook; only the path
        // /Cookbook/submitCookbookDraft differs. Any change to the field list must be made in both
        // methods.
        final SocialSubmitCookbook.Input input = new SocialSubmitCookbook.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        input.setCkImage(ckImage);
        input.setCkVideo(ckVideo);
        input.setCkName(ckName);
        input.setCkFeature(ckFeature);
        input.setCkTime(ckTime);
        input.setTips(tips);
        input.setTasteCraftTypeId(tasteCraftTypeId);
        input.setTagSerialize(tagSerialize);
        input.setIngredientJson(ingredientJson);
        input.setStepJson(stepJson);
        new ApiRequest2<SocialSubmitCookbook>(activity, false) {
            @Override
            protected void onSuccess(SocialSubmitCookbook responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialSubmitCookbook responseData1 = new SocialSubmitCookbook();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                // Draft failures also arrive as SocialSubmitCookbook, so by class they look the
                // same as a failed final submission.
                SocialSubmitCookbook responseData = new SocialSubmitCookbook();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/submitCookbookDraft", input);
    }


    /**
     * Takes cookbookId before token; the types differ, so swapping them fails to compile. Fetches
     * /Cookbook/getCookbookModifyInfo through ApiRequest2 and posts SocialGetCookbookModifyInfo,
     * which no other method posts.
     */
    public static void getCookbookModifyInfo(Activity activity, int cookbookId, String token) {
        final SocialGetCookbookModifyInfo.Input input = new SocialGetCookbookModifyInfo.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        new ApiRequest2<SocialGetCookbookModifyInfo>(activity, false) {
            @Override
            protected void onSuccess(SocialGetCookbookModifyInfo responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    SocialGetCookbookModifyInfo responseData1 = new SocialGetCookbookModifyInfo();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                SocialGetCookbookModifyInfo responseData = new SocialGetCookbookModifyInfo();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookModifyInfo", input);
    }
}
