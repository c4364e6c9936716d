/*
 * Application-wide constants, extending BaseConstants so inherited values are reachable through
 * this class. token, loginActivityClassName, deviceId and debugEnabled are mutable static fields
 * shared by every reader in the process.
 */
package dc.android.common;

/**
 * 应用相关常量
 */

public class AppConstants extends BaseConstants {

    /**
     * 登出
     */
    public static final String LOGOUT_ACTION = "logout";

    public static String token;

    public static String loginActivityClassName;

    public static String deviceId;

    public static boolean debugEnabled;

    /**
     * A format pattern whose %s takes the id value, for use with String.format.
     */
    public static final String MARKET_DETAIL_URL = "market://details?id=%s";

    public static final String ID_KEY = "id";
    public static final String VAR1_KEY = "var1";
    public static final String VAR2_KEY = "var2";
    public static final String VAR3_KEY = "var3";

    public static final String BRIDGE_KEY = "bridge";

    public static int DESIGN_WIDTH = 375;
    public static int DESIGN_HEIGHT = 667;

    public static final String CRASH_KEY = "isCrash";

    public static String ENV_KEY = "env";

    public static int BUFFER_SIZE = 1024;
    public static String NEWLINE = "\n";
    public static String TAB = "\t";
}
