/*
 * Shared no-argument function whose single instance returns the CoroutineSingletons.expand marker
 * on every call.
 */
package unnamed;

public final class ReturnSuspendedFunction extends Lambda implements Function0 {
        public static final ReturnSuspendedFunction INSTANCE = new ReturnSuspendedFunction(0);

        public ReturnSuspendedFunction(int i) {
            super(i);
        }

        @Override // unnamed.Function0
        public final Object invoke() {
            return CoroutineSingletons.expand;
        }
    }
