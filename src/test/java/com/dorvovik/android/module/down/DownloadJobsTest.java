/*
 * Downloads records from the stub server through the static DownloadManager. The tests check the
 * downloaded files, the finish notification, the album-grouped download list, and playback of
 * downloads first offline and then online. start clears the manager singleton, the stored
 * downloads and the player, so no test inherits another's state. download then fetches a record's
 * info JSON, queues the record and waits for FINISHED. Later steps read those DownloadInfo objects
 * for their local paths, so each test keeps the ones it needs.
 */
package com.dorvovik.android.module.down;

import static com.dorvovik.android.AppHarness.get;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.download.DownloadManager;
import com.dorvovik.android.base.download.DownloadState;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.bean.down.DownloadInfo;
import com.dorvovik.android.bean.sound.RecordInfo;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.db.down.DownloadHolder;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.play.PlayActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    /**
     * This is the stub server's sound file, compared byte for byte with what a download writes.
     */
    private static final File TONE = new File("stubs/server/data/files/sound/tone.wav");

    /** Starts the app with no downloads and no player left from earlier tests (both are static). */
    private static MainActivity start() throws Exception {
        // Setting the private static instance to null makes the next getInstance build a fresh
        // manager.
        Field f = DownloadManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        DownloadHolder.downloads.clear();
        MainActivity main = AppHarness.startApp(MainActivity.class);
        // The play service is stopped and the queue stepped once, so the stop runs before the
        // static play list is dropped.
        AppHarness.app().stopService(new Intent(AppHarness.app(), PlayService.class));
        AppHarness.step();
        PlayManager.playRecordObject = null;
        return main;
    }

    /** Downloads a record with its album and author as D1 gives them, and waits until it is done. */
    private static DownloadInfo download(long id) throws Exception {
        // The record, its album and its author all come from the one info reply.
        RecordInfo info = JsonUtils.fromJson(get("/record/" + id + "/info.json"), RecordInfo.class);
        DownloadManager.getInstance().download(info.getRecord(), info.getSpecial(), info.getUser().getUser(), true, false, null);
        List<DownloadInfo> all = DownloadManager.getInstance().getDownloads();
        // The new download is taken to be the last entry of the list.
        final DownloadInfo d = all.get(all.size() - 1);
        // Only the state is waited on; callers then reach the file through getLocalSoundPath.
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return d.getState() == DownloadState.FINISHED;
            }
        });
        return d;
    }

    @Test
    public void downloadTheCurrentRecordFromThePlayerAndOpenItsNotification() throws Exception {
        start();
        AppHarness.tapItem(null, "第二首歌");
        AppHarness.waitFor(PlayActivity.class);
        // The wait covers both record 1005 and its album info, since the download's album name is
        // checked below.
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return PlayService.getCurrentRecordId() == 1005 && PlayService.getCurrentSpecialInfo().getSpecial() != null;
            }
        });
        AppHarness.click(R.id.playmain_down);
        final DownloadInfo d = DownloadManager.getInstance().getDownloads().get(0);
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return d.getState() == DownloadState.FINISHED;
            }
        });
        assertEquals(1005, d.getSoundId());
        assertEquals("我的歌", d.getAlbumName());
        assertArrayEquals(Files.readAllBytes(TONE.toPath()), Files.readAllBytes(new File(d.getLocalSoundPath()).toPath()));

        NotificationManager nm = (NotificationManager) AppHarness.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 102 is the finished download's notification; sending its content intent opens the
        // download list, which shows a count of one sound.
        Notification n = shadowOf(nm).getNotification(102);
        assertEquals("下载完成。", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        n.contentIntent.send();
        DownLoadListActivity list = AppHarness.waitFor(DownLoadListActivity.class);
        assertTrue(AppHarness.texts(list).contains("1个声音"));
    }

    @Test
    public void downloadsListGroupsByAlbumAndDeletesAnAlbum() throws Exception {
        MainActivity main = start();
        DownloadInfo first = download(1004);
        download(1005);
        DownloadInfo story = download(1011);
        DownloadInfo single = download(1006);
        DownloadInfo second = download(1005);
        // Record 1005 is downloaded twice, yet four entries remain, so the repeat does not add a
        // fifth.
        assertEquals(4, DownloadManager.getInstance().getDownloads().size());
        main.getSlidingMenu().toggle();
        AppHarness.settle();
        AppHarness.click(R.id.main_leftmenu_down);
        DownLoadListActivity list = AppHarness.waitFor(DownLoadListActivity.class);
        // The first four texts are the album groups in order, each with its count: the album
        // holding 1004 and 1005 shows two sounds, and the story album shows one.
        assertEquals("[我的歌, 2个声音, 睡前故事, 1个声音]", AppHarness.texts(list).subList(0, 4).toString());
        ExpandableListView view = (ExpandableListView) list.findViewById(R.id.expendlist);
        // The first group's delete button removes the whole album: both song files go, while the
        // story file and the single file stay, leaving two entries.
        view.getChildAt(0).findViewById(R.id.lv_download_album_del).performClick();
        AppHarness.settle();
        assertFalse(AppHarness.texts(list).contains("我的歌"));
        assertTrue(AppHarness.texts(list).contains("睡前故事"));
        assertFalse(new File(first.getLocalSoundPath()).exists() || new File(second.getLocalSoundPath()).exists());
        assertTrue(new File(story.getLocalSoundPath()).exists() && new File(single.getLocalSoundPath()).exists());
        assertEquals(2, DownloadManager.getInstance().getDownloads().size());
    }

    @Test
    public void downloadsPlayOfflineThenMergeWithTheirAlbumOnline() throws Exception {
        start();
        final DownloadInfo d = download(1005);
        download(1006);
        final DownloadInfo story = download(1011);
        ConnectivityManager cm = (ConnectivityManager) AppHarness.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, and the server stopped once the list is open, the tap must play
        // the local file, and the play list holds only that one record.
        shadowOf(cm).setActiveNetworkInfo(null);
        DownLoadListActivity list = AppHarness.startApp(DownLoadListActivity.class);
        AppHarness.server.stop();
        ((ExpandableListView) list.findViewById(R.id.expendlist)).expandGroup(0);
        AppHarness.tapItem(null, "第二首歌");
        AppHarness.waitFor(PlayActivity.class);
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return PlayService.playState == 1 && PlayService.getCurrentRecordId() == 1005;
            }
        });
        assertEquals(d.getLocalSoundPath(), PlayService.getCurrentPath());
        assertEquals(1, PlayManager.getPlayRecordObject().getRecordInfoList().size());

        // A new server on port 0 takes any free port, and SERVER_URL follows it so that later
        // requests reach it.
        AppHarness.server = ReplacementServer.start(0);
        AppPaths.SERVER_URL = AppHarness.server.url();
        // Closing the player returns to the download list, whose group is expanded again before
        // the next tap.
        AppHarness.top().finish();
        AppHarness.waitFor(DownLoadListActivity.class);
        ((ExpandableListView) list.findViewById(R.id.expendlist)).expandGroup(0);
        AppHarness.tapItem(null, "第二首歌");
        // Online, the tap still plays the local file, but the play list grows to the album's two
        // records once they arrive, with 1004 first.
        AppHarness.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return PlayManager.getPlayRecordObject().getRecordInfoList().size() == 2;
            }
        });
        assertEquals(1004, PlayManager.getPlayRecordObject().getRecordInfoList().get(0).getRecord().getId());
        assertEquals(1005, PlayService.getCurrentRecordId());
        assertEquals(d.getLocalSoundPath(), PlayService.getCurrentPath());

        // another album's download picked before the first album's list came: that list is left out
        PlayManager.playDownloaded(AppHarness.top(), d);
        PlayManager.playDownloaded(AppHarness.top(), story);
        AppHarness.runUntil(() -> PlayManager.getPlayRecordObject().isUpdataComplete());
        AppHarness.settle();
        assertEquals("睡前故事", PlayManager.getPlayRecordObject().getSpecial().getName());
        assertEquals(1011, PlayService.getCurrentRecordId());
        assertEquals(story.getLocalSoundPath(), PlayService.getCurrentPath());
    }
}
