/*
 * Opens the screen for adding a UAV. createActivity loads the shared normal-activity layout,
 * builds a UavAddController on the controller container and attaches it to the root view with a
 * new UAVAddModel. Login requests go to the login page.
 */
package cn.selvalio.person.uav.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvalio.PersonBaseActivity;
import cn.selvalio.person.R;
import cn.selvalio.person.uav.controller.UavAddController;
import cn.selvalio.person.uav.model.UAVAddModel;
import cn.selvalio.util.PersonViewUtil;

import java.io.File;

public class UavAddActivity extends PersonBaseActivity {

    /**
     * Public key strings; this class does not read them itself.
     */
    public static String SELECT_CATEGORY = "category";
    public static String SELECT_DRIVE_TYPE = "drive_type";
    public static String SELECT_FLY_SCENE = "fly_scene";
    private UavAddController mUavAddController;

    @Override
    protected void onSelectedPic(File pic, Uri mOutPutFileUri) {

    }

    @Override
    protected void openLoginActivity() {
        PersonViewUtil.openLoginPage(this,false);
    }

    @Override
    protected void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.layout_normal_activity);
        final View rootView = findViewById(R.id.ll_normal_rootview);
        mUavAddController = new UavAddController(UavAddActivity.this, R.id.ll_normal_controller);
        mUavAddController.attachAndSetModelAndCreate(rootView, new UAVAddModel());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the controller's event callback when the screen is destroyed, after the base
        // class has done its own teardown.
        mUavAddController.unRegisterEventCallback();
    }

}
