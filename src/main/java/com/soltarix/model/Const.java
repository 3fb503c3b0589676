/*
 * Holds the app's shared constants: server endpoint paths grouped by feature (user, social, home,
 * cooking, smart device, shop), small integer codes for results, list kinds, orders, payments and
 * screen actions, page sizes, a few full web addresses, Android permission sets paired with
 * display labels, and BLE UUID strings. Nothing here computes or holds changing state; every
 * member is public static final and is read straight through the class name. Primitive and String
 * members are compile-time constants that the Java compiler copies into each class that reads
 * them, so a changed value only reaches callers that are recompiled. The arrays are shared objects
 * whose elements stay writable.
 */
package com.soltarix.model;

import android.Manifest;

/**
 * Declares only fields and no private constructor, so it can still be instantiated or subclassed,
 * but no field depends on an instance.
 */
public class Const {
	/**
	 * Success here is 1, while HTTP_RESULT_OK on the next line is 0, so the two success values are
	 * not interchangeable in a comparison.
	 */
	public static final int WHAT_OK = 1;
	/**
	 * Success is 0 and an empty result is 8, so a test against 0 alone treats an empty result as a
	 * separate outcome.
	 */
	public static final int HTTP_RESULT_OK = 0;
	public static final int HTTP_RESULT_EMPTY = 8;
	/**
	 * Held as an int, so any place that sends it as text has to convert it first.
	 */
	public static final int API_VERSION = 1;

	public static final String PLATFORM = "Android";
	/**
	 * The four HTTP method names, upper case as HTTP spells them; String comparison in Java is
	 * case-sensitive, so a lower-case "get" would not equal these.
	 */
	public static final String API_METHOD_GET = "GET";
	public static final String API_METHOD_POST = "POST";
	public static final String API_METHOD_PUT = "PUT";
	public static final String API_METHOD_DELETE = "DELETE";

	/**
	 * These four paths end in .ashx and have no leading slash; every other API_ path in this class
	 * starts with "/", so these four follow a different form from the rest.
	 */
	public static final String API_USER_LOGIN = "App/User/UserLogin.ashx";
	public static final String API_USER_ADD = "App/User/UserRegister.ashx";
	public static final String API_USER_LOGOUT = "App/User/UserLogout.ashx";
	public static final String API_USER_MODIFY_INFO = "App/User/ModifyUserInfo.ashx";



	/**
	 * A six-character prefix; a Java startsWith test against it is case-sensitive, so text that
	 * begins with lower-case letters does not match.
	 */
	public static final String AICHENSMART_POT_PREFIX = "AS_POT";

	/**
	 * Items per page for general lists: at 20, a list of 45 items fills two full pages and a third
	 * page holding 5.
	 */
	public static final int PAGE_SIZE = 20;
	/**
	 * The express pair and the lost/found pair both use 1 and 2, so a bare value only has meaning
	 * once it is known which pair it came from; neither pair uses 0.
	 */
	public static final int EXPRESS_TYPE_TODAY = 1;
	public static final int EXPRESS_TYPE_ALL = 2;
	public static final int LOSTFOUND_TYPE_LOST = 1;
	public static final int LOSTFOUND_TYPE_FOUND = 2;

	// 公共模块
	public static final String API_PUBLIC_GET_QINIUTOKEN = "/BaseData/getQiniuToken";
	// 公共模块
	
	// V2接口地址
	// START
	public static final String API_USER_LOGIN2 = "/Public/login";
	/**
	 * Three login paths sit side by side (unversioned, V2, V3) as separate constants, so moving a
	 * caller to another version means pointing it at a different name here.
	 */
	public static final String API_USER_LOGINV2 = "/Public/loginV2";
	public static final String API_USER_LOGINV3 = "/Public/loginV3";
	/**
	 * Logout lives under /User while login, register and password reset live under /Public; each
	 * path carries its full prefix in its own value.
	 */
	public static final String API_USER_LOGOUT2 = "/User/logout";
	public static final String API_USER_REGISTER2 = "/Public/registerV2";
	public static final String API_USER_REGISTER = "/Public/register";
	public static final String API_USER_REBUILD_PWD = "/Public/resetPassword";
	public static final String API_USER_GET_VERIFYCODE = "/Public/getVerifyCode";
	public static final String API_USER_CHECK_VERIFYCODE = "/Public/checkVerifyCode";
	public static final String API_USER_GET_USERINFO="/User/getUserInfoV2";
	
	public static final String API_USER_GET_USERINFOPUBLIC="/User/getUserInfoPublic";
	
	public static final String API_USER_MODIFY_USERINFOV2="/User/modifyUserInfoV2";
	/**
	 * Shares its last segment with the /Public verification-code path above but sits under /User,
	 * so the two are distinct endpoints.
	 */
	public static final String API_USER_GET_VERIFYCODEINCHANGEPWD="/User/getVerifyCode";
	public static final String API_USER_CHANGEPWD="/User/modifyPassword";
	/**
	 * The address paths all share the /UserAddress prefix: submit, fetch one, delete, list, set
	 * default and fetch the default.
	 */
	public static final String API_USER_SUBMIT_ADDRESS="/UserAddress/submitAddress";
	public static final String API_USER_GET_MYADDRESSINFO="/UserAddress/getAddressInfo";
	public static final String API_USER_DELETE_ADDRESS="/UserAddress/deleteAddress";
	
