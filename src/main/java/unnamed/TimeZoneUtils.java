/*
 * Returns the ICU UTC time zone via TimeZone.getTimeZone.
 */
package unnamed;

import android.icu.util.TimeZone;

public abstract class TimeZoneUtils {
    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }
}
