/*
 * Shows the authentication result by mounting an AuthResultController, backed by a new
 * AuthResultModel, into the same generic layout that the form screen uses.
 */
package cn.selvalio.person.auth.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvalio.PersonNotAutoBaseActivity;
import cn.selvalio.person.R;
import cn.selvalio.person.auth.controller.AuthResultController;
import cn.selvalio.person.auth.model.AuthResultModel;

import java.io.File;

public class AuthResultActivity extends PersonNotAutoBaseActivity {


    private AuthResultController authResultController;



    @Override
    protected void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.layout_normal_activity);

        View rootView = findViewById(R.id.ll_normal_rootview);

        authResultController = new AuthResultController(this,R.id.ll_normal_controller);
        // Each launch of the screen gets its own AuthResultModel instance.
        authResultController.attachAndSetModelAndCreate(rootView,new AuthResultModel());
    }

    @Override
    protected void onSelectedPic(File file, Uri uri) {

    }
}
