/*
 * Suspension frame for touchSelection that keeps the pointer scope, a PlaybackListener, the
 * current pointer change, the resumed result and the state label across a pause. invokeSuspend
 * stores the result, sets the sign bit of label and calls touchSelection again with this frame so
 * it resumes from the saved state.
 */
package actions;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.AwaitPointerEventScope;

import app.timing.PlaybackListener;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.compose.foundation.text.selection.SelectionGesturesKt", f = "SelectionGestures.kt", l = {119, 123}, m = "touchSelection")
public final class TouchSelectionContinuation extends ContinuationImpl {

    public AwaitPointerEventScope pointerScope;

    public PlaybackListener playbackListener;

    // Holds the pointer change in progress so it survives between suspension and resume.
    public PointerInputChange change;

    public Object result;

    public int label;

    public TouchSelectionContinuation(Continuation<? super TouchSelectionContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SelectionGestures.touchSelection(null, null, null, this);
    }
}
