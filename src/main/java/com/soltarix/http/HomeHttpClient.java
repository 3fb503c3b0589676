/*
 * Sends requests to the backend endpoints behind the home, cookbook, ingredient, tips, message and
 * invitation screens, and reports each outcome on the default EventBus instead of returning it.
 * Each static method builds the Input of one model class, fills it from its arguments, and passes
 * it with an endpoint path to callApi on an anonymous ApiRequest or ApiRequest2 subclass. The
 * onSuccess override posts the response it receives, or a new object with code -1 and message "api
 * error" when that response is null. The onFail override posts a new object carrying the failure
 * code and message, so subscribers receive success and failure as the same class and must tell
 * them apart by code. Only getRedTaskState also writes into HomePrefrences, before posting.
 */
package com.soltarix.http;

import android.app.Activity;
import android.util.Log;

import com.n2.network.ApiRequest;
import com.n2.network.ApiRequest2;
import com.soltarix.config.HomePrefrences;
import com.soltarix.model.CookGetCookbookByUid;
import com.soltarix.model.CookGetOpusListByCookbook;
import com.soltarix.model.CookGetSimilarCookbook;
import com.soltarix.model.HomeAcceptAnInvitation;
import com.soltarix.model.HomeDelAreYouLikeV3;
import com.soltarix.model.HomeDelGuessLike;
import com.soltarix.model.HomeGetAreYouLikeV3;
import com.soltarix.model.HomeGetBookClassify2;
import com.soltarix.model.HomeGetBookCombine;
import com.soltarix.model.HomeGetBookDetail;
import com.soltarix.model.HomeGetCookBook;
import com.soltarix.model.HomeGetCookCurve;
import com.soltarix.model.HomeGetCookReady;
import com.soltarix.model.HomeGetCookSkill;
import com.soltarix.model.HomeGetCookbookInfoV2;
import com.soltarix.model.HomeGetCookbookPlanNum;
import com.soltarix.model.HomeGetCookbookSpecial;
import com.soltarix.model.HomeGetCookbookSpecialInfo;
import com.soltarix.model.HomeGetFoodClassify;
import com.soltarix.model.HomeGetFoodClassify2;
import com.soltarix.model.HomeGetFoodCombine;
import com.soltarix.model.HomeGetFoodProcess;
import com.soltarix.model.HomeGetFoodSkill;
import com.soltarix.model.HomeGetFreshMan;
import com.soltarix.model.HomeGetGoodsRecommend;
import com.soltarix.model.HomeGetGuessLike;
import com.soltarix.model.HomeGetHomeFollowOpus;
import com.soltarix.model.HomeGetHomeMessage;
import com.soltarix.model.HomeGetHomeOpusByTag;
import com.soltarix.model.HomeGetHotTagList;
import com.soltarix.model.HomeGetIngredientFunction;
import com.soltarix.model.HomeGetRecommed;
import com.soltarix.model.HomeGetRongToken;
import com.soltarix.model.HomeGetSpecialByWeek;
import com.soltarix.model.HomeGetSpecialByWeekList;
import com.soltarix.model.HomeGetStartPageAdvert;
import com.soltarix.model.HomeGetStaticResources;
import com.soltarix.model.HomeGetTipsInfo;
import com.soltarix.model.HomeGetTipsList;
import com.soltarix.model.HomeGetUserSearchTagList;
import com.soltarix.model.HomeGetad;
import com.soltarix.model.HomeGetbook2Classify;
import com.soltarix.model.HomeGetbookClassify;
import com.soltarix.model.HomeGetweeklyHotCookbook;
import com.soltarix.model.HomeGetweeklyNewCookbook;
import com.soltarix.model.HomeSearchBook;
import com.soltarix.model.HomeSearchFood;
import com.soltarix.model.HomeSearchHealthFood;
import com.soltarix.model.RedTaskState;

import de.greenrobot.event.EventBus;

/**
 * Has no fields and only static methods, so calls share no state here; the one shared channel is
 * EventBus.getDefault(). Every method repeats the same fill, send and post pattern, so a change to
 * how results or null responses are reported has to be made in each method separately.
 */
