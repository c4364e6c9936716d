/*
 * Request code 101, alongside the inherited integer and status constants.
 */
package dc.android.common;

/**
 * Description : 请求码
 */

public class RequestCodes extends IntConstants {
    public static final int REQUEST_CODE = 101;
}
