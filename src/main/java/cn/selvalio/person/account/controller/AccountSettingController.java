/*
 * Drives the settings screen, which has no model. All wiring happens at binding: the title is set,
 * the back icon closes the activity, three rows open the change-password, privacy-policy and
 * user-terms screens, and the logout button shows a LogoutDialog. Refreshing does nothing.
 */
package cn.selvalio.person.account.controller;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvalio.dialog.LogoutDialog;
import cn.selvalio.person.R;
import cn.selvalio.person.account.activity.UpdatePasswordActivity;
import cn.selvalio.person.privacy.activity.PrivacyActivity;
import cn.selvalio.person.privacy.activity.UserTcpActivity;

import com.selvalio.core.general.controller.GeneralDomainObjectController;
import com.selvalio.core.util.ViewUtil;

public class AccountSettingController extends GeneralDomainObjectController<Object> {
    public AccountSettingController(Context context, int containerResId) {
        super(context, containerResId, R.layout.layout_info_setting_controller);
    }

    /**
     * Empty because every view is looked up and wired in onBindingView.
     */
    @Override
    protected void onCreateView(View v, Context context) {

    }

    /**
     * No model is bound, so there is nothing to redraw.
     */
    @Override
    protected void refreshCurrModelView() {

    }

    /**
     * Views are kept as locals because each is only needed to attach its listener.
     */
    @Override
    public void onBindingView(final View view) {

        TextView tv_ltb_title = ViewUtil.getView(view, R.id.tv_ltb_title);
        tv_ltb_title.setText("设置");
        ImageView iv_ltb_back = ViewUtil.getView(view, R.id.iv_ltb_back);
        iv_ltb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.closeActivity(getContext());
            }
        });

        // The three rows follow one pattern: find the row, then make a tap open one activity.
        LinearLayout ll_lisc_update_password = ViewUtil.getView(view, R.id.ll_lisc_update_password);
        ll_lisc_update_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.showActivity(getContext(), UpdatePasswordActivity.class);
            }
        });

        LinearLayout ll_lisc_privacy_policy = ViewUtil.getView(view, R.id.ll_lisc_privacy_policy);
        ll_lisc_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.showActivity(getContext(), PrivacyActivity.class);
            }
        });

        LinearLayout ll_lisc_user_tcp = ViewUtil.getView(view, R.id.ll_lisc_user_tcp);
        ll_lisc_user_tcp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.showActivity(getContext(), UserTcpActivity.class);
            }
        });

        // One dialog is built per binding and kept in a field, so each tap of the logout button
        // reshows that same instance rather than creating a new one.
        mLogoutDialog = new LogoutDialog(getContext());
        Button btn_lisc_logout = ViewUtil.getView(view, R.id.btn_lisc_logout);
        btn_lisc_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLogoutDialog.showDialog();
            }
        });

    }


    ////////////////////// business process res start ////////////////////////
    private LogoutDialog mLogoutDialog;
    ////////////////////// business process res end ///////////////////////////


}
