/*
 * Exposes a single int constant, DEFAULT, which the static initializer sets to zero when the class
 * loads.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimestampFormat {
    public static final int DEFAULT;

    static {
        final String DEFAULT_TIMESTAMP_FORMAT_PATTERN = "yyyyMMddHHmmssSSS";
        DEFAULT = 0;
        new SimpleDateFormat(DEFAULT_TIMESTAMP_FORMAT_PATTERN, Locale.CHINA);
    }
}
