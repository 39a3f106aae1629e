/*
 * Slot state kept in a single volatile field, where null means free and tryAllocate claims the
 * slot by storing the ALLOCATED marker.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SuspendableState extends AbstractNode {
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(SuspendableState.class, Object.class, "_state");
    volatile Object _state;

    @Override // unnamed.AbstractNode
    public final Completion[] removeAll(Node slot) {
        // Frees the slot and reports no completions to resume.
        this._state = null;
        return CoroutineUtils.EMPTY_ARRAY;
    }

    @Override // unnamed.AbstractNode
    public final boolean tryAllocate(Node slot) {
        // Succeeds only from null, so a second call without removeAll in between returns false.
        if (this._state != null) {
            return false;
        }
        this._state = KotlinIntrinsics.ALLOCATED;
        return true;
    }
}
