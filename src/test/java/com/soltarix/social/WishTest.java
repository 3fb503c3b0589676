/*
 * Robolectric tests drive the social screens end to end against the in-JVM API server that
 * AppDriver starts. They cover uploading a cookbook with a video cover and reading it back, saving
 * and reopening a draft, and a wish followed through comment, take, thank and the message screens,
 * plus refusals and paging. Each test first signs in through helpers that use the app's own HTTP
 * calls and wait for UserPrefrences to hold a uid or token. Screens are chained with driver.start
 * and driver.follow, and every click or tap idles the main looper so server answers land before
 * the assertions read the screen.
 */
package com.soltarix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.me.UserNormalCookAct;
import com.soltarix.controller.main.social.DynamicStateActivity;
import com.soltarix.controller.main.social.OpusEditActivity;
import com.soltarix.controller.main.social.SocialThankAct;
import com.soltarix.controller.main.social.SocialUploadCookAct;
import com.soltarix.controller.main.social.SocialWishAct;
import com.soltarix.controller.main.social.SocialWishDetailAct;
import com.soltarix.controller.main.social.SocialWishMsgAct;
import com.soltarix.controller.main.social.SocialWishSquareAct;
import com.soltarix.controller.main.social.WishMsgAct1;
import com.soltarix.controller.main.social.WishMsgAct2;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.http.UserHttpClient;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The social tab's wishes, their messages, and cookbooks uploaded with a cover sent to Qiniu. */
@RunWith(RobolectricTestRunner.class)
public class WishTest {

    /**
     * setUp points this system property at the driver's server and tearDown clears it, so the
     * value does not outlive the test in this JVM.
     */
    private static final String QINIU_UP_HOST = "soltarix.qiniuUpHost";

    /**
     * Made anew in each setUp; it owns the server and every activity the test launches.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // The constructor starts the ApiServer on port 0 (any free port), sets the base-URL
        // property and grants the runtime permissions the screens ask for.
        driver = new AppDriver();
        // This must follow the driver's creation, because the server's URL exists only once it has
        // started.
        System.setProperty(QINIU_UP_HOST, driver.server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(QINIU_UP_HOST);
        // Destroys the launched activities newest first, pausing and stopping only those not
        // already stopped, and then stops the server.
        driver.stop();
    }

    /** A device decodes the cover frame from the picked video; Robolectric has no decoder, so the frame is a plain picture. */
    @Implements(MediaMetadataRetriever.class)
    public static class VideoFrame extends ShadowMediaMetadataRetriever {
        @Implementation
        protected Bitmap getFrameAtTime() {
            // Only the no-argument overload is replaced; each call returns a fresh 16 by 9 bitmap,
            // whatever the picked file holds.
            return Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        }
    }

    // ---- 6. uploading a cookbook

