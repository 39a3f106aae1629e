/*
 * Read-only Collection view over a short array whose elements are boxed as UShortBox. Every
 * mutating method throws UnsupportedOperationException, while queries read the array directly.
 * Membership compares the raw 16-bit value, so a box is found only if its data equals some array
 * entry. Iteration, size, equality and hash all follow the wrapped array, which is stored by
 * reference.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class UShortArrayCollection implements Collection, ProgressionMarker {
    /**
     * The array is kept by reference, so later writes to it through another reference show up in
     * this collection.
     */
    public final short[] storage;

    public UShortArrayCollection(short[] storage) {
        this.storage = storage;
    }

    @Override // java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean contains(Object obj) {
        // Anything that is not a UShortBox, null included, is never contained.
        if (!(obj instanceof UShortBox)) {
            return false;
        }
        short s = ((UShortBox) obj).data;
        short[] values = this.storage;
        KotlinIntrinsics.checkNotNullParameter(values, "<this>");
        int length = values.length;
        int i = 0;
        // Linear search for the first matching index, or -1 when absent. With storage [3, 7],
        // looking for 7 stops at index 1, so the result is true.
        while (true) {
            if (i >= length) {
                i = -1;
                break;
            }
            if (s == values[i]) {
                break;
            }
            i++;
        }
        return i >= 0;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection collection) {
        KotlinIntrinsics.checkNotNullParameter(collection, "elements");
        // An empty argument is always contained, even when this collection is empty.
        if (collection.isEmpty()) {
            return true;
        }
        for (Object obj : collection) {
            // One element that is not a UShortBox makes the whole answer false. Each element
            // triggers a full scan, so the cost is the argument's size times the array length.
            if (!(obj instanceof UShortBox)) {
                return false;
            }
            short s = ((UShortBox) obj).data;
            short[] values = this.storage;
            KotlinIntrinsics.checkNotNullParameter(values, "<this>");
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    i = -1;
                    break;
                }
                if (s == values[i]) {
                    break;
                }
                i++;
            }
            if (i < 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another UShortArrayCollection can be equal, even if a different Collection holds
        // the same values.
        return (obj instanceof UShortArrayCollection) && KotlinIntrinsics.areEqual(this.storage, ((UShortArrayCollection) obj).storage);
    }

    @Override
    public final int hashCode() {
        // The hash comes from the array's contents, element by element.
        return Arrays.hashCode(this.storage);
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.storage.length == 0;
    }

    @Override // java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new UShortIterator(this.storage);
    }

    @Override // java.util.Collection
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection
    public final int size() {
        // Duplicates count separately: storage [5, 5] has size 2.
        return this.storage.length;
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        return CoroutineUtils.collectionToArray(this);
    }

    @Override
    public final String toString() {
        // Values print as signed shorts, so a stored -1 prints as -1, not as 65535.
        return "UShortArray(storage=" + Arrays.toString(this.storage) + ')';
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        KotlinIntrinsics.checkNotNullParameter(objArr, "array");
        return CoroutineUtils.collectionToTypedArray(this, objArr);
    }
}
