/*
 * Base screen for signed-in users. Its constructor builds a socket.io client that carries the
 * account token, and onCreate checks login before doing anything else. When login holds, the
 * activity registers itself with the application, asks for runtime permissions through Acp, makes
 * the status bar translucent and then hands control to the subclass through createActivity. When
 * login fails, openLoginActivity is called and neither registration nor createActivity runs.
 */
package cn.selvalio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import cn.selvalio.socketio.Constants;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.selvalio.core.util.Settings;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.image.activity.SelectImageActivity;
import com.selvalio.lib.provider.Membership;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.List;

public abstract class PersonBaseActivity extends SelectImageActivity {
    /**
     * Built in the constructor and not connected there, so subclasses decide when to connect and
     * listen.
     */
    protected Socket mSocket;
    boolean isAuto = false;


    /**
     * Runs at object construction, before onCreate, so it uses the token Settings holds at that
     * moment. The token goes in the query string, and forceNew gives each activity its own
     * connection. SERVER_URL is filled in PersonBaseApplication.onCreate, which Android runs
     * before any activity is created. A malformed URL is rethrown unchecked, so construction of
     * the activity fails.
     */
    public PersonBaseActivity() {
        super();
        try {
            String token = Settings.getAccountToken();
            IO.Options options = new IO.Options();
            options.path = "/system.io";
            options.query = "token=" + token;
            options.forceNew = true;
            mSocket = IO.socket(Constants.SERVER_URL, options);

        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Subclass setup hook, called last in onCreate. It is skipped entirely when the login check
     * fails.
     */
    protected abstract void createActivity(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips registration, the permission request and createActivity, leaving
        // the screen opened by openLoginActivity to take over.
        if (!checkLogin()) return;
        addActivity(this);

        //权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Acp.getInstance(PersonBaseActivity.this).request(new AcpOptions.Builder()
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
            Acp.getInstance(PersonBaseActivity.this).request(new AcpOptions.Builder()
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

        // FLAG_TRANSLUCENT_STATUS is available from KITKAT, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        createActivity(savedInstanceState);
    }


    /**
     * Passes on either an automatic login or an active sign-in. Otherwise it opens the login
     * screen and returns false.
     */
    private boolean checkLogin() {
        if (Membership.isAuto()) {
            return true;
        } else if (Membership.isSignIn()) {
            return true;
        }
        openLoginActivity();
        return false;
    }

    protected abstract void openLoginActivity();

    /**
     * Returns null under any other Application class. addActivity uses the result without a check,
     * so this activity expects to run under PersonBaseApplication.
     */
    protected PersonBaseApplication getClientApplication() {
        Application application = getApplication();
        if (application instanceof PersonBaseApplication) {
            return (PersonBaseApplication) application;
        }

        return null;
    }

    protected void addActivity(Activity activity) {
        getClientApplication().addActivity(activity);
    }
}
