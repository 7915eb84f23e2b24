/*
 * Robolectric tests of the account screens driven through the Screens helpers. Each test signs in,
 * launches a screen and taps rows, then follows each started screen with Screens.next. It waits
 * with Screens.until for data that arrives later, then checks texts, started intents and toasts.
 * One test writes and reads the stored district table directly. setUp calls
 * Screens.forgetCallbacks before every test.
 */
package cn.selvalio.person;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.selvalio.Screens;
import cn.selvalio.basic.dto.DistrictDTO;
import cn.selvalio.person.account.activity.AboutActivity;
import cn.selvalio.person.account.activity.AccountDetailActivity;
import cn.selvalio.person.account.activity.AccountSettingActivity;
import cn.selvalio.person.account.activity.UpdatePasswordActivity;
import cn.selvalio.person.privacy.activity.PrivacyActivity;
import cn.selvalio.person.privacy.activity.UserTcpActivity;
import cn.selvalio.person.record.activity.FlyRecordActivity;
import cn.selvalio.person.uav.activity.UavListActivity;
import cn.selvalio.provider.PersonDataHelper;
import cn.selvalio.provider.PersonDataProvider;
import cn.selvalio.provider.PersonLocalRepository;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.selvalio.core.provider.JsonProvider;
import com.selvalio.lib.remoting.person.RemotingAccountService;

