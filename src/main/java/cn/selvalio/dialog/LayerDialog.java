/*
 * Side panel for map layers. Four switches toggle the no-fly, clear, danger and restricted zone
 * layers, and three rows choose the street, satellite or night base map; each change is announced
 * through AttachController.postEvent with a Callback constant. The caller passes its layer
 * visibility map to showDialog to set the switches and reads their states back with
 * getLayerVisibleMap. A switch change posts only SWITCH_CHANGE, so receivers must read the map to
 * learn which layer changed.
 */
package cn.selvalio.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import cn.selvalio.person.R;
import cn.selvalio.provider.Callback;

import com.lanvito.monkey.controller.AttachController;
import com.selvalio.lib.constant.Layer;

import java.util.HashMap;

public class LayerDialog extends FullDialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private Switch switch_no_fly;// 飞行禁区
    private Switch switch_clear_zones;//清空区
    private Switch switch_danger_zones;//危险区
    private Switch switch_restricted_area;//限定区
    private LinearLayout ll_lsl_street_layout;//街道
    private LinearLayout ll_lsl_satellite_layout;//卫星
    private LinearLayout ll_lsl_night_layout;//夜间

    public LayerDialog(Context context, String position) {
        super(context, position);
    }

    @Override
    void specialEvent(View view, Context context) {
        switch_no_fly = view.findViewById(R.id.switch_no_fly);
        switch_clear_zones = view.findViewById(R.id.switch_clear_zones);
        switch_danger_zones = view.findViewById(R.id.switch_danger_zones);
        switch_restricted_area = view.findViewById(R.id.switch_restricted_area);
        ll_lsl_street_layout = view.findViewById(R.id.ll_lsl_street_layout);
        ll_lsl_street_layout.setOnClickListener(this);
        ll_lsl_satellite_layout = view.findViewById(R.id.ll_lsl_satellite_layout);
        ll_lsl_satellite_layout.setOnClickListener(this);
        ll_lsl_night_layout = view.findViewById(R.id.ll_lsl_night_layout);
        ll_lsl_night_layout.setOnClickListener(this);

        switch_no_fly.setOnCheckedChangeListener(this);
        switch_clear_zones.setOnCheckedChangeListener(this);
        switch_danger_zones.setOnCheckedChangeListener(this);
        switch_restricted_area.setOnCheckedChangeListener(this);
    }

    @Override
    View setView(Context context) {
        return View.inflate(context, R.layout.dialog_layer_controler, null);
    }

    //弹出框方法
    @Override
    public void showDialog(HashMap<String, Boolean> layerMap) {
        // The dialog is shown before the switches are set, and setChecked fires onCheckedChanged
        // whenever a value actually changes, so opening the panel can post SWITCH_CHANGE.
        super.showDialog();
        // Each of the four keys must be in the map: a missing key gives null, and unboxing it for
        // setChecked throws.
        switch_no_fly.setChecked(layerMap.get(Layer.NO_FLY_LAYER));
        switch_clear_zones.setChecked(layerMap.get(Layer.CLEAR_ZONES_LAYER));
        switch_restricted_area.setChecked(layerMap.get(Layer.RESTRICTED_AREA_LAYER));
        switch_danger_zones.setChecked(layerMap.get(Layer.DANGER_ZONES_LAYER));
    }

    /**
     * Writes the four switch states into the caller's map and returns that same map; other entries
     * are kept, and the four keys are overwritten.
     */
    public HashMap<String, Boolean> getLayerVisibleMap(HashMap<String, Boolean> layerMap) {
        layerMap.put(Layer.NO_FLY_LAYER, switch_no_fly.isChecked());
        layerMap.put(Layer.DANGER_ZONES_LAYER, switch_danger_zones.isChecked());
        layerMap.put(Layer.RESTRICTED_AREA_LAYER, switch_restricted_area.isChecked());
        layerMap.put(Layer.CLEAR_ZONES_LAYER, switch_clear_zones.isChecked());

        return layerMap;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The same event is posted for every switch, whatever its new state.
        AttachController.postEvent(Callback.SWITCH_CHANGE);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id post nothing.
        switch (v.getId()) {
            case R.id.ll_lsl_street_layout:
                AttachController.postEvent(Callback.CHANGE_STREET_AREA);
                break;
            case R.id.ll_lsl_satellite_layout:
                AttachController.postEvent(Callback.CHANGE_SATELLITE_AREA);
                break;
            case R.id.ll_lsl_night_layout:
                AttachController.postEvent(Callback.CHANGE_NIGHT_AREA);
                break;
        }
    }

}
