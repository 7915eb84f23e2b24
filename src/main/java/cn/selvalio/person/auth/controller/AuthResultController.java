/*
 * Shows the audit result of a real-name check. onCreateView looks up the title, back arrow and
 * result views, onBindingView sets the title and makes the back arrow close the activity, and
 * refreshCurrModelView copies the model's result text into its view. All three view fields are
 * filled in onCreateView, so the other two methods rely on it having run first.
 */
package cn.selvalio.person.auth.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvalio.person.R;
import cn.selvalio.person.auth.model.AuthResultModel;

import com.selvalio.core.general.controller.GeneralDomainObjectController;
import com.selvalio.core.util.ViewUtil;

public class AuthResultController extends GeneralDomainObjectController<AuthResultModel> {
    public AuthResultController(Context context, int containerResId) {
        super(context, containerResId, R.layout.layout_auth_result_controller);
    }


    @Override
    protected void onCreateView(View v, Context context) {
        tv_ltb_title = ViewUtil.getView(v, R.id.tv_ltb_title);
        iv_ltb_back = ViewUtil.getView(v, R.id.iv_ltb_back);
        tv_larc_result = ViewUtil.getView(v, R.id.tv_larc_result);
    }

    /**
     * Shows the audit text once the model has been refreshed.
     */
    @Override
    protected void refreshCurrModelView() {
        // Shows the text exactly as refreshFromSource stored it; an empty reply gives an empty
        // result line.
        tv_larc_result.setText(getModel().getResult());
    }

    @Override
    public void onBindingView(View view) {

        tv_ltb_title.setText(R.string.auth_result_title);

        iv_ltb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.closeActivity(getContext());
            }
        });
    }


    ////////////////// private process business res start ///////////////////

    private TextView tv_ltb_title;
    private ImageView iv_ltb_back;
    private TextView tv_larc_result;


    ////////////////// private process business res end ///////////////////

}
