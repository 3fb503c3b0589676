/*
 * Robolectric tests for the user's own screens: collections and footprints, own cookbooks and
 * their messages, curve collection, cooking plans and the shopping list, wallet, points exchanges
 * and delivery addresses. Each test gets a fresh AppDriver and a signed-in user from setUp, seeds
 * rows straight into the server's private store through reflection, then opens screens, clicks
 * views and waits on the driver before checking both the texts shown and the rows the server kept.
 * The click helpers idle the driver after each click so queued work has run before the next step.
 * Views the driver cannot reach by id are found with a recursive walk or a row lookup.
 */
package com.soltarix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.me.BookManagerActivity;
import com.soltarix.controller.main.me.CenterPlanActivity;
import com.soltarix.controller.main.me.CenterPlanActivity2;
import com.soltarix.controller.main.me.ShopListActivity;
import com.soltarix.controller.main.me.CollectActivity;
import com.soltarix.controller.main.me.CollectCacheActivity;
import com.soltarix.controller.main.me.UserCollectSearchAct;
import com.soltarix.controller.main.me.UserCookAct;
import com.soltarix.controller.main.me.UserCookCourseAct;
import com.soltarix.controller.main.me.UserHistoryMsgAct;
import com.soltarix.controller.main.me.UserNormalCookAct;
import com.soltarix.controller.main.me.UserOpusAct;
import com.soltarix.controller.main.me.UserSmartCookAct;
import com.soltarix.controller.main.me.AddressBuildAct;
import com.soltarix.controller.main.me.AddressManagerAct;
import com.soltarix.controller.main.me.AddressExistAct;
import com.soltarix.controller.main.me.ExchangeDetailAct;
import com.soltarix.controller.main.me.ExchangeSuccessAct;
import com.soltarix.controller.main.me.ExchangeSuccessAct2;
import com.soltarix.controller.main.me.GoodsDetailAct;
import com.soltarix.controller.main.me.IntegralAct;
import com.soltarix.controller.main.me.IntegralExchangeAct;
import com.soltarix.controller.main.me.UserIntegralAct;
import com.soltarix.controller.main.me.BalanceDetailAct;
import com.soltarix.controller.main.me.UserWalletAct;
import com.soltarix.controller.main.me.UserWithDrawAct;
import com.soltarix.controller.main.me.WithDrawDetailAct;
import com.soltarix.controller.main.me.UserCollectionAct;
import com.soltarix.controller.main.me.UserFootAct;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.social.AssociatedCookActivity;
import com.soltarix.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import server.ApiServer;

