package com.pribetix.filevault.utils;

import java.text.DecimalFormat;

/**
 * Number formatting for sizes shown in the lists.
 */
public class NumUtil {

    /**
     * One decimal place: 3.0f gives "3.0", 1.25f gives "1.3".
     */
    public static String formatDecimal(float value) {
        return new DecimalFormat("0.0").format(value);
    }
}
