/*
 * Descriptor built from a DescriptorBuilder's element lists. The constructor copies the names,
 * element descriptors and optional flags into arrays, builds a name set and a name-to-index map,
 * and defers the hash code to a lazily computed value. Element queries index straight into those
 * arrays, so an index outside them throws ArrayIndexOutOfBoundsException. Equality compares the
 * serial name, the annotations array, the element count, and each element descriptor's serial name
 * and kind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SerialDescriptorImpl implements SerialDescriptor, SerialNamesHolder {
    public final SerialDescriptor[] annotations;
    /**
     * Passed in separately from the builder's lists; equals and toString loop over this count.
     */
    public final int elementCount;
    public final SerialDescriptor[] elementDescriptors;
    public final Map elementIndices;
    public final String[] elementNames;
    public final boolean[] elementOptional;
    public final DescriptorKind kind;
    public final LazyValue lazyHashCode;
    public final String serialName;
    /**
     * A HashSet, so a name repeated in the builder appears in it only once.
     */
    public final HashSet uniqueNames;

    public SerialDescriptorImpl(String str, DescriptorKind kind, int elementCount, List typeParameters, DescriptorBuilder builder) {
        KotlinIntrinsics.checkNotNullParameter(str, "serialName");
        this.serialName = str;
        this.kind = kind;
        this.elementCount = elementCount;
        ArrayList names = builder.elementNames;
        KotlinIntrinsics.checkNotNullParameter(names, "<this>");
        HashSet<String> set = new HashSet<>(CoroutineUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(names, 12)));
        IterableUtils.toCollection(names, set);
        this.uniqueNames = set;
        // toArray with a zero-length array allocates a String array of exactly the list's size.
        this.elementNames = (String[]) names.toArray(new String[0]);
        this.elementDescriptors = CoroutineUtils.compactArray(builder.elementDescriptors);
        List[] elementAnnotations = (List[]) builder.elementAnnotations.toArray(new List[0]);
        this.elementOptional = IterableUtils.toBooleanArray(builder.elementOptionality);
        KotlinIntrinsics.checkNotNullParameter(this.elementNames, "<this>");
        // Each name is paired with the index its IndexedItem carries, so names [id, title] map to
        // 0 and 1 in elementIndices.
        IndexingIterable indexedNames = new IndexingIterable(new SwitchingProvider(this.elementNames, 1));
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(indexedNames, 10));
        for (IndexedItem item : (Iterable<IndexedItem>) indexedNames) {
            Object value = item.value;
            Integer index = item.index;
            arrayList.add(new ValuePair(value, index));
        }
        this.elementIndices = MapUtils.toMap(arrayList);
        // The annotations field is built from typeParameters and takes part in equals.
        this.annotations = CoroutineUtils.compactArray(typeParameters);
        // The hash code is computed once, on first use, by a provider given this descriptor.
        this.lazyHashCode = KotlinIntrinsics.lazy(new SwitchingProvider(this, 4));
    }

    @Override // unnamed.SerialNamesHolder
    public final Set getSerialNames() {
        return this.uniqueNames;
    }

    @Override // unnamed.SerialDescriptor
    public final DescriptorKind getKind() {
        return this.kind;
    }

    @Override // unnamed.SerialDescriptor
    public final String getElementName(int i) {
        return this.elementNames[i];
    }

    @Override // unnamed.SerialDescriptor
    public final boolean isElementOptional(int i) {
        return this.elementOptional[i];
    }

    @Override // unnamed.SerialDescriptor
    public final String getSerialName() {
        return this.serialName;
    }

    @Override // unnamed.SerialDescriptor
    public final boolean isNullable() {
        // Always reports non-nullable.
        return false;
    }

    @Override // unnamed.SerialDescriptor
    public final int getElementsCount() {
        return this.elementCount;
    }

    @Override // unnamed.SerialDescriptor
    public final SerialDescriptor getElementDescriptor(int i) {
        return this.elementDescriptors[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another SerialDescriptorImpl can be equal, though its elements are read through the
        // SerialDescriptor interface.
        if (obj instanceof SerialDescriptorImpl) {
            SerialDescriptor serialDescriptor = (SerialDescriptor) obj;
            // Arrays.equals compares the annotation entries pairwise with their own equals.
            if (KotlinIntrinsics.areEqual(this.serialName, serialDescriptor.getSerialName()) && Arrays.equals(this.annotations, ((SerialDescriptorImpl) obj).annotations) && this.elementCount == serialDescriptor.getElementsCount()) {
                int count = this.elementCount;
                // Elements match on their descriptors' serial name and kind only. Element names
                // and optional flags are not compared, so two descriptors that differ only in an
                // element's name are equal.
                for (int i = 0; i < count; i++) {
                    if (!KotlinIntrinsics.areEqual(this.elementDescriptors[i].getSerialName(), serialDescriptor.getElementDescriptor(i).getSerialName()) || !KotlinIntrinsics.areEqual(this.elementDescriptors[i].getKind(), serialDescriptor.getElementDescriptor(i).getKind())) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The first call triggers the lazy computation; the cast is needed because the stored
        // value is untyped.
        return ((Number) this.lazyHashCode.getValue()).intValue();
    }

    @Override // unnamed.SerialDescriptor
    public final boolean isInline() {
        // Always reports not inline.
        return false;
    }

    @Override
    public final String toString() {
        // Prints the serial name, then elements 0 to elementCount minus one inside parentheses,
        // separated by commas, each rendered by a function built from this descriptor.
        return IterableUtils.joinToString(CoroutineUtils.until(0, this.elementCount), ", ", this.serialName + "(", ")", new SwitchingFunction(this, 7), 24);
    }
}
