package com.torlarex.apptools.utils;

import java.text.DateFormat;
import java.util.GregorianCalendar;

/**
 * The date shown on the older screens' date buttons.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** The date in the device locale's medium style; month is zero-based, as in Calendar. */
    public static String formatDate(int year, int month, int day) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new GregorianCalendar(year, month, day).getTime());
    }
}
