/*
 * Loads flight or scan records for the period in time_type and turns them into rows.
 * refreshFromSource clears the list and calls the remote service for the chosen type. With a
 * result, it adds an empty first row, then one row per entry, and returns the row count including
 * that first row.
 */
package cn.selvalio.person.record.model;

import cn.selvalio.person.record.dto.FlyRecordDTO;
import cn.selvalio.person.record.dto.FlyRecordDurationDTO;
import cn.selvalio.person.record.dto.FlyRecordScanDTO;
import cn.selvalio.remoting.RemotingFlyRecordService;

import com.lanvito.monkey.model.DomainList;

import java.util.LinkedHashMap;
import java.util.List;

public class FlyRecordModelList extends DomainList<FlyRecordModel> {

    private String time_type;
    /**
     * Any value other than 0 takes the scan branch in refreshFromSource.
     */
    private int mType = 0;//0:FlyRecord;1:ScanRecord

    public String getTime_type() {
        return time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public int refreshFromSource() {

        clear();

        if (mType == 0) {
            FlyRecordDTO flyRecordDTO = RemotingFlyRecordService.getFlyRecord(time_type);
            // Because clear ran first, a missing result leaves the list empty and returns 0.
            if (flyRecordDTO == null) return 0;
            LinkedHashMap<String, List<FlyRecordDurationDTO>> flyRecordDTOlist = flyRecordDTO.getDuration();
            if (flyRecordDTOlist == null) return 0;
            // The first row is added even when the map has no devices, which gives a count of 1.
            // The scan branch returns 0 on an empty list before adding anything.
            addModel(new FlyRecordModel());
            for (String uboxID : flyRecordDTOlist.keySet()) {
                for (FlyRecordDurationDTO routeDurationDTO : flyRecordDTOlist.get(uboxID)) {
                    addModel(new FlyRecordModel(uboxID, routeDurationDTO));
                }
            }
            // Example: two devices with three entries and one entry give 1 + 3 + 1 = 5 rows, in
            // the map's insertion order.
            return size();
        } else {
            List<FlyRecordScanDTO> flyRecordScanDTOList = RemotingFlyRecordService.getFlyRecordScan(time_type);
            if (flyRecordScanDTOList == null || flyRecordScanDTOList.size() == 0) return 0;
            addModel(new FlyRecordModel());
            for (FlyRecordScanDTO flyRecordScanDTO : flyRecordScanDTOList) {
                addModel(new FlyRecordModel(flyRecordScanDTO.getUploaderId(), flyRecordScanDTO));
            }
            return size();
        }

    }
}
