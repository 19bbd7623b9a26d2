package com.elrador.ui;

import java.text.NumberFormat;

import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

/**
 * Formatting shared by the messages and windows.
 */
public class UIHelper {
    protected static I18n i18n = I18nFactory.getI18n(UIHelper.class, "com.elrador.i18n.Messages");

    /**
     * A byte count in the largest unit that keeps it at 1 or more, with one decimal at most:
     * "1.5 GB", "100 GB", "512 B".
     */
    public static String readableBytes(long bytes) {
        return readableBytes(bytes, 1);
    }

    /**
     * As readableBytes(long), with at most the given number of decimals (units of 1024).
     */
    public static String readableBytes(long bytes, int decimals) {
        String[] units = {i18n.tr("B"), i18n.tr("KB"), i18n.tr("MB"), i18n.tr("GB"), i18n.tr("TB"), i18n.tr("PB")};
        double value = bytes;
        int unit = 0;
        // The value is divided by 1024 until it is below 1024 or reaches PB; the size of a
        // negative value is used. For example, 1572864 gives 1.5 MB.
        while (Math.abs(value) >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        NumberFormat format = NumberFormat.getNumberInstance();
        // Without grouping, 1023 B does not become "1,023 B"; the decimal mark still follows the
        // default locale.
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(0);
        // Bytes are always whole; larger units drop trailing zeros, so 1.0 shows as "1".
        format.setMaximumFractionDigits(unit == 0 ? 0 : decimals);
        return format.format(value) + " " + units[unit];
    }
}
