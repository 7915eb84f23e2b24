/*
 * A bottom-anchored wheel dialog lets the user choose a fly scene for the UAV form. Every
 * constructor calls initView to inflate the layout and attach the wheel listener before
 * setDataList is used. Unlike the other wheel dialogs, this one closes itself on selection. It
 * posts the chosen FlySceneDTO under UavAddActivity.SELECT_FLY_SCENE as Callback.SELECT_FLY_SCENE,
 * then calls closeDialog. Only the first selection change made while showing is delivered before
 * the dialog goes away.
 */
package cn.selvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.selvalio.basic.dto.FlySceneDTO;
import cn.selvalio.person.R;
import cn.selvalio.person.uav.activity.UavAddActivity;
import cn.selvalio.provider.Callback;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.ScreenUtils;
import com.selvalio.core.util.ViewUtil;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class SelectFlySceneDialog extends Dialog {

    /**
     * Bound in initView.
     */
    private WheelView<FlySceneDTO> mv_dsfsc_select_fly_scene;

    private List<FlySceneDTO> mList;

    public SelectFlySceneDialog(Context context) {
        super(context);
        initView(context);
    }

    public SelectFlySceneDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public SelectFlySceneDialog(Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Stores the list and shows it on the wheel as the same reference.
     */
    public void setDataList(List<FlySceneDTO> mList) {
        this.mList = mList;
        mv_dsfsc_select_fly_scene.setData(this.mList);
    }

    /**
     * The back key and outside taps cannot dismiss the dialog. It is anchored to the bottom and
     * stretched to the screen width after setContentView supplies layout params.
     */
    private void initView(Context context) {
        View itemView = View.inflate(context, R.layout.dialog_select_fly_scene_controller, null);
        this.setContentView(itemView);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        itemView.setLayoutParams(layoutParams);

        mv_dsfsc_select_fly_scene = ViewUtil.getView(itemView, R.id.mv_dsfsc_select_fly_scene);
        mv_dsfsc_select_fly_scene.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<FlySceneDTO>() {
            @Override
            public void onItemSelected(WheelView<FlySceneDTO> wheelView, FlySceneDTO flySceneDTO, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(UavAddActivity.SELECT_FLY_SCENE, flySceneDTO);
                AttachController.postEvent(Callback.SELECT_FLY_SCENE, bundle);
                // Closes right after posting, so the event is sent before the dialog is cancelled
                // and any cancel listener runs.
                closeDialog();
            }
        });
    }


    /**
     * Shared by the wheel listener and outside callers. The isShowing check stops a second cancel.
     */
    public void closeDialog() {
        if (isShowing())
            cancel();
    }
}
