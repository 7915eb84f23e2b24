/*
 * Shows the account settings screen by inflating the shared normal-activity layout and attaching
 * an AccountSettingController with no model to the root view; the picture and login hooks do
 * nothing.
 */
package cn.selvalio.person.account.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvalio.PersonBaseActivity;
import cn.selvalio.person.R;
import cn.selvalio.person.account.controller.AccountSettingController;

import java.io.File;

public class AccountSettingActivity extends PersonBaseActivity {

    @Override
    protected void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.layout_normal_activity);
        View view = findViewById(R.id.ll_normal_rootview);
        // No reference to the controller is kept, since nothing here uses it after attaching.
        new AccountSettingController(this,R.id.ll_normal_controller).attachAndSetModelAndCreate(view,null);
    }

    @Override
    protected void onSelectedPic(File pictureFile, Uri pictureUri) {

    }

    @Override
    protected void openLoginActivity() {

    }

}
