/*
 * A FullDialog subclass renders a settings panel. Its specialEvent hook wires each menu entry: two
 * entries open child dialogs and four launch activities. The same hook requests the person's
 * account info asynchronously and fills in the name label when the update arrives. The child
 * dialogs and the model are created inside specialEvent. Their lifetime is therefore tied to each
 * call of that hook, not to construction.
 */
package cn.selvalio.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.selvalio.person.R;
import cn.selvalio.person.account.activity.AboutActivity;
import cn.selvalio.person.account.activity.AccountDetailActivity;
import cn.selvalio.person.record.activity.FlyRecordActivity;
import cn.selvalio.person.uav.activity.UavListActivity;

import com.lanvito.monkey.model.DomainObject;
import com.lanvito.monkey.model.IUpdateEvent;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.domain.PersonInfoModel;

/**
 * Relies on FullDialog for window setup; only the content view and its behaviour are defined here.
 */
public class SettingDialog extends FullDialog {

    /**
     * Created in specialEvent and reused for every logout click.
     */
    private LogoutDialog mLogoutDialog;
    /**
     * Created once per specialEvent call and shown on each contact-us click.
     */
    private CallPhoneDialog mCallPhoneDialog;
    private TextView tv_lsc_contact_us;
    private TextView tv_lsc_logout;
    private TextView tv_lsc_user_info;
    private TextView tv_lsc_uav;
    private TextView tv_lsc_flight_record;
    private TextView tv_lsc_about;
    private TextView tv_ludc_name;

    /**
     * Passes position through to FullDialog unchanged.
     */
    public SettingDialog(Context context, String position) {
        super(context, position);
    }

    /**
     * Supplies the inflated settings layout to the FullDialog base.
     */
    @Override
    View setView(Context context) {
        return View.inflate(context, R.layout.dialog_setting_controller, null);
    }

    /**
     * The views are bound and their listeners set on the itemView passed in, so it must be the
     * layout returned by setView.
     */
    @Override
    void specialEvent(View itemView, Context context) {
        mCallPhoneDialog = new CallPhoneDialog(context);

        tv_lsc_contact_us = ViewUtil.getView(itemView, R.id.tv_lsc_contact_us);
        tv_lsc_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallPhoneDialog.showDialog();
            }
        });

        mLogoutDialog = new LogoutDialog(context);
        tv_lsc_logout = ViewUtil.getView(itemView, R.id.tv_lsc_logout);
        tv_lsc_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLogoutDialog.showDialog();
            }
        });

        tv_lsc_user_info = ViewUtil.getView(itemView, R.id.tv_lsc_user_info);
        tv_lsc_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts activities from the clicked view's context, not a stored one.
                ViewUtil.showActivity(view.getContext(), AccountDetailActivity.class);
            }
        });

        tv_lsc_uav = ViewUtil.getView(itemView, R.id.tv_lsc_uav);
        tv_lsc_uav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.showActivity(view.getContext(), UavListActivity.class);
            }
        });

        tv_lsc_flight_record = ViewUtil.getView(itemView, R.id.tv_lsc_flight_record);
        tv_lsc_flight_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.showActivity(view.getContext(), FlyRecordActivity.class);
            }
        });

        tv_lsc_about = ViewUtil.getView(itemView, R.id.tv_lsc_about);
        tv_lsc_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.showActivity(view.getContext(), AboutActivity.class);
            }
        });


        tv_ludc_name = ViewUtil.getView(itemView, R.id.tv_ludc_name);

        // The update listener is registered before asyncRefresh is called, so the UPDATED
        // notification cannot arrive while no listener exists.
        PersonInfoModel personInfoModel = new PersonInfoModel(false);
        personInfoModel.registUpdateEvent(new IUpdateEvent() {
            @Override
            public void onUpdateStatusChanged(Object sender, int status) {
                // status code sent when the person info has been refreshed
                if (status == DomainObject.UPDATED) {
                    // This local shadows the outer personInfoModel and reads the data from the
                    // event sender.
                    PersonInfoModel personInfoModel = (PersonInfoModel) sender;
                    // If the sender or its account DTO is null, the label is cleared to an empty
                    // string instead of showing a stale name.
                    if (null != personInfoModel && null != personInfoModel.getPersonAccountDTO()) {
                        String name = personInfoModel.getPersonAccountDTO().getName();
                        tv_ludc_name.setText(name);
                    } else {
                        tv_ludc_name.setText("");
                    }
                }
            }
        });
        // Starts the fetch. The name appears only when the update callback fires.
        personInfoModel.asyncRefresh();
    }
}
