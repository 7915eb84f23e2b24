/*
 * A non-dismissable dialog at the bottom of the screen offers a wheel of UAV drive types. initView
 * builds the layout and hooks the wheel, and every constructor calls it. Each selection change
 * becomes a Bundle keyed by UavAddActivity.SELECT_DRIVE_TYPE, posted as Callback.SELECT_DRIVE_TYPE
 * through AttachController. The caller feeds items with setDataList and hides the dialog with
 * closeDialog, because picking an item does not close it.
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
import cn.selvalio.person.uav.dto.UAVDriveTypeDTO;
import cn.selvalio.provider.Callback;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.ScreenUtils;
import com.selvalio.core.util.ViewUtil;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class SelectDriveTypeDialog extends Dialog {

    /**
     * Set during construction by initView.
     */
    private WheelView<UAVDriveTypeDTO> mv_dsdtc_drive_type;

    private List<UAVDriveTypeDTO> mList;

    public SelectDriveTypeDialog(Context context) {
        super(context);
        initView(context);
    }

    public SelectDriveTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public SelectDriveTypeDialog(Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Keeps the reference and hands the same list to the wheel for display.
     */
    public void setDataList(List<UAVDriveTypeDTO> mList) {
        this.mList = mList;
        mv_dsdtc_drive_type.setData(this.mList);
    }

    /**
     * The width can only be changed once setContentView has given the parentless root its layout
     * params. The sizing therefore follows that call.
     */
    private void initView(Context context) {
        View itemView = View.inflate(context, R.layout.dialog_select_drive_type_controller, null);
        this.setContentView(itemView);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        itemView.setLayoutParams(layoutParams);

        mv_dsdtc_drive_type = ViewUtil.getView(itemView, R.id.mv_dsdtc_drive_type);
        // Fires for every change of the selected item. Each change sends another
        // Callback.SELECT_DRIVE_TYPE event.
        mv_dsdtc_drive_type.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<UAVDriveTypeDTO>() {
            @Override
            public void onItemSelected(WheelView<UAVDriveTypeDTO> wheelView, UAVDriveTypeDTO uavDriveTypeDTO, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(UavAddActivity.SELECT_DRIVE_TYPE, uavDriveTypeDTO);
                AttachController.postEvent(Callback.SELECT_DRIVE_TYPE, bundle);
            }
        });
    }


    /**
     * Guarded by isShowing, so calling it on a hidden dialog is harmless.
     */
    public void closeDialog() {
        if (isShowing())
            cancel();
    }
}
