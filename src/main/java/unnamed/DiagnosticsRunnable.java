/*
 * Runnable that holds a diagnostics callback, a result code and optional data so a
 * ProfileInstaller helper can be invoked later, on whichever thread or executor runs it.
 */
package unnamed;

import androidx.profileinstaller.ProfileInstaller;

/** Delivers a diagnostic to the callback; kind selects which ProfileInstaller helper is used. */
public final class DiagnosticsRunnable implements Runnable {
    public final int kind;
    public final ProfileInstaller.DiagnosticsCallback callback;
    public final Object data;
    public final int code;

    public DiagnosticsRunnable(ProfileInstaller.DiagnosticsCallback callback, int code, Object data, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.code = code;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object data = this.data;
        int code = this.code;
        ProfileInstaller.DiagnosticsCallback callback = this.callback;
        // Kind 0 calls ProfileInstaller.a and any other kind calls ProfileInstaller.A; both
        // receive the same callback, code and data unchanged.
        switch (kind) {
            case 0:
                ProfileInstaller.a(callback, code, data);
                return;
            default:
                ProfileInstaller.A(callback, code, data);
                return;
        }
    }
}
