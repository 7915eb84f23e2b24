/*
 * Asks the user to confirm logging out in a centered 300dp-wide dialog. Every constructor builds
 * the layout through initView. The cancel button closes the dialog, while the confirm button calls
 * Membership.logout and does not close the dialog itself. showDialog and closeDialog check
 * isShowing, so extra calls are ignored.
 */
package cn.selvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.selvalio.person.R;

import com.selvalio.core.util.DensityUtils;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.provider.Membership;

/**
 * 退出登陆控制组件
 */
public class LogoutDialog extends Dialog {
    private Button btn_dlc_cancel;
    private Button btn_dlc_confirm;

    public LogoutDialog(Context context) {
        super(context);
        initView(context);
    }

    public LogoutDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected LogoutDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * 初始化根布局
     *
     * @param context
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_logout_controller, null);
        setContentView(view);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        //重点：先 setContentView ，后获取参数
        getWindow().setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();   //此处的LayoutParams为ViewGroup下的
        // dp2px converts 300 density-independent pixels to the device's pixels, so the dialog
        // keeps the same physical width on screens of different density.
        layoutParams.width = DensityUtils.dp2px(context, 300);   //设置Dialog的宽
        view.setLayoutParams(layoutParams);

        btn_dlc_cancel = ViewUtil.getView(view, R.id.btn_dlc_cancel);
        btn_dlc_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        btn_dlc_confirm = ViewUtil.getView(view, R.id.btn_dlc_confirm);
        btn_dlc_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not closed here; this handler only calls logout.
                Membership.logout();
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
            // cancel runs any cancel listener given to the protected constructor and then
            // dismisses the dialog.
            this.cancel();
        }
    }
}
