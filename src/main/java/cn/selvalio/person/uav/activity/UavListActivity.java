/*
 * Opens the UAV list screen: it loads the shared normal-activity layout, binds a UavListController
 * to the controller container and attaches it with a new UAVModelList.
 */
package cn.selvalio.person.uav.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvalio.PersonBaseActivity;
import cn.selvalio.person.R;
import cn.selvalio.person.uav.controller.UavListController;
import cn.selvalio.person.uav.model.UAVModelList;
import cn.selvalio.util.PersonViewUtil;

import java.io.File;

public class UavListActivity extends PersonBaseActivity {

    private UavListController mUavListController;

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
        mUavListController = new UavListController(UavListActivity.this, R.id.ll_normal_controller);
        // Each creation builds a new UAVModelList, so this code does not carry list state from one
        // activity instance to the next.
        mUavListController.attachAndSetModelAndCreate(rootView, new UAVModelList());
    }

}
