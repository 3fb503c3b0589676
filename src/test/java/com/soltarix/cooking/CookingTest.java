/*
 * End-to-end Robolectric tests drive the cooking app's screens through AppDriver. Each test signs
 * in or registers and seeds cooking records through CookHttpClient. It then starts activities with
 * the intent extras those screens read, clicks their views and asserts on shown texts, toasts,
 * started activities and the rows kept by driver.server. Bluetooth LE is shadowed, so a test can
 * connect a pot by its address and hand temperature notifications to the screen's GATT callback.
 * The private helpers find popup windows through the shadowed window manager, collect spoken text
 * from ShadowLog, run started DFU service intents and read server tables by reflection.
 */
package com.soltarix.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.controller.main.SplashActivity;
import com.soltarix.controller.main.StartCookActivity;
import com.soltarix.controller.main.StartCookActivity2;
import com.soltarix.controller.main.cooker.CookTipAct;
import com.soltarix.controller.main.cooker.CookerActivity;
import com.soltarix.controller.main.cooker.DfuService;
import com.soltarix.controller.main.cooker.NotificationActivity;
import com.soltarix.controller.main.diy.DiyAct;
import com.soltarix.controller.main.diy.DiyFinishAct;
import com.soltarix.controller.main.home.CookBookFinishActivity;
import com.soltarix.controller.main.home.CookFriendSearchAct;
import com.soltarix.controller.main.home.CookHistoryAct;
import com.soltarix.controller.main.home.CookHistoryActivity;
import com.soltarix.controller.main.home.CookHistoryDetailActivity2;
import com.soltarix.controller.main.me.CenterDeviceActivity;
import com.soltarix.controller.main.me.CenterExperienceActivity;
import com.soltarix.controller.main.me.CookStepActivity;
import com.soltarix.controller.main.me.ExperienceActivity;
import com.soltarix.controller.main.me.UserExperience2Act;
import com.soltarix.controller.main.me.VirtualCookActivity;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.JsonElement;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.cooker.CookFinishAct;
import com.soltarix.controller.main.cooker.Cooker2Act;
import com.soltarix.controller.main.cooker.EvaluateAct;
import com.soltarix.controller.main.home.CookReadyAct;
import com.soltarix.controller.main.home.CurveDefineAct;
import com.soltarix.controller.main.home.CurveLineAct;
import com.soltarix.controller.main.home.LineFilterAct;
import com.soltarix.controller.main.home.LookCurveAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.start.AppDriver;
import com.soltarix.view.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.UUID;

/** Cooking with the cooker, temperature curves, cooking records, uploaded cooking data, DIY, simulated cooking, firmware, spoken steps. */
@RunWith(RobolectricTestRunner.class)
public class CookingTest {

