/*
 * Waiting receiver that resumes a suspended continuation with either a sent value or the channel's
 * close. This constructor always sets receiveMode to 1, so values arrive wrapped in ValueWrapper
 * and a close arrives as a wrapped ClosedThrowable rather than as an exception.
 */
package unnamed;

public class ReceiveElement extends AbstractSendElement {
    public final CancellableContinuation channel;
    public final int receiveMode;

    public ReceiveElement(CancellableContinuationImpl continuation) {
        this.channel = continuation;
        this.receiveMode = 1;
    }

    @Override // unnamed.AbstractSendElement
    public final Symbol trySend(Object obj) {
        Object wrapperValueOrClosed = this.receiveMode == 1 ? new ValueWrapper(obj) : obj;
        CancelHandler createOnCancellation = createOnCancellation(obj);
        CancellableContinuationImpl continuation = (CancellableContinuationImpl) this.channel;
        // Returns SUCCESS when tryResume yields a token and null otherwise. The resume is finished
        // later, in onResumeValue.
        return continuation.tryResume(wrapperValueOrClosed, null, createOnCancellation) == null ? null : KotlinIntrinsics.SUCCESS;
    }

    @Override // unnamed.AbstractSendElement
    public final void onResumeValue(Object obj) {
        CancellableContinuationImpl continuation = (CancellableContinuationImpl) this.channel;
        // Completes the resume prepared by trySend, using the continuation's own resume mode.
        continuation.completeResume(continuation.resumeMode);
    }

    @Override // unnamed.AbstractSendElement
    public final void onReceiveClosed(ReceiveResult receiveResult) {
        int i = this.receiveMode;
        CancellableContinuation continuation = this.channel;
        // Mode 1 delivers the close as a normal wrapped result; any other mode resumes with a
        // failure built from getCauseOrThrow.
        if (i == 1) {
            ClosedThrowable closedThrowable = new ClosedThrowable(receiveResult.cause);
            ((CancellableContinuationImpl) continuation).resumeWith(new ValueWrapper(closedThrowable));
        } else {
            ((CancellableContinuationImpl) continuation).resumeWith(CoroutineUtils.failure(receiveResult.getCauseOrThrow()));
        }
    }

    @Override
    public final String toString() {
        return "ReceiveElement@" + KotlinIntrinsics.getHexAddress(this) + "[receiveMode=" + this.receiveMode + "]";
    }
}
