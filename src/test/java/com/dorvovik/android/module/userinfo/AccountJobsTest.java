/*
 * Covers the user account flows end to end. These are login by phone and password or through a
 * third-party platform, registration and password reset with an SMS code, logout, full exit,
 * profile editing with an avatar upload, the QR code card and the certification page. Each test
 * starts from the main screen or the harness's login shortcut and drives the screens through the
 * harness. It then checks the static login session, the stored preferences, the toasts and what
 * the harness's server now holds. The private helpers open the login screen, type credentials,
 * wait for a finished login and read toasts and preferences.
 */
package com.dorvovik.android.module.userinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.PreferenceHelper;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.WebViewActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Starts the app and opens the login screen from the side menu. */
    private static LoginActivity openLogin() throws Exception {
        MainActivity main = AppHarness.startApp(MainActivity.class);
        main.getSlidingMenu().toggle();
        AppHarness.click(R.id.main_leftmenu_gologinbtn);
        return AppHarness.waitFor(LoginActivity.class);
    }

    /**
     * Fills both fields and presses login without waiting. Callers either check a validation toast
     * at once or wait for the asynchronous login with the helper below.
     */
    private static void loginWith(String phone, String password) throws Exception {
        AppHarness.type(R.id.login_userName, phone);
        AppHarness.type(R.id.login_userPw, password);
        AppHarness.click(R.id.login_btn);
    }

    private static void waitForLogin() throws Exception {
        AppHarness.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are required, so the wait ends only once the session is stored
                // and the app is back on the main screen.
                return UserSession.loggedIn && AppHarness.top() instanceof MainActivity;
            }
        });
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads a stored preference, returning the given default when the key is absent; callers pick
     * defaults that differ from the values they expect.
     */
    private static Object pref(String key, Object def) {
        return PreferenceHelper.get(AppHarness.app(), key, def);
    }

    @Test
    public void loginSavesTheSessionAndPreferences() throws Exception {
        MainActivity main = AppHarness.loginAs("13900000001", "123456");
        assertEquals("小明", UserSession.currentUser.getUser().getNickname());
        // Login stores the user id, phone number, login flag and a non-empty token in preferences.
        assertEquals(101L, pref("userid", 0L));
        assertEquals("13900000001", pref("username", ""));
        assertEquals(true, pref("islogin", false));
        assertFalse(((String) pref("token", "")).isEmpty());
        main.getSlidingMenu().toggle();
        AppHarness.settle();
        // The opened side menu shows a text from the logged-in user's profile.
        assertTrue(AppHarness.texts(main).contains("爱讲故事"));
    }

    @Test
    public void loginChecksPhoneAndPasswordAndShowsTheServersFailure() throws Exception {
        openLogin();
        // A blank phone and a blank password are each refused with their own toast. The wrong
        // password reaches the server, and its failure message is shown.
        loginWith("", "123456");
        assertEquals("请输入手机号", toast());
        loginWith("13900000001", "");
        assertEquals("请输入密码", toast());
        loginWith("13900000001", "654321");
        assertEquals("手机号或密码错误", toast());
        assertFalse(UserSession.loggedIn);
    }

    @Test
    public void thirdPartyLoginBindsTheSignInIdentity() throws Exception {
        // While this property is set, each third-party button below completes a login. The finally
        // block clears it even when an assertion fails, so later tests start without it.
        System.setProperty("stub.share.userid", "open-7788");
        try {
            openLogin();
            // The order is the first platform, two others, then the first again. The repeat checks
            // that the same platform identity maps back to the same account.
            int[] buttons = {R.id.login_byweixin, R.id.login_byqq, R.id.login_byweibo, R.id.login_byweixin};
            String[] names = {"微信用户7788", "QQ用户7788", "微博用户7788", "微信用户7788"};
            long[] ids = new long[4];
            for (int i = 0; i < 4; i++) {
                // Each round starts logged out. After the first round the login screen is launched
                // again, because the previous login left the main screen on top.
                UserSession.clearSession();
                if (i > 0) {
                    AppHarness.launch(new Intent(AppHarness.app(), LoginActivity.class));
                }
                AppHarness.click(buttons[i]);
                waitForLogin();
                assertEquals(names[i], UserSession.currentUser.getUser().getNickname());
                ids[i] = UserSession.getUserId();
            }
            // For the same platform identity, the same platform twice gives one account id, while
            // another platform gives a different id.
            assertEquals(ids[0], ids[3]);
            assertNotEquals(ids[0], ids[1]);
            // Without the property the platform login fails and only a failure toast appears.
            System.clearProperty("stub.share.userid");
            AppHarness.launch(new Intent(AppHarness.app(), LoginActivity.class));
            AppHarness.click(R.id.login_byqq);
            assertEquals("失败", toast());
        } finally {
            System.clearProperty("stub.share.userid");
        }
    }

    @Test
    public void registerWithTheSmsCodeLogsIn() throws Exception {
        openLogin();
        AppHarness.click(R.id.login_register);
        AppHarness.waitFor(RegisterActivity.class);
        AppHarness.type(R.id.edit_register_phonenumber, "13700000009");
        AppHarness.click(R.id.text_register_send);
        // The code the server issued for this number is read back from the harness's server.
        AppHarness.type(R.id.edit_register_verification, AppHarness.server.smsCode("13700000009"));
        AppHarness.type(R.id.edit_register_password, "abcdef");
        AppHarness.type(R.id.edit_register_nickname, "新同学");
        // Registration logs the new user in straight away and stores the phone number as the
        // username.
        AppHarness.click(R.id.btn_register);
        waitForLogin();
        assertEquals("新同学", UserSession.currentUser.getUser().getNickname());
        assertEquals("13700000009", pref("username", ""));
    }

    @Test
    public void registerChecksPhoneNicknameAndCode() throws Exception {
        openLogin();
        AppHarness.click(R.id.login_register);
        AppHarness.waitFor(RegisterActivity.class);
        // A ten-digit number is refused before any code is sent.
        AppHarness.type(R.id.edit_register_phonenumber, "1370000000");
        AppHarness.click(R.id.text_register_send);
        assertEquals("请确认手机号", toast());
        AppHarness.type(R.id.edit_register_phonenumber, "13700000009");
        // With a wrong code and no nickname, the nickname toast comes first, so the nickname is
        // checked before the code.
        AppHarness.type(R.id.edit_register_verification, "000000");
        AppHarness.type(R.id.edit_register_password, "abcdef");
        AppHarness.click(R.id.btn_register);
        assertEquals("昵称不能为空", toast());
        AppHarness.type(R.id.edit_register_nickname, "新同学");
        AppHarness.click(R.id.btn_register);
        assertEquals("验证码错误", toast());
        assertFalse(UserSession.loggedIn);
    }

    @Test
    public void passwordResetBySmsThenTheNewPasswordLogsIn() throws Exception {
        openLogin();
        AppHarness.click(R.id.login_findPw);
        Activity reset = AppHarness.waitFor(PasswordActivity.class);
        AppHarness.type(R.id.edit_forgetpassword_number, "13900000002");
        AppHarness.click(R.id.btn_forgetpassword_send);
        // Sending the code turns the button into a countdown label of three digits starting with
        // 1, that is between 100 and 199 seconds.
        assertTrue(((Button) reset.findViewById(R.id.btn_forgetpassword_send)).getText().toString().matches("1\\d\\d秒"));
        AppHarness.type(R.id.edit_forgetpassword_verification, AppHarness.server.smsCode("13900000002"));
        AppHarness.type(R.id.edit_resetpassword_newpassword, "654321");
        AppHarness.type(R.id.edit_resetpassword_confirmpassword, "654321");
        AppHarness.click(R.id.btn_resetpassword_submit);
        // A successful reset returns to the login screen, where the new password logs in the
        // account with that number.
        AppHarness.waitFor(LoginActivity.class);
        loginWith("13900000002", "654321");
        waitForLogin();
        assertEquals("小红", UserSession.currentUser.getUser().getNickname());
    }

    @Test
    public void passwordResetChecks() throws Exception {
        openLogin();
        AppHarness.click(R.id.login_findPw);
        AppHarness.waitFor(PasswordActivity.class);
        AppHarness.type(R.id.edit_forgetpassword_number, "1390000000");
        AppHarness.click(R.id.btn_forgetpassword_send);
        assertEquals("请确认手机号", toast());
        AppHarness.type(R.id.edit_forgetpassword_number, "13900000002");
        // A second press while the first code is still counting down only reports that a code was
        // already sent.
        AppHarness.click(R.id.btn_forgetpassword_send);
        AppHarness.click(R.id.btn_forgetpassword_send);
        assertEquals("已发送", toast());
        // The submit checks run in order: a missing code, a missing password, a password shorter
        // than six characters (five here), then a confirmation that differs.
        AppHarness.click(R.id.btn_resetpassword_submit);
        assertEquals("请输入验证码", toast());
        AppHarness.type(R.id.edit_forgetpassword_verification, "1");
        AppHarness.click(R.id.btn_resetpassword_submit);
        assertEquals("请输入密码", toast());
        AppHarness.type(R.id.edit_resetpassword_newpassword, "12345");
        AppHarness.click(R.id.btn_resetpassword_submit);
        assertEquals("密码至少六位数", toast());
        AppHarness.type(R.id.edit_resetpassword_newpassword, "123456");
        AppHarness.type(R.id.edit_resetpassword_confirmpassword, "123457");
        AppHarness.click(R.id.btn_resetpassword_submit);
        assertEquals("密码不一致", toast());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        MainActivity main = AppHarness.loginAs("13900000001", "123456");
        main.getSlidingMenu().toggle();
        AppHarness.click(R.id.textView_set);
        // Logging out from settings opens the login screen and clears the in-memory session. It
        // also resets the stored user id to 0 and the login flag to false.
        AppHarness.click(R.id.text_set_exit);
        AppHarness.waitFor(LoginActivity.class);
        assertFalse(UserSession.loggedIn);
        assertNull(UserSession.currentUser);
        assertEquals(0L, pref("userid", 0L));
        assertEquals(false, pref("islogin", false));
    }

    @Test
    public void exitStopsTheServicesAndClosesEveryScreen() throws Exception {
        MainActivity main = AppHarness.loginAs("13900000001", "123456");
        // Login leaves the play service running, so its absence after exit shows that exit stopped
        // it.
        assertTrue(AppHarness.services.containsKey(PlayService.class));
        main.getSlidingMenu().toggle();
        AppHarness.click(R.id.textView_exit);
        AppHarness.waitFor(LogoutTipActivity.class);
        // Confirming on the tip screen closes every activity, leaving none on top, and destroys
        // the main screen.
        AppHarness.click(R.id.logout_yes);
        assertNull(AppHarness.top());
        assertTrue(main.isDestroyed());
        assertFalse(AppHarness.services.containsKey(PlayService.class));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProfileUploadsTheCroppedAvatarAndShowsIt() throws Exception {
        MainActivity main = AppHarness.loginAs("13900000001", "123456");
        main.getSlidingMenu().toggle();
        AppHarness.click(R.id.main_leftmenu_edit);
        final UserEditActivity edit = AppHarness.waitFor(UserEditActivity.class);
        AppHarness.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小明".equals(((TextView) edit.findViewById(R.id.edit_user_detail_nickname)).getText().toString());
            }
        });
        // A 7 by 3 image of type INT_RGB starts all black, the colour the side menu icon is later
        // expected to show.
        File png = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(7, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        edit.findViewById(R.id.user_detail_image).performClick();
        // Consumes the application-level record of the started intent. The edit screen's own
        // for-result record is read next and must be a content picker.
        shadowOf(AppHarness.app()).getNextStartedActivity();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers the picker with the temporary file's URI, as if it had been chosen.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Saving through menu item 0 with a blank nickname is refused with a toast.
        AppHarness.type(R.id.edit_user_detail_nickname, " ");
        shadowOf(edit).clickMenuItem(0);
        AppHarness.settle();
        assertEquals("昵称不能为空", toast());
        AppHarness.type(R.id.edit_user_detail_nickname, "小明同学");
        shadowOf(edit).clickMenuItem(0);
        AppHarness.waitFor(MainActivity.class);
        // After saving, the session holds the new nickname and a head image path that is appended
        // to the server's URL.
        String head = UserSession.currentUser.getUser().getHeadimage();
        assertEquals("小明同学", UserSession.currentUser.getUser().getNickname());
        try (InputStream in = new URL(AppHarness.server.url() + head).openStream()) {
            // The buffer is one byte longer than the file. Any extra byte served would make n
            // exceed the file length and fail the comparison, so the served bytes must equal the
            // file exactly.
            byte[] served = new byte[(int) png.length() + 1];
            int n = in.read(served);
            assertArrayEquals(Files.readAllBytes(png.toPath()), java.util.Arrays.copyOf(served, n));
        }
        // The icon updates asynchronously, so the test polls until the harness reports it showing
        // black.
        final ImageView icon = (ImageView) main.findViewById(R.id.main_leftmenu_userIcon);
        AppHarness.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHarness.shows(icon, 0x000000);
            }
        });
        assertTrue(AppHarness.texts(main).contains("小明同学"));
    }

    /** Logs in as 小明 and opens my QR code from the side menu. */
    public static UserCodeActivity openMyQrCode() throws Exception {
        MainActivity main = AppHarness.loginAs("13900000001", "123456");
        main.getSlidingMenu().toggle();
        AppHarness.click(R.id.main_leftmenu_code);
        return AppHarness.waitFor(UserCodeActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeCardShowsTheCodeAndTheUser() throws Exception {
        final UserCodeActivity card = openMyQrCode();
        AppHarness.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the harness reports the code image matching its cover value, then
                // checks that the card shows the user's nickname and profile text.
                return AppHarness.shows((ImageView) card.findViewById(R.id.user_code_img), AppHarness.COVER);
            }
        });
        assertTrue(AppHarness.texts(card).contains("小明"));
        assertTrue(AppHarness.texts(card).contains("爱讲故事"));
    }

    @Test
    public void certificationOpensTheApplyPage() throws Exception {
        MainActivity main = AppHarness.loginAs("13900000001", "123456");
        main.getSlidingMenu().toggle();
        // The certification entry opens the shared web view screen with its own title and the
        // apply page.
        AppHarness.click(R.id.main_leftmenu_apply);
        WebViewActivity web = AppHarness.waitFor(WebViewActivity.class);
        assertEquals("申请认证", web.getActionBar().getTitle().toString());
        assertEquals("http://www.campusradio.example/usercenter/apply_web.htm",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
