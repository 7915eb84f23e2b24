package cn.selvalio.person.record.dto;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Device flight durations: for each uploader (for example "ubox.902619051309389") its entries in
 * the server's order.
 */
public class FlyRecordDTO {

    /**
     * LinkedHashMap keeps the uploaders in the order they were read.
     */
    private LinkedHashMap<String, List<FlyRecordDurationDTO>> duration;
    private String group;   // 分组方式，如 d（按天）

    public LinkedHashMap<String, List<FlyRecordDurationDTO>> getDuration() {
        return duration;
    }
}
