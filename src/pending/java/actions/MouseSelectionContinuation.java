/*
 * Suspension frame for mouseSelection that keeps the pointer scope, a RateLimiter, the resumed
 * result and the state label while the coroutine is paused. invokeSuspend records the result, sets
 * the sign bit of label and re-enters mouseSelection with this frame, passing null for the
 * remaining arguments.
 */
package actions;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.input.pointer.AwaitPointerEventScope;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.compose.foundation.text.selection.SelectionGesturesKt", f = "SelectionGestures.kt", l = {153, 176}, m = "mouseSelection")
public final class MouseSelectionContinuation extends ContinuationImpl {

    public AwaitPointerEventScope pointerScope;

    public RateLimiter rateLimiter;

    public Object result;

    public int label;

    public MouseSelectionContinuation(Continuation<? super MouseSelectionContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SelectionGestures.mouseSelection(null, null, null, null, this);
    }
}
