/*
 * BigDecimal.valueOf goes through the double's decimal string, and toPlainString keeps 100.00 as
 * "100" rather than "1E+2".
 */
package com.cynetor.ticket.ticket.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额显示：四舍五入到分，去掉多余的 0，如 35.0 → "35"，35.50 → "35.5"
 */
public class PriceFormatUtil {

    public static String formatPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
