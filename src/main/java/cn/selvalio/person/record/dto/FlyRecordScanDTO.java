/*
 * Describes one scanned device record: its serial number, producer, model number, the user who
 * uploaded its latest trip, a begin and end time, and a section type. When its type is not 0,
 * FlyRecordModelList fetches a list of these and makes one row per entry.
 */
package cn.selvalio.person.record.dto;

public class FlyRecordScanDTO {

    private String dvcCode; //设备序列号
    private String producer;
    private String mpn;      // 设备型号
    /**
     * FlyRecordModelList uses this as the row's ID, so two entries with the same uploader get the
     * same row ID.
     */
    private String uploaderId;       // 最近一次行程所属于用户ID
    /**
     * Both times are primitive longs, so an unset time reads as 0 rather than null.
     */
    private long beginTime ;
    private long endTime;
    private String sectionType ;

    public String getDvcCode() {
        return dvcCode;
    }

    public void setDvcCode(String dvcCode) {
        this.dvcCode = dvcCode;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getMpn() {
        return mpn;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }
}
