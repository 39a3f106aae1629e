/*
 * Runnable task that, when run, resumes a continuation with a stored state. Subclasses supply
 * getDelegate, which run casts to DispatchedState, and takeState, which yields the value to
 * deliver. resumeMode decides whether an inactive Job turns that delivery into a cancellation
 * failure. The continuation's thread context is installed around the resume and then restored. A
 * throwable from this machinery is wrapped in a CoroutineException and reported to the context's
 * exception handler instead of escaping run.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class DispatchedTask extends Task {
    public int resumeMode;

    /**
     * Passes 0L and Dispatchers.UNCONFINED to Task; resumeMode is stored as given and checked
     * later in run.
     */
    public DispatchedTask(int i) {
        super(0L, Dispatchers.UNCONFINED);
        this.resumeMode = i;
    }

    public abstract void cancelCompletedResult(Object obj, CancellationException cancellationException);

    /**
     * A state wrapped in CompletedExceptionally means failure and yields its cause. Any other
     * state, null included, yields null and counts as success.
     */
    public Throwable getExceptionOrNull(Object obj) {
        CompletedExceptionally completedExceptionally = obj instanceof CompletedExceptionally ? (CompletedExceptionally) obj : null;
        if (completedExceptionally != null) {
            return completedExceptionally.cause;
        }
        return null;
    }

    /**
     * By default the state is delivered unchanged; subclasses may override this to unwrap it.
     */
    public Object getSuccessfulResult(Object obj) {
        return obj;
    }

    public abstract Completion getDelegate();

    public abstract Object takeState();

    /**
     * Merges two optional throwables. If both are present, the second is attached to the first as
     * suppressed. If only one is present, it is reported alone. If neither is present, nothing is
     * reported.
     */
    public final void handleFatalException(Throwable th, Throwable th2) {
        if (th == null && th2 == null) {
            return;
        }
        if (th != null && th2 != null) {
            CoroutineUtils.addSuppressed(th, th2);
        }
        if (th == null) {
            th = th2;
        }
        String message = "Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers";
        KotlinIntrinsics.checkNotNull(th);
        // Reports through the delegate's context, so getDelegate must still work when this is
        // reached.
        KotlinIntrinsics.handleCoroutineException(getDelegate().getContext(), new CoroutineException(message, th));
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object expand = CoroutineSingletons.expand;
        Holder holder = this.target;
        try {
            DispatchedState dispatchedState = (DispatchedState) getDelegate();
            Completion completion = dispatchedState.completion;
            Object obj = dispatchedState.value;
            CoroutineContext context = completion.getContext();
            // Installs the thread context elements for this context before resuming; the returned
            // token is what restoreThreadContext needs in the finally block.
            Object updateThreadContext = CoroutineUtils.updateThreadContext(context, obj);
            // An undispatched-completion record is taken only when elements were actually
            // installed. In the finally block, it decides whether the context is restored.
            ThreadContextState updateUndispatchedCompletion = updateThreadContext != CoroutineUtils.NO_THREAD_ELEMENTS ? CoroutineUtils.updateUndispatchedCompletion(completion, context, updateThreadContext) : null;
            try {
                CoroutineContext context2 = completion.getContext();
                // takeState is called once, and that single value feeds both the exception check
                // and the delivered result.
                Object takeState = takeState();
                Throwable exceptionOrNull = getExceptionOrNull(takeState);
                // A Job is looked up only for a successful state in a cancellable resume mode.
                // Failures and non-cancellable modes resume without checking any Job.
                Job job = (exceptionOrNull == null && KotlinIntrinsics.isCancellableMode(this.resumeMode)) ? (Job) context2.get(JobKey.key) : null;
                if (job == null || job.isActive()) {
                    if (exceptionOrNull != null) {
                        completion.resumeWith(CoroutineUtils.failure(exceptionOrNull));
                    } else {
                        completion.resumeWith(getSuccessfulResult(takeState));
                    }
                } else {
                    // The Job is no longer active, so the taken state is handed to
                    // cancelCompletedResult. The continuation then receives the Job's cancellation
                    // exception instead of the value.
                    CancellationException cancellationException = ((JobSupport) job).getCancellationException();
                    cancelCompletedResult(takeState, cancellationException);
                    completion.resumeWith(CoroutineUtils.failure(cancellationException));
                }
            } finally {
                // Restores the context unless a record exists and reports itself invalid.
                if (updateUndispatchedCompletion == null || updateUndispatchedCompletion.isValid()) {
                    CoroutineUtils.restoreThreadContext(context, updateThreadContext);
                }
            }
        } catch (Throwable th) {
            try {
                // holder.getClass() dereferences target. If that throws, the failure replaces
                // expand and joins the original throwable in handleFatalException.
                holder.getClass();
            } catch (Throwable th2) {
                expand = CoroutineUtils.failure(th2);
            }
            handleFatalException(th, Result.exceptionOrNull(expand));
            return;
        }
        try {
            holder.getClass();
        } catch (Throwable th) {
            expand = CoroutineUtils.failure(th);
        }
        // On the normal path no primary throwable is passed, so anything is reported only when
        // Result.exceptionOrNull finds a failure in expand.
        handleFatalException(null, Result.exceptionOrNull(expand));
    }
}
