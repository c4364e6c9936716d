/*
 * Three states: on is 1, off is 0, none is -1; LoginGuard acts only on none.
 */
package dc.android.common;

/**
 * 正常状态码
 */

public class StatusCodes {

    public static final int STATE_ON = 1;

    public static final int STATE_OFF = 0;

    public static final int STATE_NONE = -1;

}
