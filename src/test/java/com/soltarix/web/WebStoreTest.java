/*
 * Exercises web pages, the store, background components and the list base, each test on its own
 * AppDriver that is stopped afterwards. Calls a page's script would make go through the object the
 * WebView registered as "Android", run off the main thread by onPageThread. Their effects are read
 * back as toasts, loaded URLs or started activities through Robolectric's shadows. Links, services
 * and receivers are driven with Robolectric's builders and broadcasts. NamesAct is a small list
 * screen for checking the paging of AbsXListActivity.
 */
package com.soltarix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;

import com.n2.network.ApiRequest;
import com.n2.util.Helper;
import com.soltarix.App.ITest;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.AbsXListActivity;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.controller.main.JsAct;
import com.soltarix.controller.main.KillService;
import com.soltarix.controller.main.OutSideLuanchAct;
import com.soltarix.controller.main.PopupActivity;
import com.soltarix.controller.main.StoreShopAct;
import com.soltarix.controller.main.WebActivity;
import com.soltarix.controller.main.cooker.CookerActivity;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.controller.main.service.TestService;
import com.soltarix.controller.main.social.OpusDetailAct2;
import com.soltarix.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import server.ShopApi;

/** Web pages and their calls into the app, the store's payments, the background parts and the list base. */
@RunWith(RobolectricTestRunner.class)
public class WebStoreTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Signs in and waits until the login's answer is stored (the uid comes with it). */
    private void signIn(String mobile) {
        driver.signIn(mobile, "secret1");
        // Signing in finishes later than the call, so the uid is polled until it is non-zero
        // before a test goes on.
        assertTrue(driver.until(() -> UserPrefrences.getUid(driver.app) != 0));
    }

    /** Calls into the app as a page's script does: on a thread of its own, not the main one. */
    private static <T> T onPageThread(Callable<T> call) throws Exception {
        // The FutureTask runs the call on a new thread named JavaBridge. get blocks the test until
        // it ends and rethrows any failure wrapped in an ExecutionException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "JavaBridge").start();
        return task.get();
    }

    private static void onPageThread(Runnable call) throws Exception {
        // Adapts a Runnable to the Callable form by returning null.
        onPageThread(() -> {
            call.run();
            return null;
        });
    }

    private static WebView web(Activity activity, int id) {
        return (WebView) activity.findViewById(id);
    }

    private static Object bridge(Activity activity, int id) {
        // Robolectric's shadow keeps what the page registered with addJavascriptInterface, looked
        // up by the name the script uses.
        return shadowOf(web(activity, id)).getJavascriptInterface("Android");
    }

    /** The store page as the home tab's goods ad opens it. */
    private Intent storeIntent(String url) {
        // The extras set the store screen's nav, cart and share parts, the text it shares and the
        // page it loads.
        return new Intent(driver.app, StoreShopAct.class).putExtra("hasNav", true).putExtra("hasCart", true)
                .putExtra("hasShare", true).putExtra("shareTitle", "智能锅内胆").putExtra("shareDescribe", "不粘内胆 3L")
                .putExtra("loadUrl", url);
    }

    // Job 1: web pages

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void webPageShowsItsTitleAndLoadsItsUrl() {
        Activity page = driver.start(WebActivity.class, new Intent(driver.app, WebActivity.class)
                .putExtra("title", "使用帮助").putExtra("url", "https://app.cookerapp.example/help.html")
                .putExtra("hasRightAction", true));
        driver.wait(Duration.ofSeconds(1));

        // The shadow records the URL handed to the WebView, which must be the url extra unchanged.
        assertEquals("https://app.cookerapp.example/help.html", shadowOf(web(page, R.id.web_webview)).getLastLoadedUrl());
        List<String> texts = AppDriver.texts(page);
        // With hasRightAction set, the bar is expected to show Share next to the title.
        assertTrue(texts.toString(), texts.contains("使用帮助") && texts.contains("Share"));
        // the page takes the screen below its bar (Robolectric's WebView keeps no frame, so its measured height is read)
        assertTrue(web(page, R.id.web_webview).getMeasuredHeight() > page.findViewById(R.id.titlebar).getHeight());
    }

    @Test
    public void sharePageHandsTheTokenOnlyToItsOwnSite() throws Exception {
        signIn("13800002201");
        Activity page = driver.start(JsAct.class, new Intent(driver.app, JsAct.class)
                .putExtra("loadUrl", "https://wap.cooker.example/share"));
        JsAct.AndroidAndJSInterface js = (JsAct.AndroidAndJSInterface) bridge(page, R.id.act_js_webView);

        // On its own site, the page gets the token that sign-in stored.
        assertEquals(UserPrefrences.getToken(driver.app), onPageThread(js::getToken));

        WebView view = web(page, R.id.act_js_webView);
        // Starting a page on another host is what the bridge checks, so the same call then gives
        // an empty string.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://other.example/page", null);
        assertEquals("", onPageThread(js::getToken));
    }

    // Job 2: the store

    @Test
    public void payingAnOrderGoesToBothPayWaysAndShowsItDidNotGoThrough() throws Exception {
        signIn("13800002202");
        // The order is placed on the in-JVM server for this user; its id is what the page would
        // pass to appPay.
        int order = ShopApi.placeOrder(driver.server, UserPrefrences.getUid(driver.app), "智能锅内胆", "99.00");
        String url = "https://mshop.store.example/mobile/order.aspx";
        Activity shop = driver.start(StoreShopAct.class, storeIntent(url));
        StoreShopAct.AndroidAndJSInterface js = (StoreShopAct.AndroidAndJSInterface) bridge(shop, R.id.act_storeshop_webView);

        // PayTask here always answers resultStatus 6001, which the app shows as 支付取消. The weixin
        // way is expected to end as 支付失败.
        onPageThread(() -> js.appPay(String.valueOf(order), "alipayMobile"));
        assertTrue(driver.until(() -> "支付取消".equals(AppDriver.toast())));
        onPageThread(() -> js.appPay(String.valueOf(order), "weixin"));
        assertTrue(driver.until(() -> "支付失败".equals(AppDriver.toast())));
        // Neither failed payment navigates the page away from the order.
        assertEquals(url, shadowOf(web(shop, R.id.act_storeshop_webView)).getLastLoadedUrl());
    }

    @Test
    public void pageOpensAnotherStorePageAndItsLinksOpenAppScreens() throws Exception {
        Activity shop = driver.start(StoreShopAct.class, storeIntent("https://mshop.store.example/mobile/index.aspx"));
        StoreShopAct.AndroidAndJSInterface js = (StoreShopAct.AndroidAndJSInterface) bridge(shop, R.id.act_storeshop_webView);

        // Arguments as a page passes them: title, URL, four flags, share link, title, text and
        // image.
        onPageThread(() -> js.loadWeb("限时特惠", "https://mshop.store.example/mobile/sale.aspx", true, true, false, true,
                "https://mshop.store.example/s/1", "特惠", "蒸笼八折", "https://img.store.example/sale.jpg"));
        Activity next = driver.follow();

        // The new page must be another StoreShopAct carrying the title, visible share and home
        // buttons, and the image as its shareImage extra.
        assertTrue(next instanceof StoreShopAct);
        assertTrue(AppDriver.texts(next).contains("限时特惠"));
        assertEquals(View.VISIBLE, next.findViewById(R.id.act_storeshop_tablayout_ibshare).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.act_storeshop_tablayout_ibHome).getVisibility());
        assertEquals("https://img.store.example/sale.jpg", next.getIntent().getStringExtra("shareImage"));

        WebView view = web(next, R.id.act_storeshop_webView);
        // A vendor link of the form .../cookbook/id/7.html is caught and turned into
        // CookBookDetailAct with cookbookId 7, the number before .html.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://shop.vendor.example/index.php/m/app/t/cookbook/id/7.html");
        Intent opened = shadowOf(next).getNextStartedActivity();
        assertEquals(CookBookDetailAct.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("cookbookId", 0));
    }

    // Job 3: background parts

    @Test
    public void linksOpenTheirScreensABadLinkGoesHomeAndThePopupOpensFromItsEntry() {
        assertOpens("aichencookbook://open/5", CookBookDetailAct.class, "cookbookId", 5);
        assertOpens("aichenopus://open/9", OpusDetailAct2.class, "opusId", 9);

        // A link with no usable target sends the user to HomeActivity and finishes the link
        // screen.
        Activity bad = driver.launch(OutSideLuanchAct.class, new Intent(Intent.ACTION_VIEW, Uri.parse("aichengift://open/x")));
        assertEquals(HomeActivity.class.getName(), shadowOf(bad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bad.isFinishing());

        Intent popup = new Intent(driver.app, PopupActivity.class);
        // Resolving an explicit intent proves PopupActivity is declared, and it must stay open
        // once launched.
        assertNotNull(popup.resolveActivity(driver.app.getPackageManager()));
        assertFalse(driver.launch(PopupActivity.class, popup).isFinishing());
    }

    private void assertOpens(String link, Class<?> screen, String extra, int id) {
        // BROWSABLE is the category a browser adds, so resolving here checks that the manifest
        // routes these schemes to OutSideLuanchAct.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ComponentName handler = intent.resolveActivity(driver.app.getPackageManager());
        assertEquals(OutSideLuanchAct.class.getName(), handler.getClassName());
        // The resolved component is set so the launch goes to exactly the screen that matched.
        Activity opened = driver.launch(OutSideLuanchAct.class, intent.setComponent(handler));
        Intent next = shadowOf(opened).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra(extra, 0));
    }

    @Test
    public void killedServiceIsStartedAgainByItsReceiver() {
        // Start id 1 with flags 0. Destroying the service is expected to end in a new start of
        // KillService once idle has delivered what destroy sent.
        Robolectric.buildService(KillService.class).create().startCommand(0, 1).destroy();
        driver.idle();
        Intent started = shadowOf(driver.app).getNextStartedService();
        assertNotNull(started);
        assertEquals(KillService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void boundTestServiceAnswersAndAsksForItsClientAgainWhenItDies() throws Exception {
        // The package is set so the action resolves within this app only.
        Intent bind = new Intent("com.example.action.TEST").setPackage(driver.app.getPackageName());
        ITest api = (ITest) Robolectric.buildService(TestService.class, bind).create().get().onBind(bind);
        // Everything runs in one JVM, so the service's pid is this process's.
        assertEquals(Process.myPid(), api.getPid());

        IBinder.DeathRecipient[] linked = new IBinder.DeathRecipient[1];
        // This Binder keeps the DeathRecipient passed to linkToDeath, so the test can call
        // binderDied itself as if the client had died.
        api.setBinder(new Binder() {
            @Override
            public void linkToDeath(IBinder.DeathRecipient recipient, int flags) {
                linked[0] = recipient;
            }
        });
        linked[0].binderDied();

        // The death is expected to start a service by the TEST action, which the package manager
        // must resolve to TestService.
        Intent again = shadowOf(driver.app).getNextStartedService();
        assertEquals("com.example.action.TEST", again.getAction());
        assertEquals(TestService.class.getName(),
                driver.app.getPackageManager().resolveService(again, 0).serviceInfo.name);
    }

    @Test
    public void networkChangeAndCallStateReachTheirReceivers() throws Exception {
        Field agent = ApiRequest.class.getDeclaredField("mUserAgent");
        agent.setAccessible(true);
        // A known value is written first, so the assert proves the connectivity receiver rewrote
        // the static field.
        agent.set(null, "AiChenSmart:Android");
        driver.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.idle();
        assertEquals(Helper.getUserAgent(), agent.get(null));

        // The phone-state broadcast comes first. The shadow's setCallState then tells registered
        // listeners, and the flag must be false while ringing and true once idle.
        driver.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        driver.idle();
        TelephonyManager phone = (TelephonyManager) driver.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertFalse(CookerActivity.isTelDector);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        assertTrue(CookerActivity.isTelDector);
    }

    // Job 5: the list base

    /** A list screen built on AbsXListActivity: 25 names, 10 a page, the next page on "load more". */
    public static class NamesAct extends AbsXListActivity {
        ArrayAdapter<String> names;

        @Override
        public int getContentLayoutId() {
            return 0;
        }

        @Override
        protected void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            setListAdapter(names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
            // The first page is loaded during creation, so the list shows 菜谱1 to 菜谱10 at once.
            onLoadMore();
        }

        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
            // Pages count from 1: page 1 adds rows 0 to 9 as 菜谱1 to 菜谱10, and page 3 runs from 20
            // to min(25, 30), adding 菜谱21 to 菜谱25.
            for (int i = (getCurrentPage() - 1) * 10; i < Math.min(25, getCurrentPage() * 10); i++) {
                names.add("菜谱" + (i + 1));
            }
            getXListView().stopLoadMore();
            // Once isLastPage reports the 25 rows used up, the footer is switched off; the test
            // expects that after the third page.
            getXListView().setPullLoadEnable(!isLastPage(25, 10));
            // The page moves on only after loading, so the next load reads the next ten.
            currentPagePlus();
        }
    }

    /** The list's "load more" footer. */
    private static View loadMore(AbsXListActivity list) {
        // The list adds its header and footer, so its adapter is a HeaderViewListAdapter whose
        // last position is the footer; the footer's first child takes the clicks.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getXListView().getAdapter();
        return ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list.getXListView())).getChildAt(0);
    }

    // Rules and error paths

    @Test
    public void refusedAndFailedRequestsShowTheirMessages() throws Exception {
        Activity shop = driver.start(StoreShopAct.class, storeIntent("https://mshop.store.example/mobile/order.aspx"));
        StoreShopAct.AndroidAndJSInterface js = (StoreShopAct.AndroidAndJSInterface) bridge(shop, R.id.act_storeshop_webView);
        // Paying while signed out must stop at 请先登录.
        onPageThread(() -> js.appPay("1", "alipayMobile"));
        assertTrue(driver.until(() -> "请先登录".equals(AppDriver.toast())));

        signIn("13800002203");
        // Order 4711 was never placed, so the answer is 订单不存在.
        onPageThread(() -> js.appPay("4711", "weixin"));
        assertTrue(driver.until(() -> "订单不存在".equals(AppDriver.toast())));

        // The activity is only built here, so the network can be removed before setup runs its
        // creation. The error toast comes from loading without a connection.
        ActivityController<WebActivity> offline = Robolectric.buildActivity(WebActivity.class, new Intent(driver.app, WebActivity.class)
                .putExtra("title", "帮助").putExtra("url", "https://app.cookerapp.example/help.html"));
        shadowOf((ConnectivityManager) offline.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline.setup();
        assertEquals("网络访问错误，请稍后重试", AppDriver.toast());
        // The activity is taken through the rest of its life so it does not outlive the test.
        offline.pause().stop().destroy();
    }

    @Test
    public void signedOutPageAskingForTheTokenOpensLoginAndListPagingStopsAtTheLastPage() throws Exception {
        // Signed out, the page gets an empty token and the login screen is opened instead.
        Activity page = driver.launch(JsAct.class, new Intent(driver.app, JsAct.class).putExtra("loadUrl", "https://wap.cooker.example/share"));
        JsAct.AndroidAndJSInterface js = (JsAct.AndroidAndJSInterface) bridge(page, R.id.act_js_webView);
        assertEquals("", onPageThread(js::getToken));
        assertEquals(SmartLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Each click on the footer loads one page: 20 rows, then 25 and a hidden footer. A further
        // click adds nothing.
        NamesAct list = driver.launch(NamesAct.class, new Intent());
        assertTrue(AppDriver.texts(list).contains("菜谱1"));
        View more = loadMore(list);
        more.performClick();
        assertEquals(20, list.names.getCount());
        more.performClick();
        assertEquals(25, list.names.getCount());
        assertEquals(View.GONE, more.getVisibility());
        more.performClick();
        assertEquals(25, list.names.getCount());
    }
}
