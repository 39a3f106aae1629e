/*
 * Fold step that checks each element of an emitting coroutine's context against the collector's
 * saved context and counts the matches. For the Job element, it walks up scope coroutines to
 * confirm that emission comes from the collecting job, and throws IllegalStateException otherwise.
 * Any mismatched non-Job element drops the running count to Integer.MIN_VALUE, far below anything
 * later increments could restore.
 */
package unnamed;

public final class SafeFlowCollector extends Lambda implements Function2 {
    public final SafeCollectorContext collectorContext;

    public SafeFlowCollector(SafeCollectorContext safeCollectorContext) {
        super(2);
        this.collectorContext = safeCollectorContext;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        // obj is the running count so far, and obj2 is the next element of the emitting context.
        int intValue = ((Number) obj).intValue();
        Element element = (Element) obj2;
        Key key = element.getKey();
        Element element2 = this.collectorContext.context.get(key);
        if (key == JobKey.key) {
            Job collectJob = (Job) element2;
            Job emissionParent = (Job) element;
            // Walk up through scope coroutines until the collecting job or a non-scope job is reached
            while (true) {
                if (emissionParent == null) {
                    emissionParent = null;
                    break;
                }
                if (emissionParent == collectJob || !(emissionParent instanceof ScopeCoroutine)) {
                    break;
                }
                Parent parentHandle = ((ScopeCoroutine) emissionParent).getParentHandle();
                if (parentHandle != null) {
                    emissionParent = parentHandle.getParent();
                    continue;
                }
                emissionParent = null;
            }
            // After the walk, the job reached must be the collector's own job; null matches only
            // when the collector has no job either.
            if (emissionParent != collectJob) {
                throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
            }
            // The Job counts as a match only when the collector has one.
            return collectJob != null ? intValue + 1 : intValue;
        }
        // Elements compare by identity, so the same key holding a different instance breaks the
        // count.
        if (element != element2) {
            intValue = Integer.MIN_VALUE;
        } else {
            intValue++;
        }
        return intValue;
    }
}
