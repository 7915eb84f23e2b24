/*
 * Shows a page built by PrivacyController: it sets the shared one-panel layout, creates the
 * controller on its inner container and attaches it to the root view, while the login and picture
 * hooks do nothing.
 */
package cn.selvalio.person.privacy.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvalio.PersonBaseActivity;
import cn.selvalio.person.R;
import cn.selvalio.person.privacy.controller.PrivacyController;

import java.io.File;

public class PrivacyActivity extends PersonBaseActivity{

    PrivacyController privacyController;

    @Override
    protected void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.layout_normal_activity);
        View rootView = findViewById(R.id.ll_normal_rootview);
        // The container id tells the controller where inside the root view its own layout goes.
        privacyController = new PrivacyController(this, R.id.ll_normal_controller);
        // No model is given, since the controller reads only string resources.
        privacyController.attachAndSetModelAndCreate(rootView, null);
    }

    @Override
    protected void openLoginActivity() {
    }

    @Override
    protected void onSelectedPic(File pic, Uri uri) {

    }
}
