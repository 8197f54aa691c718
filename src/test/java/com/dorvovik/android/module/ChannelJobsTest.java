/*
 * Covers the channel screen in its college-sound and school-radio forms, the newest and hottest
 * story lists, and the story detail with its album. All of it uses the HomeJobsTest and AppHarness
 * helpers against the harness server. Playback is read from static fields of PlayItemService,
 * which outlive a single test, so the detail tests call release first. The names helper reads
 * Sound items straight from a list's adapter, so order and paging are checked without relying on
 * what is drawn.
 */
package com.dorvovik.android.module;

import static com.dorvovik.android.AppHarness.*;
import static com.dorvovik.android.module.HomeJobsTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.service.PlayItemService;
import com.dorvovik.android.bean.sound.entity.Sound;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.record.RecordAddActivity;
import com.dorvovik.android.module.story.StoryAlbumListActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;
import com.dorvovik.android.module.story.StoryListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The channel page, the story lists, the story detail and the album track list. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    @Test
    public void collegeSoundChannelOpensRecordsAlbumsBannersAndStudio() throws Exception {
        // Signed in, the college-sound channel opens a song with id 1004, its banner at index 1
        // opens anchor 101, and menu item 0 opens the recording screen.
        MainActivity main = loginAs("13900000001", "123456");
        more(main, "大学声");
        SchollAndSoundActivity channel = waitFor(SchollAndSoundActivity.class);
        shown(channel, "第一首歌");
        assertEquals("大学声", channel.getTitle().toString());
        assertTrue(texts(channel).containsAll(asList("我的歌", "随便唱唱", "第二首歌")));
        tapItem(channel, "第一首歌");
        assertEquals(1004L, opened(PlayActivity.class));
        close(PlayActivity.class);
        tapItem(channel, "我的歌");
        close(PlayActivity.class);
        banner(channel, 1);
        assertEquals(101L, opened(AnchorHomeActivity.class));
        close(AnchorHomeActivity.class);
        shadowOf(channel).clickMenuItem(0);
        waitFor(RecordAddActivity.class);
    }

    @Test
    public void schoolRadioChannelAndChannelChecks() throws Exception {
        MainActivity main = startApp(MainActivity.class);
        more(main, "官方电台");
        SchollAndSoundActivity radio = waitFor(SchollAndSoundActivity.class);
        shown(radio, "新闻第一期");
        // The school-radio channel's title differs from its home section label. It shows none of
        // the college songs and has no menu item 0 at all.
        assertEquals("校园电台", radio.getTitle().toString());
        List<String> texts = texts(radio);
        assertTrue(texts.containsAll(asList("晚间新闻", "午后音乐", "新闻第二期", "午后小曲")));
        assertFalse(texts.contains("第一首歌"));
        assertNull(shadowOf(radio).getOptionsMenu().findItem(0));
        pullUp(radio.findViewById(R.id.pull_refresh_scrollview));
        assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
        close(SchollAndSoundActivity.class);

        more(main, "大学声");
        // Signed out, the same menu item only shows the 未登录 toast and does not open the recording
        // screen.
        shadowOf(waitFor(SchollAndSoundActivity.class)).clickMenuItem(0);
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        close(SchollAndSoundActivity.class);

        // The channel does not accept the POSTER type extra: after settling, MainActivity is back
        // on top.
        launch(new Intent(main, SchollAndSoundActivity.class).putExtra("type", "POSTER"));
        settle();
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    public void storyListsNewAndHotPageAndOpenDetail() throws Exception {
        MainActivity main = startApp(MainActivity.class);
        more(main, "故事");
        StoryListActivity stories = waitFor(StoryListActivity.class);
        // Fragment 0 holds the newest list and fragment 1 the hottest, both inside the same
        // activity.
        List<Fragment> tabs = stories.getSupportFragmentManager().getFragments();
        View newest = tabs.get(0).getView().findViewById(R.id.pull_refresh_list);
        View hottest = tabs.get(1).getView().findViewById(R.id.pull_refresh_list);
        runUntil(() -> names(newest).size() == 10);
        assertEquals(asList("大森林", "图书馆的猫", "小狐狸", "童话11"), names(newest).subList(0, 4));
        pullUp(newest);
        // Newest paging goes ten rows first, then four more on pull-up for 14 ending with 童话1. A
        // further pull-up shows the no-more toast.
        runUntil(() -> names(newest).size() == 14);
        assertEquals(asList("童话4", "童话3", "童话2", "童话1"), names(newest).subList(10, 14));
        pullUp(newest);
        assertEquals("没有更多", ShadowToast.getTextOfLatestToast());

        click(R.id.storylist_tab_hot);
        runUntil(() -> names(hottest).size() == 10);
        assertEquals(asList("图书馆的猫", "小狐狸", "大森林", "童话11"), names(hottest).subList(0, 4));
        // After recreation, the hot tab's fragment is fetched again from the new activity. It must
        // reload the same first page in the same order.
        View turned = ((StoryListActivity) recreate()).getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.pull_refresh_list);
        runUntil(() -> names(turned).size() == 10);
        assertEquals(asList("图书馆的猫", "小狐狸", "大森林", "童话11"), names(turned).subList(0, 4));
        tapItem(turned, "小狐狸");
        assertEquals(1011L, opened(StoryDetailActivity.class));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storyDetailPlaysAndSwitchesWithinItsAlbum() throws Exception {
        MainActivity main = startApp(MainActivity.class);
        PlayItemService.release();
        StoryDetailActivity detail = (StoryDetailActivity) launch(new Intent(main, StoryDetailActivity.class).putExtra("id", 1011L));
        detail.findViewById(R.id.storydetail_playbtn).performClick();
        // The play state is still 0 right after the click and reaches 1 only later; a second click
        // then moves it to 2.
        assertEquals(0, PlayItemService.playState);
        runUntil(() -> PlayItemService.playState == 1);
        assertEquals("小狐狸", detail.getActionBar().getTitle());
        assertTrue(texts(detail).containsAll(asList("小明", "从前有一只小狐狸……")));
        // The played path is the file server URL joined with the sound's path.
        assertEquals(AppPaths.FILE_SERVER_URL + "/sound/tone.wav", PlayItemService.path);
        ImageView cover = (ImageView) detail.findViewById(R.id.storydetail_img);
        runUntil(() -> shows(cover, COVER));
        click(R.id.storydetail_playbtn);
        assertEquals(2, PlayItemService.playState);

        click(R.id.storydetail_album);
        StoryAlbumListActivity album = waitFor(StoryAlbumListActivity.class);
        assertEquals("睡前故事", album.getActionBar().getTitle());
        shown(album, "小狐狸");
        tapItem(album, "大森林");
        // Choosing another story in the album returns to the same detail instance. That screen now
        // plays record 1012 and updates its title and text.
        waitFor(StoryDetailActivity.class);
        runUntil(() -> PlayItemService.recordId == 1012L && PlayItemService.playState == 1);
        assertEquals("大森林", detail.getActionBar().getTitle());
        assertTrue(texts(detail).contains("森林里住着很多动物……"));
    }

    @Test
    public void storyDetailWithoutAudioLeavesThePlayerIdle() throws Exception {
        MainActivity main = startApp(MainActivity.class);
        PlayItemService.release();
        StoryDetailActivity detail;
        synchronized (server) { // holds the server's answers: the details have not arrived when the name and album are tapped
            detail = (StoryDetailActivity) launch(new Intent(main, StoryDetailActivity.class).putExtra("id", 1014L));
            // Tapping the name and the album before the details arrive must leave the screen
            // usable. Once the lock is released, the test waits for the story text.
            detail.findViewById(R.id.storydetail_name).performClick();
            detail.findViewById(R.id.storydetail_album).performClick();
        }
        runUntil(() -> texts(detail).contains("还没写完。"));
        // This story carries no audio, so pressing play leaves the state at 0.
        click(R.id.storydetail_playbtn);
        assertEquals(0, PlayItemService.playState);
    }

    private static List<String> names(View ptr) {
        List<String> out = new ArrayList<String>();
        Adapter a = ((PullToRefreshListView) ptr).getRefreshableView().getAdapter();
        // A null adapter yields an empty list, and items that are not Sound are skipped.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Sound) {
                out.add(((Sound) a.getItem(i)).getName());
            }
        }
        return out;
    }
}
