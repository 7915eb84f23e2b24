/*
 * Serves as one row of FlyRecordModelList, keyed by a device or uploader ID and carrying either a
 * duration entry or a scan entry. Each two-argument constructor fills one of the two and leaves
 * the other null. The no-argument form leaves all three fields null, and the list uses it for its
 * first row.
 */
package cn.selvalio.person.record.model;

import cn.selvalio.person.record.dto.FlyRecordDurationDTO;
import cn.selvalio.person.record.dto.FlyRecordScanDTO;

import com.lanvito.monkey.model.DomainObject;

public class FlyRecordModel extends DomainObject {

    private String uboxID;
    private FlyRecordDurationDTO flyRecordDurationDTO;
    private FlyRecordScanDTO flyRecordScanDTO;

    public FlyRecordModel() {

    }

    public FlyRecordModel(String uboxID, FlyRecordDurationDTO flyRecordDurationDTO) {
        this.uboxID = uboxID;
        this.flyRecordDurationDTO = flyRecordDurationDTO;
    }

    /**
     * Scan rows keep the uploader ID they are given as their ID.
     */
    public FlyRecordModel(String uboxID, FlyRecordScanDTO flyRecordScanDTO) {
        this.uboxID = uboxID;
        this.flyRecordScanDTO = flyRecordScanDTO;
    }

    public String getUboxID() {
        return uboxID;
    }

    public void setUboxID(String uboxID) {
        this.uboxID = uboxID;
    }

    public FlyRecordDurationDTO getFlyRecordDurationDTO() {
        return flyRecordDurationDTO;
    }

    public void setFlyRecordDurationDTO(FlyRecordDurationDTO flyRecordDurationDTO) {
        this.flyRecordDurationDTO = flyRecordDurationDTO;
    }

    public FlyRecordScanDTO getFlyRecordScanDTO() {
        return flyRecordScanDTO;
    }

    public void setFlyRecordScanDTO(FlyRecordScanDTO flyRecordScanDTO) {
        this.flyRecordScanDTO = flyRecordScanDTO;
    }

    /**
     * The ID comes from uboxID, which is null for the header row.
     */
    @Override
    public String getModelID() {
        return uboxID;
    }

    /**
     * A row has no source of its own because FlyRecordModelList sets its data, so this fetches
     * nothing and returns 1.
     */
    @Override
    public int refreshFromSource() {
        return 1;
    }
}
