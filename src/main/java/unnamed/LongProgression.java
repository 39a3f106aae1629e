/*
 * Inclusive range of longs with a fixed step of 1; each iterator call builds a fresh
 * LongProgressionIterator from start, the end bound and the step.
 */
package unnamed;

import java.util.Iterator;

public abstract class LongProgression implements Iterable<Long>, ProgressionMarker {
    public final long start;
    public final long step;
    public final long endInclusive;

    public LongProgression(long start, long end) {
        this.start = start;
        // align the last element to the step (a step of 1 leaves the end unchanged)
        if (start < end) {
            long endMod = end % 1;
            if (endMod < 0) {
                endMod += 1;
            }
            long startMod = start % 1;
            if (startMod < 0) {
                startMod += 1;
            }
            long diff = (endMod - startMod) % 1;
            end -= diff < 0 ? diff + 1 : diff;
        }
        // When start is not below end the given end is kept as is, so the bound may lie below
        // start.
        this.endInclusive = end;
        this.step = 1L;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // A new iterator per call lets the same progression be iterated any number of times.
        return new LongProgressionIterator(this.start, this.endInclusive, this.step);
    }
}
