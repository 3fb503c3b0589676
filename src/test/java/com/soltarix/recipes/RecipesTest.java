/*
 * Drives the home area's recipe screens under Robolectric through AppDriver, the way a user would.
 * Each test starts an activity and waits with driver.until or driver.shows for the expected texts.
 * It then clicks views or list rows, and either follows the activity that opens or inspects the
 * intent that was started. A fresh driver is built before each test and stopped after it. Tests
 * that write data sign in first; signed out, sending a comment opens the login screen instead, as
 * the rule test checks. The list helpers read rows by asking the adapter to build each one, not
 * from what is laid out.
 */
package com.soltarix.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.soltarix.App.R;
import com.soltarix.model.Common;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.home.BookClassifyActivity;
import com.soltarix.controller.main.cooker.ReportAct;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.CookBookDetailActivity;
import com.soltarix.controller.main.FreshmanActivity;
import com.soltarix.controller.main.RecommendDailyActivity;
import com.soltarix.controller.main.RecommendDailyActivity2;
import com.soltarix.controller.main.cooker.RecyclerActivity;
import com.soltarix.controller.main.home.BookSpacialActivity;
import com.soltarix.controller.main.home.CookBookDetailActivity3;
import com.soltarix.controller.main.home.CookAnswerAct;
import com.soltarix.controller.main.home.CookFunctionActivity;
import com.soltarix.controller.main.home.CookToolActivity;
import com.soltarix.controller.main.home.SimilarCookAct;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.controller.main.home.CookMessageAct;
import com.soltarix.controller.main.home.FoodClassifyActivity;
import com.soltarix.controller.main.home.FoodClassifyDetailActivity;
import com.soltarix.controller.main.home.HealthFoodActivity;
import com.soltarix.controller.main.home.HealthFoodSearchActivity;
import com.soltarix.controller.main.home.GuessLikeActivity;
import com.soltarix.controller.main.home.HotCookAct;
import com.soltarix.controller.main.home.OldThemeAct;
import com.soltarix.controller.main.home.RecommendDialyActivity;
import com.soltarix.controller.main.home.SpecialThemeAct;
import com.soltarix.controller.main.home.StudyCookAct;
import com.soltarix.controller.main.home.WeekThemeActivity;
import com.soltarix.controller.main.home.CookBookActivity2;
import com.soltarix.controller.main.home.CookBookClassifyDetailActivity;
import com.soltarix.start.AppDriver;
import com.soltarix.view.CalendarView1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Recipes of the home area: categories, a cookbook's detail, cookbook lists, ingredients, learning to cook. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    /**
     * Built anew for each test in setUp; every helper below routes its waiting, idling and
     * following through it.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        driver.stop();
    }

    /** Taps row position of the list or grid with the given id, as the user does, and follows the screen it opens. */
    private Activity tap(Activity screen, int listId, int position) {
        // Resolves the AbsListView even when the id names a pull-to-refresh wrapper, so callers
        // pass the layout id as it is.
        AbsListView list = list(screen, listId);
        ListAdapter adapter = list.getAdapter();
        // Screens whose list has a pull-to-refresh header count the rows from 1.
        View row = position < adapter.getCount() ? adapter.getView(position, null, list) : null;
        // Past the end of the adapter the row is null, and the click still goes through. The same
        // number serves as position and id, so the screen's item listener decides what it means.
        list.performItemClick(row, position, position);
        // Lets the click's queued work run before follow looks for the activity it started.
        driver.idle();
        return driver.follow();
    }

    /** The list or grid with the id, also inside a pull-to-refresh wrapper. */
    private static AbsListView list(Activity screen, int listId) {
        // The id must exist in the screen: a null view fails on getClass below.
        View view = screen.findViewById(listId);
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        try {
            // Any other view type is taken as a wrapper exposing getRefreshableView, read by
            // reflection; a view without that method lands in the catch.
            return (AbsListView) view.getClass().getMethod("getRefreshableView").invoke(view);
        } catch (ReflectiveOperationException e) {
            // Wraps the checked reflection failure so this helper can run inside the polling
            // lambdas, and the test fails with the cause attached.
            throw new IllegalStateException(e);
        }
    }

    /** The texts of every row of the list, as the user sees them scrolling through it. */
    private static List<String> rows(Activity screen, int listId) {
        AbsListView list = list(screen, listId);
        List<String> out = new ArrayList<>();
        // The adapter is re-read on each pass, and a null adapter yields an empty list, so callers
        // polling before data arrives just see no rows yet.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no recycled view, so rows far below the visible area
            // are included too.
            View row = list.getAdapter().getView(i, null, list);
            collect(row, out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Any TextView subclass counts, buttons and check boxes included; only the view's own
        // visibility is checked, not its parents'.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first, so texts come out in child order within each row.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private boolean lists(Activity screen, int listId, String... texts) {
        // containsAll ignores order and duplicates; the rows are rebuilt on every poll, so rows
        // that load late are still seen.
        return driver.until(() -> rows(screen, listId).containsAll(Arrays.asList(texts)));
    }

    /**
     * Signs in and waits for the login's own answer: AppDriver.signIn returns as soon as the
     * register call has saved its token, which the login then replaces.
     */
    private void signIn(String mobile) {
        driver.signIn(mobile, "secret1");
        // A uid above zero shows that the login's answer has been saved, not just the register
        // call's.
        assertTrue(driver.until(() -> UserPrefrences.getUid(driver.app) > 0));
    }

    /** The list row (the child of a list, grid or scroll container's adapter view) that shows the text. */
    private static View row(Activity screen, String text) {
        // Searches the whole window, so if the text appears twice, the first match in child order
        // wins.
        View found = find(screen.getWindow().getDecorView(), text);
        // Fails with the missing text as the message.
        assertTrue(text, found != null);
        // Climbs until the parent is an AdapterView, so the result is the whole row and its other
        // ids can be looked up from it; the text must sit inside one.
        while (!(found.getParent() instanceof android.widget.AdapterView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        // Matches the full text exactly; unlike collect, visibility is not checked here.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void assertToast(String text) {
        // The failure message pairs the expected text with the latest toast, which shows what did
        // appear instead.
        assertTrue(text + " / " + AppDriver.toast(), driver.until(() -> text.equals(AppDriver.toast())));
    }

    // Job 1: browse cookbooks by category.
    @Test
    public void categoriesOpenTheirCookbooks() {
        Activity grid = driver.start(BookClassifyActivity.class, new Intent());
        assertTrue(AppDriver.texts(grid).toString(), driver.shows(grid, "家常菜", "汤羹", "甜点"));

        // Position 3 of the grid is the soups category; its detail must list only that category's
        // cookbooks, so a dish from elsewhere must be absent.
        Activity soups = tap(grid, com.soltarix.App.R.id.act_bookclassify_gridView, 3);
        assertTrue(soups instanceof CookBookClassifyDetailActivity);
        assertTrue(AppDriver.texts(soups).toString(), driver.shows(soups, "汤羹", "玉米排骨汤"));
        assertFalse(AppDriver.texts(soups).contains("红烧肉"));

        // On this screen a list of kinds drives the grid of categories beside it.
        Activity browse = driver.start(CookBookActivity2.class, new Intent());
        assertTrue(AppDriver.texts(browse).toString(), driver.shows(browse, "厨房新手", "烹饪进阶", "家常菜"));
        // Tapping kind 1 stays on this screen, so the returned activity is ignored.
        tap(browse, R.id.activity_cookbook2_listView, 1);
        ListAdapter kinds = list(browse, R.id.activity_cookbook2_listView).getAdapter();
        // Rows rebuilt from the adapter show that the selection mark moved: hidden on row 0, shown
        // on row 1.
        assertEquals(View.INVISIBLE, kinds.getView(0, null, null).findViewById(R.id.activity_cookbook2_listView_view).getVisibility());
        assertEquals(View.VISIBLE, kinds.getView(1, null, null).findViewById(R.id.activity_cookbook2_listView_view).getVisibility());
        assertTrue(AppDriver.texts(browse).toString(), driver.shows(browse, "汤羹", "甜点"));
        assertFalse(AppDriver.texts(browse).contains("家常菜"));
        // Grid position 1 under the chosen kind is the desserts category.
        Activity desserts = tap(browse, R.id.activity_cookbook2_autoGridView, 1);
        assertTrue(desserts instanceof CookBookClassifyDetailActivity);
        assertTrue(AppDriver.texts(desserts).toString(), driver.shows(desserts, "甜点", "戚风蛋糕"));
    }

    // Job 2: a cookbook's detail.
    @Test
    public void detailShowsItsPartsAndKeepsTheCollectAndTheLike() {
        // Signed in, because the collect and the like below are saved for this user and must come
        // back when the screen reopens.
        signIn("13800170001");
        Activity detail = driver.start(CookBookDetailAct.class, new Intent().putExtra("cookbookId", 1));
        assertTrue(AppDriver.texts(detail).toString(), driver.shows(detail, "红烧肉", "智能锅", "五花肉", "500g", "冰糖",
                "五花肉切块，冷水下锅焯水。", "炒糖色后放入肉块翻炒上色。", "焯水后再炒糖色。", "按曲线炖出来很软烂", "糖色炒得刚好"));

        // Collects the cookbook, then likes the comment through the check box in that comment's
        // row.
        detail.findViewById(R.id.act_cookbookdetail_cbSave).performClick();
        View row = row(detail, "糖色炒得刚好");
        row.findViewById(R.id.act_cookbookdetail_commment_item_cbZan).performClick();
        // Lets both requests finish before the screen is opened again.
        driver.idle();

        // A new instance of the screen must load the saved state rather than reuse the first one's
        // views.
        Activity again = driver.start(CookBookDetailAct.class, new Intent().putExtra("cookbookId", 1));
        assertTrue(driver.shows(again, "糖色炒得刚好"));
        assertTrue(((CheckBox) again.findViewById(R.id.act_cookbookdetail_cbSave)).isChecked());
        View liked = row(again, "糖色炒得刚好");
        assertTrue(((CheckBox) liked.findViewById(R.id.act_cookbookdetail_commment_item_cbZan)).isChecked());
        // After one like by this user, the like count reads 1.
        assertEquals("1", ((TextView) liked.findViewById(R.id.act_cookbookdetail_commment_item_tvZanSum)).getText().toString());
    }

    @Test
    public void commentsAreWrittenDeletedAndReported() {
        signIn("13800170002");
        Activity detail = driver.start(CookBookDetailAct.class, new Intent().putExtra("cookbookId", 2));
        assertTrue(driver.shows(detail, "番茄炒蛋"));
        // The message area opens the comment screen.
        detail.findViewById(R.id.act_cookbookdetail_layoutMessage).performClick();
        Activity comments = driver.follow();
        assertTrue(comments instanceof CookMessageAct);

        ((EditText) comments.findViewById(R.id.act_cookmessage_etComment)).setText("先炒蛋再炒番茄");
        comments.findViewById(R.id.act_cookmessage_btnSend).performClick();
        // Waiting for the success toast makes sure the first comment is stored before the second
        // is sent.
        assertToast("发布成功");
        ((EditText) comments.findViewById(R.id.act_cookmessage_etComment)).setText("番茄要熟透");
        comments.findViewById(R.id.act_cookmessage_btnSend).performClick();
        // An emptied input marks the second send as done.
        assertTrue(driver.until(() -> ((EditText) comments.findViewById(R.id.act_cookmessage_etComment)).getText().length() == 0));
        assertTrue(driver.shows(comments, "先炒蛋再炒番茄", "番茄要熟透"));

        // A long-click on the comment's layout asks for confirmation, and the positive button
        // deletes it.
        row(comments, "先炒蛋再炒番茄").findViewById(R.id.act_cookbookdetail_commment_item_layout).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the delete finish, then reopens the detail to check that one comment is gone and
        // the other stays.
        driver.idle();
        Activity back = driver.start(CookBookDetailAct.class, new Intent().putExtra("cookbookId", 2));
        assertTrue(driver.shows(back, "番茄要熟透"));
        assertFalse(AppDriver.texts(back).contains("先炒蛋再炒番茄"));

        // The report button of the remaining comment opens the report form.
        row(back, "番茄要熟透").findViewById(R.id.act_cookbookdetail_commment_item_btnReport).performClick();
        Activity report = driver.follow();
        assertTrue(report instanceof ReportAct);
        assertTrue(driver.shows(report, "广告或垃圾信息", "人身攻击"));
        ListView reasons = (ListView) report.findViewById(R.id.act_report_lv);
        // Picks reason position 2 with no row view, so the list's listener gets only the position.
        reasons.performItemClick(null, 2, 2);
        report.findViewById(R.id.act_report_btnSubmit).performClick();
        // Submitting closes the form; the done toast is read from the string resource, so the
        // check follows the app's language.
        assertTrue(driver.until(report::isFinishing));
        assertToast(report.getString(R.string.cook_report_done));
    }

    @Test
    public void planIsAddedForTheChosenDayAndShareReportsFailure() {
        signIn("13800170003");
        Activity detail = driver.start(CookBookDetailAct.class, new Intent().putExtra("cookbookId", 3));
        assertTrue(driver.shows(detail, "玉米排骨汤"));

        // The plan button shows a popup with a calendar; today's date is tapped and then saved.
        detail.findViewById(R.id.act_cookbookdetail_layoutTab_ibPlan).performClick();
        View plan = shadowOf(driver.app).getLatestPopupWindow().getContentView();
        AppDriver.tapToday((CalendarView1) plan.findViewById(R.id.calendar));
        plan.findViewById(R.id.layout_addplan_btnSure).performClick();
        assertToast("保存成功，可在首页标题栏查看和管理菜篮子");

        // After reopening, the popup's calendar must mark today, which is kept as a yyyyMMdd
        // string among the selected dates.
        Activity again = driver.start(CookBookDetailAct.class, new Intent().putExtra("cookbookId", 3));
        assertTrue(driver.shows(again, "玉米排骨汤"));
        again.findViewById(R.id.act_cookbookdetail_layoutTab_ibPlan).performClick();
        CalendarView1 calendar = (CalendarView1) shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.calendar);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(driver.until(() -> calendar.getSelectedDates().contains(today)));

        // Share runs on the first detail screen, which is still alive; tapping layoutShareWx ends
        // in the failure toast.
        detail.findViewById(R.id.act_cookbookdetail_layoutTab_ibShare).performClick();
        PopupWindow share = shadowOf(driver.app).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.layout_pop_share_layoutShareWx).performClick();
        assertToast("分享失败");
    }

    @Test
    public void detailOpensToolsSimilarCookbooksTheCookAndTheAnswerForm() {
        signIn("13800170004");
        Activity detail = driver.start(CookBookDetailAct.class, new Intent().putExtra("cookbookId", 1));
        assertTrue(driver.shows(detail, "红烧肉", "智能锅"));

        // The tool row's layout opens the tool screen, listing that tool's accessories and not
        // another tool.
        row(detail, "智能锅").findViewById(R.id.activity_cookbookdetail_layout1_listview_layout).performClick();
        Activity tools = driver.follow();
        assertTrue(tools instanceof CookToolActivity);
        assertTrue(AppDriver.texts(tools).toString(), driver.shows(tools, "智能锅", "3L 不粘内胆", "蒸笼配件"));
        assertFalse(AppDriver.texts(tools).contains("硅胶铲"));

        // The similar cookbooks screen must show cookbook 2 and not the dessert.
        detail.findViewById(R.id.act_cookbookdetail_layoutElseCook).performClick();
        Activity similar = driver.follow();
        assertTrue(similar instanceof SimilarCookAct);
        assertTrue(AppDriver.texts(similar).toString(), driver.shows(similar, "番茄炒蛋"));
        assertFalse(AppDriver.texts(similar).contains("戚风蛋糕"));

        // The cook area is checked through its intent alone, without following it. It must target
        // ChefMessageAct and carry the cook's uid 1; the default 0 would mean the extra is
        // missing.
        detail.findViewById(R.id.act_cookbookdetail_layoutUser).performClick();
        Intent cook = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChefMessageAct.class.getName(), cook.getComponent().getClassName());
        assertEquals(1, cook.getIntExtra("uid", 0));

        // The answer form accepts filled-in text, toasts success and closes itself.
        detail.findViewById(R.id.act_cookbookdetail_layoutTab_ibAnswer).performClick();
        Activity answer = driver.follow();
        assertTrue(answer instanceof CookAnswerAct);
        ((EditText) answer.findViewById(R.id.act_cookanswer_et1)).setText("步骤里糖的用量没写");
        answer.findViewById(R.id.act_cookanswer_btnSubmit).performClick();
        assertToast("提交成功");
        assertTrue(answer.isFinishing());
    }

    @Test
    public void olderDetailScreensShowTheCookbookAndTakeItIntoThePlan() {
        signIn("13800170005");
        // Set before the screen starts, so the screen sees the feature from its first lifecycle
        // call.
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Activity old = driver.start(CookBookDetailActivity.class, new Intent().putExtra("cookbookId", 1));
        // Taste, time, intro, a tool accessory and a step must all show for cookbook 1.
        assertTrue(AppDriver.texts(old).toString(), driver.shows(old, "红烧肉", "咸鲜", "60分钟", "智能锅控温慢炖的红烧肉。", "3L 不粘内胆", "炒糖色后放入肉块翻炒上色。"));

        old.findViewById(R.id.activity_cookbookdetail_layout1_tablayout_share).performClick();
        View popup = shadowOf(driver.app).getLatestPopupWindow().getContentView();
        // cbPlan in the share popup adds the cookbook to the plan with a toast; cbShare then fails
        // the same way as on the newer screen.
        popup.findViewById(R.id.layout_share_cbPlan).performClick();
        assertToast("加入计划");
        popup.findViewById(R.id.layout_share_cbShare).performClick();
        assertToast("分享失败");

        // After reopening, the check box shows the saved plan, and clicking it again removes that
        // plan.
        Activity again = driver.start(CookBookDetailActivity.class, new Intent().putExtra("cookbookId", 1));
        assertTrue(driver.shows(again, "红烧肉"));
        again.findViewById(R.id.activity_cookbookdetail_layout1_tablayout_share).performClick();
        CheckBox plan = (CheckBox) shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.layout_share_cbPlan);
        assertTrue(plan.isChecked());
        plan.performClick();
        assertToast("取消计划");

        // The third older screen takes cookType as well as cookbookId.
        Activity third = driver.start(CookBookDetailActivity3.class, new Intent().putExtra("cookbookId", 3).putExtra("cookType", 1));
        assertTrue(AppDriver.texts(third).toString(), driver.shows(third, "玉米排骨汤"));
    }

    @Test
    public void theOlderDetailScreenOfACookbookWithoutACurveStaysOpenWhenTheArrowIsTapped() {
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Cookbook 4 has no temperature curve, so opening it toasts that at once; no sign-in is
        // needed here.
        Activity old = driver.start(CookBookDetailActivity.class, new Intent().putExtra("cookbookId", 4));
        assertTrue(AppDriver.texts(old).toString(), driver.shows(old, "戚风蛋糕"));
        assertToast("该菜谱暂无温度曲线1");

        // Tapping the right arrow must leave the screen open on this cookbook.
        old.findViewById(R.id.activity_cookbookdetail_layout3_ivRight).performClick();
        assertTrue(driver.shows(old, "戚风蛋糕"));
    }

    // Job 3: lists of cookbooks.
    @Test
    public void dailyGuessAndWeeklyListsShowTheStoresCookbooks() {
        // The daily list shows only the recommended cookbooks, so the egg dish must be absent.
        Activity daily = driver.start(RecommendDialyActivity.class, new Intent());
        assertTrue(AppDriver.texts(daily).toString(), driver.shows(daily, "红烧肉", "玉米排骨汤"));
        assertFalse(AppDriver.texts(daily).contains("番茄炒蛋"));
        // Both older daily screens must show the same two cookbooks.
        Activity older = driver.start(RecommendDailyActivity2.class, new Intent());
        assertTrue(driver.shows(older, "红烧肉", "玉米排骨汤"));
        Activity oldest = driver.start(RecommendDailyActivity.class, new Intent());
        assertTrue(AppDriver.texts(oldest).toString(), driver.shows(oldest, "红烧肉", "玉米排骨汤"));
        // Reads the name at adapter position 1 before tapping that same position, so the detail is
        // checked against whatever the list put there rather than a fixed name.
        String first = ((Common.FoodBook) list(oldest, R.id.activity_recommenddaily_lv).getAdapter().getItem(1)).getName();
        Activity tapped = tap(oldest, R.id.activity_recommenddaily_lv, 1);
        assertTrue(tapped instanceof CookBookDetailActivity3);
        assertTrue(AppDriver.texts(tapped).toString(), driver.shows(tapped, first));

        Activity guess = driver.start(GuessLikeActivity.class, new Intent());
        // The guess grid is read through its adapter, so all four cookbooks count even if they are
        // not laid out.
        assertTrue(rows(guess, R.id.activity_guessLike_gridview).toString(),
                lists(guess, R.id.activity_guessLike_gridview, "红烧肉", "番茄炒蛋", "玉米排骨汤", "戚风蛋糕"));
        // Position 2 of the grid opens the older detail screen for the egg dish.
        Activity detail = tap(guess, R.id.activity_guessLike_gridview, 2);
        assertTrue(detail instanceof CookBookDetailActivity3);
        assertTrue(AppDriver.texts(detail).toString(), driver.shows(detail, "番茄炒蛋"));

        Activity recycler = driver.start(RecyclerActivity.class, new Intent());
        assertTrue(AppDriver.texts(recycler).toString(), driver.shows(recycler, "玉米排骨汤", "番茄炒蛋"));

        Activity hot = driver.start(HotCookAct.class, new Intent());
        // The hot list shows a fixed heading text and the dishes made most often.
        assertTrue(driver.shows(hot, "本周大家最常做的菜", "番茄炒蛋", "红烧肉"));
    }

    @Test
    public void themesAndSpecialsOpenTheirCookbooks() {
        Activity themes = driver.start(SpecialThemeAct.class, new Intent());
        assertTrue(AppDriver.texts(themes).toString(), driver.shows(themes, "一锅好汤", "本周主题：甜蜜下午茶"));
        // Grid position 1 opens the weekly theme, which lists only its own cookbooks.
        Activity theme = tap(themes, R.id.act_specialtheme_gridview, 1);
        assertTrue(theme instanceof WeekThemeActivity);
        assertTrue(AppDriver.texts(theme).toString(), driver.shows(theme, "本周主题：甜蜜下午茶", "戚风蛋糕"));
        assertFalse(AppDriver.texts(theme).contains("红烧肉"));

        Activity past = driver.start(OldThemeAct.class, new Intent());
        assertTrue(AppDriver.texts(past).toString(), driver.shows(past, "春日家常", "一锅好汤"));
        // Position 2 of the past themes list opens the special, which lists its own cookbooks.
        Activity special = tap(past, R.id.act_oldtheme_listview, 2);
        assertTrue(special instanceof BookSpacialActivity);
        assertTrue(AppDriver.texts(special).toString(), driver.shows(special, "一锅好汤", "玉米排骨汤", "红烧肉"));
    }

    // Job 4: ingredients and healthy food.
    @Test
    public void ingredientsLeadToTheirCookbooksAndUses() {
        Activity foods = driver.start(FoodClassifyActivity.class, new Intent());
        assertTrue(AppDriver.texts(foods).toString(), driver.shows(foods, "蔬菜", "肉禽蛋", "米面粮油", "五花肉", "鸡蛋", "排骨"));
        // Grid position 1 is eggs; the egg detail lists egg dishes and nothing else.
        Activity eggs = tap(foods, R.id.activity_foodclassify_GridView, 1);
        assertTrue(eggs instanceof FoodClassifyDetailActivity);
        assertTrue(AppDriver.texts(eggs).toString(), driver.shows(eggs, "鸡蛋", "番茄炒蛋", "戚风蛋糕"));
        assertFalse(AppDriver.texts(eggs).contains("红烧肉"));

        // The menu button shows a popup; idle lets it settle before its second button is clicked.
        eggs.findViewById(R.id.activity_cookbookclassifydetail_btnMenu).performClick();
        View menu = shadowOf(driver.app).getLatestPopupWindow().getContentView();
        driver.idle();
        menu.findViewById(R.id.layout_popwindow_btn2).performClick();
        // The nutrition page is checked through the started intent's title and linkUrl extras,
        // both built from the ingredient.
        Intent page = shadowOf(eggs).getNextStartedActivity();
        assertEquals("鸡蛋的营养与功效", page.getStringExtra("title"));
        assertEquals("https://wap.cooker.example/ingredient/2/nutrition", page.getStringExtra("linkUrl"));

        // The uses screen builds its page from ingredientId 3, and the test waits until the
        // WebView has loaded that ingredient's taboo page.
        Activity uses = driver.start(CookFunctionActivity.class, new Intent().putExtra("ingredientId", 3).putExtra("ingredientName", "番茄"));
        WebView web = (WebView) uses.findViewById(R.id.activity_cookfunction_webview);
        assertTrue(driver.until(() -> "https://wap.cooker.example/ingredient/3/taboo".equals(shadowOf(web).getLastLoadedUrl())));
    }

    @Test
    public void healthFoodListsAndSearchesArticles() {
        Activity health = driver.start(HealthFoodActivity.class, new Intent());
        assertTrue(AppDriver.texts(health).toString(), driver.shows(health, "春季养肝吃什么", "番茄生吃还是熟吃", "喝汤补钙靠谱吗"));
        assertFalse(AppDriver.texts(health).contains("怎样挑五花肉"));
        // The search icon opens the search screen; typing a word and searching must narrow the
        // articles to the matching one.
        health.findViewById(R.id.activity_healthfood_tabLayout_ibSearch).performClick();
        Activity search = driver.follow();
        assertTrue(search instanceof HealthFoodSearchActivity);
        ((EditText) search.findViewById(R.id.activity_search_healthfood_layoutSearch_et)).setText("番茄");
        search.findViewById(R.id.activity_search_healthfood_tabLayout_ibSerach).performClick();
        assertTrue(AppDriver.texts(search).toString(), driver.shows(search, "番茄生吃还是熟吃"));
        assertFalse(AppDriver.texts(search).contains("春季养肝吃什么"));
    }

    // Job 5: learning to cook.
    @Test
    public void learningShowsWorksOfTheCookbookAndTheFreshmansArticles() {
        Activity detail = driver.start(CookBookDetailAct.class, new Intent().putExtra("cookbookId", 1));
        assertTrue(driver.shows(detail, "红烧肉"));
        // The study area opens the works made from this cookbook, together with their maker's
        // name.
        detail.findViewById(R.id.act_cookbookdetail_layoutStudy).performClick();
        Activity study = driver.follow();
        assertTrue(study instanceof StudyCookAct);
        assertTrue(AppDriver.texts(study).toString(), driver.shows(study, "王师傅", "红烧肉"));
        assertFalse(AppDriver.texts(study).contains("番茄炒蛋"));

        Activity freshman = driver.start(FreshmanActivity.class, new Intent());
        assertTrue(AppDriver.texts(freshman).toString(), driver.shows(freshman, "焯水的正确方法"));
        // Each radio button switches the article list to its own tab.
        freshman.findViewById(R.id.activity_freshman_rb_shopSkill).performClick();
        assertTrue(AppDriver.texts(freshman).toString(), driver.shows(freshman, "怎样挑五花肉", "新鲜鸡蛋怎么看"));
        freshman.findViewById(R.id.activity_freshman_rb_cookSkill).performClick();
        assertTrue(AppDriver.texts(freshman).toString(), driver.shows(freshman, "炒糖色不糊的诀窍"));
    }

    // The rules and error paths these jobs rest on.
    @Test
    public void emptyFieldsAndRefusedRequestsShowTheirMessages() {
        Activity report = driver.start(ReportAct.class, new Intent().putExtra("cookbookCommentId", 1));
        assertTrue(driver.shows(report, "广告或垃圾信息"));
        // Submitting a report with no reason chosen toasts the choose message.
        report.findViewById(R.id.act_report_btnSubmit).performClick();
        assertToast(report.getString(R.string.cook_report_choose));

        Activity search = driver.start(HealthFoodSearchActivity.class, new Intent());
        // Searching with an empty field asks for text.
        search.findViewById(R.id.activity_search_healthfood_tabLayout_ibSerach).performClick();
        assertToast("请输入搜索内容");

        // Still signed out here, so sending a comment starts the login screen instead; this is why
        // signIn comes only after this step.
        Activity comments = driver.start(CookMessageAct.class, new Intent().putExtra("cookbookId", 1));
        ((EditText) comments.findViewById(R.id.act_cookmessage_etComment)).setText("没登录也想说");
        comments.findViewById(R.id.act_cookmessage_btnSend).performClick();
        assertEquals(SmartLoginActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());

        signIn("13800170006");
        Activity answer = driver.start(CookAnswerAct.class, new Intent().putExtra("cookbookId", 2));
        // An empty answer toasts a prompt and keeps the form open.
        answer.findViewById(R.id.act_cookanswer_btnSubmit).performClick();
        assertToast("请选择或填写举报内容");
        assertFalse(answer.isFinishing());

        // An unknown id, 99, ends in the not-found toast with its code appended.
        Activity gone = driver.start(CookBookDetailAct.class, new Intent().putExtra("cookbookId", 99));
        assertToast("菜谱不存在或已删除1002");
    }

    @Test
    public void commentPagingStopsAtTheLastPage() {
        signIn("13800170007");
        // A bare Activity serves only as the context for calling the comment request directly.
        Activity host = driver.start(Activity.class, new Intent());
        // Posts 22 comments for cookbook 4, idling after each so they are stored one by one, in
        // order.
        for (int i = 1; i <= 22; i++) {
            SocialHttpClient.submitCookbookComment(host, UserPrefrences.getToken(driver.app), 4, "第" + i + "条", "");
            driver.idle();
        }
        Activity comments = driver.start(CookMessageAct.class, new Intent().putExtra("cookbookId", 4));
        AbsListView list = list(comments, R.id.act_cookmessage_listview);
        // With 22 comments stored, the first load holds 21 adapter rows and already shows the
        // newest, 第22条.
        assertTrue(driver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21));
        assertTrue(rows(comments, R.id.act_cookmessage_listview).contains("第22条"));

        // Pulling up loads the next page: the count rises by two, to 23, and the oldest comment
        // appears.
        driver.pullUp(comments.findViewById(R.id.act_cookmessage_listview));
        assertTrue(driver.until(() -> list.getAdapter().getCount() == 23));
        assertTrue(rows(comments, R.id.act_cookmessage_listview).contains("第1条"));
        // A second pull finds no further page, so the count stays at 23 and nothing is added
        // twice.
        driver.pullUp(comments.findViewById(R.id.act_cookmessage_listview));
        driver.idle();
        assertEquals(23, list.getAdapter().getCount());
    }
}
