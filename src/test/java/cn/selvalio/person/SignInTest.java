/*
 * Tests the sign-in screen: the consent dialog, captcha and SMS-code requests, code and password
 * sign-in, where each account state is sent after signing in, and logout from two places. Codes
 * are read from Screens.inbox by phone number. signInOnScreen drives a full code sign-in on a
 * fresh LoginActivity built from a given intent, returns the screen opened next, then destroys the
 * sign-in screen. setUp calls Screens.forgetCallbacks before each test.
 */
package cn.selvalio.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvalio.Screens;
import cn.selvalio.dialog.PrivacyPolicyDialog;
import cn.selvalio.dialog.UserAgreementDialog;
import cn.selvalio.dialog.UserPrivacyDialog;
import cn.selvalio.person.account.activity.AboutActivity;
import cn.selvalio.person.account.activity.AccountDetailActivity;
import cn.selvalio.person.account.activity.AccountSettingActivity;
import cn.selvalio.person.auth.activity.AuthActivity;
import cn.selvalio.person.auth.activity.AuthResultActivity;
import cn.selvalio.person.login.activity.LoginActivity;

import com.selvalio.core.util.BaseUtil;
import com.selvalio.core.util.Settings;
import com.selvalio.lib.provider.Membership;
import com.selvalio.lib.remoting.person.RemotingAccountService;
import com.selvalio.lib.remoting.person.RemotingPassWordService;

