/*
 * Static hook taking a text output and a cue list; its body does nothing.
 */
package unnamed;

import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public abstract class TextOutputHelper {
    public static void emitCues(TextOutput output, List list) {
    }
}
