/*
 * Drives the identity-authentication form. onCreateView binds the fields, loads the district,
 * ID-type and gender lists asynchronously into their selection dialogs, and registers five
 * AttachController event callbacks. The dialog callbacks store codes in the model's AuthDTO and
 * show the chosen label. A picture tap posts an event that records which slot the next picture
 * fills, and onSelectedPic, called through the activity, stores the file there. Confirm copies the
 * typed fields into the DTO, checks them, then applies the model on a background task and opens
 * login on success; unRegister must run when the activity is destroyed.
 */
package cn.selvalio.person.auth.controller;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvalio.basic.dto.DistrictDTO;
import cn.selvalio.basic.dto.IDTypeDTO;
import cn.selvalio.basic.model.DistrictModelList;
import cn.selvalio.basic.model.GenderModelList;
import cn.selvalio.basic.model.IDTypeModelList;
import cn.selvalio.dialog.SelectCityDialog;
import cn.selvalio.dialog.SelectGenderDialog;
import cn.selvalio.dialog.SelectIDTypeDialog;
import cn.selvalio.person.R;
import cn.selvalio.person.auth.activity.AuthActivity;
import cn.selvalio.person.auth.dto.AuthDTO;
import cn.selvalio.person.auth.model.AuthModel;
import cn.selvalio.person.login.activity.LoginActivity;
import cn.selvalio.provider.Callback;
import cn.selvalio.provider.PersonDataProvider;

import com.bumptech.glide.Glide;
import com.lanvito.monkey.controller.AttachController;
import com.lanvito.monkey.model.DomainList;
import com.lanvito.monkey.model.IUpdateEvent;
import com.selvalio.core.general.controller.GeneralDomainObjectController;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.dto.GenderDTO;

import java.io.File;

public class AuthController extends GeneralDomainObjectController<AuthModel> {

    private AuthActivity mAuthActivity;

    private EditText edt_lin_name;//名字
    private EditText edt_lin_nationality;//国籍
    private TextView tv_lig_select_gender;//选择性别
    private EditText edt_lia_care_number;//证件号
    private TextView tv_lia_select_city;//城市选择
    private TextView tv_lia_care_type;//证件类型
    private EditText edt_lim_mail;//邮箱
    /**
     * Hint text loaded once in onCreateView and shown by the refresh helpers in every empty field
     * or selector.
     */
    private String hint_info;//成员变量缓存
    private ImageView iv_lip_one_pic;
    private ImageView iv_lip_two_pic;
    private ImageView iv_lip_one_remove;
    private ImageView iv_lip_two_remove;
    private Button btn_lic_confirm;
    private ImageView iv_ltb_back;


    //Dialog
    private SelectCityDialog mSelectCityDialog;//在这个Controller中去控制DialogView和它的事件
    /**
     * Each list below is refreshed asynchronously in onCreateView, and its items reach the
     * matching dialog only after it reports UPDATED, so a dialog opened earlier has not yet
     * received that data.
     */
    private DistrictModelList mDistrictModelList;//城市数据

    private SelectIDTypeDialog mSelectIDTypeDialog;//证件类型Dialog
    private IDTypeModelList mIdTypeModels;


    private SelectGenderDialog mSelectGenderDialog;
    private GenderModelList mGenderModelList;



    @Override
    public void onBindingView(View view) {

    }

