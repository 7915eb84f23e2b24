/*
 * A bottom-anchored dialog lets the user pick a UAV category from a wheel. Every constructor runs
 * initView, which binds the wheel and attaches the selection listener. Because of that,
 * setDataList can only be used once construction has finished. Each selection is not returned to
 * the caller. It is wrapped in a Bundle and posted through AttachController as
 * Callback.SELECT_CATEGORY. The dialog stays open after a pick, so the owner must call closeDialog
 * itself.
 */
package cn.selvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.selvalio.person.R;
import cn.selvalio.person.uav.activity.UavAddActivity;
import cn.selvalio.person.uav.dto.UAVCategoryDTO;
import cn.selvalio.provider.Callback;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.ScreenUtils;
import com.selvalio.core.util.ViewUtil;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class SelectCategoryDialog extends Dialog {

    /**
     * Bound in initView, which every constructor runs, so it is never null when setDataList runs.
     */
    private WheelView<UAVCategoryDTO> mv_dscc_select_category;

    /**
     * Holds the same list reference that was handed to the wheel.
     */
    private List<UAVCategoryDTO> mList;

    public SelectCategoryDialog(Context context) {
        super(context);
        initView(context);
    }

    public SelectCategoryDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public SelectCategoryDialog(Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public void setDataList(List<UAVCategoryDTO> mList) {
        this.mList = mList;
        mv_dscc_select_category.setData(this.mList);
    }

    /**
     * Layout params exist only once setContentView has attached the inflated root, which has no
     * parent of its own. That is why the width is adjusted after that call. Cancelable and
     * outside-touch are both false, so the back key and outside taps do not dismiss the dialog.
     */
    private void initView(Context context) {
        View itemView = View.inflate(context, R.layout.dialog_select_category_controller, null);
        this.setContentView(itemView);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        itemView.setLayoutParams(layoutParams);

        mv_dscc_select_category = ViewUtil.getView(itemView, R.id.mv_dscc_select_category);
        // Posts an event on every selection change, not only on a final one. The dialog is left
        // open.
        mv_dscc_select_category.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<UAVCategoryDTO>() {
            @Override
            public void onItemSelected(WheelView<UAVCategoryDTO> wheelView, UAVCategoryDTO uavCategoryDTO, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(UavAddActivity.SELECT_CATEGORY, uavCategoryDTO);
                AttachController.postEvent(Callback.SELECT_CATEGORY, bundle);
            }
        });
    }


    /**
     * Cancels only while showing, so repeated calls do nothing extra. Cancel also runs any
     * OnCancelListener given to the three-argument constructor.
     */
    public void closeDialog() {
        if (isShowing())
            cancel();
    }
}
