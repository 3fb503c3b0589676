/*
 * Robolectric tests drive the app's home tab, search screens, voice search, tips list, invitation
 * flow and update checks through AppDriver and check what each screen shows, stores or starts.
 * Each test gets a new AppDriver in setUp and stops it in tearDown, and most begin with signIn,
 * which registers and then logs in through the app's own HTTP client so a token is in
 * UserPrefrences before any screen starts. Rows that the app cannot create itself are added to the
 * server's store through rows() before the screen that reads them starts. Screens a screen
 * launches are reached with driver.follow or into. Replies arrive asynchronously, so checks wait
 * through driver.until, driver.shows and driver.idle.
 */
package com.soltarix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltarix.App.R;
import com.soltarix.config.CachePrefrences;
import com.soltarix.config.HomePrefrences;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BookSearchAct;
import com.soltarix.controller.main.CookSearchActivity;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.controller.main.FoodSearchActivity;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.controller.main.RedPacketActivity;
import com.soltarix.controller.main.SearchAct;
import com.soltarix.controller.main.SearchActivity;
import com.soltarix.controller.main.SearchFiltAct;
import com.soltarix.controller.main.TipsActivity;
import com.soltarix.controller.main.V2SearchAct;
import com.soltarix.controller.main.VoiceSearchActivity;
import com.soltarix.controller.main.home.KitchenHistoryActivity;
import com.soltarix.controller.main.home.VideoActivity;
import com.soltarix.controller.main.me.CaptureActivity;
import com.soltarix.controller.main.me.CenterSettingActivity;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.start.AppDriver;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

import server.ApiServer;

