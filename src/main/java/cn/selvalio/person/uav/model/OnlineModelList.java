package cn.selvalio.person.uav.model;

import cn.selvalio.person.uav.dto.UAVDTO;
import cn.selvalio.remoting.RemotingUAVService;

import com.lanvito.monkey.model.DomainList;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线无人机列表
 */
public class OnlineModelList extends DomainList<OnlineModel> {
    private List<String> mSns;

    /**
     * Keeps a copy of the serial numbers known at construction; later additions are not seen.
     */
    public OnlineModelList(List<String> sns) {
        mSns = new ArrayList<>(sns);
    }

    /**
     * Looks each serial number up as a ubox and adds the drones found; returns how many were found.
     */
    @Override
    public int refreshFromSource() {
        int count = 0;
        for (String sn : mSns) {
            // Makes one blocking remote call per serial number, in list order; a null reply is
            // skipped and not counted.
            UAVDTO dto = RemotingUAVService.getOnlineUAV("ubox", sn);
            if (dto != null) {
                addModel(new OnlineModel(dto));
                count++;
            }
        }
        // Counts only the drones found, so 0 means no serial number returned a drone.
        return count;
    }
}
