/*
 * Integer codes grouped by base: 1000 for AUTH (1001–1005), 2000 for UAV_ADD (2001–2003), 3000 for
 * MAIN (3001–3004) and 4000 for LOGIN. LOGIN itself is public, and its codes are 4001 and 4002.
 */
package cn.selvalio.provider;

public class Callback {
    private static int AUTH = 1000;
    public static int SELECT_CITY = AUTH + 1;
    public static int SELECT_ID_TYPE = AUTH + 2;
    public static int SELECT_ONE_PIC = AUTH + 3;
    public static int SELECT_TWO_PIC = AUTH + 4;
    public static int SELECT_GENDER = AUTH + 5;

    private static int UAV_ADD = 2000;
    public static int SELECT_FLY_SCENE = UAV_ADD + 1;
    public static int SELECT_CATEGORY = UAV_ADD + 2;
    public static int SELECT_DRIVE_TYPE = UAV_ADD + 3;

    private static int MAIN = 3000;
    public static int SWITCH_CHANGE = MAIN + 1;
    public static int CHANGE_STREET_AREA = MAIN + 2;
    public static int CHANGE_SATELLITE_AREA = MAIN + 3;
    public static int CHANGE_NIGHT_AREA = MAIN + 4;

    public static int LOGIN = 4000;
    public static int PIC_CAPTCHA_SUCCESS = LOGIN + 1;
    public static int READ_AGRE = LOGIN + 2;

}
