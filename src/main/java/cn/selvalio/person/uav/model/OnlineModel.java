package cn.selvalio.person.uav.model;

import cn.selvalio.person.uav.dto.UAVDTO;
import cn.selvalio.remoting.RemotingUAVService;

import com.lanvito.monkey.model.DomainObject;

/**
 *  无人机在线信息
 */
public class OnlineModel extends DomainObject {
    /**
     * Only one of uavdto or sn is set by a constructor; refreshFromSource fills uavdto from sn.
     */
    private UAVDTO uavdto;
    private String sn;

    public OnlineModel(UAVDTO dto) {
        uavdto = dto;
    }

    public OnlineModel(String _sn) {
        sn = _sn;
    }

    public UAVDTO getUavdto() {
        return uavdto;
    }

    public void setUavdto(UAVDTO uavdto) {
        this.uavdto = uavdto;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String getModelID() {
        // Built from a serial number and not yet refreshed, uavdto is still null: the serial
        // number it was built from is the ID.
        return uavdto != null ? uavdto.getSn() : sn;
    }

    @Override
    public int refreshFromSource() {
        // Looks the drone up by ubox serial; returns 1 when found and 0 when not, replacing any
        // earlier uavdto.
        uavdto = RemotingUAVService.getOnlineUAV("ubox", sn);
        if (uavdto != null)
            return 1;
        else
            return 0;
    }
}
