/*
 * Exercises the poster wall and the poster detail pager against the stub server. Small helpers do
 * the groundwork: they find a TextView by the start of its text, click its nearest clickable
 * ancestor, synthesize drags as MotionEvent sequences and poll adapter counts until they match.
 * openWall reaches the wall through the Find tab's tile and waits for the ten posters of the first
 * page. openDetail then opens one poster and waits for the pager to hold a given count. The tests
 * cover load-more paging and its end, pull to refresh, how the detail pager loads neighbouring
 * pages, sound playback through PlayItemService, zooming, the title link, banners and the image
 * download.
 */
package com.dorvovik.android.module.poster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import PinterestLikeAdapterView.me.maxwin.view.XListView;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.service.PlayItemService;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.WebViewActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class PosterJobsTest {

    /**
     * Searches depth first in child order and returns the first TextView whose text starts with
     * the prefix. Children are visited only when v is a ViewGroup, because the loop condition
     * fails otherwise. It returns null if nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around the text shown in the top activity. */
    private static void clickText(String text) throws Exception {
        View v = find(AppHarness.top().getWindow().getDecorView(), text);
        // Climbs from the matched text through its parents until it reaches a view that has a
        // click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHarness.settle();
    }

    /**
     * Sends a DOWN at the start point, then ten evenly spaced MOVEs 10 ms apart, then an UP at 110
     * ms. For example, drag(list, 100, 10, 100, 610) moves y by 60 px per step.
     */
    private static void drag(View v, float x0, float y0, float x1, float y1) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        AppHarness.settle();
    }

    /**
     * Waits for an exact count. An adapter that overshoots n keeps the poll going until runUntil
     * gives up.
     */
    private static void count(final android.widget.Adapter adapter, final int n) throws Exception {
        AppHarness.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getCount() == n;
            }
        });
    }

    /** Starts the app and opens the poster wall from the Find tab's tile, with its first page. */
    private static XListView openWall() throws Exception {
        AppHarness.startApp(MainActivity.class);
        AppHarness.click(R.id.main_tab_find);
        View tile = find(AppHarness.top().getWindow().getDecorView(), "海报专区");
        // The tile is opened by a zero-length drag on its parent, which amounts to a touch-level
        // tap, rather than by performClick.
        drag((View) tile.getParent(), 1, 1, 1, 1);
        XListView list = (XListView) AppHarness.waitFor(PosterActivity.class).findViewById(R.id.list);
        count(list.getAdapter(), 10);
        return list;
    }

    private static ViewFlow openDetail(String title, int n) throws Exception {
        clickText(title);
        ViewFlow flow = (ViewFlow) AppHarness.waitFor(PosterDetailActivity.class).findViewById(R.id.viewflow);
        count(flow.getAdapter(), n);
        return flow;
    }

    private static String title(ViewFlow flow, int child) {
        return ((TextView) flow.getChildAt(child).findViewById(R.id.posterdetail_title)).getText().toString();
    }

    @Test
    public void wallShowsBannersLoadsMoreUntilNoMoreAndRefreshes() throws Exception {
        XListView list = openWall();
        InfiniteIndicatorLayout banners = (InfiniteIndicatorLayout) list.findViewById(R.id.indicator_default_circle);
        // The wall's banner carousel holds two banners.
        assertEquals(2, banners.mRecyleAdapter.getCount());
        assertTrue(AppHarness.texts(AppHarness.top()).contains("运动会"));
        // 摄影展 belongs to the second page, so it must not show before load-more.
        assertFalse(AppHarness.texts(AppHarness.top()).contains("摄影展"));
        clickText("查看更多");
        // The second page adds two posters, which makes 12.
        count(list.getAdapter(), 12);
        assertTrue(AppHarness.texts(AppHarness.top()).contains("摄影展"));
        clickText("查看更多");
        // A third request finds nothing and only toasts.
        assertEquals("静待更多精彩", ShadowToast.getTextOfLatestToast());
        // Pulling down 600 px from near the top refreshes the wall back to the first page's 10
        // posters, and the banners are kept.
        drag(list, 100, 10, 100, 610);
        count(list.getAdapter(), 10);
        assertEquals(2, banners.mRecyleAdapter.getCount());
    }

    @Test
    public void detailPrependsThePreviousPagePlaysSwipesAndOpensTheLink() throws Exception {
        XListView list = openWall();
        clickText("查看更多");
        count(list.getAdapter(), 12);
        // 话剧节 opens at adapter position 10 of 12. Child views 0 and 1 are its predecessor 篮球赛 and
        // itself, so title(...) indexes child views, not adapter positions.
        ViewFlow flow = openDetail("话剧节", 12);
        assertEquals(10, flow.getSelectedItemPosition());
        assertTrue(title(flow, 0).startsWith("篮球赛"));
        assertTrue(title(flow, 1).startsWith("话剧节"));

        flow.getSelectedView().findViewById(R.id.posterdetail_play).performClick();
        // Playback starts asynchronously, so the test waits for playState 1 before checking the
        // record id and the URL.
        AppHarness.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PlayItemService.playState == 1;
            }
        });
        assertEquals(292, PlayItemService.recordId);
        assertEquals(AppHarness.server.url() + "/sound/tone.wav", PlayItemService.path);

        // Swiping left by 280 px moves to position 11 and must stop the sound.
        drag(flow, 300, 100, 20, 100);
        assertEquals(11, flow.getSelectedItemPosition());
        assertEquals(0, PlayItemService.playState);
        PhotoView photo = (PhotoView) flow.getSelectedView().findViewById(R.id.posterdetail_img);
        long t = SystemClock.uptimeMillis();
        // Sends four events at 50,50. For i = 0 to 3 the down times are t, t, t+120, t+120 and the
        // event times are t, t+60, t+120, t+180. That makes two taps, which form a double tap, and
        // it must zoom the photo past scale 1.
        for (int i = 0; i < 4; i++) {
            photo.dispatchTouchEvent(MotionEvent.obtain(t + i / 2 * 120, t + i * 60,
                    i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 50, 50, 0));
        }
        AppHarness.settle();
        assertTrue(photo.getScale() > 1);

        TextView text = (TextView) flow.getSelectedView().findViewById(R.id.posterdetail_title);
        assertTrue(text.getText().toString().startsWith("摄影展"));
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        AppHarness.settle();
        WebViewActivity web = AppHarness.waitFor(WebViewActivity.class);
        assertEquals(AppHarness.server.url() + "/img/poster.png", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void lastOfAPageAppendsTheNextAndASilentPosterOnlyWarns() throws Exception {
        openWall();
        // 篮球赛 is position 9, the last of the first page, so opening it appends the next page and
        // makes 12. Child 2 is then 话剧节.
        ViewFlow flow = openDetail("篮球赛", 12);
        assertEquals(9, flow.getSelectedItemPosition());
        assertTrue(title(flow, 2).startsWith("话剧节"));
        flow.getSelectedView().findViewById(R.id.posterdetail_play).performClick();
        AppHarness.settle();
        // This poster has no sound, so play only toasts error and no PlayItemService is started.
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHarness.services.containsKey(PlayItemService.class));
    }

    @Test
    public void detailLoadsTheNextPageOnceKeepsTheShownPosterAndAMissingOneStaysEmpty() throws Exception {
        openWall();
        ViewFlow flow = openDetail("书法展", 10);
        assertEquals(8, flow.getSelectedItemPosition());
        // To the last of the page, back and to it again, all before the next page is in.
        flow.setSelection(9);
        flow.setSelection(8);
        flow.setSelection(9);
        // Waits for the next page, then settles so that any second load would show up as a count
        // above 12.
        count(flow.getAdapter(), 12);
        AppHarness.settle();
        assertEquals(12, flow.getAdapter().getCount());
        // The selection stays on the poster that was shown after the append.
        assertEquals(9, flow.getSelectedItemPosition());

        PosterDetailActivity missing = (PosterDetailActivity) AppHarness.launch(
                new Intent(AppHarness.app(), PosterDetailActivity.class).putExtra("posterId", 999L));
        AppHarness.settle();
        // For an unknown poster id, menu item 1 does nothing visible and the pager stays empty.
        shadowOf(missing).clickMenuItem(1);
        assertEquals(0, ((ViewFlow) missing.findViewById(R.id.viewflow)).getAdapter().getCount());
    }

    @Test
    public void bannerOpensItsPosterByIdAndItsImageDownloads() throws Exception {
        XListView list = openWall();
        ViewGroup banners = (ViewGroup) list.findViewById(R.id.indicator_default_circle);
        ((ViewPager) banners.getChildAt(0)).getChildAt(0).performClick();
        AppHarness.settle();
        PosterDetailActivity detail = AppHarness.waitFor(PosterDetailActivity.class);
        ViewFlow flow = (ViewFlow) detail.findViewById(R.id.viewflow);
        count(flow.getAdapter(), 1);
        assertTrue(title(flow, 0).startsWith("新生晚会"));

        final File file = new File(AppPaths.POSTER_DOWNLOAD_DIR, "poster.png");
        // The file is deleted first, so the length poll below waits for a fresh download.
        file.delete();
        // Menu item 1 saves the shown image into AppPaths.POSTER_DOWNLOAD_DIR under its server
        // file name.
        shadowOf(detail).clickMenuItem(1);
        AppHarness.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return file.length() > 0;
            }
        });
        AppHarness.settle();
        // The download must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/img/poster.png").toPath()),
                Files.readAllBytes(file.toPath()));
    }
}
