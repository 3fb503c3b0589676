/*
 * Turns each user-facing server call into a static method that fills a typed Input object, sends
 * it through an anonymous ApiRequest (ApiRequest2 in two cases) to a fixed path, and reports the
 * outcome only by posting to the default EventBus. Once a request is sent, each callback path
 * posts exactly one event: the parsed response when it is non-null, a fresh instance of the same
 * class marked -1 with "api error" when it is null, or a fresh instance carrying the server's code
 * and message on failure. Subscribers tell results apart only by the response class. The session
 * is shared through UserPrefrences and the SCApplication singleton: login and register methods
 * write the token, credentials and profile there, logout methods clear them, and three methods
 * refuse to send at all when the stored token is empty. login, addUser and logout report through
 * error and dsp fields, while every later method uses code and message.
 */
package com.soltarix.http;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.n2.network.ApiRequest;
import com.n2.network.ApiRequest2;
import com.soltarix.SCApplication;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.model.Common;
import com.soltarix.model.TestGetTestingConfig;
import com.soltarix.model.UserAdduser;
import com.soltarix.model.UserApplyWithDraw;
import com.soltarix.model.UserBindLogin;
import com.soltarix.model.UserChangePwd;
import com.soltarix.model.UserCheckVerifyCode;
import com.soltarix.model.UserDeleteAddress;
import com.soltarix.model.UserDeleteCookbookFootprint;
import com.soltarix.model.UserExchangeIntegral;
import com.soltarix.model.UserGetAddressInfo;
import com.soltarix.model.UserGetAddressList;
import com.soltarix.model.UserGetApplyArticle;
import com.soltarix.model.UserGetApplyData;
import com.soltarix.model.UserGetApplyStatus;
import com.soltarix.model.UserGetBindList;
import com.soltarix.model.UserGetCollectionList;
import com.soltarix.model.UserGetCookFood;
import com.soltarix.model.UserGetCookPlan;
import com.soltarix.model.UserGetCookbookPlanV2;
import com.soltarix.model.UserGetCookingCourse;
import com.soltarix.model.UserGetCookingCourseList;
import com.soltarix.model.UserGetCookingRecord;
import com.soltarix.model.UserGetCookingRecordInfo;
import com.soltarix.model.UserGetDefaultAddressInfo;
import com.soltarix.model.UserGetDevideVersion;
import com.soltarix.model.UserGetExchangeInfo;
import com.soltarix.model.UserGetExchangeList;
import com.soltarix.model.UserGetFootprintList;
import com.soltarix.model.UserGetGiftInfo;
import com.soltarix.model.UserGetGiftList;
import com.soltarix.model.UserGetIntegralList;
import com.soltarix.model.UserGetLastVersion;
import com.soltarix.model.UserGetMedalInfo;
import com.soltarix.model.UserGetMyFansList;
import com.soltarix.model.UserGetMyFollowingList;
import com.soltarix.model.UserGetMyIntegral;
import com.soltarix.model.UserGetMyOpusList;
import com.soltarix.model.UserGetMyWallet;
import com.soltarix.model.UserGetPersonMessage;
import com.soltarix.model.UserGetProfessionList;
import com.soltarix.model.UserGetRegion;
import com.soltarix.model.UserGetSimulatedCooking;
import com.soltarix.model.UserGetTasteCraft;
import com.soltarix.model.UserGetTasteCraftTypeListV2;
import com.soltarix.model.UserGetUserCookbookType;
import com.soltarix.model.UserGetUserFansList;
import com.soltarix.model.UserGetUserFollowingList;
import com.soltarix.model.UserGetUserInfoPublic;
import com.soltarix.model.UserGetUserInfoV3;
import com.soltarix.model.UserGetUserLevelList;
import com.soltarix.model.UserGetUserMedalList;
import com.soltarix.model.UserGetUserModifyInfo;
import com.soltarix.model.UserGetUserTasteCraft;
import com.soltarix.model.UserGetUserTasteCraftTypeV2;
import com.soltarix.model.UserGetVerifyCode;
import com.soltarix.model.UserGetVerifyCodeInChangePwd;
import com.soltarix.model.UserGetWXList;
import com.soltarix.model.UserGetWalletlList;
import com.soltarix.model.UserGetWithDrawInfo;
import com.soltarix.model.UserLogin;
import com.soltarix.model.UserLogin2;
import com.soltarix.model.UserLogin3;
import com.soltarix.model.UserLogout;
import com.soltarix.model.UserLogout2;
import com.soltarix.model.UserMergeUserIngredient;
import com.soltarix.model.UserModifyUserInfo;
import com.soltarix.model.UserModifyUserInfoV2;
import com.soltarix.model.UserRebuildPwd;
import com.soltarix.model.UserRegister;
import com.soltarix.model.UserRegister2;
import com.soltarix.model.UserSetDefaultAddress;
import com.soltarix.model.UserSubmitAddress;
import com.soltarix.model.UserSubmitApply;
import com.soltarix.model.UserSubmitAttention;
import com.soltarix.model.UserSubmitAuthenticity;
import com.soltarix.model.UserSubmitFeedBack;
import com.soltarix.model.UserSubmitFirmwareNo;
import com.soltarix.model.UserSubmitPlanIngredientStatus;
import com.soltarix.model.UserSubmitPlanIngredientStatusV2;
import com.soltarix.model.UserSubmitShare;
import com.soltarix.model.UserSubmitUserTasteCraft;
import com.soltarix.model.UserSubmitUserTasteCraftTypeV2;
import com.soltarix.model.UserUploadHead;
import com.soltarix.model.UserloginV3;
import com.soltarix.model.UsersubmitApplyMedal;
import com.soltarix.util.DeviceUtils;
import com.soltarix.util.MD5Utils;
import com.soltarix.util.PackageManagerUtils;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.Locale;

/**
 * Has no fields and no instance state; every method is static, returns at once and delivers its
 * result later by EventBus post. Because greenrobot EventBus hands a plain post only to
 * subscribers registered at that moment, a screen has to register for the response class before it
 * calls a method here, or the result is lost.
 */
public class UserHttpClient {

