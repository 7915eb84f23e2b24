/*
 * Base for side-panel dialogs. The constructor stores the context and position, gets the
 * subclass's content view from setView, wraps it in a Dialog using the SystemSetDialog style and
 * sizes it. It then docks the panel to the left or right edge with a matching animation and passes
 * the view to specialEvent so the subclass can bind widgets. Because this runs inside the
 * superclass constructor, subclass field initializers have not yet run when setView and
 * specialEvent are called.
 */
package cn.selvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.selvalio.person.R;

import com.selvalio.core.util.ScreenUtils;

import java.util.HashMap;

public abstract class FullDialog {

    private Dialog mDialog; //对话框

    private Context mContext;

    private String mPosition; //显示的位置

    public FullDialog(Context context, String position) {
        this.mContext = context;
        this.mPosition = position;
        initView(context);
    }

    private void initView(Context context) {
        View mView = setView(context);
        mDialog = new Dialog(context, R.style.SystemSetDialog);
        mDialog.setContentView(mView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        //重点：先 setContentView ，后获取参数
        int width = ScreenUtils.getScreenWidth(context);
        // Width leaves 200 pixels uncovered, so a 1080-pixel-wide screen gives an 880-pixel panel;
        // the height adds the status bar height to the screen height.
        int height = ScreenUtils.getScreenHeight(context) + ScreenUtils.getStatusHeight(context);
        mDialog.getWindow().setLayout(width - 200, height);
        // A position other than "left" or "right" gets no gravity or animation set here; a null
        // position throws.
        if (mPosition.equals("left")) {
            mDialog.getWindow().setGravity(Gravity.LEFT);
            mDialog.getWindow().setWindowAnimations(R.style.LeftDialogAnim);
        } else if (mPosition.equals("right")) {
            mDialog.getWindow().setGravity(Gravity.RIGHT);
            mDialog.getWindow().setWindowAnimations(R.style.RightDialogAnim);
        }
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        mDialog.getWindow().setAttributes(layoutParams);

        specialEvent(mView, context);
    }

    abstract View setView(Context context);

    abstract void specialEvent(View view, Context context);

    /**
     * The map argument is not used here; LayerDialog overrides this variant to apply it.
     */
    public void showDialog(HashMap<String, Boolean> layerMap) {
        if (mDialog != null && mContext != null) {
            mDialog.show();
        }
    }

    public void showDialog() {
        if (mDialog != null && mContext != null) {
            mDialog.show();
        }
    }

    public void closeDialog() {
        if (mDialog != null && mContext != null) {
            // Clearing mDialog makes later showDialog and closeDialog calls do nothing, so an
            // instance cannot be shown again after it is closed.
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
