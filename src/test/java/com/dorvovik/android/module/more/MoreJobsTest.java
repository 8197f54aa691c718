/*
 * Opens the popup of further actions with the type and id extras that detail screens send, and
 * checks what it loads and what it does. The actions covered are sharing to four platforms,
 * opening the timing screen and sending a report, which needs a login. share clears
 * Platform.shared, the parameters recorded for each platform name, then taps a share button. It
 * waits for the popup to close, checks the success toast and returns what was sent to the given
 * platform. The QR card test reaches the same popup from the user's code screen.
 */
package com.dorvovik.android.module.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.set.TimingActivity;
import com.dorvovik.android.module.userinfo.AccountJobsTest;
import com.dorvovik.android.module.userinfo.UserCodeActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    /** Opens the popup with the Intent the detail screens build, and waits for its detail request. */
    private static MoreActivity more(int type, long id) throws Exception {
        // The Intent is started from the top screen with the app as context, as a detail screen
        // would start it.
        AppHarness.top().startActivity(new Intent(AppHarness.app(), MoreActivity.class).putExtra("id", id).putExtra("type", type));
        MoreActivity more = AppHarness.waitFor(MoreActivity.class);
        // Settling lets the popup's detail request finish before any button is tapped.
        AppHarness.settle();
        return more;
    }

    private static Map<String, Object> share(int type, long id, int button, String platform) throws Exception {
        // The record is cleared first so that the returned map holds only this share.
        Platform.shared.clear();
        more(type, id);
        // Resetting the toasts makes sure the success toast checked next came from this share.
        ShadowToast.reset();
        AppHarness.click(button);
        // The popup closes itself once the share is done.
        AppHarness.runUntil(() -> !(AppHarness.top() instanceof MoreActivity));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        return Platform.shared.get(platform);
    }

    @Test
    public void popupLoadsTheDetailOfEachType() throws Exception {
        AppHarness.startApp(MainActivity.class);
        assertEquals("小狐狸", share(22, 1011, R.id.share_weixinfriend, "Wechat").get("title"));
        assertEquals("新生晚会", share(26, 301, R.id.share_weixinfriend, "Wechat").get("title"));
        // For type 26 and id 301, the shared URL is the poster page with that id.
        assertTrue(Platform.shared.get("Wechat").get("url").toString().endsWith("/phone/poster.htm?posterid=301"));
        MoreActivity debris = more(23, 1021);
        // Type 23 with id 1021 hides the share row but keeps the other items, among them the
        // timing item, which opens TimingActivity.
        assertEquals(View.GONE, debris.findViewById(R.id.pop_layout_share).getVisibility());
        AppHarness.click(R.id.menu_item_time);
        assertTrue(AppHarness.top() instanceof TimingActivity);
    }

    @Test
    public void shareToTheFourPlatforms() throws Exception {
        AppHarness.startApp(MainActivity.class);
        String page = null;
        String image = AppHarness.server.url() + "/img/cover.png";
        // Wechat and WechatMoments get the same title, text, page, cover image and share type 4,
        // and differ only in the button tapped; the page URL is kept for the two checks that
        // follow.
        for (String wechat : new String[] {"Wechat", "WechatMoments"}) {
            Map<String, Object> sent = share(21, 1004, wechat.equals("Wechat") ? R.id.share_weixinfriend : R.id.share_weixinquan, wechat);
            assertEquals("第一首歌", sent.get("title"));
            assertEquals("啦啦啦。", sent.get("text"));
            page = (String) sent.get("url");
            assertTrue(page.endsWith("/appshare.htm?recordid=1004"));
            assertEquals(image, sent.get("imageUrl"));
            assertEquals(4, sent.get("shareType"));
        }
        Map<String, Object> weibo = share(21, 1004, R.id.share_weibo, "SinaWeibo");
        // SinaWeibo gets a single text: the title, a bar, the text, and then the page URL.
        assertEquals("第一首歌|啦啦啦。" + page, weibo.get("text"));
        assertEquals(image, weibo.get("imageUrl"));
        Map<String, Object> qzone = share(21, 1004, R.id.share_qqzone, "QZone");
        assertEquals("第一首歌", qzone.get("title"));
        // QZone links its title to the same page.
        assertEquals(page, qzone.get("titleUrl"));
    }

    @Test
    public void myChannelIsSharedFromMyQrCodeCard() throws Exception {
        UserCodeActivity card = AccountJobsTest.openMyQrCode();
        String[] platforms = {"SinaWeibo", "Wechat", "WechatMoments", "QZone"};
        int[] buttons = {R.id.share_weibo, R.id.share_weixinfriend, R.id.share_weixinquan, R.id.share_qqzone};
        for (int i = 0; i < platforms.length; i++) {
            Platform.shared.clear();
            // Menu item 0 of the QR card opens the popup with its other row hidden; each of the
            // four buttons must send the user's name, the cover image and the member page for user
            // 101.
            card.onOptionsItemSelected(shadowOf(card).getOptionsMenu().findItem(0));
            MoreActivity more = AppHarness.waitFor(MoreActivity.class);
            AppHarness.settle();
            assertEquals(View.GONE, more.findViewById(R.id.pop_layout_other).getVisibility());
            AppHarness.click(buttons[i]);
            AppHarness.runUntil(() -> AppHarness.top() == card);
            String sent = Platform.shared.get(platforms[i]).toString();
            assertTrue(sent, sent.contains("小明"));
            assertTrue(sent, sent.contains(AppHarness.server.url() + "/img/cover.png"));
            assertTrue(sent, sent.contains("/member/index.htm?userid=101"));
        }
    }

    @Test
    public void reportNeedsLoginThenReachesTheServer() throws Exception {
        AppHarness.startApp(MainActivity.class);
        more(21, 1004);
        AppHarness.click(R.id.menu_item_report);
        // Before login, reporting leaves the popup open and the server receives nothing.
        assertTrue(AppHarness.top() instanceof MoreActivity);
        assertTrue(AppHarness.server.reports().isEmpty());

        AppHarness.loginAs("13900000001", "123456");
        more(23, 1021);
        AppHarness.click(R.id.menu_item_report);
        AppHarness.runUntil(() -> AppHarness.top() instanceof MainActivity);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // After login, the server records one report of kind accusation from user 101 about item
        // 1021.
        assertEquals("accusation,101,1021", String.join(",", AppHarness.server.reports().get(0)));
    }
}