	public static final String API_USER_GET_MYADDRESSLIST="/UserAddress/getAddressList";
	public static final String API_USER_GET_USERINFOV3="/User/getUserInfoV3";
	public static final String API_USER_MODIFYUSERINFO="/User/modifyUserInfo";
	/**
	 * Differs from the uploadImageToManage path in the social group, which is a separate endpoint
	 * under the same /User prefix.
	 */
	public static final String API_USER_UPLOADHEAD="/User/uploadImage";
	public static final String API_USER_GET_USERMODIFYINFO="/User/getUserModifyInfo";
	public static final String API_USER_SET_DEFAULTADDRESS="/UserAddress/setDefaultAddress";
	public static final String API_USER_GET_DEFAULTADDRESS="/UserAddress/getDefaultAddressInfo";
	public static final String API_USER_GET_REGION="/Public/getRegion";
	public static final String API_USER_GET_TASTECRAFT="/User/getTasteCraftList";
	public static final String API_USER_SUBMIT_USERTASTECRAFTTYPEV2="/TasteCraftType/submitUserTasteCraftTypeV2";
	public static final String API_USER_GET_USER_TASTECRAFT="/User/getUserTasteCraft";
	/**
	 * Following and fans each come in a "My" form and a per-user form, four paths in all under
	 * /Attention.
	 */
	public static final String API_USER_GET_MYFOLLWINGLIST="/Attention/getMyFollowingList";
	public static final String API_USER_GET_USERFOLLOWINGLIST="/Attention/getUserFollowingList";
	public static final String API_USER_GET_MYFANSLIST="/Attention/getMyFansList";
	public static final String API_USER_GET_USERFANSLIST="/Attention/getUserFansList";
	public static final String API_USER_GET_PROFESSIONLIST="/Profession/getProfessionList";
	public static final String API_USER_SUMBIT_ATTENTION="/Attention/submitAttention";
	public static final String API_USER_GET_GIFTLIST="/Goods/getGiftList";
	public static final String API_USER_GET_GIFTINFO="/Goods/getGiftInfo";
	public static final String API_USER_GET_MYINTEGRAL="/Integral/getMyIntegral";
	public static final String API_USER_GET_EXCHANGEINFO="/Integral/getExchangeInfo";
	public static final String API_USER_EXCHAGE_INTEGRAL="/Integral/exchange";
	public static final String API_USER_GET_EXCHANGELIST="/Integral/getExchangeList";
	public static final String API_USER_GET_MYWALLET="/Currency/getMyWallet";
	public static final String API_USER_GET_MYWALLETLIST="/Currency/getIntegralList";
	/**
	 * Same last segment as the /Integral getExchangeInfo path above, but under /Currency; the
	 * withdraw apply path likewise mirrors /Integral/exchange under /Currency.
	 */
	public static final String API_USER_GET_WITHDRAWINFO="/Currency/getExchangeInfo";
	public static final String API_USER_APPLY_WITHDRAW="/Currency/exchange";
	
	public static final String API_USER_GET_WXSUBMIT="/Currency/submitWechatWithdrawals";
	public static final String API_USER_GET_SUBMITTASTECRAFT="/User/submitUserTasteCraft";
	public static final String API_USER_GET_COOKBOOKTYPE="/TasteCraftType/getUserCookbookType";
	public static final String API_USER_GET_COOKFOOD="/User/getUserIngredientListV2";
	/**
	 * Both the V2 and the unversioned submitPlanIngredientStatus paths are kept as separate
	 * constants, so each caller picks its version by the name it uses.
	 */
	public static final String API_USER_GET_SUBMITPLANSTATUSV2="/User/submitPlanIngredientStatusV2";
	public static final String API_USER_GET_COOKBOOKPLANV2="/User/getCookbookPlanV2";
	public static final String API_USER_SUBMIT_SHARE="/Share/submitShare";
	public static final String API_USER_GET_LASTVERSION="/Version/getLastVersion";
	public static final String API_USER_GET_DEVIDEVERSION="/Version/getLastFirmware";
	public static final String API_USER_SUBMIT_FIRMWARENO="/Version/submitFirmwareNo";
	public static final String API_USER_GET_APPLYARTICLE="/UserLevel/getApplyArticle";
	public static final String API_USER_GET_USERLEVELLIST="/UserLevel/getUserLevelList";
	public static final String API_USER_SUBMIT_USERMEDALAPPLY="/UserLevel/submitApply";
	public static final String API_USER_GET_USERMEDALAPPLYDATA="/UserLevel/getApplyData";
	public static final String API_USER_GET_USERMEDALLIST="/Medal/getUserMedalList";
	public static final String API_USER_GET_USERMEDALINFO="/Medal/getMedalInfo";
	public static final String API_USER_SUMBIT_AUTHENTICITY="/Authenticity/submitAuthenticity";
	public static final String API_USER_MERGE_INGREDIENT="/User/mergeUserIngredientListV2";
	/**
	 * The cooking record list and info paths here sit under /User, while the V2 info path in the
	 * home group sits under /CookingRecord.
	 */
	public static final String API_USER_GET_COOKINGRECORD="/User/getCookingRecordList";
	
