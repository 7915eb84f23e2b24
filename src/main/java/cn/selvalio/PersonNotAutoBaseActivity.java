/*
 * Same startup sequence as PersonBaseActivity, but without a login check or a socket, for screens
 * that must open before the user signs in. onCreate registers the activity with the application,
 * requests runtime permissions through Acp, sets a translucent status bar and then calls the
 * subclass's createActivity.
 */
package cn.selvalio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.image.activity.SelectImageActivity;

import java.util.List;

public abstract class PersonNotAutoBaseActivity extends SelectImageActivity {
    /**
     * Called last in onCreate, after registration, the permission request and the window flag.
     */
    protected abstract void createActivity(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is unconditional here, unlike the login-gated base activity.
        addActivity(this);

        //权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Acp.getInstance(PersonNotAutoBaseActivity.this).request(new AcpOptions.Builder()
                            .setPermissions("android.permission.INTERNET", "android.permission.READ_PHONE_STATE",
                                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.CAMERA", "android.permission.ACCESS_NETWORK_STATE",
                                    "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_COARSE_LOCATION",
                                    "android.permission.CALL_PHONE", Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            // Shows the denied permission names as the list's toString, followed
                            // by a "permission denied" message.
                            ViewUtil.showMessage(permissions.toString() + "权限拒绝");
                        }
                    });
        } else {
            Acp.getInstance(PersonNotAutoBaseActivity.this).request(new AcpOptions.Builder()
                            .setPermissions("android.permission.INTERNET", "android.permission.READ_PHONE_STATE",
                                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.CAMERA", "android.permission.ACCESS_NETWORK_STATE",
                                    "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_COARSE_LOCATION",
                                    "android.permission.CALL_PHONE")
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            ViewUtil.showMessage(permissions.toString() + "权限拒绝");
                        }
                    });
        }

        // The translucent status flag is available from KITKAT onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Runs whether or not the permissions were granted.
        createActivity(savedInstanceState);
    }

    /**
     * Gives null when the application is not a PersonBaseApplication. addActivity calls through
     * the result directly.
     */
    protected PersonBaseApplication getClientApplication() {
        Application application = getApplication();
        if (application instanceof PersonBaseApplication) {
            return (PersonBaseApplication) application;
        }

        return null;
    }

    /**
     * Delegates to the application, which keeps its own record of open activities.
     */
    protected void addActivity(Activity activity) {
        getClientApplication().addActivity(activity);
    }

}
