/*
 * Dialog for setting a new password with a verification code. The send-code button starts
 * SendCodePassWordAsyncTask, which checks the new and confirm fields and then asks
 * RemotingPassWordService to send a code; the countdown on that button starts only after a
 * successful send. The confirm button starts SetPassWordAsyncTask, which submits the new password
 * and the entered code, and closes the dialog on success. Two eye icons each switch their password
 * field between masked and plain text, with an int flag recording the current state.
 */
package cn.selvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.selvalio.person.R;

import com.selvalio.core.util.DensityUtils;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.remoting.person.RemotingPassWordService;

import gg.ixletro.control.CountDownButton;

/**
 * 设置密码对话框控制组件
 */
public class EnterPassWordDialog extends Dialog {
    private EditText edt_depc_new_password;
    private EditText edt_depc_confirm_password;
    private EditText edt_depc_code;
    private Button btn_depc_cancel;
    private Button btn_depc_confirm;
    private CountDownButton cdb_depc_send_code;
    /**
     * 0 means the new-password field is masked and 1 means its text is shown; the icon's click
     * handler flips it and swaps the icon to match.
     */
    private int SHOW_NEW_PASSWORD = 0;
    /**
     * Same 0/1 meaning as SHOW_NEW_PASSWORD, but for the confirm-password field and its own icon.
     */
    private int SHOW_CONFIRM_PASSWORD = 0;

    public EnterPassWordDialog(Context context) {
        super(context);
        initView(context);
    }

    public EnterPassWordDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected EnterPassWordDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_enter_password_controller, null);
        setContentView(view);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        //重点：先 setContentView ，后获取参数
        getWindow().setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();   //此处的LayoutParams为ViewGroup下的
        layoutParams.width = DensityUtils.dp2px(context, 300);   //设置Dialog的宽
        view.setLayoutParams(layoutParams);


        btn_depc_cancel = ViewUtil.getView(view, R.id.btn_depc_cancel);
        btn_depc_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        btn_depc_confirm = ViewUtil.getView(view, R.id.btn_depc_confirm);
        btn_depc_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created on every click because an AsyncTask instance can be
                // executed only once.
                new SetPassWordAsyncTask().execute(true);
            }
        });
        cdb_depc_send_code = ViewUtil.getView(view, R.id.cdb_depc_send_code);
        // The listener is attached to the inner button returned by getCountDownButton, which is
        // the view that receives the click.
        cdb_depc_send_code.getCountDownButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SendCodePassWordAsyncTask().execute(true);
            }
        });

        edt_depc_new_password = ViewUtil.getView(view, R.id.edt_depc_new_password);
        edt_depc_confirm_password = ViewUtil.getView(view, R.id.edt_depc_confirm_password);
        edt_depc_code = ViewUtil.getView(view, R.id.edt_depc_code);

        //新密码显示设置
        final ImageView iv_depc_change_show_new_password = ViewUtil.getView(view, R.id.iv_depc_change_show_new_password);
        // Starts with the closed-eye icon, which matches SHOW_NEW_PASSWORD starting at 0.
        iv_depc_change_show_new_password.setBackgroundResource(R.mipmap.icon_close_password);
        iv_depc_change_show_new_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SHOW_NEW_PASSWORD == 0) {
                    // HideReturnsTransformationMethod shows the characters as typed;
                    // PasswordTransformationMethod in the else branch masks them again.
                    edt_depc_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    SHOW_NEW_PASSWORD = 1;

                    iv_depc_change_show_new_password.setBackgroundResource(R.mipmap.icon_show_password);
                } else {
                    edt_depc_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    SHOW_NEW_PASSWORD = 0;
                    iv_depc_change_show_new_password.setBackgroundResource(R.mipmap.icon_close_password);
                }
            }
        });

        //重复密码显示设置
        final ImageView iv_depc_change_show_confirm_password = ViewUtil.getView(view, R.id.iv_depc_change_show_confirm_password);
        // Starts closed, which matches SHOW_CONFIRM_PASSWORD starting at 0.
        iv_depc_change_show_confirm_password.setBackgroundResource(R.mipmap.icon_close_password);
        iv_depc_change_show_confirm_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SHOW_CONFIRM_PASSWORD == 0) {
                    edt_depc_confirm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    SHOW_CONFIRM_PASSWORD = 1;

                    iv_depc_change_show_confirm_password.setBackgroundResource(R.mipmap.icon_show_password);
                } else {
                    edt_depc_confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    SHOW_CONFIRM_PASSWORD = 0;
                    iv_depc_change_show_confirm_password.setBackgroundResource(R.mipmap.icon_close_password);
                }
            }
        });

    }

    public void showDialog() {
        if (!isShowing()) {
            this.show();
        }
    }

    public void closeDialog() {
        if (isShowing()) {
            this.cancel();
        }
    }

    /**
     * 设置密码异步任务
     */
    public class SetPassWordAsyncTask extends AsyncTask<Boolean, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... params) {
            // Sends the current text of the new-password and code fields; the boolean reply
            // decides the message and whether the dialog closes.
            return RemotingPassWordService.setPassWord(ViewUtil.getViewText(edt_depc_new_password), ViewUtil.getViewText(edt_depc_code));
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // The dialog is closed before the success message; on failure it stays open so the
                // user can correct the input and retry.
                closeDialog();
                ViewUtil.showMessage("设置密码成功");
            } else {
                ViewUtil.showMessage("设置密码失败");
            }
        }
    }

    /**
     * 发送修改密码验证码异步任务
     */
    public class SendCodePassWordAsyncTask extends AsyncTask<Boolean, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... params) {
            // The checks run in order and stop at the first failure. For example, "abc" passes the
            // empty check, fails the 6-character minimum and returns false without calling the
            // service.
            String newPassword = ViewUtil.getViewText(edt_depc_new_password);
            String confirmPassword = ViewUtil.getViewText(edt_depc_confirm_password);

            if (newPassword.equals("")) {
                ViewUtil.showMessage("密码不能为空");
                return false;
            }
            if (newPassword.length() < 6) {
                ViewUtil.showMessage("密码不能少于6位");
                return false;
            }
            // A 21-character password is rejected here; 6 to 20 characters inclusive pass both
            // length checks.
            if (newPassword.length() > 20) {
                ViewUtil.showMessage("密码不能大于20位");
                return false;
            }
            if (confirmPassword.equals("")) {
                ViewUtil.showMessage("确认密码不能为空");
                return false;
            }
            // String.equals is exact and case-sensitive, so "Abc123" and "abc123" do not match.
            if (!newPassword.equals(confirmPassword)) {
                ViewUtil.showMessage("确认密码跟新密码不一样");
                return false;
            }
            // Only the new password is sent with the code request; the confirm field has already
            // matched it.
            return RemotingPassWordService.sendPassWordCode(newPassword);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // The countdown starts only when the send is reported successful, so a failed or
                // rejected request does not start it.
                cdb_depc_send_code.startCount();
                ViewUtil.showMessage("发送输入密码验证码发送成功");
            } else {
                ViewUtil.showMessage("发送输入密码验证码发送失败");
            }
        }
    }
}