	public static final String API_USER_GET_COOKINGRECORDINFO="/User/getCookingRecordInfo";
	
	public static final String API_USER_GET_COOKPLAN="/User/getUserCookbookPlanV2";
	public static final String API_USER_GET_SUBMITPLANSTATUS="/User/submitPlanIngredientStatus";
	
	public static final String API_USER_GET_MYCOOKINGCOURCE="/CookingRecord/getCookingCourse";
	//烹饪能力列表
	public static final String API_USER_GET_TASTECRAFTTYPEV2="/TasteCraftType/getTasteCraftTypeListV2";
	public static final String API_USER_GET_USERTASTECRAFTTYPEV2="/TasteCraftType/getUserTasteCraftTypeV2";
	public static final String API_USER_GET_SUMITFEEDBACK="/User/submitFeedBack";
	
	public static final String API_USER_GET_MYCOOKINGCOURCELIST="/CookingRecord/getCookingCourseList";
	public static final String API_USER_GET_USERFOOT="/Footprint/getFootprintList";
	
	public static final String API_USER_DELETE_USERFOOT="/Footprint/deleteCookbookFootprint";
	public static final String API_USER_GET_MYOPUSLIST="/Opus/getMyOpusLis";
	//用户帮助
	public static final String USER_RULER="https://wap.potmaker.example/Information/show/information_id/357";
	//许愿帮助
	public static final String WISH_RULER="https://wap.potmaker.example/Information/show/information_id/335";
	//模拟炒菜
	public static final String SIMULATE_COOK="https://img.potmaker.example/images/simulate_cook_pic.png";
	public static final String API_USER_BINDLOGIN="/UserAppBind/openBind";
	
	
	public static final String API_USER_GET_BTCONFIG="/Testing/getTestingConfig";
	/**
	 * Same last segment as the wallet list path under /Currency, but under /Integral, so the two
	 * lists come from different endpoints.
	 */
	public static final String API_USER_GET_USERINTEGRALLIST="/Integral/getIntegralList";
	public static final String API_USER_GET_SIMULATECOOKING="/Cookbook/getSimulatedCooking";
	
	public static final String API_USER_GET_BINDLIST="/UserAppBind/getBindList";
	
	public static final String API_USER_GET_COLLECTIONLIST="/Collection/getCollectionList";
	public static final String API_USER_SUMBIT_APPLY="/UserGroupApply/submitApply";
	public static final String API_USER_GET_APPLYSTATUS="/UserGroupApply/getApplyStatus";
	
	//首页标签
	
	public static final String API_SOCIAL_GET_LABEL="/Tag/getFixedTips";
	
	/**
	 * The tag list exists unversioned and as V2, as two independent constants.
	 */
	public static final String API_SOCIAL_GET_TAG="/Tag/getTagList";
	public static final String API_SOCIAL_GET_TAGV2="/Tag/getTagListV2";
	
	public static final String API_SOCIAL_GET_CURRENTTIME="/Public/getThisTime";
	public static final String API_SOCIAL_GET_WISHLIST="/Wish/getWishList";
	public static final String API_SOCIAL_GET_WISHINFO="/Wish/getWishInfo";
	public static final String API_SOCIAL_SUBMIT_WISH="/Wish/submitWish";
	public static final String API_SOCIAL_SUBMIT_WISHCOMMENT="/WishComment/submitWishComment";
	public static final String API_SOCIAL_GET_WISHCOMMENTLIST="/WishComment/getWishCommentList";
	public static final String API_SOCIAL_SUBMIT_WISHLAUD="/Wish/submitWishLaud";
	public static final String API_SOCIAL_GET_WISHCOMMENTUSERLIST="/WishComment/getWishCommentUserList";
	public static final String API_SOCIAL_GET_BIRGAWARD="/Special/birdSpecial";
	public static final String API_SOCIAL_GET_ISHAREAD="/Advertisement/getiShareAdvert";
	public static final String API_SOCIAL_GET_MYWISHLIST="/Wish/getMyWishList";
	public static final String API_SOCIAL_GET_NEWWISHLIST="/Wish/getNewWishList";
	public static final String API_SOCIAL_RECEIVE_WISH="/Wish/receiveWish";
	
