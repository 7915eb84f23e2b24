/*
 * Shows drones as a list and routes to the add and detail screens. The base list controller is
 * given the list view and row layout, getModelList hands it this controller's own model, and
 * showModelItem fills each row from the item's UAVDTO. Both the title bar's function icon and the
 * add button open UavAddActivity, and tapping a row opens UavDetailActivity.
 */
package cn.selvalio.person.uav.controller;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvalio.basic.model.FlySceneModelList;
import cn.selvalio.person.R;
import cn.selvalio.person.uav.activity.UavDetailActivity;
import cn.selvalio.person.uav.activity.UavAddActivity;
import cn.selvalio.person.uav.dto.UAVDTO;
import cn.selvalio.person.uav.model.UAVModel;
import cn.selvalio.person.uav.model.UAVModelList;

import com.selvalio.core.general.controller.GeneralDomainListController;
import com.selvalio.core.util.ViewUtil;

public class UavListController extends GeneralDomainListController<UAVModelList, UAVModelList, UAVModel> {

    private Button btn_lulc_add;
    // 导航条
    private TextView tv_ltb_title;
    private ImageView iv_ltb_back;
    private ImageView iv_one_funtional;


    public UavListController(Context context, int controllerViewId) {
        // Passes the screen layout, the list view id inside it and the row layout that the base
        // class uses for each item.
        super(context, controllerViewId, R.layout.layout_uav_list_controller, R.id.lv_lulc_uav_list, R.layout.item_uav_info);
    }

    @Override
    protected void onCreateView(View controllerView, Context context) {
        iv_ltb_back = ViewUtil.getView(controllerView, R.id.iv_ltb_back);
        iv_ltb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.closeActivity(view.getContext());
            }
        });

        tv_ltb_title = ViewUtil.getView(controllerView, R.id.tv_ltb_title);
        tv_ltb_title.setText("无人机");

        // The shared title bar's function icon is made visible here and acts as a second entry to
        // the add screen.
        iv_one_funtional = ViewUtil.getView(controllerView, R.id.iv_one_functional);
        iv_one_funtional.setVisibility(View.VISIBLE);
        iv_one_funtional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.showActivity(view.getContext(), UavAddActivity.class);
            }
        });
        btn_lulc_add = ViewUtil.getView(controllerView, R.id.btn_lulc_add);
        btn_lulc_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.showActivity(view.getContext(), UavAddActivity.class);
            }
        });
    }

    @Override
    protected void refreshCurrModelView() {

    }

    @Override
    protected UAVModelList getModelList() {
        // The controller's model is itself the list, which is why the first two type parameters
        // are the same class.
        return getModel();
    }

    /**
     * Looks up the row's views inside the given item view on each call, then fills them; if the
     * model has no DTO it returns null instead of the view.
     */
    @Override
    protected View showModelItem(int position, View itemView, UAVModel uavModel) {
        TextView tv_iui_nick_name;

        TextView tv_iui_regist_id_content;
        TextView tv_iui_uav_type;
        TextView tv_iui_fly_scene_content;
        TextView tv_iui_ubox_id;


        tv_iui_nick_name = ViewUtil.getView(itemView, R.id.tv_iui_nick_name);

        tv_iui_regist_id_content = ViewUtil.getView(itemView, R.id.tv_iui_regist_id_content);
        tv_iui_uav_type = ViewUtil.getView(itemView, R.id.tv_iui_uav_type);
        tv_iui_fly_scene_content = ViewUtil.getView(itemView, R.id.tv_iui_fly_scene_content);
        tv_iui_ubox_id = ViewUtil.getView(itemView, R.id.tv_iui_ubox_id);

        UAVDTO uavDTO = uavModel.getUavDTO();
        if (uavDTO == null) {
            return null;
        }
        // A DTO may come without props or spec; their fields are then left empty. A spec is
        // expected to hold its category and usage.
        tv_iui_nick_name.setText(uavDTO.getProps() != null ? uavDTO.getProps().getNickname() : "");
        tv_iui_regist_id_content.setText(uavDTO.getBiz_code());

        tv_iui_uav_type.setText(uavDTO.getSpec() != null ? uavDTO.getSpec().getCategory().getLabel() : "");
        tv_iui_ubox_id.setText(uavDTO.getSn());

        // The scene label is found by looking up the spec's usage code in a FlySceneModelList
        // created for this row, so the row shows that fly scene's label rather than the raw code.
        tv_iui_fly_scene_content.setText(uavDTO.getSpec() != null ? new FlySceneModelList(getContext()).getFlySceneModelByCode(uavDTO.getSpec().getUsage().getCode()).getFlySceneDTO().getLabel() : "");

        return itemView;
    }

    @Override
    protected void onClickModelItem(int position, View itemView, UAVModel uavModel) {
        // Opens UavDetailActivity through the controller's context; position, itemView and
        // uavModel are not used here.
        ViewUtil.showActivity(getContext(), UavDetailActivity.class);
    }
}
