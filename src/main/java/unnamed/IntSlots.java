/*
 * Table of ten int slots with a bitmask recording which indexes have been written, so a reader can
 * tell an unset slot from one set to zero.
 */
package unnamed;

import java.util.ArrayList;

public final class IntSlots {
    public final Object slots;
    /**
     * Bit i is set once slot i is written; bits are never cleared.
     */
    public int presentMask = 0;

    public IntSlots() {
        this.slots = new int[10];
    }

    public IntSlots(ArrayList arrayList) {
        this.slots = arrayList;
    }

    public final void setEntry(int index, int value) {
        // Indexes outside 0 to length-1 are ignored; the cast needs an instance from the
        // no-argument constructor, as a list-built one throws ClassCastException.
        if (index >= 0 && index < ((int[]) this.slots).length) {
            this.presentMask = (1 << index) | this.presentMask;
            ((int[]) this.slots)[index] = value;
        }
    }

    /** Slot 7 when it has been set, otherwise 65535. */
    public final int getLimit() {
        // For example setEntry(7, 4096) sets bit 128, so this then returns 4096.
        return (this.presentMask & 128) != 0 ? ((int[]) this.slots)[7] : 65535;
    }
}
