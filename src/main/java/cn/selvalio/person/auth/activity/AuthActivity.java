/*
 * Hosts the identity-authentication form. It inflates a generic layout, hands the container to an
 * AuthController with a fresh AuthModel, and forwards picture selections to that controller. The
 * controller's event callbacks are released in onDestroy.
 */
package cn.selvalio.person.auth.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.selvalio.PersonNotAutoBaseActivity;
import cn.selvalio.basic.model.DistrictModelList;
import cn.selvalio.person.R;
import cn.selvalio.person.auth.controller.AuthController;
import cn.selvalio.person.auth.model.AuthModel;

import java.io.File;

public class AuthActivity extends PersonNotAutoBaseActivity {

    /**
     * Bundle keys that the controller's callbacks read when a province and city, ID type or gender
     * selection event arrives.
     */
    public static String SELECT_ONE_CITY_KEY = "select_one_city_key";
    public static String SELECT_TWO_CITY_KEY = "select_two_city_key";
    public static String SELECT_ID_TYPE = "select_id_type_key";
    public static String SELECT_GENDER = "select_gender";

    private AuthController authController;

    @Override
    protected void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.layout_normal_activity);


        View rootView = findViewById(R.id.ll_normal_rootview);


        authController = new AuthController(this,R.id.ll_normal_controller);

        // Attaching needs the root view found above.
        authController.attachAndSetModelAndCreate(rootView,new AuthModel());

        // This is a separate DistrictModelList instance, refreshed in addition to the one the
        // controller creates and refreshes itself.
        new DistrictModelList(this).asyncRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before createActivity has built the
        // controller.
        if (authController != null){
            authController.unRegister();
        }
    }

    @Override
    protected void onSelectedPic(File file, Uri uri) {
         authController.onSelectedPic(file, uri);
    }
}
