package com.soltarix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.social.CookTagAct;
import com.soltarix.controller.main.social.LabelActivity;
import com.soltarix.controller.main.social.OpusEditActivity;
import com.soltarix.controller.main.social.PublicActivity;
import com.soltarix.controller.main.social.SocialSearchAct;
import com.soltarix.controller.main.social.SocialUserCookAct;
import com.soltarix.controller.main.social.TagSearchAct;
import com.soltarix.controller.main.social.TagSearchOpusAct;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.multiphotopicker.model.ImageItem;
import com.soltarix.start.AppDriver;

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
import java.util.List;

/** Publishing a work (tags, a linked cookbook, pictures, drafts) and the tag and search lists. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        driver.signIn("13900003030", "secret30");
        // the login's answer (uid and a fresh token) may come after the register's token is saved
        assertTrue(driver.until(() -> UserPrefrences.getUid(driver.app) != 0));
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void workPublishedWithPickedTagsAndCookbookShowsUnderItsTag() throws IOException {
        // the me tab's publish entry opens the chooser with a plain intent
        Activity chooser = driver.start(OpusEditActivity.class, new Intent());
        click(chooser, R.id.act_opusedit_ibEdit);
        Activity publish = driver.follow();
        assertTrue(publish instanceof PublicActivity);
        type(publish, R.id.act_public_etInput, "周末的番茄炒蛋");
        addPicture(publish, picture("a.png", 120, 90, Color.RED));
        addPicture(publish, picture("b.png", 60, 60, Color.BLUE));

        // the first picture full screen: two pages
        AdapterView<?> pictures = publish.findViewById(R.id.act_public_listview);
        assertEquals(3, pictures.getAdapter().getCount());
        List<String> published = urls(publish);
        pictures.performItemClick(null, 0, 0);
        Activity large = driver.follow();
        assertTrue(driver.shows(large, "2"));
        large.finish();
        driver.follow();

        // tags: lunch, a system tag and one of the user's own
        click(publish, R.id.act_public_layoutAddIcon);
        Activity label = driver.follow();
        click(label, R.id.activity_label_rbNoon);
        assertTrue(driver.until(() -> box(label, "家常菜") != null));
        box(label, "家常菜").performClick();
        type(label, R.id.activity_label_etAddLabel, "快手菜");
        click(label, R.id.activity_label_btnAddLabel);
        click(label, R.id.activity_label_btnFinish);
        driver.follow();
        assertEquals("3个标签", text(publish, R.id.act_public_layoutAddIcon_tv));

        // the cookbook: all cookbooks, searched by name
        click(publish, R.id.act_public_layoutAddCook);
        Activity link = driver.follow();
        click(link, R.id.activity_associatedcook_rbAll);
        EditText search = link.findViewById(R.id.activity_associatedcook_etCook);
        search.setText("番茄");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PullToRefreshListView cookbooks = link.findViewById(R.id.activity_associatedcook_listview1);
        assertTrue(driver.until(() -> cookbooks.getRefreshableView().getCount() == 2));
        assertTrue(driver.shows(link, "番茄炒蛋", "番茄、鸡蛋"));
        // the list's rows count from 1, after the pull-to-refresh header
        cookbooks.getRefreshableView().performItemClick(null, 1, 1);
        driver.follow();
        assertEquals("#番茄炒蛋", text(publish, R.id.act_public_layoutAddCook_tv));

        // published with a cookbook: rate it, then the share screen, then back out
        click(publish, R.id.act_public_btnApply);
        Activity rate = driver.follow();
        RatingBar stars = rate.findViewById(R.id.act_publishover_ratingBar);
        // a rating shows its level's tags once the levels have come
        assertTrue(driver.until(() -> {
            stars.setRating(4);
            stars.setRating(5);
            return box(rate, "还会再做") != null;
        }));
        assertTrue(driver.shows(rate, "完美", "零失败"));
        box(rate, "还会再做").performClick();
        click(rate, R.id.act_publishover_btnFinish);
        Activity share = driver.follow();
        click(share, R.id.act_publicfinish_ibBack);
        driver.follow();
        assertTrue(publish.isFinishing());

        // the work shows under its tag, as a work's tag button opens the list; the own tag is kept
        Activity byTag = driver.start(TagSearchOpusAct.class, new Intent().putExtra("tagId", 4).putExtra("tagName", "家常菜"));
        assertTrue(driver.shows(byTag, "家常菜", "周末的番茄炒蛋", "番茄炒蛋"));
        Activity again = driver.start(LabelActivity.class, new Intent().putExtra("tags", "午餐,家常菜,快手菜").putExtra("type", 2));
        assertTrue(driver.until(() -> box(again, "快手菜") != null && box(again, "快手菜").isChecked()));

        // editing the work lists its pictures once each and in their order, also when opened again
        int opusId = Integer.parseInt(Uri.parse(rate.getIntent().getStringExtra("linkUrl")).getLastPathSegment());
        for (int i = 0; i < 2; i++) {
            Activity edit = driver.start(PublicActivity.class, new Intent().putExtra("opusId", opusId));
            assertTrue(driver.until(() -> published.equals(urls(edit))));
            edit.finish();
            driver.follow();
        }
    }

    @Test
    public void worksLeftWithPicturesAreSavedAsDraftsAndListed() throws IOException {
        for (String content : new String[] {"第一份草稿", "第二份草稿"}) {
            Activity chooser = driver.start(OpusEditActivity.class, new Intent());
            click(chooser, R.id.act_opusedit_ibEdit);
            Activity publish = driver.follow();
            type(publish, R.id.act_public_etInput, content);
            addPicture(publish, picture(content + ".png", 80, 60, Color.GREEN));
            publish.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            driver.idle();
            assertTrue(publish.isFinishing());
        }
        Activity chooser = driver.start(OpusEditActivity.class, new Intent());
        click(chooser, R.id.act_opusedit_ibDrafts);
        Activity drafts = driver.follow();
        assertTrue(driver.shows(drafts, "第一份草稿", "第二份草稿", "作品"));
        ListView list = ((PullToRefreshListView) drafts.findViewById(R.id.act_opusdraft_listview)).getRefreshableView();
        assertEquals(3, list.getCount());
        // the newest draft reopens in the editor with its text and picture
        list.performItemClick(null, 1, 1);
        Activity reopened = driver.follow();
        assertTrue(driver.until(() -> "第二份草稿".equals(((EditText) reopened.findViewById(R.id.act_public_etInput)).getText().toString())));
    }

    @Test
    public void tagsListTheirCookbooksAndWorksAndSearchFindsWorksByKeyword() {
        // a cookbook's tag button and a work's tag button open the tag's cookbooks and works
        Activity cookbooks = driver.start(TagSearchAct.class, new Intent().putExtra("tagId", 4).putExtra("tagName", "家常菜"));
        assertTrue(driver.shows(cookbooks, "家常菜", "红烧肉", "番茄炒蛋", "王师傅"));
        Activity works = driver.start(TagSearchOpusAct.class, new Intent().putExtra("tagId", 1).putExtra("tagName", "早餐"));
        assertTrue(driver.shows(works, "早餐", "早上十分钟搞定", "第一次成功的戚风"));

        // the social tab's search: the key in a work's text or its cookbook's name
        Activity search = driver.start(SocialSearchAct.class, new Intent());
        searchFor(search, "蛋");
        assertTrue(driver.shows(search, "番茄炒蛋", "早上十分钟搞定", "戚风蛋糕", "第一次成功的戚风"));
        assertFalse(AppDriver.texts(search).contains("周末的红烧肉"));

        // a master's cookbooks, as the masters list opens them
        Activity master = driver.start(SocialUserCookAct.class, new Intent().putExtra("uid", 2).putExtra("userName", "王师傅"));
        assertTrue(driver.shows(master, "王师傅", "番茄炒蛋"));
    }

    @Test
    public void emptyTagsAndPicturelessWorksAreRefusedAndSearchPagingStopsAtTheLastPage() {
        // a tag left empty is refused; a typed one is picked, returned and kept for the next time
        Intent picker = new Intent().putExtra("tags", "").putExtra("type", 1);
        Activity tags = driver.start(CookTagAct.class, picker);
        click(tags, R.id.act_cooktag_btnAddLabel);
        assertEquals("请输入标签内容", AppDriver.toast());
        type(tags, R.id.act_cooktag_etAddLabel, "下饭");
        click(tags, R.id.act_cooktag_btnAddLabel);
        click(tags, R.id.act_cooktag_btnFinish);
        assertEquals("下饭", shadowOf(tags).getResultIntent().getStringExtra("tagSerialize"));
        Activity again = driver.start(CookTagAct.class, picker);
        assertTrue(driver.until(() -> box(again, "下饭") != null && box(again, "烘焙") != null));

        // a work without a picture: the server's refusal is shown
        Activity publish = driver.start(PublicActivity.class, new Intent());
        type(publish, R.id.act_public_etInput, "没有图片的作品");
        click(publish, R.id.act_public_btnApply);
        assertTrue(driver.until(() -> "请至少上传一张作品图片".equals(AppDriver.toast())));
        assertFalse(publish.isFinishing());

        // 21 works found: 20 a page, then the last one, then no more
        for (int i = 1; i <= 21; i++) {
            SocialHttpClient.publishWork(publish, UserPrefrences.getToken(driver.app), "练习第" + i + "次", 0, "https://img.cooker.example/upload/x.jpg", "", 0, 0);
            driver.idle();
        }
        Activity search = driver.start(SocialSearchAct.class, new Intent());
        searchFor(search, "练习");
        PullToRefreshListView list = search.findViewById(R.id.act_socialsearch_listview);
        assertTrue(driver.until(() -> list.getRefreshableView().getCount() == 21));
        driver.pullUp(list);
        assertTrue(driver.until(() -> list.getRefreshableView().getCount() == 22));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
    }

    // ---- helpers

    private void searchFor(Activity search, String key) {
        EditText input = search.findViewById(R.id.act_socialsearch_layoutSearch_et);
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.idle();
    }

    /** Taps the add cell, picks the picture in the album, crops it and waits for its upload. */
    private void addPicture(Activity publish, File photo) {
        AdapterView<?> pictures = publish.findViewById(R.id.act_public_listview);
        int before = pictures.getAdapter().getCount();
        pictures.performItemClick(null, before - 1, before - 1);
        driver.idle();
        android.widget.PopupWindow popup = shadowOf(driver.app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        driver.idle();
        Activity clip = driver.follow();
        assertTrue(driver.until(() -> ((com.soltarix.view.cameraview.SeniorCropImageView) clip.findViewById(R.id.iv)).getOriginBitmap() != null));
        click(clip, R.id.btnFinish);
        assertTrue(driver.until(clip::isFinishing));
        driver.follow();
        assertTrue("toast " + AppDriver.toast(), driver.until(() -> pictures.getAdapter().getCount() == before + 1));
    }

    /** The addresses of the publish screen's pictures, the add cell's "moren" last. */
    private static List<String> urls(Activity publish) {
        List<String> urls = new ArrayList<>();
        Adapter pictures = ((AdapterView<?>) publish.findViewById(R.id.act_public_listview)).getAdapter();
        for (int i = 0; i < pictures.getCount(); i++) {
            urls.add(((ImageItem) pictures.getItem(i)).imageUrl);
        }
        return urls;
    }

    /** A picture file as the gallery hands it out. */
    private File picture(String name, int width, int height, int color) throws IOException {
        File file = new File(driver.app.getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        driver.idle();
    }

    /** The check box with that text on the screen, or null. */
    private static CheckBox box(Activity screen, String text) {
        return box(screen.getWindow().getDecorView(), text);
    }

    private static CheckBox box(View view, String text) {
        if (view instanceof CheckBox && text.equals(((CheckBox) view).getText().toString())) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = box(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
