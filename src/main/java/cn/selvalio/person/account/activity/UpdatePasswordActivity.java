/*
 * Shows the change-password screen by inflating the shared normal-activity layout and attaching an
 * UpdatePasswordController to the root view; the picture and login hooks do nothing.
 */
package cn.selvalio.person.account.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvalio.PersonBaseActivity;
import cn.selvalio.person.R;
import cn.selvalio.person.account.controller.UpdatePasswordController;

import com.selvalio.lib.domain.PersonInfoModel;

import java.io.File;

public class UpdatePasswordActivity extends PersonBaseActivity {

    @Override
    protected void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.layout_normal_activity);
        View view = findViewById(R.id.ll_normal_rootview);
        // A new PersonInfoModel is passed so the controller can read the mobile number from its
        // account identities, showing "0" while those are absent.
        new UpdatePasswordController(this,R.id.ll_normal_controller)
                .attachAndSetModelAndCreate(view,new PersonInfoModel(false));
    }

    @Override
    protected void onSelectedPic(File pictureFile, Uri pictureUri) {

    }

    @Override
    protected void openLoginActivity() {

    }

}