	public static final String API_SOCIAL_GET_UNITLIST="/BaseData/getUnitList";
	public static final String API_HOME_GET_TIPSLIST="/Tips/getTipsList";
	public static final String API_HOME_GET_TIPSINFO="/Tips/getTipsInfo";
	public static final String API_HOME_GET_HOMEFOLLOWOPUS="/Opus/getHomeFollowOpus";
	public static final String API_HOME_GET_HOMEOPUSBYTAG="/Opus/getHomeOpusByTag";
	public static final String API_HOME_SEARCH_USERSEARCHLIST="/User/getSearchUserList";
	public static final String API_HOME_SEARCH_FOLLOWCOOKBOOKSEARCHLIST="/Cookbook/searchMyFollowCookbookList";
	public static final String API_HOME_GET_GOODSRECOMMEND="/Advertisement/getGoodsRecommend";
	public static final String API_HOME_GET_SPECIALBYWEEKLIST="/Advertisement/getSpecialByWeekList";
	public static final String API_HOME_GET_SPECIALBYWEEK="/Advertisement/getSpecialByWeek";
	public static final String API_HOME_SUBMIT_COOKINGRECORDSTEP2="/CookingRecord/submitCookingRecordStep2";
	
	public static final String API_HOME_GET_COOKBOOKINFOV2="/Cookbook/getCookbookInfoV2";
	public static final String API_HOME_GET_COOKINGRECORDINFOV2="/CookingRecord/getCookingRecordInfoV2";


	public static final String API_HOME_GET_STARTAD="/Advertisement/getStartPageAdvert";
	/**
	 * The intelligence cookbook paths split the user's own items by state (replied, not replied,
	 * released, collected, not collected), with one more path for another user's released items.
	 */
	public static final String API_HOME_GET_MYINTELLIGENCECOOKBOOKREPLIED="/Cookbook/getMyIntelligenceCookbookReplied";
	public static final String API_HOME_GET_MYINTELLIGENCECOOKBOOKNOTREPLY="/Cookbook/getMyIntelligenceCookbookNotReply";
	public static final String API_HOME_GET_MYINTELLIGENCECOOKBOOKRELEASE="/Cookbook/getMyIntelligenceCookbookRelease";
	public static final String API_HOME_GET_MYINTELLIGENCECOOKBOOKCOLLECTED="/Cookbook/getMyIntelligenceCookbookCollected";
	public static final String API_HOME_GET_MYINTELLIGENCECOOKBOOKNOTCOLLECTED="/Cookbook/getMyIntelligenceCookbookNotCollected";
	public static final String API_HOME_GET_INTELLIGENCECOOKBOOKRELEASEBYUID="/Cookbook/getIntelligenceCookbookReleaseByUid";
	
	public static final String API_HOME_GET_COOKBOOKCOUNTBYUID="/Cookbook/getCookbookCountByUid";
	/**
	 * The ordinary cookbook paths repeat the replied, not replied and released split of the
	 * intelligence set, plus a per-user released path.
	 */
	public static final String API_HOME_GET_MYORDINARYCOOKBOOKREPLIED="/Cookbook/getMyOrdinaryCookbookReplied";
	public static final String API_HOME_DEL_AREYOULIKEV3="/Cookbook/delAreYouLikeV3";
	
	public static final String API_HOME_GET_MYORDINARYCOOKBOOKNOTREPLY="/Cookbook/getMyOrdinaryCookbookNotReply";
	public static final String API_HOME_GET_MYORDINARYCOOKBOOKRELEASE="/Cookbook/getMyOrdinaryCookbookRelease";
	public static final String API_HOME_GET_ORDINARYCOOKBOOKRELEASEBYUID="/Cookbook/getOrdinaryCookbookReleaseByUid";
	public static final String API_HOME_GET_COOKBOOKBYUID="/Cookbook/getCookbookByUid";
	/**
	 * Holds the same value as API_HOME_GET_GUESSLIKE3 in the home group; the two are separate
	 * constants, so editing one leaves the other on the old path.
	 */
	public static final String API_HOME_GET_AREYOULIKEV3="/Cookbook/getAreYouLikeV3";
	public static final String API_HOME_GET_COOKBOOKGUIDANCEEVALUATION="/BaseData/getCookbookGuidanceEvaluation";
	public static final String API_HOME_GET_RONGTOKEN ="/Rongcloud/getToken";

	public static final String API_HOME_GET_MYCOOKBOOOKCOUNT="/Cookbook/getMyCookbookCount";
	public static final String API_HOME_GET_RedTaskState ="/Special/getRedTaskState";

	// V2接口地址
	// END

	// 首页
	public static final String API_HOME_DELETE_COOKBOOK = "/Cookbook/deleteCookbook";
	/**
	 * Deletes under /Collection and is the counterpart of the submitCollection path in the home
	 * group.
	 */
	public static final String API_HOME_DELETE_COOKSUMBIT = "/Collection/deleteCollection";

	/**
	 * Version 3 of the plan submit; the V2 form is kept as API_COOK_SUBMITPLAN below.
	 */
	public static final String API_COOK_SUBMITCOOKBOOKPLANV3 = "/User/submitCookbookPlanV3";
	
