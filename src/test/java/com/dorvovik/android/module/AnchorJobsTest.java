/*
 * Drives the anchor screens end to end against the harness server, using the click, tap and pull
 * helpers shared from HomeJobsTest. Each test starts the app, signed in or not, moves through
 * screens and waits with runUntil or waitFor. It then checks the id a screen was opened with, the
 * latest toast, or what the server now returns. The private list and count helpers reach inside
 * pull-to-refresh wrappers, so paging can be measured by adapter size.
 */
package com.dorvovik.android.module;

import static com.dorvovik.android.AppHarness.*;
import static com.dorvovik.android.module.HomeJobsTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.module.anchor.AnchorAlbumListActivity;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.anchor.SetImageActivity;
import com.dorvovik.android.module.story.StoryAlbumListActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Hot anchors, the anchor home, the anchor album list and the own home background. */
@RunWith(RobolectricTestRunner.class)
public class AnchorJobsTest {

    /** Taps an anchor's tile on the home tab: the tiles above it show their authors' names too. */
    private static void tapAnchor(MainActivity main, String name) throws Exception {
        // shown first waits for the section title, so this also waits for the home data to arrive
        // before tapping.
        AppHarness.tapItem(((View) shown(main, "本周人气主播").getParent()).findViewById(R.id.item_main_home_gridview_anchor), name);
    }

    @Test
    public void hotAnchorsOpenTheirHome() throws Exception {
        MainActivity main = startApp(MainActivity.class);
        more(main, "本周人气主播");
        View grid = waitFor(AnchorListActivity.class).findViewById(R.id.pull_refresh_grid);
        // The first load must hold exactly these five names in this order. Pulling up then gives
        // the no-more toast, so every anchor arrives in one page.
        runUntil(() -> texts(grid).equals(asList("小明", "小红", "阿杰", "安静", "讲书人")));
        pullUp(grid);
        assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
        tapItem(grid, "小红");
        assertEquals(102L, opened(AnchorHomeActivity.class));
    }

    @Test
    public void anchorHomeShowsTabsAndFollows() throws Exception {
        MainActivity main = loginAs("13900000004", "123456");
        tapAnchor(main, "小明");
        AnchorHomeActivity home = waitFor(AnchorHomeActivity.class);
        shown(home, "第一首歌");
        // The action bar title carries a trailing space after the name.
        assertEquals("小明 ", home.getActionBar().getTitle());
        assertTrue(texts(home).containsAll(asList("小明", "爱讲故事", "睡前故事", "我的歌", "第二首歌")));
        click(R.id.radiohome_parkbtn);
        shown(home, "2024-03-10 12:00");
        click(R.id.radiohome_storybtn);
        shown(home, "小狐狸");
        tapItem(home, "大森林");
        assertEquals(1012L, opened(StoryDetailActivity.class));
        close(StoryDetailActivity.class);

        // Tapping the header on another anchor's home opens nothing, and the same activity stays
        // on top.
        click(R.id.radio_header_img);
        assertSame(home, top());
        ImageView follow = (ImageView) home.findViewById(R.id.radio_header_attention);
        assertEquals(R.drawable.btn_add_focus_off, shadowOf(follow.getDrawable()).getCreatedFromResId());
        // Following completes asynchronously: the test waits for the icon to switch to the on
        // drawable. It then checks the server's record for anchor 101 as seen by user 104.
        click(R.id.radio_header_attention);
        runUntil(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.btn_add_focus_on);
        assertTrue(get("/user/101/index.json?loginUserid=104").contains("\"hasconcerned\":true"));

        // Opened with no anchor id, the home shows the userid_error toast and keeps its tab bar
        // hidden.
        home = (AnchorHomeActivity) launch(new Intent(main, AnchorHomeActivity.class));
        settle();
        assertEquals("userid_error", ShadowToast.getTextOfLatestToast());
        assertFalse(home.findViewById(R.id.radiohome_btn_tab_layout).isShown());
    }