    /**
     * 城市选择Dialog事件回调
     */
    private AttachController.CallbackEvent selectCityCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle bundle) {
            // Both levels are expected in the bundle; the callback reads them without null checks.
            DistrictDTO oneCity = (DistrictDTO)bundle.getSerializable(AuthActivity.SELECT_ONE_CITY_KEY);
            DistrictDTO twoCity = (DistrictDTO)bundle.getSerializable(AuthActivity.SELECT_TWO_CITY_KEY);

            // The first level is the province and the second the city; only the city name is
            // shown.
            getModel().getAuthDTO().setProvince(oneCity.getAdcode());
            getModel().getAuthDTO().setCity(twoCity.getAdcode());

            tv_lia_select_city.setText(twoCity.getName());

            // The dialog closes only after the DTO and the label are updated.
            mSelectCityDialog.closeDialog();
        }
    };

    /**
     * 选择证件类型Dialog事件回调
     */
    private AttachController.CallbackEvent selectIDTypeCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle bundle) {
            IDTypeDTO typeDTO = (IDTypeDTO)bundle.getSerializable(AuthActivity.SELECT_ID_TYPE);

            // The DTO keeps the ID type's id while the label shows its name; setCarType later maps
            // the id back to a name through mIdTypeModels.
            getModel().getAuthDTO().setIdType(typeDTO.getId());

            tv_lia_care_type.setText(typeDTO.getName());

            mSelectIDTypeDialog.closeDialog();
        }
    };

    /**
     * 选择性别Dialog事件回调
     */
    private AttachController.CallbackEvent selectGenderCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle bundle) {
            GenderDTO genderDTO = (GenderDTO)bundle.getSerializable(AuthActivity.SELECT_GENDER);

            // The DTO keeps the gender code and the view shows its label; setGender maps the code
            // back through mGenderModelList.
            getModel().getAuthDTO().setGender(genderDTO.getCode());

            tv_lig_select_gender.setText(genderDTO.getLabel());

            mSelectGenderDialog.closeDialog();
        }
    };

    /**
     * Picks the slot that onSelectedPic fills, set to 1 or 2 by the SELECT_ONE_PIC and
     * SELECT_TWO_PIC callbacks. It starts at 1, so a picture that arrives before either event
     * lands in the first slot.
     */
    private int mSelectPic = 1;
    private AttachController.CallbackEvent selectOnePicCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle bundle) {
             mSelectPic = 1;

        }
    };

    private AttachController.CallbackEvent selectTwoPicCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle bundle) {
              mSelectPic = 2;
        }
    };




    public AuthController(Context context, int container) {
        super(context, container, R.layout.layout_info_controller);
        // Because of this cast, the controller only works when created from an AuthActivity; any
        // other Context throws ClassCastException. The activity is kept for its uploadDialog call.
        mAuthActivity = (AuthActivity)context;
    }

    @Override
    protected void onCreateView(View rootView, Context context) {


        //城市Dialog
        mSelectCityDialog = new SelectCityDialog(context);
        hint_info = getContext().getString(R.string.info_hint);


        edt_lin_name = ViewUtil.getView(rootView,R.id.edt_lin_name);//个人名字

        edt_lin_nationality = ViewUtil.getView(rootView,R.id.edt_lin_nationality);//个人国籍

        edt_lia_care_number = ViewUtil.getView(rootView,R.id.edt_lia_care_number);//证件号

        edt_lim_mail = ViewUtil.getView(rootView,R.id.edt_lim_mail);//邮箱


        tv_lia_select_city = ViewUtil.getView(rootView,R.id.tv_lia_select_city);//选择城市
        // Tapping the city text opens the dialog, and the chosen values come back through
        // selectCityCallback.
        tv_lia_select_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                      mSelectCityDialog.show();
            }
        });


        mDistrictModelList = new DistrictModelList(context);
        mDistrictModelList.registUpdateEvent(new IUpdateEvent() {
            @Override
            public void onUpdateStatusChanged(Object model, int updateStatus) {
                // Each list's dialog gets data only when the update status equals DomainList.UPDATED; any other
                // status is ignored.
                if (updateStatus == DomainList.UPDATED){
                    DistrictModelList districtModel = (DistrictModelList)model;
                    // A null model returns before the dialog is touched.
                    if (districtModel == null){
                        return;
                    }

                    mSelectCityDialog.setDataList(districtModel.getOneCityList(),districtModel.getTwoCityList());
                }
            }
        });

        // The refresh starts after the listener is registered, so the listener is in place when
        // the status changes; the two lists below follow the same order.
        mDistrictModelList.asyncRefresh();


        //证件类型Dialog
        mSelectIDTypeDialog = new SelectIDTypeDialog(context);
        tv_lia_care_type = ViewUtil.getView(rootView,R.id.tv_lia_care_type);//证件类型
        tv_lia_care_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSelectIDTypeDialog.show();
            }
        });

        mIdTypeModels = new IDTypeModelList();

        mIdTypeModels.registUpdateEvent(new IUpdateEvent() {
            @Override
            public void onUpdateStatusChanged(Object model, int updateStatus) {

                if (updateStatus == DomainList.UPDATED){

                    IDTypeModelList tempModels = (IDTypeModelList)model;

                    mSelectIDTypeDialog.setDataList(tempModels.getIDTypeList());
                }
            }
        });

        mIdTypeModels.asyncRefresh();



        //选择性别Dialog
        mSelectGenderDialog = new SelectGenderDialog(context);
        tv_lig_select_gender = ViewUtil.getView(rootView,R.id.tv_lig_select_gender);//性别
        tv_lig_select_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSelectGenderDialog.show();
            }
        });

        mGenderModelList = new GenderModelList();

        mGenderModelList.registUpdateEvent(new IUpdateEvent() {
            @Override
            public void onUpdateStatusChanged(Object model, int updateStatus) {

                if (updateStatus == DomainList.UPDATED){
                    GenderModelList genderModelList = (GenderModelList)model;
                 mSelectGenderDialog .setDataList(genderModelList.getGenderDTOList());
                }
            }
        });

        mGenderModelList.asyncRefresh();


        iv_lip_one_pic = ViewUtil.getView(rootView,R.id.iv_lip_one_pic);
        iv_lip_two_pic = ViewUtil.getView(rootView,R.id.iv_lip_two_pic);
        iv_lip_one_remove = ViewUtil.getView(rootView,R.id.iv_lip_one_remove);
        // Both remove buttons stay hidden until onSelectedPic shows them for a loaded picture.
        iv_lip_one_remove.setVisibility(View.GONE);

        iv_lip_two_remove = ViewUtil.getView(rootView,R.id.iv_lip_two_remove);
        iv_lip_two_remove.setVisibility(View.GONE);



        btn_lic_confirm = ViewUtil.getView(rootView,R.id.btn_lic_confirm);//认证提交




        iv_lip_one_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the activity's uploadDialog, then posts the slot event so that
                // selectOnePicCallback sets mSelectPic to 1; AuthActivity.onSelectedPic later
                // forwards the chosen file here.
                mAuthActivity.uploadDialog(mAuthActivity);
                AttachController.postEvent(Callback.SELECT_ONE_PIC);//回调被修改的图片
            }


        });

        iv_lip_two_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mAuthActivity.uploadDialog(mAuthActivity);
                // Same flow as the first slot, with mSelectPic set to 2 by selectTwoPicCallback.
                AttachController.postEvent(Callback.SELECT_TWO_PIC);
            }
        });

        iv_lip_one_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // The file stored in AuthDTO is cleared with the image, so it is not submitted.
                 getModel().getAuthDTO().setIdPicture1(null);
                 iv_lip_one_pic.setBackgroundResource(R.mipmap.ic_add_pic);
                 iv_lip_one_pic.setImageBitmap(null);
                 iv_lip_one_remove.setVisibility(View.GONE);
            }
        });

        iv_lip_two_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the first slot: the DTO's second picture is dropped and the add-picture
                // placeholder comes back.
                getModel().getAuthDTO().setIdPicture2(null);
                iv_lip_two_pic.setBackgroundResource(R.mipmap.ic_add_pic);
                iv_lip_two_pic.setImageBitmap(null);
                iv_lip_two_remove.setVisibility(View.GONE);
            }
        });





        btn_lic_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed fields are copied into the DTO first; the selector values were already
                // set by the dialog callbacks.
                setModelAndData();

                // The checks run in a fixed order and only the first failure shows its message.
                // For example, a filled name with no city chosen shows the city message and stops
                // there. Province and city failures share one message. The task starts only when
                // every field is non-empty and both pictures are set.
                if (getModel().getAuthDTO().getRealname().equals("")){
                    ViewUtil.showMessage("姓名不能为空");
                }else if (getModel().getAuthDTO().getCity().equals("")){
                    ViewUtil.showMessage("城市不能为空");
                }else if (getModel().getAuthDTO().getGender().equals("")){
                    ViewUtil.showMessage("性别不能为空");
                }else if (getModel().getAuthDTO().getIdType().equals("")){
                    ViewUtil.showMessage("证件类型不能为空");
                }else if (getModel().getAuthDTO().getProvince().equals("")){
                    ViewUtil.showMessage("城市不能为空");
                }else if (getModel().getAuthDTO().getNationality().equals("")){
                    ViewUtil.showMessage("国籍不能为空");
                }else if (getModel().getAuthDTO().getEmail().equals("")){
                    ViewUtil.showMessage("邮箱不能为空");
                }else if (getModel().getAuthDTO().getIdNumber().equals("")){
                    ViewUtil.showMessage("证件号不能为空");
                }else if (getModel().getAuthDTO().getIdPicture1() == null||getModel().getAuthDTO().getIdPicture2() == null){
                    ViewUtil.showMessage("请上传2张照片");
                } else {

                    // The Boolean argument is never read by doInBackground.
                    new AuthAsyncTask().execute(true);
                }
            }
        });


        iv_ltb_back = ViewUtil.getView(rootView,R.id.iv_ltb_back);

        iv_ltb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes the hosting activity without submitting.
                ViewUtil.closeActivity(getContext());
            }
        });


        // These five registrations are undone by unRegister, which removes the same events.
        AttachController.registerEventCallback(Callback.SELECT_CITY, selectCityCallback);
        AttachController.registerEventCallback(Callback.SELECT_GENDER, selectGenderCallback);
        AttachController.registerEventCallback(Callback.SELECT_ID_TYPE, selectIDTypeCallback);
        AttachController.registerEventCallback(Callback.SELECT_ONE_PIC,selectOnePicCallback);
        AttachController.registerEventCallback(Callback.SELECT_TWO_PIC,selectTwoPicCallback);
    }


    /**
     * Only the four free-text fields are copied here; city, province, gender, ID type and pictures
     * come from the callbacks and onSelectedPic.
     */
    private void setModelAndData(){
        getModel().getAuthDTO().setRealname(ViewUtil.getViewText(edt_lin_name));
        getModel().getAuthDTO().setNationality(ViewUtil.getViewText(edt_lin_nationality));
        getModel().getAuthDTO().setIdNumber(ViewUtil.getViewText(edt_lia_care_number));
        getModel().getAuthDTO().setEmail(ViewUtil.getViewText(edt_lim_mail));

    }




    @Override
    protected void refreshCurrModelView() {


        // Every field is refilled from the DTO; without a DTO the views are left as they are.
        AuthDTO authDTO = getModel().getAuthDTO();

        if (authDTO == null){
            return;
        }

        setRealName(authDTO);
        setNationality(authDTO);
        setGender(authDTO);
        setCarNumber(authDTO);//证件号
        setAddress(authDTO);
        setCarType(authDTO);//证件类型
        setMail(authDTO);


    }


    /**
     * 对dto里面的数据进行判断，然后显示到View上
     */


    //设置性别
    private void setGender(AuthDTO authDTO){
        String genderCode = authDTO.getGender();

        if (genderCode != null && !genderCode.equals("")){

            // The label comes from mGenderModelList, so it depends on what that list holds when
            // the refresh runs.
            String genderLabel = mGenderModelList.getGenderLabelByCode(authDTO.getGender());

            tv_lig_select_gender.setText(genderLabel);
        }else {

            tv_lig_select_gender.setText(hint_info);
        }
    }



    //设置证件类型
    private void setCarType(AuthDTO authDTO){
        String idTypeId = authDTO.getIdType();

        if (idTypeId != null && !idTypeId.equals("")){

            // The name comes from mIdTypeModels, so it depends on what that list holds at refresh
            // time.
            String idType = mIdTypeModels.getTypeByID(idTypeId);

            tv_lia_care_type.setText(idType);
        }else {

            tv_lia_care_type.setText(hint_info);
        }
    }

    //设置城市
    private void setAddress(AuthDTO authDTO){

        String city = authDTO.getCity();
        String province = authDTO.getProvince();

        // Both codes are turned into names. The text appears only when neither name is null and
        // they are not both empty: names A and B show as "A   B", while two empty names
        // concatenate to "" and fall back to the hint.
        String cityName = PersonDataProvider.getCityByCode(city);//工具类，得到City,Province同理
        String provinceName = PersonDataProvider.getProvinceByCode(province);

        if (provinceName != null && cityName != null){
            if (!(provinceName + cityName).equals("")){
                tv_lia_select_city.setText(provinceName + "   " + cityName);
            }else {
                tv_lia_select_city.setText(hint_info);
            }
        }else {
            tv_lia_select_city.setText(hint_info);
        }

    }

    //设置证件号
    private void setCarNumber(AuthDTO authDTO){
        String idNumber = authDTO.getIdNumber();

        if (idNumber != null && !idNumber.equals("") ){
            edt_lia_care_number.setText(idNumber);
        }else {
            // An empty or null value shows the shared hint and clears any stale text; the other
            // text helpers do the same.
            edt_lia_care_number.setHint(hint_info);
            edt_lia_care_number.setText(null);
        }

    }

    //设置国籍
    private void setNationality(AuthDTO authDTO){
        String nationality = authDTO.getNationality();

        if (nationality != null && !nationality.equals("")){

            edt_lin_nationality.setText(nationality);
        }else {
            edt_lin_nationality.setHint(hint_info);
            edt_lin_nationality.setText(null);
        }
    }

    //设置邮箱
    private void setMail(AuthDTO authDTO){
        String mail = authDTO.getEmail();

        if (mail != null && !mail.equals("")){

            edt_lim_mail.setText(mail);
        }else {
            edt_lim_mail.setHint(hint_info);
            // An empty string here and null in the other helpers both leave the field blank.
            edt_lim_mail.setText("");
        }
    }

    //设置名字
    private void setRealName(AuthDTO authDTO){
        String realName = authDTO.getRealname();

        if (realName != null && !realName.equals("")){
            edt_lin_name.setText(realName);
        }else {
            edt_lin_name.setHint(hint_info);
            edt_lin_name.setText(null);
        }

    }



    /**
     * 在Activity的onDestroy()中调用
     */
    public void unRegister(){
        //注销事件回调
        AttachController.unRegisterEvent(Callback.SELECT_CITY);
        // Together with SELECT_CITY above, this removes all five callbacks registered in
        // onCreateView, so later events no longer reach this controller once its activity is gone.
        AttachController.unRegisterEvent(Callback.SELECT_ID_TYPE);
        AttachController.unRegisterEvent(Callback.SELECT_ONE_PIC);
        AttachController.unRegisterEvent(Callback.SELECT_TWO_PIC);
        AttachController.unRegisterEvent(Callback.SELECT_GENDER);
    }


    /**
     * 通知图片
     */

    public void onSelectedPic(File file, Uri uri) {
        // The two checks are independent, and a mSelectPic other than 1 or 2 leaves both slots
        // unchanged. The file is stored in the DTO for submission, while the uri is used only for
        // display.
        if (mSelectPic == 1){

            getModel().getAuthDTO().setIdPicture1(file);
            // The old drawable is cleared first; Glide then loads the picture, at once when it is
            // cached.
            iv_lip_one_pic.setImageDrawable(null);
            Glide.with(getContext()).load(uri).into(iv_lip_one_pic);
            iv_lip_one_remove.setVisibility(View.VISIBLE);
        }
        if (mSelectPic == 2){

            getModel().getAuthDTO().setIdPicture2(file);

            iv_lip_two_pic.setImageDrawable(null);
            Glide.with(getContext()).load(uri).into(iv_lip_two_pic);
            iv_lip_two_remove.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Runs the model's apply on a background thread and handles the result on the UI thread.
     */
    public class AuthAsyncTask extends AsyncTask<Boolean,Integer,Boolean>{

        @Override
        protected Boolean doInBackground(Boolean... booleen) {

             // The boolean returned by apply decides success; because it runs here, apply can
             // block without freezing the form.
             return getModel().apply();
        }

        @Override
        protected void onPostExecute(Boolean success) {

            // On failure nothing is shown and the form stays open; on success a message appears
            // and LoginActivity is started.
            if (success){
                //UI线程，提交认证成功
                ViewUtil.showMessage("提交认证成功");

                ViewUtil.showActivity(getContext(), LoginActivity.class);

            }
        }
    }
}
