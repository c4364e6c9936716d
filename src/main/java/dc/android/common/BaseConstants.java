/*
 * String separators, the SP_NAME name and a zero constant, added on top of the fields inherited
 * from BaseConfig.
 */
package dc.android.common;

import dc.core.BaseConfig;

/**
 * 基础常量
 */

public class BaseConstants extends BaseConfig {
    public static final String SP_NAME = "sp_dc_us";

    /**
     * '/'
     **/
    public static final String SLASH = "/";

    /**
     * ':'
     **/
    public static final String COLON = ":";

    /**
     * '+'
     **/
    public static final String PLUS = "+";

    /**
     * ','
     **/
    public static final String COMMA = ",";

    /**
     * 0
     **/
    public static final int ZERO = 0;
}
