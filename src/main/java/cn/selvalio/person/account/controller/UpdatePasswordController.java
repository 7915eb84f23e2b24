/*
 * Drives the change-password screen. Refreshing shows the account's mobile number. Binding finds
 * the views and wires three actions: the send-code button runs a background task that checks the
 * typed new password and asks RemotingPassWordService for a code, the eye icon toggles masking of
 * the password field, and submit runs a second task that sends the new password and the code. Both
 * tasks read the shared EditText fields. Their results arrive in onPostExecute, which starts the
 * countdown or closes the screen on success and shows a message either way.
 */
package cn.selvalio.person.account.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvalio.person.R;

import com.selvalio.core.general.controller.GeneralDomainObjectController;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.domain.PersonInfoModel;
import com.selvalio.lib.remoting.person.RemotingPassWordService;

import gg.ixletro.control.CountDownButton;

public class UpdatePasswordController extends GeneralDomainObjectController<PersonInfoModel> {

    public UpdatePasswordController(Context context, int containerResId) {
        super(context, containerResId, R.layout.layout_update_password_controller);
    }

    @Override
    protected void onCreateView(View v, Context context) {

    }

    /**
     * Writes to tv_lupc_phone, which is found in onBindingView, so binding must come first.
     */
    @Override
    protected void refreshCurrModelView() {
        // Shows "0" when the model, account DTO or identities are missing; otherwise it reads
        // mobile from identities.
        if (getModel() == null || getModel().getPersonAccountDTO() == null || getModel().getPersonAccountDTO().getIdentities() == null) {
            tv_lupc_phone.setText("0");
        } else {
            tv_lupc_phone.setText(getModel().getPersonAccountDTO().getIdentities().getMobile());
        }
    }

    @Override
    public void onBindingView(View view) {
        ImageView iv_ltb_back = ViewUtil.getView(view, R.id.iv_ltb_back);
        iv_ltb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.closeActivity(getContext());
            }
        });
        TextView tv_ltb_title = ViewUtil.getView(view, R.id.tv_ltb_title);
        tv_ltb_title.setText("修改密码");

        //手机号码
        tv_lupc_phone = ViewUtil.getView(view, R.id.tv_lupc_phone);
        //新密码
        edt_lupc_new_password = ViewUtil.getView(view, R.id.edt_lupc_new_password);
        //验证码
        edt_lupc_new_code = ViewUtil.getView(view, R.id.edt_lupc_new_code);
        //发送验证码
        cdb_lupc_send_code = ViewUtil.getView(view, R.id.cdb_lupc_send_code);
        // Only the inner button of the CountDownButton gets the listener; the task never reads the
        // Boolean passed to execute.
        cdb_lupc_send_code.getCountDownButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SendCodePassWordAsyncTask().execute(true);
            }
        });

        //切换显示密码
        iv_lupc_change_show_password = ViewUtil.getView(view, R.id.iv_lupc_change_show_password);
        // The icon starts as the closed one, matching VISIBLE_PASSWORD's initial 0.
        iv_lupc_change_show_password.setBackgroundResource(R.mipmap.icon_close_password);
        iv_lupc_change_show_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VISIBLE_PASSWORD is 0 while the text is masked and 1 while it is shown. Each tap
                // flips it together with the transformation and the icon, so the three stay in
                // step.
                if (VISIBLE_PASSWORD == 0) {
                    //显示密码
                    edt_lupc_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    VISIBLE_PASSWORD = 1;
                    iv_lupc_change_show_password.setBackgroundResource(R.mipmap.icon_show_password);
                } else {
                    //隐藏密码
                    edt_lupc_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    VISIBLE_PASSWORD = 0;
                    iv_lupc_change_show_password.setBackgroundResource(R.mipmap.icon_close_password);
                }
            }
        });
        btn_lupc_submit = ViewUtil.getView(view, R.id.btn_lupc_submit);
        btn_lupc_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置密码
                new SetPassWordAsyncTask().execute(true);
            }
        });
    }

    /**
     * Password visibility flag flipped by the eye icon; it only ever holds 0 or 1.
     */
    private int VISIBLE_PASSWORD = 0;
    ////////////////////// business process res start ////////////////////////

    private TextView tv_lupc_phone;
    private EditText edt_lupc_new_password;
    private EditText edt_lupc_new_code;
    private CountDownButton cdb_lupc_send_code;
    private ImageView iv_lupc_change_show_password;
    private Button btn_lupc_submit;


    ////////////////////// business process res end ////////////////////////


    /**
     * 发送输入密码验证码
     * callback :  true false
     */
    public class SendCodePassWordAsyncTask extends AsyncTask<Boolean, Integer, Boolean> {
        /**
         * Validation runs before any remote call. An empty password, one shorter than 6 characters
         * or one longer than 20 each stop with a message and return false, so 5 characters are
         * rejected while 6 and 20 pass. Only then is the service asked to send a code for that
         * password.
         */
        @Override
        protected Boolean doInBackground(Boolean... params) {
            String newPassWord = ViewUtil.getViewText(edt_lupc_new_password);
            if (newPassWord.equals("")) {
                ViewUtil.showMessage("密码不能为空");
                return false;
            }
            if (newPassWord.length() < 6) {
                ViewUtil.showMessage("密码不能少于6位");
                return false;
            }
            if (newPassWord.length() > 20) {
                ViewUtil.showMessage("密码不能大于20位");
                return false;
            }
            return RemotingPassWordService.sendPassWordCode(newPassWord);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                // The countdown starts only after a successful send, so a failed or rejected
                // request leaves the button without a countdown.
                cdb_lupc_send_code.startCount();
                ViewUtil.showMessage("发送输入密码验证码发送成功");
            } else {
                ViewUtil.showMessage("发送输入密码验证码发送失败");
            }
        }
    }

    /**
     * 设置密码
     * callback True false
     */
    public class SetPassWordAsyncTask extends AsyncTask<Boolean, Integer, Boolean> {
        /**
         * No local checks here: whatever is in the password and code fields goes straight to
         * setPassWord, and its result becomes the task's result.
         */
        @Override
        protected Boolean doInBackground(Boolean... params) {
            String newPassWord = ViewUtil.getViewText(edt_lupc_new_password);
            String newCode = ViewUtil.getViewText(edt_lupc_new_code);
            return RemotingPassWordService.setPassWord(newPassWord, newCode);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                // On success the activity is closed first and the message is shown afterwards.
                ViewUtil.closeActivity(getContext());
                ViewUtil.showMessage("设置密码成功");
            } else {
                ViewUtil.showMessage("设置密码失败");
            }
        }
    }

}
