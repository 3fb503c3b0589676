package com.soltarix.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/** Cooking with the cooker, temperature curves, cooking records, uploaded cooking data, DIY, simulated cooking, firmware. */
@RunWith(RobolectricTestRunner.class)
public class CookingTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // the phone has Bluetooth LE, switched on; no cooker is in reach
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    // ---- job 1: get ready and cook, then finish and evaluate

    @Test
    public void readyScanWaitsForTheCookerCookingIsRecordedAndTheEvaluationStored() {
        signIn("13900000101", "secret1");
        Activity ready = driver.start(CookReadyAct.class, new Intent(driver.app, CookReadyAct.class)
                .putExtra("cookbookId", 2).putExtra("cookName", "番茄炒蛋"));
        assertTrue(driver.until(() -> AppDriver.texts(ready).contains("平台指导曲线")));

        ready.findViewById(R.id.act_cookready_btnCook).performClick();
        driver.wait(Duration.ofSeconds(6));
        // the scan found no cooker: the screen offers the shop instead of starting to cook
        assertNull(shadowOf(ready).peekNextStartedActivity());
        assertTrue(popup(ready, R.id.layout_pop_nodevice_btnShop) != null);

        // what CookReadyAct starts once one cooker answers the scan
        Activity cooker = driver.start(Cooker2Act.class, new Intent(driver.app, Cooker2Act.class)
                .putExtra("DEVICE_NAME", "AS_POT_01").putExtra("DEVICE_ADDRESS", "00:11:22:AA:BB:CC")
                .putExtra("cookbookId", 2).putExtra("cookName", "番茄炒蛋"));
        List<String> texts = AppDriver.texts(cooker);
        assertTrue(texts.toString(), texts.contains("番茄炒蛋") && texts.contains("Connecting to AS_POT_01…"));
        // finishing before the pot sent a reading is refused by the server
        cooker.findViewById(R.id.act_cooker_btnFinish).performClick();
        assertTrue(driver.until(() -> "没有采集到锅具的温度数据，请连接锅具后烹饪".equals(AppDriver.toast())));

        // the readings the pot would send, handed on as the screen does
        CookHttpClient.submitCookingRecord(cooker, UserPrefrences.getToken(driver.app), 2, 0, 95, "25,80,140,180,176,172,170");
        driver.until(cooker::isFinishing);
        Activity finish = driver.follow();
        assertTrue(finish instanceof CookFinishAct);
        texts = AppDriver.texts(finish);
        assertTrue(texts.toString(), texts.contains("5") && texts.contains("完美，和指导曲线几乎一致"));

        // the evaluation, opened from the cookbook's page with a photo left in its draft
        driver.app.getSharedPreferences("myApp", Context.MODE_PRIVATE).edit().putString("pref_temp_images",
                "[{\"imageUrl\":\"https://img.cooker.example/opus/new.jpg\"},{\"imageUrl\":\"moren\"}]").commit();
        Activity evaluate = driver.start(EvaluateAct.class, new Intent(driver.app, EvaluateAct.class)
                .putExtra("cookbookId", 2).putExtra("flag", 1));
        ((RatingBar) evaluate.findViewById(R.id.act_evaluate_ratingBar)).setRating(4f);
        assertTrue(AppDriver.texts(evaluate).contains("很好吃"));
        evaluate.findViewById(R.id.act_evaluate_btnFinish).performClick();
        assertTrue(driver.until(() -> !rows("evaluations").isEmpty()));
        JsonObject stored = rows("evaluations").get(0);
        assertEquals(4, stored.get("score").getAsInt());
        assertEquals(2, stored.get("cookbookId").getAsInt());
    }

    // ---- job 2: temperature curves

    @Test
    public void customCurveIsSavedShownAndDeletedAndTheLinesFiltered() {
        signIn("13900000102", "secret1");
        int record = cook(2, "25,90,150,180,175,170", 80);
        LookCurveAct look = (LookCurveAct) driver.start(LookCurveAct.class, new Intent(driver.app, LookCurveAct.class)
                .putExtra("cookbookId", 2).putExtra("cookingRecordId", record).putExtra("shareUid", 0));
        assertTrue(driver.until(() -> AppDriver.texts(look).contains("平台指导曲线")));

        look.findViewById(R.id.act_lookcurve_btnLine).performClick();
        popup(look, R.id.layout_pop_curve_layout_btn1).performClick();
        Activity define = driver.follow();
        assertTrue(define instanceof CurveDefineAct);
        assertTrue(driver.until(() -> AppDriver.texts(define).containsAll(List.of("第1步", "第2步", "第3步"))));
        define.findViewById(R.id.act_curvedefine_btnSure).performClick();
        assertTrue(driver.until(() -> "自定义曲线保存成功".equals(AppDriver.toast())));
        driver.follow();
        assertTrue(driver.until(() -> AppDriver.texts(look).contains("自定义指导曲线")));

        look.findViewById(R.id.act_lookcurve_btnLine).performClick();
        popup(look, R.id.layout_pop_curve_layout_btn1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(driver.until(() -> AppDriver.texts(look).contains("平台指导曲线")));

        look.findViewById(R.id.act_lookcurve_btnLine).performClick();
        popup(look, R.id.layout_pop_curve_layout_btn2).performClick();
        Activity lines = driver.follow();
        assertTrue(lines instanceof CurveLineAct);
        assertTrue(driver.until(() -> AppDriver.texts(lines).contains("我的烹饪曲线")));
        lines.findViewById(R.id.act_curveline_btnFilter).performClick();
        Activity filter = driver.follow();
        assertTrue(filter instanceof LineFilterAct);
        ((CheckBox) filter.findViewById(R.id.act_linefilter_layoutFrom_cb1)).setChecked(false);
        filter.findViewById(R.id.act_linefilter_btnSure).performClick();
        driver.follow();
        assertTrue(driver.until(() -> !AppDriver.texts(lines).contains("我的烹饪曲线")));
        assertTrue(AppDriver.texts(lines).contains("平台指导曲线"));
    }

    // ---- helpers

    /**
     * Makes and logs in an account. driver.signIn returns as soon as any token is saved, which the
     * register call already does; the login's own token (the register one is dropped by it) comes after.
     */
    private void signIn(String mobile, String password) {
        driver.signIn(mobile, password);
        String registered = UserPrefrences.getToken(driver.app);
        assertTrue(driver.until(() -> !registered.equals(UserPrefrences.getToken(driver.app))));
    }

    /** Records a cooking of the cookbook with the pot's readings, through the app's upload call; returns its id. */
    private int cook(int cookbookId, String readings, int score) {
        int before = rows("cookingRecords").size();
        Activity host = driver.launch(Activity.class, new Intent());
        CookHttpClient.uploadCook(host, UserPrefrences.getToken(driver.app), cookbookId, readings, score, 0);
        assertTrue(driver.until(() -> rows("cookingRecords").size() > before));
        List<JsonObject> all = rows("cookingRecords");
        return all.get(all.size() - 1).get("cookingRecordId").getAsInt();
    }

    /** The view of the given id in a popup window the activity shows. */
    private View popup(Activity activity, int id) {
        driver.idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View found = views.get(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows of a table of the server stand-in's store, where nothing in the app reads them back. */
    @SuppressWarnings("unchecked")
    private List<JsonObject> rows(String table) {
        try {
            Field store = driver.server.getClass().getDeclaredField("store");
            store.setAccessible(true);
            Object s = store.get(driver.server);
            Method rows = s.getClass().getDeclaredMethod("rows", String.class);
            rows.setAccessible(true);
            synchronized (s) {
                return new java.util.ArrayList<>((List<JsonObject>) rows.invoke(s, table));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
