/*
 * Tests following between users and the screens that show it: an anchor's home page, the fans and
 * following lists, the new-follower messages and the feed. Its package-level static helpers also
 * serve the message tests. They open side-menu entries, go back, wait for texts, find and click
 * list rows by text, tap a view and wait for its toast, and log in as another user while the
 * server keeps its records. Every wait polls through the harness until its condition holds.
 */
package com.dorvovik.android.module.userinfo;

import static com.dorvovik.android.AppHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.ActivityRouter;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Its helpers also serve MessageJobsTest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SocialJobsTest {

    /** What the server now answers for an API path. */
    /** Opens an entry of the side menu of the main screen. */
    static void menu(int id) throws Exception {
        ((MainActivity) AppHarness.waitFor(MainActivity.class)).getSlidingMenu().toggle();
        AppHarness.click(id);
    }

    static void back() throws Exception {
        // Finishes the top activity and runs one step so the screen below is on top before the
        // next call.
        AppHarness.top().finish();
        AppHarness.step();
    }

    static void waitText(String text) throws Exception {
        AppHarness.runUntil(() -> AppHarness.texts(AppHarness.top()).contains(text));
    }

    /** Waits until the top activity shows the text, then returns the list row holding it. */
    static View row(String text) throws Exception {
        // Waiting first ensures the row is laid out. The first view holding the text is the one
        // used.
        waitText(text);
        ArrayList<View> found = new ArrayList<View>();
        AppHarness.top().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Climbs from the matched view to the direct child of the adapter view, which is the row.
        // The text must therefore lie inside an adapter view.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks a view and waits for the toast the app answers with. */
    static void tap(View v, String toast) throws Exception {
        // Resetting first stops an earlier toast with the same text from ending the wait at once.
        ShadowToast.reset();
        v.performClick();
        AppHarness.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void clickRow(String text) throws Exception {
        View r = row(text);
        AdapterView<?> list = (AdapterView<?>) r.getParent();
        // Clicks through the adapter view's item-click path with the row's own position and id, as
        // a tap on the row would.
        int pos = list.getPositionForView(r);
        list.performItemClick(r, pos, list.getItemIdAtPosition(pos));
        AppHarness.settle();
    }

    /** Logs another user in on the app's login screen, keeping the server's store. */
    static void relogin(String phone, long id) throws Exception {
        // Only the login screen is launched, so the server's data is kept. The wait ends when the
        // session holds the expected id and the main screen is back.
        AppHarness.launch(new Intent(AppHarness.app(), LoginActivity.class));
        AppHarness.type(R.id.login_userName, phone);
        AppHarness.type(R.id.login_userPw, "123456");
        AppHarness.click(R.id.login_btn);
        AppHarness.runUntil(() -> UserSession.getUserId() == id && AppHarness.top() instanceof MainActivity);
    }

    @Test
    public void followAndUnfollowShowInTheOtherUsersListsAndCounts() throws Exception {
        AppHarness.loginAs("13900000004", "123456");
        ActivityRouter.route(AppHarness.top(), 7, 102);
        AppHarness.waitFor(AnchorHomeActivity.class);
        waitText("喜欢唱歌");
        View follow = AppHarness.top().findViewById(R.id.radio_header_attention);
        // User 104 follows, unfollows and follows again. After each tap the server's fans list for
        // user 102 is checked for user 104.
        tap(follow, "关注成功");
        assertTrue(get("/user/102/fans.json").contains("\"userid\":104"));
        tap(follow, "已取消关注");
        assertFalse(get("/user/102/fans.json").contains("\"userid\":104"));
        tap(follow, "关注成功");

        // As user 102, the fans list shows both followers and the message centre's follow badge
        // reads 2.
        relogin("13900000002", 102);
        menu(R.id.main_leftmenu_fans);
        row("安静");
        row("小明");
        back();
        menu(R.id.main_leftmenu_message);
        waitText("2");
        assertEquals(Arrays.asList("评论", "2", "赞", "1", "关注", "2", "收藏", "1", "通知"), AppHarness.texts(AppHarness.top()).subList(0, 9));
    }

    @Test
    public void fansAreFollowedBackAndFollowsRemoved() throws Exception {
        AppHarness.loginAs("13900000001", "123456");
        menu(R.id.main_leftmenu_fans);
        // Each row's focus button toggles its relation: for a fan not yet followed it follows
        // back, and for one already followed it unfollows.
        tap(row("阿杰").findViewById(R.id.listview_fans_focus), "关注成功");
        assertTrue(get("/user/103/fans.json").contains("\"userid\":101"));
        tap(row("小红").findViewById(R.id.listview_fans_focus), "已取消关注");
        assertFalse(get("/user/102/fans.json").contains("\"userid\":101"));
        back();

        menu(R.id.main_leftmenu_friend);
        row("阿杰");
        // Unfollowing from the following list also removes the row at once.
        tap(row("北方大学电台").findViewById(R.id.listview_fans_focus), "已取消关注");
        assertFalse(AppHarness.texts(AppHarness.top()).contains("北方大学电台"));
        assertFalse(get("/user/1/fans.json").contains("\"userid\":101"));
        clickRow("阿杰");
        // Clicking a row opens that user's home, with the user id passed as the anchorId extra.
        assertEquals(103, AppHarness.waitFor(AnchorHomeActivity.class).getIntent().getLongExtra("anchorId", 0));
    }

    @Test
    public void newFollowersOpenTheirHome() throws Exception {
        AppHarness.loginAs("13900000001", "123456");
        menu(R.id.main_leftmenu_message);
        AppHarness.click(R.id.information_focus);
        row("小红");
        clickRow("阿杰");
        AppHarness.waitFor(AnchorHomeActivity.class);
        waitText("夜猫子");
    }

    @Test
    public void feedOpensByTypeAndTheAuthor() throws Exception {
        AppHarness.loginAs("13900000001", "123456");
        menu(R.id.main_leftmenu_dynamic);
        row("新闻第一期");
        // That entry is absent from the feed.
        assertFalse(AppHarness.texts(AppHarness.top()).contains("随便唱唱"));
        clickRow("图书馆里有一只猫……");
        // Tapping a row opens its story by id, while tapping the story layout inside the row opens
        // the author's home instead.
        assertEquals(1013, AppHarness.waitFor(StoryDetailActivity.class).getIntent().getLongExtra("id", 0));
        back();
        row("图书馆里有一只猫……").findViewById(R.id.lv_dynamic_story_layout).performClick();
        AppHarness.settle();
        assertEquals(102, AppHarness.waitFor(AnchorHomeActivity.class).getIntent().getLongExtra("anchorId", 0));
    }
}
