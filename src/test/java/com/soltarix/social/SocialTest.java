/*
 * Exercises the social screens under Robolectric against an in-process ApiServer that the driver
 * holds. setUp signs in and keeps the user's uid. Each test seeds rows through the server's
 * private store, reached by reflection. It then drives activities through the driver, taps views,
 * pulls refresh layouts and waits with driver.until. It checks both what the screens show and what
 * the store rows hold afterwards. The helpers at the end build seed rows, find list rows and
 * cells, and fake finger pulls.
 */
package com.soltarix.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.controller.main.social.OpusDetailAct2;
import com.soltarix.controller.main.social.OpusDetailActivity;
import com.soltarix.controller.main.social.SocialActivity;
import com.soltarix.controller.main.social.SocialMasterAct;
import com.soltarix.controller.main.social.UserCommentAct;
import com.soltarix.start.AppDriver;
import com.soltarix.view.scrollView.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/** The social tab: the feed of works, masters, smart picks and wishes; following masters; a work's detail. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Created fresh for every test in setUp and stopped in tearDown, so no screen or server state
     * carries over between tests.
     */
    private AppDriver driver;
    /**
     * The signed-in user's id. Like counts, following lists and the owner of a seeded work are
     * compared against it.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        driver.signIn("13900002101", "secret21");
        // The login's answer can arrive after sign-in returns, so this waits for a nonzero uid.
        // The result is not asserted, so on a timeout uid stays 0 and later checks fail instead.
        driver.until(() -> UserPrefrences.getUid(driver.app) != 0);
        uid = UserPrefrences.getUid(driver.app);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    // ---- 1. the social tab and SocialActivity

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void socialTabShowsMastersWishesSmartPicksAndFeedAndLikesAWork() throws Exception {
        // Each work() call is dated a second later than the previous one. The soup seeded next is
        // therefore the newest work, and since it is cooked it is also the one the smart picks
        // should lead with.
        work(4, 2, "早起的番茄炒蛋", 0);
        JsonObject soup = work(3, 3, "周末煲的汤", 1);
        // Wishes are stored with only the wisher's uid; the banner text checked below pairs each
        // wish with that user's nickname.
        insert("wishes", "wishId", "{uid: 2, title: '想吃酸菜鱼', ingredient: '草鱼', remark: '', lauds: [], comments: []}");
        insert("wishes", "wishId", "{uid: 4, title: '求一道快手早餐', ingredient: '鸡蛋', remark: '', lauds: [], comments: []}");

        // on a phone-sized screen, the first-run guide dismissed
        Activity home = driver.start(HomeActivity.class, new Intent());
        // The first-run guide is dismissed before the tab is switched, so the social tab's views
        // can take the taps.
        home.findViewById(R.id.ibKnowed).performClick();
        ((RadioButton) home.findViewById(R.id.rb_ishare)).setChecked(true);
        assertTrue(driver.shows(home, "王师傅", "小林烘焙", "玉米排骨汤", "番茄炒蛋", "阿杰"));
        // the wish banner rolls through the newest wishes
        String banner = text(home.getWindow().getDecorView(), R.id.tv_banner1);
        // The banner rolls, so either of the two seeded wishes may be on show; the banner text is
        // the failure message.
        assertTrue(banner, Arrays.asList("阿杰 许了一个心愿：求一道快手早餐", "王师傅 许了一个心愿：想吃酸菜鱼").contains(banner));
        String meal = ((TextView) home.findViewById(R.id.fragment_social_layoutSocial_tvTime)).getText().toString();
        // The meal label follows the clock, so any of the three meals is accepted.
        assertTrue(meal, Arrays.asList("早餐", "午餐", "晚餐").contains(meal));

        // the smart picks: the cooked works, newest first
        HorizontalListView smart = home.findViewById(R.id.fragment_social_lvSmartOpus);
        assertEquals("玉米排骨汤", text(smart.getChildAt(0), R.id.fragment_social_item_smartopus_tvCookName));

        // the newest work heads the feed; liking it counts at once and is stored
        RecyclerView feed = home.findViewById(R.id.fragment_social_recycler);
        // Kept so the feed can be checked unchanged after the meal page closes and after the added
        // works are removed.
        int feedWorks = feed.getAdapter().getItemCount();
        View cell = cell(feed, 0);
        assertEquals("玉米排骨汤", text(cell, R.id.fragment_ishare_lv_item_tvCookName));
        // work() seeds an empty lauds array, so the count starts at zero.
        assertEquals("0", text(cell, R.id.fragment_ishare_lv_item_tvZan));
        // the wish banner is one row high, so the masters row and the feed's first work lie in the tab's visible part
        View wishes = home.findViewById(R.id.fragment_social_layoutMsg);
        // The wish area is exactly one banner row tall. That keeps the masters row and the first
        // feed cell inside the refresh layout's visible rectangle checked next.
        assertEquals(wishes.findViewById(R.id.layout_banner1).getHeight(), wishes.getHeight());
        Rect tab = onScreen(home.findViewById(R.id.refreshlayout));
        assertTrue(tab.contains(onScreen(home.findViewById(R.id.fragment_social_layoutMaster))));
        assertTrue(tab.contains(onScreen(cell).left, onScreen(cell).top));
        cell.findViewById(R.id.fragment_ishare_lv_item_layoutZan).performClick();
        driver.idle();
        // The count goes from 0 to 1 right after the tap, before the server has answered; the next
        // line waits for the stored like.
        assertEquals("1", text(cell, R.id.fragment_ishare_lv_item_tvZan));
        assertTrue(driver.until(() -> soup.getAsJsonArray("lauds").toString().equals("[" + uid + "]")));

        // the meal's page lists the meal's smart works (its default) and reads the like back
        home.findViewById(R.id.fragment_social_layoutSocial).performClick();
        Activity meals = driver.follow();
        assertTrue(meals instanceof SocialActivity);
        RecyclerView list = meals.findViewById(R.id.activity_social_recyler);
        assertTrue(driver.until(() -> list.getAdapter().getItemCount() >= 2));
        View first = cell(list, 0);
        assertEquals("玉米排骨汤", text(first, R.id.fragment_ishare_lv_item_tvCookName));
        assertEquals("1", text(first, R.id.fragment_ishare_lv_item_tvZan));
        // The checked like box on the meal page shows the like was read back from the server and
        // not only kept in the tab's cell.
        assertTrue(((CheckBox) first.findViewById(R.id.fragment_ishare_lv_item_cbZan)).isChecked());

        // closed, the meal's page leaves the tab's feed as it was
        meals.finish();
        // Finishing the meal page resumes the very same home instance, so its feed adapter can be
        // compared with the one seen before.
        assertSame(home, driver.follow());
        assertEquals(feedWorks, feed.getAdapter().getItemCount());
        assertTrue(driver.shows(home, "番茄炒蛋"));

        // two pages of new works are refreshed and loaded; refreshed once they are gone, the feed shows what is left
        List<JsonObject> added = new java.util.ArrayList<>();
        // Seventeen newer works push past one page. The refresh shows 16 rows, one page, and the
        // pull up loads the rest, giving feedWorks + 17 in all.
        for (int i = 0; i < 17; i++) {
            added.add(work(3, 1, "加餐" + i, 0));
        }
        pull(home.findViewById(R.id.refreshlayout), false);
        assertTrue(driver.until(() -> feed.getAdapter().getItemCount() == 16));
        pull(home.findViewById(R.id.refreshlayout), true);
        assertTrue(driver.until(() -> feed.getAdapter().getItemCount() == feedWorks + 17));
        // Removing the added rows from the list the store returns leaves only the earlier works
        // for the next refresh to find.
        rows("opus").removeAll(added);
        pull(home.findViewById(R.id.refreshlayout), false);
        assertTrue(driver.until(() -> feed.getAdapter().getItemCount() == feedWorks));
        // The child count matches the item count, so no stale cells from the longer list are still
        // attached.
        assertEquals(feedWorks, feed.getChildCount());
    }

    // ---- 2. masters

    @Test
    public void mastersAreListedFollowedAndTheirNewsShown() throws Exception {
        // A fourth master with a signature, so the list count and the signature text below can be
        // checked.
        JsonObject zhao = insert("users", "uid", "{nickName: '赵师傅', image: '', signature: '粤菜三十年', levelType: 2, isMaster: 1, following: []}");
        insert("cookbooks", "cookbookId", "{uid: " + zhao.get("uid") + ", ckName: '白切鸡', image: '', ingredients: [], curve: []}");
        Activity home = driver.start(HomeActivity.class, new Intent());
        ((RadioButton) home.findViewById(R.id.rb_ishare)).setChecked(true);
        driver.idle();
        home.findViewById(R.id.fragment_social_layoutMaster).performClick();
        Activity masters = driver.follow();
        assertTrue(masters instanceof SocialMasterAct);
        ListView all = list(masters, R.id.fragment_master2_listview);
        assertTrue(driver.until(() -> all.getCount() == 4));
        assertEquals("王师傅", text(row(all, 0), R.id.fragment_master2_item_tvName));
        // Following row 0 and then row 2 gives the following array in that order. The expected
        // "[2,<zhao's uid>]" shows that row 0 is the master with uid 2.
        row(all, 0).findViewById(R.id.fragment_master2_item_cbConcern).performClick();
        assertEquals("粤菜三十年", text(row(all, 2), R.id.fragment_master2_item_tvContent));
        row(all, 2).findViewById(R.id.fragment_master2_item_cbConcern).performClick();
        driver.idle();
        assertEquals("[2," + zhao.get("uid") + "]", user(uid).get("following").toString());

        masters.findViewById(R.id.act_social_master_ibBack).performClick();
        driver.follow();
        home.findViewById(R.id.fragment_social_layoutMaster).performClick();
        Activity again = driver.follow();
        // Switches to the news page; three entries are expected, with the new master's cookbook
        // first.
        again.findViewById(R.id.act_social_master_btn1).performClick();
        ListView news = list(again, R.id.fragment_master1_listview);
        assertTrue(driver.until(() -> news.getCount() == 3));
        assertEquals("赵师傅", text(row(news, 0), R.id.fragment_master1_item_tvName));
        assertEquals("白切鸡", text(row(news, 0), R.id.fragment_master1_item_tvCkName));
        assertEquals("番茄炒蛋", text(row(news, 1), R.id.fragment_master1_item_tvCkName));
        ListView followed = list(again, R.id.fragment_master2_listview);
        assertTrue(driver.until(() -> followed.getCount() == 4));
        // Reopening the masters screen reads the follow state back: row 2 stays checked and row 1
        // was never followed.
        assertTrue(((CheckBox) row(followed, 2).findViewById(R.id.fragment_master2_item_cbConcern)).isChecked());
        assertFalse(((CheckBox) row(followed, 1).findViewById(R.id.fragment_master2_item_cbConcern)).isChecked());
    }

    // ---- 4. a work's detail

    @Test
    public void ownWorkIsLikedCommentedAtAUserAndDeletedWithItsComment() throws Exception {
        // The seed order sets the feed order, newest first. The red-braised pork work comes last,
        // so it heads the feed at cell 0 and the user's own work sits at cell 1.
        work(3, 4, "周末烤的蛋糕", 1);
        JsonObject mine = work(uid, 3, "我的第一锅汤", 1);
        // Dated 2 and 1 minutes back, so "求做法" is the newer comment and is shown first, at row 1.
        comment(mine, 3, "看起来不错", 2);
        comment(mine, 4, "求做法", 1);
        work(2, 1, "王师傅的红烧肉", 1);

        Activity meals = driver.start(SocialActivity.class, new Intent().putExtra("type", 1).putExtra("tagId", 1));
        RecyclerView feed = meals.findViewById(R.id.activity_social_recyler);
        assertTrue(driver.until(() -> feed.getAdapter().getItemCount() > 2));
        cell(feed, 1).findViewById(R.id.fragment_ishare_lv_item_layout).performClick();
        Activity detail = driver.follow();
        // The user's own work opens the owner's detail screen and not the OpusDetailAct2 subclass.
        assertTrue(detail instanceof OpusDetailActivity && !(detail instanceof OpusDetailAct2));
        assertTrue(AppDriver.texts(detail).toString(), driver.shows(detail, "我的第一锅汤", "#早餐", "#玉米排骨汤", "2 comments"));
        ListView comments = list(detail, R.id.act_opusdetail_listview);
        assertEquals("求做法", text(row(comments, 1), R.id.layout_comment_item_tvContent));
        assertEquals("看起来不错", text(row(comments, 2), R.id.layout_comment_item_tvContent));
        // Scrolls back to the top so the head's like box and sum are laid out for the taps that
        // follow.
        comments.setSelection(0);

        detail.findViewById(R.id.act_opusdetail_head_cbZan).performClick();
        driver.idle();
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.act_opusdetail_head_tvZanSum));
        assertTrue(driver.until(() -> mine.getAsJsonArray("lauds").size() == 1));

        detail.findViewById(R.id.layout_comment_bar_btnAt).performClick();
        Activity at = driver.follow();
        assertTrue(at instanceof UserCommentAct);
        ListView users = list(at, R.id.act_usercomment_listview);
        // The pick list shows three rows. Picking child 2 adds that user's name to the input, and
        // the stored comment records that user's uid 3 in its at list.
        assertTrue(driver.until(() -> users.getChildCount() == 3));
        assertEquals("阿杰", text(users.getChildAt(1), R.id.act_usercomment_item_tvName));
        users.performItemClick(users.getChildAt(2), 2, 2);
        driver.follow();
        EditText input = detail.findViewById(R.id.layout_comment_bar_etComment);
        assertEquals("@小林烘焙 ", input.getText().toString());
        input.append("谢谢夸奖");
        detail.findViewById(R.id.layout_comment_bar_btnSend).performClick();
        assertTrue(driver.shows(detail, "3 comments"));
        assertEquals("@小林烘焙 谢谢夸奖", text(row(comments, 1), R.id.layout_comment_item_tvContent));
        assertEquals("Comment sent", AppDriver.toast());
        // The two seeded comments sit at 0 and 1 in the work's comments array, so the sent one is
        // at index 2.
        JsonObject sent = mine.getAsJsonArray("comments").get(2).getAsJsonObject();
        assertEquals("[3]", sent.get("at").toString());

        // A long press on the user's own reply asks for confirmation. The count of 4 is the pull
        // header, the work's head and the two seeded comments left.
        row(comments, 1).performLongClick();
        confirm();
        assertTrue(driver.until(() -> comments.getCount() == 4));
        assertEquals("求做法", text(row(comments, 1), R.id.layout_comment_item_tvContent));
        assertEquals(2, mine.getAsJsonArray("comments").size());

        detail.findViewById(R.id.act_opusdetail_ibDelete).performClick();
        confirm();
        assertTrue(detail.isFinishing());
        // After the confirmed delete the detail finishes, the row is gone from the store, and the
        // meal list drops the work once it is back in front.
        assertFalse(rows("opus").contains(mine));
        driver.follow();
        assertTrue(driver.until(() -> !AppDriver.texts(meals).contains("玉米排骨汤")));

        // a row that moved up takes the like made in its detail
        String lauds = text(cell(feed, 2), R.id.fragment_ishare_lv_item_tvZan);
        cell(feed, 2).findViewById(R.id.fragment_ishare_lv_item_layout).performClick();
        Activity below = driver.follow();
        assertTrue(driver.until(() -> AppDriver.texts(below).stream().anyMatch(t -> t.endsWith(" comments"))));
        below.findViewById(R.id.act_opusdetail_head_cbZan).performClick();
        driver.idle();
        below.onBackPressed();
        driver.follow();
        assertEquals(String.valueOf(Integer.parseInt(lauds) + 1), text(cell(feed, 2), R.id.fragment_ishare_lv_item_tvZan));

        // another's work opens without the owner's tools
        cell(feed, 0).findViewById(R.id.fragment_ishare_lv_item_layout).performClick();
        Activity other = driver.follow();
        // Another user's work opens OpusDetailAct2, with the delete button hidden.
        assertTrue(other instanceof OpusDetailAct2);
        assertTrue(driver.shows(other, "王师傅的红烧肉"));
        assertEquals(View.GONE, other.findViewById(R.id.act_opusdetail_ibDelete).getVisibility());
    }

    // ---- rules and error paths

    @Test
    public void anotherMealWithMorePagesLoadsMoreAfterTheLastPageOfTheFirst() throws Exception {
        // Seventeen works tagged with meal 2 only, so they fill the afternoon tab but not the
        // first meal's.
        for (int i = 0; i < 17; i++) {
            insert("opus", "opusId", "{uid: 3, cookbookId: 3, content: '午餐" + i + "', image: 'https://img.cooker.example/opus/t.jpg',"
                    + " imageWidth: 600, imageHeight: 600, tags: [2], isCooked: 1, lauds: [], comments: []}");
        }
        Activity meals = driver.start(SocialActivity.class, new Intent().putExtra("type", 1).putExtra("tagId", 1));
        RecyclerView feed = meals.findViewById(R.id.activity_social_recyler);
        assertTrue(driver.until(() -> feed.getAdapter().getItemCount() > 0));
        ((RadioButton) meals.findViewById(R.id.activity_social_rbAfternoon)).setChecked(true);
        // The afternoon tab loads one page of 16, and the pull up below loads more.
        assertTrue(driver.until(() -> feed.getAdapter().getItemCount() == 16));

        pull(meals.findViewById(R.id.refreshlayout), true);
        assertTrue(driver.until(() -> feed.getAdapter().getItemCount() > 16));

        // refreshed with fewer works, the list shows just those
        rows("opus").removeIf(op -> op.get("content").getAsString().startsWith("午餐") && !op.get("content").getAsString().equals("午餐0"));
        pull(meals.findViewById(R.id.refreshlayout), false);
        assertTrue(driver.until(() -> feed.getAdapter().getItemCount() < 16));
        assertEquals(feed.getAdapter().getItemCount(), feed.getChildCount());
    }

    @Test
    public void anEmptyCommentIsRefusedAndARefusedRequestShowsTheServersMessage() throws Exception {
        JsonObject theirs = work(3, 4, "周末烤的蛋糕", 0);
        int opusId = theirs.get("opusId").getAsInt();
        // Opened straight with the opusId extra, as a work that is not the user's own.
        Activity detail = driver.start(OpusDetailAct2.class, new Intent().putExtra("opusId", opusId));
        assertTrue(driver.shows(detail, "周末烤的蛋糕"));

        ((EditText) detail.findViewById(R.id.layout_comment_bar_etComment)).setText("   ");
        detail.findViewById(R.id.layout_comment_bar_btnSend).performClick();
        driver.idle();
        assertEquals(detail.getString(R.string.social_enter_comment), AppDriver.toast());

        // the owner deletes the work while it is open here
        rows("opus").remove(theirs);
        ((EditText) detail.findViewById(R.id.layout_comment_bar_etComment)).setText("好看");
        detail.findViewById(R.id.layout_comment_bar_btnSend).performClick();
        assertTrue(driver.until(() -> ("不存在的opusId: " + opusId).equals(AppDriver.toast())));
    }

    @Test
    public void commentPagingStopsAtTheLastPage() throws Exception {
        JsonObject busy = work(2, 1, "很多人评论的作品", 1);
        for (int i = 1; i <= 21; i++) {
            // Writers alternate: odd i gives 3 + 1 = 4, even i gives 3. Ages run from 29 minutes
            // for the first comment down to 9 for the 21st, so later comments are newer.
            comment(busy, 3 + i % 2, "第" + i + "条评论", 30 - i);
        }
        Activity detail = driver.start(OpusDetailAct2.class, new Intent().putExtra("opusId", busy.get("opusId").getAsInt()));
        PullToRefreshListView comments = detail.findViewById(R.id.act_opusdetail_listview);
        assertTrue(driver.shows(detail, "21 comments"));
        // the pull header and the work's head are the list's first rows
        assertEquals(22, comments.getRefreshableView().getAdapter().getCount());

        driver.pullUp(comments);
        // The second page holds only the 21st comment, giving 23 rows. The list then allows
        // pulling only from the start, so the next pull up leaves 23.
        assertTrue(driver.until(() -> comments.getRefreshableView().getAdapter().getCount() == 23));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, comments.getMode());
        driver.pullUp(comments);
        assertEquals(23, comments.getRefreshableView().getAdapter().getCount());
    }

    // ---- helpers

    private int works;

    /** A work by the user, tagged with all three meals, with the cookbook's name; the newest of all. */
    private JsonObject work(int owner, int cookbookId, String content, int cooked) throws Exception {
        // The row is written as lenient JSON with single-quoted strings, so content holding a
        // single quote would break the parse.
        JsonObject work = insert("opus", "opusId", "{uid: " + owner + ", cookbookId: " + cookbookId + ", content: '" + content
                + "', image: 'https://img.cooker.example/opus/t.jpg', imageWidth: 600, imageHeight: 600, tags: [1, 2, 3],"
                + " isCooked: " + cooked + ", lauds: [], comments: []}");
        // Example: the third call stores now + 3000 ms, a second after the second call's row and
        // ahead of any row dated now.
        work.addProperty("created", System.currentTimeMillis() + ++works * 1000);
        return work;
    }

    private void comment(JsonObject work, int writer, String content, int minutesAgo) {
        // Ids count up from 900 by the work's current comment count, so the first is 900 and the
        // second 901. The 60000L keeps the age in long arithmetic.
        JsonObject comment = JsonParser.parseString("{commentId: " + (900 + work.getAsJsonArray("comments").size()) + ", uid: " + writer
                + ", content: '" + content + "', created: " + (System.currentTimeMillis() - minutesAgo * 60000L) + "}").getAsJsonObject();
        work.getAsJsonArray("comments").add(comment);
    }

    private JsonObject insert(String table, String idField, String json) throws Exception {
        // getDeclaredMethod matches the name and the exact parameter types on the store's own
        // class; setAccessible allows the call even when the method is not public.
        Method insert = store().getClass().getDeclaredMethod("insert", String.class, String.class, JsonObject.class);
        insert.setAccessible(true);
        return (JsonObject) insert.invoke(store(), table, idField, JsonParser.parseString(json));
    }

    @SuppressWarnings("unchecked")
    private List<JsonObject> rows(String table) throws Exception {
        // The unchecked cast relies on rows returning a List of JsonObject; the test then changes
        // that list directly.
        Method rows = store().getClass().getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        return (List<JsonObject>) rows.invoke(store(), table);
    }

    /**
     * Scans the users rows for a matching uid and gives null if none matches.
     */
    private JsonObject user(int id) throws Exception {
        for (JsonObject row : rows("users")) {
            if (row.get("uid").getAsInt() == id) {
                return row;
            }
        }
        return null;
    }

    private Object store() throws Exception {
        // The field is read from the driver's own server instance, so seeds and checks go to the
        // store that the app talks to.
        Field field = ApiServer.class.getDeclaredField("store");
        field.setAccessible(true);
        return field.get(driver.server);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Screen coordinates put views from different parents in one frame, so their rectangles can be
     * compared for containment.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Pulls the refresh layout up from the end of its content, or down from its top, as a finger would. */
    private void pull(MaterialRefreshLayout layout, boolean up) {
        // The layout's first child must be a NestedScrollView. It is scrolled to its end for a
        // pull up, or to its top for a pull down, so the layout takes the gesture.
        NestedScrollView content = (NestedScrollView) layout.getChildAt(0);
        content.scrollTo(0, up ? content.getChildAt(0).getHeight() : 0);
        driver.idle();
        long t = SystemClock.uptimeMillis();
        int h = layout.getHeight();
        // Example for an up pull with h = 640: down at y 512, move to 320, up at 128, at event
        // times t, t+10 and t+20.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h * (up ? 0.8f : 0.2f), 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, h * 0.5f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, h * (up ? 0.2f : 0.8f), 0));
        driver.idle();
    }

    private static View cell(RecyclerView list, int position) {
        // A holder is found only for a position that is laid out, so position must be on screen;
        // otherwise this throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list's row at position, counted after the pull header and scrolled into view. */
    private View row(ListView list, int position) {
        // Example: position 1 selects list position 2. If the first visible position is then 2,
        // the row is child 0.
        list.setSelection(position + 1);
        driver.idle();
        return list.getChildAt(position + 1 - list.getFirstVisiblePosition());
    }

    private ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /**
     * Taps the positive button of the most recent dialog, then idles so the confirmed action runs.
     */
    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle();
    }

}
