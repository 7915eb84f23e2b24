/*
 * Hosts the flight-record list: it sets the shared one-panel layout, builds the starting
 * FlyRecordModelList and hands it to a FlyRecordController, which then owns and refreshes it.
 * Unlike the other pages, the login hook opens the login page.
 */
package cn.selvalio.person.record.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvalio.PersonBaseActivity;
import cn.selvalio.person.R;
import cn.selvalio.person.record.controller.FlyRecordController;
import cn.selvalio.person.record.model.FlyRecordModelList;
import cn.selvalio.util.PersonViewUtil;

import java.io.File;

/**
 * description: 飞行记录
 */

public class FlyRecordActivity extends PersonBaseActivity{

    private FlyRecordController mFlyRecordController;

    @Override
    protected void openLoginActivity() {
        PersonViewUtil.openLoginPage(this, false);
    }

    @Override
    protected void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.layout_normal_activity);
        View rootView = findViewById(R.id.ll_normal_rootview);
        // The list starts on type 0 with time range "w", matching the device tab and seven-day
        // button that FlyRecordController highlights when its views are created; changing one
        // without the other would show a selection that does not match the data.
        FlyRecordModelList modelList = new FlyRecordModelList();
        modelList.setType(0);
        modelList.setTime_type("w");
        mFlyRecordController = new FlyRecordController(this, R.id.ll_normal_controller);
        mFlyRecordController.attachAndSetModelAndCreate(rootView,modelList);
    }

    @Override
    protected void onSelectedPic(File pic, Uri uri) {

    }
}
