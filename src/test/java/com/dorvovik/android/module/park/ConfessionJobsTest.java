/*
 * These Robolectric tests drive the confession wall (ExpressActivity) through the app's own UI,
 * either after logging in or with no login. Each test seeds the stub server with AppHarness.get
 * calls, opens the wall from the park screen, and then checks list rows, toasts, view state and
 * the server's JSON. The private helpers at the bottom read rows through the wrapped adapter so
 * that the pull-to-refresh header is skipped, and they map adapter positions to child views. The
 * danmaku enabled flag in ExpressDanmakuAdapter is static and shared across tests, so the first
 * test sets it before use and sets it again when done.
 */
package com.dorvovik.android.module.park;

import static com.dorvovik.android.AppHarness.get;
import static com.dorvovik.android.module.park.ParkJobsTest.openPark;
import static com.dorvovik.android.module.park.ParkJobsTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.bean.park.ExpressObject;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.base.adapter.ExpressDanmakuAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfessionJobsTest {

    @Test
    public void wallReplaysEveryPageOfCommentsAsDanmakuUntilSwitchedOff() throws Exception {
        // The flag is static and outlives a test, so the test sets it first so as not to depend on
        // the order tests run in.
        ExpressDanmakuAdapter.setDanmakuEnabled(true);
        MainActivity main = AppHarness.loginAs("13900000001", "123456");
        // These nine comments go onto confession 1031 before the wall opens, so they are already
        // on the server when its rows load.
        for (int i = 0; i < 9; i++) {
            get("/record/1031/addComment.json?userid=103&content=" + URLEncoder.encode("评论" + i, "UTF-8"));
        }
        final ExpressActivity wall = openWall(main);
        final ListView list = list(wall);
        // Logged in, the wall shows two rows; the test with no login sees three (see
        // likeAndCommentNeedALogin).
        assertEquals(2, rows(list));
        assertEquals("图书馆三楼穿白衣服的同学，你好。", item(list, 0).getExpressContent().getContent());
        assertTrue(AppHarness.texts(wall).contains("匿名"));
        assertTrue(AppHarness.texts(wall).contains("小红"));
        final ExpressObject row = item(list, 1);
        // The show position advances on the danmaku timer, so the test waits until eleven comments
        // have been put on screen; index 10 is then the last comment shown.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return row.getCurrentCommentShowPosition() == 11;
            }
        });
        assertEquals("不客气", row.getCommentList().get(10).getContent());
        // rowView turns adapter position 1 into a child index, so the row must be on screen.
        final DanmakuView danmaku = (DanmakuView) rowView(list, 1).findViewById(R.id.sv_danmaku);
        assertTrue(danmaku.isStarted());

        // Menu item 1 toggles the danmaku; the toast confirms it is now off, while the running
        // view only stops on a later tick, hence the wait.
        shadowOf(wall).clickMenuItem(1);
        assertEquals("关闭弹幕", ShadowToast.getTextOfLatestToast());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !danmaku.isStarted();
            }
        });
        // The flag is turned back on so that later tests start from the same state as this one.
        ExpressDanmakuAdapter.setDanmakuEnabled(true);
    }

    @Test
    public void likeAndCommentAConfession() throws Exception {
        ExpressActivity wall = openWall(AppHarness.loginAs("13900000001", "123456"));
        ListView list = list(wall);
        // Row 0 belongs to the logged-in user, so the like is refused with a toast and no request
        // goes through.
        rowView(list, 0).findViewById(R.id.love_item_likelayout).performClick();
        assertEquals("您不能喜欢自己的作品", ShadowToast.getTextOfLatestToast());
        // The view is kept from before the like, because a successful like rebinds the row, and
        // the assertion below checks that the old danmaku view stops.
        DanmakuView before = (DanmakuView) rowView(list, 1).findViewById(R.id.sv_danmaku);
        rowView(list, 1).findViewById(R.id.love_item_likelayout).performClick();
        AppHarness.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertFalse("the row's view from before the like is released", before.isStarted());
        // The like count on row 1 rises to 2 once the response has settled.
        assertEquals("2", ((TextView) rowView(list, 1).findViewById(R.id.love_item_liketext)).getText().toString());
        // The server, asked for confession 1031 as user 101, now reports it as liked.
        assertTrue(get("/getConfessionById.json?id=1031&loginUserid=101").contains("\"isLove\":true"));

        // Tapping the comment area opens the wall's comment input bar, checked by isShown on the
        // next line.
        rowView(list, 1).findViewById(R.id.love_item_commentlayout).performClick();
        AppHarness.settle();
        assertTrue(wall.findViewById(R.id.love_comment_layout).isShown());
        AppHarness.click(R.id.play_comment_submitbtn);
        // An empty submit is refused before any request is sent.
        assertEquals("内容不为空", ShadowToast.getTextOfLatestToast());
        EditText edit = (EditText) wall.findViewById(R.id.play_comment_edit);
        // 25 characters are appended but the length stays 20, which shows the input caps a comment
        // at 20 characters.
        for (int i = 0; i < 25; i++) {
            edit.append("好");
        }
        assertEquals(20, edit.length());
        AppHarness.click(R.id.play_comment_submitbtn);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ((TextView) rowView(list, 1).findViewById(R.id.love_item_commenttext)).getText().toString());
        // The server keeps the full 20-character text that was typed.
        assertTrue(get("/record/1031/comment.json").contains("\"content\":\"好好好好好好好好好好好好好好好好好好好好\""));

        // the first confession had no comments when its row loaded them: its first one still comes
        rowView(list, 0).findViewById(R.id.love_item_commentlayout).performClick();
        AppHarness.type(R.id.play_comment_edit, "你好");
        AppHarness.click(R.id.play_comment_submitbtn);
        // The new comment reaches this row's list asynchronously, so the test polls with await
        // instead of asserting right away.
        final ExpressObject first = item(list, 0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return first.getCommentList().size() == 1;
            }
        });
        DanmakuView shown = (DanmakuView) rowView(list, 0).findViewById(R.id.sv_danmaku);
        // Finishing the wall has to stop the danmaku view of a row that was on screen.
        wall.finish();
        AppHarness.settle();
        assertFalse(shown.isStarted());
    }

    @Test
    public void likeAndCommentNeedALogin() throws Exception {
        // No login: the app is started directly instead of going through loginAs.
        ListView list = list(openWall(AppHarness.startApp(MainActivity.class)));
        assertEquals(3, rows(list));
        rowView(list, 0).findViewById(R.id.love_item_likelayout).performClick();
        // Liking and commenting each refuse with their own toast text.
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        rowView(list, 0).findViewById(R.id.love_item_commentlayout).performClick();
        assertEquals("请登录。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishConfessionsAnonymousOrNot() throws Exception {
        ExpressActivity wall = openWall(AppHarness.loginAs("13900000001", "123456"));
        // Menu item 2 opens the screen for writing a confession.
        shadowOf(wall).clickMenuItem(2);
        ExpressAddActivity add = AppHarness.waitFor(ExpressAddActivity.class);
        // Input made only of spaces counts as empty.
        AppHarness.type(R.id.loveadd_edit, "   ");
        shadowOf(add).clickMenuItem(0);
        assertEquals("表白内容为空", ShadowToast.getTextOfLatestToast());
        EditText edit = (EditText) add.findViewById(R.id.loveadd_edit);
        edit.setText("");
        // 105 characters are appended and the length is capped at 100.
        for (int i = 0; i < 105; i++) {
            edit.append("爱");
        }
        assertEquals(100, edit.length());
        AppHarness.click(R.id.loveadd_checkbox);
        shadowOf(add).clickMenuItem(0);
        // A successful publish returns to the wall.
        AppHarness.waitFor(ExpressActivity.class);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        shadowOf(wall).clickMenuItem(2);
        add = AppHarness.waitFor(ExpressAddActivity.class);
        AppHarness.type(R.id.loveadd_edit, "周末一起听电台吧");
        shadowOf(add).clickMenuItem(0);
        AppHarness.waitFor(ExpressActivity.class);

        ListView list = list(wall);
        // A pull-down refresh reloads the list from the top, newest first.
        pull(wall.findViewById(R.id.pull_refresh_list), false);
        // Four rows: the two that were there before plus the two just published.
        assertEquals(4, rows(list));
        assertEquals("周末一起听电台吧", item(list, 0).getExpressContent().getContent());
        assertEquals(0, item(list, 0).getExpressContent().getIsanonymous());
        assertEquals(100, item(list, 1).getExpressContent().getContent().length());
        assertEquals(1, item(list, 1).getExpressContent().getIsanonymous());
        assertEquals(101, item(list, 1).getExpressContent().getUserid());
    }

    @Test
    public void myConfessionsOpenTheirDetailWithComments() throws Exception {
        ExpressActivity wall = openWall(AppHarness.loginAs("13900000001", "123456"));
        get("/record/1032/addComment.json?userid=102&content=" + URLEncoder.encode("你好呀", "UTF-8"));
        // Menu item 3 opens the list of the logged-in user's own confessions.
        shadowOf(wall).clickMenuItem(3);
        ExpressListActivity mine = AppHarness.waitFor(ExpressListActivity.class);
        AppHarness.settle();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.ptr_listview)).getRefreshableView();
        assertEquals(1, rows(list));
        assertTrue(AppHarness.texts(mine).contains("图书馆三楼穿白衣服的同学，你好。"));
        // The item-click position counts the header views, so adapter row 0 sits at
        // getHeaderViewsCount().
        int position = list.getHeaderViewsCount();
        list.performItemClick(rowView(list, 0), position, position);
        ExpressDetailActivity detail = AppHarness.waitFor(ExpressDetailActivity.class);
        AppHarness.settle();
        assertEquals("图书馆三楼穿白衣服的同学，你好。",
                ((TextView) detail.findViewById(R.id.expressdetail_text)).getText().toString());
        assertTrue(AppHarness.texts(detail).contains("你好呀"));
        assertTrue(AppHarness.texts(detail).contains("小红"));
    }

    /**
     * The header logo on the park screen opens the wall; settle lets the first page of rows load
     * before callers read them.
     */
    private static ExpressActivity openWall(MainActivity main) throws Exception {
        openPark(main);
        AppHarness.click(R.id.header_logo);
        ExpressActivity wall = AppHarness.waitFor(ExpressActivity.class);
        AppHarness.settle();
        return wall;
    }

    private static ListView list(ExpressActivity wall) {
        return ((PullToRefreshListView) wall.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /**
     * The wrapped adapter is counted, so the pull-to-refresh header and footer views are left out.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static ExpressObject item(ListView list, int i) {
        return (ExpressObject) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(i);
    }

    private static View rowView(ListView list, int i) {
        // Child index = header count + i − first visible position; getChildAt gives null when that
        // row is not laid out.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    /** Like AppHarness.runUntil, for the danmaku timer that ticks once a second of real time. */
    private static void await(Callable<Boolean> cond) throws Exception {
        // Gives up after 60 seconds of wall-clock time, stepping the harness on each pass while
        // the condition is false.
        long end = System.currentTimeMillis() + 60000;
        while (!cond.call() && System.currentTimeMillis() < end) {
            AppHarness.step();
        }
        // The condition is checked once more so a timeout fails the test rather than returning
        // quietly.
        assertTrue(cond.call());
    }
}
