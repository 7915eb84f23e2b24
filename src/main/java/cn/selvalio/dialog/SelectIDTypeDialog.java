/*
 * A wheel dialog anchored to the bottom chooses an identity-document type for the auth screen.
 * initView, run by every constructor, builds the full-width layout and attaches the listener.
 * setDataList then only needs to supply items. Selections travel as a Bundle keyed by
 * AuthActivity.SELECT_ID_TYPE, posted through AttachController under Callback.SELECT_ID_TYPE. The
 * owner closes the dialog with closeDialog, because a pick does not close it.
 */
package cn.selvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.selvalio.basic.dto.IDTypeDTO;
import cn.selvalio.person.R;
import cn.selvalio.person.auth.activity.AuthActivity;
import cn.selvalio.provider.Callback;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.ScreenUtils;
import com.selvalio.core.util.ViewUtil;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class SelectIDTypeDialog extends Dialog {

    /**
     * Assigned in initView during construction.
     */
    private WheelView<IDTypeDTO> mv_dsit_select_id_type;

    private List<IDTypeDTO> mList;

    public SelectIDTypeDialog(Context context) {
        super(context);
        initView(context);
    }

    public SelectIDTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public SelectIDTypeDialog(Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Stores the list and passes that same reference to the wheel.
     */
    public void setDataList(List<IDTypeDTO> mList) {
        this.mList = mList;
        mv_dsit_select_id_type.setData(this.mList);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. The root gets its layout params from
     * setContentView, so the screen-width sizing must follow it.
     */
    private void initView(Context context) {
        View itemView = View.inflate(context, R.layout.dialog_select_id_type_controller, null);
        this.setContentView(itemView);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        itemView.setLayoutParams(layoutParams);

        mv_dsit_select_id_type = ViewUtil.getView(itemView, R.id.mv_dsit_select_id_type);
        // A new event is posted every time the selected item changes.
        mv_dsit_select_id_type.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<IDTypeDTO>() {
            @Override
            public void onItemSelected(WheelView<IDTypeDTO> wheelView, IDTypeDTO idTypeDTO, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AuthActivity.SELECT_ID_TYPE, idTypeDTO);
                AttachController.postEvent(Callback.SELECT_ID_TYPE, bundle);
            }
        });
    }


    /**
     * Calling this on a dialog that is not showing has no effect.
     */
    public void closeDialog() {
        if (isShowing())
            cancel();
    }
}
