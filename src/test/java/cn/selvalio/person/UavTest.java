/*
 * Robolectric tests that drive the UAV screens as a user would: each test signs in, opens screens
 * through Screens, taps and types, and waits with Screens.until for work that finishes later.
 * Refusals and successes are read from the latest toast through ShadowToast. The helpers submit,
 * add and pick share the add form's field and picker ids, and text flattens a UAV list row into
 * one string. One test checks the stored result by reading the server's device list over HTTP with
 * the signed-in account's token. Registered picker callbacks are dropped after each test.
 */
package cn.selvalio.person;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.selvalio.Screens;
import cn.selvalio.basic.model.FlySceneModelList;
import cn.selvalio.person.uav.activity.UavAddActivity;
import cn.selvalio.person.uav.activity.UavDetailActivity;
import cn.selvalio.person.uav.activity.UavListActivity;
import cn.selvalio.person.uav.dto.UAVDTO;
import cn.selvalio.person.uav.model.UAVDriveTypeModel;
import cn.selvalio.person.uav.model.UAVDriveTypeModelList;
import cn.selvalio.person.uav.model.UAVModel;
import cn.selvalio.person.uav.model.UAVModelList;
import cn.selvalio.provider.Callback;
import cn.selvalio.remoting.RemotingUAVService;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.general.adapter.GeneralDomainListAdapter;
import com.selvalio.core.general.view.MListView;
import com.selvalio.core.provider.JsonProvider;
import com.selvalio.core.util.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: my UAVs — the list from the drawer, adding a UAV with the pickers, a row's detail and its
 * unlink reasons.
 */
@RunWith(RobolectricTestRunner.class)
public class UavTest {

    /** What the add screen's onDestroy drops: its picker callbacks (the phone destroys it after it finishes). */
    @After
    public void dropPickerCallbacks() {
        // Runs after every test, passed or failed, so the picker callbacks left registered by this
        // test's add screens are not still registered when the next test starts.
        AttachController.unRegisterEvent(Callback.SELECT_FLY_SCENE);
        AttachController.unRegisterEvent(Callback.SELECT_CATEGORY);
        AttachController.unRegisterEvent(Callback.SELECT_DRIVE_TYPE);
    }

