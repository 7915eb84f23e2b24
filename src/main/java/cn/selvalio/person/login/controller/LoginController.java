/*
 * Drives the login form. onBindingView looks up the fields and buttons and wires them. The
 * send-code button checks the phone and opens PicCaptchaDialog. Each login button checks the phone
 * and its own field, disables both buttons and calls PersonMembership.personLogin with type code
 * or pwd. LoginActivity calls getPhone, startCount and setLoginEnabled, which work only after
 * onBindingView has run.
 */
package cn.selvalio.person.login.controller;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvalio.dialog.PicCaptchaDialog;
import cn.selvalio.person.R;
import cn.selvalio.provider.PersonMembership;

import com.selvalio.core.general.controller.GeneralDomainObjectController;
import com.selvalio.core.util.CommonsUtil;
import com.selvalio.core.util.ViewUtil;

import gg.ixletro.control.CountDownButton;

public class LoginController extends GeneralDomainObjectController<Object> {
    public LoginController(Context context, int containerResId) {
        super(context, containerResId, R.layout.layout_login_controller);
    }

    /**
     * Views are looked up in onBindingView, so nothing is done here.
     */
    @Override
    protected void onCreateView(View v, Context context) {

    }

    @Override
    protected void refreshCurrModelView() {

    }

    @Override
    public void onBindingView(View view) {
        TextView tv_ltb_title = ViewUtil.getView(view, R.id.tv_ltb_title);
        tv_ltb_title.setText(R.string.login_title);

        edt_llc_phone = ViewUtil.getView(view, R.id.edt_llc_phone);
        edt_llc_code = ViewUtil.getView(view, R.id.edt_llc_code);
        edt_llc_password = ViewUtil.getView(view, R.id.edt_llc_password);

        //获取验证码：先输入图形验证码
        cdb_llc_send_code = ViewUtil.getView(view, R.id.cdb_llc_send_code);
        // The listener goes on the inner button of the countdown control, not on the control
        // itself.
        cdb_llc_send_code.getCountDownButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPhone()) {
                    // The dialog gets the phone number; its result reaches LoginActivity as an
                    // event, not this controller.
                    new PicCaptchaDialog(getContext(), getPhone()).showDialog();
                }
            }
        });

        btn_llc_code_login = ViewUtil.getView(view, R.id.btn_llc_code_login);
        btn_llc_code_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // code and pwd are the only two passType values sent to personLogin.
                login(edt_llc_code, "验证码不能为空", "code");
            }
        });

        btn_llc_password_login = ViewUtil.getView(view, R.id.btn_llc_password_login);
        btn_llc_password_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login(edt_llc_password, "密码不能为空", "pwd");
            }
        });
    }

    public String getPhone() {
        return ViewUtil.getViewText(edt_llc_phone);
    }

    public void startCount() {
        cdb_llc_send_code.startCount();
    }

    /**
     * Both buttons change together, so while a request is pending neither login mode can start
     * another.
     */
    public void setLoginEnabled(boolean enabled) {
        btn_llc_code_login.setEnabled(enabled);
        btn_llc_password_login.setEnabled(enabled);
    }

    private boolean checkPhone() {
        String phone = getPhone();
        // Empty is checked first, so an empty field gets its own message instead of the format
        // one.
        if (phone.equals("")) {
            ViewUtil.showMessage("手机号不能为空");
            return false;
        }
        if (!CommonsUtil.checkIsMobile(phone)) {
            ViewUtil.showMessage("手机号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * The reply comes back as Membership's login events, which LoginActivity handles.
     */
    private void login(EditText edt_pass, String emptyMessage, String passType) {
        if (!checkPhone()) {
            return;
        }
        String pass = ViewUtil.getViewText(edt_pass);
        if (pass.equals("")) {
            ViewUtil.showMessage(emptyMessage);
            return;
        }
        // The buttons stay off until LoginActivity receives a success or failure event and turns
        // them back on.
        setLoginEnabled(false);
        PersonMembership.personLogin(pass, passType, getPhone());
    }

    ////////////////// private process business res start ///////////////////

    private EditText edt_llc_phone;
    private EditText edt_llc_code;
    private EditText edt_llc_password;
    private CountDownButton cdb_llc_send_code;
    private Button btn_llc_code_login;
    private Button btn_llc_password_login;

    ////////////////// private process business res end ///////////////////

}
