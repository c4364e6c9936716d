/*
 * Adds the value 2 to the codes inherited from StatusCodes.
 */
package dc.android.common;

/**
 * 整形常量
 */

public class IntConstants extends StatusCodes {
    public static final int VALUE_TWO = 2;
}
