/*
 * Tests the map home screen and the update check. Most of them sign in, register a UAV, launch
 * MainActivity and post positions to standin/track until the response reports "delivered":1,
 * meaning the screen's socket got one. They then read the AMap markers, the online list and the
 * detail panel. The layer test reads the WMS request log through wmsLayers. The password and
 * update tests find their dialogs with shown. The @After hook unregisters the events MainActivity
 * registers, so the next test's screen does not find them already taken.
 */
package cn.selvalio.person;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.selvalio.Screens;
import cn.selvalio.dialog.EnterPassWordDialog;
import cn.selvalio.person.login.activity.LoginActivity;
import cn.selvalio.person.uav.model.OnlineModel;
import cn.selvalio.person.update.AppUtility;
import cn.selvalio.provider.Callback;
import cn.selvalio.provider.PersonLocalRepository;
import cn.selvalio.remoting.RemotingUAVService;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.Settings;
import com.selvalio.lib.provider.Membership;

import gg.ixletro.control.CountDownButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static cn.selvalio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 and 10: the map home screen (live markers, online list, detail panel, layers, legend,
 * set-password dialog) and the update check, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MapHomeTest {

    /** MainActivity registers these and lets go of them only on destroy, which most of these tests do not reach. */
    @After
    public void unregister() {
        // Each event here is one that MainActivity registers.
        for (int event : new int[]{Membership.LOGOUT_SUCCEDED_EVENT, Callback.SWITCH_CHANGE, Callback.CHANGE_SATELLITE_AREA,
                Callback.CHANGE_STREET_AREA, Callback.CHANGE_NIGHT_AREA}) {
            AttachController.unRegisterEvent(event);
        }
    }

    @Test
    public void trackedPositionsMoveTheMarkerAndTheDetailPanelShowsThem() throws Exception {
        final String sn = signInWithNewUav();
        final MainActivity main = Screens.launch(MainActivity.class);
        final AMap map = ((MapView) main.findViewById(R.id.map)).getMap();
        // The map home hides the shared title bar.
        assertEquals(View.GONE, main.findViewById(R.id.layout_title).getVisibility());
        int margin = ((ViewGroup.MarginLayoutParams) main.findViewById(R.id.ll_ml_search).getLayoutParams()).topMargin;
        // The search bar's top margin must exceed 16 dp, converted to pixels through the density.
        // At density 2, for example, it must be above 32 px.
        assertTrue(margin > 16 * main.getResources().getDisplayMetrics().density);
        // MainActivity fetches and stores both lists on launch, and the assertions below need them
        // present.
        Screens.until("the district and fly-scene lists are stored", () ->
                PersonLocalRepository.getDistrictDTO().size() > 0 && PersonLocalRepository.getFlySceneList().size() > 0);
        new PersonLocalRepository().clearAllDate(); // the base repository opens the same database
        // The district list must survive clearAllDate.
        assertTrue(PersonLocalRepository.getDistrictDTO().size() > 0);

        // the tracker posts until the screen's socket (signed in with the token) is there to get it
        Screens.until("the socket gets the position", () -> Screens.http("POST", "standin/track",
                "sn=" + sn + "&longitude=116.39&latitude=39.9&heading=90").contains("\"delivered\":1"));
        // Exactly one marker for the one UAV.
        Screens.until("a marker", () -> map.getMarkers().size() == 1);
        final Marker marker = map.getMarkers().get(0);
        // Compared with a tolerance of 1e-5 degrees.
        assertEquals(39.90140, marker.getPosition().latitude, 1e-5); // WGS-84 to GCJ-02
        assertEquals(116.39624, marker.getPosition().longitude, 1e-5);
        Screens.http("POST", "standin/track", "sn=" + sn + "&longitude=116.40&latitude=39.91&heading=180&speed=36"
                + "&height=120&altitude=160&roll=2.5&pitch=-3");
        // The raw latitude is 39.91, so the marker is above 39.91 once the shift seen on the first
        // position is applied.
        Screens.until("the marker moves", () -> marker.getPosition().latitude > 39.91);
        // The same marker is moved; no second marker is added.
        assertEquals(Arrays.asList(marker), map.getMarkers());
        // The marker's rotation follows the posted heading of 180.
        assertEquals(180f, marker.getOptions().getRotateAngle(), 0);

        Screens.tap(main.findViewById(R.id.tv_lmrfc_online_uav));
        final ListView list = main.findViewById(R.id.lv_lmouv_online_uav);
        // Waits until the list is visible and holds the one UAV.
        Screens.until("the online list", () -> list.isShown() && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小鹰", ((TextView) row.findViewById(R.id.tv_iou_online_uav)).getText().toString());
        // Clicking a row opens the detail panel and centres the camera on that UAV's marker.
        list.performItemClick(row, 0, 0);
        Screens.until("the detail panel", () -> text(main, R.id.tv_ludi_nickname).equals("小鹰"));
        LatLng camera = map.getCameraTarget();
        assertEquals(marker.getPosition().latitude, camera.latitude, 0);
        assertEquals(marker.getPosition().longitude, camera.longitude, 0);
        // Degrees, minutes and seconds come from the shifted marker position. The raw 116.40 and
        // 39.91 would give 24'0" and 54'36" instead of 24'22" and 54'41". Speed 36 becomes
        // "36.0km/h", and heights and angles keep one decimal.
        String[] shown = {"M300", sn, "36.0km/h", "116°24'22\"", "39°54'41\"", "120.0米", "160.0米", "180.0°", "2.5°", "-3.0°"};
        int[] ids = {R.id.tv_ludi_type_content, R.id.tv_ludi_ubox_content, R.id.tv_ludi_speed_content,
                R.id.tv_ludi_longitude_content, R.id.tv_ludi_latitude_content, R.id.tv_ludi_height_content,
                R.id.tv_ludi_altitude_content, R.id.tv_ludi_heading_content, R.id.tv_ludi_roll_content, R.id.tv_ludi_pitch_content};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(main, ids[i]));
        }
        // Closing hides the whole detail layout.
        Screens.tap(main.findViewById(R.id.tv_ludic_close));
        assertFalse(main.findViewById(R.id.ll_ml_uav_detail_layout).isShown());

        // a western, southern position: one minus sign before the degrees
        Screens.http("POST", "standin/track", "sn=" + sn + "&longitude=-58.375&latitude=-34.625");
        Screens.until("the marker moves south", () -> marker.getPosition().latitude < 0);
        // The same row view is clicked again, and the panel refreshes with the latest position.
        list.performItemClick(row, 0, 0);
        Screens.until("the panel again", () -> text(main, R.id.tv_ludi_latitude_content).startsWith("-"));
        // These equal the raw position with no shift: 0.375° is 22'30" and 0.625° is 37'30".
        assertEquals("-58°22'30\"", text(main, R.id.tv_ludi_longitude_content));
        assertEquals("-34°37'30\"", text(main, R.id.tv_ludi_latitude_content));
    }

    @Test
    public void aDestroyedMapScreenLetsGoOfItsSocketAndEvents() throws Exception {
        final String sn = signInWithNewUav();
        // A controller is needed to drive the activity through pause, stop and destroy.
        ActivityController<MainActivity> controller = Screens.startController(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AMap map = ((MapView) controller.get().findViewById(R.id.map)).getMap();
        Screens.until("the socket gets the position", () -> Screens.http("POST", "standin/track",
                "sn=" + sn + "&longitude=116.39&latitude=39.9").contains("\"delivered\":1"));
        controller.pause().stop().destroy();
        // "delivered":0 means no socket received the position after the destroy.
        Screens.until("the socket is let go", () -> Screens.http("POST", "standin/track",
                "sn=" + sn + "&longitude=116.39&latitude=39.9").contains("\"delivered\":0"));
        // After the destroy this event must no longer reach the screen, so the map keeps the
        // normal type.
        AttachController.postEvent(Callback.CHANGE_NIGHT_AREA);
        Screens.idle();
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void anOnlineModelBuiltFromASerialNumberHasItAsItsId() {
        assertEquals("UB0001", new OnlineModel("UB0001").getModelID());
    }

    @Test
    public void layerSwitchesAskTheWmsForTheirLayersAndRowsSetTheMapType() throws Exception {
        Screens.signIn(true);
        MainActivity main = Screens.launch(MainActivity.class);
        AMap map = ((MapView) main.findViewById(R.id.map)).getMap();
        Screens.tap(main.findViewById(R.id.iv_lmrfc_layer));
        Dialog layers = ShadowDialog.getLatestDialog();
        assertTrue(layers.isShowing());
        // Each switch toggles a layer, and the screen requests the WMS tiles for the layers now
        // on.
        layers.findViewById(R.id.switch_no_fly).performClick();
        Screens.until("the no-fly layer", () -> wmsLayers().equals("[\"ucloud:forbidden_area\"]"));
        layers.findViewById(R.id.switch_danger_zones).performClick();
        // With both switches on, the requested layers list danger_area before forbidden_area.
        Screens.until("both layers", () -> wmsLayers().equals("[\"ucloud:danger_area\",\"ucloud:forbidden_area\"]"));
        layers.findViewById(R.id.switch_no_fly).performClick();
        Screens.until("the danger layer alone", () -> wmsLayers().equals("[\"ucloud:danger_area\"]"));
        // After three toggles there is still one tile overlay, so each change replaces the
        // previous overlay.
        assertEquals(1, map.getTileOverlays().size());

        // Each layer row sets its map type at once when tapped.
        Screens.tap(layers.findViewById(R.id.ll_lsl_satellite_layout));
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        Screens.tap(layers.findViewById(R.id.ll_lsl_night_layout));
        assertEquals(AMap.MAP_TYPE_NIGHT, map.getMapType());
        Screens.tap(layers.findViewById(R.id.ll_lsl_street_layout));
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
        layers.dismiss();
        Screens.tap(main.findViewById(R.id.iv_lmrfc_legend));
        // The legend opens a dialog of its own, not the layers dialog again.
        assertTrue(ShadowDialog.getLatestDialog() != layers && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountWithoutPasswordSetsOneThroughTheDialog() throws Exception {
        // signIn returns the phone number, which keys the SMS inbox read below.
        final String phone = Screens.signIn(true);
        Screens.launch(MainActivity.class);
        // The dialog opens by itself for an account with no password.
        Screens.until("the set-password dialog", () -> shown(EnterPassWordDialog.class) != null);
        Dialog dialog = shown(EnterPassWordDialog.class);
        // The latest SMS so far is the sign-in code, kept to check that refused inputs send
        // nothing.
        String loginCode = Screens.inbox(phone, "sms");
        // Each row holds new password, confirmation and expected toast: 5 characters, 21
        // characters, empty confirmation, and a mismatch.
        String[][] refused = {{"12345", "12345", "密码不能少于6位"},
                {"123456789012345678901", "123456789012345678901", "密码不能大于20位"},
                {"abc123", "", "确认密码不能为空"}, {"abc123", "abc124", "确认密码跟新密码不一样"}};
        for (final String[] input : refused) {
            sendCode(dialog, input[0], input[1]);
            Screens.until(input[2], () -> ShadowToast.showedToast(input[2]));
        }
        // None of the refused inputs led to a new SMS.
        assertEquals(loginCode, Screens.inbox(phone, "sms"));

        sendCode(dialog, "abc123", "abc123");
        Screens.until("the SMS code", () -> !Screens.inbox(phone, "sms").equals(loginCode));
        ((TextView) dialog.findViewById(R.id.edt_depc_code)).setText("000000");
        Screens.tap(dialog.findViewById(R.id.btn_depc_confirm));
        Screens.until("a wrong code is refused", () -> ShadowToast.showedToast("设置密码失败"));
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.edt_depc_code)).setText(Screens.inbox(phone, "sms"));
        Screens.tap(dialog.findViewById(R.id.btn_depc_confirm));
        Screens.until("the password is set", () -> ShadowToast.showedToast("设置密码成功"));
        assertFalse(dialog.isShowing());

        // Clearing the token signs the app out, so the new password can be tried on the sign-in
        // screen.
        Settings.saveAccountToken("");
        final LoginActivity login = Screens.launch(LoginActivity.class);
        Screens.type(login, R.id.edt_llc_phone, phone);
        Screens.type(login, R.id.edt_llc_password, "abc123");
        Screens.tap(login.findViewById(R.id.btn_llc_password_login));
        Screens.until("signed in by password", login::isFinishing);
        // A password sign-in leads to a map screen that stays open.
        assertFalse(Screens.next(login, MainActivity.class).isFinishing());
    }

    @Test
    public void updateDialogOnlyForANewerRelease() throws Exception {
        Screens.signIn(false);
        Screens.launch(MainActivity.class);
        Screens.until("the update dialog", () -> shown(AlertDialog.class) != null);
        AlertDialog update = shown(AlertDialog.class);
        // The title carries the release's version name after two spaces.
        assertEquals("更新版本  1.1.0", ((TextView) update.findViewById(R.id.tv_update_ordinary_title)).getText().toString());
        assertEquals("立即更新", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Screens.tap(update.getButton(DialogInterface.BUTTON_POSITIVE));
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming queues exactly one download, for the release's APK path.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://127.0.0.1:8090/app/download/person-1.1.0.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // the installed revision is the release's: no dialog
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        Screens.launch(MainActivity.class);
        // Starts non-null, so the wait ends only once the check calls back with null, meaning no
        // newer release.
        final AppUtility.AppInfo[] answer = {new AppUtility.AppInfo()};
        AppUtility.checkAppUpdate(app.getPackageName(), info -> answer[0] = info);
        Screens.until("the check answers", () -> answer[0] == null);
        // Runs pending work so a late dialog would be shown before the check.
        Screens.idle();
        assertEquals(null, shown(AlertDialog.class));
    }

    /** Signs a verified account in and registers a new UAV of it: its serial number. */
    private static String signInWithNewUav() throws Exception {
        Screens.signIn(true);
        // newPhone supplies a fresh number, making the serial unique to this test.
        String sn = "UB" + Screens.newPhone();
        assertTrue(RemotingUAVService.addUAV("{\"nickname\":\"小鹰\",\"scene\":\"aerial_photo\",\"ubox\":\"" + sn
                + "\",\"uas\":\"UAS01\",\"fc\":\"FC01\",\"model\":\"M300\",\"category\":\"A\",\"drive_type\":\"electric\"}"));
        return sn;
    }

    private static String wmsLayers() {
        // The greedy leading .* makes the match take the last "layers" array in the log. If there
        // is none, the log comes back unchanged and the waits keep failing.
        return Screens.http("GET", "standin/wms-log", null).replaceAll(".*\"layers\":(\\[[^]]*]).*", "$1");
    }

    /** The showing dialog of that class, if any. */
    private static <T extends Dialog> T shown(Class<T> cls) {
        // Returns the first dialog of that class that is still showing, or null when there is
        // none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(dialog) && dialog.isShowing()) return cls.cast(dialog);
        }
        return null;
    }

    private static void sendCode(Dialog dialog, String password, String confirm) {
        ((TextView) dialog.findViewById(R.id.edt_depc_new_password)).setText(password);
        ((TextView) dialog.findViewById(R.id.edt_depc_confirm_password)).setText(confirm);
        // CountDownButton wraps the Button that actually takes the tap.
        Screens.tap(((CountDownButton) dialog.findViewById(R.id.cdb_depc_send_code)).getCountDownButton());
    }
}
