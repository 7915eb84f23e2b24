package cn.selvalio.person.record.dto;

/**
 * An amount in seconds; the number is read as text.
 */
public class FlyRecordAmountDTO {

    /**
     * Kept as a string, so a number has to be parsed from it before use.
     */
    private String value;

    public String getValue() {
        return value;
    }
}
