/*
 * Shows the signed-in user's personal details. It inflates the shared normal-activity layout and
 * attaches an AccountDetailController to the root view with a new PersonInfoModel, whose account
 * data the controller renders. When the base class asks for a login, it opens the login page.
 */
package cn.selvalio.person.account.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvalio.PersonBaseActivity;
import cn.selvalio.person.R;
import cn.selvalio.person.account.controller.AccountDetailController;
import cn.selvalio.util.PersonViewUtil;

import com.selvalio.lib.domain.PersonInfoModel;

import java.io.File;

public class AccountDetailActivity extends PersonBaseActivity {

    /**
     * 在父org中创建DomainControl
     */
    @Override
    protected void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.layout_normal_activity);
        View view = findViewById(R.id.ll_normal_rootview);
        mAccountDetailController = new AccountDetailController(this,R.id.ll_normal_controller);
        // The model is created here and handed to the controller, which reads its account DTO on
        // refresh and draws nothing while that DTO is null.
        mAccountDetailController.attachAndSetModelAndCreate(view,new PersonInfoModel(false));
    }


    @Override
    protected void openLoginActivity() {
        ///如果没有登录则跳转到登录页面
        PersonViewUtil.openLoginPage(this,false);
    }

    ////////////////// Private Business Process for AccountDetail start ///////////////////////////////

    @Override
    protected void onSelectedPic(File pictureFile, Uri pictureUri) {

    }

    private AccountDetailController mAccountDetailController;

    ////////////////// Private Business Process for AccountDetail end ///////////////////////////////
}