public class HomeHttpClient {
    //获取广告列表
    public static void getAd(Activity activity) {
        // No field is set on this Input, so the request to the advertisement list endpoint carries
        // only what the Input class itself puts in. A screen needs to be subscribed to HomeGetad
        // on the default bus to receive the result.
        HomeGetad.Input input = new HomeGetad.Input();
        // The second constructor argument is false here and in every other request in this class.
        // callApi is called on the new anonymous object at the end of the expression, so the
        // overrides below exist before the request is issued.
        new ApiRequest<HomeGetad>(activity, false) {
            @Override
            protected void onSuccess(HomeGetad responseData) {
                // The base class's onSuccess runs first, so whatever it does with the response has
                // already happened before the event is posted or a replacement object is built.
                super.onSuccess(responseData);
                if (responseData != null) {
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null response is replaced by a new HomeGetad with code -1 and message "api
                    // error". Subscribers still receive an event of the class they listen for, and
                    // -1 is how they can tell this case from a reply the server actually sent.
                    responseData = new HomeGetad();
                    responseData.code = -1;
                    responseData.message = "api error";
                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                // Failure is posted as the same HomeGetad class as success. The new object holds
                // only the code and message handed to onFail, so a subscriber has to branch on
                // code, not on the event class, to know which path produced it.
                HomeGetad responseData = new HomeGetad();
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Information/getAdvertList", input);
    }

    //获取商品推荐
    public static void getGoodsRecommend(final Activity activity, String token) {
        // The token is copied as given; a null or empty token is not checked here and is sent to
        // the goods recommendation endpoint unchanged. The reply reaches subscribers as a
        // HomeGetGoodsRecommend event.
        HomeGetGoodsRecommend.Input input = new HomeGetGoodsRecommend.Input();
        input.setToken(token);
        new ApiRequest<HomeGetGoodsRecommend>(activity, false) {
            @Override
            protected void onSuccess(HomeGetGoodsRecommend responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    EventBus.getDefault().post(responseData);
                } else {
                    // As in getAd, a null response becomes a HomeGetGoodsRecommend with code -1,
                    // so listeners for this class receive an event on this path too.
                    responseData = new HomeGetGoodsRecommend();
                    responseData.code = -1;
                    responseData.message = "api error";
                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetGoodsRecommend responseData = new HomeGetGoodsRecommend();
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Advertisement/getGoodsRecommend", input);
    }

    /**
     * 获取静态资源ApiUrl
     *
     * @param activity
     */
    public static void getStaticResources(Activity activity) {
        // Sends an Input with no fields set to the public static-resources endpoint; the reply is
        // posted as HomeGetStaticResources, or replaced by a code -1 object if onSuccess gets
        // null.
        HomeGetStaticResources.Input input = new HomeGetStaticResources.Input();
        new ApiRequest<HomeGetStaticResources>(activity, false) {
            @Override
            protected void onSuccess(HomeGetStaticResources responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetStaticResources();
                    responseData.code = -1;
                    responseData.message = "api error";
                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetStaticResources responseData = new HomeGetStaticResources();
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Public/getStaticResources", input);
    }

    //启动广告接口
    public static void getStartAd(Activity activity) {
        // Requests the start-page advertisement with an Input that sets no fields. Results,
        // including failures, are posted as HomeGetStartPageAdvert, so any splash or start screen
        // must be subscribed to that class to see them.
        HomeGetStartPageAdvert.Input input = new HomeGetStartPageAdvert.Input();
        new ApiRequest<HomeGetStartPageAdvert>(activity, false) {
            @Override
            protected void onSuccess(HomeGetStartPageAdvert responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetStartPageAdvert();
                    responseData.code = -1;
                    responseData.message = "api error";
                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetStartPageAdvert responseData = new HomeGetStartPageAdvert();
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Advertisement/getStartPageAdvert", input);
    }

    //获取菜谱分类 新接口的
    public static void getBookClassify(final Activity activity, int isCheckUpdate) {
        // isCheckUpdate is copied into the Input unchanged and sent to the V2 cookbook type list
        // path. getCookBookClassify and getCookBook2Classify call the path without the V2 suffix
        // and use different Input and response classes.
        HomeGetBookClassify2.Input input = new HomeGetBookClassify2.Input();
        input.setIsCheckUpdate(isCheckUpdate);
        // The log label here names getCookBookClassify, and the same text appears in many other
        // methods of this class, so log lines with this label do not show which request was
        // started.
        Log.e("dd", "getCookBookClassify: ");
        new ApiRequest<HomeGetBookClassify2>(activity, false) {
            @Override
            protected void onSuccess(HomeGetBookClassify2 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetBookClassify2();
                    responseData.code = -1;
                    responseData.message = "api error";
                    // On this branch the logged value is always the -1 just assigned, not anything
                    // from the server.
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetBookClassify2 responseData = new HomeGetBookClassify2();
                // The failure log prints no code; the code only travels inside the posted
                // HomeGetBookClassify2.
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookTypeListV2", input);
    }

    //获取菜谱分类
    public static void getCookBookClassify(final Activity activity, int page, int pageSize, int cookbookTypeId) {
        // page, pageSize and cookbookTypeId are forwarded without range checks, so zero or
        // negative values reach the server as they are. For example page 1, pageSize 20 and
        // cookbookTypeId 3 produce an Input holding exactly those three numbers.
        HomeGetbookClassify.Input input = new HomeGetbookClassify.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookbookTypeId(cookbookTypeId);
        Log.e("dd", "getCookBookClassify: ");
        // Replies come back as HomeGetbookClassify; getCookBook2Classify sends the same three
        // fields to the same path but listens as a different class, so their subscribers do not
        // receive each other's events.
        new ApiRequest<HomeGetbookClassify>(activity, false) {
            @Override
            protected void onSuccess(HomeGetbookClassify responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetbookClassify();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetbookClassify responseData = new HomeGetbookClassify();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookTypeList", input);
    }

    //获取菜谱分类 2
    public static void getCookBook2Classify(final Activity activity, int page, int pageSize, int cookbookTypeId) {
        // Fills the same three fields as getCookBookClassify and calls the same
        // /Cookbook/getCookbookTypeList path, but the reply is typed as HomeGetbook2Classify.
        // Because EventBus delivers by class, a screen subscribed to HomeGetbookClassify will not
        // see results of this call.
        HomeGetbook2Classify.Input input = new HomeGetbook2Classify.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookbookTypeId(cookbookTypeId);
        Log.e("dd", "getCookBookClassify: ");
        new ApiRequest<HomeGetbook2Classify>(activity, false) {
            @Override
            protected void onSuccess(HomeGetbook2Classify responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetbook2Classify();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetbook2Classify responseData = new HomeGetbook2Classify();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookTypeList", input);
    }

    //获取菜谱搜索接口
    public static void getBookCombine(final Activity activity, int page, int pageSize, int cookbookTypeId, String searchKey) {
        // Adds searchKey to the paged category query. The /Cookbook/getCookbookList path here is
        // also used by getFoodCombine, getFoodBook and both getRecommedDialy methods; each posts
        // its own response class, except that the two getRecommedDialy methods share
        // HomeGetRecommed.
        HomeGetBookCombine.Input input = new HomeGetBookCombine.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookbookTypeId(cookbookTypeId);
        input.setSearchKey(searchKey);
        Log.e("dd", "getCookBookClassify: ");
        new ApiRequest<HomeGetBookCombine>(activity, false) {
            @Override
            protected void onSuccess(HomeGetBookCombine responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null response becomes a HomeGetBookCombine with code -1, and the log then
                    // prints that -1.
                    responseData = new HomeGetBookCombine();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetBookCombine responseData = new HomeGetBookCombine();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookList", input);
    }

    //获取食材分类接口
    public static void getFoodClassify(final Activity activity) {
        // Sends an Input with no fields set to the ingredient type list endpoint and posts the
        // reply as HomeGetFoodClassify.
        HomeGetFoodClassify.Input input = new HomeGetFoodClassify.Input();
        Log.e("dd", "getCookBookClassify: ");
        new ApiRequest<HomeGetFoodClassify>(activity, false) {
            @Override
            protected void onSuccess(HomeGetFoodClassify responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetFoodClassify();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetFoodClassify responseData = new HomeGetFoodClassify();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Ingredient/getIngredientTypeList", input);
    }

    //获取食材列表的分类接口
    public static void getClassifyFood(final Activity activity, int page, int pageSize, int ingredientTypeId) {
        // ingredientTypeId, page and pageSize are copied unchanged and sent to the ingredient list
        // endpoint; the reply is posted as HomeGetFoodClassify2, a different class from the one
        // getFoodClassify posts.
        HomeGetFoodClassify2.Input input = new HomeGetFoodClassify2.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setIngredientTypeId(ingredientTypeId);
        Log.e("dd", "getClassifyFood: ");
        new ApiRequest<HomeGetFoodClassify2>(activity, false) {
            @Override
            protected void onSuccess(HomeGetFoodClassify2 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // Unlike most methods here, this branch posts the code -1 object without
                    // logging it, so a null response leaves no log line in onSuccess.
                    responseData = new HomeGetFoodClassify2();
                    responseData.code = -1;
                    responseData.message = "api error";
                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetFoodClassify2 responseData = new HomeGetFoodClassify2();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Ingredient/getIngredientList", input);
    }

    //获取食材搜索接口
    public static void getFoodCombine(final Activity activity, int page, int pageSize, int ingredientId, String searchKey) {
        // ingredientId and searchKey are sent to the cookbook list path, not an ingredient path,
        // and the reply is posted as HomeGetFoodCombine.
        HomeGetFoodCombine.Input input = new HomeGetFoodCombine.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setIngredientId(ingredientId);
        input.setSearchKey(searchKey);
        Log.e("dd", "getFoodCombine: ");
        new ApiRequest<HomeGetFoodCombine>(activity, false) {
            @Override
            protected void onSuccess(HomeGetFoodCombine responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // The null branch again posts a code -1 object without a log line.
                    responseData = new HomeGetFoodCombine();
                    responseData.code = -1;
                    responseData.message = "api error";
                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetFoodCombine responseData = new HomeGetFoodCombine();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookList", input);
    }


    //获取菜谱列表接口
    public static void getFoodBook(final Activity activity, int page, int pageSize, int cookbookTypeId, String tasteId, String craftId, int ingredientId, int isRecommend) {
        // Seven filter values are copied unchanged: tasteId and craftId are strings, the rest
        // ints. Nothing here supplies defaults, so a caller that wants no filter on a field has to
        // pass whatever value the server treats as unset.
        HomeGetCookBook.Input input = new HomeGetCookBook.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookbookTypeId(cookbookTypeId);
        input.setTasteId(tasteId);
        input.setCraftId(craftId);
        input.setIngredientId(ingredientId);
        input.setIsRecommend(isRecommend);

        Log.e("dd", "getCookBookClassify: ");
        // Results arrive as HomeGetCookBook; failures use the same class with the failure code,
        // null responses the code -1.
        new ApiRequest<HomeGetCookBook>(activity, false) {
            @Override
            protected void onSuccess(HomeGetCookBook responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetCookBook();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetCookBook responseData = new HomeGetCookBook();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookList", input);
    }

    //获取本日好菜  今天吃什么的详细接口
    public static void getRecommedDialy(final Activity activity, int page, int pageSize, int cookbookTypeId, String tasteId, String craftId, int ingredientId, int isRecommend) {
        // Builds the same seven-field Input as getRecommedDialy2, calls the same path and posts
        // the same HomeGetRecommed class; this one goes through ApiRequest2 instead of ApiRequest.
        // A subscriber for HomeGetRecommed therefore receives replies from both methods and cannot
        // tell from the event which one produced it.
        HomeGetRecommed.Input input = new HomeGetRecommed.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookbookTypeId(cookbookTypeId);
        input.setTasteId(tasteId);
        input.setCraftId(craftId);
        input.setIngredientId(ingredientId);
        input.setIsRecommend(isRecommend);

        // Logs isRecommend with the call, e.g. "getRecommedDialy: 1" for isRecommend 1, followed
        // by a second line with the shared label.
        Log.e("dd", "getRecommedDialy: " + isRecommend);
        Log.e("dd", "getCookBookClassify: ");
        new ApiRequest2<HomeGetRecommed>(activity, false) {
            @Override
            protected void onSuccess(HomeGetRecommed responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetRecommed();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetRecommed responseData = new HomeGetRecommed();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookList", input);
    }

    //获取本日好菜  今天吃什么的详细接口
    public static void getRecommedDialy2(final Activity activity, int page, int pageSize, int cookbookTypeId, String tasteId, String craftId, int ingredientId, int isRecommend) {
        // Identical to getRecommedDialy apart from using ApiRequest; the two must be kept in step
        // whenever Input fields are added or changed.
        HomeGetRecommed.Input input = new HomeGetRecommed.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookbookTypeId(cookbookTypeId);
        input.setTasteId(tasteId);
        input.setCraftId(craftId);
        input.setIngredientId(ingredientId);
        input.setIsRecommend(isRecommend);

        // The log text still reads getRecommedDialy, so log output does not separate this variant
        // from the other.
        Log.e("dd", "getRecommedDialy: " + isRecommend);
        Log.e("dd", "getCookBookClassify: ");
        new ApiRequest<HomeGetRecommed>(activity, false) {
            @Override
            protected void onSuccess(HomeGetRecommed responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetRecommed();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetRecommed responseData = new HomeGetRecommed();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookList", input);
    }

    //获取菜谱专辑列表
    public static void getCookbookSpecial(final Activity activity, int page, int pageSize, int type) {
        // page, pageSize and type are copied as given to the cookbook special list endpoint; the
        // reply is posted as HomeGetCookbookSpecial.
        HomeGetCookbookSpecial.Input input = new HomeGetCookbookSpecial.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setType(type);
        new ApiRequest<HomeGetCookbookSpecial>(activity, false) {
            @Override
            protected void onSuccess(HomeGetCookbookSpecial responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetCookbookSpecial();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetCookbookSpecial responseData = new HomeGetCookbookSpecial();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/CookbookSpecial/getCookbookSpecialList", input);
    }

    //获取专辑的具体信息
    public static void getCookbookSpecialInfo(final Activity activity, int page, int pageSize, int cookbookSpecialId, String token) {
        // Sends paging, cookbookSpecialId and token to the V2 special info path through
        // ApiRequest2. getCookbookSpecialInfo2 sends the same Input to the same path through
        // ApiRequest and posts the same class, so subscribers get results of both.
        HomeGetCookbookSpecialInfo.Input input = new HomeGetCookbookSpecialInfo.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookbookSpecialId(cookbookSpecialId);
        input.setToken(token);
        // ApiRequest2 is the only difference from the method below; the callback bodies are the
        // same.
        new ApiRequest2<HomeGetCookbookSpecialInfo>(activity, false) {
            @Override
            protected void onSuccess(HomeGetCookbookSpecialInfo responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetCookbookSpecialInfo();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetCookbookSpecialInfo responseData = new HomeGetCookbookSpecialInfo();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/CookbookSpecial/getCookbookSpecialInfoV2", input);
    }

    //获取专辑的具体信息
    public static void getCookbookSpecialInfo2(final Activity activity, int page, int pageSize, int cookbookSpecialId, String token) {
        // Same fields, path and response class as getCookbookSpecialInfo, sent through ApiRequest
        // instead of ApiRequest2.
        HomeGetCookbookSpecialInfo.Input input = new HomeGetCookbookSpecialInfo.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookbookSpecialId(cookbookSpecialId);
        input.setToken(token);
        new ApiRequest<HomeGetCookbookSpecialInfo>(activity, false) {
            @Override
            protected void onSuccess(HomeGetCookbookSpecialInfo responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetCookbookSpecialInfo();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetCookbookSpecialInfo responseData = new HomeGetCookbookSpecialInfo();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/CookbookSpecial/getCookbookSpecialInfoV2", input);
    }

    //菜谱列表这里猜你喜欢的接口
    public static void getGuessLike(final Activity activity, String token, int page, int pageSize, int cookbookTypeId, String tasteId, String craftId, int ingredientId, int isRecommend,int Case) {
        // Case is written through setCase, and the image size is fixed to the string "IMG_540X310"
        // rather than taken from a parameter. The request goes to the V2 endpoint and the reply is
        // posted as HomeGetGuessLike.
        HomeGetGuessLike.Input input = new HomeGetGuessLike.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookbookTypeId(cookbookTypeId);
        input.setTasteId(tasteId);
        input.setCraftId(craftId);
        input.setIngredientId(ingredientId);
        input.setIsRecommend(isRecommend);
        input.setCase(Case);
        // This fixed image size is also set by deleteGuessLike, so both requests ask for the same
        // size.
        input.setImgSize("IMG_540X310");

        Log.e("dd", "getCookBookClassify: ");
        new ApiRequest<HomeGetGuessLike>(activity, false) {
            @Override
            protected void onSuccess(HomeGetGuessLike responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetGuessLike();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetGuessLike responseData = new HomeGetGuessLike();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getAreYouLikeV2", input);
    }

    //菜谱列表这里猜你喜欢的接口
    public static void getGuessLike3(final Activity activity, String token, int page, int pageSize, int cookbookTypeId, String tasteId, String craftId, int ingredientId, int isRecommend,int Case) {
        // Takes the same arguments as getGuessLike but calls the V3 endpoint and leaves the image
        // size unset, so the Input keeps whatever value that field had when constructed. It still
        // posts HomeGetGuessLike, the class getGuessLike posts, so subscribers cannot tell the V2
        // and V3 replies apart by type.
        HomeGetGuessLike.Input input = new HomeGetGuessLike.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setCookbookTypeId(cookbookTypeId);
        input.setTasteId(tasteId);
        input.setCraftId(craftId);
        input.setIngredientId(ingredientId);
        input.setIsRecommend(isRecommend);
        input.setCase(Case);

        Log.e("dd", "getCookBookClassify: ");
        // getAreYouLikeV3 also calls /Cookbook/getAreYouLikeV3, but with HomeGetAreYouLikeV3 as
        // Input and event class, so its subscribers are separate from the ones reached here.
        new ApiRequest<HomeGetGuessLike>(activity, false) {
            @Override
            protected void onSuccess(HomeGetGuessLike responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetGuessLike();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetGuessLike responseData = new HomeGetGuessLike();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getAreYouLikeV3", input);
    }

    //菜谱列表这里删除猜你喜欢的接口
    public static void deleteGuessLike(final Activity activity, int cookbookId, String token, int page, int pageSize, String tasteId, String craftId) {
        // cookbookId goes to the delAreYouLike endpoint together with token, paging, taste and
        // craft filters and the fixed image size used by getGuessLike. There is no cookbookTypeId
        // or ingredientId on this request. The reply is posted as HomeDelGuessLike, a class
        // distinct from HomeGetGuessLike.
        HomeDelGuessLike.Input input = new HomeDelGuessLike.Input();
        input.setToken(token);
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setTasteId(tasteId);
        input.setCraftId(craftId);
        input.setCookbookId(cookbookId);
        input.setImgSize("IMG_540X310");
        Log.e("dd", "getCookBookClassify: ");
        new ApiRequest<HomeDelGuessLike>(activity, false) {
            @Override
            protected void onSuccess(HomeDelGuessLike responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    // On a null response the code -1 object is posted, so a screen waiting to
                    // refresh after the delete still gets an event.
                    responseData = new HomeDelGuessLike();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeDelGuessLike responseData = new HomeDelGuessLike();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/delAreYouLike", input);
    }

    //获取新手求助
    public static void getFreshMan(final Activity activity, int page, int pageSize, int informationTypeId) {
        // informationTypeId selects the list on /Information/getInformationList, a path shared
        // with getFoodProcess, getFoodProcess2, getShopSkill and getCookSkill. The response
        // classes keep most of these apart on the bus; only getFoodProcess and getFoodProcess2
        // share one class.
        HomeGetFreshMan.Input input = new HomeGetFreshMan.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setInformationTypeId(informationTypeId);
        Log.e("dd", "getCookBookClassify: ");
        // Sent through ApiRequest2; the reply is posted as HomeGetFreshMan.
        new ApiRequest2<HomeGetFreshMan>(activity, false) {
            @Override
            protected void onSuccess(HomeGetFreshMan responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetFreshMan();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetFreshMan responseData = new HomeGetFreshMan();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Information/getInformationList", input);
    }

    //获取食材加工
    public static void getFoodProcess(final Activity activity, int page, int pageSize, int informationTypeId) {
        // Same three fields and path as getFreshMan, sent through ApiRequest2, with results posted
        // as HomeGetFoodProcess.
        HomeGetFoodProcess.Input input = new HomeGetFoodProcess.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setInformationTypeId(informationTypeId);
        Log.e("dd", "getCookBookClassify: ");
        new ApiRequest2<HomeGetFoodProcess>(activity, false) {
            @Override
            protected void onSuccess(HomeGetFoodProcess responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetFoodProcess();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetFoodProcess responseData = new HomeGetFoodProcess();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Information/getInformationList", input);
    }

    //获取食材加工
    public static void getFoodProcess2(final Activity activity, int page, int pageSize, int informationTypeId) {
        // Identical to getFoodProcess except for using ApiRequest. Both post HomeGetFoodProcess,
        // so a subscriber to that class receives the results of either call.
        HomeGetFoodProcess.Input input = new HomeGetFoodProcess.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setInformationTypeId(informationTypeId);
        Log.e("dd", "getCookBookClassify: ");
        new ApiRequest<HomeGetFoodProcess>(activity, false) {
            @Override
            protected void onSuccess(HomeGetFoodProcess responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetFoodProcess();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetFoodProcess responseData = new HomeGetFoodProcess();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Information/getInformationList", input);
    }

    //获取食材选购技巧
    public static void getShopSkill(final Activity activity, int page, int pageSize, int informationTypeId) {
        // Uses HomeGetFoodSkill for both Input and event; the informationTypeId passed by the
        // caller is what separates this list from the other information lists on the same path.
        HomeGetFoodSkill.Input input = new HomeGetFoodSkill.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setInformationTypeId(informationTypeId);
        Log.e("dd", "getCookBookClassify: ");
        new ApiRequest<HomeGetFoodSkill>(activity, false) {
            @Override
            protected void onSuccess(HomeGetFoodSkill responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetFoodSkill();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetFoodSkill responseData = new HomeGetFoodSkill();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Information/getInformationList", input);
    }

    //获取烹饪技巧接口
    public static void getCookSkill(final Activity activity, int page, int pageSize, int informationTypeId) {
        // Same request shape as getShopSkill, posted as HomeGetCookSkill, so subscribers of the
        // two classes do not receive each other's results.
        HomeGetCookSkill.Input input = new HomeGetCookSkill.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setInformationTypeId(informationTypeId);
        Log.e("dd", "getCookBookClassify: ");
        new ApiRequest<HomeGetCookSkill>(activity, false) {
            @Override
            protected void onSuccess(HomeGetCookSkill responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetCookSkill();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetCookSkill responseData = new HomeGetCookSkill();
                Log.e("dd", "onFail: ");
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Information/getInformationList", input);
    }


    //获取书籍详情（带token）
    public static void getBookDetail(final Activity activity, int cookbookId, String token) {
        // Sends cookbookId and token to /Cookbook/getCookbookInfo. getCookDetail calls the same
        // path without a token and posts the same HomeGetBookDetail class, so a subscriber for
        // that class receives the results of both methods.
        HomeGetBookDetail.Input input = new HomeGetBookDetail.Input();
        input.setCookbookId(cookbookId);
        input.setToken(token);
        Log.e("dd", "getBookDetail: ");
        new ApiRequest<HomeGetBookDetail>(activity, false) {
            @Override
            protected void onSuccess(HomeGetBookDetail responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetBookDetail();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetBookDetail responseData = new HomeGetBookDetail();
                // Unlike the earlier methods, the failure log here includes the failure code.
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookInfo", input);
    }

    //获取书籍详情
    public static void getCookDetail(final Activity activity, int cookbookId) {
        // Leaves the token unset on the Input; otherwise the request, path and posted class match
        // getBookDetail.
        HomeGetBookDetail.Input input = new HomeGetBookDetail.Input();
        input.setCookbookId(cookbookId);
        Log.e("dd", "getBookDetail: ");
        new ApiRequest<HomeGetBookDetail>(activity, false) {
            @Override
            protected void onSuccess(HomeGetBookDetail responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetBookDetail();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetBookDetail responseData = new HomeGetBookDetail();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookInfo", input);
    }


    //菜谱搜索界面搜索框
    public static void getSearchBook(final Activity activity, int page, int pageSize, String searchKey) {
        // searchKey and paging go to the cookbook search list endpoint via ApiRequest2, with the
        // image size fixed to the string "IMG_290X160", a different size from the one the
        // guess-like requests ask for.
        HomeSearchBook.Input input = new HomeSearchBook.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        input.setImgSize("IMG_290X160");
        Log.e("dd", "getSearchBook: ");
        new ApiRequest2<HomeSearchBook>(activity, false) {
            @Override
            protected void onSuccess(HomeSearchBook responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeSearchBook();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeSearchBook responseData = new HomeSearchBook();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookSearchList", input);
    }

    //好想吃搜索界面搜索框
    public static void getSearchFood(final Activity activity, int page, int pageSize, String searchKey) {
        // Sends searchKey with paging to the ingredient search list endpoint through ApiRequest2
        // and posts the reply as HomeSearchFood.
        HomeSearchFood.Input input = new HomeSearchFood.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setSearchKey(searchKey);
        // Logs the paging values between dots: page 2 with pageSize 20 gives "getSearchFood:
        // ...2...20".
        Log.e("dd", "getSearchFood: ..." + page + "..." + pageSize);
        new ApiRequest2<HomeSearchFood>(activity, false) {
            @Override
            protected void onSuccess(HomeSearchFood responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeSearchFood();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeSearchFood responseData = new HomeSearchFood();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Ingredient/getIngredientSearchList", input);
    }

    //健康食材搜索界面搜索框
    public static void getSearchHealthFood(final Activity activity, int page, int pageSize, int informationTypeId, String searchKey) {
        // Sends the search key with paging to /Information/getInformationSearchList through
        // ApiRequest2; replies and failures are posted as HomeSearchHealthFood.
        HomeSearchHealthFood.Input input = new HomeSearchHealthFood.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setInformationTypeId(2);
        input.setSearchKey(searchKey);
        Log.e("dd", "getSearchHealthFood: ");
        new ApiRequest2<HomeSearchHealthFood>(activity, false) {
            @Override
            protected void onSuccess(HomeSearchHealthFood responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeSearchHealthFood();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeSearchHealthFood responseData = new HomeSearchHealthFood();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Information/getInformationSearchList", input);
    }


    //获取书籍的准备工作
    public static void getCookReady(final Activity activity, int cookbookId) {
        // Only cookbookId is sent, through ApiRequest2, to the cookbook ready list endpoint; the
        // reply is posted as HomeGetCookReady.
        HomeGetCookReady.Input input = new HomeGetCookReady.Input();
        input.setCookbookId(cookbookId);
        Log.e("dd", "getCookReady: ");
        new ApiRequest2<HomeGetCookReady>(activity, false) {
            @Override
            protected void onSuccess(HomeGetCookReady responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetCookReady();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetCookReady responseData = new HomeGetCookReady();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookReadyList", input);
    }

    //获取书籍的烹饪曲线
    public static void getCookCurve(final Activity activity, int cookbookId, String token) {
        // cookbookId and token go to the cookbook curve endpoint through ApiRequest2, and the
        // reply is posted as HomeGetCookCurve.
        HomeGetCookCurve.Input input = new HomeGetCookCurve.Input();
        input.setCookbookId(cookbookId);
        input.setToken(token);
        Log.e("dd", "getCookCurve: ");
        new ApiRequest2<HomeGetCookCurve>(activity, false) {
            @Override
            protected void onSuccess(HomeGetCookCurve responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetCookCurve();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetCookCurve responseData = new HomeGetCookCurve();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookCurve", input);
    }

    //获取好想吃食材功效
    public static void getFoodFunction(final Activity activity, int ingredientId) {
        // Sends only ingredientId to the ingredient info endpoint and posts the reply as
        // HomeGetIngredientFunction.
        HomeGetIngredientFunction.Input input = new HomeGetIngredientFunction.Input();
        input.setIngredientId(ingredientId);
        Log.e("dd", "getFoodFunction: ");
        new ApiRequest<HomeGetIngredientFunction>(activity, false) {
            @Override
            protected void onSuccess(HomeGetIngredientFunction responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetIngredientFunction();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetIngredientFunction responseData = new HomeGetIngredientFunction();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Ingredient/getIngredientInfo", input);
    }

    //获取冷知识列表
    public static void getTipsList(final Activity activity, int page, int pageSize) {
        // Requests a page of the tips list; only page and pageSize are set. Results are posted as
        // HomeGetTipsList.
        HomeGetTipsList.Input input = new HomeGetTipsList.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        Log.e("dd", "getTipsList: ");
        new ApiRequest<HomeGetTipsList>(activity, false) {
            @Override
            protected void onSuccess(HomeGetTipsList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetTipsList();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetTipsList responseData=new HomeGetTipsList();
                Log.e("dd", "onFail: "+code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Tips/getTipsList", input);
    }

    //获取冷知识info 列表
    public static void getTipsInfo(final Activity activity, int tipsId,int stepId) {
        // tipsId and stepId are both copied unchanged and sent through ApiRequest2; the reply is
        // posted as HomeGetTipsInfo. The log label still reads getTipsList.
        HomeGetTipsInfo.Input input = new HomeGetTipsInfo.Input();
        input.setTipsId(tipsId);
        input.setStepId(stepId);
        Log.e("dd", "getTipsList: ");
        new ApiRequest2<HomeGetTipsInfo>(activity, false) {
            @Override
            protected void onSuccess(HomeGetTipsInfo responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetTipsInfo();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetTipsInfo responseData=new HomeGetTipsInfo();
                Log.e("dd", "onFail: "+code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Tips/getTipsInfo", input);
    }

    //获取用户领取、完成红包任务的状态
    public static void getRedTaskState(final Activity activity, String token) {
        // The token alone is sent to the red task state endpoint through ApiRequest2. This is the
        // only method in the class that does more than post the result: it also stores parts of it
        // in HomePrefrences.
        RedTaskState.Input input = new RedTaskState.Input();
        input.setToken(token);
        // activity is read inside onSuccess to pass to HomePrefrences, which is why the parameter
        // is declared final here.
        new ApiRequest2<RedTaskState>(activity, false) {
            @Override
            protected void onSuccess(RedTaskState responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    // Uses the log tag "zxf" rather than "dd", so tracing this request needs a
                    // filter on that tag.
                    Log.e("zxf", "onSuccess: " + responseData.getCode());
                    // Five values from the response's data object are written through
                    // HomePrefrences using activity, and all five writes are issued before the
                    // event is posted.
                    HomePrefrences.setrewards(activity,responseData.getData().getRewards());
                    HomePrefrences.setisOpus(activity,responseData.getData().getIsOpus());
                    HomePrefrences.setisShare(activity,responseData.getData().getIsShare());
                    HomePrefrences.setisInvite(activity,responseData.getData().getIsInvite());
                    HomePrefrences.setRedPacketShare(activity,responseData.getData().getRedPacketShare());
                    EventBus.getDefault().post(responseData);
                } else {
                    // A null response skips every preference write, so the stored values stay as
                    // they were and only the code -1 event is posted.
                    responseData = new RedTaskState();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("zxf", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                // Failures also leave the stored preference values untouched; only the event with
                // the failure code is posted.
                RedTaskState responseData = new RedTaskState();
                Log.e("zxf", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Special/getRedTaskState", input);
    }


    //获取食谱的详情
    public static void getCookbookInfoV2(final Activity activity, int cookbookId, String token) {
        // token and cookbookId go to the V2 cookbook info path through ApiRequest2. The reply
        // class HomeGetCookbookInfoV2 differs from the HomeGetBookDetail that the
        // /Cookbook/getCookbookInfo calls post, so the two detail requests reach different
        // subscribers.
        HomeGetCookbookInfoV2.Input input = new HomeGetCookbookInfoV2.Input();
        input.setToken(token);
        input.setCookbookId(cookbookId);
        Log.e("dd", "getCookbookInfoV2: ");
        new ApiRequest2<HomeGetCookbookInfoV2>(activity, false) {
            @Override
            protected void onSuccess(HomeGetCookbookInfoV2 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetCookbookInfoV2();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetCookbookInfoV2 responseData = new HomeGetCookbookInfoV2();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookInfoV2", input);
    }

    //根据标签获取首页用户菜品
    public static void getHomeOpusByTag(final Activity activity) {
        // The Input sets no field, not even a token, and the reply is posted as
        // HomeGetHomeOpusByTag.
        HomeGetHomeOpusByTag.Input input = new HomeGetHomeOpusByTag.Input();
        Log.e("dd", "getHomeOpusByTag: ");
        new ApiRequest<HomeGetHomeOpusByTag>(activity, false) {
            @Override
            protected void onSuccess(HomeGetHomeOpusByTag responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetHomeOpusByTag();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetHomeOpusByTag responseData = new HomeGetHomeOpusByTag();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/getHomeOpusByTag", input);
    }

    //首页关注列表
    public static void getHomeFollowOpus(final Activity activity) {
        // Also sends an Input with no fields set; results, failures and the null case all arrive
        // as HomeGetHomeFollowOpus.
        HomeGetHomeFollowOpus.Input input = new HomeGetHomeFollowOpus.Input();
        Log.e("dd", "getHomeFollowOpus: ");
        new ApiRequest<HomeGetHomeFollowOpus>(activity, false) {
            @Override
            protected void onSuccess(HomeGetHomeFollowOpus responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetHomeFollowOpus();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetHomeFollowOpus responseData = new HomeGetHomeFollowOpus();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/getHomeFollowOpus", input);
    }

    //获取主页消息
    public static void getHomeMessage(final Activity activity, String token) {
        // Only the token is set; it goes to the history message endpoint and the reply is posted
        // as HomeGetHomeMessage.
        HomeGetHomeMessage.Input input = new HomeGetHomeMessage.Input();
        input.setToken(token);
        Log.e("dd", "HomeGetHomeMessage: ");
        new ApiRequest<HomeGetHomeMessage>(activity, false) {
            @Override
            protected void onSuccess(HomeGetHomeMessage responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetHomeMessage();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetHomeMessage responseData = new HomeGetHomeMessage();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/HistoryMessage/getHomeMessage", input);
    }

    //获取本周最热食谱
    public static void getWeeklyHotCookbook(Activity activity,int page, int pageSize, String token) {
        // activity is not declared final here, which compiles because neither override reads it.
        // page, pageSize and token are copied unchanged and the reply is posted as
        // HomeGetweeklyHotCookbook.
        HomeGetweeklyHotCookbook.Input input = new HomeGetweeklyHotCookbook.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        Log.e("dd", "getWeeklyHotCookbook: ");
        new ApiRequest<HomeGetweeklyHotCookbook>(activity, false) {
            @Override
            protected void onSuccess(HomeGetweeklyHotCookbook responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetweeklyHotCookbook();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetweeklyHotCookbook responseData = new HomeGetweeklyHotCookbook();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/weeklyHotCookbook", input);
    }

    //获取本周最热食谱
    public static void getWeeklyHotCookbook2(final Activity activity, int page, int pageSize, String token) {
        // Same fields, path and event class as getWeeklyHotCookbook, sent through ApiRequest2;
        // subscribers of HomeGetweeklyHotCookbook receive results of both.
        HomeGetweeklyHotCookbook.Input input = new HomeGetweeklyHotCookbook.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        Log.e("dd", "getWeeklyHotCookbook: ");
        new ApiRequest2<HomeGetweeklyHotCookbook>(activity, false) {
            @Override
            protected void onSuccess(HomeGetweeklyHotCookbook responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetweeklyHotCookbook();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetweeklyHotCookbook responseData = new HomeGetweeklyHotCookbook();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/weeklyHotCookbook", input);
    }

    //获取本周新增食谱
    public static void getWeeklyNewCookbook(final Activity activity, int page, int pageSize, String token) {
        // Sends page, pageSize and token to the weekly new cookbook endpoint and posts
        // HomeGetweeklyNewCookbook; the log text still names getWeeklyHotCookbook.
        HomeGetweeklyNewCookbook.Input input = new HomeGetweeklyNewCookbook.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        Log.e("dd", "getWeeklyHotCookbook: ");
        new ApiRequest<HomeGetweeklyNewCookbook>(activity, false) {
            @Override
            protected void onSuccess(HomeGetweeklyNewCookbook responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetweeklyNewCookbook();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetweeklyNewCookbook responseData = new HomeGetweeklyNewCookbook();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/weeklyNewCookbook", input);
    }


    //获取书籍中的菜品列表
    public static void getOpusListByCookbook(final Activity activity, int page, int pageSize, String token, int cookbookId) {
        // Pages through the opus list of one cookbook: page, pageSize, token and cookbookId are
        // copied unchanged and the reply is posted as CookGetOpusListByCookbook.
        CookGetOpusListByCookbook.Input input = new CookGetOpusListByCookbook.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        input.setCookbookId(cookbookId);
        Log.e("dd", "getWeeklyHotCookbook: ");
        new ApiRequest<CookGetOpusListByCookbook>(activity, false) {
            @Override
            protected void onSuccess(CookGetOpusListByCookbook responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new CookGetOpusListByCookbook();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                CookGetOpusListByCookbook responseData = new CookGetOpusListByCookbook();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Opus/getOpusListByCookbook", input);
    }


    //获取用户贡献的书籍详情
    public static void getCookbookByUid(final Activity activity, int page, int pageSize, String token, int uid, int cookbookId) {
        // Sends both uid and cookbookId along with paging and token; the reply is posted as
        // CookGetCookbookByUid.
        CookGetCookbookByUid.Input input = new CookGetCookbookByUid.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        input.setUid(uid);
        input.setCookbookId(cookbookId);
        Log.e("dd", "getCookbookByUid: ");
        new ApiRequest<CookGetCookbookByUid>(activity, false) {
            @Override
            protected void onSuccess(CookGetCookbookByUid responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new CookGetCookbookByUid();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                CookGetCookbookByUid responseData = new CookGetCookbookByUid();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getCookbookByUid", input);
    }


    //相似食谱
    public static void getSimilarCookbook(final Activity activity, int page, int pageSize, String token, int cookbookId) {
        // cookbookId with paging and token goes to the similar cookbook endpoint; results arrive
        // as CookGetSimilarCookbook.
        CookGetSimilarCookbook.Input input = new CookGetSimilarCookbook.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        input.setCookbookId(cookbookId);
        Log.e("dd", "getSimilarCookbook: ");
        new ApiRequest<CookGetSimilarCookbook>(activity, false) {
            @Override
            protected void onSuccess(CookGetSimilarCookbook responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new CookGetSimilarCookbook();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                CookGetSimilarCookbook responseData = new CookGetSimilarCookbook();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getSimilarCookbook", input);
    }

    //菜谱页面 获取猜你喜欢
    public static void getAreYouLikeV3(final Activity activity, int page, int pageSize, String token, String tasteCraftTypeId, int Case, int cookbookTypeId, int tasteCraftId) {
        // Eight-parameter overload: sets tasteCraftId in addition to the fields of the
        // seven-parameter version. tasteCraftTypeId is a String while tasteCraftId is an int, and
        // both are copied unchanged.
        HomeGetAreYouLikeV3.Input input = new HomeGetAreYouLikeV3.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        input.setTasteCraftTypeId(tasteCraftTypeId);
        input.setCase(Case);
        input.setCookbookTypeId(cookbookTypeId);
        input.setTasteCraftId(tasteCraftId);
        Log.e("dd", "getAreYouLikeV3: ");
        new ApiRequest<HomeGetAreYouLikeV3>(activity, false) {
            @Override
            protected void onSuccess(HomeGetAreYouLikeV3 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetAreYouLikeV3();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetAreYouLikeV3 responseData = new HomeGetAreYouLikeV3();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getAreYouLikeV3", input);
    }

    //菜谱页面 获取猜你喜欢 不需要传 tasteCraftId
    public static void getAreYouLikeV3(final Activity activity, int page, int pageSize, String token, String tasteCraftTypeId, int Case, int cookbookTypeId) {
        // Seven-parameter overload that never sets tasteCraftId, so that field keeps the value it
        // had when the Input was constructed. Java picks this version for seven arguments and the
        // other for eight; both post HomeGetAreYouLikeV3 to the same subscribers.
        HomeGetAreYouLikeV3.Input input = new HomeGetAreYouLikeV3.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        input.setTasteCraftTypeId(tasteCraftTypeId);
        input.setCase(Case);
        input.setCookbookTypeId(cookbookTypeId);
        Log.e("dd", "getAreYouLikeV3: ");
        new ApiRequest<HomeGetAreYouLikeV3>(activity, false) {
            @Override
            protected void onSuccess(HomeGetAreYouLikeV3 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetAreYouLikeV3();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetAreYouLikeV3 responseData = new HomeGetAreYouLikeV3();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/getAreYouLikeV3", input);
    }

    //菜谱页面 删除猜你喜欢
    public static void delAreYouLikeV3(final Activity activity, int page, int pageSize, String token, String tasteCraftTypeId, int cookbookId) {
        // Sends cookbookId with paging, token and tasteCraftTypeId to delAreYouLikeV3; the reply
        // is posted as HomeDelAreYouLikeV3, separate from the HomeGetAreYouLikeV3 events of the
        // fetch methods.
        HomeDelAreYouLikeV3.Input input = new HomeDelAreYouLikeV3.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        input.setToken(token);
        input.setTasteCraftTypeId(tasteCraftTypeId);
        input.setCookbookId(cookbookId);
        Log.e("dd", "getAreYouLikeV3: ");
        new ApiRequest<HomeDelAreYouLikeV3>(activity, false) {
            @Override
            protected void onSuccess(HomeDelAreYouLikeV3 responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeDelAreYouLikeV3();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeDelAreYouLikeV3 responseData = new HomeDelAreYouLikeV3();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Cookbook/delAreYouLikeV3", input);
    }


    //获取热门标签接口
    public static void getHotTagList(final Activity activity) {
        // Requests the hot tag list with an Input that sets no fields, and posts the reply as
        // HomeGetHotTagList.
        HomeGetHotTagList.Input input = new HomeGetHotTagList.Input();
        Log.e("dd", "getAreYouLikeV3: ");

        new ApiRequest<HomeGetHotTagList>(activity, false) {
            @Override
            protected void onSuccess(HomeGetHotTagList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetHotTagList();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetHotTagList responseData = new HomeGetHotTagList();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Tag/getHotTagList", input);
    }

    //获取用户的搜索历史 标签列表
    public static void getUserSearchTagList(final Activity activity, String token) {
        // Only the token is sent; the user's search tag list comes back as
        // HomeGetUserSearchTagList.
        HomeGetUserSearchTagList.Input input = new HomeGetUserSearchTagList.Input();
        input.setToken(token);
        Log.e("dd", "HomeGetUserSearchTagList: ");
        new ApiRequest<HomeGetUserSearchTagList>(activity, false) {
            @Override
            protected void onSuccess(HomeGetUserSearchTagList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetUserSearchTagList();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetUserSearchTagList responseData = new HomeGetUserSearchTagList();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Tag/getUserSearchTagList", input);
    }


    //获取周主题列表接口
    public static void getSpecialByWeek(final Activity activity, int page, int pageSize) {
        // Pages through the weekly special list with page and pageSize only; the reply is posted
        // as HomeGetSpecialByWeek.
        HomeGetSpecialByWeek.Input input = new HomeGetSpecialByWeek.Input();
        input.setPage(page);
        input.setPageSize(pageSize);
        Log.e("dd", "getSpecialByWeek: ");
        new ApiRequest<HomeGetSpecialByWeek>(activity, false) {
            @Override
            protected void onSuccess(HomeGetSpecialByWeek responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetSpecialByWeek();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetSpecialByWeek responseData = new HomeGetSpecialByWeek();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Advertisement/getSpecialByWeek", input);
    }

    //获取周主题的具体列表
    public static void getSpecialByWeekList(final Activity activity, int advertisementId) {
        // Takes a single advertisementId and posts the reply as HomeGetSpecialByWeekList.
        HomeGetSpecialByWeekList.Input input = new HomeGetSpecialByWeekList.Input();
        input.setAdvertisementId(advertisementId);
        Log.e("dd", "getSpecialByWeekList: ");
        new ApiRequest<HomeGetSpecialByWeekList>(activity, false) {
            @Override
            protected void onSuccess(HomeGetSpecialByWeekList responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetSpecialByWeekList();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetSpecialByWeekList responseData = new HomeGetSpecialByWeekList();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Advertisement/getSpecialByWeekList", input);
    }


    //获取用户计划中的菜谱数量
    public static void getCookbookPlanNum(final Activity activity, String token) {
        // Sends only the token, and unlike most methods here writes no log line before the
        // request; the reply is posted as HomeGetCookbookPlanNum.
        HomeGetCookbookPlanNum.Input input = new HomeGetCookbookPlanNum.Input();
        input.setToken(token);
        new ApiRequest<HomeGetCookbookPlanNum>(activity, false) {
            @Override
            protected void onSuccess(HomeGetCookbookPlanNum responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetCookbookPlanNum();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetCookbookPlanNum responseData = new HomeGetCookbookPlanNum();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/CookbookPlan/getCookbookPlanNum", input);
    }

    //接受邀请码
    public static void acceptAnInvitation(final Activity activity, String token, String code, int codeType) {
        // token, the invitation code string and codeType are copied unchanged to the
        // accept-invitation endpoint; results are posted as HomeAcceptAnInvitation.
        HomeAcceptAnInvitation.Input input = new HomeAcceptAnInvitation.Input();
        input.setToken(token);
        input.setCode(code);
        input.setCodeType(codeType);
        Log.e("dd", "getSpecialByWeekList: ");
        new ApiRequest<HomeAcceptAnInvitation>(activity, false) {
            @Override
            protected void onSuccess(HomeAcceptAnInvitation responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeAcceptAnInvitation();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeAcceptAnInvitation responseData = new HomeAcceptAnInvitation();
                Log.e("dd", "onFail: " + code);
                // Inside onFail the int parameter code hides this method's String code, so
                // responseData.code receives the failure code, not the invitation code sent in the
                // request.
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/User/acceptAnInvitation", input);
    }


    //融云的token
    public static void  getRongToken(final Activity activity, String token) {
        // Sends the user token to the token endpoint under /Rongcloud and posts the reply as
        // HomeGetRongToken; a null reply becomes code -1 and a failure keeps its own code.
        HomeGetRongToken.Input input = new HomeGetRongToken.Input();
        input.setToken(token);
        Log.e("dd", "getRongToken: ");
        new ApiRequest<HomeGetRongToken>(activity, false) {
            @Override
            protected void onSuccess(HomeGetRongToken responseData) {
                super.onSuccess(responseData);
                if (responseData != null) {
                    Log.e("dd", "onSuccess: " + responseData.getCode());
                    EventBus.getDefault().post(responseData);
                } else {
                    responseData = new HomeGetRongToken();
                    responseData.code = -1;
                    responseData.message = "api error";
                    Log.e("dd", "onSuccess: " + responseData.getCode());

                    EventBus.getDefault().post(responseData);
                }
            }

            @Override
            protected void onFail(int code, String message, String data) {
                HomeGetRongToken responseData = new HomeGetRongToken();
                Log.e("dd", "onFail: " + code);
                responseData.code = code;
                responseData.message = message;
                EventBus.getDefault().post(responseData);
            }
        }.callApi("/Rongcloud/getToken", input);
    }


}
