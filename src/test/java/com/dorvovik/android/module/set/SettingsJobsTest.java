/*
 * Drives the settings area end to end under Robolectric. Each test starts the app through the
 * shared harness and opens the settings screen from the main screen's side menu. It then taps the
 * settings entries and checks the toasts, stored preferences, running services, dialogs and
 * screens that result. The two helpers hold the navigation steps the tests share. State such as
 * the login session, preferences and the server's records lives in the harness rather than in this
 * class.
 */
package com.dorvovik.android.module.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.PreferenceHelper;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.service.TimingService;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.WebViewActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Requires the top activity to be the main screen, since it is cast and its sliding menu
     * toggled. The settle lets the menu open before its settings entry is clicked, and the
     * settings activity is returned once it is on top.
     */
    private static SetActivity openSettings() throws Exception {
        ((MainActivity) AppHarness.top()).getSlidingMenu().toggle();
        AppHarness.settle();
        AppHarness.click(R.id.textView_set);
        return AppHarness.waitFor(SetActivity.class);
    }

    /**
     * Picks the first row of the timing list by clicking the layout inside the list's first child
     * view. It then settles so the click's effects are processed before the caller checks them.
     */
    private static void chooseFirstTime(ListView list) throws Exception {
        list.getChildAt(0).findViewById(R.id.listiew_timing_layout).performClick();
        AppHarness.settle();
    }

    @Test
    public void pushSwitchAndEditNeedsLogin() throws Exception {
        AppHarness.startApp(MainActivity.class);
        // Push starts enabled here, so the first toggle below must switch it off.
        PreferenceHelper.put(AppHarness.app(), "sendmsg", true);
        openSettings();
        // Editing the profile without a login only shows the login prompt toast.
        AppHarness.click(R.id.text_set_edit);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        AppHarness.click(R.id.image_set_toggle);
        // Each read passes the opposite default, so the assertion can only pass on a value the
        // toggle actually stored.
        assertEquals(false, PreferenceHelper.get(AppHarness.app(), "sendmsg", true));
        // The toggle also stops or resumes push delivery, checked through the push library's own
        // state.
        assertTrue(JPushInterface.isPushStopped(AppHarness.app()));
        AppHarness.click(R.id.image_set_toggle);
        assertEquals(true, PreferenceHelper.get(AppHarness.app(), "sendmsg", false));
        assertFalse(JPushInterface.isPushStopped(AppHarness.app()));
    }

    @Test
    public void sleepTimerExitsTheAppUnlessSwitchedOff() throws Exception {
        AppHarness.startApp(MainActivity.class);
        // Clears the session's offline flag before the timer is used.
        UserSession.offline = false;
        openSettings();
        AppHarness.click(R.id.text_set_timing);
        TimingActivity timing = AppHarness.waitFor(TimingActivity.class);
        ListView list = (ListView) timing.findViewById(R.id.activity_timing_listview);
        // The first press switches the timer on, which shows the list of times.
        AppHarness.click(R.id.btn_timing_image);
        assertEquals(View.VISIBLE, list.getVisibility());
        chooseFirstTime(list);
        assertTrue(AppHarness.services.containsKey(TimingService.class));
        // Switching off stops the timer service. Idling eleven minutes afterwards then proves no
        // exit is still pending, because the timing screen stays on top.
        AppHarness.click(R.id.btn_timing_image);
        assertFalse(AppHarness.services.containsKey(TimingService.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        AppHarness.settle();
        assertTrue(AppHarness.top() instanceof TimingActivity);

        // In the second round the first time is chosen again. Nine minutes leave the app running,
        // and one more, ten in total, closes every screen and stops every service.
        AppHarness.click(R.id.btn_timing_image);
        chooseFirstTime(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        AppHarness.settle();
        assertTrue(AppHarness.top() instanceof TimingActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AppHarness.settle();
        assertNull(AppHarness.top());
        assertTrue(AppHarness.services.isEmpty());
    }

    @Test
    public void feedbackIsSentUnlessBlank() throws Exception {
        // Feedback needs a logged-in user; the user with id 101 is used, and that id shows up in
        // the stored report below.
        AppHarness.loginAs("13900000001", "123456");
        openSettings();
        AppHarness.click(R.id.text_set_feekback);
        FeedBackActivity feedback = AppHarness.waitFor(FeedBackActivity.class);
        // Whitespace-only text counts as blank, so sending it with the menu item of id 8 is
        // refused with a toast.
        AppHarness.type(R.id.set_feedback_edittext, "  ");
        shadowOf(feedback).clickMenuItem(8);
        AppHarness.settle();
        assertEquals("内容不为空", ShadowToast.getTextOfLatestToast());
        AppHarness.type(R.id.set_feedback_edittext, "很好用");
        shadowOf(feedback).clickMenuItem(8);
        // Real content is sent asynchronously, so the test waits for the thank-you toast before
        // reading the server's records.
        AppHarness.runUntil(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        List<String[]> reports = AppHarness.server.reports();
        // Exactly one report was recorded, joined here as type, user id and text, and the input
        // box is emptied after sending.
        assertEquals(1, reports.size());
        assertEquals("feedback,101,很好用", String.join(",", reports.get(0)));
        assertEquals("", ((TextView) feedback.findViewById(R.id.set_feedback_edittext)).getText().toString());
    }

    @Test
    public void aboutChecksForUpdatesAndRefusesAForeignPackage() throws Exception {
        AppHarness.startApp(MainActivity.class);
        openSettings();
        AppHarness.click(R.id.text_set_about);
        aboutActivity about = AppHarness.waitFor(aboutActivity.class);
        // The screen shows the installed version name 1.0.
        assertTrue(AppHarness.texts(about).contains("当前版本信息：1.0"));
        // The server offers the same version code, 1, so the check ends with the up-to-date toast
        // and no dialog.
        AppHarness.server.setAppVersion(1, "1.0");
        AppHarness.click(R.id.set_about_update);
        AppHarness.runUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A higher code, 2, with version name 1.1, makes the check open the update dialog;
        // external storage is reported mounted first.
        AppHarness.server.setAppVersion(2, "1.1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHarness.click(R.id.set_about_update);
        AppHarness.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View content = dialog.getWindow().getDecorView();
        assertEquals("检测到新版本:1.1，请更新到最新版本。",
                ((TextView) content.findViewById(R.id.alertdialog_text)).getText().toString());
        // Confirming closes the dialog and starts the download, whose progress bar moves above
        // zero.
        content.findViewById(R.id.alertdialog_yesbtn).performClick();
        AppHarness.runUntil(() -> !dialog.isShowing());
        AppHarness.settle();
        assertTrue(((ProgressBar) content.findViewById(R.id.alertdialog_progressbar)).getProgress() > 0);
        // Even so, no package is left in the download folder and the about screen stays on top.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "download/app.apk").exists());
        assertTrue(AppHarness.top() instanceof aboutActivity);
    }

    @Test
    public void helpPageOpens() throws Exception {
        AppHarness.startApp(MainActivity.class);
        openSettings();
        // The help entry opens the shared web view screen with its own title and the help page.
        AppHarness.click(R.id.text_set_help);
        WebViewActivity web = AppHarness.waitFor(WebViewActivity.class);
        assertEquals("初听帮助", web.getActionBar().getTitle());
        assertEquals("http://www.radio.example/help.htm",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
