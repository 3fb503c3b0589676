package com.soltarix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.me.UserNormalCookAct;
import com.soltarix.controller.main.social.SocialUploadCookAct;
import com.soltarix.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** The social tab's wishes, their messages, and cookbooks uploaded with a cover sent to Qiniu. */
@RunWith(RobolectricTestRunner.class)
public class WishTest {

    private static final String QINIU_UP_HOST = "soltarix.qiniuUpHost";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        System.setProperty(QINIU_UP_HOST, driver.server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(QINIU_UP_HOST);
        driver.stop();
    }

    /** A device decodes the cover frame from the picked video; Robolectric has no decoder, so the frame is a plain picture. */
    @Implements(MediaMetadataRetriever.class)
    public static class VideoFrame extends ShadowMediaMetadataRetriever {
        @Implementation
        protected Bitmap getFrameAtTime() {
            return Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        }
    }

    // ---- 6. uploading a cookbook

    @Test
    @Config(shadows = VideoFrame.class)
    public void uploadedCookbookWithVideoCoverIngredientsAndStepsShowsInItsDetail() throws IOException {
        signIn("13900006001");
        // The work editor opens the upload screen so.
        Activity upload = driver.start(SocialUploadCookAct.class, new Intent().putExtra("flagFrom", 2));
        GridView tastes = upload.findViewById(R.id.act_socialuploadcook_gvTaste);
        assertTrue(driver.until(() -> tastes.getChildCount() > 1));

        // the cover: a video picked from the gallery goes to Qiniu, its first frame to the server
        upload.findViewById(R.id.act_socialuploadcook_cardview).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video("dish.mp4")));
        assertTrue(driver.until(() -> ShadowLog.getLogsForTag("dd").stream().anyMatch(log -> log.msg.startsWith("Upload Success"))));

        type(upload, R.id.act_socialuploadcook_etCkName, "葱油拌面");
        type(upload, R.id.act_socialuploadcook_etCkContent, "葱香浓郁");
        type(upload, R.id.act_socialuploadcook_layoutTime_etTime, "15");
        tastes.performItemClick(tastes.getChildAt(0), 0, 0);
        driver.idle();

        ViewGroup main = upload.findViewById(R.id.act_socialuploadcook_linearMain);
        ingredient(main.getChildAt(0), "细面", "200");
        click(upload, R.id.act_socialuploadcook_layoutMain_btnAdd);
        ingredient(main.getChildAt(1), "小葱", "3");
        ViewGroup ancillary = upload.findViewById(R.id.act_socialuploadcook_linearAncillary);
        ingredient(ancillary.getChildAt(0), "生抽", "2");

        RecyclerView steps = upload.findViewById(R.id.act_socialuploadcook_lvCook);
        step(steps, 0, "小葱切段小火熬出葱油");
        click(upload, R.id.act_socialuploadcook_layoutCook_btnAdd);
        step(steps, 1, "面煮熟后拌入葱油和生抽");
        click(upload, R.id.act_socialuploadcook_btnUpload);
        assertTrue(driver.until(upload::isFinishing));

        // read back: the released cookbooks of the me tab, and the detail one of them opens
        Activity mine = driver.start(UserNormalCookAct.class, new Intent().putExtra("uid", 0));
        assertTrue(shows(mine, "葱油拌面"));
        tap(((PullToRefreshGridView) mine.findViewById(R.id.act_usernormalcook_gvCollecting)).getRefreshableView(), 0);
        Activity detail = driver.follow();
        assertTrue(detail instanceof CookBookDetailAct);
        assertTrue(shows(detail, "葱油拌面", "细面", "小葱", "生抽", "小葱切段小火熬出葱油", "面煮熟后拌入葱油和生抽"));
        click(detail, R.id.act_cookbookdetail_ibVideo);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertTrue(play.getStringExtra("ckVideo"), play.getStringExtra("ckVideo").matches("http://media\\.cdn\\.example/CHEFAPP\\d+"));
    }

    // ---- helpers

    private void signIn(String mobile) {
        driver.signIn(mobile, "pass" + mobile.substring(7));
        assertTrue(driver.until(() -> UserPrefrences.getUid(driver.app) > 0));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        driver.idle();
    }

    private void tap(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        driver.idle();
    }

    private boolean shows(Activity screen, String... texts) {
        boolean shown = driver.until(() -> AppDriver.texts(screen).containsAll(Arrays.asList(texts)));
        if (!shown) {
            System.out.println(screen.getClass().getSimpleName() + " shows " + AppDriver.texts(screen) + "; last toast " + AppDriver.toast());
        }
        return shown;
    }

    private static void ingredient(View row, String name, String weight) {
        ((EditText) row.findViewById(R.id.act_socialuploadcook_item_food_etName)).setText(name);
        ((EditText) row.findViewById(R.id.act_socialuploadcook_item_food_etWeight)).setText(weight);
    }

    /** Types a step's text as a user does: in its field, which keeps it once the focus moves on. */
    private void step(RecyclerView steps, int position, String text) {
        driver.idle();
        EditText field = steps.getChildAt(position).findViewById(R.id.act_socialuploadcook_item_cook_etContent);
        field.requestFocus();
        field.setText(text);
    }

    /** A video in the phone's storage, as the gallery hands it out. */
    private Uri video(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[20000]);
        }
        return FileProvider.getUriForFile(driver.app, "com.soltarix.App.provider", file);
    }
}
