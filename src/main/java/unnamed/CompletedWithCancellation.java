/*
 * Immutable pair of a result value and the cancel handler tied to it, with value equality and
 * hashing over both fields.
 */
package unnamed;

public final class CompletedWithCancellation {
    public final Object result;
    public final CancelHandler onCancellation;

    public CompletedWithCancellation(Object obj, CancelHandler cancelHandler) {
        this.result = obj;
        this.onCancellation = cancelHandler;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedWithCancellation)) {
            return false;
        }
        CompletedWithCancellation completedWithCancellation = (CompletedWithCancellation) obj;
        return KotlinIntrinsics.areEqual(this.result, completedWithCancellation.result) && KotlinIntrinsics.areEqual(this.onCancellation, completedWithCancellation.onCancellation);
    }

    @Override
    public final int hashCode() {
        Object obj = this.result;
        // A null result counts as 0, but onCancellation is dereferenced directly, so it must be
        // non-null here. A result hashing to 2 with a handler hashing to 5 gives 2 * 31 + 5 = 67.
        return this.onCancellation.hashCode() + ((obj == null ? 0 : obj.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "CompletedWithCancellation(result=" + this.result + ", onCancellation=" + this.onCancellation + ')';
    }
}
