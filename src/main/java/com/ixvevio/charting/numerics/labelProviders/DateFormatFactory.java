package com.ixvevio.charting.numerics.labelProviders;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatFactory {
    private DateFormatFactory() {
    }

    public static SimpleDateFormat createDateFormat(String pattern, Locale locale, TimeZone timeZone) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(timeZone);
        return format;
    }

    public static DateFormatWrapper create(String pattern, Locale locale, TimeZone timeZone) {
        return new DateFormatWrapper(createDateFormat(pattern, locale, timeZone));
    }

    public static DateFormatWrapper[] createAll(String[] patterns, Locale locale, TimeZone timeZone) {
        final DateFormatWrapper[] wrappers = new DateFormatWrapper[patterns.length];
        for (int i = 0; i < patterns.length; i++) {
            wrappers[i] = create(patterns[i], locale, timeZone);
        }
        return wrappers;
    }
}