    /**
     * Created anew in setUp before every test and stopped in tearDown; each helper below reaches
     * the app and the server through it.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // the phone has Bluetooth LE, switched on; no cooker is in reach
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The default adapter must be enabled before any screen scans or connects, because
        // connect() and the GATT lookups below take remote devices from this same adapter.
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test throws, so the driver is stopped after failures as
        // well.
        driver.stop();
    }

    // ---- job 1: get ready and cook, then finish and evaluate

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the window is shown, so the cooking clock runs
    public void readyScanWaitsForTheCookerCookingIsRecordedAndTheEvaluationStored() {
        // Later uploads pass UserPrefrences.getToken(driver.app), so signing in has to come before
        // any CookHttpClient call in a test.
        driver.signIn("13900000101", "secret1");
        Activity ready = driver.start(CookReadyAct.class, new Intent(driver.app, CookReadyAct.class)
                .putExtra("cookbookId", 2).putExtra("cookName", "番茄炒蛋"));
        // The cook button is pressed only after the guide curve label appears, so the screen has
        // finished loading the cookbook first.
        assertTrue(driver.until(() -> AppDriver.texts(ready).contains("平台指导曲线")));

        ready.findViewById(R.id.act_cookready_btnCook).performClick();
        // Lets six seconds pass so the scan started by the cook button can end; no remote device
        // has been connected, so it finds nothing.
        driver.wait(Duration.ofSeconds(6));
        // the scan found no cooker: the screen offers the shop instead of starting to cook
        assertNull(shadowOf(ready).peekNextStartedActivity());
        // popup() returns null when no shown window holds the id, so this passes only if the
        // no-device popup with its shop button is on screen.
        assertTrue(popup(ready, R.id.layout_pop_nodevice_btnShop) != null);

        // what CookReadyAct starts once one cooker answers the scan
        Activity cooker = driver.start(Cooker2Act.class, new Intent(driver.app, Cooker2Act.class)
                .putExtra("DEVICE_NAME", "AS_POT_01").putExtra("DEVICE_ADDRESS", "00:11:22:AA:BB:CC")
                .putExtra("cookbookId", 2).putExtra("cookName", "番茄炒蛋"));
        assertTrue(driver.shows(cooker, "番茄炒蛋", "Connecting to AS_POT_01…", "Step 1"));
        // finishing before the pot sent a reading is refused by the server
        cooker.findViewById(R.id.act_cooker_btnFinish).performClick();
        // Pressing finish with no reading yet sends the record, and the server's refusal must
        // reach the user as this exact toast text.
        assertTrue(driver.until(() -> "没有采集到锅具的温度数据，请连接锅具后烹饪".equals(AppDriver.toast())));

        // the pot connects and notifies its temperature; the chart keeps the newest reading in view with those before it
        connect("00:11:22:AA:BB:CC");
        // connect() made the screen's connection on the shadowed device at this address; the first
        // GATT recorded for it is the one whose callback the test feeds.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC")).getBluetoothGatts().get(0);
        // The characteristic is built here and handed straight to the screen's callback, so it
        // never goes through service discovery.
        BluetoothGattCharacteristic temperature = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // Stores the reading 60 as an unsigned 16-bit value at offset 0, so getValue() returns two
        // bytes, low byte first, as Android's GATT formats use.
        temperature.setValue(60, BluetoothGattCharacteristic.FORMAT_UINT16, 0);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, temperature, temperature.getValue());
        // Ten seconds of the cooking clock pass before the chart is read, so the screen has time
        // to plot the notified reading.
        driver.wait(Duration.ofSeconds(10));
        CombinedChart chart = cooker.findViewById(R.id.act_cooker_chart);
        // The test reads the pot's readings from data set index 1 of the chart's line data.
        List<Entry> readings = chart.getLineData().getDataSets().get(1).getEntries();
        float newest = readings.get(readings.size() - 1).getX();
        // Passes only if the visible x range covers both the first reading and the newest one. On
        // failure the message shows the newest x and the visible range.
        assertTrue(newest + " in " + chart.getLowestVisibleX() + "-" + chart.getHighestVisibleX(),
                chart.getLowestVisibleX() <= readings.get(0).getX() && newest <= chart.getHighestVisibleX());

        // the readings the pot would send, handed on as the screen does
        CookHttpClient.submitCookingRecord(cooker, UserPrefrences.getToken(driver.app), 2, 0, 95, "25,80,140,180,176,172,170");
        // The cooking screen finishes itself once the submission answers; follow() then yields the
        // activity it started, which must be the finish screen.
        driver.until(cooker::isFinishing);
        Activity finish = driver.follow();
        assertTrue(finish instanceof CookFinishAct);
        List<String> texts = AppDriver.texts(finish);
        // The score 5 and the praise text for a curve close to the guide must both be among the
        // finish screen's texts; on failure the message lists all texts.
        assertTrue(texts.toString(), texts.contains("5") && texts.contains("完美，和指导曲线几乎一致"));

        // the evaluation, opened from the cookbook's page with a photo left in its draft
        driver.app.getSharedPreferences("myApp", Context.MODE_PRIVATE).edit().putString("pref_temp_images",
                "[{\"imageUrl\":\"https://img.cooker.example/opus/new.jpg\"},{\"imageUrl\":\"moren\"}]").commit();
        // The draft photos are written to the myApp preferences under pref_temp_images before
        // EvaluateAct starts, so the screen can read them when it is created. The list holds one
        // image URL and one entry named moren.
        Activity evaluate = driver.start(EvaluateAct.class, new Intent(driver.app, EvaluateAct.class)
                .putExtra("cookbookId", 2).putExtra("flag", 1));
        ((RatingBar) evaluate.findViewById(R.id.act_evaluate_ratingBar)).setRating(4f);
        // Setting the rating to 4 must switch the label beside the bar to the wording asserted
        // here.
        assertTrue(AppDriver.texts(evaluate).contains("很好吃"));
        evaluate.findViewById(R.id.act_evaluate_btnFinish).performClick();
        // The evaluation is checked in the server's evaluations table, because no screen in this
        // test reads it back.
        assertTrue(driver.until(() -> !rows("evaluations").isEmpty()));
        JsonObject stored = rows("evaluations").get(0);
        assertEquals(4, stored.get("score").getAsInt());
        // The stored row must carry both the chosen score and the cookbook id passed in the
        // intent.
        assertEquals(2, stored.get("cookbookId").getAsInt());
    }

    // ---- job 2: temperature curves

    @Test
    public void customCurveIsSavedShownAndDeletedAndTheLinesFiltered() {
        driver.signIn("13900000102", "secret1");
        // cook() uploads a record of cookbook 2 with six readings and score 80, then returns the
        // new record's id, which LookCurveAct reads from its extras.
        int record = cook(2, "25,90,150,180,175,170", 80);
        LookCurveAct look = (LookCurveAct) driver.start(LookCurveAct.class, new Intent(driver.app, LookCurveAct.class)
                .putExtra("cookbookId", 2).putExtra("cookingRecordId", record).putExtra("shareUid", 0));
        assertTrue(driver.until(() -> AppDriver.texts(look).contains("平台指导曲线")));

        // The line button opens a popup. While no custom curve exists, its first button leads to
        // CurveDefineAct.
        look.findViewById(R.id.act_lookcurve_btnLine).performClick();
        popup(look, R.id.layout_pop_curve_layout_btn1).performClick();
        Activity define = driver.follow();
        assertTrue(define instanceof CurveDefineAct);
        assertTrue(driver.until(() -> AppDriver.texts(define).containsAll(List.of("第1步", "第2步", "第3步"))));
        // Confirming the three-step definition saves it, and the success toast is expected before
        // returning to the curve screen.
        define.findViewById(R.id.act_curvedefine_btnSure).performClick();
        assertTrue(driver.until(() -> "自定义曲线保存成功".equals(AppDriver.toast())));
        driver.follow();
        // After returning, the curve screen must label its curve as the custom guide instead of
        // the platform one.
        assertTrue(driver.until(() -> AppDriver.texts(look).contains("自定义指导曲线")));

        look.findViewById(R.id.act_lookcurve_btnLine).performClick();
        popup(look, R.id.layout_pop_curve_layout_btn1).performClick();
        // With a custom curve saved, the same first popup button now asks for confirmation in an
        // AlertDialog. Confirming deletes the curve, so the platform label comes back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(driver.until(() -> AppDriver.texts(look).contains("平台指导曲线")));

        look.findViewById(R.id.act_lookcurve_btnLine).performClick();
        // The popup's second button opens the list of curves, which at first holds the user's own
        // cooking curve.
        popup(look, R.id.layout_pop_curve_layout_btn2).performClick();
        Activity lines = driver.follow();
        assertTrue(lines instanceof CurveLineAct);
        assertTrue(driver.until(() -> AppDriver.texts(lines).contains("我的烹饪曲线")));
        lines.findViewById(R.id.act_curveline_btnFilter).performClick();
        Activity filter = driver.follow();
        assertTrue(filter instanceof LineFilterAct);
        ((CheckBox) filter.findViewById(R.id.act_linefilter_layoutFrom_cb1)).setChecked(false);
        // The first source box is unchecked before confirming, so the reloaded list drops the
        // user's own cooking curves and keeps the platform guide curve.
        filter.findViewById(R.id.act_linefilter_btnSure).performClick();
        driver.follow();
        assertTrue(driver.until(() -> !AppDriver.texts(lines).contains("我的烹饪曲线")));
        assertTrue(AppDriver.texts(lines).contains("平台指导曲线"));
    }


    // ---- job 3: cooking records

    @Test
    public void recordsListedByDayWithTheirChartAndSharedWithAFriend() {
        // The friend account is registered before the sharer signs in, so the later search for
        // 0104 has an account to find.
        driver.register("13900000104", "secret2");
        driver.signIn("13900000103", "secret1");
        cook(1, "25,100,160,150,110,100", 90);
        // Two records for two cookbooks give the step screen a count of 2 and the history list two
        // dishes.
        cook(2, "25,60,90,120", 30);

        Activity steps = driver.start(CookStepActivity.class, new Intent(driver.app, CookStepActivity.class));
        assertTrue(driver.until(() -> AppDriver.texts(steps).contains("2")));
        // Position 1 is the first data row, because the handmark list counts its header as
        // position 0.
        clickRow(steps, R.id.activity_cookstep_listview, 1);
        Activity history = driver.follow();
        assertTrue(history instanceof CookHistoryActivity);
        assertTrue(driver.until(() -> AppDriver.texts(history).containsAll(List.of("红烧肉", "番茄炒蛋"))));
        // Position 2 opens the second listed record, whose chart screen must show the braised pork
        // dish and the value 5.
        clickRow(history, R.id.activity_cookhistory_listview, 2);
        Activity chart = driver.follow();
        assertTrue(chart instanceof CookHistoryAct);
        assertTrue(driver.until(() -> AppDriver.texts(chart).containsAll(List.of("红烧肉", "5"))));

        chart.findViewById(R.id.act_cookhistory_btnShare).performClick();
        Activity friends = driver.follow();
        assertTrue(friends instanceof CookFriendSearchAct);
        // Runs pending work on the search screen before the query is typed and searched.
        driver.idle();
        ((EditText) friends.findViewById(R.id.act_cookfriendsearch_layoutSearch_et)).setText("0104");
        friends.findViewById(R.id.act_cookfriendsearch_ibSerach).performClick();
        assertTrue(driver.until(() -> AppDriver.texts(friends).contains("用户0104")));
        // Tapping the first result shares the record opened on the chart screen with that account.
        clickRow(friends, R.id.act_cookfriendsearch_listview, 1);
        assertTrue(driver.until(() -> "分享成功".equals(AppDriver.toast())));

        // the friend finds the shared curve among the cookbook's curves when getting ready
        driver.signIn("13900000104", "secret2");
        Activity ready = driver.start(CookReadyAct.class, new Intent(driver.app, CookReadyAct.class)
                .putExtra("cookbookId", 1).putExtra("cookName", "红烧肉"));
        assertTrue(driver.until(() -> AppDriver.texts(ready).contains("用户0103的烹饪曲线")));
    }

    @Test
    public void aUserWithoutFriendsSeesTheSearchResultsOnTheShareList() {
        driver.register("13900000112", "secret2");
        driver.signIn("13900000111", "secret1");
        int record = cook(2, "25,60,90,120", 30);
        Activity friends = driver.start(CookFriendSearchAct.class, new Intent(driver.app, CookFriendSearchAct.class)
                .putExtra("cookbookId", 2).putExtra("cookingRecordId", record));
        // A new user has no friends yet, so the empty layout must be visible before any search.
        assertTrue(driver.until(() -> friends.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE));

        ((EditText) friends.findViewById(R.id.act_cookfriendsearch_layoutSearch_et)).setText("0112");
        friends.findViewById(R.id.act_cookfriendsearch_ibSerach).performClick();
        assertTrue(driver.until(() -> AppDriver.texts(friends).contains("用户0112")));
        // Once search results arrive, the empty layout must be hidden entirely (GONE), not just
        // made invisible.
        assertEquals(View.GONE, friends.findViewById(R.id.layoutEmpty).getVisibility());
    }

    @Test
    public void recordDetailOpensFromItsManifestEntry() {
        driver.signIn("13900000105", "secret1");
        int record = cook(3, "25,60,100,98,96", 70);
        Activity detail = driver.start(CookHistoryDetailActivity2.class, new Intent(driver.app, CookHistoryDetailActivity2.class)
                .putExtra("cookingRecordId", record).putExtra("cookbookId", 3));
        // The detail screen for cookbook 3 and the fresh record must show the dish name along with
        // the listed values.
        assertTrue(driver.until(() -> AppDriver.texts(detail).containsAll(List.of("玉米排骨汤", "4", "清淡", "煲"))));

        // its start button opens the older start screen: the cookbook's ingredients, then its steps
        detail.findViewById(R.id.activity_cookbookdetail_ivFloat).performClick();
        Activity start = driver.follow();
        assertTrue(start instanceof StartCookActivity2);
        // The older start screen lists the cookbook's ingredients with their amounts, each as a
        // separate text.
        assertTrue(driver.until(() -> AppDriver.texts(start).containsAll(List.of("排骨", "400g", "玉米", "1根"))));

        // the oldest start screen, which nothing opens, from its manifest entry
        Activity oldest = driver.start(StartCookActivity.class, new Intent(driver.app, StartCookActivity.class)
                .putExtra("cookbookId", 1).putExtra("cookName", "红烧肉"));
        // StartCookActivity is given cookbook 1 and must list that cookbook's ingredients and
        // amounts.
        assertTrue(driver.until(() -> AppDriver.texts(oldest).containsAll(List.of("五花肉", "500g", "冰糖", "30g"))));
    }

    // ---- job 4: uploaded cooking data and the home screen's dialog

    @Test
    public void uploadedCookingDataOpensFromTheHomeDialogAndIsSubmittedAgain() {
        driver.signIn("13900000106", "secret1");
        Activity home = driver.start(HomeActivity.class, new Intent(driver.app, HomeActivity.class));
        // Each step in the uploaded JSON carries a description, a step temperature and a step time
        // as strings, plus an empty image.
        String steps = "[{\"describe\":\"热锅下油\",\"stepTemp\":\"160\",\"stepTime\":\"0\",\"image\":\"\"},"
                + "{\"describe\":\"下番茄翻炒\",\"stepTemp\":\"180\",\"stepTime\":\"60\",\"image\":\"\"}]";
        // The dialog shown before the upload is remembered, so the wait below notices a new dialog
        // and not an older one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // the cached data uploaded as CollectCacheActivity does
        CookHttpClient.submitCollection(home, UserPrefrences.getToken(driver.app), 2, steps, "25,80,160,180,178");
        assertTrue(driver.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
        AlertDialog uploaded = ShadowAlertDialog.getLatestAlertDialog();
        // The upload's answer is shown as an AlertDialog with this message; its positive button
        // leads to the uploaded data.
        assertEquals("上传成功点击查看数据", shadowOf(uploaded).getMessage().toString());
        uploaded.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the dialog's button, so follow() can see the started CookTipAct.
        driver.idle();
        Activity tips = driver.follow();
        assertTrue(tips instanceof CookTipAct);
        assertTrue(driver.until(() -> AppDriver.texts(tips).containsAll(List.of("热锅下油", "下番茄翻炒", "160", "180"))));

        tips.findViewById(R.id.act_cooktip_btnSubmit).performClick();
        assertTrue(driver.until(() -> "提交成功".equals(AppDriver.toast())));
        // Submitting from the tips screen adds a second diagram, so the table holds the upload at
        // index 0 and the resubmission at index 1.
        assertEquals(2, rows("tempDiagrams").size());
        // The resubmitted diagram keeps the step order: node 1 is the second step of the uploaded
        // JSON.
        assertEquals("下番茄翻炒", rows("tempDiagrams").get(1).getAsJsonArray("nodes").get(1).getAsJsonObject().get("describe").getAsString());
    }

    @Test
    public void theTimeOfTheOnlyStepOfUploadedDataIsChanged() {
        driver.signIn("13900000111", "secret1");
        // A bare Activity only serves as the context for the upload call; no app screen needs to
        // be open.
        Activity host = driver.launch(Activity.class, new Intent());
        CookHttpClient.submitCollection(host, UserPrefrences.getToken(driver.app), 2,
                "[{\"describe\":\"热锅下油\",\"stepTemp\":\"160\",\"stepTime\":\"2\",\"image\":\"\"}]", "25,80,160,180,178");
        assertTrue(driver.until(() -> !rows("tempDiagrams").isEmpty()));
        // Passing the first stored diagram's id makes CookTipAct load the data that was just
        // uploaded.
        Activity tips = driver.start(CookTipAct.class, new Intent(driver.app, CookTipAct.class)
                .putExtra("tempDiagramId", rows("tempDiagrams").get(0).get("tempDiagramId").getAsInt()).putExtra("cookbookId", 2));
        // A stepTime of 2 is shown as 00:02, minutes and seconds with two digits each.
        assertTrue(driver.until(() -> AppDriver.texts(tips).containsAll(List.of("热锅下油", "00:02"))));

        // Opens the time popup of the only step. Its seconds wheel is set to item 3 and the start
        // button confirms, which must turn the shown time into 00:03.
        tips.findViewById(R.id.act_cooktip_item_btnTime).performClick();
        ((WheelView) popup(tips, R.id.layout_pop_curvetime_wheelSecond)).setCurrentItem(3);
        popup(tips, R.id.layout_pop_curvetime_btnStrat).performClick();
        driver.idle();
        // On failure the message lists every text on the tips screen.
        assertTrue(AppDriver.texts(tips).toString(), AppDriver.texts(tips).containsAll(List.of("00:03", "180")));
    }

    // ---- job 5: DIY

    @Test
    public void diyMenuIsMadeADishSwappedAndCookbooksFoundForChosenIngredients() {
        driver.signIn("13900000107", "secret1");
        Activity home = driver.start(HomeActivity.class, new Intent(driver.app, HomeActivity.class));
        ((RadioButton) home.findViewById(R.id.rb_smartchoose)).setChecked(true);
        // The DIY tab is usable only once its taste choices have loaded, so the test waits for
        // them before pressing make.
        assertTrue(driver.until(() -> AppDriver.texts(home).containsAll(List.of("咸鲜", "香辣"))));
        home.findViewById(R.id.fragment_diytype_btnMake).performClick();
        Activity menu = driver.follow();
        assertTrue(menu instanceof DiyFinishAct);
        assertTrue(driver.until(() -> AppDriver.texts(menu).containsAll(List.of("红烧肉", "番茄炒蛋", "玉米排骨汤"))));

        ListView meat = menu.findViewById(R.id.act_diyfinish_lv1);
        // A long click on the first meat row reveals that row's delete button. Pressing it swaps
        // the dish for another, so the new dish appears and the old one is gone.
        meat.getOnItemLongClickListener().onItemLongClick(meat, meat.getChildAt(0), 0, 0);
        meat.getChildAt(0).findViewById(R.id.fragment_foodProcess_item_btnDelete).performClick();
        assertTrue(driver.until(() -> AppDriver.texts(menu).contains("戚风蛋糕")));
        assertFalse(AppDriver.texts(menu).contains("红烧肉"));

        Activity pick = driver.start(DiyAct.class, new Intent(driver.app, DiyAct.class));
        assertTrue(driver.until(() -> AppDriver.texts(pick).containsAll(List.of("五花肉", "排骨"))));
        // getRefreshableView gives the plain GridView inside the pull-to-refresh wrapper, and the
        // test clicks its children at positions 0 and 2 to pick two ingredients.
        GridView grid = ((PullToRefreshGridView) pick.findViewById(R.id.fragment_diy_gridview)).getRefreshableView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        driver.wait(Duration.ofSeconds(2));
        // Making with the two chosen ingredients must list only cookbooks that use them, so the
        // tomato dish is expected to be absent.
        pick.findViewById(R.id.fragment_diy_btnMake).performClick();
        Activity found = driver.follow();
        assertTrue(found instanceof CookBookFinishActivity);
        assertTrue(driver.until(() -> AppDriver.texts(found).containsAll(List.of("红烧肉", "玉米排骨汤"))));
        assertFalse(AppDriver.texts(found).contains("番茄炒蛋"));
    }

    // ---- job 6: simulated cooking

    @Test
    public void simulatedCookingPlaysTheSampleCookWithSpokenPrompts() {
        // This test never signs in; simulated cooking is reached from the experience center
        // without an account.
        Activity center = driver.start(CenterExperienceActivity.class, new Intent(driver.app, CenterExperienceActivity.class));
        center.findViewById(R.id.activity_centerexperience_btn).performClick();
        Activity video = driver.follow();
        assertTrue(video instanceof VirtualCookActivity);
        // Skipping the intro video leads straight to the simulated cook.
        video.findViewById(R.id.activity_virtualcook_linearSkip).performClick();
        Activity simulated = driver.follow();
        assertTrue(simulated instanceof UserExperience2Act);
        // The simulated screen is taken as ready once the value 3 appears among its texts.
        assertTrue(driver.until(() -> AppDriver.texts(simulated).contains("3")));
        // the guide (the sample cookbook's curve, three steps) and the sample cook are drawn
        assertEquals(2, ((CombinedChart) simulated.findViewById(R.id.act_cooker2_chart)).getLineData().getDataSets().size());

        Activity older = driver.start(ExperienceActivity.class, new Intent(driver.app, ExperienceActivity.class));
        // The older experience screen only has to draw some line data on its chart.
        assertTrue(driver.until(() -> ((CombinedChart) older.findViewById(R.id.activity_cooker_chart)).getLineData() != null));
    }

    // ---- job 7: the cooker's firmware

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void potConnectedForCookingIsUpdatedFromTheDeviceScreenAndAMissingFileIsReported() throws Exception {
        driver.signIn("13900000110", "secret1");
        Activity cooker = driver.start(Cooker2Act.class, new Intent(driver.app, Cooker2Act.class)
                .putExtra("DEVICE_NAME", "AS_POT_07").putExtra("DEVICE_ADDRESS", "00:11:22:AA:BB:07")
                .putExtra("cookbookId", 2).putExtra("cookName", "番茄炒蛋"));
        // The pot connects to the cooking screen first, so the device screen opened next has a
        // connected pot to update.
        connect("00:11:22:AA:BB:07");
        assertTrue(driver.shows(cooker, "Connected to AS_POT_07"));

        Activity home = driver.start(HomeActivity.class, new Intent(driver.app, HomeActivity.class));
        ((RadioButton) home.findViewById(R.id.rb_personcenter)).setChecked(true);
        // Runs the fragment switch caused by checking the personal-center tab before its device
        // button is clicked.
        driver.idle();
        home.findViewById(R.id.fragment_me_rbDevice).performClick();
        Activity device = driver.follow();
        assertTrue(device instanceof CenterDeviceActivity);
        assertTrue(driver.shows(device, "No device connected yet", "AS_POT V2.1.3", "Update the pot's firmware"));

        // the server has lost the firmware file: the pot is handed none and the update fails
        JsonObject firmware = rows("firmwares").get(0);
        // rows() copies the list but not its JsonObjects, so removing content here changes the
        // server's own firmware row until it is added back below.
        JsonElement content = firmware.remove("content");
        device.findViewById(R.id.activity_centerdevice_btnUpdate).performClick();
        // The update button starts DfuService with an intent; runDfuService takes that intent and
        // runs the service to its end.
        runDfuService();
        assertTrue(driver.until(() -> "Firmware update failed: firmware file not found".equals(AppDriver.toast())));
        // After the failed update, the version text must still show that no device is connected.
        assertEquals("No device connected yet", ((TextView) device.findViewById(R.id.activity_centerdevice_tvVersion)).getText().toString());

        // Putting the same content back into the shared row lets the second attempt find the
        // firmware file.
        firmware.add("content", content);
        device.findViewById(R.id.activity_centerdevice_btnUpdate).performClick();
        runDfuService();
        assertTrue(driver.shows(device, "V2.1.3", "AS_POT V2.1.3"));
        assertFalse(AppDriver.texts(device).contains("Update the pot's firmware"));
        // The new version must be stored on some user row; rows without firmwareNo count as no
        // match instead of throwing.
        assertTrue(driver.until(() -> rows("users").stream().anyMatch(u -> "V2.1.3".equals(u.has("firmwareNo") ? u.get("firmwareNo").getAsString() : null))));

        Activity notified = driver.launch(NotificationActivity.class, new Intent(driver.app, NotificationActivity.class));
        // NotificationActivity must finish at once and hand over to SplashActivity, as the next
        // started activity shows.
        assertTrue(notified.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(notified).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- job 8: the cooking screen speaks each step as it comes due, not while a call rings

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the window is shown, so the cooking clock runs
    public void stepsComingDueAreSpokenExceptDuringACall() {
        Activity cooker = driver.start(CookerActivity.class, new Intent(driver.app, CookerActivity.class)
                .putExtra("DEVICE_NAME", "AS_POT_08").putExtra("DEVICE_ADDRESS", "00:11:22:AA:BB:08")
                .putExtra("cookbookId", 2).putExtra("cookName", "番茄炒蛋"));
        // The cookbook's cooking hint must be on screen before the pot connects and the cooking
        // clock is advanced.
        assertTrue(driver.shows(cooker, "先炒蛋盛出，再炒番茄出汁后合炒。"));
        connect("00:11:22:AA:BB:08");
        // a call rings: the system tells PhoneReceiver, which listens to the call state
        ShadowTelephonyManager phone = shadowOf(driver.app.getSystemService(TelephonyManager.class));
        // Setting the call state with a number and then broadcasting the phone state change is how
        // the app's receiver learns of the ringing call.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000000");
        driver.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Running the main looper 121 seconds makes the next step come due while the phone rings.
        // Its text must change, but it must not be spoken.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        TextView stepText = cooker.findViewById(R.id.act_cooker_tvStepText);
        assertEquals("保持180℃", stepText.getText().toString());
        assertFalse(spoken().contains("保持180℃"));

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Back in the idle state, 180 more seconds make the following step due, and this time its
        // text must appear in the spoken log.
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        assertEquals("保持170℃", stepText.getText().toString());
        assertTrue(spoken().toString(), spoken().contains("保持170℃"));
    }

    // ---- rules and error paths

    @Test
    public void requiredChoicesLeftEmptyAreRefusedWithTheAppsMessage() {
        Activity home = driver.start(HomeActivity.class, new Intent(driver.app, HomeActivity.class));
        ((RadioButton) home.findViewById(R.id.rb_smartchoose)).setChecked(true);
        // Lets the DIY fragment attach before its three number pickers are looked up.
        driver.idle();
        // All three pickers at 0 means no dish of any kind is chosen, which the make button must
        // refuse.
        for (int id : new int[]{R.id.fragment_diytype_npMeat, R.id.fragment_diytype_npVegetable, R.id.fragment_diytype_npSoup}) {
            ((NumberPicker) home.findViewById(id)).setValue(0);
        }
        home.findViewById(R.id.fragment_diytype_btnMake).performClick();
        assertEquals("Please choose at least one dish", AppDriver.toast());
        // A refusal must both show the toast and start no activity.
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void requestsTheServerRefusesShowItsMessage() {
        driver.signIn("13900000108", "secret1");
        // a record of a cook the user does not follow, and that nobody shared with them
        Activity look = driver.start(LookCurveAct.class, new Intent(driver.app, LookCurveAct.class)
                .putExtra("cookbookId", 2).putExtra("cookingRecordId", 1).putExtra("shareUid", 0));
        // The refusal toast shows the server's message with the code 1002 appended to it.
        assertTrue(driver.until(() -> "无权查看这条烹饪记录1002".equals(AppDriver.toast())));

        // A record of the user's own is needed so sharing is allowed and only the repeat is
        // refused.
        int record = cook(2, "25,90,170", 60);
        Activity friends = driver.start(CookFriendSearchAct.class, new Intent(driver.app, CookFriendSearchAct.class)
                .putExtra("cookbookId", 2).putExtra("cookingRecordId", record));
        driver.idle();
        ((EditText) friends.findViewById(R.id.act_cookfriendsearch_layoutSearch_et)).setText("王师傅");
        friends.findViewById(R.id.act_cookfriendsearch_ibSerach).performClick();
        assertTrue(driver.until(() -> AppDriver.texts(friends).contains("王师傅")));
        clickRow(friends, R.id.act_cookfriendsearch_listview, 1);
        assertTrue(driver.until(() -> "分享成功".equals(AppDriver.toast())));
        // Sharing the same record with the same person a second time goes through the same search
        // and tap, and must be refused with a message naming that person.
        Activity again = driver.start(CookFriendSearchAct.class, new Intent(driver.app, CookFriendSearchAct.class)
                .putExtra("cookbookId", 2).putExtra("cookingRecordId", record));
        driver.idle();
        ((EditText) again.findViewById(R.id.act_cookfriendsearch_layoutSearch_et)).setText("王师傅");
        again.findViewById(R.id.act_cookfriendsearch_ibSerach).performClick();
        assertTrue(driver.until(() -> AppDriver.texts(again).contains("王师傅")));
        clickRow(again, R.id.act_cookfriendsearch_listview, 1);
        assertTrue(driver.until(() -> "已经分享给王师傅了".equals(AppDriver.toast())));
    }

    @Test
    public void cookingHistoryPagingStopsAtTheLastPage() {
        driver.signIn("13900000109", "secret1");
        Activity host = driver.launch(Activity.class, new Intent());
        // Uploads 21 records spread over cookbooks 1, 2 and 3 by i % 3: 1, 2, 3, 1, and so on.
        for (int i = 0; i < 21; i++) {
            CookHttpClient.uploadCook(host, UserPrefrences.getToken(driver.app), 1 + i % 3, "25,100,98", 50, 0);
        }
        // 22 rows are expected: the 21 uploads plus one row the table already held before this
        // test.
        assertTrue(driver.until(() -> rows("cookingRecords").size() == 22));
        Activity history = driver.start(CookHistoryActivity.class, new Intent(driver.app, CookHistoryActivity.class)
                .putExtra("date", ""));
        PullToRefreshListView list = history.findViewById(R.id.activity_cookhistory_listview);
        // The first load fills the adapter with 21 entries; pulling up must load exactly one more,
        // to 22.
        assertTrue(driver.until(() -> list.getRefreshableView().getAdapter().getCount() == 21));
        driver.pullUp(list);
        assertTrue(driver.until(() -> list.getRefreshableView().getAdapter().getCount() == 22));
        // After the last page, pulling from the end is switched off, leaving only pull from the
        // start.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
    }

    // ---- helpers

    /** The pot at the address answers the cooking screen's connection. */
    private void connect(String address) {
        // Reports a successful connection on the shadowed device at this address, which reaches
        // the GATT the screen opened. idle() then runs the screen's reaction on the main looper.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
                .simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        driver.idle();
    }