/** The user's own things: collections, cookbooks, plans, wallet, points and addresses. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Built anew for each test in setUp and stopped in tearDown; every helper reaches the app, its
     * screens and the server through it.
     */
    private AppDriver driver;
    /**
     * The signed-in user's id, read once the login has stored it; insert writes it wherever the
     * seed JSON says UID.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // Registers or signs in the test user; later waits depend on this having started a login.
        driver.signIn("13900002020", "secret20");
        // the login's answer (uid and a fresh token) may come after the register's token is saved
        driver.until(() -> UserPrefrences.getUid(driver.app) != 0);
        // Read only after the wait, so it is never the 0 that the wait above rules out.
        uid = UserPrefrences.getUid(driver.app);
    }

    @After
    public void tearDown() {
        // Each test's driver is stopped here, so the next test begins with a new one from setUp.
        driver.stop();
    }

    /** Adds a row to a table of the server's store, as the app's other screens would. */
    private JsonObject insert(String table, String idField, String json) throws Exception {
        // Looked up through reflection on each call, so it always works on the store of the
        // current test's server.
        Object store = store();
        // The store's insert is not public, so it is found by its exact parameter types and opened
        // with setAccessible before the call.
        Method insert = store.getClass().getDeclaredMethod("insert", String.class, String.class, JsonObject.class);
        insert.setAccessible(true);
        // Every UID in the text is replaced before parsing, so with uid 7 "{uid: UID}" becomes
        // "{uid: 7}". Gson's parseString reads leniently, which lets the seeds use bare keys and
        // single quotes. The returned row is what tests read generated ids such as cookbookId
        // from.
        return (JsonObject) insert.invoke(store, table, idField, JsonParser.parseString(json.replace("UID", String.valueOf(uid))));
    }

    /**
     * The store hands back an untyped object, so the list cast cannot be checked by the compiler.
     */
    @SuppressWarnings("unchecked")
    private List<JsonObject> rows(String table) throws Exception {
        Object store = store();
        Method rows = store.getClass().getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        // Returns the table's rows in the order the store keeps them; tests pick rows by index
        // from it.
        return (List<JsonObject>) rows.invoke(store, table);
    }

    private Object store() throws Exception {
        // The field is private to ApiServer, so it is opened before reading it from this test's
        // server.
        Field field = ApiServer.class.getDeclaredField("store");
        field.setAccessible(true);
        return field.get(driver.server);
    }

    private void click(Activity activity, int id) {
        // Clicking through the decor view lets any id in the activity's window be found, dialogs
        // aside.
        click(activity.getWindow().getDecorView(), id);
    }

    private void click(View view, int id) {
        // findViewById returns null for an id not under the view, so a wrong id fails here with a
        // NullPointerException.
        view.findViewById(id).performClick();
        // Idling after the click runs the work it posted, so assertions right after see its
        // effect.
        driver.idle();
    }

    /** A cookbook's detail, as the lists open it, once it shows the cookbook's name. */
    private Activity detail(int cookbookId, String name) {
        // Starts the detail the way the lists do, with only the cookbook id as extra.
        Activity detail = driver.start(CookBookDetailAct.class, new Intent().putExtra("cookbookId", cookbookId));
        // The screen's texts are the failure message, so a mismatch shows what was on screen
        // instead.
        assertTrue(AppDriver.texts(detail).toString(), driver.shows(detail, name));
        return detail;
    }

    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle();
    }

    @Test
    public void collectionsAreListedAndSearchedAndFootprintsCleared() throws Exception {
        // opening a cookbook's detail leaves a footprint; each is collected on its detail
        Activity pork = detail(1, "红烧肉");
        Activity eggs = detail(2, "番茄炒蛋");
        // Ticking save on each detail is what puts the cookbook into the collection list checked
        // next.
        click(pork, R.id.act_cookbookdetail_cbSave);
        click(eggs, R.id.act_cookbookdetail_cbSave);

        Activity collections = driver.start(UserCollectionAct.class, new Intent());
        assertTrue(AppDriver.texts(collections).toString(), driver.shows(collections, "红烧肉") && driver.shows(collections, "番茄炒蛋"));

        // The search button opens the collection search screen, which follow returns.
        click(collections, R.id.act_usercollection_ibSerach);
        Activity search = driver.follow();
        assertTrue(search instanceof UserCollectSearchAct);
        ((android.widget.EditText) search.findViewById(R.id.act_usercollectsearch_layoutSearch_et)).setText("番茄");
        // The search matches part of a name, so only the second cookbook contains the typed text
        // and the first must drop out.
        click(search, R.id.act_usercollectsearch_tabLayout_ibSerach);
        assertTrue(AppDriver.texts(search).toString(), driver.shows(search, "番茄炒蛋"));
        assertFalse(AppDriver.texts(search).contains("红烧肉"));

        Activity foot = driver.launch(UserFootAct.class, new Intent());
        assertTrue(AppDriver.texts(foot).toString(), driver.shows(foot, "番茄炒蛋", "红烧肉"));
        // The eggs were viewed after the pork, so their footprint must come first in the texts.
        assertTrue(AppDriver.texts(foot).indexOf("番茄炒蛋") < AppDriver.texts(foot).indexOf("红烧肉")); // newest first
        // The associated-cook screen lists the same footprints.
        assertTrue(driver.shows(driver.launch(AssociatedCookActivity.class, new Intent()), "番茄炒蛋", "红烧肉"));
        // Clearing asks first; confirm presses the dialog's positive button.
        click(foot, R.id.act_userfoot_btnClear);
        confirm();
        // The open screen drops its rows once the clear has finished, not at once.
        assertTrue(driver.until(() -> !AppDriver.texts(foot).contains("红烧肉")));
        Activity cleared = driver.launch(UserFootAct.class, new Intent());
        // A freshly launched footprint screen shows the empty-state text instead of rows.
        assertTrue(driver.shows(cleared, cleared.getString(R.string.me_no_footprints_yet)));
        // Clearing footprints leaves the collections untouched.
        assertTrue(driver.shows(driver.launch(UserCollectionAct.class, new Intent()), "红烧肉", "番茄炒蛋"));
    }

    @Test
    public void footprintsPulledDownInANewOrderShowEachRowsOwnName() throws Exception {
        // two cookbooks with the same (empty) picture, viewed in turn: the newest footprint leads
        JsonObject soup = insert("cookbooks", "cookbookId", "{uid: UID, ckName: '冬瓜汤', image: '', ingredients: [], types: [], curve: [], status: 1}");
        JsonObject cake = insert("cookbooks", "cookbookId", "{uid: UID, ckName: '发糕', image: '', ingredients: [], types: [], curve: [], status: 1}");
        detail(soup.get("cookbookId").getAsInt(), "冬瓜汤");
        // Viewed second, the cake is the newest footprint and leads the list.
        detail(cake.get("cookbookId").getAsInt(), "发糕");
        Activity foot = driver.launch(UserFootAct.class, new Intent());
        assertTrue(driver.shows(foot, "发糕", "冬瓜汤"));
        assertTrue(AppDriver.texts(foot).indexOf("发糕") < AppDriver.texts(foot).indexOf("冬瓜汤"));

        // the soup viewed again, then the list pulled down: the soup's row leads
        detail(soup.get("cookbookId").getAsInt(), "冬瓜汤");
        ((com.handmark.pulltorefresh.library.PullToRefreshListView) foot.findViewById(R.id.act_userfoot_listview)).setRefreshing();
        // After viewing the soup again and pulling down, the soup must move ahead of the cake
        // while both names still show, so each reordered row shows its own cookbook's name.
        assertTrue(AppDriver.texts(foot).toString(), driver.until(() -> AppDriver.texts(foot).indexOf("冬瓜汤") < AppDriver.texts(foot).indexOf("发糕")));
    }

    /**
     * A two-point curve rising from 25 at time 0 to 100 at time 600; the cookbooks seeded with it
     * show up in the smart lists below, the one with an empty curve in the normal lists.
     */
    private static final String CURVE = "curve: [{time: 0, temperature: 25}, {time: 600, temperature: 100}]";

    @Test
    public void ownCookbooksWorksAndRepliesShowByKindAndState() throws Exception {
        // Seeded with the curve and no status; it is listed on the smart cookbook screen below.
        JsonObject beef = insert("cookbooks", "cookbookId", "{uid: UID, ckName: '我的卤牛肉', image: '', ingredients: [], types: [], " + CURVE + "}");
        // A normal cookbook with status 1, the one counted as published.
        JsonObject salad = insert("cookbooks", "cookbookId", "{uid: UID, ckName: '我的凉拌菜', image: '', ingredients: [], types: [], curve: [], status: 1}");
        // Status 0 puts this cookbook under the checking tab only.
        insert("cookbooks", "cookbookId", "{uid: UID, ckName: '审核中的汤', image: '', ingredients: [], curve: [], status: 0}");
        // A work with status 3 and a review remark, which the works screen shows as a failed
        // review.
        insert("opus", "opusId", "{uid: UID, cookbookId: 1, content: '第一次', image: 'https://img.cooker.example/opus/9.jpg', status: 3,"
                + " examineRemark: '图片不清晰', tags: [], lauds: [], comments: [], isCooked: 1}");

        // another cook leaves a message on two of my cookbooks' details
        driver.signIn("13900002121", "secret21");
        // As the second user, a message is left on each of the first user's two cookbooks, so both
        // kinds have one awaiting reply.
        for (JsonObject cb : new JsonObject[]{beef, salad}) {
            // The message area of the detail opens the comment screen that follow returns.
            click(detail(cb.get("cookbookId").getAsInt(), cb.get("ckName").getAsString()), R.id.act_cookbookdetail_layoutMessage);
            Activity comments = driver.follow();
            ((android.widget.EditText) comments.findViewById(R.id.act_cookmessage_etComment)).setText("多久能做好？");
            click(comments, R.id.act_cookmessage_btnSend);
            assertTrue(driver.shows(comments, "多久能做好？"));
        }
        // Emptying the token lets the wait below see the new login's token arrive.
        UserPrefrences.setToken(driver.app, "");
        // Signs the first user back in; a bare launched Activity serves as the call's context.
        com.soltarix.http.UserHttpClient.loginV3(driver.launch(Activity.class, new Intent()), "13900002020", "secret20", "", "", 0, "", "", "");
        assertTrue(driver.until(() -> !UserPrefrences.getToken(driver.app).isEmpty()));

        Activity cook = driver.start(UserCookAct.class, new Intent());
        // Only the salad has status 1, so the published count reads 1.
        assertTrue(AppDriver.texts(cook).toString(), driver.shows(cook, "（已发布 1）"));
        assertTrue(AppDriver.texts(cook).containsAll(java.util.Arrays.asList("1", "2")));
        // The normal-cookbook message marker shows because a message on the salad is not yet
        // answered.
        assertEquals(View.VISIBLE, cook.findViewById(R.id.act_usercook_ibNormalCookMsg).getVisibility());

        click(cook, R.id.act_usercook_ibNormalCook);
        Activity normal = driver.follow();
        assertTrue(normal instanceof UserNormalCookAct);
        assertTrue(AppDriver.texts(normal).toString(), driver.shows(normal, "我的凉拌菜"));
        ((android.widget.RadioButton) normal.findViewById(R.id.act_usernormalcook_rbChecking)).setChecked(true);
        // On the checking tab the status 0 cookbook shows and the published one must not.
        assertTrue(AppDriver.texts(normal).toString(), driver.shows(normal, "审核中的汤"));
        assertFalse(AppDriver.texts(normal).contains("我的凉拌菜"));
        ((android.widget.RadioButton) normal.findViewById(R.id.act_usernormalcook_rbNotReply)).setChecked(true);
        // The not-replied tab lists the salad with the notice of the second user's message.
        assertTrue(AppDriver.texts(normal).toString(), driver.shows(normal, "我的凉拌菜", "用户2121给你留言了"));
        // Finishing the normal list and following returns to the cookbook screen for the smart
        // part.
        normal.finish();
        driver.follow();

        // the smart cookbook's message, answered from its detail
        click(cook, R.id.act_usercook_ibSmartCookMsg);
        // The smart-message marker opens the smart cookbook list.
        Activity smartList = driver.follow();
        assertTrue(smartList instanceof UserSmartCookAct);
        assertTrue(AppDriver.texts(smartList).toString(), driver.shows(smartList, "我的卤牛肉"));
        android.widget.ListView pending = ((com.handmark.pulltorefresh.library.PullToRefreshListView) smartList.findViewById(R.id.act_usersmartcook_lvNotReply)).getRefreshableView();
        // The item at position 1 of the inner list is clicked; the detail it opens must show the
        // message left on the beef.
        pending.performItemClick(pending.getChildAt(1), 1, 1);
        driver.idle();
        Activity beefDetail = driver.follow();
        assertTrue(driver.shows(beefDetail, "多久能做好？"));
        // Reply on the comment's row opens the comment screen set to answer it.
        click(beefDetail, R.id.act_cookbookdetail_commment_item_btnReply);
        Activity reply = driver.follow();
        driver.wait(java.time.Duration.ofSeconds(1)); // the screen turns to replying a second after it opens
        ((android.widget.EditText) reply.findViewById(R.id.act_cookmessage_etComment)).setText("两小时");
        click(reply, R.id.act_cookmessage_btnSend);
        // The reply's success toast is what marks the answer as stored.
        assertTrue(driver.until(() -> "回复成功".equals(AppDriver.toast())));

        Activity history = driver.launch(UserHistoryMsgAct.class, new Intent());
        // Once answered, the beef's message moves to the history screen.
        assertTrue(AppDriver.texts(history).toString(), driver.shows(history, "我的卤牛肉", "用户2121给你留过言"));

        // the course screen, started from its manifest entry, opens with no content of its own
        assertFalse(driver.launch(UserCookCourseAct.class, new Intent()).isFinishing());

        // The works screen shows the seeded work in its failed-review state.
        Activity works = driver.launch(UserOpusAct.class, new Intent());
        assertTrue(AppDriver.texts(works).toString(), driver.shows(works, "审核失败"));
    }

    @Test
    public void collectedCurveDataIsSubmittedAndCounted() throws Exception {
        // Both seeds carry the curve and no collection mark, so the manager counts 2.
        JsonObject smart = insert("cookbooks", "cookbookId", "{uid: UID, ckName: '我的卤牛肉', image: '', ingredients: [], " + CURVE + "}");
        insert("cookbooks", "cookbookId", "{uid: UID, ckName: '我的烤鸡翅', image: '', ingredients: [], " + CURVE + "}");
        // The group name given as an extra is shown as the screen's title.
        Activity manager = driver.start(BookManagerActivity.class, new Intent().putExtra("groupName", "菜谱采集"));
        assertTrue(AppDriver.texts(manager).toString(), driver.shows(manager, "菜谱采集") && driver.shows(manager, "2"));

        // the cooker screen (CookTipAct) keeps the curve it could not upload and marks the list for reload
        UserPrefrences.setCookbookId(driver.app, smart.get("cookbookId").getAsInt());
        // This and the preferences below are what the cooker screen leaves behind: the cookbook,
        // its name, the temperature points and a one-step JSON of 100 degrees for 600.
        UserPrefrences.setCookName(driver.app, "我的卤牛肉");
        UserPrefrences.setCurvepoints(driver.app, "25,60,98,100");
        UserPrefrences.setCurvesteps(driver.app, "[{\"ordinal\":1,\"stepTemp\":100,\"stepTime\":600}]");
        // The static flag is set before the list opens; with it set, the collect list goes on to
        // open the cache screen.
        CollectActivity.isSumbit = true;
        click(manager, R.id.activity_bookmanager_btnLook);
        Activity collect = driver.follow();
        assertTrue(collect instanceof CollectActivity);
        assertTrue(AppDriver.texts(collect).toString(), driver.shows(collect, "我的烤鸡翅") && driver.shows(collect, "我的卤牛肉"));
        // The cache screen follows the collect list on its own, without a click.
        Activity cache = driver.follow();
        assertTrue(cache instanceof CollectCacheActivity);
        // Re-collecting submits the kept curve for the chosen cookbook.
        click(cache, R.id.activity_collectedinfo_btnReCollect);
        assertTrue(driver.until(() -> "提交成功".equals(AppDriver.toast())));
        // The seeded row now carries the collection mark.
        assertEquals(1, smart.get("isCollection").getAsInt());

        Activity again = driver.launch(BookManagerActivity.class, new Intent());
        TextView collected = again.findViewById(R.id.activity_bookmanager_tvCollextedNum);
        // A new manager screen must count 1 collected of the two.
        assertTrue(driver.until(() -> "1".equals(collected.getText().toString())));
    }

    /** The views of the given type on the activity's screen, in layout order. */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        // The root itself is checked first, so a matching root leads the list.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        // Depth-first, children in index order, which gives layout order; the same list is filled
        // and returned through the whole walk.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                find(((android.view.ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    @Test
    public void planShowsByDayAndTickedIngredientsAreStored() throws Exception {
        // Formats today in the default time zone, matching the dates the plan screens show.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (String name : new String[]{"红烧肉", "番茄炒蛋"}) { // planned for today on each detail's calendar
            // Id 1 is the pork and id 2 the eggs, as in the collections test.
            Activity detail = detail(name.equals("红烧肉") ? 1 : 2, name);
            click(detail, R.id.act_cookbookdetail_layoutTab_ibPlan);
            // The plan button shows a popup window; its content view holds the calendar and the
            // sure button.
            View calendar = shadowOf(driver.app).getLatestPopupWindow().getContentView();
            AppDriver.tapToday(calendar.findViewById(R.id.calendar));
            click(calendar, R.id.layout_addplan_btnSure);
            assertTrue(driver.until(() -> "保存成功，可在首页标题栏查看和管理菜篮子".equals(AppDriver.toast())));
            // Clears the toasts shown, so the next round's wait cannot be met by this round's
            // toast.
            org.robolectric.shadows.ShadowToast.reset();
        }

        Activity plan = driver.start(CenterPlanActivity.class, new Intent());
        // Both cookbooks must show under today's date.
        assertTrue(AppDriver.texts(plan).toString(), driver.shows(plan, "红烧肉", "番茄炒蛋", today));
        Activity older = driver.launch(CenterPlanActivity2.class, new Intent());
        assertTrue(AppDriver.texts(older).toString(), driver.shows(older, "红烧肉", "番茄炒蛋"));

        Activity list = driver.launch(ShopListActivity.class, new Intent());
        assertTrue(driver.shows(list, today));
        driver.wait(java.time.Duration.ofSeconds(1)); // the list opens its days 600 ms after they arrive
        assertTrue(AppDriver.texts(list).toString(), driver.shows(list, "五花肉", "鸡蛋"));
        List<String> before = AppDriver.texts(list);
        // The text two places after the date reads 4 before the tick; after one ingredient is
        // ticked it reads 3.
        assertEquals(before.toString(), "4", before.get(before.indexOf(today) + 2));
        // The first ExpandableListView found in layout order is the days list, so index 1 is the
        // nested ingredient list.
        android.widget.ExpandableListView pork = find(list.getWindow().getDecorView(), android.widget.ExpandableListView.class, new java.util.ArrayList<>()).get(1);
        // Ticks the row at position 1 of the ingredient list.
        pork.performItemClick(pork.getChildAt(1), 1, 0);
        list.onBackPressed(); // sends the tick
        // Gives the tick sent on back time to reach the server before the list is opened again.
        driver.wait(java.time.Duration.ofSeconds(1));

        Activity again = driver.launch(ShopListActivity.class, new Intent());
        assertTrue(driver.shows(again, today));
        List<String> after = AppDriver.texts(again);
        assertEquals(after.toString(), "3", after.get(after.indexOf(today) + 2));
    }

    @Test
    public void ticksMadeAfterAPullDownAreSentByTheNextPullDown() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // A plan for cookbook 1 today, seeded directly; its ticks are read from this row at the
        // end.
        JsonObject plan = insert("plans", "cookbookPlanId", "{uid: UID, cookbookId: 1, planTime: '" + today + "'}");
        Activity list = driver.launch(ShopListActivity.class, new Intent());
        assertTrue(driver.shows(list, today));
        driver.wait(java.time.Duration.ofSeconds(1)); // the list opens its days 600 ms after they arrive
        com.handmark.pulltorefresh.library.PullToRefreshExpandableListView days = list.findViewById(R.id.activity_shoplist_ExpandableListView);
        for (int row = 1; row <= 2; row++) { // 五花肉, then the second ingredient, each followed by a pull-down
            // Looked up again in each round, since the pull-down before it reloads the list.
            android.widget.ExpandableListView pork = find(list.getWindow().getDecorView(), android.widget.ExpandableListView.class, new java.util.ArrayList<>()).get(1);
            pork.performItemClick(pork.getChildAt(row), row, 0);
            // Each pull-down sends the ticks made since the last one.
            days.setRefreshing();
            driver.wait(java.time.Duration.ofSeconds(1));
        }
        // Two ticks, each sent by the pull-down after it, must both be on the plan.
        assertTrue(plan.toString(), driver.until(() -> plan.has("ticked") && plan.getAsJsonArray("ticked").size() == 2));
    }

    @Test
    public void walletShowsIncomeAndACashWithdrawalIsStored() throws Exception {
        // Newest rows come first and only two fit on the screen, so the tip checked below is the newer income.
        insert("currency", "currencyExchangeId", "{uid: UID, kind: 'currency', amount: 150, remark: '邀请奖励', status: 4}");
        // A short pause between the two inserts, so the second row is the newer one.
        Thread.sleep(5);
        insert("currency", "currencyExchangeId", "{uid: UID, kind: 'currency', amount: 450, remark: '菜谱打赏', status: 4}");

        Activity wallet = driver.start(UserWalletAct.class, new Intent());
        // 150 plus 450 gives 600, shown both as the balance and as the amount on hand.
        assertTrue(AppDriver.texts(wallet).toString(), driver.shows(wallet, "600.0") && driver.shows(wallet, "600 元"));
        click(wallet, R.id.act_userwallet_btnWithdraw);
        Activity withdraw = driver.follow();
        assertTrue(withdraw instanceof UserWithDrawAct);
        com.soltarix.view.wheelview.widget.WheelView wheel = withdraw.findViewById(R.id.act_userwithdraw_wheelview);
        wheel.setCurrentItem(1); // 500 of 200,500,1000
        // Submits the 500 picked on the wheel.
        click(withdraw, R.id.act_userwithdraw_btnWithDraw);
        // Reflection errors while polling count as not yet, so the wait keeps going.
        assertTrue(driver.until(() -> { try { return rows("currency").size() == 3; } catch (Exception e) { return false; } }));
        // The withdrawal is the third row of the table, after the two seeded incomes.
        JsonObject stored = rows("currency").get(2);
        // Stored as a negative amount: 600 - 500 leaves the 100 checked at the end.
        assertEquals(-500, stored.get("amount").getAsInt());

        Activity detail = driver.launch(BalanceDetailAct.class, new Intent());
        // The balance details list the withdrawal as still in process, next to the income.
        assertTrue(AppDriver.texts(detail).toString(), driver.shows(detail, "提现到银行卡") && driver.shows(detail, "菜谱打赏") && driver.shows(detail, "处理中"));
        // The single withdrawal is opened by its stored id.
        Activity one = driver.launch(WithDrawDetailAct.class, new Intent().putExtra("currencyExchangeId", stored.get("currencyExchangeId").getAsInt()));
        assertTrue(AppDriver.texts(one).toString(), driver.shows(one, "500"));

        Activity again = driver.launch(UserWalletAct.class, new Intent());
        assertTrue(AppDriver.texts(again).toString(), driver.shows(again, "100.0"));
    }

    /** GoodsDetailAct as the points shop (IntegralAct) opens it. */
    private Activity goods(int goodsId, int myIntegral, int isCoupon) {
        // The extras carry the user's points and whether the goods is a coupon, which the detail
        // uses for its checks.
        return driver.start(GoodsDetailAct.class, new Intent().putExtra("goodsId", goodsId)
                .putExtra("myIntegral", myIntegral).putExtra("isCoupon", isCoupon));
    }

    @Test
    public void exchangesLowerThePointsAndShowInTheExchangedList() throws Exception {
        // 500 plus 50 gives the 550 the shop shows.
        insert("integrals", "integralId", "{uid: UID, amount: 500, remark: '每日签到'}");
        insert("integrals", "integralId", "{uid: UID, amount: 50, remark: '分享菜谱'}");
        // The only address, marked as default, which the exchange confirmation shows.
        insert("addresses", "addressId", "{uid: UID, consignee: '李雷', mobile: '13900002020', provinceId: 11, cityId: 1101,"
                + " districtId: 110101, address: '体育西路1号', isDefault: 1}");

        Activity shop = driver.launch(IntegralAct.class, new Intent());
        assertTrue(AppDriver.texts(shop).toString(), driver.shows(shop, "550") && driver.shows(shop, "硅胶锅铲") && driver.shows(shop, "商城10元优惠券"));

        Activity coupon = goods(2, 550, 1);
        assertTrue(AppDriver.texts(coupon).toString(), driver.shows(coupon, "满99元可用"));
        // A coupon needs no delivery, so exchanging goes straight to the coupon's result screen.
        click(coupon, R.id.act_goodsdetail_btnExchange);
        Activity done = driver.follow();
        assertTrue(done instanceof ExchangeSuccessAct2);
        // The coupon ends 30 days on; the L keeps 30 × 86400000 = 2,592,000,000 ms from
        // overflowing an int.
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30 * 86400000L));
        assertTrue(AppDriver.texts(done).toString(), driver.shows(done, "商城10元优惠券", end));

        // 450 passes the points left after the coupon.
        Activity spatula = goods(1, 450, 0);
        assertTrue(driver.shows(spatula, "耐高温不伤锅"));
        click(spatula, R.id.act_goodsdetail_btnExchange);
        Activity confirm = driver.follow();
        // Goods that are not coupons ask for the delivery address first.
        assertTrue(confirm instanceof AddressExistAct);
        assertTrue(AppDriver.texts(confirm).toString(), driver.shows(confirm, "李雷"));
        click(confirm, R.id.act_addressExist_btnSure);
        Activity sent = driver.follow();
        assertTrue(sent instanceof ExchangeSuccessAct);
        assertTrue(AppDriver.texts(sent).toString(), driver.shows(sent, "广东省广州市天河区体育西路1号"));
        // one confirmation and one result: the gift's screen below heard neither answer, so opened nothing more
        assertNull(shadowOf(sent).getNextStartedActivityForResult());

        Activity points = driver.launch(UserIntegralAct.class, new Intent().putExtra("flag", 1));
        // The points page shows 150 left of the 550 and lists the spatula's exchange.
        assertTrue(AppDriver.texts(points).toString(), driver.shows(points, "150") && driver.shows(points, "兑换硅胶锅铲"));
        Activity exchanged = driver.start(IntegralExchangeAct.class, new Intent());
        assertTrue(AppDriver.texts(exchanged).toString(), driver.shows(exchanged, "硅胶锅铲", "商城10元优惠券"));
        // Each exchanged row is clicked on its item layout to open the order.
        click(exchanged(exchanged, "商城10元优惠券"), R.id.act_integralexchange_item_layout);
        Activity order = driver.follow();
        assertTrue(order instanceof ExchangeDetailAct);
        assertTrue(AppDriver.texts(order).toString(), driver.shows(order, "商城10元优惠券", end));
        // Back and follow return to the exchanged list before the next row is clicked.
        order.onBackPressed();
        driver.follow();
        click(exchanged(exchanged, "硅胶锅铲"), R.id.act_integralexchange_item_layout);
        Activity sentOrder = driver.follow();
        assertTrue(driver.shows(sentOrder, "广东省广州市天河区体育西路1号"));
        // The goods area of a sent order opens the goods' detail again.
        click(sentOrder, R.id.act_exchangedetail_layoutGoods);
        Activity gift = driver.follow();
        assertTrue(gift instanceof GoodsDetailAct);
        assertTrue(driver.shows(gift, "耐高温不伤锅"));
    }

    /** The row of the exchanged list that shows the goods' name. */
    private static View exchanged(Activity list, String name) {
        // The exchanged list lives inside the pull-to-refresh wrapper, so its inner ListView is
        // taken.
        android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.act_integralexchange_listview)).getRefreshableView();
        // Only rows laid out as children are searched, so rows scrolled off screen are not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row matches when any TextView under it shows exactly the name.
            if (find(rows.getChildAt(i), TextView.class, new java.util.ArrayList<>()).stream().anyMatch(v -> name.equals(v.getText().toString()))) {
                return rows.getChildAt(i);
            }
        }
        // The failure lists the screen's texts to show what was there instead.
        throw new AssertionError(name + " not in " + AppDriver.texts(list));
    }

    /**
     * Fails with a ClassCastException if the id is not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the address form as a user does, picking the city at the given place of the area wheels. */
    private void fillAddress(Activity build, String name, String tel, int city, String detail) {
        type(build, R.id.act_addressbuild_etName, name);
        type(build, R.id.act_addressbuild_etTel, tel);
        type(build, R.id.act_addressbuild_etAreaDetail, detail);
        // Tapping the area line shows a popup of area wheels.
        click(build, R.id.act_addressbuild_layoutArea);
        // Waits until the popup both exists and shows before touching its wheels.
        assertTrue(driver.until(() -> shadowOf(driver.app).getLatestPopupWindow() != null
                && shadowOf(driver.app).getLatestPopupWindow().isShowing()));
        View area = shadowOf(driver.app).getLatestPopupWindow().getContentView();
        ((com.soltarix.view.wheel.widget.WheelView) area.findViewById(R.id.id_city)).setCurrentItem(city);
        // The sure button writes the picked area into the form; idling lets that happen before
        // save.
        area.findViewById(R.id.layout_user_locate_btnSure).performClick();
        driver.idle();
    }

    /** The row of the address list whose name is the text. */
    private static View row(Activity activity, String name) {
        // Only rows laid out as children are searched.
        android.widget.ListView list = activity.findViewById(R.id.act_addressmanager_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a name view are skipped by the null check.
            TextView shown = list.getChildAt(i).findViewById(R.id.act_addressmanager_lv_item_tvName);
            if (shown != null && name.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // The failure lists the screen's texts, so a missing row shows what was there.
        throw new AssertionError(name + " not in " + AppDriver.texts(activity));
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        Activity manager = driver.start(AddressManagerAct.class, new Intent());
        // The save button on the list opens an empty address form.
        click(manager, R.id.act_addressmanager_btnSave);
        Activity build = driver.follow();
        assertTrue(build instanceof AddressBuildAct);
        // City 1 on the wheels gives the area the list then shows before the street.
        fillAddress(build, "李雷", "13900002020", 1, "科技园8号");
        click(build, R.id.act_addressbuild_btnSave);
        // The form finishes only after a successful save; the toast is the message if it never
        // does.
        assertTrue(AppDriver.toast(), driver.until(build::isFinishing));
        driver.follow(); // hands the result back to the list
        assertTrue(AppDriver.texts(manager).toString(), driver.shows(manager, "广东省深圳市南山区科技园8号"));

        click(manager, R.id.act_addressmanager_btnSave);
        Activity second = driver.follow();
        fillAddress(second, "韩梅梅", "13900003030", 0, "体育西路1号");
        click(second, R.id.act_addressbuild_btnSave);
        assertTrue(driver.until(second::isFinishing));
        driver.follow(); // hands the result back to the list
        assertTrue(AppDriver.texts(manager).toString(), driver.shows(manager, "韩梅梅"));

        // The edit area of the second address opens its form filled with the stored area.
        row(manager, "韩梅梅").findViewById(R.id.act_addressmanager_lv_item_layoutEdit).performClick();
        Activity edit = driver.follow();
        assertTrue(AppDriver.texts(edit).toString(), driver.shows(edit, "广东省广州市天河区"));
        type(edit, R.id.act_addressbuild_etAreaDetail, "体育东路2号");
        click(edit, R.id.act_addressbuild_btnSave);
        assertTrue(driver.until(edit::isFinishing));
        driver.follow(); // hands the result back to the list
        assertTrue(AppDriver.texts(manager).toString(), driver.shows(manager, "广东省广州市天河区体育东路2号"));

        // The select area marks this address; pressing back sends the choice and closes the list.
        row(manager, "韩梅梅").findViewById(R.id.act_addressmanager_lv_item_layoutSelect).performClick();
        manager.onBackPressed();
        assertTrue(driver.until(() -> manager.isFinishing()));
        // The second stored address is now the default and the first no longer is.
        JsonObject han = rows("addresses").get(1);
        assertEquals(1, han.get("isDefault").getAsInt());
        assertEquals(0, rows("addresses").get(0).get("isDefault").getAsInt());

        Activity again = driver.launch(AddressManagerAct.class, new Intent());
        assertTrue(driver.shows(again, "李雷"));
        // Deleting asks first; confirm presses the dialog's positive button.
        row(again, "李雷").findViewById(R.id.act_addressmanager_lv_item_layoutDelete).performClick();
        confirm();
        assertTrue(driver.until(() -> !AppDriver.texts(again).contains("李雷")));
        // One of the two addresses is left in the store.
        assertEquals(1, rows("addresses").size());
    }

    @Test
    public void afterTheOnlyAddressIsDeletedBackClosesTheList() {
        Activity manager = driver.start(AddressManagerAct.class, new Intent());
        click(manager, R.id.act_addressmanager_btnSave);
        Activity build = driver.follow();
        fillAddress(build, "李雷", "13900002020", 1, "科技园8号");
        click(build, R.id.act_addressbuild_btnSave);
        assertTrue(AppDriver.toast(), driver.until(build::isFinishing));
        driver.follow(); // hands the result back to the list
        assertTrue(driver.shows(manager, "李雷"));

        // Deleting the list's only address leaves it empty.
        row(manager, "李雷").findViewById(R.id.act_addressmanager_lv_item_layoutDelete).performClick();
        confirm();
        assertTrue(driver.until(() -> !AppDriver.texts(manager).contains("李雷")));
        manager.onBackPressed();
        // Back must still close the list; the toast explains a failure if it does not.
        assertTrue(AppDriver.toast(), driver.until(manager::isFinishing));
    }

    @Test
    public void refusedRequestsShowTheirMessageAndPagingStopsAtTheLastPage() throws Exception {
        // a required field left empty: the address form is refused with the message the app shows
        Activity build = driver.start(AddressBuildAct.class, new Intent().putExtra("flag", 2));
        // The name is left empty, so the form's own check refuses to save.
        fillAddress(build, "", "13900002020", 0, "体育西路1号");
        click(build, R.id.act_addressbuild_btnSave);
        assertTrue(driver.until(() -> "请填写收货人和详细地址".equals(AppDriver.toast())));
        // A refused form stays open.
        assertFalse(build.isFinishing());

        // too few points: the app's own check; a sold-out gift: the server's refusal
        Activity steamer = goods(3, 100, 0);
        assertTrue(driver.shows(steamer, "原装配件"));
        // 100 points are too few for this goods, so the app refuses before any request.
        click(steamer, R.id.act_goodsdetail_btnExchange);
        // The app's own check shows its toast straight away, so no wait is needed.
        assertEquals("当前积分不足!", AppDriver.toast());
        for (int i = 0; i < 25; i++) {
            // Twenty-five rows of 100 give the 2500 points passed below and fill more than one
            // page of the points list.
            insert("integrals", "integralId", "{uid: UID, amount: 100, remark: '签到" + i + "'}");
        }
        Activity soldOut = goods(3, 2500, 1);
        assertTrue(driver.shows(soldOut, "原装配件"));
        click(soldOut, R.id.act_goodsdetail_btnExchange);
        // With enough points, the refusal now comes from the server as a sold-out message.
        assertTrue(driver.until(() -> "该礼品已兑完".equals(AppDriver.toast())));

        // rewards go to WeChat only through WeChat sign-in, which the stand-in refuses
        insert("currency", "currencyExchangeId", "{uid: UID, kind: 'rewards', amount: 8, remark: '红包', status: 4}");
        Activity wallet = driver.start(UserWalletAct.class, new Intent());
        // The single 8 rewards row makes up the whole balance.
        assertTrue(driver.shows(wallet, "8.0"));
        click(wallet, R.id.act_userwallet_btnWithdraw);
        Activity withdraw = driver.follow();
        assertTrue(driver.shows(withdraw, "8.0"));
        // The WeChat button tries a WeChat sign-in, which fails here with a failure toast.
        click(withdraw, R.id.btn_wxwallet);
        assertTrue(driver.until(() -> "提现失败".equals(AppDriver.toast())));
        // The refused withdrawal leaves no new row.
        assertEquals(1, rows("currency").size());

        // the points list loads 20 a page and stops after the 25th
        Activity points = driver.launch(UserIntegralAct.class, new Intent().putExtra("flag", 1));
        com.handmark.pulltorefresh.library.PullToRefreshListView list = points.findViewById(R.id.act_userintegral_layoutIntegral_listview);
        // The first page holds at least 20 entries before anything is pulled.
        assertTrue(driver.until(() -> list.getRefreshableView().getAdapter().getCount() >= 20));
        int firstPage = list.getRefreshableView().getAdapter().getCount();
        // Pulling up asks for the next page.
        driver.pullUp(list);
        // 25 rows on pages of 20 leave 5 for the second page.
        assertTrue(driver.until(() -> list.getRefreshableView().getAdapter().getCount() == firstPage + 5));
        // After the last page only pulling down is left, so the list does not ask again.
        assertEquals(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
    }

}
