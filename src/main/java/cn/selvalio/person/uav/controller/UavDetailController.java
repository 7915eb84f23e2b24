/*
 * Drives the drone detail screen. When the view is created, it builds the unlink-reason dialog and
 * wires the unlink button to open it, while binding and model refresh do nothing here.
 */
package cn.selvalio.person.uav.controller;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.selvalio.dialog.UnlinkReasonDialog;
import cn.selvalio.person.R;

import com.selvalio.core.general.controller.GeneralDomainObjectController;
import com.selvalio.core.util.ViewUtil;

/**
 * 有关无人机详细信息界面的事件主控器
 */
public class UavDetailController extends GeneralDomainObjectController<Object> {


    // 以下Button绑定
    private Button btn_ludf_unlink;
    private Button btn_ludf_edit;

    // 解绑原因选择的弹窗
    private UnlinkReasonDialog mUnlinkReasonDialog;


    public UavDetailController(Context context, int controller_resource_id) {
        super(context, controller_resource_id, R.layout.layout_uav_detail_controller);
    }


    @Override
    protected void onCreateView(View controllerView, Context context) {
        // The dialog is built once per view creation and reused for every click on the unlink
        // button.
        mUnlinkReasonDialog = new UnlinkReasonDialog(context);

        btn_ludf_unlink = ViewUtil.getView(controllerView, R.id.btn_ludf_unlink);
        btn_ludf_unlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUnlinkReasonDialog.showDialog();
            }
        });


        btn_ludf_edit = ViewUtil.getView(controllerView, R.id.btn_ludf_edit);
    }


    @Override
    protected void refreshCurrModelView() {

    }


    @Override
    public void onBindingView(View controllerView) {

    }
}
