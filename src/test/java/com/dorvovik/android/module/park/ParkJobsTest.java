/*
 * These Robolectric tests cover the park feed (ParkActivity), the detail screen for a debris item,
 * and the screen for posting one, all driven through the UI against the stub server. Each test
 * seeds data with AppHarness.get, navigates, and asserts on rows, toasts, handler messages and
 * server JSON. The package-private static helpers are shared with ConfessionJobsTest. openPark
 * reaches the feed from MainActivity and returns once the header is visible, which callers take as
 * a sign the feed is ready. pull calls the list's own refresh listener by reflection instead of
 * simulating a drag, then settles so the load finishes.
 */
package com.dorvovik.android.module.park;

import static com.dorvovik.android.AppHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.service.PlayItemService;
import com.dorvovik.android.bean.sound.entity.Sound;
import com.dorvovik.android.module.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParkJobsTest {

    @Test
    public void parkFeedHasSchoolAndAllTabsPagingAndACollapsingHeader() throws Exception {
        MainActivity main = AppHarness.loginAs("13900000001", "123456");
        // User 103 publishes seven more items, so the "all" tab fills a full first page and has
        // more left to page in.
        for (int i = 0; i < 7; i++) {
            get("/user/103/publishDebris.json?content=" + URLEncoder.encode("碎片" + i, "UTF-8"));
        }
        final ParkActivity park = openPark(main);
        final ListView list = ((PullToRefreshListView) park.findViewById(R.id.listview)).getRefreshableView();
        assertEquals("小明", row(list, 0).getNickname());
        assertEquals("小红", row(list, 1).getNickname());
        // The school tab shows only two rows, and the school name below is absent from the screen.
        assertEquals(2, rows(list));
        assertFalse(AppHarness.texts(park).contains("北方大学"));
        assertTrue(park.findViewById(R.id.header).isShown());

        AppHarness.click(R.id.park_tab_all);
        // The "all" tab loads a first page of 10 rows.
        assertEquals(10, rows(list));
        assertTrue(AppHarness.texts(park).contains("东海大学"));
        // A pull-up loads the next page, which adds one row and brings the total to 11.
        pull(park.findViewById(R.id.listview), true);
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 11;
            }
        });
        assertEquals("操场的风", row(list, 10).getName());

        // Scrolling the list down by three rows should slide the header up, so its translationY
        // goes negative.
        list.setSelectionFromTop(3, 0);
        AppHarness.settle();
        assertTrue(park.findViewById(R.id.header).getTranslationY() < 0);
    }

    @Test
    public void addAndCommentsNeedALoginAndAddIsHiddenForSchoolAccounts() throws Exception {
        ParkActivity park = openPark(AppHarness.startApp(MainActivity.class));
        // Menu item 0 is the add action, and without a login it only shows a toast.
        shadowOf(park).clickMenuItem(0);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        // The detail screen still opens without a login, but submitting a comment is refused.
        openDetail(park, 0);
        AppHarness.type(R.id.play_comment_edit, "好听");
        AppHarness.click(R.id.play_comment_submitbtn);
        assertEquals("还未登录，不能评论", ShadowToast.getTextOfLatestToast());
        // For this school account, the options menu has no item 0 at all.
        park = openPark(AppHarness.loginAs("13800000001", "123456"));
        assertNull(shadowOf(park).getOptionsMenu().findItem(0));
    }

    @Test
    public void debrisDetailPlaysTakesCommentsRepliesAndLikes() throws Exception {
        final ParkDetailActivity detail = openDetail(openPark(AppHarness.loginAs("13900000001", "123456")), 1);
        assertEquals("小红", ((TextView) detail.findViewById(R.id.parkdetail_user_name)).getText().toString());
        assertEquals("今晚操场的风很舒服。", ((TextView) detail.findViewById(R.id.parkdetail_text)).getText().toString());
        // The detail screen starts the single-item player on its own; a playState of 1 means it is
        // playing.
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return PlayItemService.playState == 1;
            }
        });
        // The detail screen's playHandler is read by reflection so its message 2 can be checked.
        Handler poll = (Handler) AppHarness.field(detail, "playHandler");
        // Opening the user's page takes the detail screen to the background, and its message 2 is
        // no longer queued; finishing that page brings it back and the message is queued again.
        AppHarness.click(R.id.parkdetail_user_name);
        assertFalse(poll.hasMessages(2));
        AppHarness.top().finish();
        AppHarness.settle();
        assertTrue(poll.hasMessages(2));
        // The play button toggles the player, so it now pauses and playState becomes 2.
        AppHarness.click(R.id.parkdetail_play);
        assertEquals(2, PlayItemService.playState);

        AppHarness.click(R.id.play_comment_submitbtn);
        assertEquals("内容不为空", ShadowToast.getTextOfLatestToast());
        AppHarness.type(R.id.play_comment_edit, "好听");
        AppHarness.click(R.id.play_comment_submitbtn);
        ListView comments = (ListView) detail.findViewById(R.id.lstv);
        AppHarness.settle();
        assertTrue(AppHarness.texts(detail).contains("好听"));
        // Tapping a comment puts the reply marker into the edit box; the reply is then typed after
        // that marker.
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        assertEquals("【回复】", ((TextView) detail.findViewById(R.id.play_comment_edit)).getText().toString());
        AppHarness.type(R.id.play_comment_edit, "【回复】谢谢");
        AppHarness.click(R.id.play_comment_submitbtn);
        // The comment list now holds the first comment and the reply.
        assertEquals(2, comments.getAdapter().getCount());
        assertTrue(AppHarness.texts(detail).contains("谢谢"));

        // Menu item 5 likes the debris item, as the toast and the server's isLove confirm.
        shadowOf(detail).clickMenuItem(5);
        AppHarness.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(get("/debris/1021/info.json?loginUserid=101").contains("\"isLove\":true"));
    }

    @Test
    public void postADebrisItemWithTextPictureAndVoice() throws Exception {
        ParkActivity park = openPark(AppHarness.loginAs("13900000001", "123456"));
        shadowOf(park).clickMenuItem(0);
        final ParkAddActivity add = AppHarness.waitFor(ParkAddActivity.class);
        // Posting with no text is refused with a toast.
        shadowOf(add).clickMenuItem(0);
        assertEquals("内容为空", ShadowToast.getTextOfLatestToast());
        AppHarness.type(R.id.parkadd_edit, "晚风吹过操场和湖边");

        add.findViewById(R.id.parkadd_img).performClick();
        shadowOf(AppHarness.app()).getNextStartedActivity();
        // The image button starts a GET_CONTENT picker for a result, and the test answers it with
        // a local file URI as though the user had chosen it.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/data/files/img/cover.png"))));

        // a recording whose file is gone before it is converted is reported as failed
        AppHarness.click(R.id.parkadd_recordbtn);
        // Recording runs for real time before the temporary raw file is deleted, so the file
        // exists at that point and is then gone before the stop.
        Thread.sleep(300);
        new File(AppPaths.RECORD_CACHE_DIR + "/record_temp.raw").delete();
        // The second tap stops recording; with the raw file gone, the tip is expected to show the
        // failure text.
        AppHarness.click(R.id.parkadd_recordbtn);
        AppHarness.runUntil(() -> "录音失败".equals(((TextView) add.findViewById(R.id.parkadd_recordtip)).getText().toString()));
        // A second recording that is left alone ends with the completed tip.
        AppHarness.click(R.id.parkadd_recordbtn);
        Thread.sleep(300);
        AppHarness.click(R.id.parkadd_recordbtn);
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "录音完成".equals(((TextView) add.findViewById(R.id.parkadd_recordtip)).getText().toString());
            }
        });
        shadowOf(add).clickMenuItem(0);
        AppHarness.waitFor(ParkActivity.class);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The park screen is finished and opened again from MainActivity, so the feed reloads with
        // the new post.
        park.finish();
        ListView list = ((PullToRefreshListView) openPark((MainActivity) AppHarness.waitFor(MainActivity.class))
                .findViewById(R.id.listview)).getRefreshableView();
        // Three rows: the two seeded items plus the post just made, which comes first.
        assertEquals(3, rows(list));
        assertEquals("小明", row(list, 0).getNickname());
        // The picked image was uploaded, and its stored path begins with /upload/.
        assertTrue(row(list, 0).getImage().startsWith("/upload/"));
        // The server's info for the new item includes the voice file, which ends in .wav.
        assertTrue(get("/debris/" + row(list, 0).getId() + "/info.json").contains(".wav"));
    }

    @Test
    public void aVoiceRecordingThatFailsShowsAsFailed() throws Exception {
        shadowOf(openPark(AppHarness.loginAs("13900000001", "123456"))).clickMenuItem(0);
        TextView tip = (TextView) AppHarness.waitFor(ParkAddActivity.class).findViewById(R.id.parkadd_recordtip);
        // Every read from the shadow AudioRecord returns an error, so the first recording fails
        // while reading.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        recordFails(tip);
        ShadowAudioRecord.clearSource();
        File raw = new File(AppPaths.RECORD_CACHE_DIR + "/record_temp.raw");
        // With the source cleared, the raw path is turned into a directory so that writing the
        // recording there fails.
        raw.delete();
        raw.mkdirs();
        try {
            recordFails(tip);
        } finally {
            // The directory is removed even if the assertion fails, so later recordings can create
            // the file.
            raw.delete();
        }
    }

    /** Taps record; once the tip moves on, it tells of the failure and goes on doing so. */
    private static void recordFails(final TextView tip) throws Exception {
        // The runUntil waits for the tip to leave its recording text; settle then lets any further
        // updates run before the check.
        AppHarness.click(R.id.parkadd_recordbtn);
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !"正在录音...".equals(tip.getText().toString());
            }
        });
        AppHarness.settle();
        assertEquals("录音失败", tip.getText().toString());
    }

    // ---- helpers, also used by ConfessionJobsTest ----

    static ParkActivity openPark(MainActivity main) throws Exception {
        AppHarness.click(R.id.main_tab_find);
        // Starting from the label text, the loop climbs parents until it reaches the
        // main_sort_item view, which is the one that receives the touch.
        View label = AppHarness.withText(main.getWindow().getDecorView(), "随便说");
        while (label.getId() != R.id.main_sort_item) {
            label = (View) label.getParent();
        }
        // A DOWN then UP pair with the same timestamp is dispatched straight to the item, as a tap
        // would deliver it.
        long t = SystemClock.uptimeMillis();
        label.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        label.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        final ParkActivity park = AppHarness.waitFor(ParkActivity.class);
        // Becoming visible is the header's sign that the feed has loaded.
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return park.findViewById(R.id.header).getVisibility() == View.VISIBLE;
            }
        });
        return park;
    }

    static ParkDetailActivity openDetail(ParkActivity park, int index) throws Exception {
        ListView list = ((PullToRefreshListView) park.findViewById(R.id.listview)).getRefreshableView();
        // The click position adds the header count so that index refers to an adapter row.
        int position = list.getHeaderViewsCount() + index;
        // The row view is built fresh from the adapter, so this works even for a row that is not
        // laid out yet.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        final ParkDetailActivity detail = AppHarness.waitFor(ParkDetailActivity.class);
        // The detail text is empty until the item has loaded, so the test waits for it.
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.parkdetail_text)).getText().length() > 0;
            }
        });
        return detail;
    }

    /** The list's own pull listener, as a finished pull gesture calls it. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    static void pull(View view, boolean up) throws Exception {
        // The private mOnRefreshListener2 field is read; up calls onPullUpToRefresh and down calls
        // onPullDownToRefresh.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(view);
        if (up) {
            listener.onPullUpToRefresh((PullToRefreshBase) view);
        } else {
            listener.onPullDownToRefresh((PullToRefreshBase) view);
        }
        // settle lets the refresh request and the list update finish before the caller counts
        // rows.
        AppHarness.settle();
    }

    static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    static Sound row(ListView list, int i) {
        return (Sound) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(i);
    }
}
