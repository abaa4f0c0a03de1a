/*
 * Formats an amount to exactly two decimals; Locale.US keeps the separator a dot, so 12345.6 gives
 * "12345.60".
 */
package com.koudai.model;

import java.util.Locale;

public class FormatUtil {

    public static String formatMoney(double money) {
        return String.format(Locale.US, "%.2f", money);
    }
}
