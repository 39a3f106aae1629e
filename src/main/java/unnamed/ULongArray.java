/*
 * Read-only Collection of unsigned 64-bit values kept as raw longs in a backing array. Every
 * mutator throws UnsupportedOperationException. Lookups unwrap ULong elements and scan the array
 * linearly, size and emptiness come from the array length, and iteration and array conversion go
 * through helper classes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ULongArray implements Collection, ProgressionMarker {
    /**
     * Holds the values' raw bit patterns; the constructor keeps the given array itself, so later
     * writes to that array show through this collection.
     */
    public final long[] storage;

    public ULongArray(long[] storage) {
        this.storage = storage;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object obj) {
        // Only ULong objects can match; a Long 5 is not found even when storage holds 5.
        if (!(obj instanceof ULong)) {
            return false;
        }
        // The comparison is on raw bits, so the unsigned maximum matches -1L in storage.
        long value = ((ULong) obj).data;
        long[] array = this.storage;
        KotlinIntrinsics.checkNotNullParameter(array, "<this>");
        for (long element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        KotlinIntrinsics.checkNotNullParameter(collection, "elements");
        boolean result = true;
        if (!collection.isEmpty()) {
            for (Object next : collection) {
                if (next instanceof ULong) {
                    long value = ((ULong) next).data;
                    long[] array = this.storage;
                    KotlinIntrinsics.checkNotNullParameter(array, "<this>");
                    boolean found = false;
                    for (long element : array) {
                        if (element == value) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        result = false;
                        break;
                    }
                } else {
                    return false;
                }
            }
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ULongArray) && KotlinIntrinsics.areEqual(this.storage, ((ULongArray) obj).storage);
    }

    @Override
    public final int hashCode() {
        // The hash depends on the array's contents, not its identity.
        return Arrays.hashCode(this.storage);
    }

    @Override
    public final boolean isEmpty() {
        return this.storage.length == 0;
    }

    @Override
    public final Iterator iterator() {
        return new ULongArrayIterator(this.storage);
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.storage.length;
    }

    @Override
    public final Object[] toArray() {
        return CollectionArrays.toObjectArray(this);
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the raw signed longs, so values above the signed maximum show as
        // negative.
        return "ULongArray(storage=" + Arrays.toString(this.storage) + ")";
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        KotlinIntrinsics.checkNotNullParameter(objArr, "array");
        // Elements are copied into the given array, or a new one, through the shared helper.
        return CollectionArrays.toTypedArray(this, objArr);
    }
}
