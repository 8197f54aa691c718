/*
 * Exercises the message centre and the user's own collections, using the navigation helpers of the
 * social tests. Several tests act as one user, then log in as another with relogin while the
 * server keeps its records. They then check that the message centre's badges and lists reflect the
 * first user's action. The tall-screen qualifier gives lists room to lay out many rows, so text
 * lookups can find them.
 */
package com.dorvovik.android.module.userinfo;

import static com.dorvovik.android.AppHarness.get;
import static com.dorvovik.android.module.userinfo.SocialJobsTest.back;
import static com.dorvovik.android.module.userinfo.SocialJobsTest.clickRow;
import static com.dorvovik.android.module.userinfo.SocialJobsTest.menu;
import static com.dorvovik.android.module.userinfo.SocialJobsTest.relogin;
import static com.dorvovik.android.module.userinfo.SocialJobsTest.row;
import static com.dorvovik.android.module.userinfo.SocialJobsTest.tap;
import static com.dorvovik.android.module.userinfo.SocialJobsTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.ActivityRouter;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessageJobsTest {

    /** Opens a story (its title shows once loaded) and picks an item of its menu (5 like, 2 collect). */
    private static void onStory(long id, String title, int item, String toast) throws Exception {
        // Route type 2 with a record id opens the story detail screen, as the wait below confirms.
        ActivityRouter.route(AppHarness.top(), 2, id);
        AppHarness.waitFor(StoryDetailActivity.class);
        // The menu is used only once the title has loaded. The toast is reset first so that an
        // earlier identical toast cannot end the wait early.
        waitText(title);
        ShadowToast.reset();
        shadowOf(AppHarness.top()).clickMenuItem(item);
        AppHarness.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the message centre and waits for its first nine texts (labels and badges). */
    private static void messages(String... texts) throws Exception {
        menu(R.id.main_leftmenu_message);
        final List<String> want = Arrays.asList(texts);
        // Texts arrive asynchronously, so polling continues until at least nine are shown and the
        // first nine match exactly.
        AppHarness.runUntil(() -> {
            List<String> t = AppHarness.texts(AppHarness.top());
            return t.size() >= 9 && t.subList(0, 9).equals(want);
        });
    }

    @Test
    public void messageCentreShowsItsBadges() throws Exception {
        AppHarness.loginAs("13900000001", "123456");
        // These are the baseline badges for user 101: three comments, two likes, two follows and
        // one collection.
        messages("评论", "3", "赞", "2", "关注", "2", "收藏", "1", "通知");
    }

    @Test
    public void commentsReceivedAreRepliedTo() throws Exception {
        AppHarness.loginAs("13900000002", "123456");
        ActivityRouter.route(AppHarness.top(), 2, 1011);
        AppHarness.waitFor(StoryDetailActivity.class);
        AppHarness.click(R.id.storydetail_comment);
        AppHarness.type(R.id.play_comment_edit, "讲得真好");
        tap(AppHarness.top().findViewById(R.id.play_comment_submitbtn), "评论成功");

        // After another user comments on story 1011, user 101's comment badge rises from 3 to 4.
        relogin("13900000001", 101);
        messages("评论", "4", "赞", "2", "关注", "2", "收藏", "1", "通知");
        AppHarness.click(R.id.information_comment);
        row("好听！");
        // Tapping the new comment's row opens a reply box. The reply is then found in the server's
        // comment list for record 1011.
        clickRow("讲得真好");
        AppHarness.type(R.id.play_comment_edit, "谢谢");
        tap(AppHarness.top().findViewById(R.id.play_comment_submitbtn), "评论成功");
        assertTrue(get("/record/1011/comment.json").contains("谢谢"));
    }

    @Test
    public void followNeedsALoginAndAReplyItsText() throws Exception {
        AppHarness.startApp(MainActivity.class);
        ActivityRouter.route(AppHarness.top(), 7, 102);
        AppHarness.waitFor(AnchorHomeActivity.class);
        waitText("喜欢唱歌");
        // Without a login, following only shows the login prompt.
        tap(AppHarness.top().findViewById(R.id.radio_header_attention), "请登录");

        relogin("13900000001", 101);
        menu(R.id.main_leftmenu_message);
        AppHarness.click(R.id.information_comment);
        clickRow("好听！");
        // A whitespace-only reply is refused with the empty-content toast.
        AppHarness.type(R.id.play_comment_edit, "  ");
        tap(AppHarness.top().findViewById(R.id.play_comment_submitbtn), "评论内容不能为空");
    }

    @Test
    public void likesReceivedShowTheLiker() throws Exception {
        AppHarness.loginAs("13900000003", "123456");
        // Menu item 5 likes story 1012 as user 103, raising user 101's like badge from 2 to 3.
        onStory(1012, "大森林", 5, "点赞成功");
        relogin("13900000001", 101);
        messages("评论", "3", "赞", "3", "关注", "2", "收藏", "1", "通知");
        AppHarness.click(R.id.information_like);
        row("小红");
        clickRow("阿杰");
        // The like row opens the liked story, whose id travels as the intent's id extra.
        assertEquals(1012, AppHarness.waitFor(StoryDetailActivity.class).getIntent().getLongExtra("id", 0));
    }

    @Test
    public void collectionsOfMyWorksShowTheCollector() throws Exception {
        AppHarness.loginAs("13900000003", "123456");
        // Menu item 2 collects story 1012, raising the collect badge from 1 to 2. The other
        // collector's row then starts playback of record 1004.
        onStory(1012, "大森林", 2, "收藏成功");
        relogin("13900000001", 101);
        messages("评论", "3", "赞", "2", "关注", "2", "收藏", "2", "通知");
        AppHarness.click(R.id.information_collection);
        row("阿杰");
        clickRow("小红");
        AppHarness.waitFor(PlayActivity.class);
        AppHarness.runUntil(() -> PlayService.getCurrentRecordId() == 1004);
    }

    @Test
    public void noticesOpenTheirDetail() throws Exception {
        AppHarness.loginAs("13900000001", "123456");
        menu(R.id.main_leftmenu_message);
        AppHarness.click(R.id.information_notification);
        waitText("系统测试");
        List<String> rows = AppHarness.texts(AppHarness.top());
        // The notice list shows ten rows with the same title, and its third text is the start of a
        // body. The detail screen repeats the list's first three texts.
        assertEquals(10, Collections.frequency(rows, "系统测试"));
        assertTrue(rows.get(2).startsWith("孙悟空在第342岁时"));
        clickRow("系统测试");
        assertEquals(rows.subList(0, 3), AppHarness.texts(AppHarness.waitFor(UserInformationNoticeDetailActivity.class)).subList(0, 3));
    }

    @Test
    public void myCollectionsOpenAndAreRemoved() throws Exception {
        AppHarness.loginAs("13900000002", "123456");
        onStory(1011, "小狐狸", 2, "收藏成功");
        back();
        menu(R.id.main_leftmenu_collect);
        row("第一首歌");
        clickRow("小狐狸");
        assertEquals(1011, AppHarness.waitFor(StoryDetailActivity.class).getIntent().getLongExtra("id", 0));
        back();
        // The row count is taken before a removal that goes to an unreachable address.
        ListView list = ((PullToRefreshListView) AppHarness.top().findViewById(R.id.ptr_listview)).getRefreshableView();
        int rows = list.getAdapter().getCount();
        String server = AppPaths.SERVER_URL;
        // Port 1 on the loopback address is used so the removal fails and the list keeps its rows.
        // The address is restored right after the click so later requests reach the harness's
        // server.
        AppPaths.SERVER_URL = "http://127.0.0.1:1";
        row("第一首歌").findViewById(R.id.lv_collection_icon).performClick();
        AppPaths.SERVER_URL = server;
        AppHarness.settle();
        assertEquals(rows, list.getAdapter().getCount());
        // Against the working server the removal succeeds: the row disappears and record 1004
        // leaves user 102's collect list.
        tap(row("第一首歌").findViewById(R.id.lv_collection_icon), "已取消收藏");
        assertFalse(AppHarness.texts(AppHarness.top()).contains("第一首歌"));
        assertFalse(get("/user/102/collect.json").contains("\"recordid\":1004"));
    }
}
