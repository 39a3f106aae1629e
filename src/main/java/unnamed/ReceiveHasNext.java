/*
 * Waiting hasNext call of a channel iterator. It resumes its continuation with true when an
 * element arrives and false when the channel closes, and hands the element or close result to the
 * owner through its result field. trySend only reserves the resume; onResumeValue then stores the
 * value and completes it, so the two must run in that order.
 */
package unnamed;

public final class ReceiveHasNext extends AbstractSendElement {
        public final ChannelOwner owner;
        public final CancellableContinuation channel;

        public ReceiveHasNext(ChannelOwner channelOwner, CancellableContinuationImpl continuation) {
            this.owner = channelOwner;
            this.channel = continuation;
        }

        @Override // unnamed.AbstractSendElement
        public final void onReceiveClosed(ReceiveResult receiveResult) {
            Throwable th = receiveResult.cause;
            CancellableContinuation continuation = this.channel;
            Symbol tryResume;
            // A close without a cause answers false; a close with a cause resumes exceptionally
            // with that cause.
            if (th == null) {
                tryResume = ((CancellableContinuationImpl) continuation).tryResume(Boolean.FALSE, null, null);
            } else {
                Throwable cause = receiveResult.getCauseOrThrow();
                tryResume = ((CancellableContinuationImpl) continuation).tryResume(new CompletedExceptionally(false, cause), null, null);
            }
            // Only when tryResume returned a token is the close result stored on the owner and the
            // continuation dispatched; otherwise nothing is stored or dispatched.
            if (tryResume != null) {
                this.owner.result = receiveResult;
                ((CancellableContinuationImpl) continuation).dispatch();
            }
        }

        @Override // unnamed.AbstractSendElement
        public final void onResumeValue(Object obj) {
            // Stores the element before completing, so the owner already holds it when the resumed
            // hasNext returns true.
            this.owner.result = obj;
            CancellableContinuationImpl continuation = (CancellableContinuationImpl) this.channel;
            continuation.completeResume(continuation.resumeMode);
        }

        @Override // unnamed.AbstractSendElement
        public final Symbol trySend(Object obj) {
            CancelHandler createOnCancellation = createOnCancellation(obj);
            CancellableContinuationImpl continuation = (CancellableContinuationImpl) this.channel;
            // Answers true for hasNext; the element itself reaches the owner through
            // onResumeValue.
            return continuation.tryResume(Boolean.TRUE, null, createOnCancellation) == null ? null : KotlinIntrinsics.SUCCESS;
        }

        @Override // unnamed.AbstractSendElement
        public final CancelHandler createOnCancellation(Object obj) {
            // A handler is built only when the channel has an onUndeliveredElement callback,
            // wrapping it with the element and the continuation's context. Otherwise null is
            // returned.
            CancelHandler onUndeliveredElement = this.owner.channelState.onUndeliveredElement;
            CancelledHandler cancelledHandler = null;
            if (onUndeliveredElement != null) {
                CoroutineContext coroutineContext = ((CancellableContinuationImpl) this.channel).context;
                cancelledHandler = new CancelledHandler(onUndeliveredElement, obj, coroutineContext);
            }
            return cancelledHandler;
        }

        @Override
        public final String toString() {
            return "ReceiveHasNext@" + KotlinIntrinsics.getHexAddress(this);
        }
    }
