package com.soltarix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.me.UserCollectSearchAct;
import com.soltarix.controller.main.me.UserCollectionAct;
import com.soltarix.controller.main.me.UserFootAct;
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

    private AppDriver driver;
    private int uid;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        driver = new AppDriver();
        driver.signIn("13900002020", "secret20");
        // the login's answer (uid and a fresh token) may come after the register's token is saved
        driver.until(() -> UserPrefrences.getUid(driver.app) != 0);
        uid = UserPrefrences.getUid(driver.app);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Adds a row to a table of the server's store, as the app's other screens would. */
    private JsonObject insert(String table, String idField, String json) throws Exception {
        Object store = store();
        Method insert = store.getClass().getDeclaredMethod("insert", String.class, String.class, JsonObject.class);
        insert.setAccessible(true);
        return (JsonObject) insert.invoke(store, table, idField, JsonParser.parseString(json.replace("UID", String.valueOf(uid))));
    }

    @SuppressWarnings("unchecked")
    private List<JsonObject> rows(String table) throws Exception {
        Object store = store();
        Method rows = store.getClass().getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        return (List<JsonObject>) rows.invoke(store, table);
    }

    private Object store() throws Exception {
        Field field = ApiServer.class.getDeclaredField("store");
        field.setAccessible(true);
        return field.get(driver.server);
    }

    private boolean shows(Activity activity, String text) {
        return driver.until(() -> AppDriver.texts(activity).contains(text));
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        driver.idle();
    }

    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle();
    }

    @Test
    public void collectionsAreListedAndSearchedAndFootprintsCleared() throws Exception {
        insert("collections", "collectionId", "{uid: UID, cookbookId: 1}");
        insert("collections", "collectionId", "{uid: UID, cookbookId: 2}");
        insert("footprints", "footprintId", "{uid: UID, cookbookId: 3}");
        insert("footprints", "footprintId", "{uid: UID, cookbookId: 2}");

        Activity collections = driver.start(UserCollectionAct.class, new Intent());
        assertTrue(AppDriver.texts(collections).toString(), shows(collections, "红烧肉") && shows(collections, "番茄炒蛋"));

        click(collections, R.id.act_usercollection_ibSerach);
        Activity search = driver.follow();
        assertTrue(search instanceof UserCollectSearchAct);
        ((android.widget.EditText) search.findViewById(R.id.act_usercollectsearch_layoutSearch_et)).setText("番茄");
        click(search, R.id.act_usercollectsearch_tabLayout_ibSerach);
        assertTrue(AppDriver.texts(search).toString(), shows(search, "番茄炒蛋"));
        assertFalse(AppDriver.texts(search).contains("红烧肉"));

        Activity foot = driver.launch(UserFootAct.class, new Intent());
        assertTrue(AppDriver.texts(foot).toString(), shows(foot, "玉米排骨汤") && shows(foot, "番茄炒蛋"));
        click(foot, R.id.act_userfoot_btnClear);
        confirm();
        assertTrue(driver.until(() -> !AppDriver.texts(foot).contains("玉米排骨汤")));
        assertTrue(rows("footprints").isEmpty());
        assertEquals(2, rows("collections").size());
    }
}
