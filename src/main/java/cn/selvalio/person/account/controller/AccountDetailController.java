/*
 * Drives the personal-information screen, backed by a PersonInfoModel. Binding looks up every
 * view, clears the title bar background, makes the back icon close the activity and reveals a
 * second title-bar icon that opens the account settings screen. Refreshing copies fields of the
 * model's account DTO into those views: the name, the gender label, the nationality, a region
 * built from province and city codes, the email, and the type and value of the first credential.
 * The views are only found during binding, so refreshing relies on binding having happened first.
 */
package cn.selvalio.person.account.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvalio.person.R;
import cn.selvalio.person.account.activity.AccountSettingActivity;
import cn.selvalio.provider.PersonDataProvider;

import com.selvalio.core.general.controller.GeneralDomainObjectController;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.domain.PersonInfoModel;

public class AccountDetailController extends GeneralDomainObjectController<PersonInfoModel> {

    public AccountDetailController(Context context, int containerResId) {
        super(context, containerResId, R.layout.layout_account_detail_controller);
    }

    /**
     * Left empty: all view lookups happen in onBindingView instead.
     */
    @Override
    protected void onCreateView(View view, Context context) {
    }

    @Override
    public void onBindingView(final View view) {

        ll_ladc_title_bar = ViewUtil.getView(view, R.id.ll_ladc_title_bar);
        // The title bar is made transparent so the layout behind it shows through.
        ll_ladc_title_bar.setBackgroundColor(Color.TRANSPARENT);

        tv_ltb_title = ViewUtil.getView(view, R.id.tv_ltb_title);
        tv_ltb_title.setText("个人信息");

        iv_ltb_back = ViewUtil.getView(view, R.id.iv_ltb_back);
        iv_ltb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.closeActivity(getContext());
            }
        });
        iv_two_functional = ViewUtil.getView(view, R.id.iv_two_functional);
        // This icon is made visible for this screen; tapping it opens AccountSettingActivity.
        iv_two_functional.setVisibility(View.VISIBLE);
        iv_two_functional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.showActivity(getContext(), AccountSettingActivity.class);
            }
        });


        tv_laa_name = ViewUtil.getView(view, R.id.tv_laa_name);
        iv_laa_avatar = ViewUtil.getView(view, R.id.iv_laa_avatar);

        tv_laad_auth_real_name_content = ViewUtil.getView(view, R.id.tv_laad_auth_real_name_content);
        tv_laad_auth_sex_content = ViewUtil.getView(view, R.id.tv_laad_auth_sex_content);
        tv_laad_auth_nationality_content = ViewUtil.getView(view, R.id.tv_laad_auth_nationality_content);
        tv_laad_auth_region_content = ViewUtil.getView(view, R.id.tv_laad_auth_region_content);

        tv_laads_auth_mail_content = ViewUtil.getView(view, R.id.tv_laads_auth_mail_content);
        tv_laads_auth_care_type_content = ViewUtil.getView(view, R.id.tv_laads_auth_care_type_content);
        tv_laads_auth_care_number_content = ViewUtil.getView(view, R.id.tv_laads_auth_care_number_content);

    }

    @Override
    protected void refreshCurrModelView() {

        // With no model or no account DTO, the views keep whatever they showed before, since
        // nothing is cleared.
        if (getModel() == null)
            return;
        if (getModel().getPersonAccountDTO() == null)
            return;

        String realName = getModel().getPersonAccountDTO().getName();
        tv_laa_name.setText(realName);

        // The same name fills both the header and the real-name row.
        tv_laad_auth_real_name_content.setText(realName);
        // Only the model and its DTO are checked above; gender, identities and the credential list
        // are read directly, so they must be present and the list must hold at least one entry.
        String gender = getModel().getPersonAccountDTO().getGender().getLabel();
        tv_laad_auth_sex_content.setText(gender);
        String nation = getModel().getPersonAccountDTO().getNationality();
        tv_laad_auth_nationality_content.setText(nation);
        String locationValue = getModel().getPersonAccountDTO().getLocation();
        String locationKey = getModel().getPersonAccountDTO().getProvince();
        // Location holds the city code and province holds the province code. Each is mapped to a
        // name, and the two are joined as province then city with a space, so names P and C give
        // "P C".
        String currCityName = PersonDataProvider.getCityByCode(locationValue);
        String currProName = PersonDataProvider.getProvinceByCode(locationKey);
        String region = currProName + " " + currCityName;
        tv_laad_auth_region_content.setText(region);

        String mail = getModel().getPersonAccountDTO().getIdentities().getEmail();
        tv_laads_auth_mail_content.setText(mail);

        // Only the first credential is shown; its label is used as the type and its value as the
        // number.
        String careNumberType = getModel().getPersonAccountDTO().getCredentials().get(0).getLabel();
        tv_laads_auth_care_type_content.setText(careNumberType);

        String careNumber = getModel().getPersonAccountDTO().getCredentials().get(0).getValue();
        tv_laads_auth_care_number_content.setText(careNumber);
    }

    ///////////////////////////// private process business res start ///////////////////////

    private ImageView iv_two_functional;
    private TextView tv_ltb_title;
    private ImageView iv_ltb_back;
    private LinearLayout ll_ladc_title_bar;
    private ImageView iv_laa_avatar;
    private TextView tv_laa_name;

    private TextView tv_laad_auth_real_name_content;
    private TextView tv_laad_auth_sex_content;
    private TextView tv_laad_auth_nationality_content;
    private TextView tv_laad_auth_region_content;

    private TextView tv_laads_auth_mail_content;
    private TextView tv_laads_auth_care_type_content;
    private TextView tv_laads_auth_care_number_content;

    ///////////////////////////// private process business res end /////////////////////////


}
