/*
 * Drives the flight-record screen, a list whose rows come from a FlyRecordModelList that serves as
 * both the controller's model and its list source. Two tabs switch the list's type between 0 and
 * 1, and five time-range buttons set its time_type code; each click restyles the controls and then
 * calls asyncRefresh on the model. showModelItem draws every row from one item layout holding both
 * a device section and a scan section, hiding whichever the current type does not use. Position 0
 * shows only that section's title row, and later positions show record data.
 */
package cn.selvalio.person.record.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvalio.person.R;
import cn.selvalio.person.record.dto.FlyRecordSubtotalDTO;
import cn.selvalio.person.record.enums.SectionType;
import cn.selvalio.person.record.model.FlyRecordModel;
import cn.selvalio.person.record.model.FlyRecordModelList;

import com.selvalio.core.general.controller.GeneralDomainListController;
import com.selvalio.core.util.DateUtil;
import com.selvalio.core.util.ViewUtil;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * description: 飞行记录界面Controller
 */

public class FlyRecordController extends
        GeneralDomainListController<FlyRecordModelList,FlyRecordModelList,FlyRecordModel> implements View.OnClickListener{

    /**
     * Tab labels and underlines; setTabStyle leaves exactly one label coloured and one underline
     * visible.
     */
    private TextView tv_lfrt_device_time;
    private TextView tv_lfrt_scan_record;
    private LinearLayout ll_lfrt_device_tab;
    private LinearLayout ll_lfrt_scan_tab;
    private View view_frt_device_time_line;
    private View view_frt_scan_record_line;

    private TextView tv_ltb_title;
    private ImageView iv_ltb_back;

    /**
     * Time-range buttons; setFilterStyle leaves exactly one in the selected style.
     */
    private TextView tv_lfrtf_seven;
    private TextView tv_lfrtf_fifteen;
    private TextView tv_lfrtf_thirty;
    private TextView tv_lfrtf_three_month;
    private TextView tv_lfrtf_half_year;

    public FlyRecordController(Context context,int containerId) {
        // The last two arguments name the list view and the row layout whose views showModelItem
        // fills.
        super(context, containerId, R.layout.layout_fly_record_controller, R.id.lv_lfrc_fly_record, R.layout.item_fly_record);
    }

    @Override
    protected FlyRecordModelList getModelList() {
        // The model is itself the list, so getModel() and getModelList() return the same object
        // and onClick may use either.
        return getModel();
    }

    @Override
    protected void onCreateView(View contentView, Context context) {
        // Each init step looks up only its own views, so their order does not matter.
        initTabView(contentView);
        initTitleBar(contentView);
        initFilter(contentView);
    }

    @Override
    protected void onClickModelItem(int position, View itemView, FlyRecordModel model) {

    }

    @Override
    protected View showModelItem(int position, View convertView, FlyRecordModel model) {
        // The row layout holds both sections, so all four containers are looked up on each call
        // and every visibility is set again, because the view may have been drawn before for the
        // other type or position.
        LinearLayout ll_ifrt_device_title = convertView.findViewById(R.id.ll_ifrt_device_title);
        LinearLayout ll_ifrt_device_content = convertView.findViewById(R.id.ll_ifrt_device_content);
        LinearLayout ll_ifrt_scan_title = convertView.findViewById(R.id.ll_ifrt_scan_title);
        LinearLayout ll_ifrt_scan_content = convertView.findViewById(R.id.ll_ifrt_scan_content);
        // The type is read on each call, so rows follow whichever tab onClick last set.
        if (getModel().getType() == 0) {
            ll_ifrt_device_title.setVisibility(View.VISIBLE);
            ll_ifrt_device_content.setVisibility(View.VISIBLE);
            ll_ifrt_scan_title.setVisibility(View.GONE);
            ll_ifrt_scan_content.setVisibility(View.GONE);
            // Position 0 acts as the header: only the title row shows and no data is bound.
            if (position == 0) {
                ll_ifrt_device_title.setVisibility(View.VISIBLE);
                ll_ifrt_device_content.setVisibility(View.GONE);
            } else{
                ll_ifrt_device_title.setVisibility(View.GONE);
                ll_ifrt_device_content.setVisibility(View.VISIBLE);
                TextView tv_ifrdc_data = ViewUtil.getView(convertView,R.id.tv_ifrdc_data);
                TextView tv_ifrdc_ubox = ViewUtil.getView(convertView,R.id.tv_ifrdc_ubox);
                TextView tv_ifrdc_fly_experience = ViewUtil.getView(convertView,R.id.tv_ifrdc_fly_experience);
                TextView tv_ifrdc_auth_experience = ViewUtil.getView(convertView,R.id.tv_ifrdc_auth_experience);
                // With no model or no duration data the row is returned with its texts left as
                // they were.
                if (model == null || model.getFlyRecordDurationDTO() == null) {
                    return convertView;
                }
                tv_ifrdc_data.setText(model.getFlyRecordDurationDTO().getItem().getCode());
                tv_ifrdc_ubox.setText(model.getUboxID());
                // Subtotals are keyed by string; only the entry under "true" is read below.
                Map<String, FlyRecordSubtotalDTO> subtotals = model.getFlyRecordDurationDTO().getSubtotals();
                // Both figures start at 0 and the total is only read when subtotals exist, so a
                // record with a total but no subtotals shows 0.00 for both.
                double trueAmount = 0;
                double total = 0;
                if (subtotals != null && model.getFlyRecordDurationDTO().getSubtotals().size() != 0) {
                    Map<String, FlyRecordSubtotalDTO> subtotal = model.getFlyRecordDurationDTO().getSubtotals();
                    // The amount arrives as a numeric string; a missing total or amount, or an
                    // empty value, counts as 0.
                    total = model.getFlyRecordDurationDTO().getTotal() != null && model.getFlyRecordDurationDTO().getTotal().getAmount() != null && !model.getFlyRecordDurationDTO().getTotal().getAmount().getValue().equals("")
                            ? Double.parseDouble(model.getFlyRecordDurationDTO().getTotal().getAmount().getValue())
                            : 0;
                    // The subtotal under the key "true" supplies the authorised figure. A missing
                    // key, amount or value gives 0, as for the total.
                    trueAmount = subtotal.get("true") != null && subtotal.get("true").getAmount() != null && !subtotal.get("true").getAmount().getValue().equals("")
                            ? Double.parseDouble(subtotal.get("true").getAmount().getValue())
                            : 0;
                }
                // Each amount is divided by 3600 and shown with two decimals and at least one
                // integer digit: 5400 gives 1.50 and 900 gives 0.25.
                tv_ifrdc_fly_experience.setText(new DecimalFormat("#0.00").format(total / 3600d));
                tv_ifrdc_auth_experience.setText(new DecimalFormat("#0.00").format(trueAmount / 3600d));
            }
        }else{
            // Any type other than 0 draws the scan section, mirroring the device branch.
            ll_ifrt_device_title.setVisibility(View.GONE);
            ll_ifrt_device_content.setVisibility(View.GONE);
            ll_ifrt_scan_title.setVisibility(View.VISIBLE);
            ll_ifrt_scan_content.setVisibility(View.VISIBLE);
            // As above, position 0 shows only the title row.
            if (position == 0) {
                ll_ifrt_scan_title.setVisibility(View.VISIBLE);
                ll_ifrt_scan_content.setVisibility(View.GONE);
            } else {
                ll_ifrt_scan_title.setVisibility(View.GONE);
                ll_ifrt_scan_content.setVisibility(View.VISIBLE);
                TextView tv_ifrsrc_ubox = ViewUtil.getView(convertView,R.id.tv_ifrsrc_ubox);
                TextView tv_ifrsrc_start_time = ViewUtil.getView(convertView,R.id.tv_ifrsrc_start_time);
                TextView tv_ifrsrc_end_time = ViewUtil.getView(convertView,R.id.tv_ifrsrc_end_time);
                TextView tv_ifrsrc_type = ViewUtil.getView(convertView,R.id.tv_ifrsrc_type);
                // Without a model or scan data the labels keep their current text.
                if(model != null && model.getFlyRecordScanDTO() != null){
                    tv_ifrsrc_ubox.setText(model.getFlyRecordScanDTO().getDvcCode());
                    // Begin and end times are given to DateUtil.getDateTimeFromMillis as
                    // millisecond values.
                    tv_ifrsrc_start_time.setText(DateUtil.getDateTimeFromMillis(model.getFlyRecordScanDTO().getBeginTime()));
                    tv_ifrsrc_end_time.setText(DateUtil.getDateTimeFromMillis(model.getFlyRecordScanDTO().getEndTime()));
                    // SectionType.parse turns the raw section type into an entry whose name is
                    // shown.
                    tv_ifrsrc_type.setText(SectionType.parse(model.getFlyRecordScanDTO().getSectionType()).getName());
                }
            }

        }
        return convertView;
    }

    /**
     * 初始化 title bar
     * @param contentView view
     */
    private void initTitleBar(View contentView) {
        iv_ltb_back = ViewUtil.getView(contentView, R.id.iv_ltb_back);
        // The back arrow shares the controller's onClick, which closes the activity.
        iv_ltb_back.setOnClickListener(this);
        tv_ltb_title = ViewUtil.getView(contentView, R.id.tv_ltb_title);
        tv_ltb_title.setText(R.string.fly_record_title);
    }


    /**
     * 初始化 TabLayout
     * @param contentView view
     */
    private void initTabView(View contentView) {
        ll_lfrt_device_tab = ViewUtil.getView(contentView, R.id.ll_lfrt_device_tab);
        ll_lfrt_device_tab.setOnClickListener(this);
        ll_lfrt_scan_tab = ViewUtil.getView(contentView, R.id.ll_lfrt_scan_tab);
        ll_lfrt_scan_tab.setOnClickListener(this);

        tv_lfrt_device_time = ViewUtil.getView(contentView, R.id.tv_lfrt_device_time);
        tv_lfrt_scan_record = ViewUtil.getView(contentView, R.id.tv_lfrt_scan_record);
        view_frt_device_time_line = ViewUtil.getView(contentView, R.id.view_frt_device_time_line);
        view_frt_scan_record_line = ViewUtil.getView(contentView, R.id.view_frt_scan_record_line);

        initTabStyle();
        // The device tab starts selected, matching the type 0 that FlyRecordActivity sets.
        setTabStyle(tv_lfrt_device_time, view_frt_device_time_line);
    }

    @Override
    protected void refreshCurrModelView() {
    }

    /**
     * 初始化Filter界面
     * @param contentView view
     */
    private void initFilter(View contentView) {
        tv_lfrtf_seven = ViewUtil.getView(contentView, R.id.tv_lfrtf_seven);
        tv_lfrtf_seven.setOnClickListener(this);
        tv_lfrtf_fifteen = ViewUtil.getView(contentView, R.id.tv_lfrtf_fifteen);
        tv_lfrtf_fifteen.setOnClickListener(this);
        tv_lfrtf_thirty = ViewUtil.getView(contentView, R.id.tv_lfrtf_thirty);
        tv_lfrtf_thirty.setOnClickListener(this);
        tv_lfrtf_three_month = ViewUtil.getView(contentView, R.id.tv_lfrtf_three_month);
        tv_lfrtf_three_month.setOnClickListener(this);
        tv_lfrtf_half_year = ViewUtil.getView(contentView, R.id.tv_lfrtf_half_year);
        tv_lfrtf_half_year.setOnClickListener(this);

        initFilterStyle();
        // The seven-day button starts selected, matching the "w" range that FlyRecordActivity
        // sets.
        setFilterStyle(tv_lfrtf_seven);
    }

    /**
     * 初始化详细筛选 Filter 样式
     */
    private void initFilterStyle() {
        // Every button goes back to grey text and its unselected background; the first and last
        // take left and right end shapes and the middle three take centre shapes.
        tv_lfrtf_seven.setTextColor(Color.parseColor("#333333"));
        tv_lfrtf_fifteen.setTextColor(Color.parseColor("#333333"));
        tv_lfrtf_thirty.setTextColor(Color.parseColor("#333333"));
        tv_lfrtf_three_month.setTextColor(Color.parseColor("#333333"));
        tv_lfrtf_half_year.setTextColor(Color.parseColor("#333333"));

        tv_lfrtf_seven.setBackgroundResource(R.drawable.bg_round_white_grey_left);
        tv_lfrtf_fifteen.setBackgroundResource(R.drawable.bg_round_white_grey_center);
        tv_lfrtf_thirty.setBackgroundResource(R.drawable.bg_round_white_grey_center);
        tv_lfrtf_three_month.setBackgroundResource(R.drawable.bg_round_white_grey_center);
        tv_lfrtf_half_year.setBackgroundResource(R.drawable.bg_round_white_grey_right);
    }

    /**
     * 设置筛选样式
     * @param textView tv
     */
    private void setFilterStyle(TextView textView) {
        // Resetting all first ensures only this button stays highlighted; its selected background
        // keeps the same left, centre or right shape it had unselected.
        initFilterStyle();
        textView.setTextColor(Color.parseColor("#ffffff"));
        switch (textView.getId()) {
            case R.id.tv_lfrtf_seven:
                textView.setBackgroundResource(R.drawable.bg_round_white_grey_left_select);
                break;
            case R.id.tv_lfrtf_fifteen:
                textView.setBackgroundResource(R.drawable.bg_round_white_grey_center_select);
                break;
            case R.id.tv_lfrtf_thirty:
                textView.setBackgroundResource(R.drawable.bg_round_white_grey_center_select);
                break;
            case R.id.tv_lfrtf_three_month:
                textView.setBackgroundResource(R.drawable.bg_round_white_grey_center_select);
                break;
            case R.id.tv_lfrtf_half_year:
                textView.setBackgroundResource(R.drawable.bg_round_white_grey_right_select);
                break;
            // An id outside the five keeps its unselected background under white text.
            default:
                break;
        }
    }


    /**
     * 初始化Tab 样式
     */
    private void initTabStyle() {
        // Both labels go grey; INVISIBLE rather than GONE keeps each underline's space so the tab
        // row does not shift.
        tv_lfrt_device_time.setTextColor(Color.parseColor("#333333"));
        tv_lfrt_scan_record.setTextColor(Color.parseColor("#333333"));
        view_frt_device_time_line.setVisibility(View.INVISIBLE);
        view_frt_scan_record_line.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置Tab 样式
     */
    private void setTabStyle(TextView textView, View view) {
        // Clearing both tabs first ensures only the given label and underline end up highlighted.
        initTabStyle();
        textView.setTextColor(Color.parseColor("#3c60a5"));
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each tab or filter case restyles its control, changes the model, then reloads it; the
        // setter runs before asyncRefresh so the reload uses the new value.
        switch (v.getId()){
            case R.id.ll_lfrt_device_tab://设备里程
                setTabStyle(tv_lfrt_device_time,view_frt_device_time_line);
                // Type 0 selects the device section in showModelItem and the device title in
                // FlyRecordAdapter.
                getModel().setType(0);
                getModel().asyncRefresh();
                break;
            case R.id.ll_lfrt_scan_tab://扫描记录
                setTabStyle(tv_lfrt_scan_record,view_frt_scan_record_line);
                // Type 1, like any non-zero type, selects the scan-record section and title.
                getModel().setType(1);
                getModel().asyncRefresh();
                break;
                //--------------------详细筛选--------------------
            case R.id.tv_lfrtf_seven://7天（w）
                setFilterStyle(tv_lfrtf_seven);
                // Only the time range changes; the current tab's type is kept for the reload.
                getModelList().setTime_type("w");
                getModelList().asyncRefresh();
                break;
            case R.id.tv_lfrtf_fifteen://半月（h_M）
                setFilterStyle(tv_lfrtf_fifteen);
                getModelList().setTime_type("h_M");
                getModelList().asyncRefresh();
                break;
            case R.id.tv_lfrtf_thirty://1月（M）
                setFilterStyle(tv_lfrtf_thirty);
                getModelList().setTime_type("M");
                getModelList().asyncRefresh();
                break;
            case R.id.tv_lfrtf_three_month://3个月（Q）
                setFilterStyle(tv_lfrtf_three_month);
                getModelList().setTime_type("Q");
                getModelList().asyncRefresh();
                break;
            case R.id.tv_lfrtf_half_year://半年（h_Y）
                setFilterStyle(tv_lfrtf_half_year);
                getModelList().setTime_type("h_Y");
                getModelList().asyncRefresh();
                break;
            case R.id.iv_ltb_back://返回
                // Closes the hosting activity through the controller's context.
                ViewUtil.closeActivity(getContext());
                break;
            default:
        }
    }
}