	/**
	 * Holds the same path as API_COOK_UPLOAD below; they are independent constants, so a change to
	 * one does not carry over to the other.
	 */
	public static final String API_HOME_SUBMIT_COOKINGRECORD = "/User/submitCookingRecord";

	public static final String API_COOK_GET_COOKER = "/Cooker/getCookerList";
	
	public static final String API_COOK_SUBMITPLAN = "/User/submitCookbookPlanV2";
	public static final String API_COOK_UPLOAD = "/User/submitCookingRecord";

	
	public static final String API_COOK_SUMBIT_COOKINGONLINE = "/User/submitCookingOnlineType";
	

	public static final String API_COOK_SUMBIT_COLLECTION = "/User/submitCollectionData";
	
	public static final String API_COOK_GET_COOKBOOKCOUNT = "/Cookbook/getUserCookbookCount";
	
	public static final String API_COOK_GET_COOKBOOK = "/Cookbook/getUserCookbookList";
	public static final String API_COOK_GET_TEMPDIAGRAMINFO = "/Cookbook/getTempDiagramInfo";

	
	/**
	 * Plan removal comes in three scopes: by cookbook id, by time, and clearing the whole plan.
	 */
	public static final String API_COOK_DELETE_COOKBOOKPLANBYCOOKBOOKID = "/CookbookPlan/delCookbookPlanByCookbookID";
	public static final String API_COOK_DELETE_COOKBOOKPLANBYTIME = "/CookbookPlan/delCookbookPlanByTime";
	
	public static final String API_COOK_DELETE_CLEARCOOKBOOKPLAN = "/CookbookPlan/clearCookbookPlan";
	
	
	
	//社交
	public static final String API_SOCIAL_GET_TAGINFO="/Tag/getTagInfo";
	public static final String API_SOCIAL_PUBLISHWORK="/Opus/submitOpus";
	/**
	 * Drafts are saved through this path and listed through the getMyDraftList path under the same
	 * /Opus prefix.
	 */
	public static final String API_SOCIAL_SUBMIT_OPUSDRAFT="/Opus/submitOpusDraft";
	
	public static final String API_SOCIAL_GET_OPUSDRAFTLIST="/Opus/getMyDraftList";
	public static final String API_SOCIAL_UPLOAD_COOKIMAGE="/User/uploadImageToManage";
	
	public static final String API_SOCIAL_GET_FOLLOWOPUS="/Opus/getFollowOpus";
	public static final String API_SOCIAL_GET_OPUSLIST="/Opus/getOpusList";
	public static final String API_SOCIAL_GET_OPUSINFO="/Opus/getOpusInfo";
	public static final String API_SOCIAL_SUMBIT_OPUSLAUD="/Opus/submitOpusLaud";
	
	/**
	 * Reading like users goes through /OpusLaud, while submitting a like goes through /Opus.
	 */
	public static final String API_SOCIAL_GET_OPUSLUADUSERLIST="/OpusLaud/getOpusLaudUserList";
	public static final String API_SOCIAL_GET_OPUSLISTBYUSER="/Opus/getOpusListByUser";
	public static final String API_SOCIAL_GET_OPUSCOMMENTIUSERLIST="/OpusComment/getOpusCommentUserList";
	public static final String API_SOCIAL_SUMBIT_OPUSCOMMENT="/OpusComment/submitOpusComment";
	public static final String API_SOCIAL_GET_OPUSCOMMENTLIST="/OpusComment/getOpusCommentList";
	public static final String API_SOCIAL_GET_MYFOLLOWMASTERUSER="/Master/getMyFollowMasterUser";
	
	public static final String API_SOCIAL_GET_COOKBOOKBYTAG="/Cookbook/getCookbookListByTag";
	public static final String API_SOCIAL_GET_OPUSSEARCH="/Opus/getOpusSearchList";
	public static final String API_SOCIAL_GET_ALLMASTERUSER="/Master/getAllMasterUser";
	public static final String API_SOCIAL_GET_MASTERUSER="/Master/getMasterUser";
	public static final String API_SOCIAL_SUBMIT_COOKINGEVALUATE="/CookbookEvaluate/submitCookbookEvaluate";
	public static final String API_SOCIAL_SUMBIT_COOKBOOKCOMMENT="/CookbookComment/submitCookbookComment";
	public static final String API_SOCIAL_GET_MYNEWMESSAGECOUNT="/HistoryMessageWish/getMyNewMessageCount";	
	
	
	
	public static final String API_SOCIAL_GET_MYMESSAGE="/HistoryMessageWish/getMyMessage";
	public static final String API_SOCIAL_DELETE_WISH="/Wish/deleteWish";
	
