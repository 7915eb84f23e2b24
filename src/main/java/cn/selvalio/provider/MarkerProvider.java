/*
 * Builds and keeps map markers for UAVs on an AMap. init decodes the shared icon once, and
 * generateMarkerOptions turns a UAV JSON record into options at its converted position and
 * heading. generateUCMarker adds or updates one marker per realName, and generateOnlineUAV records
 * the name; both act only for subcategories that UAVProvider.judgeUCUAV accepts.
 */
package cn.selvalio.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selvalio.core.provider.JsonProvider;
import com.selvalio.core.util.CoordinateTransformUtil;
import com.selvalio.lib.R;
import com.selvalio.lib.domain.UavModel;
import com.selvalio.lib.dto.UavDTO;
import com.selvalio.lib.provider.UAVProvider;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MarkerProvider {

    /**
     * Shared icon for all markers; it stays null until init runs.
     */
    private static BitmapDescriptor mUCbitmap;
    public static void init(Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_uc_uav); // 加载位图图片
        mUCbitmap = BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static MarkerOptions generateMarkerOptions(MarkerOptions markerOptions, String realName, JSONObject jsonObject) {
        final UavDTO modelDTO = JsonProvider.toObject(jsonObject.toString(), UavDTO.class);
        // Track coordinates are converted from WGS-84 to GCJ-02. The result holds longitude at
        // index 0 and latitude at index 1, hence the swapped order in LatLng.
        double[] gcj = CoordinateTransformUtil.wgs84togcj02(modelDTO.getTrack().getLongitude(), modelDTO.getTrack().getLatitude());
        //添加气泡位置、图标等设置
        markerOptions.position(new LatLng(gcj[1], gcj[0]));
        markerOptions.draggable(false);
        markerOptions.icon(mUCbitmap);
        // The marker lies flat on the map and is turned to the track heading.
        markerOptions.setFlat(true);
        markerOptions.rotateAngle(modelDTO.getTrack().getHeading());
        return markerOptions;
    }

    public static Map<String, Marker> generateUCMarker(Map<String, Marker> ucMarkers, String realName, String subCategory, AMap mapview, MarkerOptions markerOptions, UavModel model) {
        if (UAVProvider.judgeUCUAV(subCategory)) {
            // The first sighting of realName adds a marker; later calls reuse the stored marker
            // and replace its options and attached model in place.
            if (ucMarkers.get(realName) == null) { //第一次添加marker
                Marker marker = mapview.addMarker(markerOptions);
                marker.setObject(model);
                ucMarkers.put(realName, marker);
            } else {
                Marker marker = ucMarkers.get(realName);
                marker.setMarkerOptions(markerOptions);
                marker.setObject(model);
                ucMarkers.put(realName, marker);
            }
        }
        return ucMarkers;
    }

    public static List<String> generateOnlineUAV(List<String> uav, String realName, String subCategory) {
        if (UAVProvider.judgeUCUAV(subCategory)) {
            // realName is added once, and repeats leave the list unchanged; the passed list is
            // changed and returned.
            if (!uav.contains(realName)) {
                uav.add(realName);
            }
        }
        return uav;
    }
}
