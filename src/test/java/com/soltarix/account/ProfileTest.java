/*
 * Robolectric tests for the me tab and the screens it leads to: profile, taste, people,
 * certification, medals, feedback and help. Each test runs against an AppDriver that is made
 * before the test and stopped after it. Helpers type, click and idle, read texts, gather
 * checkboxes and write picture files. Another helper walks the album chooser, and fan registers an
 * extra account that follows a uid through UserHttpClient directly. Saved choices are checked by
 * opening a new screen and reading them back. Refusals are checked by the toast, which is read at
 * once for checks made on the screen and polled for messages from the server.
 */
package com.soltarix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.controller.main.ClipDemoActivity;
import com.soltarix.controller.main.me.CenterDnaActivity;
import com.soltarix.controller.main.me.CenterDnaSelect2Activtiy;
import com.soltarix.controller.main.me.CenterDnaSelectActivity;
import com.soltarix.controller.main.me.CenterSettingActivity;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.controller.main.me.ConcernAct;
import com.soltarix.controller.main.me.AdviceBackActivity;
import com.soltarix.controller.main.me.CookIdenitifyActivity;
import com.soltarix.controller.main.me.HelpActivity;
import com.soltarix.controller.main.me.PersonMessageActivity;
import com.soltarix.controller.main.me.PersonMessageActivityV2;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.controller.main.me.UserApplyAct;
import com.soltarix.controller.main.me.UserDnaAct;
import com.soltarix.controller.main.me.UserDnaBeforeAct;
import com.soltarix.controller.main.me.UserMedalAct;
import com.soltarix.controller.main.me.UserProfessionAct;
import com.soltarix.controller.main.me.UserSearchAct;
import com.soltarix.http.UserHttpClient;
import com.soltarix.start.AppDriver;
import com.soltarix.view.cameraview.SeniorCropImageView;
import com.soltarix.view.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The me tab, the profile, taste, people, certification, medals, feedback and help. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // A new driver for every test; tearDown stops it.
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Signs in and waits for the login's own answer (its uid), so that no later request carries the register token it replaces. */
    private void signIn(String mobile, String password) {
        driver.signIn(mobile, password);
        // A uid still at zero fails here, so a later request cannot go out with the token that
        // register left.
        assertTrue(driver.until(() -> UserPrefrences.getUid(driver.app) > 0));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Delegates to the View overload, so both forms share the cast and the conversion to
        // String.
        return text(screen.getWindow().getDecorView(), id);
    }

    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        driver.idle();
    }

    private boolean toastIs(String text) {
        // On a mismatch, the latest toast is printed next to the expected text, so the output of a
        // failed test shows what actually appeared.
        boolean shown = driver.until(() -> text.equals(AppDriver.toast()));
        if (!shown) {
            System.out.println("toast: " + AppDriver.toast() + " instead of " + text);
        }
        return shown;
    }

    private void tapItem(AdapterView<?> list, int position) {
        // No row view is passed, and the position also serves as the id, so the item listener has
        // only the position to go on.
        list.performItemClick(null, position, position);
        driver.idle();
    }

    /** Closes the screen as its back button would and returns to the one below. */
    private Activity back(Activity screen) {
        screen.finish();
        // followFromAFansListRowShowsInMyFollowings relies on this returning the same activity
        // object that opened the closed screen.
        return driver.follow();
    }

    /** The texts of the checked boxes on the screen. */
    private static List<String> checked(View view) {
        List<String> out = new ArrayList<>();
        // The walk is depth first: a checked box's text is added, then any group is searched child
        // by child, so the result keeps view order.
        if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
            out.add(((CheckBox) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(checked(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Makes an account, as the register screen does, that then follows uid. */
    private void fan(String mobile, int uid) {
        // register leaves this account's token in the preferences, so the follow that comes next
        // is sent as the new fan.
        driver.register(mobile, "fan123");
        // submitAttention takes an activity, so a bare one is launched just to host the call.
        Activity host = driver.launch(Activity.class, new Intent());
        UserHttpClient.submitAttention(host, UserPrefrences.getToken(driver.app), uid);
        // Idling lets the follow finish before another fan's register replaces the token.
        driver.idle();
    }

    /** A picture file as the gallery hands it out. */
    private File picture(String name, int color) throws IOException {
        // The file goes in the app's external files directory, and its parent is created in case
        // it does not exist yet.
        File file = new File(driver.app.getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        // The picture is an 80 by 60 bitmap filled with one colour, written as PNG; the stream
        // closes before the file is returned.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the screen's picture view and picks "from the album" in the chooser; returns the gallery request. */
    private ShadowActivity.IntentForResult chooseFromAlbum(Activity screen, int pictureView) {
        click(screen, pictureView);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the latest alert dialog is the album entry. The ACTION_PICK check below
        // catches a wrong item.
        chooser.getListView().performItemClick(null, 1, 1);
        driver.idle();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        return pick;
    }

    // ---- 4. the me tab

    @Test
    public void meTabShowsTheUsersInfoAndCountsAndItsEntriesOpenTheirScreens() {
        signIn("13900000020", "pass20");
        Activity host = driver.launch(Activity.class, new Intent());
        // Follows uids 2 and 3 directly before the tab opens, so the follow count must read 2 and
        // the fan count 0.
        UserHttpClient.submitAttention(host, UserPrefrences.getToken(driver.app), 2);
        driver.idle();
        UserHttpClient.submitAttention(host, UserPrefrences.getToken(driver.app), 3);
        driver.idle();

        Activity home = driver.start(HomeActivity.class, new Intent());
        ((RadioButton) home.findViewById(R.id.rb_personcenter)).setChecked(true);
        // The expected default name is the same prefix followed by the phone's last four digits,
        // as in every such name in these tests.
        assertTrue(driver.shows(home, "用户0020"));
        assertEquals("2", text(home, R.id.fragment_me_layoutConcern_tv));
        assertEquals("0", text(home, R.id.fragment_me_layoutFans_tv));

        click(home, R.id.fragment_me_layoutConcern);
        Activity concern = driver.follow();
        assertTrue(concern instanceof ConcernAct);
        // Both followed cooks appear by name under the followings title.
        assertTrue(driver.shows(concern, "我的关注", "王师傅", "小林烘焙"));
        // back closes each opened screen, so the next click is made on the home screen again.
        back(concern);

        click(home, R.id.fragment_me_rbHelp);
        Activity help = driver.follow();
        assertTrue(help instanceof HelpActivity);
        assertTrue(driver.shows(help, "如何连接智能锅", "忘记密码怎么办"));
        back(help);

        click(home, R.id.fragment_me_ivChefSign);
        Activity medals = driver.follow();
        assertTrue(medals instanceof UserMedalAct);
        assertTrue(driver.shows(medals, "厨房新人", "达人", "主厨", "家常菜达人", "烘焙达人"));
        back(medals);

        click(home, R.id.fragment_me_ibSetting);
        assertTrue(driver.follow() instanceof CenterSettingActivity);
    }

    @Test
    public void meTabLoggedOutOffersLogin() {
        // No one is signed in, so checking the me tab leads to the login screen without a click.
        Activity home = driver.start(HomeActivity.class, new Intent());
        ((RadioButton) home.findViewById(R.id.rb_personcenter)).setChecked(true);
        driver.idle();
        assertTrue(driver.follow() instanceof SmartLoginActivity);
    }

    // ---- 5. the profile

    @Test
    public void profileSavesNameSexProfessionHometownAndResidenceAndReadsThemBack() {
        signIn("13900000030", "pass30");
        Activity profile = driver.start(PersonMessageActivityV2.class, new Intent());
        // The name is filled in from the server's answer, so the test waits for the default name
        // before overwriting it.
        assertTrue(driver.until(() -> "用户0030".equals(text(profile, R.id.activity_personmessage_etName))));
        type(profile, R.id.activity_personmessage_etName, "小厨");
        type(profile, R.id.activity_personmessage_etSign, "爱煲汤");
        click(profile, R.id.activity_personmessage_layoutSex_rbWoman);

        click(profile, R.id.activity_personmessage_layoutJob);
        Activity jobs = driver.follow();
        assertTrue(jobs instanceof UserProfessionAct);
        assertTrue(driver.shows(jobs, "学生", "厨师", "程序员"));
        // Position 1 is the second entry. Choosing it closes the list, and the profile row then
        // shows that profession.
        tapItem(jobs.findViewById(R.id.act_userprofession_lv), 1);
        driver.follow();
        assertEquals("厨师", text(profile, R.id.activity_personmessage_layoutJob_tv));

        // Home takes province 0 and city 1, and residence takes province 1 and city 0, so the two
        // texts must differ. Each shows a province and a city joined by one comma.
        pickRegion(profile, R.id.activity_personmessage_layoutHome, 0, 1);
        String home = text(profile, R.id.activity_personmessage_layoutHome_tv);
        pickRegion(profile, R.id.activity_personmessage_layoutLive, 1, 0);
        String live = text(profile, R.id.activity_personmessage_layoutLive_tv);
        assertTrue(home + " / " + live, home.matches("[^,]+,[^,]+") && live.matches("[^,]+,[^,]+") && !home.equals(live));

        click(profile, R.id.activity_personmessage_btnSave);
        assertTrue(toastIs("保存成功"));
        // Saving closes the profile. The new screen must show every field again, the region texts
        // included.
        assertTrue(profile.isFinishing());

        Activity again = driver.start(PersonMessageActivityV2.class, new Intent());
        assertTrue(driver.until(() -> "小厨".equals(text(again, R.id.activity_personmessage_etName))));
        assertEquals("爱煲汤", text(again, R.id.activity_personmessage_etSign));
        assertTrue(((RadioButton) again.findViewById(R.id.activity_personmessage_layoutSex_rbWoman)).isChecked());
        assertEquals("厨师", text(again, R.id.activity_personmessage_layoutJob_tv));
        assertEquals(home, text(again, R.id.activity_personmessage_layoutHome_tv));
        assertEquals(live, text(again, R.id.activity_personmessage_layoutLive_tv));
    }

    /** Opens the region picker of the row and confirms the province and city at the given wheel places. */
    private void pickRegion(Activity profile, int row, int province, int city) {
        click(profile, row);
        // The picker is the app's latest popup window, waited for until it is showing.
        assertTrue(driver.until(() -> shadowOf(driver.app).getLatestPopupWindow() != null
                && shadowOf(driver.app).getLatestPopupWindow().isShowing()));
        PopupWindow picker = shadowOf(driver.app).getLatestPopupWindow();
        View content = picker.getContentView();
        ((WheelView) content.findViewById(R.id.id_province)).setCurrentItem(province);
        ((WheelView) content.findViewById(R.id.id_city)).setCurrentItem(city);
        content.findViewById(R.id.layout_user_locate_btnSure).performClick();
        driver.idle();
    }

    @Test
    public void avatarPickedFromTheAlbumIsCroppedUploadedAndSaved() throws IOException {
        signIn("13900000031", "pass31");
        File photo = picture("album.png", Color.rgb(200, 120, 40));
        // Nothing in the app opens the older profile screen; its manifest entry does, with these extras.
        Activity profile = driver.start(PersonMessageActivity.class, new Intent().putExtra("name", "用户0031").putExtra("sex", "女"));
        ShadowActivity.IntentForResult pick = chooseFromAlbum(profile, R.id.activity_personmessage_ivHeadPic);
        // Answers the pick request with the file's Uri, as the gallery would. The screen then
        // opens ClipDemoActivity.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        driver.idle();

        Activity clip = driver.follow();
        assertTrue(clip instanceof ClipDemoActivity);
        SeniorCropImageView cropper = clip.findViewById(R.id.iv);
        // Cropping only starts once the picture has loaded into the cropper.
        assertTrue(driver.until(() -> cropper.getOriginBitmap() != null));
        click(clip, R.id.btnFinish);
        assertTrue(driver.until(clip::isFinishing));
        driver.follow();
        // The empty placeholder turns invisible once the cropped avatar is set. The message
        // carries the latest toast into the failure text.
        assertTrue("toast " + AppDriver.toast(), driver.until(() -> profile.findViewById(R.id.activity_personmessage_ivEmpty).getVisibility() == View.INVISIBLE));

        click(profile, R.id.activity_personmessage_btnSave);
        assertTrue(toastIs("保存成功"));
        Activity me = driver.start(PersonMessageActivityV2.class, new Intent());
        assertTrue(driver.until(() -> "用户0031".equals(text(me, R.id.activity_personmessage_etName))));
        assertTrue(((RadioButton) me.findViewById(R.id.activity_personmessage_layoutSex_rbWoman)).isChecked());
        // Besides the checked radio button, the sex passed in as an extra is stored as sex flag 2.
        assertEquals(2, UserPrefrences.getSexFlag(driver.app));
    }

    // ---- 6. taste

    @Test
    public void tasteAndDifficultyChosenFromTheMeTabAreSavedAndShownAgain() {
        signIn("13900000040", "pass40");
        // The me tab's DNA entry opens UserDnaAct with flag true.
        Activity dna = driver.start(UserDnaAct.class, new Intent().putExtra("flag", true));
        AdapterView<?> grid = dna.findViewById(R.id.act_userdnat_gvTaste);
        // The grid holds five tastes once the server has answered. Taps on 0 and 1 pick the two
        // that are later read back as checked.
        assertTrue(driver.until(() -> grid.getCount() == 5));
        tapItem(grid, 0);
        tapItem(grid, 1);
        click(dna, R.id.act_userdna_btnBefore);
        Activity before = driver.follow();
        assertTrue(before instanceof UserDnaBeforeAct);
        assertEquals("难易程度", text(before, R.id.act_userdnabefore_tvTitle));
        driver.idle();
        // The second difficulty option is chosen, and next on this page brings the save toast.
        click(before, R.id.act_userdnabefore_rb2);
        click(before, R.id.act_userdnabefore_btnNext);
        assertTrue(toastIs("保存成功"));
        driver.follow();
        // After saving, the taste screen that opened the difficulty page is finishing too.
        assertTrue(dna.isFinishing());

        Activity again = driver.start(UserDnaAct.class, new Intent().putExtra("flag", true));
        assertTrue(driver.until(() -> checked(again.getWindow().getDecorView()).containsAll(Arrays.asList("咸鲜", "香辣"))));
        // Exactly the two chosen tastes come back checked.
        assertEquals(2, checked(again.getWindow().getDecorView()).size());
        // tag 1 opens the difficulty page on its own to read back the saved choice.
        Activity types = driver.start(UserDnaBeforeAct.class, new Intent().putExtra("tag", 1));
        assertTrue(driver.until(() -> ((RadioButton) types.findViewById(R.id.act_userdnabefore_rb2)).isChecked()));
    }

    @Test
    public void olderTasteAndCraftScreensSaveTheChoiceThatCenterDnaShows() {
        signIn("13900000041", "pass41");
        Activity center = driver.start(CenterDnaActivity.class, new Intent());
        click(center, R.id.activity_centerDNA_layoutAnalyza);
        Activity select = driver.follow();
        assertTrue(select instanceof CenterDnaSelectActivity);
        AdapterView<?> tastes = select.findViewById(R.id.activity_centerDNA_next_gvTaste);
        AdapterView<?> crafts = select.findViewById(R.id.activity_centerDNA_next_gvCraft);
        // Three tastes and two crafts. Tapping tastes 0 and 2 gives the text 麻辣、清淡, and craft 1
        // gives 蒸.
        assertTrue(driver.until(() -> tastes.getCount() == 3 && crafts.getCount() == 2));
        tapItem(tastes, 0);
        tapItem(tastes, 2);
        tapItem(crafts, 1);
        click(select, R.id.activity_centerDNA_next_btnSave);
        assertTrue(toastIs("保存成功"));
        driver.follow();
        assertTrue(driver.until(() -> "麻辣、清淡".equals(text(center, R.id.activity_centerDNA_tvTaste))));
        assertEquals("蒸", text(center, R.id.activity_centerDNA_tvTool));

        // The second version of the choice (its manifest entry opens it; flag true returns to the caller).
        Activity select2 = driver.start(CenterDnaSelect2Activtiy.class, new Intent().putExtra("flag", true));
        View root = select2.getWindow().getDecorView();
        // The second screen starts with the first screen's choice checked.
        assertTrue(driver.until(() -> checked(root).containsAll(Arrays.asList("麻辣", "清淡", "蒸"))));
        for (CheckBox box : boxes(root)) {
            // A click toggles the box: 清淡 goes off and 炖 comes on, leaving the taste 麻辣 and the
            // crafts 炖 and 蒸.
            if (box.getText().toString().equals("清淡") || box.getText().toString().equals("炖")) {
                box.performClick();
            }
        }
        click(select2, R.id.activity_centerDNA_next_btnSave2);
        assertTrue(toastIs("保存成功"));
        assertTrue(select2.isFinishing());
        Activity shown = driver.start(CenterDnaActivity.class, new Intent());
        assertTrue(driver.until(() -> "麻辣".equals(text(shown, R.id.activity_centerDNA_tvTaste))));
        // The crafts come back as 炖、蒸, which is not the order they were ticked in.
        assertEquals("炖、蒸", text(shown, R.id.activity_centerDNA_tvTool));
    }

    private static List<CheckBox> boxes(View view) {
        // Unlike checked, this collects every box in the tree, checked or not, depth first.
        List<CheckBox> out = new ArrayList<>();
        if (view instanceof CheckBox) {
            out.add((CheckBox) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(boxes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    // ---- 7. people

    @Test
    public void followAndUnfollowOnTheCooksPageChangeTheFansTheirListsShow() {
        signIn("13900000050", "pass50");
        Activity chef = driver.start(ChefMessageAct.class, new Intent().putExtra("uid", 2).putExtra("name", "王师傅"));
        assertTrue(driver.shows(chef, "王师傅", "川菜二十年", "周末的红烧肉"));
        // Before anyone follows, uid 2's page lists three works and shows two fans.
        assertEquals(3, ((PullToRefreshListView) chef.findViewById(R.id.act_chefmessage_listview)).getRefreshableView().getAdapter().getCount());
        assertEquals("2", text(chef, R.id.act_chefmessage_tvFansNum));

        click(chef, R.id.act_chefmessage_btnFollow);
        // Following adds one fan and turns the button text into the unfollow string.
        assertTrue(driver.until(() -> "3".equals(text(chef, R.id.act_chefmessage_tvFansNum))));
        assertEquals(driver.app.getString(R.string.me_unfollow), text(chef, R.id.act_chefmessage_btnFollow));
        click(chef, R.id.act_chefmessage_layoutFans);
        Activity fans = driver.follow();
        assertTrue(fans instanceof ConcernAct);
        // The list's title is the cook's name followed by 的粉丝, and the new follower appears under
        // the default name.
        assertTrue(driver.shows(fans, "王师傅的粉丝", "小林烘焙", "阿杰", "用户0050"));
        back(fans);

        click(chef, R.id.act_chefmessage_btnFollow);
        // Unfollowing brings the count and the button text back.
        assertTrue(driver.until(() -> "2".equals(text(chef, R.id.act_chefmessage_tvFansNum))));
        assertEquals(driver.app.getString(R.string.me_follow), text(chef, R.id.act_chefmessage_btnFollow));
        // The me tab's follow count opens ConcernAct type 2: nobody is followed now.
        Activity mine = driver.start(ConcernAct.class, new Intent().putExtra("type", 2));
        // Type 2 is my own followings, now empty, so the empty layout shows.
        assertTrue(driver.until(() -> mine.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE));
    }

    @Test
    public void followFromAFansListRowShowsInMyFollowings() {
        signIn("13900000051", "pass51");
        // The cook's page opens ConcernAct type 3 for the cook's fans.
        Activity fans = driver.start(ConcernAct.class, new Intent().putExtra("type", 3).putExtra("uid", 3));
        assertTrue(driver.shows(fans, "小林烘焙的粉丝", "王师傅", "阿杰"));
        ListView list = ((PullToRefreshListView) fans.findViewById(R.id.act_concern_listview)).getRefreshableView();
        View row = null;
        // The search starts at child 1, so the list's first child is never read. If more than one
        // row carries the name, the last one wins.
        for (int i = 1; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.act_concern_item_tvName).equals("阿杰")) {
                row = list.getChildAt(i);
            }
        }
        // The follow button sits inside each row.
        row.findViewById(R.id.act_concern_item_ibConcern).performClick();
        assertTrue(toastIs("添加关注成功"));

        Activity mine = driver.start(ConcernAct.class, new Intent().putExtra("type", 2));
        assertTrue(driver.shows(mine, "我的关注", "阿杰"));

        // the cook's fans, opened from my followings, stay in their own list
        ListView followings = ((PullToRefreshListView) mine.findViewById(R.id.act_concern_listview)).getRefreshableView();
        // Child 1 is the first followed person. Tapping the avatar opens that person's page.
        followings.getChildAt(1).findViewById(R.id.act_concern_item_ivHead).performClick();
        Activity chef = driver.follow();
        click(chef, R.id.act_chefmessage_layoutFans);
        Activity hisFans = driver.follow();
        assertTrue(driver.shows(hisFans, "阿杰的粉丝", "用户0051"));
        // Closing the fans list and then the page returns to the very same followings screen. Its
        // list must still show my followings, not the fans loaded for the screen on top.
        assertSame(mine, back(back(hisFans)));
        List<String> shown = AppDriver.texts(mine);
        assertTrue(shown.toString(), shown.contains("我的关注") && shown.contains("阿杰") && !shown.contains("用户0051"));
    }

    @Test
    public void searchOnTheCooksPageFindsTheirWorksByKeyword() {
        Activity chef = driver.start(ChefMessageAct.class, new Intent().putExtra("uid", 2).putExtra("name", "王师傅"));
        click(chef, R.id.act_chefmessage_ibSearch);
        Activity search = driver.follow();
        assertTrue(search instanceof UserSearchAct);
        type(search, R.id.act_usersearch_layoutSearch_et, "红烧");
        click(search, R.id.act_usersearch_tabLayout_ibSerach);
        // The keyword matches one work, and another work by the same cook is left out.
        assertTrue(driver.shows(search, "周末的红烧肉"));
        assertTrue(!AppDriver.texts(search).contains("早上十分钟搞定"));

        type(search, R.id.act_usersearch_layoutSearch_et, "戚风");
        click(search, R.id.act_usersearch_tabLayout_ibSerach);
        // A keyword that matches nothing shows the empty layout.
        assertTrue(driver.until(() -> search.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE));
    }

    // ---- 8. certification, medals, feedback

    @Test
    public void chefTeamApplicationIsSentOnceAndThenUnderReview() {
        signIn("13900000060", "pass60");
        Activity apply = driver.start(CookIdenitifyActivity.class, new Intent());
        type(apply, R.id.activity_cookIdenitify_et, "川味小分队");
        click(apply, R.id.activity_cookIdenitify_btnApply);
        assertTrue(toastIs("提交申请成功"));

        Activity again = driver.start(CookIdenitifyActivity.class, new Intent());
        type(again, R.id.activity_cookIdenitify_et, "川味小分队");
        click(again, R.id.activity_cookIdenitify_btnApply);
        // A second application from the same account is answered with the under-review message.
        assertTrue(toastIs("您的申请正在审核中"));
    }

    @Test
    public void medalApplicationFromTheMeTabSendsThreeWorksAndTheEmail() throws IOException {
        signIn("13900000061", "pass61");
        // The me tab's apply entry asks the server first and opens UserApplyAct when applying is open.
        Activity apply = driver.start(UserApplyAct.class, new Intent());
        assertTrue(driver.shows(apply, "上传三张代表作并留下邮箱，审核结果会发到您的邮箱"));
        int[] slots = {R.id.act_userapply_iv1, R.id.act_userapply_iv2, R.id.act_userapply_iv3};
        for (int i = 0; i < slots.length; i++) {
            File photo = picture("work" + i + ".png", Color.rgb(40 * i, 100, 160));
            ShadowActivity.IntentForResult pick = chooseFromAlbum(apply, slots[i]);
            shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            driver.idle();
            // Each pick leads to a crop request. The crop step is handled by another app, so the
            // test writes the output file itself.
            ShadowActivity.IntentForResult crop = shadowOf(apply).getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            // The cropped picture is stood in by a copy of the picked file at the EXTRA_OUTPUT
            // path. The result then tells the screen that the file is ready.
            copy(photo, new File(((Uri) crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(apply).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
            driver.idle();
        }
        type(apply, R.id.act_userapply_etEmail, "cook@mail.example");
        click(apply, R.id.act_userapply_btnApply);
        assertTrue(toastIs("提交申请成功"));

        // The application screen reads the email back from the server.
        Activity again = driver.start(UserApplyAct.class, new Intent());
        // The email is read back from the server's answer, so the field is polled.
        assertTrue(driver.until(() -> "cook@mail.example".equals(text(again, R.id.act_userapply_etEmail))));
    }

    private static void copy(File from, File to) throws IOException {
        // The target's directory is created first, and REPLACE_EXISTING lets a file that is
        // already there be overwritten.
        to.getParentFile().mkdirs();
        java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void feedbackIsSentFromItsScreen() {
        signIn("13900000062", "pass62");
        Activity advice = driver.start(AdviceBackActivity.class, new Intent());
        type(advice, R.id.activity_adviceback_etInput, "希望多些汤羹菜谱");
        click(advice, R.id.activity_adviceback_btnSend);
        // The feedback screen closes itself after the success toast.
        assertTrue(toastIs("提交成功"));
        assertTrue(advice.isFinishing());
    }

    // ---- rules and error paths

    @Test
    public void requiredChoicesAndFieldsLeftEmptyAreRefusedWithTheScreensMessage() {
        signIn("13900000070", "pass70");
        Activity select = driver.start(CenterDnaSelectActivity.class, new Intent().putExtra("flag", true));
        AdapterView<?> tastes = select.findViewById(R.id.activity_centerDNA_next_gvTaste);
        assertTrue(driver.until(() -> tastes.getCount() == 3));
        // These checks run on the screen, so each toast is read at once: no taste, then a taste
        // but no craft.
        click(select, R.id.activity_centerDNA_next_btnSave);
        assertEquals("请选择您喜欢的口味", AppDriver.toast());
        tapItem(tastes, 0);
        click(select, R.id.activity_centerDNA_next_btnSave);
        assertEquals("请选择您喜欢的工艺", AppDriver.toast());

        Activity dna = driver.start(UserDnaAct.class, new Intent());
        assertTrue(driver.until(() -> ((AdapterView<?>) dna.findViewById(R.id.act_userdnat_gvTaste)).getCount() == 5));
        // Without the flag extra the taste screen saves through its own button, which still
        // refuses an empty choice.
        click(dna, R.id.act_userdna_btnSave);
        assertEquals("请选择您喜欢的口味", AppDriver.toast());

        Activity team = driver.start(CookIdenitifyActivity.class, new Intent());
        click(team, R.id.activity_cookIdenitify_btnApply);
        assertEquals("请输入团队名称", AppDriver.toast());

        Activity apply = driver.start(UserApplyAct.class, new Intent());
        // An empty application stops at the works, which are checked before the email.
        click(apply, R.id.act_userapply_btnApply);
        assertEquals("请您上传三张认证代表作", AppDriver.toast());
    }

    @Test
    public void requestsTheServerRefusesShowItsMessage() {
        signIn("13900000071", "pass71");
        Activity advice = driver.start(AdviceBackActivity.class, new Intent());
        // Here the refusal comes from the server, so the toast is polled instead of read at once.
        click(advice, R.id.activity_adviceback_btnSend);
        assertTrue(toastIs("请输入您的意见"));

        Activity profile = driver.start(PersonMessageActivityV2.class, new Intent());
        assertTrue(driver.until(() -> "用户0071".equals(text(profile, R.id.activity_personmessage_etName))));
        // A single space gets past the screen, and the server refuses it as an empty nickname.
        type(profile, R.id.activity_personmessage_etName, " ");
        click(profile, R.id.activity_personmessage_btnSave);
        assertTrue(toastIs("昵称不能为空"));

        // The signed-in user's own uid opens their page. uid 99 has no account, and the server's
        // error text becomes the toast.
        Activity chef = driver.start(ChefMessageAct.class, new Intent().putExtra("uid", UserPrefrences.getUid(driver.app)));
        assertTrue(driver.shows(chef, "用户0071"));
        driver.start(ChefMessageAct.class, new Intent().putExtra("uid", 99));
        assertTrue(toastIs("不存在的uid: 99"));
    }

    @Test
    public void fansListPagesByTwentyAndStopsAtTheLastPage() {
        signIn("13900000080", "pass80");
        int star = UserPrefrences.getUid(driver.app);
        // Twenty-one extra accounts each follow the signed-in user. Their phones are built from
        // the loop index, from 00 to 20.
        for (int i = 0; i < 21; i++) {
            fan(String.format("139100000%02d", i), star);
        }
        Activity fans = driver.start(ConcernAct.class, new Intent().putExtra("type", 3).putExtra("uid", star));
        PullToRefreshListView view = fans.findViewById(R.id.act_concern_listview);
        ListView list = view.getRefreshableView();
        // With twenty-one fans and pages of twenty, the counts of 21 and then 22 mean the list
        // holds one row beyond the fans loaded: first the page of twenty, then the single fan on
        // the next page.
        assertTrue(driver.until(() -> list.getCount() == 21));
        driver.pullUp(view);
        assertTrue(driver.until(() -> list.getCount() == 22));
        // After the last page the list can only be pulled from the start, so the second pull-up
        // loads nothing and the count stays at 22.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, view.getMode());
        driver.pullUp(view);
        driver.idle();
        assertEquals(22, list.getCount());
    }
}
