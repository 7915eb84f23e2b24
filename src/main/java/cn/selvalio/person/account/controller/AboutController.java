/*
 * Drives the about screen. It caches the title, back icon and version views when its view is
 * created. On binding it sets the title, makes the back icon close the hosting activity and fills
 * in the app's version name. It carries no model, so refreshing draws nothing.
 */
package cn.selvalio.person.account.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvalio.person.R;

import com.selvalio.core.general.controller.GeneralDomainObjectController;
import com.selvalio.core.provider.AboutProvider;
import com.selvalio.core.util.ViewUtil;

public class AboutController extends GeneralDomainObjectController<Object> {
    public AboutController(Context context, int containerResId) {
        super(context, containerResId, R.layout.layout_about_controller);
    }


    @Override
    protected void onCreateView(View v, Context context) {
        tv_ltb_title = ViewUtil.getView(v, R.id.tv_ltb_title);
        tv_lac_version = ViewUtil.getView(v, R.id.tv_lac_version);
        iv_ltb_back = ViewUtil.getView(v, R.id.iv_ltb_back);
    }

    @Override
    protected void refreshCurrModelView() {

    }

    /**
     * Uses the fields set in onCreateView, so that step must have run before binding or these
     * calls fail on null views.
     */
    @Override
    public void onBindingView(View view) {

        tv_ltb_title.setText(R.string.setting_about);

        iv_ltb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.closeActivity(getContext());
            }
        });

        String versionNamePrefix = "版本号：";
        // AboutProvider builds the text shown here from the prefix and the app's version name.
        tv_lac_version.setText(AboutProvider.getAppVersionName(versionNamePrefix));


    }


    ////////////////// private process business res start ///////////////////

    private TextView tv_ltb_title;
    private ImageView iv_ltb_back;
    private TextView tv_lac_version;


    ////////////////// private process business res end ///////////////////

}