/** The home tab, search, voice search, tips, and the invitations and notices of HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    /**
     * Replaced before every test by setUp; the tests reach the application context as driver.app
     * and the server as driver.server through it.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // Granted before any screen starts, so the app finds the microphone permission already
        // held.
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so the next test's new driver does not share
        // this one's.
        driver.stop();
    }

    // ---- 1. the home tab

    @Test
    public void homeTabFillsItsSectionsCachesThemAndOpensEntries() throws Exception {
        // Signed in first because the plan rows below are keyed on the uid this sets.
        signIn("13800001601");
        UserPrefrences.setTaste(driver.app, "1");
        // Two plan rows for this user, cookbooks 1 and 3, so the plan counter is expected to read
        // 2.
        for (int cookbook : new int[] {1, 3}) {
            rows("plans").add(JsonParser.parseString("{\"uid\": " + UserPrefrences.getUid(driver.app) + ", \"cookbookId\": " + cookbook + "}").getAsJsonObject());
        }
        Activity home = driver.start(HomeActivity.class, new Intent(driver.app, HomeActivity.class));

        // Read from the device clock when the test runs, so the expected label follows the current
        // hour: at 9 the first label is expected, at 12 the second, at 20 the third.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // the server picks the work of the seeded meal tag whose hours hold the time: 0-10, 10-15, 15-24
        assertTrue(driver.shows(home, "番茄炒蛋", "一锅好汤", (hour < 10 ? "早餐" : hour < 15 ? "午餐" : "晚餐") + "作品"));
        assertEquals("2", ((TextView) home.findViewById(R.id.fragment_homepage_tvPlanNum)).getText().toString());
        // These checks show that the home screen wrote each section it loaded into
        // CachePrefrences, not only onto the screen.
        assertTrue(CachePrefrences.getHomeDynamicState(driver.app).startsWith("https://img.cooker.example/opus/"));
        assertTrue(CachePrefrences.getHomeAdList(driver.app).contains("春季时令"));
        assertTrue(CachePrefrences.getGoodsList(driver.app).contains("智能锅内胆"));
        assertTrue(CachePrefrences.getHotList(driver.app).contains("红烧肉"));
        assertTrue(CachePrefrences.getNewList(driver.app).contains("玉米排骨汤"));

        // opened() idles and then takes the recorded start, so each check sees only the screen
        // that this tap started.
        home.findViewById(R.id.fragment_homepage_layout_serach).performClick();
        assertEquals(BookSearchAct.class.getName(), opened(home));
        ((RadioButton) home.findViewById(R.id.rb_littletips)).setChecked(true);
        assertEquals(TipsActivity.class.getName(), opened(home));
        // the kitchen guide lists the guide's articles
        ((RadioButton) home.findViewById(R.id.rb_freshman)).setChecked(true);
        // Followed rather than read through opened(), because the started screen's own content is
        // checked next.
        Activity guide = driver.follow();
        assertTrue(guide instanceof KitchenHistoryActivity);
        assertTrue(driver.shows(guide, "新手厨房的五件必备工具", "第一次用智能锅前要做什么"));
    }

    // ---- 2. search

    @Test
    public void bookSearchKeepsTheSearchWordsShowsHotOnesAndClearsThem() {
        signIn("13800001602");
        Activity search = driver.start(BookSearchAct.class, new Intent(driver.app, BookSearchAct.class));
        // The hot words are expected before anything is typed.
        assertTrue(driver.shows(search, "红烧肉", "排骨", "蛋糕"));

        ((EditText) search.findViewById(R.id.act_searchv2_layoutSearch_et)).setText("排骨");
        search.findViewById(R.id.act_searchv2_tabLayout_ibSerach).performClick();
        // into() also takes the search screen's start record, so the follow back after
        // results.finish() lands on the search screen.
        Activity results = into(search);
        assertTrue(results instanceof SearchFiltAct);
        assertTrue(driver.shows(results, "玉米排骨汤"));
        // The result list holds only cookbooks that match the typed word.
        assertFalse(AppDriver.texts(results).contains("红烧肉"));

        results.finish();
        assertEquals(search, driver.follow());
        // Resumed by hand so the screen rereads its recent words, and the recent-words group is
        // expected to hold the one word searched.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(search);
        ViewGroupCount recent = new ViewGroupCount(search, R.id.act_searchv2_flowNewSearch);
        assertTrue(driver.until(() -> recent.count() == 1));
        search.findViewById(R.id.act_searchv2_btnClear).performClick();
        assertTrue(driver.until(() -> recent.count() == 0));
        // A second resume after Clear shows that the clearing was stored and did not just empty
        // the view.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(search);
        driver.idle();
        assertEquals(0, recent.count());
    }

    @Test
    public void searchResultsSwitchBetweenCookbooksUsersAndFollowedCookbooks() {
        signIn("13800001603");
        // The "search" extra starts the screen with a term already searched.
        Activity results = driver.start(SearchFiltAct.class, new Intent(driver.app, SearchFiltAct.class).putExtra("search", "蛋"));
        assertTrue(driver.shows(results, "番茄炒蛋", "戚风蛋糕"));

        EditText input = results.findViewById(R.id.act_searchfilt_layoutSearch_et);
        // The text is set before the mode is picked, so the user search uses it.
        input.setText("林");
        pickMode(results, R.id.layout_search_filt_btnUser);
        assertTrue(driver.shows(results, "小林烘焙"));
        ListView users = list(results, R.id.act_searchfilt_listview);
        // Child 1 is the first user row, with child 0 being the list header.
        users.getChildAt(1).findViewById(R.id.act_concern_item_ibConcern).performClick();
        assertTrue(driver.until(() -> "添加关注成功".equals(AppDriver.toast())));

        input.setText("蛋");
        // Followed-cookbook mode is expected to list one match for the word and leave out the
        // other.
        pickMode(results, R.id.layout_search_filt_btnConcern);
        assertTrue(driver.shows(results, "戚风蛋糕"));
        assertFalse(AppDriver.texts(results).contains("番茄炒蛋"));
    }

    @Test
    public void olderSearchScreensFindTypedCookbooksAndIngredients() {
        // No sign-in here, so these older screens are checked without an account.
        Activity old = driver.start(SearchActivity.class, new Intent(driver.app, SearchActivity.class));
        EditText input = old.findViewById(R.id.layout_search_homepage_layoutSearch_et);
        input.setText("肉");
        old.findViewById(R.id.layout_search_homepage_ibSerach).performClick();
        assertTrue(driver.shows(old, "红烧肉", "肥而不腻，入口即化"));
        // The ingredient tab repeats the same typed word as an ingredient search.
        old.findViewById(R.id.layout_search_homepage_btnFood).performClick();
        assertTrue(driver.shows(old, "五花肉"));

        Activity cook = driver.start(CookSearchActivity.class, new Intent(driver.app, CookSearchActivity.class));
        ((EditText) cook.findViewById(R.id.activity_cooksearch_layoutSearch_et)).setText("汤");
        cook.findViewById(R.id.activity_cooksearch_tabLayout_ibSerach).performClick();
        assertTrue(driver.shows(cook, "玉米排骨汤"));

        Activity v2 = driver.start(V2SearchAct.class, new Intent(driver.app, V2SearchAct.class));
        assertTrue(driver.shows(v2, "红烧肉", "排骨"));
        ((EditText) v2.findViewById(R.id.act_searchv2_layoutSearch_et)).setText("蛋糕");
        v2.findViewById(R.id.act_searchv2_tabLayout_ibSerach).performClick();
        assertTrue(driver.shows(v2, "戚风蛋糕"));
    }

    @Test
    public void ingredientAndCookbookTypeSearches() {
        Activity food = driver.start(FoodSearchActivity.class, new Intent(driver.app, FoodSearchActivity.class));
        EditText input = food.findViewById(R.id.activity_foodsearch_layoutSearch_et);
        input.setText("玉");
        // The keyboard's search action is expected to search just as the button does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(driver.shows(food, "玉米", "1道菜谱用到它"));

        input.setText("肉");
        food.findViewById(R.id.activity_foodsearch_tabLayout_ibSerach).performClick();
        // a finger touches the list before the reply comes
        ListView rows = list(food, R.id.activity_foodsearch_listview);
        // 5 px below the top of child 1, so the touch lands inside the first row.
        float y = rows.getChildAt(1).getTop() + 5;
        long t = SystemClock.uptimeMillis();
        // A down and a cancel during the pending request check that the reply still fills the list
        // after a touch.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_CANCEL, 10, y, 0));
        assertTrue(driver.shows(food, "五花肉"));

        // as home/CookBookClassifyDetailActivity opens it for the cookbook type "家常菜" (2)
        Activity byType = driver.start(SearchAct.class, new Intent(driver.app, SearchAct.class)
                .putExtra("flag", 1).putExtra("cookbookTypeId", 2));
        assertTrue(driver.shows(byType, "玉米排骨汤", "戚风蛋糕"));
        EditText key = byType.findViewById(R.id.act_search_layoutSearch_et);
        key.setText("汤");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the filtered reply; the next check then shows that the matching cookbook
        // stayed.
        assertTrue(driver.until(() -> !AppDriver.texts(byType).contains("戚风蛋糕")));
        assertTrue(AppDriver.texts(byType).contains("玉米排骨汤"));
    }

    // ---- 3. voice search

    @Test
    public void voiceSearchShowsTheSpeechErrorAndTypingStillSearches() {
        signIn("13800001604");
        Activity results = driver.start(SearchFiltAct.class, new Intent(driver.app, SearchFiltAct.class));
        results.findViewById(R.id.act_searchfilt_layoutSearch_ibVoice).performClick();
        Activity voice = into(results);
        assertTrue(voice instanceof VoiceSearchActivity);
        // No speech reaches the recognizer here, so the screen is expected to end on its error
        // text.
        assertTrue(driver.shows(voice, "未识别出您说的话，\n请点击话筒重说"));

        voice.findViewById(R.id.activity_voicesearch_tablayout_back).performClick();
        // Back on the voice screen returns to the same results screen, and typing there still
        // searches.
        assertEquals(results, driver.follow());
        EditText input = results.findViewById(R.id.act_searchfilt_layoutSearch_et);
        input.setText("汤");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(driver.shows(results, "玉米排骨汤"));
    }

    // ---- 4. tips and knowledge

    @Test
    public void tipsListOpensATipAndASearchForAnActivityOpensItsPage() {
        Activity tips = driver.start(TipsActivity.class, new Intent(driver.app, TipsActivity.class));
        assertTrue(driver.shows(tips, "蛋白打发到几成", "炒糖色不发苦"));
        // The adapter count includes the header row, so 4 means three tips, which matches the
        // paging test, where 38 more tips make 41.
        assertEquals(4, list(tips, R.id.activity_tips_listview).getAdapter().getCount());
        // Index 1 is the second tip, the one whose video page is checked next.
        tapRow(list(tips, R.id.activity_tips_listview), 1);
        Activity video = driver.follow();
        assertTrue(video instanceof VideoActivity);
        assertTrue(driver.shows(video, "炒糖色不发苦", "小火慢炒，糖液起大泡转枣红色即可下肉。"));

        Activity results = driver.start(SearchFiltAct.class, new Intent(driver.app, SearchFiltAct.class).putExtra("search", "炖汤课堂"));
        // A search for the name of an activity is expected to open that activity's page directly
        // instead of a result list.
        Activity page = driver.follow();
        assertTrue(page instanceof DetailPageActivity);
        assertEquals("https://wap.cooker.example/ad/2", shadowOf((android.webkit.WebView) page.findViewById(R.id.activity_detailpage_webView)).getLastLoadedUrl());
    }

    // ---- 5. invitations and notices

    @Test
    public void anInviteCodeScannedInTheHomePopupCountsForTheInviter() throws Exception {
        signIn("13800001605");
        Activity red = driver.start(RedPacketActivity.class, new Intent(driver.app, RedPacketActivity.class));
        // The inviter starts with a balance of 0.0 and no completed invitation.
        assertTrue(driver.shows(red, "0.0"));
        assertFalse(AppDriver.texts(red).contains("已完成（1/1）"));
        red.findViewById(R.id.btn_invite).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // The code is read from the invite card dialog so that the invitee can scan it later.
        String code = ((TextView) card.findViewById(R.id.layout_usercode_tvCode)).getText().toString();
        assertTrue(code, code.startsWith("SC"));

        // The invitee gets a new account, which replaces the inviter's token.
        signIn("13800001606");
        Activity home = driver.start(HomeActivity.class, new Intent(driver.app, HomeActivity.class));
        View popup = invitePopup(home);
        popup.findViewById(R.id.layout_invitecode_ibScan).performClick();
        Activity scan = into(home);
        assertTrue(scan instanceof CaptureActivity);
        // The scanner is expected to decode the frame, finish, and put the code into the popup's
        // field.
        showQrCode((CaptureActivity) scan, code);
        assertEquals(home, driver.follow());
        assertEquals(code, ((TextView) popup.findViewById(R.id.layout_invitecode_etInviteCode)).getText().toString());
        popup.findViewById(R.id.layout_invitecode_btnSubmit).performClick();
        assertTrue(driver.until(() -> "邀请码提交成功".equals(AppDriver.toast())));

        // The inviter already exists, so only logIn is used, not signIn.
        logIn("13800001605", "secret1");
        Activity again = driver.start(RedPacketActivity.class, new Intent(driver.app, RedPacketActivity.class));
        // After one invitation the task reads as done and the balance is expected to reach 5.0.
        assertTrue(driver.shows(again, "已完成（1/1）", "5.0"));
    }

    @Test
    public void homeShowsTheUpdateDialogAndTheActivityPopup() throws Exception {
        // Added before home starts so that its update check finds this release; the dialog's
        // message is expected to carry versionNo and versionContent.
        rows("versions").add(JsonParser.parseString("{\"versionCode\": \"2\", \"versionNo\": \"2.0\","
                + " \"versionContent\": \"新增语音搜索\", \"versionUrl\": \"https://app.cooker.example/download/2.0.apk\"}").getAsJsonObject());
        signIn("13800001607");
        Activity home = driver.start(HomeActivity.class, new Intent(driver.app, HomeActivity.class));
        assertTrue(driver.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("发现新版本：2.0\n新增语音搜索"));

        // The popup's image must be stored in HomePrefrences before ibKnowed is tapped, or the
        // popup would have nothing to show.
        assertTrue(driver.until(() -> !HomePrefrences.getAdvgetImage(driver.app).isEmpty()));
        home.findViewById(R.id.ibKnowed).performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        pop.findViewById(R.id.dialog_custom_iv).performClick();
        // The tap on the popup image is expected to start DetailPageActivity with the activity's
        // linkUrl.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://wap.cooker.example/activity/1", page.getStringExtra("linkUrl"));
    }

    // ---- rules and error paths

    @Test
    public void theSettingsUpdateInstallsNoPackageThatIsNotSignedLikeTheApp() throws Exception {
        // The firmware row's content is plain text, so the downloaded file cannot carry the app's
        // signature.
        rows("firmwares").add(JsonParser.parseString("{\"file\": \"app-2.0.apk\", \"content\": \"not a package\"}").getAsJsonObject());
        // versionUrl points at the server's firmware path, so the update downloads the row added
        // above.
        rows("versions").add(JsonParser.parseString("{\"versionCode\": \"2\", \"versionNo\": \"2.0\", \"versionContent\": \"新增语音搜索\","
                + " \"versionUrl\": \"" + driver.server.baseUrl() + "/firmware/app-2.0.apk\"}").getAsJsonObject());
        signIn("13800001609");
        Activity settings = driver.start(CenterSettingActivity.class, new Intent(driver.app, CenterSettingActivity.class));
        settings.findViewById(R.id.activity_centersetting_layout_version).performClick();
        assertTrue(driver.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // Confirming the dialog starts the download and the check of the downloaded package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(driver.until(() -> "安装包校验失败".equals(AppDriver.toast())));
        // No installer screen is started, and no package file is left in external storage.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "soltarix.apk").exists());
    }

    @Test
    public void refusedRequestsShowTheServersMessageAndFollowedCookbooksNeedALogin() {
        signIn("13800001608");
        Activity home = driver.start(HomeActivity.class, new Intent(driver.app, HomeActivity.class));
        View popup = invitePopup(home);
        ((EditText) popup.findViewById(R.id.layout_invitecode_etInviteCode)).setText("SC0000");
        popup.findViewById(R.id.layout_invitecode_btnSubmit).performClick();
        assertTrue(driver.until(() -> "邀请码无效".equals(AppDriver.toast())));

        Activity old = driver.start(SearchActivity.class, new Intent(driver.app, SearchActivity.class));
        ((EditText) old.findViewById(R.id.layout_search_homepage_layoutSearch_et)).setText("火锅");
        old.findViewById(R.id.layout_search_homepage_ibSerach).performClick();
        // A word with no matching cookbook gives the server's not-found message as a toast.
        assertTrue(driver.until(() -> "没有找到相关菜谱".equals(AppDriver.toast())));

        // An empty token makes the app treat the user as logged out, so followed-cookbook mode is
        // expected to open the login screen.
        UserPrefrences.setToken(driver.app, "");
        Activity results = driver.start(SearchFiltAct.class, new Intent(driver.app, SearchFiltAct.class).putExtra("search", "蛋"));
        pickMode(results, R.id.layout_search_filt_btnConcern);
        assertEquals(SmartLoginActivity.class.getName(), opened(results));
    }

    @Test
    public void tipsPagingStopsAtTheLastPage() throws Exception {
        // Tips 4 to 41, 38 rows, with created equal to the id, join the three already stored, for
        // 41 in all.
        for (int i = 4; i <= 41; i++) {
            rows("tips").add(JsonParser.parseString("{\"tipsId\": " + i + ", \"title\": \"小知识" + i + "\", \"created\": " + i + "}").getAsJsonObject());
        }
        Activity tips = driver.start(TipsActivity.class, new Intent(driver.app, TipsActivity.class));
        PullToRefreshListView pull = tips.findViewById(R.id.activity_tips_listview);
        ListView list = pull.getRefreshableView();
        // The first page is 20 tips plus the header, 21 rows.
        assertTrue(driver.until(() -> list.getAdapter().getCount() == 21));
        // the screen lets the list be pulled up once it was pulled down
        drag(pull, 10, pull.getHeight() - 10);
        // Each round waits for loaded + 1 rows, then checks the mode: BOTH while more pages
        // remain, PULL_FROM_START once all 41 are in. It then scrolls to the last row and drags up
        // for the next page: 20, then 40, then 41.
        for (int loaded : new int[] {20, 40, 41}) {
            assertTrue(driver.until(() -> list.getAdapter().getCount() == loaded + 1));
            assertEquals(loaded < 41 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());
            list.setSelection(loaded);
            driver.idle();
            drag(pull, pull.getHeight() - 10, 10);
        }
        // The last drag, at 41 with pull up off, loads nothing more, so the count stays at 41 tips
        // plus the header.
        assertEquals(42, list.getAdapter().getCount());
    }

    // ---- helpers

    /** The class of the activity the screen started last. */
    private String opened(Activity activity) {
        // Idles first so a pending start is recorded; getNextStartedActivity removes the record it
        // returns, so the next call sees the next start.
        driver.idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static ListView list(Activity activity, int id) {
        // The ids belong to PullToRefreshListView wrappers; the rows live in the inner ListView.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Taps the list's row at index; the screens count the pull-to-refresh header as position 0. */
    private void tapRow(ListView list, int index) {
        // The position is index + 1 because of the header, and the id passed is the index itself;
        // e.g. index 1 is position 2.
        list.performItemClick(list.getChildAt(index), index + 1, index);
        driver.idle();
    }

    /** Opens SearchFiltAct's filter popup and picks a mode in it. */
    private void pickMode(Activity results, int button) {
        // The filter button opens the popup, and popup() then fetches that newest PopupWindow.
        results.findViewById(R.id.act_searchfilt_tabLayout_ibFilt).performClick();
        popup().findViewById(button).performClick();
        driver.idle();
    }

    /** The invite-code popup, as the me tab's "fill in an invite code" entry opens it on the home tab. */
    private View invitePopup(Activity home) {
        ((RadioButton) home.findViewById(R.id.rb_personcenter)).setChecked(true);
        // The me tab's views exist only after switching to it has been processed.
        driver.idle();
        home.findViewById(R.id.fragment_me_layoutInvite).performClick();
        return popup();
    }

    private View popup() {
        // Idles so the popup is shown before it is looked up; assertNotNull fails the test plainly
        // if no popup opened.
        driver.idle();
        PopupWindow window = shadowOf(driver.app).getLatestPopupWindow();
        assertNotNull(window);
        return window.getContentView();
    }

    /** Drags the list from one height to another, as a finger pulling it. */
    private void drag(PullToRefreshListView pull, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // The drag runs down the horizontal middle of the list.
        float x = pull.getWidth() / 2f;
        // Down, move and up follow 50 ms apart, as one finger stroke, and the idle lets the list
        // finish its pull.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
        driver.idle();
    }

    /** Holds a frame with a QR code of text before the scanner, as its camera would. */
    private void showQrCode(CaptureActivity scan, String text) throws Exception {
        // The shadow camera's preview size sets the size of the frame and of the QR code drawn
        // into it.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame holds width × height luma bytes plus half as many chroma bytes; e.g.
        // 640 × 480 gives 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is filled, with dark modules at 0 and light ones at 255; the
                // chroma bytes stay 0.
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        scan.onPreviewFrame(frame, camera);
        // Waits until the scanner finishes after decoding, then releases the camera so a later
        // open succeeds.
        driver.until(scan::isFinishing);
        camera.release();
    }

    /** Makes an account and logs it in, as AppDriver.signIn does, once the registration's own token has landed. */
    private void signIn(String mobile) {
        driver.register(mobile, "secret1");
        // Waits for the registration's token so it cannot land after the login's and replace it.
        driver.until(() -> !UserPrefrences.getToken(driver.app).isEmpty());
        logIn(mobile, "secret1");
    }

    /** The screen that parent started, followed; parent's record of the start is taken, so a later follow back finds parent. */
    private Activity into(Activity parent) {
        Activity child = driver.follow();
        // Takes the parent's start record so that it does not answer a later opened() or follow.
        shadowOf(parent).getNextStartedActivity();
        return child;
    }

    /** Logs an existing account in through the app's login call. */
    private void logIn(String mobile, String password) {
        // A blank activity only serves as the context the login call needs.
        Activity host = driver.launch(Activity.class, new Intent());
        // Cleared so the wait below passes only on the token that this login stores.
        UserPrefrences.setToken(driver.app, "");
        UserHttpClient.loginV3(host, mobile, password, "", "", 0, "", "", "");
        driver.until(() -> !UserPrefrences.getToken(driver.app).isEmpty());
    }

    /** A table of the server stand-in's store, for what only its operator changes (a new release, more tips). */
    @SuppressWarnings("unchecked")
    private List<JsonObject> rows(String table) throws Exception {
        // The store is private to ApiServer, so the field and its rows method are opened by
        // reflection.
        Field store = ApiServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object data = store.get(driver.server);
        Method rows = data.getClass().getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        // The tests add to the returned list to set up rows before the screens that read them
        // start.
        return (List<JsonObject>) rows.invoke(data, table);
    }

    /** The number of children of a view group on the screen. */
    private static final class ViewGroupCount {
        /**
         * Looked up once in the constructor; count() reads the current number of children on every
         * call, so the until() lambdas see the list change.
         */
        private final android.view.ViewGroup group;

        ViewGroupCount(Activity activity, int id) {
            group = activity.findViewById(id);
        }

        int count() {
            return group.getChildCount();
        }
    }
}