    @Test
    public void addTwoUavsFromTheDrawerSeeBothListedAndOpenOne() throws Exception {
        Screens.signIn(false);
        MainActivity main = Screens.launch(MainActivity.class);
        // The avatar opens a dialog, and the UAV entry is found inside it with Screens.inDialog
        // rather than on the main screen.
        Screens.tap(main.findViewById(R.id.iv_lms_avatar));
        Screens.tap(Screens.inDialog(R.id.tv_lsc_uav));
        UavListActivity list = Screens.next(main, UavListActivity.class);

        Screens.tap(list.findViewById(R.id.btn_lulc_add));
        // nanoTime makes the U-box number new on each run, because the server refuses a U-box that
        // is already bound (see the second test).
        String ubox1 = "UB" + System.nanoTime();
        // Picker rows are passed in the order scene, category, drive type; row 0 of each gives the
        // labels expected for this UAV further down.
        list = add(Screens.next(list, UavAddActivity.class), "一号机", ubox1, 0, 0, 0);
        Screens.tap(list.findViewById(R.id.iv_one_functional));
        String ubox2 = "UB" + System.nanoTime();
        // Scene row 2 and category row 1 give 电力巡检 and 固定翼, the same labels the second test reads
        // from those pickers.
        list = add(Screens.next(list, UavAddActivity.class), "二号机", ubox2, 2, 1, 1);

        final ListView rows = ((MListView) list.findViewById(R.id.lv_lulc_uav_list)).getRefreshableView();
        // The list fills after the screen shows, so the rows are counted only once both UAVs have
        // arrived.
        Screens.until("both UAVs listed", new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getCount() == 2;
            }
        });
        // Built by text(): nickname, registration cell joined to the type cell with no space,
        // scene, then U-box, with any "UAS" plus digits collapsed to "UAS".
        assertEquals("一号机 UAS多旋翼 航拍摄影 " + ubox1, text(rows, 0));
        assertEquals("二号机 UAS固定翼 电力巡检 " + ubox2, text(rows, 1));

        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        UavDetailActivity detail = Screens.next(list, UavDetailActivity.class);
        Screens.tap(detail.findViewById(R.id.btn_ludf_unlink));
        ListView reasons = ((MListView) Screens.inDialog(R.id.lv_dur_unlink_reason)).getRefreshableView();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
            View row = reasons.getAdapter().getView(i, null, reasons);
            names.append(((TextView) row.findViewById(R.id.tv_iur_reason)).getText()).append(";");
        }
        // Every reason row is read, each followed by ";", including the last, so the order and the
        // full set of reasons are both checked.
        assertEquals("U-box丢失/损坏;飞机丢失/损坏;飞机转让;U-box转让;其他理由;", names.toString());
        View cancel = Screens.inDialog(R.id.btn_dur_cancel);
        Screens.tap(cancel);
        assertFalse(cancel.isShown());
    }

    @Test
    public void addRefusesEachMissingFieldAndSendsThePickedCodes() throws Exception {
        Screens.signIn(false);
        String taken = "UB" + System.nanoTime();
        // The U-box is bound on the server first, so that a complete form using it is refused
        // later.
        assertTrue(RemotingUAVService.addUAV("{\"nickname\":\"n\",\"scene\":\"other\",\"ubox\":\"" + taken
                + "\",\"uas\":\"u\",\"fc\":\"\",\"model\":\"m\",\"category\":\"A\",\"drive_type\":\"oil\"}"));
        final UavAddActivity add = Screens.launch(UavAddActivity.class);
        // Each submit fills one more field, so each toast names the first check that still fails,
        // in the order the form checks them.
        assertEquals("设备昵称不能为空", submit(add));
        Screens.type(add, R.id.edt_luann_nick_name, "三号机");
        assertEquals("ubox编号不能为空", submit(add));
        Screens.type(add, R.id.edt_luaun_ubox_id, taken);
        assertEquals("机型不能为空", submit(add));
        assertEquals("固定翼", pick(add, R.id.tv_luac_category_content, R.id.mv_dscc_select_category, 1));
        assertEquals("实名登记号不能为空", submit(add));
        Screens.type(add, R.id.edt_luacn_uas_no, "UAS-3");
        assertEquals("飞行场景不能为空", submit(add));
        assertEquals("电力巡检", pick(add, R.id.tv_luafs_fly_scene_content, R.id.mv_dsfsc_select_fly_scene, 2));
        assertEquals("设备动力不能为空", submit(add));
        assertEquals("混合动力", pick(add, R.id.tv_luadt_drive_type_content, R.id.mv_dsdtc_drive_type, 2));
        // The same text appears at the category check and again here. Category is now picked, so
        // this refusal comes from the empty model field.
        assertEquals("机型不能为空", submit(add));
        Screens.type(add, R.id.edt_luat_type, "F200");
        // Emptying a field that was filled makes its check fail again, so the checks read the
        // current fields on each tap.
        Screens.type(add, R.id.edt_luann_nick_name, "");
        assertEquals("a cleared field is missing", "设备昵称不能为空", submit(add));
        Screens.type(add, R.id.edt_luann_nick_name, "三号机");

        // complete, flight controller left empty: the server's refusal of a bound U-box is shown
        ShadowToast.reset();
        Screens.tap(add.findViewById(R.id.btn_luac_add_uav));
        Screens.until("refused", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // A refusal from the server keeps the add screen open, so the form can be corrected
        // without filling it again.
        assertEquals("该U-box已被绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        String ubox = "UB" + System.nanoTime();
        Screens.type(add, R.id.edt_luaun_ubox_id, ubox);
        Screens.tap(add.findViewById(R.id.btn_luac_add_uav));
        Screens.until("added", new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("新建无人机成功", ShadowToast.getTextOfLatestToast());

        // Reads the server's own list, to see the codes sent and not just the labels the screen
        // showed.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8090/my/device/list").openConnection();
        connection.setRequestProperty("X-UCLOUD-PERSON-AUTH-TOKEN", Settings.getAccountToken());
        // A Scanner whose delimiter is \A returns the whole response as one token.
        String uavs = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Each picked label arrives with its code: 固定翼 is B, 混合动力 is mix, 电力巡检 is inspection. The
        // empty flight controller is kept as "".
        assertTrue(uavs, uavs.contains("\"sn\":\"" + ubox + "\",\"spec\":{\"model\":{\"code\":\"F200\",\"label\":\"F200\"},"
                + "\"category\":{\"code\":\"B\",\"label\":\"固定翼\"},\"drive_type\":{\"code\":\"mix\",\"label\":\"混合动力\"},"
                + "\"usage\":{\"code\":\"inspection\",\"label\":\"电力巡检\"}},"
                + "\"props\":{\"nickname\":\"三号机\",\"manage\":{\"caac_uas\":\"UAS-3\",\"fcs_number\":\"\"}}"));
    }

    /** The add screen's drive types: a row removed by index is the row there when asked, an insert still queued. */
    @Test
    public void removingByIndexRemovesTheRowThatWasThere() {
        UAVDriveTypeModelList types = new UAVDriveTypeModelList();
        // Loaded here, then Screens.idle lets the load land before get(0) is read.
        types.refreshFromSource();
        Screens.idle();
        UAVDriveTypeModel electric = types.get(0);
        UAVDriveTypeModel inserted = new UAVDriveTypeModel();
        types.insert(0, inserted);
        // The insert is still queued, so index 0 is the row that was first when asked. With three
        // loaded rows: remove leaves two, the queued insert makes three.
        types.removeModel(0);
        Screens.idle();
        assertEquals(3, types.size());
        assertTrue(types.contains(inserted));
        assertFalse(types.contains(electric));
    }

    /** A UAV sent without props or spec is listed, those fields empty. */
    @Test
    @SuppressWarnings("unchecked")
    public void aUavWithoutPropsOrSpecIsListed() throws Exception {
        Screens.signIn(false);
        UavListActivity list = Screens.launch(UavListActivity.class);
        ListView rows = ((MListView) list.findViewById(R.id.lv_lulc_uav_list)).getRefreshableView();
        UAVModelList shown = new UAVModelList();
        // Only sn is set, so every other row cell has no text and text() trims to "UB1".
        shown.addModel(new UAVModel(JsonProvider.toObject("{\"sn\":\"UB1\"}", UAVDTO.class)));
        // Pending work runs first, so the swapped-in list is what the adapter holds when the row
        // is read.
        Screens.idle();
        ((GeneralDomainListAdapter<UAVModelList, UAVModel>) rows.getAdapter()).resetModelList(shown);
        assertEquals("UB1", text(rows, 0));
    }

    /** Refreshed from the scenes stored by an earlier refresh, the fly-scene list holds them as the first did. */
    @Test
    public void flySceneListIsFilledFromStoredScenes() throws Exception {
        Screens.signIn(false);
        // A first list refreshes and stores the scenes. The second list below refreshes from what
        // was stored.
        new FlySceneModelList(RuntimeEnvironment.getApplication()).refresh();
        FlySceneModelList stored = new FlySceneModelList(RuntimeEnvironment.getApplication());
        int count = stored.refresh();
        Screens.idle();
        assertTrue(count > 0);
        // The count refresh returns must match what the list holds once queued work has run.
        assertEquals(count, stored.size());
    }

    /** Taps "add" on a form the checks refuse: the screen stays and says why. */
    private static String submit(UavAddActivity add) {
        // Cleared so the toast read below comes from this tap and not from an earlier one.
        ShadowToast.reset();
        Screens.tap(add.findViewById(R.id.btn_luac_add_uav));
        assertFalse(add.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills the add form (pickers by row), submits it and returns the list screen it opens. */
    private static UavListActivity add(final UavAddActivity add, String nickname, String ubox, int scene, int category, int driveType) {
        Screens.type(add, R.id.edt_luann_nick_name, nickname);
        // Every UAV added by this helper gets the model "M300"; only nickname, U-box and the
        // picker rows differ.
        Screens.type(add, R.id.edt_luat_type, "M300");
        Screens.type(add, R.id.edt_luaun_ubox_id, ubox);
        // The registration number is derived from the U-box, so each UAV gets its own.
        Screens.type(add, R.id.edt_luacn_uas_no, "UAS-" + ubox);
        pick(add, R.id.tv_luafs_fly_scene_content, R.id.mv_dsfsc_select_fly_scene, scene);
        pick(add, R.id.tv_luac_category_content, R.id.mv_dscc_select_category, category);
        pick(add, R.id.tv_luadt_drive_type_content, R.id.mv_dsdtc_drive_type, driveType);
        Screens.tap(add.findViewById(R.id.btn_luac_add_uav));
        // The form is sent to the server, and finishing the screen is the sign that it was
        // accepted.
        Screens.until("UAV added", new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("新建无人机成功", ShadowToast.getTextOfLatestToast());
        // The list screen opened after the add screen closes is returned, so calls can chain one
        // add after another.
        return Screens.next(add, UavListActivity.class);
    }

    /** Opens a picker from its field, taps the row and returns the text the field now shows. */
    private static String pick(Activity add, int field, int wheel, int row) {
        Screens.tap(add.findViewById(field));
        final ListView list = (ListView) Screens.inDialog(wheel);
        // Picker rows may load after the dialog opens, so the wait ends only when the adapter has
        // at least one row.
        Screens.until("picker items", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // The label is taken from the adapter before the tap, so it can be compared with what the
        // field shows afterwards.
        String label = String.valueOf(list.getAdapter().getItem(row));
        list.performItemClick(null, row, row);
        Screens.idle();
        // A pick closes the picker and writes the row's label into the field it was opened from.
        assertFalse("picker closed", list.isShown());
        assertEquals(label, Screens.text(add, field));
        return label;
    }

    private static String text(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tv_iui_nick_name, R.id.tv_iui_regist_id_content, R.id.tv_iui_uav_type,
                R.id.tv_iui_fly_scene_content, R.id.tv_iui_ubox_id}) {
            // The registration cell gets no trailing space, so it runs straight into the type
            // cell, as in "UAS多旋翼".
            text.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.tv_iui_regist_id_content ? "" : " ");
        }
        // trim drops the last cell's trailing space. The regex turns "UAS" plus any digits into
        // "UAS", so expected strings need not know the number.
        return text.toString().trim().replaceAll("UAS\\d+", "UAS");
    }
}
