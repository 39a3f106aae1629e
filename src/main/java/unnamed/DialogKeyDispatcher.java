/*
 * Adapts an AppCompatDialog to KeyEventDispatcher.Component, so key events can be routed through
 * the dialog's own superDispatchKeyEvent.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.KeyEventDispatcher;

public final class DialogKeyDispatcher implements KeyEventDispatcher.Component {
    public final int mode;
    public final AppCompatDialog dialog;

    public DialogKeyDispatcher(AppCompatDialog appCompatDialog, int i) {
        this.mode = i;
        this.dialog = appCompatDialog;
    }

    @Override // androidx.core.view.KeyEventDispatcher.Component
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        int i = this.mode;
        // Returns the dialog's result unchanged, so the caller learns whether the dialog handled
        // the event.
        return this.dialog.superDispatchKeyEvent(keyEvent);
    }
}
