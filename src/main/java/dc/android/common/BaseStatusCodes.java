package dc.android.common;

/**
 * 基础状态码，沿用 StatusCodes 中的 STATE_ 值
 */
public class BaseStatusCodes extends StatusCodes {
}
