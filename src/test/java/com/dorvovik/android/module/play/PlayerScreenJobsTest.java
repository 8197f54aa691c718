/*
 * Drives the player screen end to end under Robolectric, with the app talking to a stub server.
 * Each test starts the app through PlaybackJobsTest.start, which takes null for a guest or a phone
 * number to log in. It then taps a record by its title and uses playing(id) to confirm which
 * record PlayService is playing. From there it works the views and checks three things: the
 * on-screen text, PlayService's static fields, and the server's JSON as read through get. The
 * tests cover seeking, the player pages, the transport buttons, the progress loops across screens,
 * liking, collecting, commenting and the login gate.
 */
package com.dorvovik.android.module.play;

import static com.dorvovik.android.AppHarness.field;
import static com.dorvovik.android.AppHarness.get;
import static com.dorvovik.android.module.play.PlaybackJobsTest.playing;
import static com.dorvovik.android.module.play.PlaybackJobsTest.start;
import static com.dorvovik.android.module.play.PlaybackJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.module.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenJobsTest {

    /**
     * Reads from whichever activity is currently on top, so the helper follows the screen the last
     * action opened rather than a held PlayActivity reference.
     */
    private static String text(int id) {
        return ((TextView) AppHarness.top().findViewById(id)).getText().toString();
    }

    /**
     * Polls until some text in the top activity equals the argument. A list contains check needs a
     * whole-text match, so a substring does not count.
     */
    private static void shows(final String text) throws Exception {
        AppHarness.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHarness.texts(AppHarness.top()).contains(text);
            }
        });
    }

    @Test
    public void playerPagesButtonsAndSeek() throws Exception {
        start(null);
        AppHarness.tapItem(null, "第二首歌");
        PlayActivity play = AppHarness.waitFor(PlayActivity.class);
        playing(1005);
        AppHarness.settle();
        assertEquals("第二首歌", text(R.id.playmain_musicname));
        SeekBar seek = (SeekBar) play.findViewById(R.id.playmain_seekbar);
        // Setting the progress from code fires no touch release. The test therefore calls the
        // registered listener's onStopTrackingTouch itself, which is what makes the player seek.
        seek.setProgress(30000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        AppHarness.settle();
        // The position is in milliseconds, so 30000 is the point the bar was moved to.
        assertTrue(PlayService.mediaPlayer.getCurrentPosition() >= 30000);
        // The pattern accepts only labels from 00:20 to 00:29.
        assertTrue(text(R.id.playmain_time).matches("00:2\\d"));
        assertEquals("嗯嗯嗯\n", text(R.id.playlyric_tv));
        assertEquals("小明", text(R.id.play_info_userName));
        // The grid on the info page must hold exactly two entries.
        assertEquals(2, ((android.widget.GridView) play.findViewById(R.id.gridview)).getCount());

        // Tapping the other title in the page's own list switches playback from 1005 to 1004.
        AppHarness.tapItem(play.findViewById(android.R.id.list), "第一首歌");
        playing(1004);
        // Each tap of the play button flips PlayService.playState, first to 2 and then back to 1.
        AppHarness.click(R.id.play_play);
        assertEquals(2, PlayService.playState);
        AppHarness.click(R.id.play_play);
        assertEquals(1, PlayService.playState);
        // With two records, previous from 1004 wraps to 1005.
        AppHarness.click(R.id.play_pre);
        playing(1005);
        // a released player throws as on Android: skip while the next record prepares
        shadowOf(PlayService.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The first skip is fired with no settling, so the second lands while the next record is
        // still preparing. From 1005, two skips through a two-record list go 1005, 1004, 1005,
        // which is why 1005 is expected.
        play.findViewById(R.id.play_next).performClick();
        AppHarness.click(R.id.play_next);
        playing(1005);
    }

    @Test
    public void progressLoopsStopWithTheirScreensAndStartAgain() throws Exception {
        start(null);
        AppHarness.tapItem(null, "第二首歌");
        PlayActivity play = AppHarness.waitFor(PlayActivity.class);
        playing(1005);
        // Both handlers are read by reflection, and a pending message with what 1 means that
        // screen's progress tick is scheduled.
        Handler screen = (Handler) field(play, "progressHandler");
        Handler pageLoop = (Handler) field(field(play, "mainFragment"), "progressHandler");
        AppHarness.click(R.id.playmain_info_layout);
        AppHarness.waitFor(PlayCommentActivity.class);
        // Covering the player with the comment screen must cancel the activity's tick.
        assertFalse(screen.hasMessages(1));
        AppHarness.top().finish();
        AppHarness.waitFor(PlayActivity.class);
        // Coming back must reschedule both the activity's loop and its main page's loop.
        assertTrue(screen.hasMessages(1));
        assertTrue(pageLoop.hasMessages(1));
        play.finish();
        MainActivity main = AppHarness.waitFor(MainActivity.class);
        // Once the player finishes, neither loop may leave a message behind.
        assertFalse(screen.hasMessages(1) || pageLoop.hasMessages(1));
        // The main screen's play fragment runs its own progress loop, which takes over once the
        // player screen is gone.
        Handler bar = (Handler) field(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main_play),
                "progressHandler");
        assertTrue(bar.hasMessages(1));
        main.finish();
        AppHarness.settle();
        assertFalse(bar.hasMessages(1));
    }

    @Test
    public void likeRecord() throws Exception {
        // This phone number logs in as user 104, the id used in the URLs below.
        start("13900000004");
        AppHarness.tapItem(null, "第二首歌");
        playing(1005);
        AppHarness.settle();
        AppHarness.click(R.id.playmain_like_layout);
        // The like count shown goes from 0 to 1 on the first tap.
        assertEquals("1", text(R.id.playmain_like_tv));
        assertTrue(get("/record/1005/info.json?loginUserid=104").contains("\"isLove\":true"));
        // The other record's loveCount stays at 2, so the like touched only record 1005.
        assertTrue(get("/record/1004/info.json").contains("\"loveCount\":2,"));
        AppHarness.click(R.id.playmain_like_layout);
        assertEquals("0", text(R.id.playmain_like_tv));
        assertTrue(get("/record/1005/info.json?loginUserid=104").contains("\"isLove\":false"));
    }

    @Test
    public void collectRecord() throws Exception {
        start("13900000004");
        AppHarness.tapItem(null, "第二首歌");
        PlayActivity play = AppHarness.waitFor(PlayActivity.class);
        playing(1005);
        AppHarness.settle();
        // Menu item 2 toggles collecting. Each toggle is checked through its toast and then the
        // user's collect list.
        shadowOf(play).clickMenuItem(2);
        AppHarness.settle();
        assertEquals("收藏成功", toast());
        assertTrue(get("/user/104/collect.json").contains("\"recordid\":1005,"));
        shadowOf(play).clickMenuItem(2);
        AppHarness.settle();
        assertEquals("已取消收藏", toast());
        assertTrue(get("/user/104/collect.json").contains("\"rows\":[]"));
    }

    @Test
    public void commentAndReply() throws Exception {
        start("13900000004");
        AppHarness.tapItem(null, "第一首歌");
        playing(1004);
        AppHarness.settle();
        AppHarness.click(R.id.playmain_info_layout);
        AppHarness.waitFor(PlayCommentActivity.class);
        // Waits for an existing comment to load before typing a new one.
        shows("再来一首");
        AppHarness.type(R.id.play_comment_edit, "真不错");
        AppHarness.click(R.id.play_comment_submitbtn);
        shows("真不错");
        // Tapping an existing comment turns the next submit into a reply by prefilling the edit
        // box with the reply prefix.
        AppHarness.tapItem(null, "好听！");
        assertEquals("【回复】", text(R.id.play_comment_edit));
        // A reply that holds only the prefix is rejected as empty.
        AppHarness.click(R.id.play_comment_submitbtn);
        assertEquals("内容不为空", toast());
        AppHarness.type(R.id.play_comment_edit, "【回复】谢谢");
        AppHarness.click(R.id.play_comment_submitbtn);
        shows("谢谢");
        // The stored comment has the prefix stripped to 谢谢. The regex also requires replyid 1
        // inside the same JSON object, after the content.
        assertTrue(get("/record/1004/comment.json").matches(".*\"content\":\"谢谢\"[^}]*\"replyid\":1}.*"));
    }

    @Test
    public void likeCollectAndCommentNeedLogin() throws Exception {
        start(null);
        AppHarness.tapItem(null, "第一首歌");
        PlayActivity play = AppHarness.waitFor(PlayActivity.class);
        playing(1004);
        AppHarness.click(R.id.playmain_like_layout);
        assertEquals("请登录", toast());
        shadowOf(play).clickMenuItem(2);
        AppHarness.settle();
        assertEquals("请登录", toast());
        AppHarness.click(R.id.playmain_info_layout);
        AppHarness.waitFor(PlayCommentActivity.class);
        AppHarness.click(R.id.play_comment_submitbtn);
        assertEquals("未登录", toast());
        // Launched directly with a bare intent, the comment screen finishes at once.
        assertTrue(AppHarness.launch(new Intent(AppHarness.app(), PlayCommentActivity.class)).isFinishing());
    }
}
