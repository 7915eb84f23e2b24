/*
 * Hosts the login screen. createActivity builds a LoginController and registers four event
 * callbacks, and onDestroy removes the same four. Sending an SMS code runs from the image captcha
 * event through GetVCodeAsyncTask to the controller's countdown. A successful sign-in routes by
 * account type to the main screen, a caller-named activity, the audit result screen or the auth
 * form, then closes this activity.
 */
package cn.selvalio.person.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import cn.selvalio.PersonNotAutoBaseActivity;
import cn.selvalio.dialog.UserPrivacyDialog;
import cn.selvalio.person.MainActivity;
import cn.selvalio.person.R;
import cn.selvalio.person.auth.activity.AuthActivity;
import cn.selvalio.person.auth.activity.AuthResultActivity;
import cn.selvalio.person.login.controller.LoginController;
import cn.selvalio.provider.Callback;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.BaseUtil;
import com.selvalio.core.util.Settings;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.provider.Membership;
import com.selvalio.lib.remoting.person.RemotingAccountService;

import java.io.File;

/**
 * LoginActivity, sign in by SMS code or by password
 */
public class LoginActivity extends PersonNotAutoBaseActivity {
    /**
     * Bundle key of the image captcha text posted by PicCaptchaDialog.
     */
    public static final String PIC_RESULT = "pic_result";

    @Override
    protected void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.layout_normal_activity);
        View view = findViewById(R.id.ll_normal_rootview);
        loginController = new LoginController(this, R.id.ll_normal_controller);
        loginController.attachAndSetModelAndCreate(view, null);

        // Callbacks are keyed by event name, and onDestroy removes each key, so every event
        // registered here needs a matching unRegisterEvent there.
        AttachController.registerEventCallback(Callback.PIC_CAPTCHA_SUCCESS, picCaptchaCallback);
        AttachController.registerEventCallback(Callback.READ_AGRE, readAgreeCallback);
        AttachController.registerEventCallback(Membership.LOGIN_SUCCEDED_EVENT, loginSucceededCallback);
        AttachController.registerEventCallback(Membership.LOGIN_FAILURE_EVENT, loginFailureCallback);

        // The consent dialog shows until the user agrees once.
        if (Settings.getFirstOpen()) {
            new UserPrivacyDialog(this).showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AttachController.unRegisterEvent(Callback.PIC_CAPTCHA_SUCCESS);
        AttachController.unRegisterEvent(Callback.READ_AGRE);
        AttachController.unRegisterEvent(Membership.LOGIN_SUCCEDED_EVENT);
        AttachController.unRegisterEvent(Membership.LOGIN_FAILURE_EVENT);
    }

    @Override
    protected void onSelectedPic(File pictureFile, Uri pictureUri) {

    }

    ////////////// private business process res start ///////////////

    private LoginController loginController;

    private AttachController.CallbackEvent picCaptchaCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle data) {
            // Passes on the captcha text; the task sends it with whatever phone number the
            // controller's field holds at that moment.
            new GetVCodeAsyncTask().execute(data.getString(PIC_RESULT));
        }
    };

    private AttachController.CallbackEvent readAgreeCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle data) {
            // Clearing the first-open flag keeps the consent dialog from showing on later
            // launches.
            Settings.saveFirstOpen(false);
        }
    };

    /**
     * Membership posts this event for any reply, so a reply without a token keeps the user here;
     * the server's message was already shown by the request.
     */
    private AttachController.CallbackEvent loginSucceededCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle data) {
            if (!Membership.isSignIn()) {
                // Turns the login buttons back on; LoginController disabled them before sending
                // the request.
                loginController.setLoginEnabled(true);
                return;
            }
            // Type 3 goes on into the app, 1 goes to the audit result screen, and any other value
            // goes to the auth form.
            int accountType = Settings.getAccountType();
            if (accountType == 3) {
                // A caller can name the activity to open next by its full class name in the
                // callback_activity extra; without it the main screen opens.
                String callbackActivity = getIntent().getStringExtra("callback_activity");
                if (BaseUtil.isEmpty(callbackActivity)) {
                    ViewUtil.showActivity(LoginActivity.this, MainActivity.class);
                } else {
                    startActivity(new Intent().setClassName(LoginActivity.this, callbackActivity));
                }
            } else if (accountType == 1) {
                ViewUtil.showActivity(LoginActivity.this, AuthResultActivity.class);
            } else {
                ViewUtil.showActivity(LoginActivity.this, AuthActivity.class);
            }
            // Every signed-in path reaches this line and closes the login screen after starting
            // the next one.
            ViewUtil.closeActivity(LoginActivity.this);
        }
    };

    private AttachController.CallbackEvent loginFailureCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle data) {
            // Restores the login buttons so the user can try again.
            loginController.setLoginEnabled(true);
        }
    };

    /**
     * 发送短信验证码
     */
    public class GetVCodeAsyncTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... captcha) {
            // captcha[0] is the text passed to execute; the result is true when the code was sent.
            return RemotingAccountService.getVCode(loginController.getPhone(), captcha[0]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // On failure the countdown does not start, so the send button stays usable.
            if (success) {
                loginController.startCount();
                ViewUtil.showMessage("验证码发送成功");
            }
        }
    }

    ////////////// private business process res end ///////////////

}
