/*
 * Converts epoch-millisecond values between time zones by adding the difference of the zones'
 * offsets at that instant, and rounds to the start of a local day. shiftToLocalDay and
 * normalizeLocalDay move to device-local time, take midnight, optionally add hours, then convert
 * back.
 */
package app.util;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public abstract class TimeZoneUtils {

    public final static TimeZone UTC = TimeZone.getTimeZone("UTC");

    public static long shiftToLocalDay(long utc, int hours) {
        long localDate = fromUtc(utc, TimeZone.getDefault());
        // For a UTC+2 device, the value moves forward 2 h, goes to midnight in that frame, adds
        // hours and moves back 2 h.
        return toUtc(new DateTime(localDate, DateTimeZone.UTC).withTimeAtStartOfDay().plusHours(hours).getMillis(), TimeZone.getDefault());
    }

    public static long convertTimeZone(long date, TimeZone from, TimeZone to) {
        long offset = offsetDelta(date, from, to);
        return date + offset;
    }

    private static long offsetDelta(long date, TimeZone from, TimeZone to) {
        int offsetFrom = from.getOffset(date);
        int offsetTo = to.getOffset(date);
        long delta = 0;
        // Every branch reduces to offsetTo - offsetFrom: from UTC (0) to UTC+2 (7200000) gives
        // +7200000, and from UTC-5 to UTC gives +18000000.
        if (offsetFrom >= 0) {
            if (offsetTo > 0) delta = -1 * (offsetFrom + (-1 * offsetTo));
            else delta = -1 * (offsetFrom + Math.abs(offsetTo));
        } else {
            if (offsetTo > 0) delta = Math.abs(offsetFrom) + offsetTo;
            else delta = Math.abs(offsetFrom) + offsetTo;
        }
        return delta;
    }

    public static long fromUtc(long utcDate, TimeZone to) {
        return convertTimeZone(utcDate, UTC, to);
    }

    public static long toUtc(long localDate, TimeZone from) {
        return convertTimeZone(localDate, from, UTC);
    }

    public static long normalizeLocalDay(long localDate) {
        long newDate = fromUtc(localDate, TimeZone.getDefault());
        return toUtc(new DateTime(newDate, DateTimeZone.UTC).withTimeAtStartOfDay().getMillis(), TimeZone.getDefault());
    }

}
