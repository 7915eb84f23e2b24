/*
 * Builds a title bar and a web view inside the container it is given. onCreateView finds the title
 * and back arrow and makes the arrow close the hosting activity. onBindingView then sets the title
 * from R.string.user_title and loads the address held in R.string.user_tcp_url. The model type is
 * Object and no model data is read, so refreshCurrModelView has nothing to update.
 */
package cn.selvalio.person.privacy.controller;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvalio.person.R;

import com.selvalio.core.general.controller.GeneralDomainObjectController;
import com.selvalio.core.util.ViewUtil;

/**
 * description: 用户协议界面
 */

public class UserTcpController extends GeneralDomainObjectController<Object> {

    /**
     * Assigned in onCreateView and read in onBindingView, so the view must be created before it is
     * bound.
     */
    private TextView tv_ltb_title;
    private ImageView iv_ltb_back;

    public UserTcpController(Context context, int id) {
        super(context, id, R.layout.layout_user_tcp_controller);
    }

    @Override
    protected void onCreateView(View contentView, Context context) {
        tv_ltb_title = ViewUtil.getView(contentView, R.id.tv_ltb_title);
        iv_ltb_back = ViewUtil.getView(contentView, R.id.iv_ltb_back);
        iv_ltb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is closed through the controller's context, so no reference to the
                // activity is kept.
                ViewUtil.closeActivity(getContext());
            }
        });
    }

    @Override
    public void onBindingView(View contentView) {
        tv_ltb_title.setText(R.string.user_title);
        // The web view is looked up here rather than kept in a field, as it is used only once.
        WebView wv_user = ViewUtil.getView(contentView, R.id.wv_user);
        wv_user.loadUrl(getContext().getString(R.string.user_tcp_url));
    }

    @Override
    protected void refreshCurrModelView() {
    }
}
