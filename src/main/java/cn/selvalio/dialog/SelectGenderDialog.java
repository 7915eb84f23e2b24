/*
 * A wheel dialog at the bottom of the screen picks a gender for the auth flow. The three
 * constructors each call initView, which lays out the dialog and registers the wheel listener.
 * That means setDataList works on a ready widget. Every selection is bundled under
 * AuthActivity.SELECT_GENDER and broadcast through AttachController as Callback.SELECT_GENDER. The
 * dialog remains visible until the owner calls closeDialog.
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
import cn.selvalio.person.auth.activity.AuthActivity;
import cn.selvalio.provider.Callback;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.ScreenUtils;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.dto.GenderDTO;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class SelectGenderDialog extends Dialog {
    /**
     * Non-null once the constructor returns, because initView binds it.
     */
    private WheelView<GenderDTO> mv_dsg_select_gender;

    private List<GenderDTO> mList;

    public SelectGenderDialog(Context context) {
        super(context);
        initView(context);
    }

    public SelectGenderDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public SelectGenderDialog(Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * The same list reference is kept here and given to the wheel.
     */
    public void setDataList(List<GenderDTO> mList) {
        this.mList = mList;
        mv_dsg_select_gender.setData(this.mList);
    }

    /**
     * setContentView must come before the width change, since the root inflated without a parent
     * has no layout params until then. Back and outside-touch dismissal are both turned off.
     */
    private void initView(Context context) {
        View itemView = View.inflate(context, R.layout.dialog_select_gender_controller, null);
        this.setContentView(itemView);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        itemView.setLayoutParams(layoutParams);

        mv_dsg_select_gender = ViewUtil.getView(itemView, R.id.mv_dsg_select_gender);
        // Posts on each selection change and leaves the dialog open.
        mv_dsg_select_gender.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<GenderDTO>() {
            @Override
            public void onItemSelected(WheelView<GenderDTO> wheelView, GenderDTO genderDTO, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AuthActivity.SELECT_GENDER, genderDTO);
                AttachController.postEvent(Callback.SELECT_GENDER, bundle);
            }
        });
    }


    /**
     * Cancels only a showing dialog, so a redundant call does nothing.
     */
    public void closeDialog() {
        if (isShowing())
            cancel();
    }
}
