/*
 * Gathers the fields for a new drone and submits them. Each text field's watcher copies its text
 * into the model's add DTO. The fly scene, drive type and category pickers get their item lists
 * from model lists refreshed asynchronously, and on a pick an AttachController event callback
 * stores the item's code in the DTO and its label in a text view. The add button checks required
 * DTO fields in a fixed order and, once all are filled, runs the add on a background task. The
 * three callbacks stay registered under global event keys until unRegisterEventCallback removes
 * them.
 */
package cn.selvalio.person.uav.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvalio.basic.dto.FlySceneDTO;
import cn.selvalio.basic.model.FlySceneModelList;
import cn.selvalio.dialog.SelectCategoryDialog;
import cn.selvalio.dialog.SelectDriveTypeDialog;
import cn.selvalio.dialog.SelectFlySceneDialog;
import cn.selvalio.person.R;
import cn.selvalio.person.uav.activity.UavAddActivity;
import cn.selvalio.person.uav.activity.UavListActivity;
import cn.selvalio.person.uav.dto.UAVCategoryDTO;
import cn.selvalio.person.uav.dto.UAVDriveTypeDTO;
import cn.selvalio.person.uav.model.UAVAddModel;
import cn.selvalio.person.uav.model.UAVCategoryModelList;
import cn.selvalio.person.uav.model.UAVDriveTypeModelList;
import cn.selvalio.provider.Callback;

import com.lanvito.monkey.controller.AttachController;
import com.lanvito.monkey.model.DomainList;
import com.lanvito.monkey.model.IUpdateEvent;
import com.selvalio.core.general.controller.GeneralDomainObjectController;
import com.selvalio.core.util.ViewUtil;

/**
 * 有关无人机添加界面的事件主控器
 */
public class UavAddController extends GeneralDomainObjectController<UAVAddModel> {


    // 以下TextView绑定
    private TextView tv_ltb_title;
    private ImageView iv_ltb_back;
    /**
     * These three show the label of the picked item; the matching code, not this text, is what
     * goes into the DTO.
     */
    private TextView tv_luafs_fly_scene_content;
    private TextView tv_luadt_drive_type_content;
    private TextView tv_luac_category_content;

    // 以下EditText绑定
    private EditText edt_luann_nick_name;
    /**
     * onBindingView gives each of these five edit texts a watcher that writes its whole current
     * text into one DTO field, so an emptied field leaves "" rather than null.
     */
    private EditText edt_luat_type;
    private EditText edt_luaun_ubox_id;
    private EditText edt_luacn_uas_no;
    private EditText edt_luadi_device_id;

    // 以下Button绑定
    private Button btn_luac_add_uav;

    // 以下为飞行场景、驱动类型、设备类型的选择弹窗
    private SelectFlySceneDialog mSelectFlySceneDialog;
    /**
     * Each dialog is filled only by its model list's UPDATED event and closed by its selection
     * callback.
     */
    private SelectDriveTypeDialog mSelectDriveTypeDialog;
    private SelectCategoryDialog mSelectCategoryDialog;

    // 以下Modellist为飞行场景、驱动类型、设备类型的modellist
    private FlySceneModelList mFlySceneModelList;
    /**
     * Built and refreshed once in onCreateView; nothing in this controller refreshes them again.
     */
    private UAVDriveTypeModelList mUAVDriveTypeModelList;
    private UAVCategoryModelList mUAVCategoryModelList;