    @Test
    public void anchorHomeTabsComeBackAfterRotation() throws Exception {
        tapAnchor(startApp(MainActivity.class), "小明");
        waitFor(AnchorHomeActivity.class);
        click(R.id.radiohome_parkbtn);
        click(R.id.radiohome_storybtn);
        // After recreation the home starts again on its first tab. Switching to stories must then
        // show each story once, with no rows left over from before.
        AnchorHomeActivity home = (AnchorHomeActivity) recreate();
        shown(home, "第一首歌");
        assertFalse(texts(home).contains("小狐狸"));
        click(R.id.radiohome_storybtn);
        shown(home, "小狐狸");
        assertEquals(1, Collections.frequency(texts(home), "小狐狸"));
        assertFalse(texts(home).contains("第一首歌"));
    }

    @Test
    public void anchorAlbumsAndAlbumTracksPage() throws Exception {
        MainActivity main = startApp(MainActivity.class);
        tapAnchor(main, "讲书人");
        AnchorHomeActivity home = waitFor(AnchorHomeActivity.class);
        shown(home, "书架8");
        click(R.id.radiohome_storybtn);
        shown(home, "童话2");
        // 童话2 ends the first page of stories, and 童话1 only arrives after a pull-up.
        assertFalse(texts(home).contains("童话1"));
        pullUp(home.findViewById(R.id.pull_refresh_scrollview));
        shown(home, "童话1");

        click(R.id.radiohome_showbtn);
        click(R.id.radiohome_show_albummore);
        View albums = waitFor(AnchorAlbumListActivity.class).findViewById(R.id.gridview);
        // Albums come ten per page: 10 after the first load, 11 after one pull-up, then the
        // no-more toast on the next pull.
        runUntil(() -> count(albums) == 10);
        pullUp(albums);
        runUntil(() -> count(albums) == 11);
        pullUp(albums);
        assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
        // Scrolls the eleventh album into view before it is tapped by its text.
        list(albums).setSelection(10);
        tapItem(albums, "童话集");
        StoryAlbumListActivity tracks = waitFor(StoryAlbumListActivity.class);
        assertEquals("童话集", tracks.getActionBar().getTitle());
        View rows = tracks.findViewById(R.id.ptr_listview);
        runUntil(() -> count(rows) == 10);
        pullUp(rows);
        runUntil(() -> count(rows) == 11);
        list(rows).setSelection(11);
        tapItem(rows, "童话11");
        assertEquals(1029L, opened(StoryDetailActivity.class));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownHomeBackgroundIsChosenAndShown() throws Exception {
        MainActivity main = loginAs("13900000001", "123456");
        main.getSlidingMenu().toggle();
        click(R.id.main_leftmenu_userLayout);
        AnchorHomeActivity home = waitFor(AnchorHomeActivity.class);
        ImageView header = (ImageView) home.findViewById(R.id.radio_header_img);
        // On the user's own home, the header shows the BANNER image and the follow button is
        // hidden; tapping the header opens the background picker.
        runUntil(() -> shows(header, BANNER));
        assertFalse(home.findViewById(R.id.radio_header_attention).isShown());
        click(R.id.radio_header_img);
        View images = waitFor(SetImageActivity.class).findViewById(R.id.ptr_listview);
        runUntil(() -> count(images) == 3);
        // A real drag, down at 0 and moving to 600, starts a pull-down refresh on the picker. The
        // test waits until refreshing ends before pulling up.
        touch(images, MotionEvent.ACTION_DOWN, 0);
        for (int y : new int[] {40, 60, 600}) {
            touch(images, MotionEvent.ACTION_MOVE, y);
        }
        touch(images, MotionEvent.ACTION_UP, 600);
        runUntil(() -> !((PullToRefreshBase<?>) images).isRefreshing());
        pullUp(images);
        assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
        // The row tagged 1 picks that image. Back on the home, the header switches to COVER and
        // the server's user info stores the image as bgimage.
        images.findViewWithTag(1).performClick();
        waitFor(AnchorHomeActivity.class);
        runUntil(() -> shows(header, COVER));
        assertTrue(get("/user/101/info.json").contains("\"bgimage\":\"/img/cover.png\""));
    }

    /**
     * The pull-to-refresh view wraps the actual AdapterView, which holds the adapter and the
     * selection.
     */
    private static AdapterView<?> list(View ptr) {
        return (AdapterView<?>) ((PullToRefreshBase<?>) ptr).getRefreshableView();
    }

    /**
     * HeaderViewListAdapter also counts header and footer views, so its wrapped adapter is asked
     * for the number of data rows.
     */
    private static int count(View ptr) {
        Adapter a = list(ptr).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }
}
