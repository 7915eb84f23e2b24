/*
 * Opens the UAV detail screen on the shared normal-activity layout and gives the root view to a
 * UavDetailController. Unlike the add and list screens, it attaches no model, and choosing a
 * picture does nothing.
 */
package cn.selvalio.person.uav.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvalio.PersonBaseActivity;
import cn.selvalio.person.R;
import cn.selvalio.person.uav.controller.UavDetailController;
import cn.selvalio.util.PersonViewUtil;

import java.io.File;

public class UavDetailActivity extends PersonBaseActivity {

    private UavDetailController mUavDetailController;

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
        mUavDetailController = new UavDetailController(UavDetailActivity.this, R.id.ll_normal_controller);
        // With a null model, whatever the screen shows depends on the controller.
        mUavDetailController.attachAndSetModelAndCreate(rootView, null);
    }

}
