/*
 * Adapter that implements eight callback interfaces and answers each call by passing its stored
 * target, cast to the type that interface needs, together with the call's arguments to a static
 * helper or a method of that type. A method whose cast does not match the target throws
 * ClassCastException, so one instance is usable only through the interface its target suits. The
 * kind field matters only for the canvas operation and is ignored everywhere else.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

/** Forwards several callback interfaces to the target object; kind selects the canvas operation. */
public final class DelegatingCallback implements Interpolator, InputConnectionCompat.OnCommitContentListener, NavigationBarView.OnItemSelectedListener, BinarySearchSeeker.SeekTimestampConverter, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, AccessibilityViewCommand, CanvasCompat.CanvasOperation {
    /**
     * Chooses the canvas path in run: 7 selects the MaskableFrameLayout helper, every other value
     * the NavigationView helper.
     */
    public final int kind;
    /**
     * Receiver for every forwarded call; its runtime type must match the cast in whichever method
     * is invoked, for example a String for getInterpolation.
     */
    public final Object target;

    public DelegatingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void run(Canvas canvas) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 7:
                MaskableFrameLayout.A((MaskableFrameLayout) target, canvas);
                return;
            // Any kind other than 7, including 0 or a negative value, lands here, so the target
            // must then be a NavigationView.
            default:
                NavigationView.a((NavigationView) target, canvas);
                return;
        }
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // The target must be a NavController; the selected item is handed on with it and the
        // helper's boolean becomes the listener's answer.
        return NavigationUI.c((NavController) this.target, menuItem);
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        // Casts the target to View and forwards the content info, flags and extras unchanged,
        // returning the helper's result as whether the content was handled.
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, flags, bundle);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Both the stored handle view and the view the command was performed on are forwarded,
        // along with the command arguments.
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, commandArguments);
    }

    @Override // com.google.android.exoplayer2.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long timeUs) {
        // Converts a seek time in microseconds to a FLAC sample number using the stream metadata
        // held as target.
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    @Override // com.google.android.exoplayer2.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // Forwards the track definition together with the random selection factory held as target;
        // the result is whatever that helper builds.
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override // com.google.android.exoplayer2.video.VideoFrameReleaseHelper.DisplayHelper.Listener
    public final void onDefaultDisplayChanged(Display display) {
        // Runs when the default display changes and passes the new Display on with the release
        // helper held as target.
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) this.target, display);
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        // Here the target is a String, passed with the progress value f; the returned float is the
        // interpolated value.
        return Transition.B((String) this.target, f);
    }
}