import gg.ixletro.control.CountDownButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static cn.selvalio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4, 5, 6: the settings drawer, personal info, account settings and its pages, change
 * password, about.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        Screens.forgetCallbacks();
    }

    /** The drawer shows the name from person/info and opens each row; about shows the version; contact us dials. */
    @Test
    public void drawerShowsNameAndOpensEachRow() throws Exception {
        Screens.signIn(true);
        MainActivity main = Screens.launch(MainActivity.class);
        // The drawer's views are then looked up with Screens.inDialog rather than on main.
        Screens.tap(main.findViewById(R.id.iv_lms_avatar));
        TextView name = Screens.inDialog(R.id.tv_ludc_name);
        // The name arrives after the drawer opens, so the check is polled rather than asserted
        // once.
        Screens.until("the user's name", () -> "张*".equals(name.getText().toString()));

        // rows and screens are parallel lists, so row i must open screens.get(i). The loop leaves
        // screen at the last one, whose version is checked below.
        List<Integer> rows = Arrays.asList(R.id.tv_lsc_user_info, R.id.tv_lsc_uav, R.id.tv_lsc_flight_record, R.id.tv_lsc_about);
        List<Class<? extends Activity>> screens = Arrays.asList(AccountDetailActivity.class, UavListActivity.class,
                FlyRecordActivity.class, AboutActivity.class);
        Activity screen = null;
        for (int i = 0; i < rows.size(); i++) {
            Screens.tap(Screens.inDialog(rows.get(i)));
            // Every row is tapped in the drawer on main, so each new screen is taken from main's
            // started activities.
            screen = Screens.next(main, screens.get(i));
        }
        // The expected text is built from the installed versionName, so the check holds for any
        // build.
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertEquals("版本号：" + version, text(screen, R.id.tv_lac_version));

        Screens.tap(Screens.inDialog(R.id.tv_lsc_contact_us));
        Screens.tap(Screens.inDialog(R.id.btn_dcp_call_phone));
        // The call button starts an ACTION_CALL intent whose data is "tel:" followed by the
        // customer service string.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + main.getString(R.string.customer_services), call.getDataString());
    }

    /** Personal info as the server masks it, region names from the stored list; settings opens its pages and logout. */
    @Test
    public void personalInfoThenSettingsAndItsPages() throws Exception {
        String phone = Screens.signIn(true);
        // The province and city codes given here must match the names expected below, "浙江省 杭州市".
        Screens.applyAgain("330000", "330100");
        // Marks this phone's application as passed before the app starts.
        Screens.http("POST", "standin/review", "phone=" + phone + "&pass=true");
        MainActivity main = Screens.launch(MainActivity.class);
        // Region names are looked up in the stored district list, so the detail screen is opened
        // only once that list holds the city.
        Screens.until("district list stored", () -> "杭州市".equals(PersonDataProvider.getCityByCode("330100")));
        Screens.tap(main.findViewById(R.id.iv_lms_avatar));
        Screens.tap(Screens.inDialog(R.id.tv_lsc_user_info));
        AccountDetailActivity detail = Screens.next(main, AccountDetailActivity.class);
        Screens.until("personal info", () -> "张*".equals(text(detail, R.id.tv_laad_auth_real_name_content)));
        assertEquals("张*", text(detail, R.id.tv_laa_name));
        assertEquals("男", text(detail, R.id.tv_laad_auth_sex_content));
        assertEquals("中国", text(detail, R.id.tv_laad_auth_nationality_content));
        // The region shows the province and city names joined by one space.
        assertEquals("浙江省 杭州市", text(detail, R.id.tv_laad_auth_region_content));
        // The email and id number are expected already masked as the server returns them; the
        // screen shows them unchanged.
        assertEquals("p****@example.com", text(detail, R.id.tv_laads_auth_mail_content));
        assertEquals("中国大陆身份证", text(detail, R.id.tv_laads_auth_care_type_content));
        assertEquals("110***********1234", text(detail, R.id.tv_laads_auth_care_number_content));

        // The icon on the detail screen's title bar opens the account settings.
        Screens.tap(detail.findViewById(R.id.iv_two_functional));
        AccountSettingActivity settings = Screens.next(detail, AccountSettingActivity.class);
        Screens.tap(settings.findViewById(R.id.ll_lisc_privacy_policy));
        PrivacyActivity privacy = Screens.next(settings, PrivacyActivity.class);
        // The web page's URL comes from a string resource, so the check follows any change to that
        // resource.
        assertEquals(main.getString(R.string.privacy_url),
                shadowOf((WebView) privacy.findViewById(R.id.wv_privacy)).getLastLoadedUrl());
        Screens.tap(settings.findViewById(R.id.ll_lisc_user_tcp));
        UserTcpActivity agreement = Screens.next(settings, UserTcpActivity.class);
        assertEquals(main.getString(R.string.user_tcp_url),
                shadowOf((WebView) agreement.findViewById(R.id.wv_user)).getLastLoadedUrl());
        Screens.tap(settings.findViewById(R.id.btn_lisc_logout));
        // Logout only opens a confirmation dialog here; the test never confirms it, so the account
        // stays signed in.
        assertTrue(Screens.inDialog(R.id.btn_dlc_confirm).isShown());
    }

    /** A province without cities stored before a city's own does not hide the city's name. */
    @Test
    public void cityNameIsFoundPastAProvinceWithoutCities() throws Exception {
        // A delete with no where clause removes every stored district row.
        Dao<?, ?> stored = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), PersonDataHelper.class).getDistrictDaos();
        stored.deleteBuilder().delete();
        // The first entry has no districts array and the second holds the city, so getCityByCode
        // must search past a province with no cities.
        PersonLocalRepository.districtCreatOrUpdate(JsonProvider.<List<DistrictDTO>>toAarray("[{\"adcode\":\"810000\",\"name\":\"香港特别行政区\"},"
                + "{\"adcode\":\"330000\",\"name\":\"浙江省\",\"districts\":[{\"adcode\":\"330100\",\"name\":\"杭州市\"}]}]",
                new TypeToken<List<DistrictDTO>>() {}.getType()));
        String city = PersonDataProvider.getCityByCode("330100");
        // The table is emptied before the assertion, so it is left empty whether or not the
        // assertion passes.
        stored.deleteBuilder().delete(); // the app fetches the whole list again
        assertEquals("杭州市", city);
    }

    /** Change password: the phone, the length rule, the code, a wrong code refused; then the password signs in. */
    @Test
    public void changePasswordThenSignInWithIt() throws Exception {
        String phone = Screens.signIn(true);
        AccountSettingActivity settings = Screens.launch(AccountSettingActivity.class);
        Screens.tap(settings.findViewById(R.id.ll_lisc_update_password));
        UpdatePasswordActivity screen = Screens.next(settings, UpdatePasswordActivity.class);
        // The middle four digits of an 11-digit phone are masked: "13812345678" shows as
        // "138****5678".
        Screens.until("the phone",
                () -> (phone.substring(0, 3) + "****" + phone.substring(7)).equals(text(screen, R.id.tv_lupc_phone)));

        // CountDownButton wraps a plain Button, and taps and the enabled state are checked on that
        // inner button.
        Button sendCode = ((CountDownButton) screen.findViewById(R.id.cdb_lupc_send_code)).getCountDownButton();
        // 5 characters is below the 6 the rule requires, so the tap below is refused with a toast.
        Screens.type(screen, R.id.edt_lupc_new_password, "12345");
        Screens.tap(sendCode);
        Screens.until("too short", () -> ShadowToast.showedToast("密码不能少于6位"));
        // 21 characters is one over the 20 the rule allows.
        Screens.type(screen, R.id.edt_lupc_new_password, "123456789012345678901");
        Screens.tap(sendCode);
        Screens.until("too long", () -> ShadowToast.showedToast("密码不能大于20位"));
        // Both refusals leave the button enabled, so no countdown has started and no code was
        // sent.
        assertTrue("no code sent", sendCode.isEnabled());

        // 9 characters lies inside 6..20, so a code is sent this time.
        Screens.type(screen, R.id.edt_lupc_new_password, "newpass88");
        Screens.tap(sendCode);
        Screens.until("code sent", () -> ShadowToast.showedToast("发送输入密码验证码发送成功"));
        // Sending the code starts the countdown, which disables the button.
        assertFalse("counting down", sendCode.isEnabled());
        // A wrong code is refused and the screen stays open.
        Screens.type(screen, R.id.edt_lupc_new_code, "x");
        Screens.tap(screen.findViewById(R.id.btn_lupc_submit));
        Screens.until("wrong code refused", () -> ShadowToast.showedToast("设置密码失败"));
        assertFalse(screen.isFinishing());

        // The code that Screens.inbox returns for this phone's sms is typed in.
        Screens.type(screen, R.id.edt_lupc_new_code, Screens.inbox(phone, "sms"));
        Screens.tap(screen.findViewById(R.id.btn_lupc_submit));
        Screens.until("password set", screen::isFinishing);
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        // The new password is checked by a direct login call, not through the screens.
        assertTrue(RemotingAccountService.login("newpass88", "pwd", phone).isSuccess());
    }
}
