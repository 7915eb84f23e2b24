package cn.selvalio.person.record.dto;

/**
 * The item a duration entry is about; code is the day, such as "20190908".
 */
public class FlyRecordItemDTO {

    /**
     * Day as yyyyMMdd text, such as "20190908"; it is not parsed here.
     */
    private String code;

    public String getCode() {
        return code;
    }
}