    // 选择飞行场景组件的回调
    private AttachController.CallbackEvent selectFlySceneCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle packageData) {
            // The event bundle must carry a FlySceneDTO under UavAddActivity.SELECT_FLY_SCENE; its
            // code is stored for submission and its label is shown, so tv_luafs_fly_scene_content
            // must already be bound by onBindingView before the event arrives.
            FlySceneDTO flySceneDTO = (FlySceneDTO) packageData.getSerializable(UavAddActivity.SELECT_FLY_SCENE);
            // 更新无人机的飞行场景
            getModel().getUavAddDTO().setScene(flySceneDTO.getCode());
            tv_luafs_fly_scene_content.setText(flySceneDTO.getLabel());
            mSelectFlySceneDialog.closeDialog();
        }
    };

    // 选择驱动类型组件的回调
    private AttachController.CallbackEvent selectDriveTypeCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle packageData) {
            // Same pattern as the fly scene callback, reading a UAVDriveTypeDTO from
            // UavAddActivity.SELECT_DRIVE_TYPE.
            UAVDriveTypeDTO uavDriveTypeDTO = (UAVDriveTypeDTO) packageData.getSerializable(UavAddActivity.SELECT_DRIVE_TYPE);
            // 更新无人机的驱动类型
            getModel().getUavAddDTO().setDrive_type(uavDriveTypeDTO.getCode());
            tv_luadt_drive_type_content.setText(uavDriveTypeDTO.getLabel());
            mSelectDriveTypeDialog.closeDialog();
        }
    };
    // 选择设备类型组件的回调
    private AttachController.CallbackEvent selectCategoryCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle packageData) {
            // Same pattern, reading a UAVCategoryDTO from UavAddActivity.SELECT_CATEGORY.
            UAVCategoryDTO uavCategoryDTO = (UAVCategoryDTO) packageData.getSerializable(UavAddActivity.SELECT_CATEGORY);
            // 更新无人机的设备类型
            getModel().getUavAddDTO().setCategory(uavCategoryDTO.getCode());
            tv_luac_category_content.setText(uavCategoryDTO.getLabel());
            mSelectCategoryDialog.closeDialog();
        }
    };


    /**
     * 初始化方法，父类初始化
     */
    public UavAddController(Context context, int controller_resource_id) {
        // Ties the controller to layout_uav_add_controller; controller_resource_id is passed
        // through unchanged.
        super(context, controller_resource_id, R.layout.layout_uav_add_controller);
    }


    /**
     * Sets up the title bar, the three pick dialogs and their data sources, then registers the
     * selection callbacks; the dialogs must exist before any callback or click can use them.
     */
    @Override
    protected void onCreateView(View controllerView, Context context) {
        // 获取导航条中各种View
        initTitleBar(controllerView);

        // 初始化各查询窗口,并设置更新方法
        mSelectFlySceneDialog = new SelectFlySceneDialog(context);
        mSelectDriveTypeDialog = new SelectDriveTypeDialog(context);
        mSelectCategoryDialog = new SelectCategoryDialog(context);

        mFlySceneModelList = new FlySceneModelList(context);
        mFlySceneModelList.registUpdateEvent(new IUpdateEvent() {
            @Override
            public void onUpdateStatusChanged(Object obsevable, int updateStatus) {
                // Only DomainList.UPDATED copies the loaded list into the dialog. Any other status is
                // ignored, and the dialog keeps whatever list it already had.
                if (updateStatus == DomainList.UPDATED) {
                    // The observable that raised the event is cast back to its list type to read
                    // the loaded items.
                    FlySceneModelList flySceneModelList = (FlySceneModelList) obsevable;
                    mSelectFlySceneDialog.setDataList(flySceneModelList.getList());
                }
            }
        });
        // Each refresh runs asynchronously. A dialog opened before its refresh delivers DomainList.UPDATED has
        // no new data yet.
        mFlySceneModelList.asyncRefresh();

        // Unlike the fly scene list, the category and drive type lists are built without a
        // context; their listeners follow the same UPDATED-only rule.
        mUAVCategoryModelList = new UAVCategoryModelList();
        mUAVCategoryModelList.registUpdateEvent(new IUpdateEvent() {
            @Override
            public void onUpdateStatusChanged(Object obsevable, int updateStatus) {
                if (updateStatus == DomainList.UPDATED) {
                    UAVCategoryModelList uavCategoryModelList = (UAVCategoryModelList) obsevable;
                    mSelectCategoryDialog.setDataList(uavCategoryModelList.getList());
                }
            }
        });
        mUAVCategoryModelList.asyncRefresh();

        mUAVDriveTypeModelList = new UAVDriveTypeModelList();
        mUAVDriveTypeModelList.registUpdateEvent(new IUpdateEvent() {
            @Override
            public void onUpdateStatusChanged(Object obsevable, int updateStatus) {
                if (updateStatus == DomainList.UPDATED) {
                    UAVDriveTypeModelList uavDriveTypeModelList = (UAVDriveTypeModelList) obsevable;
                    mSelectDriveTypeDialog.setDataList(uavDriveTypeModelList.getList());
                }
            }
        });
        mUAVDriveTypeModelList.asyncRefresh();


        // 选择飞行场景、设备类型、驱动类型的events注册
        AttachController.registerEventCallback(Callback.SELECT_FLY_SCENE, selectFlySceneCallback);
        // Callbacks are stored by event constant, and unRegisterEventCallback removes them by the
        // same three constants.
        AttachController.registerEventCallback(Callback.SELECT_CATEGORY, selectCategoryCallback);
        AttachController.registerEventCallback(Callback.SELECT_DRIVE_TYPE, selectDriveTypeCallback);

    }


    /**
     * 初始化导航条
     */
    private void initTitleBar(View controllerView) {
        iv_ltb_back = ViewUtil.getView(controllerView, R.id.iv_ltb_back);
        iv_ltb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the activity reached through the controller's context instead of
                // navigating anywhere.
                ViewUtil.closeActivity(getContext());
            }
        });

        tv_ltb_title = ViewUtil.getView(controllerView, R.id.tv_ltb_title);
        // The title comes from a string resource, unlike the literal title on the list screen.
        tv_ltb_title.setText(R.string.add_uav_title_bar_content);
    }

    /**
     * 移除相关事件的回调
     */
    public void unRegisterEventCallback() {
        // Uses the same three keys registered in onCreateView; nothing in this controller calls
        // it.
        AttachController.unRegisterEvent(Callback.SELECT_FLY_SCENE);
        AttachController.unRegisterEvent(Callback.SELECT_CATEGORY);
        AttachController.unRegisterEvent(Callback.SELECT_DRIVE_TYPE);
    }

    /**
     * Each watcher acts only in afterTextChanged and replaces the DTO field with the full text, so
     * typing "A" then "B" sets the nickname to "A" and then "AB", and deleting both sets it to "".
     */
    @Override
    public void onBindingView(View controllerView) {

        // 无人机昵称
        edt_luann_nick_name = ViewUtil.getView(controllerView, R.id.edt_luann_nick_name);
        edt_luann_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getModel().getUavAddDTO().setNickname(s.toString());
            }
        });

        //无人机类型
        edt_luat_type = ViewUtil.getView(controllerView, R.id.edt_luat_type);
        edt_luat_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getModel().getUavAddDTO().setModel(s.toString());
            }
        });

        // ubox编号
        edt_luaun_ubox_id = ViewUtil.getView(controllerView, R.id.edt_luaun_ubox_id);
        edt_luaun_ubox_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getModel().getUavAddDTO().setUbox(s.toString());
            }
        });

        // uas编号
        edt_luacn_uas_no = ViewUtil.getView(controllerView, R.id.edt_luacn_uas_no);
        edt_luacn_uas_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getModel().getUavAddDTO().setUas(s.toString());
            }
        });

        // fc设备号
        edt_luadi_device_id = ViewUtil.getView(controllerView, R.id.edt_luadi_device_id);
        edt_luadi_device_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getModel().getUavAddDTO().setFc(s.toString());
            }
        });

        // 飞行场景
        tv_luafs_fly_scene_content = ViewUtil.getView(controllerView, R.id.tv_luafs_fly_scene_content);
        tv_luafs_fly_scene_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog list may still be empty if the fly scene refresh has not reported
                // DomainList.UPDATED.
                mSelectFlySceneDialog.show();
            }
        });

        // 设备类型
        tv_luac_category_content = ViewUtil.getView(controllerView, R.id.tv_luac_category_content);
        // The category and drive type pickers open the same way and may likewise be empty until
        // their refresh reports UPDATED.
        tv_luac_category_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectCategoryDialog.show();
            }
        });

        // 设备动力
        tv_luadt_drive_type_content = ViewUtil.getView(controllerView, R.id.tv_luadt_drive_type_content);
        tv_luadt_drive_type_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectDriveTypeDialog.show();
            }
        });

        // 立即新建设备
        btn_luac_add_uav = ViewUtil.getView(controllerView, R.id.btn_luac_add_uav);
        // Category, scene and drive type are set only by the pick callbacks, so they stay null
        // until something is picked.
        btn_luac_add_uav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first empty field and show one message, in this order:
                // nickname, ubox, category, uas, scene, drive type, model. Null and "" both count
                // as empty, but whitespace-only text passes. For example, with only a nickname
                // typed, the ubox message appears. The fc device id is never checked.
                if (getModel().getUavAddDTO().getNickname() == null || getModel().getUavAddDTO().getNickname().equals("")) {
                    ViewUtil.showMessage("设备昵称不能为空");
                } else if (getModel().getUavAddDTO().getUbox() == null || getModel().getUavAddDTO().getUbox().equals("")) {
                    ViewUtil.showMessage("ubox编号不能为空");
                } else if (getModel().getUavAddDTO().getCategory() == null || getModel().getUavAddDTO().getCategory().equals("")) {
                    ViewUtil.showMessage("机型不能为空");
                } else if (getModel().getUavAddDTO().getUas() == null || getModel().getUavAddDTO().getUas().equals("")) {
                    ViewUtil.showMessage("实名登记号不能为空");
                } else if (getModel().getUavAddDTO().getScene() == null || getModel().getUavAddDTO().getScene().equals("")) {
                    ViewUtil.showMessage("飞行场景不能为空");
                } else if (getModel().getUavAddDTO().getDrive_type() == null || getModel().getUavAddDTO().getDrive_type().equals("")) {
                    ViewUtil.showMessage("设备动力不能为空");
                } else if (getModel().getUavAddDTO().getModel() == null || getModel().getUavAddDTO().getModel().equals("")) {
                    ViewUtil.showMessage("机型不能为空");
                } else {
                    // The add runs off the UI thread; the true argument is not read by
                    // doInBackground.
                    new AddUAVAsyncTask().execute(true);
                }

            }
        });

    }

    @Override
    protected void refreshCurrModelView() {

    }

    /**
     * Calls getModel().addUAV() on a background thread and handles its result on the UI thread.
     * Only true shows the success message, opens UavListActivity and closes this screen; false
     * leaves the form as it is.
     */
    public class AddUAVAsyncTask extends AsyncTask<Boolean, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... booleans) {
            // 添加无人机
            return getModel().addUAV();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                ViewUtil.showMessage("新建无人机成功");
                ViewUtil.showActivity(getContext(), UavListActivity.class);
                // The list screen is started before this one closes, so the user lands on it.
                ViewUtil.closeActivity(getContext());
            }
        }
    }

}
