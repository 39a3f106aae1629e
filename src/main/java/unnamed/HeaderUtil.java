/*
 * Supplies response headers for a data source as an immutable empty map; the source argument is
 * never read.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

public abstract class HeaderUtil {
    public static Map emptyResponseHeaders(DataSource dataSource) {
        return Collections.emptyMap();
    }
}
