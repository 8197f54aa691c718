/*
 * Starts the app through its splash and main screens under Robolectric. The tests check what the
 * start sets up and how a saved login and a missing network are handled. They also cover the main
 * screen's tabs, side menu and back key, and show that an exception thrown on a worker thread ends
 * up in the error log. Each test begins with an AppHarness start; the login test writes its
 * preferences before that start so the app can restore them.
 */
package com.dorvovik.android.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.PreferenceHelper;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.module.down.DownLoadListActivity;
import com.dorvovik.android.module.userinfo.UserInformationActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    @Test
    public void startRunsTheSplashThenTheMainScreen() throws Exception {
        // Uptime is read before and after the start, so the main screen is shown to come no sooner
        // than 3000 ms after launch.
        long start = SystemClock.uptimeMillis();
        MainActivity main = AppHarness.startApp(MainActivity.class);
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        assertTrue(AppHarness.services.containsKey(PlayService.class));
        assertTrue(new File(AppPaths.SOUND_DOWNLOAD_DIR).isDirectory());
        // The start fills UserSession.extraParams with both an address and a code.
        assertEquals("广东省 广州市", UserSession.extraParams.get("address"));
        assertEquals("020", UserSession.extraParams.get("code"));
        AppHarness.runUntil(() -> AppHarness.texts(main).contains("北方大学电台"));
    }

    @Test
    public void savedLoginIsRestoredAtStart() throws Exception {
        // The user id and the login flag are both stored before startApp, because the restore
        // happens while the app starts.
        PreferenceHelper.put(AppHarness.app(), "userid", 101L);
        PreferenceHelper.put(AppHarness.app(), "islogin", true);
        AppHarness.startApp(MainActivity.class);
        assertEquals(101L, UserSession.getUserId());
        // the server out of reach: the start goes on without the saved user's data
        AppHarness.startServer().stop();
        AppHarness.launch(new Intent(AppHarness.app(), StartActivity.class));
        AppHarness.waitFor(MainActivity.class);
    }

    @Test
    public void withoutNetworkTheDownloadsOpen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) AppHarness.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info means there is no connection; the test passes if the download
        // list opens without throwing.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppHarness.startApp(DownLoadListActivity.class);
    }

    @Test
    public void tabsAndSideMenu() throws Exception {
        MainActivity main = AppHarness.startApp(MainActivity.class);
        // The pager has no resource id, so it is looked up by the id given by the hash of "VP".
        ViewPager pager = (ViewPager) main.findViewById("VP".hashCode());
        AppHarness.click(R.id.main_tab_find);
        // The find tab is page index 2 of the pager.
        assertEquals(2, pager.getCurrentItem());
        AppHarness.click(R.id.actionbar_main_user);
        assertTrue(main.findViewById(R.id.main_leftmenu_message).isShown());
        AppHarness.click(R.id.main_leftmenu_message);
        // Without a login, the message entry only shows a toast.
        assertEquals("请登录。", ShadowToast.getTextOfLatestToast());
        // Back is consumed: the task moves to the background while the screen stays alive.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertTrue(!main.isFinishing());
        AppHarness.click(R.id.actionbar_main_search);
        assertTrue(AppHarness.top() instanceof SearchActivity);

        main = AppHarness.loginAs("13900000001", "123456");
        View head = main.findViewById(R.id.actionbar_main_user);
        // The wait ends once the head view's tag, keyed by the view's own id, is 1.
        AppHarness.runUntil(() -> Integer.valueOf(1).equals(head.getTag(head.getId())));
        // The main screen that the login replaced no longer polls for the head image.
        MainActivity replaced = (MainActivity) AppHarness.activities.get(1);
        // A destroyed screen that still had messages queued on headHandler would keep polling, so
        // both conditions are checked.
        assertTrue(replaced.isDestroyed() && !((Handler) AppHarness.field(replaced, "headHandler")).hasMessages(0));
        main.getSlidingMenu().toggle();
        AppHarness.settle();
        assertEquals(UserSession.currentUser.getUser().getNickname(),
                ((TextView) main.findViewById(R.id.main_leftmenu_userName)).getText().toString());
        AppHarness.click(R.id.main_leftmenu_message);
        assertTrue(AppHarness.top() instanceof UserInformationActivity);
    }

    @Test
    public void uncaughtExceptionsAreLogged() throws Exception {
        AppHarness.startApp(MainActivity.class);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom in worker");
            }
        });
        thread.start();
        // Joining makes sure the uncaught handler has run before the log file is read as UTF-8.
        thread.join();
        String log = new String(Files.readAllBytes(new File(AppPaths.ERROR_LOG_PATH).toPath()), "UTF-8");
        assertTrue(log.contains("boom in worker"));
    }
}
