/*
 * Growable int list backed by an array plus a separate count of used slots.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayList extends IntList {
        public int size;
        public int[] data;

        @Override // unnamed.IntList
        public final int getSize() {
            return this.size;
        }

        @Override // unnamed.IntList
        public final void ensureCapacity(int i) {
            // Grows only when too small, to the larger of the request and double the current
            // length. Length 4 asked for 5 becomes 8, and asked for 20 becomes 20. copyOf keeps
            // the existing values.
            int[] iArr = this.data;
            if (iArr.length < i) {
                int length = iArr.length * 2;
                if (i < length) {
                    i = length;
                }
                int[] copyOf = Arrays.copyOf(iArr, i);
                KotlinIntrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
                this.data = copyOf;
            }
        }

        @Override // unnamed.IntList
        public final Object toArray() {
            // Returns a copy trimmed to size, so unused capacity is left out and later changes do
            // not affect the result.
            int[] copyOf = Arrays.copyOf(this.data, this.size);
            KotlinIntrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
            return copyOf;
        }
    }
