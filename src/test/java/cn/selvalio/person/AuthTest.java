/*
 * Tests of identity verification against the test server. signIn drives the sign-in screen by SMS
 * code and follows it to the screen it routes to. pick, attach and confirm fill and submit the
 * AuthActivity form, and destroy runs a screen's destroy step. Before each test allow grants every
 * requested permission and saves first-open as false; after each test unregister drops the listed
 * event callbacks. The first test takes one account through submitted, in review, rejected and
 * passed, posting a review decision between sign-ins.
 */
package cn.selvalio.person;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.selvalio.Screens;
import cn.selvalio.basic.model.DistrictModelList;
import cn.selvalio.person.auth.activity.AuthActivity;
import cn.selvalio.person.auth.activity.AuthResultActivity;
import cn.selvalio.person.login.activity.LoginActivity;
import cn.selvalio.provider.Callback;
import cn.selvalio.provider.PersonDataHelper;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.Settings;
import com.selvalio.lib.provider.Membership;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static cn.selvalio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: identity verification (AuthActivity) and its result (AuthResultActivity), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /** A 1×1 PNG, as the device's camera or gallery would hand over a picture. */
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    @Before
    public void allow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Settings.saveFirstOpen(false);
    }

    @After
    public void unregister() {
        // Dropping these events after each test keeps callbacks registered in one test from
        // staying registered into the next.
        for (int event : new int[]{Callback.SELECT_CITY, Callback.SELECT_GENDER, Callback.SELECT_ID_TYPE, Callback.SELECT_ONE_PIC,
                Callback.SELECT_TWO_PIC, Callback.PIC_CAPTCHA_SUCCESS, Callback.READ_AGRE, Membership.LOGIN_SUCCEDED_EVENT,
                Membership.LOGIN_FAILURE_EVENT}) {
            AttachController.unRegisterEvent(event);
        }
    }

    @Test
    public void newAccountVerifiesAndIsReviewed() throws Exception {
        // A fresh phone has no earlier application, so sign-in routes to the empty form.
        String phone = Screens.newPhone();
        final AuthActivity auth = signIn(phone, AuthActivity.class);
        // The form is ready once the city field shows its "not filled" text.
        Screens.until("form filled from the account", () -> text(auth, R.id.tv_lia_select_city).equals("未填写"));
        Screens.type(auth, R.id.edt_lin_name, "李四");
        Screens.type(auth, R.id.edt_lin_nationality, "中国");
        Screens.type(auth, R.id.edt_lia_care_number, "E12345678");
        Screens.type(auth, R.id.edt_lim_mail, "lisi@example.com");
        // Two rows pick the two levels: the province first, then a city in it.
        pick(auth, R.id.tv_lia_select_city, "浙江省", "宁波市");
        pick(auth, R.id.tv_lia_care_type, "护照");
        pick(auth, R.id.tv_lig_select_gender, "女");
        assertEquals("宁波市 护照 女", text(auth, R.id.tv_lia_select_city) + " " + text(auth, R.id.tv_lia_care_type) + " "
                + text(auth, R.id.tv_lig_select_gender));
        // Slot one comes from the camera with the PNG's own bytes. Slot two comes from the album
        // with the PNG padded by zero bytes to 200, so each upload is known by its size.
        attach(auth, R.id.iv_lip_one_pic, true, PNG);
        attach(auth, R.id.iv_lip_two_pic, false, java.util.Arrays.copyOf(PNG, 200));
        assertTrue(auth.findViewById(R.id.iv_lip_one_remove).isShown() && auth.findViewById(R.id.iv_lip_two_remove).isShown());
        // the album's picture shows; the camera's (a FileProvider uri) too where the JVM opens java.io to Robolectric
        Screens.until("photo shown", () -> ((ImageView) auth.findViewById(R.id.iv_lip_two_pic)).getDrawable() != null);

        Screens.tap(auth.findViewById(R.id.btn_lic_confirm));
        // A successful submit starts the sign-in screen, and the test waits until that intent is
        // recorded.
        Screens.until("submitted", () -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals("提交认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        String held = Screens.http("GET", "standin/application?phone=" + phone, null);
        // The fields must appear in this order, with the gender and id type held as codes. Each
        // photo is named IMG_ followed by digits.jpg and listed with its byte count.
        assertTrue(held, held.matches(".*\"realname\":\"李四\",\"nationality\":\"中国\",\"gender\":\"female\",\"idType\":\"2\","
                + "\"idNumber\":\"E12345678\",\"email\":\"lisi@example.com\",\"province\":\"330000\",\"city\":\"330200\","
                + "\"state\":\"1\",\"photos\":\"IMG_\\d+\\.jpg " + PNG.length + " bytes, IMG_\\d+\\.jpg 200 bytes\".*"));
        // The form is destroyed so its callbacks are gone before the next sign-in registers new
        // ones.
        destroy(auth);

        // in review (type 1): the result screen shows the state of the last application
        final AuthResultActivity result = signIn(phone, AuthResultActivity.class);
        // With the application still unreviewed, sign-in routes to the result screen, which shows
        // the in-review text.
        Screens.until("audit text", () -> text(result, R.id.tv_larc_result).equals("实名认证审核中，请耐心等待"));

        // rejected (type 2): the form again, filled from the account
        Screens.http("POST", "standin/review", "phone=" + phone + "&pass=false&reason=照片不清晰");
        final AuthActivity again = signIn(phone, AuthActivity.class);
        // The rejected form comes back filled with what was submitted before.
        Screens.until("form filled from the account", () -> text(again, R.id.edt_lin_name).equals("李四"));
        assertEquals("E12345678 lisi@example.com 女", text(again, R.id.edt_lia_care_number) + " "
                + text(again, R.id.edt_lim_mail) + " " + text(again, R.id.tv_lig_select_gender));
        destroy(again);

        // passed (type 3): the map home
        Screens.http("POST", "standin/review", "phone=" + phone + "&pass=true");
        // signIn fails unless a passed account is routed to MainActivity.
        signIn(phone, MainActivity.class);
    }

    /** With no district stored, the city picker's two lists are empty. */
    @Test
    public void cityListsAreEmptyWithNoDistrictStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With every district row deleted, both the first-level and second-level lists come back
        // empty.
        OpenHelperManager.getHelper(app, PersonDataHelper.class).getDistrictDaos().deleteBuilder().delete();
        assertEquals(0, new DistrictModelList(app).getTwoCityList().size());
        assertEquals(0, new DistrictModelList(app).getOneCityList().size());
    }

    @Test
    public void formRefusesEachMissingFieldAndRemovedPhoto() throws Exception {
        String phone = Screens.newPhone();
        final AuthActivity auth = signIn(phone, AuthActivity.class);
        Screens.until("form filled from the account", () -> text(auth, R.id.tv_lia_select_city).equals("未填写"));
        // Each confirm expects the toast for the first field still missing, in this order: name,
        // city, gender, id type, nationality, email, id number, photos.
        confirm(auth, "姓名不能为空");
        Screens.type(auth, R.id.edt_lin_name, "王五");
        confirm(auth, "城市不能为空");
        pick(auth, R.id.tv_lia_select_city, "北京市", "北京市");
        confirm(auth, "性别不能为空");
        pick(auth, R.id.tv_lig_select_gender, "男");
        confirm(auth, "证件类型不能为空");
        pick(auth, R.id.tv_lia_care_type, "中国大陆身份证");
        confirm(auth, "国籍不能为空");
        Screens.type(auth, R.id.edt_lin_nationality, "中国");
        confirm(auth, "邮箱不能为空");
        Screens.type(auth, R.id.edt_lim_mail, "wangwu@example.com");
        confirm(auth, "证件号不能为空");
        Screens.type(auth, R.id.edt_lia_care_number, "110101199001011234");
        confirm(auth, "请上传2张照片");
        // Both slots are filled from the album, so the later photo check is about the removal
        // alone.
        attach(auth, R.id.iv_lip_one_pic, false, PNG);
        attach(auth, R.id.iv_lip_two_pic, false, PNG);
        // a removed photo is not submitted
        Screens.tap(auth.findViewById(R.id.iv_lip_one_remove));
        // Removing a photo hides its remove button, and confirming then asks again for two photos.
        assertFalse(auth.findViewById(R.id.iv_lip_one_remove).isShown());
        confirm(auth, "请上传2张照片");
        destroy(auth);
    }

    /** Signs the phone in by SMS code on the sign-in screen and follows it to the screen it opens. */
    static <T extends Activity> T signIn(String phone, Class<T> expected) {
        final LoginActivity login = Screens.launch(LoginActivity.class);
        Screens.signInByCode(phone);
        // Routing happens after the sign-in call returns, so the test waits until the sign-in
        // screen has started another activity.
        Screens.until("routed", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The sign-in screen is destroyed first so its callbacks are removed; Screens.next then
        // takes the screen it started, of the expected class.
        destroy(login);
        return Screens.next(login, expected);
    }

    /** The phone destroys a finished screen, which removes the event callbacks it registered. */
    static void destroy(Activity activity) {
        // Only the destroy step is run, through instrumentation, without pausing or stopping the
        // screen first.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
    }

    static void confirm(AuthActivity auth, String message) {
        // Resetting clears earlier toasts, so the latest toast is the one this tap produced, or
        // null if it showed none.
        ShadowToast.reset();
        Screens.tap(auth.findViewById(R.id.btn_lic_confirm));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // No screen was started, so the submit was refused.
        assertTrue(shadowOf(auth).peekNextStartedActivity() == null);
    }

    /** Taps the field, then the row of each level in its picker dialog. */
    static void pick(Activity activity, int field, String... rows) {
        Screens.tap(activity.findViewById(field));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The search for lists starts at the dialog's content view.
        View root = dialog.findViewById(android.R.id.content);
        for (final String row : rows) {
            // A one-element array lets the lambda below store the list it found.
            final ListView[] wheel = new ListView[1];
            // The next level may fill only after the previous pick, so the test polls until a list
            // holds the row.
            Screens.until("row " + row, () -> (wheel[0] = find(root, row)) != null);
            for (int i = 0; i < wheel[0].getCount(); i++) {
                // Items are compared by String.valueOf, and every position that matches is
                // clicked, with a null view.
                if (String.valueOf(wheel[0].getItemAtPosition(i)).equals(row)) wheel[0].performItemClick(null, i, i);
            }
            // Idling lets the pick fill the next level or close the dialog.
            Screens.idle();
        }
        // The dialog closes after the last level is picked.
        assertFalse(dialog.isShowing());
    }

    /** The list (a wheel) under root that has the row, the last one found. */
    static ListView find(View root, String row) {
        ListView found = null;
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getCount(); i++) {
                // All adapter items are compared, including rows not laid out; if several lists
                // hold the row, the last one wins.
                if (String.valueOf(list.getItemAtPosition(i)).equals(row)) found = list;
            }
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ListView in = find(((android.view.ViewGroup) root).getChildAt(i), row);
                if (in != null) found = in;
            }
        }
        return found;
    }

    /**
     * Taps a photo slot, chooses the camera or the album in the upload dialog and answers the device's
     * app: the camera writes the picture where it was asked to, the gallery hands over an image.
     */
    static void attach(AuthActivity auth, int slot, boolean camera, byte[] picture) throws Exception {
        Screens.tap(auth.findViewById(slot));
        // The upload dialog offers the camera or the album, and one of the two buttons is tapped.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(camera ? R.id.btn_dau_choice_camera : R.id.btn_dau_choice_picture));
        Intent photos = shadowOf(auth).getNextStartedActivity();
        // The app's request is run as the photo library's screen, which in turn asks the device
        // for a picture.
        EasyPhotosActivity easyPhotos = Screens.launch(EasyPhotosActivity.class, photos);
        Intent device = shadowOf(easyPhotos).getNextStartedActivity();
        Intent answer = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, device.getAction());
            Uri output = device.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The file goes under the cache directory, at the uri path with the first "/cache/"
            // removed: "/cache/x/IMG.jpg" becomes cacheDir/x/IMG.jpg.
            Files.write(new File(auth.getCacheDir(), output.getPath().replaceFirst("/cache/", "")).toPath(), picture);
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, device.getAction());
            File image = File.createTempFile("gallery", ".png");
            Files.write(image.toPath(), picture);
            // The album answers with the temporary file's uri as the result data.
            answer = new Intent().setData(Uri.fromFile(image));
        }
        // The camera's answer carries no data, because the picture is already written where the
        // request asked.
        shadowOf(easyPhotos).receiveResult(device, Activity.RESULT_OK, answer);
        // The library's screen finishes once it has the device's answer.
        assertTrue(easyPhotos.isFinishing());
        // The library's result is handed to the form with the form's original request intent, as a
        // phone would.
        shadowOf(auth).receiveResult(photos, shadowOf(easyPhotos).getResultCode(), shadowOf(easyPhotos).getResultIntent());
        // Idling lets the form take in the picture and show it.
        Screens.idle();
    }
}