    /**
     * Logs in on the older path and reports in the error/dsp shape. A non-null response causes
     * three things: the phone and password are saved, the response data is handed to the
     * SCApplication singleton, and the response is posted. Failures never reach SCApplication or
     * UserPrefrences.
     */
    public static void login(final Activity activity, final String userName, final String password){
        UserLogin.Input input = new UserLogin.Input();
        //md5（md5(密码)+手机号）
        String encodePwd = MD5Utils.MD5(MD5Utils.MD5(password).toUpperCase(Locale.CHINA) + userName);
        input.setUserName(userName);
        input.setPasswd(encodePwd);
        // The app's own versionName and the device id are read from the activity at call time. The
        // activity must therefore be alive and attached when login is called.
        input.setAppversion(PackageManagerUtils.getPackageInfo(activity).versionName);
        input.setDeviceinfo(DeviceUtils.getDeviceId(activity));
        new ApiRequest<UserLogin>(activity,false) {
            @Override
            protected void onSuccess(UserLogin responseData) {
                // The base onSuccess runs first, before any preference or the singleton is
                // touched, so whatever it does happens even when the response turns out to be
                // null.
                super.onSuccess(responseData);
                if (responseData!=null){
                    // The unhashed password argument is what gets stored, not encodePwd. Anything
                    // that later rebuilds a login from preferences has to run it through the
                    // hashing again.
                    UserPrefrences.setCellPhone(activity,userName);
                    UserPrefrences.setPassword(activity, password);
                    // The singleton is null-checked. When there is no application instance, the
                    // in-memory session is skipped but the event is still posted, so subscribers
                    // hear about the login either way.
                    if (SCApplication.getInstance()!=null)
                        SCApplication.getInstance().setUserLogin(responseData.getData());
                    EventBus.getDefault().post(responseData);
                }else {
                    // A null parsed response is turned into a synthetic UserLogin with error -1
                    // and dsp "api error". Subscribers then always get an event they can check the
                    // same way as a server failure, instead of silence.
                    UserLogin responseData1 = new UserLogin();
                    responseData1.error = -1;
                    responseData1.dsp = "api error";
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg,String data) {
                // Failure path: the code and text are copied into a new UserLogin so subscribers
                // get the same class as on success. The third argument, data, is dropped.
                UserLogin responseData = new UserLogin();
                responseData.error = error_code;
                responseData.dsp = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/App/User/UserLogin.ashx",input);

    }

    /**
     * Creates an account on the older register path from phone, verification code, password and
     * regid, and posts a UserAdduser that uses the same error/dsp fields as login. On success it
     * stores credentials but neither a token nor an SCApplication session.
     */
    public static void addUser(final Activity activity, final String cellPhone, String verifyCode, final String password, int regid){
        UserAdduser.Input input = new UserAdduser.Input();
        input.setCellphone(cellPhone);
        // Only one MD5 pass is applied here, with no upper-casing and no phone appended. This is a
        // different form from what login sends for the same password.
        String encodePwd = MD5Utils.MD5(password);
        input.setPasswd(encodePwd+"");
        input.setVerifycode(verifyCode);
        // regid is sent as the sid field exactly as given. Nothing here validates it.
        input.setSid(regid);
        new ApiRequest<UserAdduser>(activity,false) {
            @Override
            protected void onSuccess(UserAdduser responseData) {
                super.onSuccess(responseData);
                if (responseData!=null){
                    // The phone and the raw password are saved only after a non-null response. A
                    // rejected or failed registration leaves the earlier stored values untouched.
                    UserPrefrences.setCellPhone(activity,cellPhone);
                    UserPrefrences.setPassword(activity, password);
                    EventBus.getDefault().post(responseData);
                }else {
                    // A null response is reported as error -1 with dsp "api error". Subscribers
                    // can therefore treat every UserAdduser with a non-zero-looking error the same
                    // way, whatever its origin.
                    UserAdduser responseData1 = new UserAdduser();
                    responseData1.error = -1;
                    responseData1.dsp = "api error";
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg,String data) {
                // The server's error code and message become a new UserAdduser. As in login, the
                // data string is not kept.
                UserAdduser responseData = new UserAdduser();
                responseData.error = error_code;
                responseData.dsp = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("App/User/UserRegister.ashx",input);
    }

    /**
     * Ends the session on the older path and, once the server answers with a non-null body, wipes
     * the stored phone, password and token and drops the in-memory login. The result is posted as
     * UserLogout in error/dsp form.
     */
    public static void logout(final Activity activity){
        UserLogout.Input input = new UserLogout.Input();
        // The token is taken from the in-memory login when one exists and from UserPrefrences
        // otherwise. A session that exists only in preferences can still be ended this way.
        if (SCApplication.getInstance().getUserLogin()!=null){
            input.setToken(SCApplication.getInstance().getUserLogin().getToken());
        }else {
            input.setToken(UserPrefrences.getToken(activity));
        }
        new ApiRequest<UserLogout>(activity,false){
            @Override
            protected void onSuccess(UserLogout responseData) {
                super.onSuccess(responseData);
                if (responseData != null){
                    // Local credentials are cleared only on a non-null success. A failure or a
                    // null body leaves phone, password, token and the in-memory login exactly as
                    // they were, so the user stays signed in locally.
                    UserPrefrences.setCellPhone(activity,"");
                    UserPrefrences.setPassword(activity, "");
                    UserPrefrences.setToken(activity,"");
                    // Clearing the SCApplication session here undoes what login stored. Both
                    // stores are reset before the event goes out, so subscribers already see the
                    // signed-out state.
                    SCApplication.getInstance().setUserLogin(null);
                    EventBus.getDefault().post(responseData);
                }else {
                    // A synthetic UserLogout with error -1 stands in for a null body. Because the
                    // clearing above was skipped, the session is still present when this event
                    // arrives.
                    UserLogout responseData1 = new UserLogout();
                    responseData1.error = -1;
                    responseData1.dsp = "api error";
                    EventBus.getDefault().post(responseData1);
                }

            }

            @Override
            protected void onFail(int error_code, String error_msg,String data) {
                // Server failure is reported with its own code and text, and no local state is
                // cleared on this path.
                UserLogout responseData = new UserLogout();
                responseData.error = error_code;
                responseData.dsp = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("App/User/UserLogout.ashx",input);

    }

  /**
   * Asks the server to send a verification code to mobile without needing a token. types goes out
   * as the type field unchanged; its accepted values are decided by the server and not checked
   * here. The result is posted as UserGetVerifyCode.
   */
  public static void getVerifyCode(Activity activity, String mobile, int types) {

       UserGetVerifyCode.Input input=new UserGetVerifyCode.Input();
       input.setMobile(mobile);
       input.setType(types);

       // From this method on, results are reported through code and message rather than login's
       // error and dsp, so subscribers for these classes read different fields.
       new ApiRequest<UserGetVerifyCode>(activity, false) {
           @Override
           protected void onSuccess(UserGetVerifyCode responseData) {

                    super.onSuccess(responseData);

               if (responseData != null) {
                   // Every branch logs under the tag "dd" at error level. Apart from that log, the
                   // only effect of a response is the post below.
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // A null body is posted as code -1 with message "api error". A subscriber
                   // waiting for the code can then move on instead of hanging.
                   UserGetVerifyCode responseData1 = new UserGetVerifyCode();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }

           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // onFail does not call the base onFail here; it only logs and posts the server's
               // code and message in a new UserGetVerifyCode.
               UserGetVerifyCode responseData = new UserGetVerifyCode();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }

       }.callApi("/Public/getVerifyCode", input);
   }


  /**
   * Sends mobile, the typed verification code and the same kind of type value used by
   * getVerifyCode to /Public/checkVerifyCode. The answer is only posted as UserCheckVerifyCode;
   * nothing is stored, so the caller decides what a passing check unlocks.
   */
  public static void checkVerifyCode(Activity activity, String mobile, String verifyCode,int types) {

       UserCheckVerifyCode.Input input=new UserCheckVerifyCode.Input();
       input.setMobile(mobile);
       input.setVerifyCode(verifyCode);
       input.setType(types);
       new ApiRequest<UserCheckVerifyCode>(activity, false) {
           @Override
           protected void onSuccess(UserCheckVerifyCode responseData) {
               super.onSuccess(responseData);

               // Only null is screened; a non-null body is posted as received, whatever code it
               // carries, so the pass-or-fail decision rests with the subscriber.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // Null body becomes code -1 with "api error", giving subscribers one failure
                   // shape for both null and rejected checks.
                   UserCheckVerifyCode responseData1 = new UserCheckVerifyCode();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }

           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure from the request layer is copied into a new UserCheckVerifyCode with the
               // server's code and message.
               UserCheckVerifyCode responseData = new UserCheckVerifyCode();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }

       }.callApi("/Public/checkVerifyCode", input);
   }

  /**
   * Resets the password for a mobile without a token through /Public/resetPassword and posts
   * UserRebuildPwd. Nothing in UserPrefrences changes, even on success, so a stored password from
   * an earlier login stays until the next login overwrites it.
   */
  public static void rebuildPwd(Activity activity, String mobile, String password) {
       UserRebuildPwd.Input input=new UserRebuildPwd.Input();
       // A single MD5 of the new password is sent. register and changePwd use the same
       // single-digest form, while the login methods send a salted form derived from that digest.
       String encodePwd = MD5Utils.MD5(password);
       input.setMobile(mobile);
       input.setPassword(encodePwd);
       new ApiRequest<UserRebuildPwd>(activity, false) {
           @Override
           protected void onSuccess(UserRebuildPwd responseData) {
               super.onSuccess(responseData);

               // The body is posted as received; whether the reset actually succeeded is read from
               // its code by the subscriber.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // Null body is posted as code -1, message "api error".
                   UserRebuildPwd responseData1 = new UserRebuildPwd();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }

           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Server failure goes out as a new UserRebuildPwd with the given code and message.
               UserRebuildPwd responseData = new UserRebuildPwd();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);

           }

       }.callApi("/Public/resetPassword", input);
   }

//登录2
    public static void login2(Activity activity, String mobile, String password,  String versionNo, String hardwareInfor ,int versionType,int appType,String appId){
        // Logs in through /Public/login with the mobile-salted digest plus app version, device id,
        // appType and appId. On a non-null response it saves phone, raw password and token, then
        // posts UserLogin2. It does not touch SCApplication, unlike login.
        UserLogin2.Input input= new UserLogin2.Input();
        String encodePwd = MD5Utils.MD5(password);
        input.setMobile(mobile);
        // Two passes: first MD5(password), then MD5 of that digest with the mobile appended, with
        // no upper-casing. The same password on two phones therefore sends two different values,
        // and the result depends on the exact mobile string passed.
        input.setPassword(MD5Utils.MD5(encodePwd + mobile));
        // Version and device id come from the activity, not from the versionNo and hardwareInfor
        // arguments.
        input.setVersionNo(PackageManagerUtils.getPackageInfo(activity).versionName);
        input.setHardwareInfor(DeviceUtils.getDeviceId(activity));
        input.setVersionType(11);
        input.setAppType(appType);
        input.setAppId(appId);
        new ApiRequest<UserLogin2>(activity, false) {
            @Override
            protected void onSuccess(UserLogin2 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    // mobile and password are captured by the anonymous class. This compiles only
                    // while they remain effectively final, so reassigning either in this method
                    // would break the build.
                    UserPrefrences.setCellPhone(activity, mobile);
                    UserPrefrences.setPassword(activity, password);
                    // The token saved here is the one the login-gated methods such as
                    // submitAttention read back from UserPrefrences. Without a successful login,
                    // those methods send the user to SmartLoginActivity instead of calling the
                    // server.
                    UserPrefrences.setToken(activity, responseData.getLogin2Data().getToken());
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null body is posted as UserLogin2 with code -1, and no credential is
                    // stored on this path.
                    UserLogin2 responseData1 = new UserLogin2();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure is posted with the server's code and message. Preferences keep whatever
                // they held before the attempt.
                UserLogin2 responseData = new UserLogin2();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Public/login", input);
    }

//新版登录
    public static void loginV3(final Activity activity, final String mobile, final String password,
                               String versionNo, String hardwareInfor, int appType, String appId,
                               final String openid, final String unionid){
        // Newer login through /Public/loginV3. It sends the same salted digest as login2 together
        // with device model, openid and unionid, and on success writes a wide set of profile
        // values to UserPrefrences, starts a RongIM connection with the returned token, and then
        // posts UserloginV3.
        UserloginV3.Input input=new UserloginV3.Input();
        String encodePwd = MD5Utils.MD5(password);
        input.setMobile(mobile);
        // Salted exactly as in login2: MD5 of (MD5(password) + mobile).
        input.setPassword(MD5Utils.MD5(encodePwd + mobile));
        input.setVersionNo(PackageManagerUtils.getPackageInfo(activity).versionName);
        input.setHardwareInfor(DeviceUtils.getDeviceId(activity));
        // Build.MODEL supplies the device model string from the platform.
        input.setEquipmentModel(Build.MODEL);
        input.setAppType(appType);
        input.setAppId(appId);
        input.setOpenid(openid);
        input.setUnionid(unionid);
        new ApiRequest<UserloginV3>(activity, false) {

            @Override
            protected void onSuccess(UserloginV3 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    // The stored cell phone comes from the response's username, not from the
                    // mobile argument, so preferences hold whatever the server reports.
                    UserPrefrences.setCellPhone(activity, responseData.getData().getUsername());
                    UserPrefrences.setPassword(activity, password);
                    UserPrefrences.setToken(activity, responseData.getData().getToken());
                    // These writes run in a fixed order before the post. Subscribers reading
                    // UserPrefrences in their handler therefore already see union id, invitation
                    // flag, uid, image, nick name and level type from this response.
                    UserPrefrences.setUnionId(activity,responseData.getData().getUnionid());
                    UserPrefrences.setIsInvitation(activity, responseData.getData().getIsInvitation());
                    UserPrefrences.setUid(activity, responseData.getData().getUid());
                    UserPrefrences.setUserImage(activity, responseData.getData().getImage());
                    UserPrefrences.setUserName(activity, responseData.getData().getNickName());
                    UserPrefrences.setLevelType(activity,responseData.getData().getLevelType());
                    // Only the first BirdSpecial entry is used. A null list and an empty list both
                    // take the else branch.
                    if (responseData.getData().getBirdSpecial()!=null && responseData.getData().getBirdSpecial().size()>0){
                       Common.BirdSpecial birdSpecial = responseData.getData().getBirdSpecial().get(0);
                        UserPrefrences.setIsBridSpecial(activity, true);
                        // IsFirstShare is set to true only in this branch. The else branch leaves
                        // whatever value it had before.
                        UserPrefrences.setIsFirstShare(activity, true);
                        // The four values are joined with commas in the order day, integral,
                        // coupon, num. With day 7, integral 100, coupon 2 and num 1 the stored
                        // string is "7,100,2,1", so any reader has to split on commas and take the
                        // fields in that order.
                        UserPrefrences.setBirdData(activity, birdSpecial.getDay() + "," + birdSpecial.getIntegral() + "," + birdSpecial.getCoupon()+ "," + birdSpecial.getNum());
                    }else {
                        // Resetting both the flag and the data stops a BirdSpecial entry stored by
                        // an earlier login from surviving into this session.
                        UserPrefrences.setIsBridSpecial(activity, false);
                        UserPrefrences.setBirdData(activity, "");
                    }
                    // The shop URL is refreshed on every successful login and is also rewritten by
                    // getUserInfoV3.
                    UserPrefrences.setShopUrl(activity,responseData.getData().getShopUrl());
                                   /*融云登录*/
                    String Token = responseData.getData().getRongToken();
                    Log.e("dd", "-----onSuccess:----- ");
                    // connect runs asynchronously and its three callbacks only log. The EventBus
                    // post below does not wait for it, and a bad token or connection error never
                    // reaches subscribers.
                    RongIM.connect(Token, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            Log.e("dd", "——onTokenIncorrect:—— ");
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.e("dd", "——onSuccess——: " + s);

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Log.e("dd", "——onError——: " + errorCode);
                        }

                    });
                    Log.e("dd", "onSuccess..: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null body posts a UserloginV3 with code -1. None of the preference writes
                    // or the RongIM connect happen on this path.
                    UserloginV3 responseData1 = new UserloginV3();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message; preferences and the RongIM
                // connection are left untouched.
                UserloginV3 responseData = new UserloginV3();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Public/loginV3", input);

    }


    /**
     * Same path, digest and version fields as login2 but without appType and appId. It parses into
     * UserLogin3 and takes the token from getLogin3Data(). Phone, raw password and token are saved
     * on a non-null response.
     */
    public static void login3(Activity activity, String mobile, String password,  String versionNo, String hardwareInfor ,int versionType){
        UserLogin3.Input input= new UserLogin3.Input();
        String encodePwd = MD5Utils.MD5(password);
        input.setMobile(mobile);
        // Salted the same way as login2, so both methods send identical password values for the
        // same mobile and password.
        input.setPassword(MD5Utils.MD5(encodePwd + mobile));
        input.setVersionNo(PackageManagerUtils.getPackageInfo(activity).versionName);
        input.setHardwareInfor(DeviceUtils.getDeviceId(activity));
        input.setVersionType(11);
        new ApiRequest<UserLogin3>(activity, false) {
            @Override
            protected void onSuccess(UserLogin3 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    UserPrefrences.setCellPhone(activity, mobile);
                    UserPrefrences.setPassword(activity, password);
                    // The token overwrites any token stored by a previous login or register call.
                    UserPrefrences.setToken(activity, responseData.getLogin3Data().getToken());
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body becomes code -1 with "api error"; no preference is changed.
                    UserLogin3 responseData1 = new UserLogin3();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }
            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message in a new UserLogin3.
                UserLogin3 responseData = new UserLogin3();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Public/login", input);
    }


  /**
   * Registers with mobile, a single-MD5 password and a verification code through /Public/register.
   * It stores nothing locally, so the user still has to log in before token-based methods or login
   * gates will work.
   */
  public static void register(Activity activity,String mobile, String password,String  verifyCode) {
       UserRegister.Input input=new UserRegister.Input();
       // The single digest matches rebuildPwd and changePwd. The login methods derive their salted
       // value from this same digest.
       String encodePwd = MD5Utils.MD5(password);
       input.setMobile(mobile);
       input.setPassword(encodePwd);
       input.setVerifyCode(verifyCode);
       new ApiRequest<UserRegister>(activity, false) {
           @Override
           protected void onSuccess(UserRegister responseData) {
               super.onSuccess(responseData);

               // The response is posted as received, whatever its code.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // A null body is reported as code -1, message "api error".
                   UserRegister responseData1 = new UserRegister();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }

           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure posts the server's code and message as UserRegister.
               UserRegister responseData = new UserRegister();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }

       }.callApi("/Public/register", input);
   }

  //注册2
  public static void register2(Activity activity, String mobile, String password,
                               String verifyCode, int isBind , String appType, String appId,
                               String appNickname,String appImage,int isUserAppInfo,
                              final String openid, final String unionid) {
       // Registers through /Public/registerV2 with the account-binding fields, device details,
       // openid and unionid. On a non-null response it stores the returned token, invitation flag,
       // level type and code type before posting UserRegister2. Phone, password, uid and profile
       // fields are not written, unlike loginV3.
       UserRegister2.Input input=new UserRegister2.Input();

       // Sent as a single MD5, the same form register uses; the login methods salt this digest
       // with the mobile.
       String encodePwd = MD5Utils.MD5(password);
       input.setMobile(mobile);
       input.setPassword(encodePwd);
       input.setVerifyCode(verifyCode);
       // isBind, appType, appId, appNickname, appImage and isUserAppInfo are forwarded unchanged.
       // Nothing here checks that they agree with each other.
       input.setIsBind(isBind);
       input.setAppType(appType);
       input.setAppId(appId);
       input.setAppNickname(appNickname);
       input.setAppImage(appImage);
       input.setIsUserAppInfo(isUserAppInfo);
       // App version, device id and Build.MODEL are read from the running app and device, not from
       // the caller.
       input.setVersionNo(PackageManagerUtils.getPackageInfo(activity).versionName);
       input.setHardwareInfor(DeviceUtils.getDeviceId(activity));
       input.setEquipmentModel(Build.MODEL);
       input.setOpenid(openid);
       input.setUnionid(unionid);

       new ApiRequest<UserRegister2>(activity, false) {
           @Override
           protected void onSuccess(UserRegister2 responseData) {
               super.onSuccess(responseData);

               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   // The token is stored before the post, so once a subscriber handles this event
                   // the login gates already see a non-empty token.
                   UserPrefrences.setToken(activity, responseData.getRegister2Data().getToken());
                   UserPrefrences.setIsInvitation(activity,responseData.getRegister2Data().getIsInvitation());
                   UserPrefrences.setLevelType(activity,responseData.getRegister2Data().getLevelType());
                   UserPrefrences.setCodeType(activity,responseData.getRegister2Data().getCodeType());
                   EventBus.getDefault().post(responseData);
               } else {
                   // Null body posts code -1 with "api error"; no token is stored, so the user
                   // stays signed out locally.
                   UserRegister2 responseData1 = new UserRegister2();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }

           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure posts the server's code and message; nothing is written to
               // UserPrefrences.
               UserRegister2 responseData = new UserRegister2();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }
       }.callApi("/Public/registerV2", input);




   }
  /**
      * 注销登录
     */
  public static void logout2(Activity activity,String token) {
        // Logs out through /User/logout with the token the caller passes. A non-null response
        // clears the stored token, phone and password, then posts UserLogout2. The result is
        // reported with code and message, not the error/dsp of the older logout.
        UserLogout2.Input input=new UserLogout2.Input();
        input.setToken(token);
        new ApiRequest<UserLogout2>(activity, false) {
            @Override
            protected void onSuccess(UserLogout2 responseData) {
                super.onSuccess(responseData);

                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    // Only these three preferences are reset. The uid, name, image, union id and
                    // the other values loginV3 wrote remain in UserPrefrences, and the
                    // SCApplication session is not touched. Setting the token to "" is enough for
                    // the TextUtils.isEmpty gates to treat the user as signed out.
                    UserPrefrences.setToken(activity,"");
                    UserPrefrences.setCellPhone(activity, "");
                    UserPrefrences.setPassword(activity, "");
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null body leaves every stored value in place and posts code -1.
                    UserLogout2 responseData1 = new UserLogout2();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }
            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure leaves the session stored and posts the server's code and message.
                UserLogout2 responseData = new UserLogout2();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/User/logout", input);
    }

  /**
     * 获取最新版本
    * */
   public static void getLastVersion(Activity activity,int versionType) {
       // Asks /Version/getLastVersion for the newest app version without a token and posts
       // UserGetLastVersion. Comparing it with the installed version is left to the subscriber.
       UserGetLastVersion.Input input=new UserGetLastVersion.Input();
       input.setVersionType(2);
       new ApiRequest<UserGetLastVersion>(activity, false) {
           @Override
           protected void onSuccess(UserGetLastVersion responseData) {
               super.onSuccess(responseData);
               // Posted as received; the version data is inside the response object.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // A null body is posted as code -1 so a version check can end instead of
                   // waiting.
                   UserGetLastVersion responseData1 = new UserGetLastVersion();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }
           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure posts the server's code and message.
               UserGetLastVersion responseData = new UserGetLastVersion();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }
       }.callApi("/Version/getLastVersion", input);
   }
  /*意见反馈*/
  public static void submitFeedBack(Activity activity,String token,String content) {
       // Sends free-text feedback with the token to /User/submitFeedBack. content is passed
       // unchanged, with no empty or length check here, so any limits are the server's.
       UserSubmitFeedBack.Input input=new UserSubmitFeedBack.Input();
       input.setToken(token);
       input.setContent(content);
       new ApiRequest<UserSubmitFeedBack>(activity, false) {
           @Override
           protected void onSuccess(UserSubmitFeedBack responseData) {
               super.onSuccess(responseData);
               // Only null is screened; acceptance is read from the posted code.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // Null body becomes UserSubmitFeedBack with code -1.
                   UserSubmitFeedBack responseData1 = new UserSubmitFeedBack();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }
           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure posts the server's code and message.
               UserSubmitFeedBack responseData = new UserSubmitFeedBack();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }
       }.callApi("/User/submitFeedBack", input);
   }

   //获取用户个人信息
   public static void getUserInfo(Activity activity, String token) {
       // Fetches the signed-in user's details from /User/getUserInfoV2 and posts them as
       // UserGetPersonMessage. Unlike getUserInfoV3, it writes nothing to UserPrefrences, so
       // stored profile values are not refreshed by this call.
       UserGetPersonMessage.Input input=new UserGetPersonMessage.Input();
       input.setToken(token);
       new ApiRequest<UserGetPersonMessage>(activity, false) {
           @Override
           protected void onSuccess(UserGetPersonMessage responseData) {
               super.onSuccess(responseData);

               // The body is posted unchanged for the subscriber to read.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // Null body posts code -1, message "api error".
                   UserGetPersonMessage responseData1 = new UserGetPersonMessage();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }
           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure posts the server's code and message.
               UserGetPersonMessage responseData = new UserGetPersonMessage();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }
       }.callApi("/User/getUserInfoV2", input);
   }

   /*修改密码时获取验证码*/
  public static void getVerifyCodeInChangePwd(Activity activity, String token, String mobile, int type) {
       // Token-authenticated version of getVerifyCode that hits /User/getVerifyCode and posts its
       // own class. A subscriber listening only for UserGetVerifyCode will not see this result.
       UserGetVerifyCodeInChangePwd.Input input= new UserGetVerifyCodeInChangePwd.Input();
       input.setToken(token);
       input.setMobile(mobile);
       input.setType(type);
       new ApiRequest<UserGetVerifyCodeInChangePwd>(activity, false) {
           @Override
           protected void onSuccess(UserGetVerifyCodeInChangePwd responseData) {
               super.onSuccess(responseData);
               // Posted as received; whether a code was sent is read from the response code.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // Null body posts code -1.
                   UserGetVerifyCodeInChangePwd responseData1 = new UserGetVerifyCodeInChangePwd();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }
           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure posts the server's code and message.
               UserGetVerifyCodeInChangePwd responseData = new UserGetVerifyCodeInChangePwd();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }
       }.callApi("/User/getVerifyCode", input);
   }
   //确定修改密码
  public static void changePwd(Activity activity, String token, String mobile, String password, String verifycode) {
       // Changes the password for a signed-in user with token, mobile, verification code and a
       // digest of the new password. The password kept in UserPrefrences by the login methods is
       // not updated here, so it keeps the old value until the next successful login stores the
       // new one.
       UserChangePwd.Input input=new UserChangePwd.Input();
       // Single MD5, the same form as rebuildPwd and register.
       String encodePwd= MD5Utils.MD5(password);
       input.setToken(token);
       input.setMobile(mobile);
       input.setPassword(encodePwd);
       input.setVerifyCode(verifycode);
       new ApiRequest<UserChangePwd>(activity, false) {
           @Override
           protected void onSuccess(UserChangePwd responseData) {
               super.onSuccess(responseData);

               // Posted as received; success or rejection is in the code.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // Null body posts code -1 with "api error".
                   UserChangePwd responseData1 = new UserChangePwd();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }

           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure posts the server's code and message.
               UserChangePwd responseData = new UserChangePwd();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }

       }.callApi("/User/modifyPassword", input);
   }
  /**
     * 上传头像
     */
  public static void uploadHead(Activity activity, String token, File imagePath) {

       // Uploads an image File with the token to /User/uploadImage. The File goes into the Input
       // as given, with no existence or size check here. The posted UserUploadHead is where a
       // subscriber finds whatever the server returns for the upload.
       UserUploadHead.Input input=new UserUploadHead.Input();
       input.setToken(token);
       input.setFile(imagePath);

       new ApiRequest<UserUploadHead>(activity, false) {
           @Override
           protected void onSuccess(UserUploadHead responseData) {
               super.onSuccess(responseData);

               // The response is posted unchanged.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // Null body posts code -1.
                   UserUploadHead responseData1 = new UserUploadHead();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }

           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure posts the server's code and message.
               UserUploadHead responseData = new UserUploadHead();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }

       }.callApi("/User/uploadImage", input);
   }
  /**
     * 修改用户个人信息
     */
  public static void modifyUserInfo(Activity activity, String token, String image, String nickname, int sex) {

          // Updates image, nickname and sex through /User/modifyUserInfo. The image is sent as a
          // String rather than a File, so this call carries a reference to an image, not its
          // bytes.
          UserModifyUserInfo.Input input=new UserModifyUserInfo.Input();
          input.setToken(token);
        input.setImagePath(image);
        input.setNickName(nickname);
        input.setSex(sex);

           new ApiRequest<UserModifyUserInfo>(activity, false) {
               @Override
               protected void onSuccess(UserModifyUserInfo responseData) {
                   super.onSuccess(responseData);

                   // Posted as received; no local profile value is changed here, even on success.
                   if (responseData != null) {
                       Log.e("dd", "onSuccess: "+responseData.getCode() );
                       EventBus.getDefault().post(responseData);
                   } else {
                       // Null body posts code -1.
                       UserModifyUserInfo responseData1 = new UserModifyUserInfo();
                       responseData1.code = -1;
                       responseData1.message = "api error";
                       Log.e("dd", "onSuccess: "+responseData1.code );
                       EventBus.getDefault().post(responseData1);
                   }
               }

               @Override
               protected void onFail(int error_code, String error_msg, String data) {
                   // Failure posts the server's code and message.
                   UserModifyUserInfo responseData = new UserModifyUserInfo();
                   Log.e("dd", "onFail: " );
                   responseData.code = error_code;
                   responseData.message = error_msg;
                   EventBus.getDefault().post(responseData);
               }

           }.callApi("/User/modifyUserInfo", input);
   }
  /**
           * 获取用户的烹饪计划
           */
  public static void getUserCookbookPlan(Activity activity, String token, int page, int pagesize) {

       // Requests one page of the user's cooking plans from /User/getUserCookbookPlanV2. page and
       // pagesize go through unchecked. getUserCookbookPlan2 sends the same fields to the same
       // path and posts the same UserGetCookPlan class, so a subscriber cannot tell which of the
       // two produced an event.
       UserGetCookPlan.Input input=new UserGetCookPlan.Input();
       input.setToken(token);
       input.setPage(page);
       input.setPageSize(pagesize);


       new ApiRequest<UserGetCookPlan>(activity, false) {
           @Override
           protected void onSuccess(UserGetCookPlan responseData) {
               super.onSuccess(responseData);
               // Posted as received; paging through the results is up to the caller.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // Null body posts UserGetCookPlan with code -1, which any UserGetCookPlan
                   // subscriber will receive.
                   UserGetCookPlan responseData1 = new UserGetCookPlan();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }

           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure posts the server's code and message.
               UserGetCookPlan responseData = new UserGetCookPlan();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }

       }.callApi("/User/getUserCookbookPlanV2", input);
   }
  /**
     * 获取用户的食材列表
     */
  public static void getUserIngredient(Activity activity, String token, int page, int pagesize) {

       // Requests one page of the user's ingredient list from /User/getUserIngredientListV2 and
       // posts UserGetCookFood. Page values are passed through as given.
       UserGetCookFood.Input input= new UserGetCookFood.Input();
       input.setToken(token);
       input.setPage(page);
       input.setPageSize(pagesize);

       new ApiRequest<UserGetCookFood>(activity, false) {
           @Override
           protected void onSuccess(UserGetCookFood responseData) {
               super.onSuccess(responseData);
               // The response is posted unchanged.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // Null body posts code -1.
                   UserGetCookFood responseData1 = new UserGetCookFood();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }

           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure posts the server's code and message.
               UserGetCookFood responseData = new UserGetCookFood();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }

       }.callApi("/User/getUserIngredientListV2", input);
   }
  /**
           * 合并食材
           */
  public static void mergeUserIngredient(Activity activity, String token, String ingredient_list) {

       // Sends the caller's ingredient_list string as one serialized field to
       // /User/mergeUserIngredientListV2. Its format is built by the caller and not checked here.
       UserMergeUserIngredient.Input input=new UserMergeUserIngredient.Input();
       input.setToken(token);
       input.setPlanTime(ingredient_list);

       new ApiRequest<UserMergeUserIngredient>(activity, false) {
           @Override
           protected void onSuccess(UserMergeUserIngredient responseData) {
               super.onSuccess(responseData);
               // Posted as received.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // Null body posts code -1.
                   UserMergeUserIngredient responseData1 = new UserMergeUserIngredient();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }

           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure posts the server's code and message.
               UserMergeUserIngredient responseData = new UserMergeUserIngredient();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }

       }.callApi("/User/mergeUserIngredientListV2", input);
   }
  /*获取烹饪记录*/
  public static void getCookingRecord(Activity activity, String token, int page, int pagesize) {

       // Requests one page of cooking records from /User/getCookingRecordList. The detail for a
       // single record comes from getCookingRecordInfo with that record's id.
       UserGetCookingRecord.Input input=new UserGetCookingRecord.Input();
       input.setToken(token);
       input.setPage(page);
       input.setPageSize(pagesize);


       new ApiRequest<UserGetCookingRecord>(activity, false) {
           @Override
           protected void onSuccess(UserGetCookingRecord responseData) {
               super.onSuccess(responseData);
               // Posted unchanged.
               if (responseData != null) {
                   Log.e("dd", "onSuccess: "+responseData.getCode() );
                   EventBus.getDefault().post(responseData);
               } else {
                   // Null body posts code -1.
                   UserGetCookingRecord responseData1 = new UserGetCookingRecord();
                   responseData1.code = -1;
                   responseData1.message = "api error";
                   Log.e("dd", "onSuccess: "+responseData1.code );
                   EventBus.getDefault().post(responseData1);
               }
           }

           @Override
           protected void onFail(int error_code, String error_msg, String data) {
               // Failure posts the server's code and message.
               UserGetCookingRecord responseData = new UserGetCookingRecord();
               Log.e("dd", "onFail: " );
               responseData.code = error_code;
               responseData.message = error_msg;
               EventBus.getDefault().post(responseData);
           }

       }.callApi("/User/getCookingRecordList", input);
   }
  /**
           * 获取烹饪记录详情
            */
    public static void getCookingRecordInfo(Activity activity, String token, int id) {
             // Fetches one cooking record by id and posts UserGetCookingRecordInfo. The id is sent
             // as cookingRecordId with no range check.
             UserGetCookingRecordInfo.Input input=new UserGetCookingRecordInfo.Input();
             input.setToken(token);
             input.setCookingRecordId(id);

         new ApiRequest<UserGetCookingRecordInfo>(activity, false) {
             @Override
             protected void onSuccess(UserGetCookingRecordInfo responseData) {
                 super.onSuccess(responseData);
                 // Posted unchanged.
                 if (responseData != null) {
                     Log.e("dd", "onSuccess: "+responseData.getCode() );
                     EventBus.getDefault().post(responseData);
                 } else {
                     // Null body posts code -1.
                     UserGetCookingRecordInfo responseData1 = new UserGetCookingRecordInfo();
                     responseData1.code = -1;
                     responseData1.message = "api error";
                     Log.e("dd", "onSuccess: "+responseData1.code );
                     EventBus.getDefault().post(responseData1);
                 }
             }

             @Override
             protected void onFail(int error_code, String error_msg, String data) {
                 // Failure posts the server's code and message.
                 UserGetCookingRecordInfo responseData = new UserGetCookingRecordInfo();
                 Log.e("dd", "onFail: " );
                 responseData.code = error_code;
                 responseData.message = error_msg;
                 EventBus.getDefault().post(responseData);
             }

         }.callApi("/User/getCookingRecordInfo", input);

       }
  /*获取模拟烹饪接口*/
   public static void getSimulatedCooking(Activity activity) {
    // Requests /Cookbook/getSimulatedCooking without a token or any parameter. An empty Input is
    // still passed, because callApi takes one for every call.
    UserGetSimulatedCooking.Input input=new UserGetSimulatedCooking.Input();
    new ApiRequest<UserGetSimulatedCooking>(activity, false) {
        @Override
        protected void onSuccess(UserGetSimulatedCooking responseData) {
            super.onSuccess(responseData);
            // Posted unchanged.
            if (responseData != null) {
                Log.e("dd", "onSuccess: "+responseData.getCode() );
                EventBus.getDefault().post(responseData);
            } else {
                // Null body posts code -1.
                UserGetSimulatedCooking responseData1 = new UserGetSimulatedCooking();
                responseData1.code = -1;
                responseData1.message = "api error";
                Log.e("dd", "onSuccess: "+responseData1.code );
                EventBus.getDefault().post(responseData1);
            }
        }

        @Override
        protected void onFail(int error_code, String error_msg, String data) {
            // Failure posts the server's code and message.
            UserGetSimulatedCooking responseData = new UserGetSimulatedCooking();
            Log.e("dd", "onFail: " );
            responseData.code = error_code;
            responseData.message = error_msg;
            EventBus.getDefault().post(responseData);
        }

    }.callApi("/Cookbook/getSimulatedCooking", input);

   }
  /*提交口味标签*/
  public static void submitUserTasteCraft(Activity activity, String token, String tasteCraftId_ser) {
        // Submits the user's chosen taste tags as one serialized string to
        // /User/submitUserTasteCraft. The serialization is whatever the caller built.
        UserSubmitUserTasteCraft.Input input=new UserSubmitUserTasteCraft.Input();
        input.setToken(token);
        input.setTasteCraftIdSerialize(tasteCraftId_ser);

        new ApiRequest<UserSubmitUserTasteCraft>(activity, false) {
            @Override
            protected void onSuccess(UserSubmitUserTasteCraft responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserSubmitUserTasteCraft responseData1 = new UserSubmitUserTasteCraft();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserSubmitUserTasteCraft responseData = new UserSubmitUserTasteCraft();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/User/submitUserTasteCraft", input);


    }
  /**
     * 获取用户口味类别
     */
   public static void getUserTasteCraft(Activity activity, String token) {

        // Fetches the taste categories saved for this user from /User/getUserTasteCraft.
        // getTasteCraft, by contrast, fetches the full list to choose from.
        UserGetUserTasteCraft.Input input=new UserGetUserTasteCraft.Input();
        input.setToken(token);

        new ApiRequest<UserGetUserTasteCraft>(activity, false) {
            @Override
            protected void onSuccess(UserGetUserTasteCraft responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserGetUserTasteCraft responseData1 = new UserGetUserTasteCraft();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetUserTasteCraft responseData = new UserGetUserTasteCraft();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/User/getUserTasteCraft", input);
    }
  /*获取口味列表*/
   public static void getTasteCraft(Activity activity, String token) {
        // Fetches the taste list from /User/getTasteCraftList with the token and posts
        // UserGetTasteCraft.
        UserGetTasteCraft.Input input=new UserGetTasteCraft.Input();
        input.setToken(token);
        new ApiRequest<UserGetTasteCraft>(activity, false) {
            @Override
            protected void onSuccess(UserGetTasteCraft responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetTasteCraft responseData1 = new UserGetTasteCraft();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetTasteCraft responseData = new UserGetTasteCraft();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/User/getTasteCraftList", input);

    }
  /*提交计划食材状态*/
   public static void submitPlanIngredientStatus(Activity activity, String token, String id_list, int cookbookId) {
        // Sends a serialized list of ingredient ids together with one cookbook id to
        // /User/submitPlanIngredientStatus.
        UserSubmitPlanIngredientStatus.Input input=new UserSubmitPlanIngredientStatus.Input();
        input.setToken(token);
        input.setIngredientIdSerialize(id_list);
        // Both values are logged before sending, so the log shows exactly what was submitted even
        // when the request later fails.
        Log.e("dd", "submitPlanIngredientStatus: "+id_list +"........."+ cookbookId);
        input.setCookbookId(cookbookId);
        new ApiRequest<UserSubmitPlanIngredientStatus>(activity, false) {
            @Override
            protected void onSuccess(UserSubmitPlanIngredientStatus responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserSubmitPlanIngredientStatus responseData1 = new UserSubmitPlanIngredientStatus();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }
            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserSubmitPlanIngredientStatus responseData = new UserSubmitPlanIngredientStatus();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/User/submitPlanIngredientStatus", input);


    }

   /**
    * Same as submitPlanIngredientStatus but without the cookbook id, sent to the V2 path and
    * posted as its own V2 class. Subscribers for one class will not see results of the other.
    */
   public static void submitPlanIngredientStatusV2(Activity activity, String token, String id_list) {
        UserSubmitPlanIngredientStatusV2.Input input=new UserSubmitPlanIngredientStatusV2.Input();
        input.setToken(token);
        input.setIngredientIdSerialize(id_list);
        new ApiRequest<UserSubmitPlanIngredientStatusV2>(activity, false) {
            @Override
            protected void onSuccess(UserSubmitPlanIngredientStatusV2 responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserSubmitPlanIngredientStatusV2 responseData1 = new UserSubmitPlanIngredientStatusV2();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }
            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserSubmitPlanIngredientStatusV2 responseData = new UserSubmitPlanIngredientStatusV2();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/User/submitPlanIngredientStatusV2", input);
    }
  /**
     * 获取设备最新版本
   */
  public static void getDevideVersion(Activity activity, int id) {
        // Queries /Version/getLastFirmware without a token and posts UserGetDevideVersion. The
        // cooker id sent is fixed in the code rather than taken from the caller.
        UserGetDevideVersion.Input input=new UserGetDevideVersion.Input();
        input.setCookerId(4);
        new ApiRequest<UserGetDevideVersion>(activity, false) {
            @Override
            protected void onSuccess(UserGetDevideVersion responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetDevideVersion responseData1 = new UserGetDevideVersion();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetDevideVersion responseData = new UserGetDevideVersion();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Version/getLastFirmware", input);
    }
  /*提交服务器端固件版本号*/
  public static void submitFirmwareNo(Activity activity, String token, String firmwareName, String firmwareNo) {
        // Reports a firmware name and number with the token to /Version/submitFirmwareNo. Both
        // strings are sent as given.
        UserSubmitFirmwareNo.Input input=new UserSubmitFirmwareNo.Input();
        input.setToken(token);
        input.setFirmwareName(firmwareName);
        input.setFirmwareNo(firmwareNo);
        new ApiRequest<UserSubmitFirmwareNo>(activity, false) {
            @Override
            protected void onSuccess(UserSubmitFirmwareNo responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserSubmitFirmwareNo responseData1 = new UserSubmitFirmwareNo();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserSubmitFirmwareNo responseData = new UserSubmitFirmwareNo();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Version/submitFirmwareNo", input);
    }
  /*获取单个计划*/
  public static void getCookBookPlanV2(Activity activity, String token, int id) {
        // Fetches a single plan by cookbook id from /User/getCookbookPlanV2 and posts
        // UserGetCookbookPlanV2. This differs from the paged getUserCookbookPlan methods even
        // though the names are close.
        UserGetCookbookPlanV2.Input input=new UserGetCookbookPlanV2.Input();
        input.setToken(token);
        input.setCookbookId(id);

        new ApiRequest<UserGetCookbookPlanV2>(activity, false) {
            @Override
            protected void onSuccess(UserGetCookbookPlanV2 responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetCookbookPlanV2 responseData1 = new UserGetCookbookPlanV2();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetCookbookPlanV2 responseData = new UserGetCookbookPlanV2();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/User/getCookbookPlanV2", input);
    }
  /**
     * 获取计划
     */
   public static void getUserCookbookPlan2(Activity activity, String token, int page, int pagesize) {

        // Identical in request and response to getUserCookbookPlan: same Input fields, same path
        // and same UserGetCookPlan class. Any UserGetCookPlan subscriber receives the result of
        // either call.
        UserGetCookPlan.Input input=new UserGetCookPlan.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pagesize);
        new ApiRequest<UserGetCookPlan>(activity, false) {

            @Override
            protected void onSuccess(UserGetCookPlan responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetCookPlan responseData1 = new UserGetCookPlan();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetCookPlan responseData = new UserGetCookPlan();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/User/getUserCookbookPlanV2", input);
    }
  /**
     * 三方登录绑定
     */
    public static void bindLogin(Activity activity, String token, int app_type, String app_id,
                               String appNickname,String appImage,int is_user,int is_replace,final String openid,final String unionid) {

        // Binds an outside account to the signed-in user through /UserAppBind/openBind, sending
        // app type, id, nickname, image, openid and unionid along with the is_user and is_replace
        // flags. Nothing is stored locally; the bind state is read back through getBindList.
        UserBindLogin.Input input=new UserBindLogin.Input();
        input.setToken(token);
        input.setAppId(app_id);
        input.setAppImage(appImage);
        input.setAppNickname(appNickname);
        input.setAppType(app_type);
        input.setIsUserAppInfo(is_user);
        input.setIsReplace(is_replace);
        input.setOpenid(openid);
        input.setUnionid(unionid);
        new ApiRequest<UserBindLogin>(activity, false) {
            @Override
            protected void onSuccess(UserBindLogin responseData) {
                super.onSuccess(responseData);
                // Posted as received; whether the bind succeeded is in the code.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserBindLogin responseData1 = new UserBindLogin();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserBindLogin responseData = new UserBindLogin();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/UserAppBind/openBind", input);
    }
  /**
     * 获取用户绑定信息
     */
   public static void getBindList(Activity activity, String token) {

        // Fetches the accounts bound to this user from /UserAppBind/getBindList and posts
        // UserGetBindList.
        UserGetBindList.Input input=new UserGetBindList.Input();
        input.setToken(token);

        new ApiRequest<UserGetBindList>(activity, false) {
            @Override
            protected void onSuccess(UserGetBindList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetBindList responseData1 = new UserGetBindList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetBindList responseData = new UserGetBindList();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/UserAppBind/getBindList", input);
    }
  /**
     * 提交防伪码
     */
  public static void submitAuthenticity(Activity activity, String token, String code) {
        // Submits a code string with the token to /Authenticity/submitAuthenticity. The code is
        // passed unchanged, with no format check here.
        UserSubmitAuthenticity.Input input=new UserSubmitAuthenticity.Input();
        input.setToken(token);
        input.setCode(code);
        new ApiRequest<UserSubmitAuthenticity>(activity, false) {
            @Override
            protected void onSuccess(UserSubmitAuthenticity responseData) {
                super.onSuccess(responseData);
                // Posted as received; the verdict is in the response.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserSubmitAuthenticity responseData1 = new UserSubmitAuthenticity();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserSubmitAuthenticity responseData = new UserSubmitAuthenticity();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Authenticity/submitAuthenticity", input);
    }
  /**
     * 根据用户获取用户身份申请状态
     */
  public static void getApplyStatus(Activity activity, String token) {
        // Fetches the user's group application status from /UserGroupApply/getApplyStatus and
        // posts UserGetApplyStatus.
        UserGetApplyStatus.Input input=new UserGetApplyStatus.Input();
        input.setToken(token);
        new ApiRequest<UserGetApplyStatus>(activity, false) {
            @Override
            protected void onSuccess(UserGetApplyStatus responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetApplyStatus responseData1 = new UserGetApplyStatus();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetApplyStatus responseData = new UserGetApplyStatus();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/UserGroupApply/getApplyStatus", input);
    }
  /**
     * 提交会员申请
     */
  public static void submitApply(Activity activity, String token, int groupId, String groupName) {
        // Submits a group application with the token, an optional group id and a group name to
        // /UserGroupApply/submitApply.
        UserSubmitApply.Input input=new UserSubmitApply.Input();
        input.setToken(token);
        // A groupId of -1 means the field is never set and keeps the Input's own default.
        // groupName is sent in every case.
        if (groupId!=-1){
            input.setGroupId(groupId);
        }

        input.setGroupName(groupName);

        new ApiRequest<UserSubmitApply>(activity, false) {
            @Override
            protected void onSuccess(UserSubmitApply responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserSubmitApply responseData1 = new UserSubmitApply();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserSubmitApply responseData = new UserSubmitApply();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/UserGroupApply/submitApply", input);
    }
  /**
     * 获取用户最新个人信息
     */
   public static void getUserInfoV3(Activity activity, String token) {
        // Fetches the newest profile from /User/getUserInfoV3. On a non-null response it refreshes
        // uid, image, nick name, level type, code type and shop URL in UserPrefrences before
        // posting, which makes this the call that keeps cached profile values current after a
        // login.
        UserGetUserInfoV3.Input input=new UserGetUserInfoV3.Input();
        input.setToken(token);
        new ApiRequest<UserGetUserInfoV3>(activity, false) {
            @Override
            protected void onSuccess(UserGetUserInfoV3 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    // The writes happen before the post, so a subscriber reading UserPrefrences in
                    // its handler sees the refreshed values.
                    UserPrefrences.setUid(activity, responseData.getData().getUid());
                    UserPrefrences.setUserImage(activity, responseData.getData().getImage());
                    UserPrefrences.setUserName(activity, responseData.getData().getNickName());
                    UserPrefrences.setLevelType(activity, responseData.getData().getLevelType());
                    // Code type is read from the nested invitation config here, while register2
                    // reads it directly from its response data.
                    UserPrefrences.setCodeType(activity, responseData.getData().getInvitationConfig().getCodeType());
                    UserPrefrences.setShopUrl(activity, responseData.getData().getShopUrl());
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null body posts code -1 and leaves the cached profile values as they were.
                    UserGetUserInfoV3 responseData1 = new UserGetUserInfoV3();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message without touching preferences.
                UserGetUserInfoV3 responseData = new UserGetUserInfoV3();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/User/getUserInfoV3", input);
    }
  /**
     * 获取用户公开信息
     */
    public static void getUserInfoPublic(Activity activity, String token,int uid) {
        // Fetches another user's public profile by uid, sending the caller's token with it, and
        // posts UserGetUserInfoPublic.
        UserGetUserInfoPublic.Input input=new UserGetUserInfoPublic.Input();
        input.setToken(token);
        input.setUid(uid);
        new ApiRequest<UserGetUserInfoPublic>(activity, false) {
            @Override
            protected void onSuccess(UserGetUserInfoPublic responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetUserInfoPublic responseData1 = new UserGetUserInfoPublic();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetUserInfoPublic responseData = new UserGetUserInfoPublic();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/User/getUserInfoPublic", input);
    }
   /**
     * 用户关注取消接口
     */
    public static void submitAttention(Activity activity, String token, int uid) {
        // Follows or unfollows a user by uid through /Attention/submitAttention, but only when a
        // token is stored; otherwise it opens SmartLoginActivity.
        UserSubmitAttention.Input input=new UserSubmitAttention.Input();
        input.setToken(token);
        input.setUid(uid);
        // The gate checks the token stored in UserPrefrences, not the token argument.
        // TextUtils.isEmpty is true for both null and "", which covers the "" that logout and
        // logout2 write. In that case the login screen opens and no request is sent or event
        // posted, so a subscriber waiting for UserSubmitAttention receives nothing.
        if(TextUtils.isEmpty(UserPrefrences.getToken(activity))){
            activity.startActivity(new Intent(activity, SmartLoginActivity.class));
        }else {
            new ApiRequest<UserSubmitAttention>(activity, false) {
                @Override
                protected void onSuccess(UserSubmitAttention responseData) {
                    super.onSuccess(responseData);
                    // Posted as received; the new follow state is read from the response.
                    if (responseData != null) {
                        Log.e("dd", "onSuccess: " + responseData.getCode());
                        EventBus.getDefault().post(responseData);
                    } else {
                        // Null body posts code -1.
                        UserSubmitAttention responseData1 = new UserSubmitAttention();
                        responseData1.code = -1;
                        responseData1.message = "api error";
                        Log.e("dd", "onSuccess: " + responseData1.code);
                        EventBus.getDefault().post(responseData1);
                    }
                }

                @Override
                protected void onFail(int error_code, String error_msg, String data) {
                    // Failure posts the server's code and message.
                    UserSubmitAttention responseData = new UserSubmitAttention();
                    Log.e("dd", "onFail: ");
                    responseData.code = error_code;
                    responseData.message = error_msg;
                    EventBus.getDefault().post(responseData);
                }

            }.callApi("/Attention/submitAttention", input);
        }
    }
   /**
     * 获取收藏列表
     */
    public static void getCollectionList(Activity activity, String token, int page, int pagesize, String search_key) {
        // Requests one page of the collection list with an optional search key, which is passed
        // through even when empty, and posts UserGetCollectionList.
        UserGetCollectionList.Input input=new UserGetCollectionList.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pagesize);
        input.setSearchKey(search_key);
        new ApiRequest<UserGetCollectionList>(activity, false) {
            @Override
            protected void onSuccess(UserGetCollectionList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);

                } else {
                    // Null body posts code -1.
                    UserGetCollectionList responseData1 = new UserGetCollectionList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);

                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetCollectionList responseData = new UserGetCollectionList();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Collection/getCollectionList", input);
    }
  /**
     * 获取足迹列表
     */
  public static void getFootprintList(Activity activity, String token, int page, int pagesize, String search_key) {
        // Requests one page of the footprint list with a search key from
        // /Footprint/getFootprintList.
        UserGetFootprintList.Input input= new UserGetFootprintList.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pagesize);
        input.setSearchKey(search_key);
        new ApiRequest<UserGetFootprintList>(activity, false) {
            @Override
            protected void onSuccess(UserGetFootprintList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetFootprintList responseData1 = new UserGetFootprintList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetFootprintList responseData = new UserGetFootprintList();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Footprint/getFootprintList", input);
    }
   /**
     * 删除食谱足迹
     */
  public static void deleteCookbookFootprint(Activity activity, String token) {
        // Sends only the token to /Footprint/deleteCookbookFootprint, with no footprint id. What
        // gets removed is decided entirely by the server for this user.
        UserDeleteCookbookFootprint.Input input= new UserDeleteCookbookFootprint.Input();

        input.setToken(token);

        new ApiRequest<UserDeleteCookbookFootprint>(activity, false) {
            @Override
            protected void onSuccess(UserDeleteCookbookFootprint responseData) {
                super.onSuccess(responseData);
                // Posted as received; callers refresh their list from a new getFootprintList call
                // if they need it.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserDeleteCookbookFootprint responseData1 = new UserDeleteCookbookFootprint();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserDeleteCookbookFootprint responseData = new UserDeleteCookbookFootprint();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Footprint/deleteCookbookFootprint", input);
    }
   /**
     * 获取我的粉丝列表
     */
   public static void getMyFansList(Activity activity, String token, int page, int pagesize) {

        // Requests one page of the signed-in user's fans from /Attention/getMyFansList.
        // getUserFansList does the same for any uid and adds a search key.
        UserGetMyFansList.Input input= new UserGetMyFansList.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pagesize);

        new ApiRequest<UserGetMyFansList>(activity, false) {
            @Override
            protected void onSuccess(UserGetMyFansList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetMyFansList responseData1 = new UserGetMyFansList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetMyFansList responseData = new UserGetMyFansList();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Attention/getMyFansList", input);
    }
   /**
     * 获取我的关注列表
     */
  public static void getMyFollowingList(Activity activity, String token, int page, int pagesize) {
        // Requests one page of the users the signed-in user follows from
        // /Attention/getMyFollowingList.
        UserGetMyFollowingList.Input input= new UserGetMyFollowingList.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pagesize);

        new ApiRequest<UserGetMyFollowingList>(activity, false) {
            @Override
            protected void onSuccess(UserGetMyFollowingList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetMyFollowingList responseData1 = new UserGetMyFollowingList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetMyFollowingList responseData = new UserGetMyFollowingList();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Attention/getMyFollowingList", input);
    }
   /**
     * 获取指定用户的粉丝列表
     */
   public static void getUserFansList(Activity activity, String token, int page, int pagesize, int uid, String search_key) {
        // Requests one page of fans for the given uid, filtered by search_key, and posts
        // UserGetUserFansList. That class differs from the one getMyFansList posts.
        UserGetUserFansList.Input input= new UserGetUserFansList.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pagesize);
        input.setUid(uid);
        input.setSearchKey(search_key);

        new ApiRequest<UserGetUserFansList>(activity, false) {
            @Override
            protected void onSuccess(UserGetUserFansList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetUserFansList responseData1 = new UserGetUserFansList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetUserFansList responseData = new UserGetUserFansList();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Attention/getUserFansList", input);
    }
  /**
     * 获取指定用户的关注列表
     */
  public static void getUserFollowingList(Activity activity, String token, int page, int pagesize, int uid, String search_key) {
        // Requests one page of the given uid's followed users with a search key from
        // /Attention/getUserFollowingList.
        UserGetUserFollowingList.Input input= new UserGetUserFollowingList.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pagesize);
        input.setUid(uid);
        input.setSearchKey(search_key);

        new ApiRequest<UserGetUserFollowingList>(activity, false) {
            @Override
            protected void onSuccess(UserGetUserFollowingList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);

                } else {
                    // Null body posts code -1.
                    UserGetUserFollowingList responseData1 = new UserGetUserFollowingList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetUserFollowingList responseData = new UserGetUserFollowingList();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Attention/getUserFollowingList", input);
    }
   /**
     * 修改用户信息
     */
  public static void modifyUserInfoV2(Activity activity, String token, String image, String nickname, String signature
   , int sex, int profession_id, String birthday, int hometown_province, int hometown_city, int domicile_province, int domicile_city, String email) {

        // Sends the full editable profile (image path, nickname, signature, sex, profession id,
        // birthday, hometown and domicile province and city ids, and email) to
        // /User/modifyUserInfoV2. Every field is sent on each call, so callers pass current values
        // for fields they don't change. Birthday goes as the caller's string, with no format
        // applied here.
        UserModifyUserInfoV2.Input input= new UserModifyUserInfoV2.Input();
        input.setToken(token);

        input.setBirthday(birthday);
        input.setDomicileCity(domicile_city);
        input.setDomicileProvince(domicile_province);
        input.setHometownCity(hometown_city);
        input.setHometownProvince(hometown_province);
        input.setImagePath(image);
        input.setNickName(nickname);
        input.setProfessionId(profession_id);
        input.setSex(sex);
        input.setSignature(signature);
        input.setEmail(email);
        new ApiRequest<UserModifyUserInfoV2>(activity, false) {
            @Override
            protected void onSuccess(UserModifyUserInfoV2 responseData) {
                super.onSuccess(responseData);
                // Posted as received; no cached preference is updated, so getUserInfoV3 is what
                // refreshes them.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserModifyUserInfoV2 responseData1 = new UserModifyUserInfoV2();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserModifyUserInfoV2 responseData = new UserModifyUserInfoV2();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/User/modifyUserInfoV2", input);
    }
  /**
     * 获取用户职业集合
     */
   public static void getProfessionList(Activity activity) {
        // Fetches the profession list without a token and posts UserGetProfessionList.
        UserGetProfessionList.Input input= new UserGetProfessionList.Input();

        new ApiRequest<UserGetProfessionList>(activity, false) {
            @Override
            protected void onSuccess(UserGetProfessionList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);

                } else {
                    // Null body posts code -1.
                    UserGetProfessionList responseData1 = new UserGetProfessionList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetProfessionList responseData = new UserGetProfessionList();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Profession/getProfessionList", input);
    }
  /**
     * 获取用户作品集
     */
   public static void getMyOpusList(Activity activity, String token, int page, int pagesize) {
        // Requests one page of the user's opus list and posts UserGetMyOpusList. Page, size and
        // token are set in a different order than in the other methods, which has no effect on the
        // request.
        UserGetMyOpusList.Input input= new UserGetMyOpusList.Input();
        input.setPageSize(pagesize);
        input.setToken(token);
        input.setPage(page);

        new ApiRequest<UserGetMyOpusList>(activity, false) {
            @Override
            protected void onSuccess(UserGetMyOpusList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetMyOpusList responseData1 = new UserGetMyOpusList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetMyOpusList responseData = new UserGetMyOpusList();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Opus/getMyOpusLis", input);
    }
  /**
     * 获取烹饪课程
     */
  public static void getCookingCourse(Activity activity, String token, int page, int pagesize) {
        // Requests one page of cooking course data from /CookingRecord/getCookingCourse. It is
        // sent through ApiRequest2 instead of ApiRequest, though the callbacks post in the same
        // way.
        UserGetCookingCourse.Input input= new UserGetCookingCourse.Input();
        input.setPageSize(pagesize);
        input.setToken(token);
        input.setPage(page);

        new ApiRequest2<UserGetCookingCourse>(activity, false) {
            @Override
            protected void onSuccess(UserGetCookingCourse responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {

                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserGetCookingCourse responseData1 = new UserGetCookingCourse();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetCookingCourse responseData = new UserGetCookingCourse();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/CookingRecord/getCookingCourse", input);
    }
 /**
     * 获取烹饪课程列表
     */
  public static void getCookingCourseList(Activity activity, String token, int page, int pagesize, String date) {
        // Requests one page of the course list for a date string, passed as given, and posts
        // UserGetCookingCourseList. It goes through ApiRequest, unlike getCookingCourse.
        UserGetCookingCourseList.Input input= new UserGetCookingCourseList.Input();
        input.setPageSize(pagesize);
        input.setToken(token);
        input.setPage(page);
        input.setDate(date);
        new ApiRequest<UserGetCookingCourseList>(activity, false) {
            @Override
            protected void onSuccess(UserGetCookingCourseList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetCookingCourseList responseData1 = new UserGetCookingCourseList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetCookingCourseList responseData = new UserGetCookingCourseList();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/CookingRecord/getCookingCourseList", input);
  }

   /**
     * 获取用户口味列表 口味测试新版
     */
   public static void getUserTasteCraftTypeV2(Activity activity, String token) {
        // Fetches the user's saved taste types for the newer taste test from
        // /TasteCraftType/getUserTasteCraftTypeV2.
        UserGetUserTasteCraftTypeV2.Input input= new UserGetUserTasteCraftTypeV2.Input();
        input.setToken(token);
        new ApiRequest<UserGetUserTasteCraftTypeV2>(activity, false) {
            @Override
            protected void onSuccess(UserGetUserTasteCraftTypeV2 responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetUserTasteCraftTypeV2 responseData1 = new UserGetUserTasteCraftTypeV2();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetUserTasteCraftTypeV2 responseData = new UserGetUserTasteCraftTypeV2();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/TasteCraftType/getUserTasteCraftTypeV2", input);
  }
 /**
     * 获取口味列表接口
     */
   public static void getTasteCraftTypeV2(Activity activity) {
        // Fetches the full taste type list for the newer test without a token and posts
        // UserGetTasteCraftTypeListV2.
        UserGetTasteCraftTypeListV2.Input input= new UserGetTasteCraftTypeListV2.Input();
        new ApiRequest<UserGetTasteCraftTypeListV2>(activity, false) {
            @Override
            protected void onSuccess(UserGetTasteCraftTypeListV2 responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetTasteCraftTypeListV2 responseData1 = new UserGetTasteCraftTypeListV2();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetTasteCraftTypeListV2 responseData = new UserGetTasteCraftTypeListV2();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/TasteCraftType/getTasteCraftTypeListV2", input);
    }
   /**
     * 用户提交口味列表
    */
  public static void submitUserTasteCraftTypeV2(Activity activity, String token, String type_list, int region, int cookbook_type) {
        // Submits the chosen taste types as one serialized string together with the region flag
        // and a cookbook type id. region goes out as the isRelationRegion field.
        UserSubmitUserTasteCraftTypeV2.Input input= new UserSubmitUserTasteCraftTypeV2.Input();
        input.setToken(token);
        input.setTasteCraftTypeIdSerialize(type_list);
        input.setIsRelationRegion(region);
        input.setCookbookTypeId(cookbook_type);
        new ApiRequest<UserSubmitUserTasteCraftTypeV2>(activity, false) {
            @Override
            protected void onSuccess(UserSubmitUserTasteCraftTypeV2 responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserSubmitUserTasteCraftTypeV2 responseData1 = new UserSubmitUserTasteCraftTypeV2();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserSubmitUserTasteCraftTypeV2 responseData = new UserSubmitUserTasteCraftTypeV2();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/TasteCraftType/submitUserTasteCraftTypeV2", input);
    }
  /**
     * 获取地区分类集合
     */
  public static void getRegion(Activity activity) {
        // Fetches the region tree without a token from /Public/getRegion. Its ids are the kind of
        // province, city and district values that submitAddress and modifyUserInfoV2 send.
        UserGetRegion.Input input= new UserGetRegion.Input();
        new ApiRequest<UserGetRegion>(activity, false) {
            @Override
            protected void onSuccess(UserGetRegion responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetRegion responseData1 = new UserGetRegion();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetRegion responseData = new UserGetRegion();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Public/getRegion", input);
    }
 /**
     * 获取用户信息编辑展示
     */
  public static void getUserModifyInfo(Activity activity, String token) {
        // Fetches the values shown on the profile edit screen from /User/getUserModifyInfo and
        // posts UserGetUserModifyInfo.
        UserGetUserModifyInfo.Input input= new UserGetUserModifyInfo.Input();
        input.setToken(token);
        new ApiRequest<UserGetUserModifyInfo>(activity, false) {
            @Override
            protected void onSuccess(UserGetUserModifyInfo responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: "+responseData.getCode() );
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetUserModifyInfo responseData1 = new UserGetUserModifyInfo();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: "+responseData1.code );
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetUserModifyInfo responseData = new UserGetUserModifyInfo();
                Log.e("dd", "onFail: " );
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/User/getUserModifyInfo", input);
    }
 /**积分列表
     * @param activity
     * @param token
     * @param page
     * @param pageSize
     */
public static void getIntegralList(Activity activity, String token, int page, int pageSize) {
       // Requests one page of the integral list from /Integral/getIntegralList, gated on a stored
       // token like submitAttention.
       UserGetIntegralList.Input input= new UserGetIntegralList.Input();
       input.setToken(token);
       input.setPage(page);
       input.setPageSize(pageSize);
    // The Input is built before the check but is only used when a token is stored. With no token,
    // the login screen opens and no UserGetIntegralList event is ever posted for this call.
    if(TextUtils.isEmpty(UserPrefrences.getToken(activity))){
        activity.startActivity(new Intent(activity, SmartLoginActivity.class));
    }else {
        new ApiRequest<UserGetIntegralList>(activity, false) {
            @Override
            protected void onSuccess(UserGetIntegralList responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetIntegralList responseData1 = new UserGetIntegralList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetIntegralList responseData = new UserGetIntegralList();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Integral/getIntegralList", input);
    }
    }
    /**
     * 获取用户等级信息
     *
     * @param activity
     * @param token
     */
    public static void getUserLevelList(Activity activity, String token, int type) {
        // Fetches level information for the given type from /UserLevel/getUserLevelList. It is
        // gated on the stored token, not on the token argument.
        UserGetUserLevelList.Input input = new UserGetUserLevelList.Input();
        input.setToken(token);
        input.setType(type);
        // An empty or null stored token opens SmartLoginActivity and skips the request, so the
        // caller gets no event.
        if (TextUtils.isEmpty(UserPrefrences.getToken(activity))) {
            activity.startActivity(new Intent(activity, SmartLoginActivity.class));
        } else {
            new ApiRequest<UserGetUserLevelList>(activity, false) {

                @Override
                protected void onSuccess(UserGetUserLevelList responseData) {
                    super.onSuccess(responseData);
                    // Posted unchanged.
                    if (responseData != null) {
                        Log.e("dd", "onSuccess: " + responseData.getCode());
                        EventBus.getDefault().post(responseData);

                    } else {

                        // Null body posts code -1.
                        UserGetUserLevelList responseData1 = new UserGetUserLevelList();
                        responseData1.code = -1;
                        responseData1.message = "api error";
                        Log.e("dd", "onSuccess: " + responseData1.code);
                        EventBus.getDefault().post(responseData1);
                    }
                }

                @Override
                protected void onFail(int error_code, String error_msg, String data) {
                    // Failure posts the server's code and message.
                    UserGetUserLevelList responseData = new UserGetUserLevelList();
                    Log.e("dd", "onFail: ");
                    responseData.code = error_code;
                    responseData.message = error_msg;
                    EventBus.getDefault().post(responseData);
                }

            }.callApi("/UserLevel/getUserLevelList", input);
        }
    }

    /**
     * 获取用户勋章列表
     *
     * @param activity
     * @param token
     */
    public static void getUserMedalList(Activity activity, String token) {
        // Fetches the user's medal list from /Medal/getUserMedalList. There is no login gate here,
        // so an empty token is sent to the server as is.
        UserGetUserMedalList.Input input = new UserGetUserMedalList.Input();
        input.setToken(token);
        new ApiRequest<UserGetUserMedalList>(activity, false) {
            @Override
            protected void onSuccess(UserGetUserMedalList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);

                } else {
                    // Null body posts code -1.
                    UserGetUserMedalList responseData1 = new UserGetUserMedalList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetUserMedalList responseData = new UserGetUserMedalList();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Medal/getUserMedalList", input);
    }

    /**
     * 获取勋章详情
     *
     * @param activity
     * @param token
     * @param medalId
     */
    public static void getMedalInfo(Activity activity, String token, int medalId) {
        // Fetches one medal's detail by medalId and posts UserGetMedalInfo.
        UserGetMedalInfo.Input input = new UserGetMedalInfo.Input();
        input.setToken(token);
        input.setMedalId(medalId);
        new ApiRequest<UserGetMedalInfo>(activity, false) {
            @Override
            protected void onSuccess(UserGetMedalInfo responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetMedalInfo responseData1 = new UserGetMedalInfo();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetMedalInfo responseData = new UserGetMedalInfo();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Medal/getMedalInfo", input);
    }


    /**
     * 获取申请数据
     */
    public static void getApplyMedalData(Activity activity, String token) {
        // Fetches application data from /UserLevel/getApplyData and posts it as UserGetApplyData.
        // The path sits under UserLevel even though the method name mentions medals.
        UserGetApplyData.Input input = new UserGetApplyData.Input();
        input.setToken(token);
        new ApiRequest<UserGetApplyData>(activity, false) {
            @Override
            protected void onSuccess(UserGetApplyData responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetApplyData responseData1 = new UserGetApplyData();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetApplyData responseData = new UserGetApplyData();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/UserLevel/getApplyData", input);
    }

    /**
     * 提交勋章申请
     */
    public static void submitMedalApply(Activity activity, String token, String
            email, String medalId, int type,String image1,String image2,String image3) {
        // Submits an application to /UserLevel/submitApply with email, a serialized medal id
        // string, a type and three image strings. Each image is sent as given, so callers pass
        // empty or null for unused slots as the server expects.
        UsersubmitApplyMedal.Input input = new UsersubmitApplyMedal.Input();
        input.setToken(token);
        input.setEmail(email);
        input.setMedalIdSerialize(medalId);
        input.setType(type);
        input.setImage1(image1);
        input.setImage2(image2);
        input.setImage3(image3);
        new ApiRequest<UsersubmitApplyMedal>(activity, false) {
            @Override
            protected void onSuccess(UsersubmitApplyMedal responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UsersubmitApplyMedal responseData1 = new UsersubmitApplyMedal();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UsersubmitApplyMedal responseData = new UsersubmitApplyMedal();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/UserLevel/submitApply", input);
    }

    /**
     * 保存分享
     */
    public static void submitShare(Activity activity, String token, String share_to, String url, int type) {
        // Records a share with the target, URL and type to /Share/submitShare. Nothing local
        // changes, including the IsFirstShare flag that loginV3 sets.
        UserSubmitShare.Input input = new UserSubmitShare.Input();
        input.setToken(token);
        input.setShareTo(share_to);
        input.setUrl(url);
        input.setType(type);
        new ApiRequest<UserSubmitShare>(activity, false) {
            @Override
            protected void onSuccess(UserSubmitShare responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);

                } else {
                    // Null body posts code -1.
                    UserSubmitShare responseData1 = new UserSubmitShare();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }
            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserSubmitShare responseData = new UserSubmitShare();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Share/submitShare", input);
    }

    /**
     * 获取钱包信息
     */
    public static void getMyWallet(Activity activity, String token) {
        // Fetches the wallet summary from /Currency/getMyWallet and posts UserGetMyWallet.
        UserGetMyWallet.Input input = new UserGetMyWallet.Input();
        input.setToken(token);
        new ApiRequest<UserGetMyWallet>(activity, false) {

            @Override
            protected void onSuccess(UserGetMyWallet responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetMyWallet responseData1 = new UserGetMyWallet();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetMyWallet responseData = new UserGetMyWallet();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Currency/getMyWallet", input);
    }

    /**
     * 微信提现申请
     */
    public static void getWXApply(Activity activity, String token, String openid, String unionid) {
        // Submits a withdrawal request with openid and unionid to
        // /Currency/submitWechatWithdrawals and posts the result as UserGetWXList.
        UserGetWXList.Input input = new UserGetWXList.Input();
        input.setToken(token);
        input.setOpenid(openid);
        input.setUnionid(unionid);
        new ApiRequest<UserGetWXList>(activity, false) {

            @Override
            protected void onSuccess(UserGetWXList responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetWXList responseData1 = new UserGetWXList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Unlike the other handlers here, this onFail calls the base onFail first, so
                // whatever the base class does on failure runs before the event is posted.
                super.onFail(error_code, error_msg, data);
                Log.e("dd", "onFail: ");
                UserGetWXList responseData = new UserGetWXList();
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Currency/submitWechatWithdrawals", input);
    }

    /**
     * 获取钱包记录信息
     */
    public static void getMyWalletList(Activity activity, String token, int page, int pagesize) {
        // Requests one page of wallet records from /Currency/getIntegralList and posts
        // UserGetWalletlList. That class differs from the UserGetIntegralList posted by
        // getIntegralList.
        UserGetWalletlList.Input input = new UserGetWalletlList.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pagesize);
        new ApiRequest<UserGetWalletlList>(activity, false) {

            @Override
            protected void onSuccess(UserGetWalletlList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);

                } else {

                    // Null body posts code -1.
                    UserGetWalletlList responseData1 = new UserGetWalletlList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);

                }
            }
            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetWalletlList responseData = new UserGetWalletlList();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Currency/getIntegralList", input);
    }

    /**
     * 申请提现
     */
    public static void applyWithDraw(Activity activity, String token, int amount) {
        // Sends an int amount with the token to /Currency/exchange and posts UserApplyWithDraw. No
        // range or sign check is made here, so zero or negative values reach the server unchanged.
        UserApplyWithDraw.Input input = new UserApplyWithDraw.Input();
        input.setToken(token);
        input.setAmount(amount);
        new ApiRequest<UserApplyWithDraw>(activity, false) {

            @Override
            protected void onSuccess(UserApplyWithDraw responseData) {
                super.onSuccess(responseData);
                // Posted as received; acceptance is in the code.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserApplyWithDraw responseData1 = new UserApplyWithDraw();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserApplyWithDraw responseData = new UserApplyWithDraw();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Currency/exchange", input);
    }

    /**
     * 获取提现详情
     */
    public static void getWithDrawInfo(Activity activity, String token, int currencyExchangeId) {
        // Fetches one exchange record by currencyExchangeId from /Currency/getExchangeInfo.
        UserGetWithDrawInfo.Input input = new UserGetWithDrawInfo.Input();
        input.setToken(token);
        input.setCurrencyExchangeId(currencyExchangeId);
        new ApiRequest<UserGetWithDrawInfo>(activity, false) {

            @Override
            protected void onSuccess(UserGetWithDrawInfo responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetWithDrawInfo responseData1 = new UserGetWithDrawInfo();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetWithDrawInfo responseData = new UserGetWithDrawInfo();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Currency/getExchangeInfo", input);
    }

    /**
     * 获取积分
     */
    public static void getMyIntegral(Activity activity, String token) {
        // Fetches the user's integral balance from /Integral/getMyIntegral and posts
        // UserGetMyIntegral.
        UserGetMyIntegral.Input input = new UserGetMyIntegral.Input();
        input.setToken(token);
        new ApiRequest<UserGetMyIntegral>(activity, false) {
            @Override
            protected void onSuccess(UserGetMyIntegral responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetMyIntegral responseData1 = new UserGetMyIntegral();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetMyIntegral responseData = new UserGetMyIntegral();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Integral/getMyIntegral", input);
    }

    /**
     * 积分商城礼品列表
     */
    public static void getGiftList(Activity activity, int page, int pagesize) {
        // Requests one page of gifts without a token, so it works signed out, and posts
        // UserGetGiftList.
        UserGetGiftList.Input input = new UserGetGiftList.Input();
        input.setPage(page);
        input.setPageSize(pagesize);
        new ApiRequest<UserGetGiftList>(activity, false) {

            @Override
            protected void onSuccess(UserGetGiftList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserGetGiftList responseData1 = new UserGetGiftList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetGiftList responseData = new UserGetGiftList();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Goods/getGiftList", input);
    }

    /**
     * 礼品列表详情
     */
    public static void getGiftInfo(Activity activity, int goodsId) {
        // Fetches one gift by goodsId through ApiRequest2, without a token. The callbacks follow
        // the same three-way posting as the ApiRequest calls.
        UserGetGiftInfo.Input input = new UserGetGiftInfo.Input();
        input.setGoodsId(goodsId);
        new ApiRequest2<UserGetGiftInfo>(activity, false) {

            @Override
            protected void onSuccess(UserGetGiftInfo responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserGetGiftInfo responseData1 = new UserGetGiftInfo();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetGiftInfo responseData = new UserGetGiftInfo();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Goods/getGiftInfo", input);
    }

    /**
     * 获取地址列表
     */
    public static void getAddressList(Activity activity, String token, int page, int pagesize) {
        // Requests one page of saved addresses from /UserAddress/getAddressList and posts
        // UserGetAddressList.
        UserGetAddressList.Input input = new UserGetAddressList.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pagesize);
        new ApiRequest<UserGetAddressList>(activity, false) {

            @Override
            protected void onSuccess(UserGetAddressList responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // Null body posts code -1.
                    UserGetAddressList responseData1 = new UserGetAddressList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetAddressList responseData = new UserGetAddressList();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/UserAddress/getAddressList", input);
    }

    /**
     * 获取地址列表详细信息
     */
    public static void getAddressinfo(Activity activity, String token, int addressId) {
        // Fetches one address by addressId and posts UserGetAddressInfo.
        UserGetAddressInfo.Input input = new UserGetAddressInfo.Input();
        input.setToken(token);
        input.setAddressId(addressId);
        new ApiRequest<UserGetAddressInfo>(activity, false) {

            @Override
            protected void onSuccess(UserGetAddressInfo responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserGetAddressInfo responseData1 = new UserGetAddressInfo();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetAddressInfo responseData = new UserGetAddressInfo();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/UserAddress/getAddressInfo", input);
    }

    /**
     * 提交地址
     */
    public static void submitAddress(Activity activity, String token, int addressId, String username, String phone, int provinceId, int cityId, int countyId, String address) {
        // Saves an address to /UserAddress/submitAddress. The parameters are renamed on the way:
        // username becomes consignee, phone becomes mobile and countyId becomes districtId.
        // Whether addressId creates or updates is decided by the server.
        UserSubmitAddress.Input input = new UserSubmitAddress.Input();
        input.setToken(token);
        input.setAddressId(addressId);
        input.setConsignee(username);
        input.setMobile(phone);
        input.setProvinceId(provinceId);
        input.setCityId(cityId);
        input.setDistrictId(countyId);
        input.setAddress(address);
        new ApiRequest<UserSubmitAddress>(activity, false) {

            @Override
            protected void onSuccess(UserSubmitAddress responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserSubmitAddress responseData1 = new UserSubmitAddress();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserSubmitAddress responseData = new UserSubmitAddress();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/UserAddress/submitAddress", input);
    }

    /**
     * 删除地址
     */
    public static void deleteAddress(Activity activity, String token, int addresId) {
        // Deletes the address with the given id and posts UserDeleteAddress. The list on screen is
        // not changed here; callers fetch it again if needed.
        UserDeleteAddress.Input input = new UserDeleteAddress.Input();
        input.setToken(token);
        input.setAddressId(addresId);
        new ApiRequest<UserDeleteAddress>(activity, false) {
            @Override
            protected void onSuccess(UserDeleteAddress responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserDeleteAddress responseData1 = new UserDeleteAddress();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserDeleteAddress responseData = new UserDeleteAddress();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/UserAddress/deleteAddress", input);
    }

    /**
     * 获取默认地址
     */
    public static void getDefaultAddressInfo(Activity activity, String token) {
        // Fetches the default address from /UserAddress/getDefaultAddressInfo and posts
        // UserGetDefaultAddressInfo.
        UserGetDefaultAddressInfo.Input input = new UserGetDefaultAddressInfo.Input();
        input.setToken(token);
        new ApiRequest<UserGetDefaultAddressInfo>(activity, false) {

            @Override
            protected void onSuccess(UserGetDefaultAddressInfo responseData) {
                super.onSuccess(responseData);
                // Posted unchanged.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserGetDefaultAddressInfo responseData1 = new UserGetDefaultAddressInfo();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetDefaultAddressInfo responseData = new UserGetDefaultAddressInfo();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/UserAddress/getDefaultAddressInfo", input);
    }

    /*设置默认地址*/
    public static void setDefaultAddress(Activity activity, String token, int addressId) {
        // Marks the given address as default through /UserAddress/setDefaultAddress.
        // getDefaultAddressInfo reflects the change only after the server has applied it.
        UserSetDefaultAddress.Input input = new UserSetDefaultAddress.Input();
        input.setToken(token);
        input.setAddressId(addressId);
        new ApiRequest<UserSetDefaultAddress>(activity, false) {
            @Override
            protected void onSuccess(UserSetDefaultAddress responseData) {
                super.onSuccess(responseData);
                // Posted as received.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserSetDefaultAddress responseData1 = new UserSetDefaultAddress();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserSetDefaultAddress responseData = new UserSetDefaultAddress();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/UserAddress/setDefaultAddress", input);
    }

    /**
     * 兑换积分接口
     */
    public static void exchangeIntegral(Activity activity, String token, int addressId, int goodId, int isFictitious) {
        // Exchanges integral for a goods item, sending the address id, goods id and isFictitious
        // flag to /Integral/exchange. All three ints are forwarded without checks.
        UserExchangeIntegral.Input input = new UserExchangeIntegral.Input();
        input.setToken(token);
        input.setAddressId(addressId);
        input.setGoodsId(goodId);
        input.setIsFictitious(isFictitious);
        new ApiRequest<UserExchangeIntegral>(activity, false) {

            @Override
            protected void onSuccess(UserExchangeIntegral responseData) {
                super.onSuccess(responseData);
                // Posted as received; the outcome is in the code.
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserExchangeIntegral responseData1 = new UserExchangeIntegral();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserExchangeIntegral responseData = new UserExchangeIntegral();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Integral/exchange", input);
    }

    /**
     * 获取兑换列表
     */
    public static void getExchangeList(Activity activity, String token, int page, int pagesize) {
        // Requests one page of exchange orders from /Integral/getExchangeList and posts
        // UserGetExchangeList.
        UserGetExchangeList.Input input = new UserGetExchangeList.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pagesize);
        new ApiRequest<UserGetExchangeList>(activity, false) {
            @Override
            protected void onSuccess(UserGetExchangeList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    // Posted unchanged.
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);

                } else {
                    // Null body posts code -1.
                    UserGetExchangeList responseData1 = new UserGetExchangeList();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }
            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetExchangeList responseData = new UserGetExchangeList();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Integral/getExchangeList", input);
    }

    /**
     * 获取兑换订单详情
     */
    public static void getExchangeInfo(Activity activity, String token, int orderId) {
        // Fetches one exchange order by orderId from /Integral/getExchangeInfo. This differs from
        // getWithDrawInfo, which reads /Currency/getExchangeInfo.
        UserGetExchangeInfo.Input input = new UserGetExchangeInfo.Input();
        input.setToken(token);
        input.setOrderId(orderId);
        new ApiRequest<UserGetExchangeInfo>(activity, false) {
            @Override
            protected void onSuccess(UserGetExchangeInfo responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    // Posted unchanged.
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserGetExchangeInfo responseData1 = new UserGetExchangeInfo();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetExchangeInfo responseData = new UserGetExchangeInfo();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/Integral/getExchangeInfo", input);
    }

    /**
     * 获取申请说明文章
     */
    public static void getApplyArticle(Activity activity, String token) {
        // Fetches the application explanation article from /UserLevel/getApplyArticle and posts
        // UserGetApplyArticle.
        UserGetApplyArticle.Input input = new UserGetApplyArticle.Input();
        input.setToken(token);
        new ApiRequest<UserGetApplyArticle>(activity, false) {
            @Override
            protected void onSuccess(UserGetApplyArticle responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    // Posted unchanged.
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserGetApplyArticle responseData1 = new UserGetApplyArticle();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetApplyArticle responseData = new UserGetApplyArticle();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/UserLevel/getApplyArticle", input);
    }

    /**
     * 获取用户食谱分类
     */
    public static void getUserCookbookType(Activity activity, String token){
        // Fetches the user's cookbook types from /TasteCraftType/getUserCookbookType. Its ids are
        // the kind submitUserTasteCraftTypeV2 sends as cookbook_type.
        UserGetUserCookbookType.Input input = new UserGetUserCookbookType.Input();
        input.setToken(token);
        new ApiRequest<UserGetUserCookbookType>(activity, false){
            @Override
            protected void onSuccess(UserGetUserCookbookType responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    // Posted unchanged.
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    UserGetUserCookbookType responseData1 = new UserGetUserCookbookType();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                UserGetUserCookbookType responseData = new UserGetUserCookbookType();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }

        }.callApi("/TasteCraftType/getUserCookbookType", input);

    }

    /**
     * 获取测试配置
     */
    public static void getTestingConfig(Activity activity, String token){
        // Fetches the testing configuration with the token from /Testing/getTestingConfig and
        // posts TestGetTestingConfig. It is the only method here whose class name does not start
        // with User.
        TestGetTestingConfig.Input input = new TestGetTestingConfig.Input();
        input.setToken(token);
        new ApiRequest<TestGetTestingConfig>(activity, false){
            @Override
            protected void onSuccess(TestGetTestingConfig responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    // Posted unchanged.
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {

                    // Null body posts code -1.
                    TestGetTestingConfig responseData1 = new TestGetTestingConfig();
                    responseData1.code = -1;
                    responseData1.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData1.code);
                    EventBus.getDefault().post(responseData1);
                }
            }

            @Override
            protected void onFail(int error_code, String error_msg, String data) {
                // Failure posts the server's code and message.
                TestGetTestingConfig responseData = new TestGetTestingConfig();
                Log.e("dd", "onFail: ");
                responseData.code = error_code;
                responseData.message = error_msg;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Testing/getTestingConfig", input);
    }


}
