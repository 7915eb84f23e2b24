/*
 * Shows a centered 300dp-wide dialog with two buttons: one dials the customer service number and
 * the other cancels the dialog. Every constructor runs initView, so the layout and both listeners
 * exist before showDialog or closeDialog is called. Both of those check isShowing first, so
 * repeated calls are ignored.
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
import com.selvalio.core.util.FunctionUtil;
import com.selvalio.core.util.ViewUtil;

public class CallPhoneDialog extends Dialog {
    private Button btn_dcp_call_phone;
    private Button btn_dcp_no_call_phone;

    public CallPhoneDialog(Context context) {
        super(context);
        initView(context);
    }

    public CallPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected CallPhoneDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_call_phone_controller, null);
        setContentView(view);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        //重点：先 setContentView ，后获取参数
        getWindow().setGravity(Gravity.CENTER);
        // The view was inflated with a null parent, so it has layout params only after
        // setContentView has added it to the window; read earlier, they would be null and setting
        // the width would throw.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();   //此处的LayoutParams为ViewGroup下的
        layoutParams.width = DensityUtils.dp2px(context, 300);   //设置Dialog的宽
        view.setLayoutParams(layoutParams);

        btn_dcp_call_phone = ViewUtil.getView(view, R.id.btn_dcp_call_phone);
        btn_dcp_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the customer_services string resource and is read through
                // the clicked view's context, not a stored one.
                FunctionUtil.callPhone(v.getContext(), v.getContext().getString(R.string.customer_services));
            }
        });
        btn_dcp_no_call_phone = ViewUtil.getView(view, R.id.btn_dcp_no_call_phone);
        btn_dcp_no_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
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
            // cancel also runs any cancel listener given to the protected constructor, and then
            // dismisses.
            this.cancel();
        }
    }
}
