/*
 * Fills a drone detail panel with one drone's live readings. Each labelled view is looked up
 * inside the given RelativeLayout and filled from two models: nickname and model label from the
 * OnlineModel, and serial number, speed, position, height, altitude and attitude angles from the
 * UavModel's track. Position passes through CoordinateTransformUtil before GPSFormatUtils formats
 * it for display. The close icon only hides the panel, so its views stay in place for a later call
 * to fill again.
 */
package cn.selvalio.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvalio.person.R;
import cn.selvalio.person.uav.model.OnlineModel;

import com.selvalio.core.util.CoordinateTransformUtil;
import com.selvalio.core.util.GPSFormatUtils;
import com.selvalio.lib.domain.UavModel;

public class UAVProvider {
    //将界面显示与后台所收到的数据进行配对
    public static void bindUAVAndView(final RelativeLayout relativeLayout, UavModel uavModel, OnlineModel onlineModel){
        // Every id below must exist in the passed layout; findViewById returns null for a missing
        // id, and the matching setText call would then throw.
        TextView tv_ludi_nickname = relativeLayout.findViewById(R.id.tv_ludi_nickname);   //昵称
        TextView tv_ludi_type = relativeLayout.findViewById(R.id.tv_ludi_type_content);       //机型
        TextView tv_ludi_ubox = relativeLayout.findViewById(R.id.tv_ludi_ubox_content);      //ubox
        TextView tv_ludi_speed = relativeLayout.findViewById(R.id.tv_ludi_speed_content);     //速度
        TextView tv_ludi_longitude = relativeLayout.findViewById(R.id.tv_ludi_longitude_content);  //经度
        TextView tv_ludi_latitude = relativeLayout.findViewById(R.id.tv_ludi_latitude_content);    //纬度
        TextView tv_ludi_height = relativeLayout.findViewById(R.id.tv_ludi_height_content);    //高度
        TextView tv_ludi_altitude = relativeLayout.findViewById(R.id.tv_ludi_altitude_content);   //海拔
        TextView tv_ludi_heading = relativeLayout.findViewById(R.id.tv_ludi_heading_content);    //方向
        TextView tv_ludi_roll = relativeLayout.findViewById(R.id.tv_ludi_roll_content);        //横滚
        TextView tv_ludi_pitch = relativeLayout.findViewById(R.id.tv_ludi_pitch_content);       //俯仰
        ImageView tv_ludic_close = relativeLayout.findViewById(R.id.tv_ludic_close);       //关闭

        //转换经纬度
        double[] locationW = CoordinateTransformUtil.wgs84togcj02(uavModel.getUavDTO().getTrack().getLongitude(), uavModel.getUavDTO().getTrack().getLatitude());
        //显示
        tv_ludi_nickname.setText(onlineModel.getUavdto().getProps().getNickname());
        // Only the two header fields read onlineModel; every other field reads uavModel, so the
        // panel mixes data from both arguments.
        tv_ludi_type.setText(onlineModel.getUavdto().getSpec().getModel().getLabel());
        tv_ludi_ubox.setText(uavModel.getUavDTO().getDevice().getSn());
        // Units are appended by string concatenation with no rounding, e.g. a speed of 12.5 shows
        // as "12.5km/h".
        tv_ludi_speed.setText(uavModel.getUavDTO().getTrack().getSpeed()+"km/h");
        // Index 0 of the converted pair is shown as longitude and index 1 as latitude, matching
        // the longitude-then-latitude order passed to the conversion.
        tv_ludi_longitude.setText(GPSFormatUtils.praseLonLat(locationW[0]));
        tv_ludi_latitude.setText(GPSFormatUtils.praseLonLat(locationW[1]));
        tv_ludi_height.setText(uavModel.getUavDTO().getTrack().getHeight()+"米");
        tv_ludi_altitude.setText(uavModel.getUavDTO().getTrack().getAltitude()+"米");
        // Heading, roll and pitch all get a degree sign, while height and altitude above both get
        // the metre suffix.
        tv_ludi_heading.setText(uavModel.getUavDTO().getTrack().getHeading()+"°");
        tv_ludi_roll.setText(uavModel.getUavDTO().getTrack().getRoll()+"°");
        tv_ludi_pitch.setText(uavModel.getUavDTO().getTrack().getPitch()+"°");
        //关闭按钮
        tv_ludic_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE hides the panel and frees its layout space; the listener reads
                // relativeLayout from the enclosing method, which is why that parameter is final.
                relativeLayout.setVisibility(View.GONE);
            }
        });
    }
}