import gg.ixletro.control.CountDownButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: sign in by SMS code or password, on by account type; logout back to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        Screens.forgetCallbacks();
    }

    /** From the launcher: consent (with its two links), phone, captcha, SMS code; a new account goes to verification. */
    @Test
    public void newNumberSignsInByCodeAndReachesVerification() {
        // A signed-out launch goes straight on to LoginActivity, which first shows the consent
        // dialog.
        LoginActivity login = Screens.next(Screens.launch(MainActivity.class), LoginActivity.class);
        // Each link opens its own dialog, whose confirm closes it and goes back to the consent
        // dialog.
        Screens.tap(Screens.inDialog(R.id.tv_dupc_user_agreement));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserAgreementDialog);
        Screens.tap(Screens.inDialog(R.id.btn_duac_confirm));
        Screens.tap(Screens.inDialog(R.id.tv_dupc_privacy_policy));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
        Screens.tap(Screens.inDialog(R.id.btn_dpcc_confirm));
        Screens.tap(Screens.inDialog(R.id.btn_dupc_confirm));
        Dialog last = ShadowDialog.getLatestDialog();
        Screens.launch(LoginActivity.class);
        // A second sign-in screen shows no new dialog, so the latest dialog is still the same one.
        assertSame("agreeing is remembered", last, ShadowDialog.getLatestDialog());

        String phone = Screens.newPhone();
        Screens.type(login, R.id.edt_llc_phone, phone);
        Button sendCode = ((CountDownButton) login.findViewById(R.id.cdb_llc_send_code)).getCountDownButton();
        Screens.tap(sendCode);
        // Tapping "get code" with a valid number first asks for the picture captcha.
        ImageView picture = Screens.inDialog(R.id.iv_dpcc_pic_captcha);
        Screens.until("captcha picture", () -> picture.getDrawable() != null);
        Screens.<TextView>inDialog(R.id.edt_dpcc_pic_captcha).setText(Screens.inbox(phone, "captcha"));
        Screens.tap(Screens.inDialog(R.id.btn_dpcc_confirm));
        Screens.until("code sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // A sent code starts the countdown, which disables the button.
        assertFalse("counting down", sendCode.isEnabled());

        Screens.type(login, R.id.edt_llc_code, Screens.inbox(phone, "sms"));
        Screens.tap(login.findViewById(R.id.btn_llc_code_login));
        Screens.until("signed in", login::isFinishing);
        assertTrue(Membership.isSignIn());
        // The new account has not been verified, so it lands on the verification form.
        assertTrue(Screens.next(login, AuthActivity.class).findViewById(R.id.edt_lin_name).isShown());
    }

    /** "Get code" refuses an empty or malformed number; a wrong captcha sends no code. */
    @Test
    public void getCodeRefusesBadNumberAndWrongCaptcha() {
        LoginActivity login = Screens.launch(LoginActivity.class);
        Button sendCode = ((CountDownButton) login.findViewById(R.id.cdb_llc_send_code)).getCountDownButton();
        Screens.tap(sendCode);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the format check.
        Screens.type(login, R.id.edt_llc_phone, "1380013800");
        Screens.tap(sendCode);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // This screen was opened without consent in this test, so the consent dialog is up.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserPrivacyDialog);
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.onBackPressed();
        assertTrue("only agree or quit closes the consent", consent.isShowing());

        Screens.type(login, R.id.edt_llc_phone, Screens.newPhone());
        Screens.tap(sendCode);
        // A wrong captcha is refused, and no code or countdown follows.
        Screens.<TextView>inDialog(R.id.edt_dpcc_pic_captcha).setText("0000");
        Screens.tap(Screens.inDialog(R.id.btn_dpcc_confirm));
        Screens.until("refused", () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("no countdown", sendCode.isEnabled());
    }

    /** A count set through setBtnParameter is the length of the countdown that startCount runs. */
    @Test
    public void countDownRunsForTheCountSet() {
        CountDownButton countDown = Screens.launch(LoginActivity.class).findViewById(R.id.cdb_llc_send_code);
        // Counts 5, and the button stays disabled until the count ends.
        countDown.setBtnParameter(null, 5);
        countDown.startCount();
        // After 1 second the button is still counting; after 6 in all it is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(countDown.getCountDownButton().isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(countDown.getCountDownButton().isEnabled());
    }

    /** A login given no model fails, and logout after it still works. */
    @Test
    public void loginWithoutAModelFailsAndLogoutStillWorks() {
        // An instance initializer of an anonymous subclass calls login from inside Membership.
        new Membership() {{ login(null); }};
        Membership.logout();
        assertFalse(Membership.isSignIn());
    }

    /** A wrong code or password shows the server's message and stays, signed out; a set password signs in. */
    @Test
    public void wrongCodeOrPasswordStaysAndSetPasswordSignsIn() throws Exception {
        String phone = Screens.signIn(false);
        // The password is set through the service calls, so the screen below only has to sign in
        // with it.
        assertTrue(RemotingPassWordService.sendPassWordCode("secret123"));
        assertTrue(RemotingPassWordService.setPassWord("secret123", Screens.inbox(phone, "sms")));

        LoginActivity login = Screens.launch(LoginActivity.class);
        Screens.type(login, R.id.edt_llc_phone, phone);
        Screens.type(login, R.id.edt_llc_code, "000000");
        Screens.tap(login.findViewById(R.id.btn_llc_code_login));
        Screens.until("code refused", () -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // "secret12" is one character short of the set password.
        Screens.type(login, R.id.edt_llc_password, "secret12");
        Screens.tap(login.findViewById(R.id.btn_llc_password_login));
        Screens.until("password refused", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing() || Membership.isSignIn());
        // A refused attempt leaves the code button usable for another try.
        assertTrue(login.findViewById(R.id.btn_llc_code_login).isEnabled());

        Screens.type(login, R.id.edt_llc_password, "secret123");
        Screens.tap(login.findViewById(R.id.btn_llc_password_login));
        Screens.until("signed in", login::isFinishing);
        Screens.next(login, AuthActivity.class);
        // neither the password as sent nor the token is written to the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The password is checked in its MD5 form.
            assertFalse(item.msg, item.msg.contains(BaseUtil.getMD5("secret123")) || item.msg.contains(Settings.getAccountToken()));
        }
    }

    /** 3: the screen that sent the user here, else the map; 1: the review result; 2: verification again. */
    @Test
    public void routesByAccountType() throws Exception {
        String phone = Screens.signIn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // The copy keeps the extra out of the intent reused by the later calls.
        signInOnScreen(new Intent(intent).putExtra("callback_activity", AboutActivity.class.getCanonicalName()),
                phone, AboutActivity.class);
        // With no callback extra, a verified account goes to the map.
        signInOnScreen(intent, phone, MainActivity.class);
        // Applying again leaves the account waiting for review, so sign-in leads to the result
        // screen.
        Screens.applyAgain("330000", "330100");
        signInOnScreen(intent, phone, AuthResultActivity.class);
        // A failed review sends the account back to verification.
        Screens.http("POST", "standin/review", "phone=" + phone + "&pass=false&reason=照片不清晰");
        signInOnScreen(intent, phone, AuthActivity.class);
    }

    /** Logout from the drawer and from account settings closes every screen and opens sign-in, signed out. */
    @Test
    public void logoutFromDrawerAndFromSettingsEndsOnSignIn() throws Exception {
        String phone = Screens.signIn(true);
        MainActivity main = Screens.launch(MainActivity.class);
        Screens.tap(main.findViewById(R.id.iv_lms_avatar));
        Screens.tap(Screens.inDialog(R.id.tv_lsc_logout));
        // Logout takes a confirm in a second dialog.
        Screens.tap(Screens.inDialog(R.id.btn_dlc_confirm));
        assertFalse(Membership.isSignIn());
        assertTrue(main.isFinishing());
        // The sign-in screen is the next activity started from the map.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        main = signInOnScreen(intent, phone, MainActivity.class);
        Screens.tap(main.findViewById(R.id.iv_lms_avatar));
        Screens.tap(Screens.inDialog(R.id.tv_lsc_user_info));
        AccountDetailActivity detail = Screens.next(main, AccountDetailActivity.class);
        Screens.tap(detail.findViewById(R.id.iv_two_functional));
        AccountSettingActivity settings = Screens.next(detail, AccountSettingActivity.class);
        Screens.tap(settings.findViewById(R.id.btn_lisc_logout));
        Screens.tap(Screens.inDialog(R.id.btn_dlc_confirm));
        assertFalse(Membership.isSignIn());
        // Logout finishes every screen in the stack, not only the one it was started from.
        assertTrue(settings.isFinishing() && detail.isFinishing() && main.isFinishing());
        Screens.next(main, LoginActivity.class);
    }

    /**
     * Signs in on the sign-in screen by SMS code (captcha and code through the app's calls), and
     * destroys it after, as the phone does with a finished screen.
     */
    private static <T extends Activity> T signInOnScreen(Intent intent, String phone, Class<T> expected) {
        // setup runs create, start and resume.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = screen.get();
        // Fetching the captcha first puts its text in the inbox, and getVCode then sends the SMS
        // code read below.
        RemotingAccountService.getPicCaptcha(phone);
        assertTrue(RemotingAccountService.getVCode(phone, Screens.inbox(phone, "captcha")));
        Screens.type(login, R.id.edt_llc_phone, phone);
        Screens.type(login, R.id.edt_llc_code, Screens.inbox(phone, "sms"));
        Screens.tap(login.findViewById(R.id.btn_llc_code_login));
        Screens.until("signed in", login::isFinishing);
        T next = Screens.next(login, expected);
        screen.destroy();
        return next;
    }
}
