/*
 * Shows the about screen. It inflates the shared normal-activity layout, finds the root view and
 * hands it to an AboutController with no model, which fills in the title, the back button and the
 * version text. The picture and login hooks from the base class do nothing here.
 */
package cn.selvalio.person.account.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvalio.PersonBaseActivity;
import cn.selvalio.person.R;
import cn.selvalio.person.account.controller.AboutController;

import java.io.File;

/**
 * AboutActivity, about this app
 */
public class AboutActivity extends PersonBaseActivity {

    @Override
    protected void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.layout_normal_activity);
        View view = findViewById(R.id.ll_normal_rootview);
        aboutController = new AboutController(this,R.id.ll_normal_controller);
        // A null model is passed because the about page reads no model data.
        aboutController.attachAndSetModelAndCreate(view,null);
    }

    @Override
    protected void onSelectedPic(File pictureFile, Uri pictureUri) {

    }

    @Override
    protected void openLoginActivity() {

    }

    ////////////// private business process res start ///////////////

    private AboutController aboutController;

    ////////////// private business process res end ///////////////

}
