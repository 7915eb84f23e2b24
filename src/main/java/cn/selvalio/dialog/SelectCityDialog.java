/*
 * A bottom-anchored dialog shows a two-level linked district picker. It is built in initView,
 * which every constructor calls before setDataList can feed it. When an option is chosen, the
 * first- and second-level items are put into one Bundle under AuthActivity's city keys. That
 * Bundle is posted as Callback.SELECT_CITY through AttachController. The dialog stays open until
 * closeDialog is called.
 */
package cn.selvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.selvalio.basic.dto.DistrictDTO;
import cn.selvalio.person.R;
import cn.selvalio.person.auth.activity.AuthActivity;
import cn.selvalio.provider.Callback;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.core.util.ScreenUtils;
import com.selvalio.core.util.ViewUtil;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import java.util.List;

public class SelectCityDialog extends Dialog {

    /**
     * Package-private, unlike the picker fields of the sibling dialogs. It is bound in initView.
     */
    OptionsPickerView<DistrictDTO> opv_lia_address;

    private List<DistrictDTO> mOneDataList;
    private List<List<DistrictDTO>> mTwoDataList;

    public SelectCityDialog(Context context) {
        super(context);
        initView(context);
    }

    public SelectCityDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public SelectCityDialog(Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * The second list is read as linkage data: entry i holds the children of first-level item i.
     * For example, oneDataList [A, B] with twoDataList [[A1, A2], [B1]] offers only B1 once B is
     * chosen. Both lists are kept in fields and passed straight to the picker.
     */
    public void setDataList(List<DistrictDTO> oneDataList, List<List<DistrictDTO>> twoDataList) {
        mOneDataList = oneDataList;
        mTwoDataList = twoDataList;
        opv_lia_address.setLinkageData(mOneDataList, mTwoDataList);
    }

    private void initView(Context context) {
        View itemView = View.inflate(context, R.layout.dialog_select_city_controller, null);
        this.setContentView(itemView);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Combined with the full screen width set below, this makes the picker span the bottom
        // edge.
        this.getWindow().setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        itemView.setLayoutParams(layoutParams);

        opv_lia_address = ViewUtil.getView(itemView, R.id.opv_lia_address);
        // The third level is ignored because only two levels of data are supplied. Both items are
        // annotated @Nullable, so the Bundle may carry null values under either key.
        opv_lia_address.setOnOptionsSelectedListener(new OnOptionsSelectedListener<DistrictDTO>() {
            @Override
            public void onOptionsSelected(int option1, @Nullable DistrictDTO options1Item,
                                          int option2, @Nullable DistrictDTO options2Item,
                                          int option3, @Nullable DistrictDTO options3Item) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AuthActivity.SELECT_ONE_CITY_KEY, options1Item);
                bundle.putSerializable(AuthActivity.SELECT_TWO_CITY_KEY, options2Item);
                AttachController.postEvent(Callback.SELECT_CITY, bundle);
            }
        });
    }


    /**
     * A no-op when the dialog is not showing. Otherwise cancel runs any cancel listener and then
     * dismisses.
     */
    public void closeDialog() {
        if (isShowing())
            cancel();
    }
}
