/*
 * Runs the main map screen. Account types 1 and -1 are sent to the login screen; all others get an
 * AMap view, side dialogs and an online-UAV list, while district, flight-scene, personal and
 * update data refresh in the background. Realtime UAV messages from the socket update the shared
 * marker map and the online serial list. The online button and list-row clicks read those two
 * collections to fill the list and the detail panel. Layer switches and map-type changes arrive
 * through AttachController callbacks that createActivity registers and onDestroy unregisters. The
 * MapView is driven through onCreate, onResume, onPause and onDestroy in step with the activity.
 */
package cn.selvalio.person;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.selvalio.PersonBaseActivity;
import cn.selvalio.basic.model.DistrictModelList;
import cn.selvalio.basic.model.FlySceneModelList;
import cn.selvalio.dialog.EnterPassWordDialog;
import cn.selvalio.dialog.LayerDialog;
import cn.selvalio.dialog.LegendDialog;
import cn.selvalio.dialog.SettingDialog;
import cn.selvalio.person.adapter.OnlineUavAdapter;
import cn.selvalio.person.login.activity.LoginActivity;
import cn.selvalio.person.uav.model.OnlineModel;
import cn.selvalio.person.uav.model.OnlineModelList;
import cn.selvalio.person.update.AppUtility;
import cn.selvalio.person.update.UpdateDiaolg;
import cn.selvalio.provider.Callback;
import cn.selvalio.provider.MarkerProvider;
import cn.selvalio.provider.UAVProvider;
import cn.selvalio.util.PersonViewUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.TileProvider;
import com.lanvito.monkey.controller.AttachController;
import com.lanvito.monkey.model.DomainList;
import com.lanvito.monkey.model.DomainObject;
import com.lanvito.monkey.model.IUpdateEvent;
import com.selvalio.core.control.RoundAngleImageView;
import com.selvalio.core.notchtools.NotchTools;
import com.selvalio.core.notchtools.core.NotchProperty;
import com.selvalio.core.notchtools.core.OnNotchCallBack;
import com.selvalio.core.provider.JsonProvider;
import com.selvalio.core.util.Settings;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.constant.Layer;
import com.selvalio.lib.domain.PersonInfoModel;
import com.selvalio.lib.domain.UavModel;
import com.selvalio.lib.dto.UavDTO;
import com.selvalio.lib.provider.HeritageScopeTileProvider;
import com.selvalio.lib.provider.Membership;

