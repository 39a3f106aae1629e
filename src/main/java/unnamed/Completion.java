/*
 * Callback pairing a coroutine context with resumeWith, which takes an untyped result.
 */
package unnamed;

public interface Completion {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