    @Test
    @Config(shadows = VideoFrame.class)
    public void uploadedCookbookWithVideoCoverIngredientsAndStepsShowsInItsDetail() throws IOException {
        // The password is "pass" plus the mobile number from index 7 on, so "13900006001" gives
        // "pass6001".
        signIn("13900006001");
        // The work editor opens the upload screen so.
        Activity upload = driver.start(SocialUploadCookAct.class, new Intent().putExtra("flagFrom", 2));
        GridView tastes = upload.findViewById(R.id.act_socialuploadcook_gvTaste);
        // Waits until the taste grid has more than one child, so the tastes have arrived before
        // child 0 is clicked below.
        assertTrue(driver.until(() -> tastes.getChildCount() > 1));

        // the cover: a video picked from the gallery goes to Qiniu, its first frame to the server
        upload.findViewById(R.id.act_socialuploadcook_cardview).performClick();
        // Takes the gallery request that the card click started; it is consumed here, so it must
        // be read only once.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers that request as the gallery would, with the content URI from video().
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video("dish.mp4")));
        // The upload is judged finished by a "dd" log line beginning "Upload Success", which is
        // polled for about ten seconds at most.
        assertTrue(driver.until(() -> ShadowLog.getLogsForTag("dd").stream().anyMatch(log -> log.msg.startsWith("Upload Success"))));

        type(upload, R.id.act_socialuploadcook_etCkName, "葱油拌面");
        type(upload, R.id.act_socialuploadcook_etCkContent, "葱香浓郁");
        type(upload, R.id.act_socialuploadcook_layoutTime_etTime, "15");
        // The taste click does not idle by itself, hence the idle call that follows it.
        tastes.performItemClick(tastes.getChildAt(0), 0, 0);
        driver.idle();

        ViewGroup main = upload.findViewById(R.id.act_socialuploadcook_linearMain);
        // The form starts with one main-ingredient row; a second exists only after the add button
        // is clicked, and click idles so that row is present when getChildAt(1) runs.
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
        // The screen finishes only once the upload is accepted, so waiting on isFinishing waits
        // for the server.
        assertTrue(driver.until(upload::isFinishing));

        // read back: the released cookbooks of the me tab, and the detail one of them opens
        Activity mine = driver.start(UserNormalCookAct.class, new Intent().putExtra("uid", 0));
        assertTrue(driver.shows(mine, "葱油拌面"));
        // Opens the first released cookbook; follow then launches what the grid started and stops
        // the me screen.
        tap(((PullToRefreshGridView) mine.findViewById(R.id.act_usernormalcook_gvCollecting)).getRefreshableView(), 0);
        Activity detail = driver.follow();
        assertTrue(detail instanceof CookBookDetailAct);
        assertTrue(driver.shows(detail, "葱油拌面", "细面", "小葱", "生抽", "小葱切段小火熬出葱油", "面煮熟后拌入葱油和生抽"));
        click(detail, R.id.act_cookbookdetail_ibVideo);
        Intent play = shadowOf(detail).getNextStartedActivity();
        // The key must be CHEFAPP followed by digits alone; the extra itself is the assertion
        // message, so a failure prints it.
        assertTrue(play.getStringExtra("ckVideo"), play.getStringExtra("ckVideo").matches("http://media\\.cdn\\.example/CHEFAPP\\d+"));
    }

    @Test
    public void cookbookLeftWithANameAnIngredientAndAStepIsSavedAsADraftAndReopens() {
        signIn("13900006002");
        // a form left untouched closes without offering a draft
        Activity untouched = driver.start(SocialUploadCookAct.class, new Intent().putExtra("flagFrom", 2));
        // Clicking cancel on an untouched form ends it at once, so the check needs no waiting.
        click(untouched, R.id.act_socialuploadcook_btnCancel);
        assertTrue(untouched.isFinishing());

        Activity upload = driver.start(SocialUploadCookAct.class, new Intent().putExtra("flagFrom", 2));
        type(upload, R.id.act_socialuploadcook_etCkName, "蒜蓉西兰花");
        ingredient(((ViewGroup) upload.findViewById(R.id.act_socialuploadcook_linearMain)).getChildAt(0), "西兰花", "300");
        step(upload.findViewById(R.id.act_socialuploadcook_lvCook), 0, "西兰花焯水后与蒜蓉同炒");
        click(upload, R.id.act_socialuploadcook_btnCancel);
        // The positive button of the newest dialog accepts keeping the draft.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(driver.until(upload::isFinishing));

        // the work editor's drafts button lists it; tapping it reopens the upload screen filled in
        Activity chooser = driver.start(OpusEditActivity.class, new Intent());
        click(chooser, R.id.act_opusedit_ibDrafts);
        Activity drafts = driver.follow();
        // "菜谱" is the draft's kind as listed.
        assertTrue(driver.shows(drafts, "蒜蓉西兰花", "菜谱"));
        ((PullToRefreshListView) drafts.findViewById(R.id.act_opusdraft_listview)).getRefreshableView().performItemClick(null, 1, 1);
        // Position 1 is taken as the only draft's row: these lists hold one row more than their
        // items, as the paging test's counts show.
        Activity reopened = driver.follow();
        assertTrue(reopened instanceof SocialUploadCookAct);
        assertTrue(driver.shows(reopened, "蒜蓉西兰花", "西兰花", "西兰花焯水后与蒜蓉同炒"));
    }

    // ---- 7. wishes and messages

    @Test
    public void madeWishShowsInTheSquareAndDetailAndIsCommentedTakenThankedAndListedInTheMessages() {
        signIn("13900007001");
        // The search screen offers to wish for the dish it did not find, so.
        Activity wish = driver.start(SocialWishAct.class, new Intent().putExtra("wishName", "糖醋排骨"));
        type(wish, R.id.act_socialwish_et2, "排骨、冰糖");
        type(wish, R.id.act_socialwish_et3, "酸甜口");
        click(wish, R.id.act_socialwish_btnSubmit);
        assertTrue(toastIs("提交心愿菜谱成功"));
        // A successful submit opens the wish square, which lists the new wish with the two seeded
        // ones.
        Activity square = driver.follow();
        assertTrue(square instanceof SocialWishSquareAct);
        assertTrue(driver.shows(square, "糖醋排骨", "想学正宗宫保鸡丁", "求一个电饭锅蛋糕做法"));
        // Row 1 is the newest wish, the one just made.
        tap(list(square, R.id.act_wishsquare_listview), 1);
        Activity detail = driver.follow();
        assertTrue(driver.shows(detail, "糖醋排骨", detail.getString(R.string.social_home_wish_ingredient) + "排骨、冰糖",
                detail.getString(R.string.social_home_wish_remark) + "酸甜口"));
        type(detail, R.id.layout_comment_bar_etComment, "周末就想吃");
        click(detail, R.id.layout_comment_bar_btnSend);
        assertTrue(driver.shows(detail, "周末就想吃"));
        // The wish id comes from the detail's own intent (0 if absent) and is handed to the second
        // cook.
        int wishId = detail.getIntent().getIntExtra("wishId", 0);

        // another cook takes the wish on its detail and answers it with a cookbook
        signIn("13900007002");
        Activity taken = driver.start(SocialWishDetailAct.class, new Intent().putExtra("wishId", wishId).putExtra("wishStatus", 0));
        click(taken, R.id.act_socialwishdetail_head_btnReceive);
        assertTrue(driver.shows(taken, "用户7002"));
        // The answering cookbook is sent straight through the HTTP client with the taker's token;
        // its ingredients and steps go as JSON array strings.
        SocialHttpClient.submitCookbook(taken, UserPrefrences.getToken(driver.app), 0, "https://img.cooker.example/upload/9.jpg", "",
                "冰糖糖醋排骨", "外酥里嫩", "30", "", "3", "", "[{\"ingredientName\":\"排骨\",\"weight\":\"500\",\"unitName\":\"克\",\"isMain\":1}]",
                "[{\"stepImage\":\"\",\"stepInfo\":\"排骨炸至金黄后裹汁\"}]");
        driver.idle();

        // the wisher reads the letters, thanks the cook on the wish, and sees it all in the messages
        logIn("13900007001");
        // The social tab's letter button opens the letters so.
        Activity letters = driver.start(WishMsgAct1.class, new Intent().putExtra("hasNewMsg", true));
        assertTrue(driver.shows(letters, "用户7002", "糖醋排骨"));
        tap(list(letters, R.id.fragment_wishmsg_listview), 1);
        Activity answered = driver.follow();
        assertTrue(driver.shows(answered, "冰糖糖醋排骨"));
        // Thanking starts SocialThankAct from the answered wish, which follow then launches.
        click(answered, R.id.act_socialwishdetail_head_btnThank);
        Activity thank = driver.follow();
        assertTrue(thank instanceof SocialThankAct);
        assertTrue(driver.shows(thank, "感谢TA", "糖醋排骨", "冰糖糖醋排骨"));
        type(thank, R.id.act_socialthank_etThank, "做得太好吃了");
        click(thank, R.id.act_socialthank_btnSubmit);
        assertTrue(toastIs("提交成功"));
        // The thank screen has finished, so follow pops it, restarts the wish detail, hands it the
        // result and resumes it.
        driver.follow();
        // the comments, newest first, below the wish's head
        ListView thread = list(answered, R.id.act_socialwishdetail_listview);
        // Waits for four rows, then scrolls to the last so the oldest comment is laid out and
        // texts() can read it.
        assertTrue(driver.until(() -> thread.getCount() == 4));
        thread.setSelection(3);
        assertTrue(driver.shows(answered, "做得太好吃了", "周末就想吃"));

        // After logging in, the home page opens the messages so.
        // The social tab's wish-list button lists the wishes I made or took.
        Activity myWishes = driver.start(WishMsgAct2.class, new Intent());
        assertTrue(driver.shows(myWishes, "糖醋排骨", "冰糖糖醋排骨"));
        Activity messages = driver.start(DynamicStateActivity.class, new Intent());
        assertTrue(driver.shows(messages, "接受了你的心愿", "为你的心愿做了菜谱"));
        // Nothing in the app opens the letter centre; its manifest entry does. Its first page lists my wishes' letters.
        Activity centre = driver.start(SocialWishMsgAct.class, new Intent());
        assertTrue(driver.shows(centre, "用户7002", "糖醋排骨"));
    }

    // ---- rules and error paths

    @Test
    public void requiredFieldsLeftEmptyAreRefusedWithTheAppsMessages() {
        signIn("13900007101");
        Activity upload = driver.start(SocialUploadCookAct.class, new Intent().putExtra("flagFrom", 2));
        click(upload, R.id.act_socialuploadcook_btnUpload);
        // With nothing filled in, the first refusal is the missing cover.
        assertTrue(toastIs("请先上传封面图片"));
        Activity detail = driver.start(SocialWishDetailAct.class, new Intent().putExtra("wishId", 1));
        click(detail, R.id.layout_comment_bar_btnSend);
        // Sending an empty comment is refused on the screen, with the app's own string.
        assertTrue(toastIs(detail.getString(R.string.social_enter_comment)));
    }

    @Test
    public void requestsTheServerRefusesShowItsMessage() {
        signIn("13900007201");
        // The wish form leaves its checks to the server.
        Activity wish = driver.start(SocialWishAct.class, new Intent());
        click(wish, R.id.act_socialwish_btnSubmit);
        // The form sends the empty wish, and the toast carries the server's refusal.
        assertTrue(toastIs("请填写想吃的菜"));
        // Only the one who made the wish may thank for it.
        Activity thank = driver.start(SocialThankAct.class, new Intent().putExtra("wishId", 1).putExtra("type", 1));
        type(thank, R.id.act_socialthank_etThank, "谢谢");
        click(thank, R.id.act_socialthank_btnSubmit);
        // This account did not make wish 1, so the server refuses the thanks.
        assertTrue(toastIs("只有许愿人才能评价"));
    }

    @Test
    public void wishSquarePagingStopsAtTheLastPage() {
        signIn("13900007301");
        Activity host = driver.launch(Activity.class, new Intent());
        for (int i = 1; i <= 20; i++) {
            SocialHttpClient.submitWish(host, UserPrefrences.getToken(driver.app), "心愿菜" + i, "", "");
            // Each submit is idled before the next, so the twenty wishes are stored one after
            // another.
            driver.idle();
        }
        // 22 wishes with the two seeded: a page of 20, then the last 2
        Activity square = driver.start(SocialWishSquareAct.class, new Intent());
        PullToRefreshListView pull = square.findViewById(R.id.act_wishsquare_listview);
        // The first page holds 20 wishes, and the list counts one row more, hence 21.
        assertTrue(driver.until(() -> pull.getRefreshableView().getCount() == 21));
        driver.pullUp(pull);
        // The second page adds the last 2 wishes, hence 23.
        assertTrue(driver.until(() -> pull.getRefreshableView().getCount() == 23));
        // Once the last page is in, only pulling from the start remains, so pulling up loads
        // nothing more.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());
    }

    // ---- helpers

    private void signIn(String mobile) {
        driver.signIn(mobile, "pass" + mobile.substring(7));
        // The uid turns positive only once the login answer is stored.
        assertTrue(driver.until(() -> UserPrefrences.getUid(driver.app) > 0));
    }

    /** Logs an existing account in through the app's own login call, as the login screen does. */
    private void logIn(String mobile) {
        // The token is cleared so that the wait below passes only on the new login's token.
        UserPrefrences.setToken(driver.app, "");
        UserHttpClient.loginV3(driver.launch(Activity.class, new Intent()), mobile, "pass" + mobile.substring(7), "", "", 0, "", "", "");
        assertTrue(driver.until(() -> !UserPrefrences.getToken(driver.app).isEmpty()));
    }

    private boolean toastIs(String text) {
        // Polls for about ten seconds; on a miss it prints the toast actually shown, and the
        // caller's assertion fails.
        boolean shown = driver.until(() -> text.equals(AppDriver.toast()));
        if (!shown) {
            System.out.println("toast: " + AppDriver.toast() + " instead of " + text);
        }
        return shown;
    }

    private static ListView list(Activity screen, int id) {
        // The view must be a PullToRefreshListView, or the cast fails.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /**
     * Sets the text directly without focus or idling; screens read it when a later click runs.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the click lets any request it started answer before the caller checks.
        driver.idle();
    }

    private void tap(AdapterView<?> list, int position) {
        // Passes no view and uses the position as the id as well.
        list.performItemClick(null, position, position);
        driver.idle();
    }

    private static void ingredient(View row, String name, String weight) {
        ((EditText) row.findViewById(R.id.act_socialuploadcook_item_food_etName)).setText(name);
        ((EditText) row.findViewById(R.id.act_socialuploadcook_item_food_etWeight)).setText(weight);
    }

    /** Types a step's text as a user does: in its field, which keeps it once the focus moves on. */
    private void step(RecyclerView steps, int position, String text) {
        driver.idle();
        // getChildAt counts laid-out children, so the step's row must be on screen; the idle above
        // binds newly added rows first.
        EditText field = steps.getChildAt(position).findViewById(R.id.act_socialuploadcook_item_cook_etContent);
        field.requestFocus();
        field.setText(text);
    }

    /** A video in the phone's storage, as the gallery hands it out. */
    private Uri video(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds 20000 zero bytes; the cover frame comes from VideoFrame, so its
            // contents are never read as video.
            out.write(new byte[20000]);
        }
        // getUriForFile throws IllegalArgumentException unless this authority's provider paths
        // cover the file.
        return FileProvider.getUriForFile(driver.app, "com.soltarix.App.provider", file);
    }
}
