/*
 * Shows a fixed 300 by 300 dp privacy consent prompt that back presses and outside taps cannot
 * dismiss. Every constructor calls initView, which inflates the layout, sets the scrollable notice
 * text and wires four tap targets: two open the agreement and policy dialogs, confirm posts
 * Callback.READ_AGRE before closing, and quit ends the process. showDialog and closeDialog check
 * isShowing first, so repeated calls do nothing.
 */
package cn.selvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.selvalio.person.R;
import cn.selvalio.provider.Callback;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.DensityUtils;
import com.selvalio.core.util.ViewUtil;

/**
 * 用户隐私控件提示
 */
public class UserPrivacyDialog extends Dialog {

    private Button btn_dupc_confirm;
    private Button btn_dupc_quit;

    public UserPrivacyDialog(Context context) {
        super(context);
        initView(context);
    }

    public UserPrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected UserPrivacyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(final Context context) {
        View view = View.inflate(context, R.layout.dialog_user_privacy_controller, null);
        setContentView(view);
        // With these two settings, only the confirm and quit buttons leave the dialog; closeDialog
        // still works because it calls cancel() directly.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        // The params are read after setContentView, because a view inflated with a null parent has
        // no layout params until it is attached.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // dp2px scales by screen density; for example, at a density of 2.0 the 300 dp width
        // becomes 600 px.
        layoutParams.width = DensityUtils.dp2px(context, 300);
        layoutParams.height = DensityUtils.dp2px(context, 300);
        view.setLayoutParams(layoutParams);
        TextView tv_dupc_privacy = ViewUtil.getView(view, R.id.tv_dupc_privacy);
        // ScrollingMovementMethod lets the long notice scroll inside the fixed-height box.
        tv_dupc_privacy.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_dupc_privacy.setText("请你务必审慎阅读、充分理解“服务协\n议”和“隐私政策”各条款，包换但不限于；\n为了向您提供服务定位服务，我们需要\n手机你的设备信息、操作日志等个人信息。\n你可阅读《服务协议》和《隐私政策》了解\n详细信息。如你同意，请点击“同意”开始\n接受我们的服务。");
        ViewUtil.getView(view, R.id.tv_dupc_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAgreementDialog userAgreementDialog = new UserAgreementDialog(context);
                userAgreementDialog.showDialog();
            }
        });
        ViewUtil.getView(view, R.id.tv_dupc_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(context);
                privacyPolicyDialog.showDialog();
            }
        });
        btn_dupc_confirm = ViewUtil.getView(view, R.id.btn_dupc_confirm);
        btn_dupc_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before closing, so listeners learn of the consent even
                // though the dialog keeps no result itself.
                AttachController.postEvent(Callback.READ_AGRE);
                closeDialog();
            }
        });
        btn_dupc_quit = ViewUtil.getView(view, R.id.btn_dupc_quit);
        btn_dupc_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process with status 0 instead of only dismissing the dialog.
                System.exit(0);
            }
        });
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void closeDialog() {
        if (isShowing()) {
            // cancel() is used rather than dismiss(), so a cancel listener given to the
            // three-argument constructor also fires.
            cancel();
        }
    }
}
