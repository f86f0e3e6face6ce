/*
 * Suspension frame for awaitDown that keeps the pointer scope, the resumed result and the state
 * label across a pause. On resume, invokeSuspend stores the result, sets the sign bit of label and
 * calls awaitDown again with this frame, so it can continue from the stored state.
 */
package actions;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.input.pointer.AwaitPointerEventScope;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.compose.foundation.text.selection.SelectionGesturesKt", f = "SelectionGestures.kt", l = 225, m = "awaitDown")
public final class AwaitDownContinuation extends ContinuationImpl {

    public AwaitPointerEventScope pointerScope;

    public Object result;

    public int label;

    public AwaitDownContinuation(Continuation<? super AwaitDownContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SelectionGestures.awaitDown(null, this);
    }
}
