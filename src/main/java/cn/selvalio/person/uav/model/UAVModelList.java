/*
 * Loads drones from RemotingUAVService.getUAVList and adds each one to the inherited list, wrapped
 * in a UAVModel.
 */
package cn.selvalio.person.uav.model;

import cn.selvalio.person.uav.dto.UAVDTO;
import cn.selvalio.remoting.RemotingUAVService;

import com.lanvito.monkey.model.DomainList;

import java.util.List;

public class UAVModelList extends DomainList<UAVModel> {

    private List<UAVDTO> mList;

    @Override
    public int refreshFromSource() {
        mList = RemotingUAVService.getUAVList();
        // A null or empty result adds no models and returns 0. Otherwise the method returns the
        // number fetched.
        if (mList == null || mList.size() == 0)
            return 0;
        for (UAVDTO dto : mList) {
            addModel(new UAVModel(dto));
        }
        return mList.size();
    }
}
