/*
 * Tests the home tab, the router, the radio tab with its city picker, the find tab, and the web
 * and message pages. It also holds the helpers the other module tests import statically. shown and
 * tapItem search an activity's decor view by text, and more and banner press a section's more
 * button or a banner child and then settle. close checks the exact class on top before finishing
 * it, and pullUp calls the pull-to-refresh listener directly. texts walks a view tree depth-first,
 * keeping shown, non-empty TextViews in the order the list assertions compare.
 */
package com.dorvovik.android.module;

import static com.dorvovik.android.AppHarness.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.ActivityRouter;
import com.dorvovik.android.base.LinkResolver;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.park.ParkActivity;
import com.dorvovik.android.module.park.ParkDetailActivity;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.poster.PosterActivity;
import com.dorvovik.android.module.poster.PosterDetailActivity;
import com.dorvovik.android.module.school.SchoolContactListActivity;
import com.dorvovik.android.module.set.SetActivity;
import com.dorvovik.android.module.story.StoryAlbumListActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;
import com.dorvovik.android.module.story.StoryListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab, the router, the radio tab, the city picker, the find tab, and the web and message pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void homeTabShowsSectionsAndOpensTilesBannersAndMore() throws Exception {
        MainActivity main = startApp(MainActivity.class);
        shown(main, "小明");
        // shown waits for an anchor tile first, so the home data has arrived before the rest is
        // read.
        assertTrue(AppHarness.texts(main).containsAll(asList("官方电台", "东海大学电台", "大学声", "第一首歌", "故事", "小狐狸", "本周人气主播")));
        tapItem(main, "图书馆的猫");
        assertEquals(1013L, opened(StoryDetailActivity.class));
        close(StoryDetailActivity.class);
        banner(main, 1);
        assertEquals(1011L, opened(StoryDetailActivity.class));
        close(StoryDetailActivity.class);

        // Each section's more button opens its list screen. The first two share
        // SchollAndSoundActivity and differ only in the type extra.
        String[] sections = {"官方电台", "大学声", "故事", "本周人气主播"};
        Class<?>[] more = {SchollAndSoundActivity.class, SchollAndSoundActivity.class, StoryListActivity.class, AnchorListActivity.class};
        for (int i = 0; i < 4; i++) {
            more(main, sections[i]);
            if (i < 2) {
                assertEquals(i == 0 ? "SCHOOLRADIO" : "COLLEGESOUND", top().getIntent().getStringExtra("type"));
            }
            close(more[i]);
        }
    }

    @Test
    public void homeTabPullDownReloadsInPlace() throws Exception {
        MainActivity main = startApp(MainActivity.class);
        shown(main, "小明");
        PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) main.findViewById(R.id.pull_refresh_scrollview);
        Adapter rows = ((ListView) main.findViewById(R.id.lstv)).getAdapter();
        // The adapter object is kept, so a reload shows up as a new first item. The count staying
        // at 4 means the refresh replaced rows rather than appending them.
        Object first = rows.getItem(0);
        // Down at 0, then moves to 40, 60 and 600, drag far enough to start the refresh that the
        // test then waits out.
        touch(ptr, MotionEvent.ACTION_DOWN, 0);
        for (int y : new int[] {40, 60, 600}) {
            touch(ptr, MotionEvent.ACTION_MOVE, y);
        }
        touch(ptr, MotionEvent.ACTION_UP, 600);
        runUntil(() -> rows.getItem(0) != first && !ptr.isRefreshing());
        assertEquals(4, rows.getCount());
    }

    @Test
    public void routerOpensEachTypeWithItsId() throws Exception {
        MainActivity main = startApp(MainActivity.class);
        // Each row holds a route type, an id and the expected screen. Types 1 and 4 start playback
        // and are checked through PlayManager; for example, {4, 202L} must end with the current
        // record's specialid at 202. The other types pass the id as an extra: posterId for 6,
        // anchorId for 7 and 8, and id otherwise.
        Object[][] routes = {{1, 1004L, PlayActivity.class}, {2, 1011L, StoryDetailActivity.class}, {3, 1021L, ParkDetailActivity.class},
                {4, 202L, PlayActivity.class}, {5, 204L, StoryAlbumListActivity.class}, {6, 301L, PosterDetailActivity.class},
                {7, 101L, AnchorHomeActivity.class}, {8, 1L, AnchorHomeActivity.class}};
        for (Object[] r : routes) {
            final int type = (Integer) r[0];
            final long id = (Long) r[1];
            // The record object from before routing is kept, so the wait can tell a newly played
            // record from a leftover one.
            Object before = PlayManager.playRecordObject;
            ActivityRouter.route(main, type, id);
            Activity top = waitFor(((Class<?>) r[2]).asSubclass(Activity.class));
            if (type == 1 || type == 4) {
                runUntil(() -> PlayManager.playRecordObject != before
                        && id == (type == 1 ? PlayManager.getCurrentRecord().getRecord().getId() : PlayManager.getCurrentRecord().getRecord().getSpecialid()));
            } else {
                assertEquals(id, top.getIntent().getLongExtra(type == 6 ? "posterId" : type >= 7 ? "anchorId" : "id", 0));
            }
            // Only type 8 adds a type extra of 2; the other routes read back as 0.
            assertEquals(type == 8 ? 2 : 0, top.getIntent().getIntExtra("type", 0));
            close(top.getClass());
        }
        // Type 0, id 0 and the unknown type 9 each open nothing and only show a toast, the last
        // one with the type appended.
        ActivityRouter.route(main, 0, 1004L);
        assertEquals("null", ShadowToast.getTextOfLatestToast());
        ActivityRouter.route(main, 2, 0L);
        assertEquals("null", ShadowToast.getTextOfLatestToast());
        ActivityRouter.route(main, 9, 1L);
        assertEquals("null：9", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    public void radioTabRelocatesAndCityPickerFiltersAndReturns() throws Exception {
        MainActivity main = startApp(MainActivity.class);
        click(R.id.main_tab_radio);
        TextView position = (TextView) main.findViewById(R.id.text_position);
        assertEquals("广东省 广州市", position.getText().toString());
        // setProperty returns the old value, which is stored in city and written back in finally,
        // so later tests see the previous location properties.
        String[] keys = {"stub.location.province", "stub.location.city", "stub.location.citycode"}, city = {"北京市", "北京市", "010"};
        for (int i = 0; i < 3; i++) {
            city[i] = System.setProperty(keys[i], city[i]);
        }
        try {
            click(R.id.layout_position_get);
        } finally {
            for (int i = 0; i < 3; i++) {
                System.setProperty(keys[i], city[i]);
            }
        }
        assertEquals("北京市 北京市", position.getText().toString());
        View radio = ((View) position.getParent().getParent().getParent()).findViewById(R.id.lstv);
        runUntil(() -> texts(radio).equals(asList("北方大学电台", "北方大学校园电台", "2人关注")));

        click(R.id.layout_position_search);
        CityLocationActivity picker = waitFor(CityLocationActivity.class);
        AdapterView<?> cities = (AdapterView<?>) picker.findViewById(R.id.country_lvcountry);
        runUntil(() -> cities.getCount() == 5);
        assertEquals(asList("B", "北京", "G", "广州", "H", "杭州"), texts(cities).subList(0, 6));
        View bar = picker.findViewById(R.id.sidrbar);
        // y is the middle of the seventh of 27 equal bands of the bar's height. The test expects G
        // in the dialog and the list scrolled to position 1, the G city.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() * 6.5f / 27);
        settle();
        assertEquals("G", ((TextView) picker.findViewById(R.id.dialog)).getText().toString());
        assertEquals(1, cities.getFirstVisiblePosition());

        // A query with no match shows the empty view, and clearing it brings back all five cities.
        // A Latin spelling then matches a city written in characters.
        type(R.id.search_text, "zz");
        assertTrue(picker.findViewById(R.id.title_layout_no_friends).isShown());
        type(R.id.search_text, "");
        assertEquals(5, cities.getCount());
        assertFalse(picker.findViewById(R.id.title_layout_no_friends).isShown());
        type(R.id.search_text, "shang");
        settle();
        assertEquals(asList("S", "上海"), texts(cities));
        tapItem(picker, "上海");
        waitFor(MainActivity.class);
        // Picking a city returns to MainActivity with the position text set to the city name
        // alone, and the radio list reloads for it.
        assertEquals("上海", position.getText().toString());
        runUntil(() -> texts(radio).equals(asList("东海大学电台", "东海大学校园电台", "0人关注")));
        AppHarness.tapItem(radio, "东海大学电台");
        AnchorHomeActivity home = waitFor(AnchorHomeActivity.class);
        // A station opened from the radio tab carries anchorId 2 and type 2, the same as route
        // type 8.
        assertEquals(2L, home.getIntent().getLongExtra("anchorId", 0));
        assertEquals(2, home.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void findTabOpensItsFourScreens() throws Exception {
        MainActivity main = startApp(MainActivity.class);
        click(R.id.main_tab_find);
        String[] titles = {"个人主播电台", "随便说", "海报专区", "各大院校电台联系人"};
        Class<?>[] screens = {SchollAndSoundActivity.class, ParkActivity.class, PosterActivity.class, SchoolContactListActivity.class};
        for (int i = 0; i < 4; i++) {
            // The title text's parent is the row, and a down and up pair at y 1 on it opens that
            // row's screen.
            View row = (View) AppHarness.withText(main.getWindow().getDecorView(), titles[i]).getParent();
            touch(row, MotionEvent.ACTION_DOWN, 1);
            touch(row, MotionEvent.ACTION_UP, 1);
            settle();
            close(screens[i]);
        }
    }

    @Test
    public void webPageAndMessagePage() throws Exception {
        MainActivity main = startApp(MainActivity.class);
        main.getSlidingMenu().toggle();
        click(R.id.textView_set);
        waitFor(SetActivity.class);
        click(R.id.text_set_help);
        WebViewActivity web = waitFor(WebViewActivity.class);
        assertEquals("初听帮助", web.getActionBar().getTitle());
        assertEquals("http://www.radio.example/help.htm", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        close(WebViewActivity.class);

        // Text that is not a link resolves to the message page, which shows the text as given.
        top().startActivity(LinkResolver.buildIntent(top(), LinkResolver.parseUrl("不是链接")));
        NullMsgActivity msg = waitFor(NullMsgActivity.class);
        assertEquals("提示", msg.getActionBar().getTitle());
        assertTrue(AppHarness.texts(msg).contains("不是链接"));
    }

    // helpers, also used by ChannelJobsTest and AnchorJobsTest

    static void close(Class<?> screen) throws Exception {
        // Comparing classes rejects a subclass or another screen. Finishing the top activity and
        // settling then returns to the screen below.
        assertEquals(screen, waitFor(screen.asSubclass(Activity.class)).getClass());
        top().finish();
        settle();
    }

    /** Waits for the screen and gives the id it was opened with. */
    static long opened(Class<? extends Activity> c) throws Exception {
        // AnchorHomeActivity receives its id as anchorId and other screens as id; 0 means the
        // extra is missing.
        return waitFor(c).getIntent().getLongExtra(c == AnchorHomeActivity.class ? "anchorId" : "id", 0);
    }

    static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, x is fixed at 1, and no meta state is
        // set.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, y, 0));
    }

    /**
     * index selects a child of the first child group inside the indicator view.
     */
    static void banner(Activity a, int index) throws Exception {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator_default_circle)).getChildAt(0)).getChildAt(index).performClick();
        settle();
    }

    /**
     * The more button is looked up inside the section title's parent, so each section's own button
     * is pressed.
     */
    static void more(Activity main, String section) throws Exception {
        ((View) shown(main, section).getParent()).findViewById(R.id.item_main_home_more).performClick();
        settle();
    }

    /** The user's pull up to load more. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void pullUp(View ptr) throws Exception {
        // Reads the private listener field by reflection and calls onPullUpToRefresh directly
        // instead of dragging. This fails if the field is renamed or holds no OnRefreshListener2.
        java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) f.get(ptr)).onPullUpToRefresh((PullToRefreshBase) ptr);
        settle();
    }

    static void tapItem(Activity a, String text) throws Exception {
        AppHarness.tapItem(a.getWindow().getDecorView(), text);
    }

    static View shown(Activity a, String text) throws Exception {
        return shown(a.getWindow().getDecorView(), text);
    }

    static View shown(View root, String text) throws Exception {
        // The lookup is repeated after the wait because the condition lambda cannot hand back the
        // view.
        runUntil(() -> AppHarness.withText(root, text) != null);
        return AppHarness.withText(root, text);
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        // Children are walked whatever the parent is, but isShown also checks ancestors, so text
        // under a hidden parent is dropped too.
        if (root.isShown() && root instanceof TextView && ((TextView) root).length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