    /** Runs the DFU service the screen started, as the system would. */
    private void runDfuService() {
        // peek does not consume the intent, so the wait leaves it for getNextStartedService below,
        // and a second call finds the next started service.
        assertTrue(driver.until(() -> shadowOf(driver.app).peekNextStartedService() != null));
        // Robolectric does not run started services by itself, so the intent goes through an
        // IntentService lifecycle here: create, handle the intent, then destroy.
        Robolectric.buildIntentService(DfuService.class, shadowOf(driver.app).getNextStartedService()).create().handleIntent().destroy();
    }

    /** What the speech synthesizer said (its stand-in logs each text). */
    private List<String> spoken() {
        // The list is rebuilt from the whole log on each call, so it holds everything said since
        // the test began.
        List<String> out = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            out.add(item.msg);
        }
        return out;
    }

    /** Records a cooking of the cookbook with the pot's readings, through the app's upload call; returns its id. */
    private int cook(int cookbookId, String readings, int score) {
        // Counting rows before the upload lets the wait notice the new row, which is then taken as
        // the last row of the table.
        int before = rows("cookingRecords").size();
        // A bare Activity is launched only as the upload's context.
        Activity host = driver.launch(Activity.class, new Intent());
        CookHttpClient.uploadCook(host, UserPrefrences.getToken(driver.app), cookbookId, readings, score, 0);
        assertTrue(driver.until(() -> rows("cookingRecords").size() > before));
        List<JsonObject> all = rows("cookingRecords");
        return all.get(all.size() - 1).get("cookingRecordId").getAsInt();
    }

    /**
     * Taps row index of a pull-to-refresh list as a user would; the handmark list counts its
     * header as position 0, so the screens read row position - 1.
     */
    private void clickRow(Activity activity, int listId, int position) {
        // Idles first, so the list has laid out its rows before getChildAt is used.
        driver.idle();
        ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
        // The child view at position - 1 is passed with the position itself as both position and
        // id. For example, position 1 clicks child 0, the first data row.
        list.performItemClick(list.getChildAt(position - 1), position, position);
        driver.idle();
    }

    /** The view of the given id in a popup window the activity shows. */
    private View popup(Activity activity, int id) {
        driver.idle();
        // Popup windows are added to the activity's window manager as separate root views, and the
        // shadow lists all of them.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // The search runs from the last added view backwards, so the newest popup wins when
        // several hold the id.
        for (int i = views.size() - 1; i >= 0; i--) {
            View found = views.get(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        // Returns null when no window holds the id; each caller decides whether that is expected.
        return null;
    }

    /** The rows of a table of the server stand-in's store, where nothing in the app reads them back. */
    @SuppressWarnings("unchecked")
    private List<JsonObject> rows(String table) {
        try {
            // The store field and its rows method are private to the server's classes, so
            // reflection with setAccessible reaches them.
            Field store = driver.server.getClass().getDeclaredField("store");
            store.setAccessible(true);
            Object s = store.get(driver.server);
            Method rows = s.getClass().getDeclaredMethod("rows", String.class);
            rows.setAccessible(true);
            // The list is copied while holding the store's lock, so the copy is not taken while
            // other code synchronized on the store is changing it. The copy is shallow, so the
            // JsonObjects stay shared with the store.
            synchronized (s) {
                return new java.util.ArrayList<>((List<JsonObject>) rows.invoke(s, table));
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so the tests that call rows() need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
}
