package cn.selvalio.person.record.enums;

/**
 * 扫码飞行记录的航段类型
 */
public enum SectionType {

    /**
     * An unknown code parses to Unknown.
     */
    Unknown("0", "未知"),
    Flying("1", "飞行中"),//航段尚未结束
    Finished("2", "已完成");//航段已结束


    /**
     * value is the code that parse matches, and name is the text returned by getName.
     */
    private String value;
    private String name;

    private SectionType(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns Unknown for any value not listed, null included, never null.
     */
    public static SectionType parse(String value) {
        SectionType result = Unknown;
        for (SectionType item : SectionType.values()) {
            // Comparing from the constant side lets a null value fall through to Unknown without
            // throwing.
            if (item.value.equals(value)) {
                result = item;
                break;
            }
        }

        return result;
    }
}
