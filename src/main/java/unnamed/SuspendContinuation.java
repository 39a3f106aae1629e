/*
 * Continuation that stores the result delivered on resumption and marks the top bit of label
 * before calling KotlinIntrinsics.runSuspend with itself as the only non-null argument.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
    public SuspendRunner runner;
    public ContinuationState state;
    public boolean flag;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, leaving the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        // re-enter the suspending call with the resumed result
        return KotlinIntrinsics.runSuspend(null, null, false, this);
    }

    public SuspendContinuation(Completion completion) {
        super(completion);
    }
}