	public static final String API_SOCIAL_DELETE_OPUS="/Opus/deleteOpus";
	public static final String API_SOCIAL_DELETE_OPUSCOMMENT="/OpusComment/deleteOpusComment";
	public static final String API_SOCIAL_GET_COOKBOOKCOMMENTLIST="/CookbookComment/getCookbookCommentList";
	public static final String API_SOCIAL_GET_COOKBOOKCOMMENTIUSERLIST="/CookbookComment/getCookbookCommentUserList";
	public static final String API_SOCIAL_GET_COOKBOOKMODIFYINFO="/Cookbook/getCookbookModifyInfo";
	public static final String API_SOCIAL_SUBMIT_COOKBOOK="/Cookbook/submitCookbook";
	public static final String API_SOCIAL_SUBMIT_COOKBOOKDRAFT="/Cookbook/submitCookbookDraft";
	public static final String API_SOCIAL_GET_MESSAGELIST="/HistoryMessage/getMessageList";
	public static final String API_SOCIAL_SUBMIT_COOKBOOKCOMMENTREPLY="/CookbookComment/submitCookbookCommentReply";
	public static final String API_SOCIAL_SUMBIT_TAG="/Tag/submitTag";
	
	//首页
	public static final String API_HOME_GET_AD="/Information/getAdvertList";
	/**
	 * Search history has both a read path and a clear path under /Tag, next to the hot tag list.
	 */
	public static final String API_HOME_GET_FRESHMAN="/Information/getInformationList";
	public static final String API_HOME_GET_HISTORYTAGLIST="/Tag/getUserSearchTagList";
	public static final String API_HOME_GET_HOTTAGLIST="/Tag/getHotTagList";
	public static final String API_HOME_CLEAR_HISTORYTAGLSIT="/Tag/clearUserSearchTag";
	
	public static final String API_HOME_GET_CLASSIFYFOOD="/Ingredient/getIngredientList";
	
	/**
	 * Same value as API_SMART_GET_FOODCLASSIFY in the smart device group; both must be edited to
	 * move every caller to another path.
	 */
	public static final String API_HOME_GET_FOODCLASSIFY="/Ingredient/getIngredientTypeList";
	public static final String API_HOME_GET_COOKCURVE="/Cookbook/getCookbookCurve";
	public static final String API_HOME_GET_ALLCURVE="/CookbookCurve/getAllCurve";
	/**
	 * Custom curves have get, submit, delete and submit-without-edit paths under /CookbookCurve,
	 * while the per-cookbook curve path sits under /Cookbook.
	 */
	public static final String API_HOME_GET_CUSTOMCURVE="/CookbookCurve/getCustomCurve";
	public static final String API_HOME_SUBMIT_CUSTOMCURVE="/CookbookCurve/submitCustomCurve";
	
	public static final String API_HOME_DELETE_CUSTOMCURVE="/CookbookCurve/deleteCustomCurve";
	public static final String API_HOME_GET_SIMILARCOOKBOOK="/Cookbook/getSimilarCookbook";
	public static final String API_HOME_SUBMIT_CUSTOMCURVENOEDIT="/CookbookCurve/submitCustomCurveNoEdit";
	public static final String API_HOME_SUBMIT_SHARECURVE="/ShareCurve/submitShareCurve";

	public static final String API_HOME_SUBMIT_COOKFRIEND="/ShareCurve/getCookFriend";
	public static final String API_HOME_GET_FOODFUNCTION="/Ingredient/getIngredientInfo";
	/**
	 * V2 of the cookbook type list; the unversioned path is kept as API_HOME_GET_COOKBOOKCLASSIFY
	 * further down.
	 */
	public static final String API_HOME_GET_BOOKCLASSIFY2="/Cookbook/getCookbookTypeListV2";
	public static final String API_HOME_GET_BOOKDETAIL="/Cookbook/getCookbookInfo";
	public static final String API_HOME_SEARCH_FOOD="/Ingredient/getIngredientSearchList";
	public static final String API_HOME_SEARCH_BOOK="/Cookbook/getCookbookSearchList";
	public static final String API_HOME_SEARCH_COOKBOOKSEARCHLISTV2="/Cookbook/getCookbookSearchListV2";
	
	public static final String API_HOME_SEARCH_HEALTHFOOD="/Information/getInformationSearchList";
	/**
	 * Duplicate value of API_HOME_GET_AREYOULIKEV3; the V2 read path and both delete paths
	 * (unversioned and V3) are held in other constants.
	 */
	public static final String API_HOME_GET_GUESSLIKE3="/Cookbook/getAreYouLikeV3";
	public static final String API_HOME_GET_FOODBOOK="/Cookbook/getCookbookList";
	public static final String API_HOME_GET_COOKREADY="/Cookbook/getCookbookReadyList";
	public static final String API_HOME_DELETE_GUESSLIKE="/Cookbook/delAreYouLike";
	
	public static final String API_HOME_GET_OPUSLISTBYCOOKBOOK="/Opus/getOpusListByCookbook";
	public static final String API_HOME_GET_VOLUMELIST="/Volume/getVolumeList";
	public static final String API_HOME_GET_REPOETCONFIG="/FeedBack/getReportConfig";
	
	
	/**
	 * Submit counterpart of the deleteCollection path near the start of the cooking group.
	 */
	public static final String API_HOME_SUMBIT_COOKSUMBIT="/Collection/submitCollection";
	public static final String API_HOME_SUBMIT_REPORT="/FeedBack/submitReport";
	public static final String API_HOME_SUBMIT_COOKBOOKREPORT="/FeedBack/submitCookbookReport";
	
