/*
 * These Robolectric tests cover playback: the full player (PlayService with PlayManager's
 * playlist), the single-item player for stories and debris (PlayItemService), the mini player bar,
 * the playback notification and phone-call handling. The players and their states live in static
 * fields, so start stops and clears them before each test, and playing and itemPlaying poll the
 * services' static playState and record ids. Within these tests, state 1 means playing, 2 paused
 * and 0 idle. Items are opened by tapping their labels with AppHarness.tapItem or through
 * ActivityRouter.route with a type and an id.
 */
package com.dorvovik.android.module.play;

import static com.dorvovik.android.AppHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.ActivityRouter;
import com.dorvovik.android.base.NotificationPlay;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.MyApplication;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.base.service.PlayItemService;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.park.ParkDetailActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {

    /** Starts the app with the static players emptied (they outlive a test). */
    static void start(String phone) throws Exception {
        // A null phone starts the app with no login; any other value logs in with that phone
        // number.
        if (phone == null) {
            AppHarness.startApp(MainActivity.class);
        } else {
            AppHarness.loginAs(phone, "123456");
        }
        // The service is stopped and the harness stepped so its teardown runs before the static
        // player, the playlist and the notification's dismissed flag are reset.
        AppHarness.app().stopService(new Intent(AppHarness.app(), PlayService.class));
        AppHarness.step();
        PlayItemService.release();
        PlayManager.playRecordObject = null;
        NotificationPlay.dismissed = false;
    }

    static void playing(final long id) throws Exception {
        AppHarness.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PlayService.playState == 1 && PlayService.getCurrentRecordId() == id;
            }
        });
    }

    /** The server's answer to a GET of an API path. */
    static String toast() {
        // Returns the text of the most recent toast shown, as recorded by ShadowToast.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void playRecordAloneThenInsideItsAlbum() throws Exception {
        start(null);
        // A record tapped on its own gives a playlist of one.
        AppHarness.tapItem(null, "随便唱唱");
        AppHarness.waitFor(PlayActivity.class);
        playing(1006);
        assertEquals(1, PlayManager.getPlayRecordObject().getRecordInfoList().size());
        AppHarness.top().finish();
        // A record inside an album loads the whole album, two records with 1004 first, and starts
        // on 1005.
        AppHarness.tapItem(null, "第二首歌");
        playing(1005);
        assertEquals(2, PlayManager.getPlayRecordObject().getRecordInfoList().size());
        assertEquals(1004, PlayManager.getPlayRecordObject().getRecordInfoList().get(0).getRecord().getId());
        AppHarness.settle();
        assertTrue(AppHarness.texts(AppHarness.top()).contains("嗯嗯嗯\n"));
    }

    @Test
    public void unknownRecordShowsServerMessageAndNothingToPlay() throws Exception {
        start(null);
        // Route type 1 with an id the server does not know shows the server's message, and the
        // play button then finds nothing to play.
        ActivityRouter.route(AppHarness.top(), 1, 9999);
        AppHarness.waitFor(PlayActivity.class);
        AppHarness.settle();
        assertEquals("内容不存在", toast());
        AppHarness.click(R.id.play_play);
        assertEquals("没有可播放内容", toast());
        AppHarness.waitFor(MainActivity.class);
    }

    @Test
    public void miniPlayerBar() throws Exception {
        start(null);
        // With nothing loaded, the next button only shows a toast.
        AppHarness.click(R.id.player_next);
        assertEquals("没有下一首", toast());
        AppHarness.tapItem(null, "第二首歌");
        playing(1005);
        AppHarness.top().finish();
        AppHarness.settle();
        MainActivity main = (MainActivity) AppHarness.top();
        assertEquals("第二首歌", ((TextView) main.findViewById(R.id.player_name)).getText().toString());
        // The toggle pauses playback (state 2); the second tap resumes it before next moves on to
        // 1004.
        AppHarness.click(R.id.player_toggloe);
        assertEquals(2, PlayService.playState);
        AppHarness.click(R.id.player_toggloe);
        AppHarness.click(R.id.player_next);
        playing(1004);
        AppHarness.settle();
        assertEquals("第一首歌", ((TextView) main.findViewById(R.id.player_name)).getText().toString());
        // The bar's list button opens PlayActivity.
        AppHarness.click(R.id.player_list);
        assertTrue(AppHarness.top() instanceof PlayActivity);
    }

    @Test
    public void notificationPlayPauseAndClose() throws Exception {
        start(null);
        AppHarness.tapItem(null, "第二首歌");
        playing(1005);
        AppHarness.settle();
        ShadowNotificationManager nm = shadowOf((NotificationManager) AppHarness.app().getSystemService(Context.NOTIFICATION_SERVICE));
        // The playback notification is posted under id 101.
        Notification n = nm.getNotification(101);
        // The notification's RemoteViews are inflated into a real view so their texts can be read
        // and their buttons clicked.
        View v = n.contentView.apply(AppHarness.app(), new FrameLayout(AppHarness.app()));
        assertEquals("第二首歌", ((TextView) v.findViewById(R.id.tv_custom_song_name)).getText().toString());
        assertEquals("小明", ((TextView) v.findViewById(R.id.tv_custom_song_singer)).getText().toString());
        v.findViewById(R.id.btn_custom_play).performClick();
        AppHarness.settle();
        assertEquals(2, PlayService.playState);
        // The view is inflated again because the notification is replaced after the pause.
        v = nm.getNotification(101).contentView.apply(AppHarness.app(), new FrameLayout(AppHarness.app()));
        v.findViewById(R.id.btn_custom_close).performClick();
        AppHarness.settle();
        // The close button removes the notification, and stopping the services does not post it
        // again.
        assertEquals(0, nm.size());
        PlayService service = (PlayService) AppHarness.services.get(PlayService.class);
        MyApplication.getInstance().stopServices();
        AppHarness.settle();
        assertEquals(0, nm.size());
        // the destroyed service's once-a-second poll is gone
        assertFalse(((Handler) AppHarness.field(service, "messageHandler")).hasMessages(1));
    }

    /** A call broadcast as Android delivers it: to a new instance of the receiver the manifest declares. */
    private static void phone(String action, int state) throws Exception {
        // The call state is set first because the receiver reads it; the first receiver that the
        // package manager lists for the action gets the intent on a new instance made by
        // reflection.
        shadowOf((TelephonyManager) AppHarness.app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        Intent intent = new Intent(action);
        String cls = AppHarness.app().getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name;
        ((BroadcastReceiver) Class.forName(cls).newInstance()).onReceive(AppHarness.app(), intent);
    }

    @Test
    public void callPausesAndItsEndResumes() throws Exception {
        start(null);
        AppHarness.tapItem(null, "第二首歌");
        playing(1005);
        // A ringing call pauses playback and the return to idle resumes it; an outgoing call does
        // the same.
        phone(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.CALL_STATE_RINGING);
        assertEquals(2, PlayService.playState);
        phone(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.CALL_STATE_IDLE);
        assertEquals(1, PlayService.playState);
        phone(Intent.ACTION_NEW_OUTGOING_CALL, TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(2, PlayService.playState);
        phone(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.CALL_STATE_IDLE);
        assertEquals(1, PlayService.playState);
    }

    private static void itemPlaying(final long id) throws Exception {
        AppHarness.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches the single-item player's state and record id rather than the full
                // player's.
                return PlayItemService.playState == 1 && PlayItemService.recordId == id;
            }
        });
    }

    @Test
    public void singleItemPlayerForStoryAndDebris() throws Exception {
        start(null);
        AppHarness.tapItem(null, "第二首歌");
        playing(1005);
        AppHarness.top().finish();
        AppHarness.tapItem(null, "小狐狸");
        AppHarness.waitFor(StoryDetailActivity.class);
        itemPlaying(1011);
        // Starting the story's single-item player pauses the full player.
        assertEquals(2, PlayService.playState);
        AppHarness.click(R.id.storydetail_playbtn);
        assertEquals(2, PlayItemService.playState);
        // Route type 3 with id 1021 opens the debris detail screen, which plays through the same
        // single-item player.
        ActivityRouter.route(AppHarness.top(), 3, 1021);
        AppHarness.waitFor(ParkDetailActivity.class);
        itemPlaying(1021);
    }

    @Test
    public void aSoundThatCannotBeOpenedLeavesTheSingleItemPlayerIdle() throws Exception {
        start(null);
        // Opening the shared tone.wav URL is set to throw an IOException, so the story's sound
        // cannot be prepared.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AppPaths.FILE_SERVER_URL + "/sound/tone.wav"), new IOException("unreachable"));
        AppHarness.tapItem(null, "小狐狸");
        AppHarness.waitFor(StoryDetailActivity.class);
        AppHarness.settle();
        AppHarness.click(R.id.storydetail_playbtn);
        // After the failure the player is idle and not stuck in preparing.
        assertEquals(0, PlayItemService.playState);
        assertFalse(PlayItemService.preparing);
    }
}
