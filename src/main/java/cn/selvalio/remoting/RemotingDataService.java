/*
 * Fetches two reference lists, districts and fly scenes, from URLs kept in string resources and
 * parses the JSON text into DTO lists. Both methods take the same path:
 * SpecialHttpUtil.specialRequest fetches the text, an IOException is printed and swallowed, and
 * null rather than an empty list is returned when no text came back.
 */
package cn.selvalio.remoting;

import android.content.Context;

import cn.selvalio.basic.dto.DistrictDTO;
import cn.selvalio.basic.dto.FlySceneDTO;
import cn.selvalio.person.R;

import com.google.gson.reflect.TypeToken;
import com.selvalio.core.provider.JsonProvider;
import com.selvalio.core.util.image.SpecialHttpUtil;

import java.io.IOException;
import java.util.List;

/**
 * 远程调用基础数据服务
 */
public class RemotingDataService {
    public static List<DistrictDTO> getDistrictList(Context context) {
        String json = null;
        try {
            json = SpecialHttpUtil.specialRequest(context.getString(R.string.district_url));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (json != null) {
            // The anonymous TypeToken subclass keeps the generic List element type at runtime so
            // JsonProvider.toAarray knows to build DTO objects.
            return JsonProvider.toAarray(json, new TypeToken<List<DistrictDTO>>() {
            }.getType());
        }
        return null;
    }

    public static List<FlySceneDTO> getFlySceneList(Context context) {
        String json = null;
        try {
            json = SpecialHttpUtil.specialRequest(context.getString(R.string.fly_scene_url));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (json != null) {
            return JsonProvider.toAarray(json, new TypeToken<List<FlySceneDTO>>() {
            }.getType());
        }
        return null;
    }
}
