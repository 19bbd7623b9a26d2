/*
 * Checks how UIHelper.readableBytes turns byte counts into text: the largest unit that leaves at
 * least 1, at most one decimal by default, the given number of decimals when it is passed, and
 * negative counts.
 */
package com.elrador.ui;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/**
 * Byte counts as the quota and tray texts show them ("{0} of {1} used", "{1} left").
 */
public class UIHelperTest {
    private static final long KB = 1024;
    private static final long GB = KB * KB * KB;

    @Test
    public void bytesAreShownInTheLargestWholeUnitWithTheAskedDecimals() {
        Locale locale = Locale.getDefault();
        // The US locale fixes "." as the decimal mark. The finally block restores the caller's
        // locale.
        Locale.setDefault(Locale.US);
        try {
            assertEquals("1023 B", UIHelper.readableBytes(1023));
            assertEquals("1 KB", UIHelper.readableBytes(KB));
            assertEquals("1.5 KB", UIHelper.readableBytes(1536));
            // 1,024,000,000 bytes is below 1 GB (1,073,741,824 bytes), so the text stays in MB.
            assertEquals("1000 MB", UIHelper.readableBytes(1000 * KB * KB));
            assertEquals("2 GB", UIHelper.readableBytes(2 * GB));
            assertEquals("1.2 GB", UIHelper.readableBytes(GB * 6 / 5));
            assertEquals("-1.5 KB", UIHelper.readableBytes(-1536));
            // 1.75 GB with 0 decimals gives "2 GB", which shows the value is rounded, not cut off.
            assertEquals("2 GB", UIHelper.readableBytes(GB * 7 / 4, 0));
            assertEquals("100 GB", UIHelper.readableBytes(100 * GB, 0));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