	public static final String API_HOME_SUBMIT_COOKBOOKCOMMENTLUAD="/CookbookComment/submitCookbookCommentLaud";
	public static final String API_HOME_ACCEPT_ATTENTION="/User/acceptAnInvitation";
	
	public static final String API_HOME_GET_WEEKLYNEWCOOKBOOK="/Cookbook/weeklyNewCookbook";
	public static final String API_HOME_GET_WEEKLYHOTCOOKBOOK="/Cookbook/weeklyHotCookbook";
	public static final String API_HOME_GET_COOKBOOKAPECIAL="/CookbookSpecial/getCookbookSpecialList";

	
	public static final String API_HOME_GET_COOKBOOKAPECIALINFO="/CookbookSpecial/getCookbookSpecialInfoV2";
	public static final String API_HOME_GET_STATICRESOURCE="/Public/getStaticResources";
	
	public static final String API_HOME_GET_GOODSLIST="/Goods/getGoodsList";
	public static final String API_HOME_GET_HOMEMESSAGE="/HistoryMessage/getHomeMessage";
	
	
	
	public static final String API_HOME_DELETE_COOKBOOKCOMMENT="/CookbookComment/deleteCookbookComment";
	public static final String API_HOME_GET_COOKBOOKALL="/Cookbook/getCookbookAll";
	public static final String API_HOME_GET_COOKBOOKCLASSIFY="/Cookbook/getCookbookTypeList";
	
	public static final String API_HOME_GET_COOKBOOKPLANNUM="/CookbookPlan/getCookbookPlanNum";
	
	//实景设备

	public static final String API_SMART_GET_COOKBOOK="/Cookbook/getIntelligenceCookbookList";
	/**
	 * Shares its value with API_HOME_GET_FOODCLASSIFY; listing it here as well lets the smart
	 * device group refer to its own name.
	 */
	public static final String API_SMART_GET_FOODCLASSIFY="/Ingredient/getIngredientTypeList";
	
	/**
	 * DIY cookbooks have a list path and a delete path under /Cookbook.
	 */
	public static final String API_SMART_GET_DIYCOOKBOOKLIST="/Cookbook/getDIYCookbookList";
	public static final String API_SMART_DEL_DIYCOOKBOOK="/Cookbook/delDIYCookbook";
	
	public static final String API_HOME_GET_GUESSLIKE="/Cookbook/getAreYouLikeV2";
	
	/**
	 * Two order paths that differ only in the payment provider part of their last segment.
	 */
	public static final String API_SHOP_GET_WXPAYSDK="/Order/getWxpaySdk";
	public static final String API_SHOP_GET_ALIPAYSDK="/Order/getAlipaySdk";
	
	/**
	 * Together with JS_TYPE_OPEN_LOGINACTIVITY further down, the action codes across the EX_, JS_
	 * and ME_ prefixes take the distinct values 1 to 5, so none of them equals another.
	 */
	public static final int EX_TYPE_OPEN_LOGINACTIVITY = 4;
	public static final int JS_TYPE_OPEN_COMMONACTIVITY = 2;
	public static final int JS_TYPE_CLOSE_COMMONACTIVITY = 3;
	public static final int ME_TYPE_OPEN_NOTIFICATIONACTIVITY = 5;
	/**
	 * Full addresses with scheme and host, unlike the API_ paths, which carry only the part after
	 * the host.
	 */
	public static final String SHARE_COMMON_URL="https://www.potmaker.example/";
	public static final String SHARE_LOGO_URL="https://img.potmaker.example/images/logo.png";

	/**
	 * Smaller than the general page size of 20: at 12 per page, 30 goods fill two full pages and a
	 * third page holding 6.
	 */
	public static final int GOODS_GRID_PAGE_SIZE = 12;

	/**
	 * The logout-source pair and the request-exit pair below both use 1 and 2, so each value is
	 * only meaningful within its own pair.
	 */
	public static final int LOGOUT_FORM_STORE = 1;
	public static final int LOGOUT_FORM_ME = 2;
	public static final int REQUEST_LOGIN_EXIT = 1;
	public static final int REQUEST_UPDATE_EXIT = 2;

	public static final int MESSAGE_PLATFORM = 1;

	public static final String PLD_MY_ORDER_URL = "https://app.potmaker.example/mobile/g3/order/orderList.aspx ";
	public static final String PLD_STORE_SEARCH_URL = "https://app.potmaker.example/mobile/search.aspx";

	/**
	 * Member types run 1 to 4 with no 0 value.
	 */
	public static final int MEMBER_TYPE_CENTER = 1;
	public static final int MEMBER_TYPE_SECURITY = 2;
	public static final int MEMBER_TYPE_CLEANING = 3;
	public static final int MEMBER_TYPE_ENGINEERING = 4;