import io.socket.emitter.Emitter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends PersonBaseActivity {

    /**
     * Held so the anonymous listeners can check isFinishing before they show dialogs.
     */
    private Activity activity;
    private MapView mMapView;
    private AMap aMap;
    /**
     * Serial of the UAV in the latest realtime message; each message overwrites it.
     */
    private String sn;
    private MarkerOptions markerOption;
    /**
     * Serial number to marker; each realtime message replaces it with what MarkerProvider returns,
     * and list-row taps look markers up by serial.
     */
    private Map<String, Marker> mUCMarkerMap = new HashMap<String, Marker>();
    private LinearLayout layout_title;
    private LinearLayout ll_ml_search;
    private RoundAngleImageView iv_lms_avatar;
    private ImageView iv_lmrfc_layer;
    private ImageView iv_lmrfc_legend;
    private RelativeLayout ll_ml_uav_detail_layout;
    private LinearLayout ll_main_online_controller;
    private ImageView tv_lmrfc_online_uav;
    private ListView lv_lmouv_online_uav;

    private TileOverlay mTileOverlay;
    private LayerDialog mLayerDialog;
    private SettingDialog mSettingDialog;
    private LegendDialog mLegendDialog;
    /**
     * Layer name to visibility flag; it starts with four layers hidden and is refreshed from the
     * layer dialog on each switch event.
     */
    private HashMap<String, Boolean> mLayerVisibleMap = new HashMap<String, Boolean>();
    /**
     * Serials of online UAVs gathered from realtime messages and handed to OnlineModelList when
     * the online button is tapped.
     */
    private List<String> mUCOnlineList = new ArrayList<String>();
    private OnlineUavAdapter mOnlineUavAdapter;
    private EnterPassWordDialog mEnterPassWordDialog;

    @Override
    protected void createActivity(Bundle savedInstanceState) {
        // 账号类型为1或-1时跳转到登录界面
        if (Settings.getAccountType() == 1 || Settings.getAccountType() == -1) {
            // Returns before setContentView, so none of the map, socket or event setup below runs
            // for these accounts.
            ViewUtil.showActivity(this, LoginActivity.class);
            ViewUtil.closeActivity(this);
            return;
        }
        activity = this;
        setContentView(R.layout.main_layout);
        // Looked up before MatchBang because the notch callback changes this view's top margin.
        ll_ml_search = findViewById(R.id.ll_ml_search);
        //1.适配刘海
        MatchBang();

        // 刷新管辖区域和飞行场景
        new DistrictModelList(this).asyncRefresh();
        new FlySceneModelList(this).asyncRefresh();
        mEnterPassWordDialog = new EnterPassWordDialog(this);
        PersonInfoModel personInfoModel = new PersonInfoModel(false);
        personInfoModel.registUpdateEvent(new IUpdateEvent() {
            @Override
            public void onUpdateStatusChanged(Object sender, int actionId) {
                // Each null check returns quietly, so an incomplete account record never shows the
                // password dialog; only an initial state whose isPass is false does.
                if (actionId == DomainObject.UPDATED) {
                    PersonInfoModel data = (PersonInfoModel) sender;
                    if (data == null) {
                        return;
                    }
                    if (data.getPersonAccountDTO() == null) {
                        return;
                    }
                    if (data.getPersonAccountDTO().getInitialed() == null) {
                        return;
                    }
                    if (!data.getPersonAccountDTO().getInitialed().isPass()) {
                        // isFinishing is checked because the refresh finishes asynchronously and
                        // the activity may be closing by then.
                        if (!activity.isFinishing()) {
                            mEnterPassWordDialog.showDialog();
                        }
                    }
                }
            }
        });
        personInfoModel.asyncRefresh();
        // 检查更新：有新版本时提示
        AppUtility.checkAppUpdate(getPackageName(), new AppUtility.IAppCallback() {
            @Override
            public void update(AppUtility.AppInfo appInfo) {
                // A null appInfo shows nothing; the finishing check also guards this asynchronous
                // reply.
                if (appInfo != null && !activity.isFinishing()) {
                    new UpdateDiaolg(activity, appInfo).ShowDialog();
                }
            }
        });
        //2.地图
        mMapView = findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        // aMap is null on a new instance, so getMap runs once per creation.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        layout_title = findViewById(R.id.layout_title);
        layout_title.setVisibility(View.GONE);

        // Each dialog is built once here and reused every time its button is tapped.
        mSettingDialog = new SettingDialog(MainActivity.this, "left");
        mLayerDialog = new LayerDialog(MainActivity.this, "right");
        mLegendDialog = new LegendDialog(this, "right");
        iv_lms_avatar = findViewById(R.id.iv_lms_avatar);
        iv_lms_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingDialog.showDialog();
            }
        });
        iv_lmrfc_layer = findViewById(R.id.iv_lmrfc_layer);
        iv_lmrfc_layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayerDialog.showDialog();
            }
        });
        iv_lmrfc_legend = findViewById(R.id.iv_lmrfc_legend);
        iv_lmrfc_legend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLegendDialog.showDialog();
            }
        });
        ll_ml_uav_detail_layout = findViewById(R.id.ll_ml_uav_detail_layout);
        ll_ml_uav_detail_layout.setVisibility(View.GONE);

        ll_main_online_controller = findViewById(R.id.ll_main_online_controller);
        ll_main_online_controller.setVisibility(View.GONE);
        mOnlineUavAdapter = new OnlineUavAdapter(this);
        lv_lmouv_online_uav = findViewById(R.id.lv_lmouv_online_uav);
        lv_lmouv_online_uav.setAdapter(mOnlineUavAdapter);
        lv_lmouv_online_uav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finds the marker by the row's serial in the map that the realtime listener
                // fills, then centres the camera on its position.
                OnlineModel item = (OnlineModel) mOnlineUavAdapter.getItem(position);
                String sn = item.getUavdto().getSn();
                final Marker marker = mUCMarkerMap.get(sn);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                // The detail panel toggles: a tap while it is hidden shows it and starts a new
                // OnlineModel refresh for that serial, and a tap while it is shown only hides it.
                if (ll_ml_uav_detail_layout.getVisibility() == View.GONE) {
                    ll_ml_uav_detail_layout.setVisibility(View.VISIBLE);
                    OnlineModel ouv = new OnlineModel(sn);
                    ouv.registUpdateEvent(new IUpdateEvent() {
                        @Override
                        public void onUpdateStatusChanged(Object sender, int actionId) {
                            switch (actionId) {
                                case DomainObject.UPDATED:
                                    // Binding happens only when the marker carries an object and
                                    // the sender is present; otherwise the panel keeps its
                                    // previous content.
                                    if (marker.getObject() == null) {
                                        return;
                                    }
                                    if (sender == null) {
                                        return;
                                    }
                                    // The marker's object is cast to UavModel and bound with the
                                    // refreshed online data into the detail panel.
                                    UAVProvider.bindUAVAndView(ll_ml_uav_detail_layout, (UavModel) marker.getObject(), (OnlineModel) sender);
                                    break;
                            }
                        }
                    });
                    ouv.asyncRefresh();
                } else {
                    ll_ml_uav_detail_layout.setVisibility(View.GONE);
                }
            }
        });
        tv_lmrfc_online_uav = findViewById(R.id.tv_lmrfc_online_uav);
        tv_lmrfc_online_uav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list model is built from the current online serials on each tap, so it
                // holds whatever the realtime listener has gathered so far.
                OnlineModelList onlineModelList = new OnlineModelList(mUCOnlineList);
                onlineModelList.registUpdateEvent(new IUpdateEvent() {
                    @Override
                    public void onUpdateStatusChanged(final Object sender, int actionId) {
                        switch (actionId) {
                            case DomainList.UPDATED:
                                // Visibility flips on each UPDATED event, so one tap opens or
                                // closes the panel once the refresh finishes.
                                if (ll_main_online_controller.getVisibility() == View.VISIBLE) {
                                    ll_main_online_controller.setVisibility(View.GONE);
                                } else {
                                    ll_main_online_controller.setVisibility(View.VISIBLE);
                                }
                                // Only the adapter swap and notify are posted to the UI thread;
                                // the visibility flip above runs directly in the callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mOnlineUavAdapter.setList((OnlineModelList) sender);
                                        mOnlineUavAdapter.notifyDataSetChanged();
                                    }
                                });
                                break;
                        }
                    }
                });
                onlineModelList.asyncRefresh();
            }
        });

        // The socket listener is attached here, and the event callbacks below are registered once
        // per activity creation; onDestroy lets go of them.
        initSocketIO();
        initLayerVisibleMap();
        AttachController.registerEventCallback(Membership.LOGOUT_SUCCEDED_EVENT, logoutEventCallback);
        AttachController.registerEventCallback(Callback.SWITCH_CHANGE, switchChangeCallback);
        AttachController.registerEventCallback(Callback.CHANGE_SATELLITE_AREA, changeSatelliteCallback);
        AttachController.registerEventCallback(Callback.CHANGE_STREET_AREA, changeStreetCallback);
        AttachController.registerEventCallback(Callback.CHANGE_NIGHT_AREA, changeNightCallback);
    }

    /**
     * Adds the notch height reported by NotchTools to the search bar's existing top margin; for
     * example, a 10 px margin with an 80 px notch becomes 90 px.
     */
    private void MatchBang() {
        NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this, new OnNotchCallBack() {
            @Override
            public void onNotchPropertyCallback(NotchProperty notchProperty) {
                int marginTop = notchProperty.getMarginTop();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_ml_search.getLayoutParams();
                layoutParams.topMargin = layoutParams.topMargin + marginTop;
                ll_ml_search.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * The realtime listener is attached before connect, so messages that arrive right after
     * connecting reach it.
     */
    private void initSocketIO() {
        mSocket.on("realtime", realtime);
        mSocket.connect();
    }

    @Override
    protected void onSelectedPic(File file, Uri fileUri) {

    }

    @Override
    protected void openLoginActivity() {
        // Reached from the logout callback after every activity has been closed.
        PersonViewUtil.openLoginPage(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished map screen must not answer a later logout with another sign-in screen, nor
        // layer events or realtime positions.
        AttachController.unRegisterEvent(Membership.LOGOUT_SUCCEDED_EVENT);
        AttachController.unRegisterEvent(Callback.SWITCH_CHANGE);
        AttachController.unRegisterEvent(Callback.CHANGE_SATELLITE_AREA);
        AttachController.unRegisterEvent(Callback.CHANGE_STREET_AREA);
        AttachController.unRegisterEvent(Callback.CHANGE_NIGHT_AREA);
        // off() removes this exact listener instance, which is why realtime is held in a field.
        mSocket.off("realtime", realtime);
        mSocket.disconnect();
        // mMapView is null when createActivity returned early to redirect to login.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private AttachController.CallbackEvent logoutEventCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle data) {
            //退出所有的activity
            getClientApplication().closeAllActivity();
            openLoginActivity();
        }
    };

    private AttachController.CallbackEvent switchChangeCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle data) {
            // The current map is passed in and the result replaces it, so later switches start
            // from these flags.
            mLayerVisibleMap = mLayerDialog.getLayerVisibleMap(mLayerVisibleMap);
            TileProvider tileProvider = new HeritageScopeTileProvider(MainActivity.this, mLayerVisibleMap);
            // The previous overlay is removed before a new one is added, so the map holds one
            // heritage-scope tile layer at a time.
            if (mTileOverlay != null) {
                mTileOverlay.remove();
            }

            // The high z-index keeps this overlay drawn above lower-layer overlays. Tiles are
            // cached on disk in the app's own cache directory.
            mTileOverlay = aMap.addTileOverlay(new TileOverlayOptions()
                    .tileProvider(tileProvider)
                    .zIndex(1111.0F)
                    .diskCacheDir(new File(getCacheDir(), "amap").getAbsolutePath())
                    .diskCacheEnabled(true)
                    .diskCacheSize(100));
        }
    };

    private AttachController.CallbackEvent changeSatelliteCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle data) {
            // Each map-type event sets the type outright, so the last event received wins.
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        }
    };

    private AttachController.CallbackEvent changeStreetCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle data) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    };

    private AttachController.CallbackEvent changeNightCallback = new AttachController.CallbackEvent() {
        @Override
        public void doCallback(Bundle data) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        }
    };

    /**
     * Seeds the four layers as hidden, so the first switch event starts from all flags off.
     */
    private void initLayerVisibleMap() {
        mLayerVisibleMap.put(Layer.NO_FLY_LAYER, false);
        mLayerVisibleMap.put(Layer.DANGER_ZONES_LAYER, false);
        mLayerVisibleMap.put(Layer.RESTRICTED_AREA_LAYER, false);
        mLayerVisibleMap.put(Layer.CLEAR_ZONES_LAYER, false);
    }

    private Emitter.Listener realtime = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Only the first argument is read, and a null payload is ignored.
            final JSONObject data = (JSONObject) args[0];
            if (data == null) {
                return;
            }
            UavDTO uavDTO = JsonProvider.toObject(data.toString(), UavDTO.class);
            UavModel uavModel = new UavModel(uavDTO);
            // The source comes from the DTO's state and the serial from its device; both feed the
            // marker and online-list updates.
            String source = uavModel.getUavDTO().getState().getSource();
            sn = uavDTO.getDevice().getSn();
            markerOption = new MarkerOptions();
            // A new MarkerOptions is built for each message from the source and the raw JSON.
            markerOption = MarkerProvider.generateMarkerOptions(markerOption, source, data);
            // The map and list fields are replaced with what MarkerProvider returns, so the click
            // handlers that read these fields see the returned collections.
            mUCMarkerMap = MarkerProvider.generateUCMarker(mUCMarkerMap, sn, source, aMap, markerOption, uavModel);
            mUCOnlineList = MarkerProvider.generateOnlineUAV(mUCOnlineList, sn, source);
        }
    };
}
