/*
 * Immutable header list stored as one flat array that alternates names and values, built from a
 * HeadersBuilder's list. Header i sits in slots 2i and 2i+1. Lookup by name ignores case and
 * returns the last match. toBuilder copies the pairs into a new builder for editing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class Headers {
    public final String[] data;

    public Headers(HeadersBuilder builder) {
        ArrayList arrayList = builder.data;
        // Copies the builder's list into a new array, so later changes to the builder do not reach
        // this instance.
        this.data = (String[]) arrayList.toArray(new String[arrayList.size()]);
    }

    public final int size() {
        // Each header takes two slots, so an array of six entries gives 3 headers.
        return this.data.length / 2;
    }

    public final String getName(int i) {
        return this.data[i * 2];
    }

    public final String getValue(int i) {
        return this.data[(i * 2) + 1];
    }

    public final String get(String name) {
        String[] strArr = this.data;
        // Scans backward from the last name slot, so with duplicate names the latest value wins.
        // For [a, 1, A, 2], get("a") returns 2. Returns null when the name is absent.
        for (int length = strArr.length - 2; length >= 0; length -= 2) {
            if (name.equalsIgnoreCase(strArr[length])) {
                return strArr[length + 1];
            }
        }
        return null;
    }

    public final HeadersBuilder toBuilder() {
        HeadersBuilder headersBuilder = new HeadersBuilder();
        Collections.addAll(headersBuilder.data, this.data);
        return headersBuilder;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality compares exact array contents, so name case and pair order both matter.
        return (other instanceof Headers) && Arrays.equals(((Headers) other).data, this.data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int size = size();
        for (int i = 0; i < size; i++) {
            sb.append(getName(i));
            sb.append(": ");
            sb.append(getValue(i));
            sb.append("\n");
        }
        return sb.toString();
    }
}