	/**
	 * Pay types run 1 to 5 without gaps; the blank line splits the group but not the numbering.
	 */
	public static final int PAY_TYPE_ZFB = 1;
	public static final int PAY_TYPE_ARRIVED_PAY = 2;
	public static final int PAY_TYPE_MEMBER_CARD = 3;

	public static final int PAY_TYPE_WEIXIN = 4;
	public static final int PAY_TYPE_UNION = 5;

	/**
	 * Order types run 0 to 7, with ALL at 0 and seven specific states after it; order actions
	 * below reuse 1 to 5 with other meanings.
	 */
	public static final int ORDER_TYPE_ALL = 0;
	public static final int ORDER_TYPE_OBLIGATION = 1;
	public static final int ORDER_TYPE_DUE_OUT = 2;
	public static final int ORDER_TYPE_DUE_RECEIVE = 3;
	public static final int ORDER_TYPE_DUE_EVALUATION = 4;
	public static final int ORDER_TYPE_REFUND = 5;
	public static final int ORDER_TYPE_FINISHED = 6;
	public static final int ORDER_TYPE_CLOSED = 7;

	public static final int ORDER_ACTION_REMOVE = 1;
	public static final int ORDER_ACTION_CLOSED = 2;
	public static final int ORDER_ACTION_RECEIPT = 3;
	public static final int ORDER_ACTION_RETURN = 4;
	public static final int ORDER_ACTION_PAY = 5;

	/**
	 * Verification code types are just numbered 1 to 3.
	 */
	public static final int VERIFYCODE_TYPE_1 = 1;
	public static final int VERIFYCODE_TYPE_2 = 2;
	public static final int VERIFYCODE_TYPE_3 = 3;

	public static final int ACTION_TYPE = 1;
	public static final int ACTION_SORT = 2;

	/**
	 * 1001 equals no other int constant in this class, so it cannot be confused with the 1 and 2
	 * request values above.
	 */
	public static final int CITY_REQUEST_COMMUNITY_CODE = 1001;

	/**
	 * Fills value 1 in the action-code set that also holds the EX_, JS_ and ME_ codes above.
	 */
	public static final int JS_TYPE_OPEN_LOGINACTIVITY = 1;

	/**
	 * Runtime permission names from android.Manifest; each permissionsN array is followed by a
	 * permissionNamesN array of the same length, so entry i of one lines up with entry i of the
	 * other.
	 */
	public static final String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION };

	/**
	 * Labels for the three permissions above, in the same order; final fixes only the array
	 * reference, so any caller can still overwrite an element for every other user.
	 */
	public static final String[] permissionNames = { "读取手机存储权限", "相机权限", "位置权限" };

	/**
	 * The first two permissions of the first set, in the same order.
	 */
	public static final String[] permissions2 = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };

	public static final String[] permissionNames2 = { "读取手机存储权限", "相机权限" };

	public static final String[] permissions3 = { Manifest.permission.READ_PHONE_STATE };

	public static final String[] permissionNames3 = { "拨打电话权限" };

	/**
	 * Same three permissions in the same order as the first array, but a separate array object, so
	 * a write to one is not seen through the other.
	 */
	public static final String[] permissions4 = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION };

	public static final String[] permissionNames4 = { "读取手机存储权限", "相机权限", "位置权限" };
	
	/**
	 * A single-permission set; its label array below also has one entry.
	 */
	public static final String[] permissions5 = { Manifest.permission.RECORD_AUDIO };

	public static final String[] permissionNames5 = { "麦克风权限" };

	/***** BLE SDK ********/
	public final static String SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dccb9e";
	
	/**
	 * READ2 and WRITE2 hold exactly the same strings as READ and WRITE on the next lines; the read
	 * and write values differ only in the last digit of their first group, 3 against 2.
	 */
	public final static String HEART_RATE_MEASUREMENT_READ2 = "f8c00003-159f-11e6-92f5-0002a5d5c51b";
	public final static String HEART_RATE_MEASUREMENT_WRITE2 = "f8c00002-159f-11e6-92f5-0002a5d5c51b";
	public final static String HEART_RATE_MEASUREMENT_READ = "f8c00003-159f-11e6-92f5-0002a5d5c51b";
	public final static String HEART_RATE_MEASUREMENT_WRITE = "f8c00002-159f-11e6-92f5-0002a5d5c51b";

	/**
	 * Every group after the first matches SERVICE_UUID; service, write and read differ only in the
	 * last digit of the first group, 1, 2 and 3.
	 */
	public final static String HEART_RATE_MEASUREMENT_READ01 = "6e400003-b5a3-f393-e0a9-e50e24dccb9e";
	public final static String HEART_RATE_MEASUREMENT_WRITE01 = "6e400002-b5a3-f393-e0a9-e50e24dccb9e";
	
	/**
	 * Matches the 01 pair except in the last group, which ends in dcca9e here and dccb9e there, so
	 * the two pairs are distinct UUID strings.
	 */
	public final static String HEART_RATE_MEASUREMENT_READ02 = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
	public final static String HEART_RATE_MEASUREMENT_WRITE02 = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
}
