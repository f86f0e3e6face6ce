/*
 * Swipe callback for the usage record list that lets deletable records slide and refuses
 * non-deletable ones. Dragging is never accepted. For rows of view type 2, only the foreground
 * layer is moved, selected and reset, so the background layer beneath is revealed as it slides.
 * When a swipe completes, the row's type decides whether the listener hears of a swipe or a denied
 * swipe, together with the row's adapter position.
 */
package com.garrira.app.feature.usage.info;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class UsageInfoRecordItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private final UsageRecordItemTouchListener listener;

    public UsageInfoRecordItemTouchHelper(int dragDirs, int swipeDirs, UsageRecordItemTouchListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    public interface UsageRecordItemTouchListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);

        void onSwipeDenied(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means no drag move is ever accepted.
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the foreground layer once the gesture ends, so a reused row starts at rest.
        if (viewHolder != null && viewHolder.getItemViewType() == 2) {
            UsageInfoAdapter.MedicationRecordViewHolder medicationRecordViewHolder = (UsageInfoAdapter.MedicationRecordViewHolder) viewHolder;
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(medicationRecordViewHolder.viewForeground);
        }

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null && viewHolder.getItemViewType() == 2) {
            UsageInfoAdapter.MedicationRecordViewHolder medicationRecordViewHolder = (UsageInfoAdapter.MedicationRecordViewHolder) viewHolder;
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(medicationRecordViewHolder.viewForeground);
        } else {
            // Rows of other types fall back to the base selection behaviour.
            super.onSelectedChanged(viewHolder, actionState);
        }

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only the foreground is translated, not the whole row. Rows of other types are not drawn
        // moving, because the base drawing is never called.
        if (viewHolder != null && viewHolder.getItemViewType() == 2) {
            UsageInfoAdapter.MedicationRecordViewHolder medicationRecordViewHolder = (UsageInfoAdapter.MedicationRecordViewHolder) viewHolder;
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, medicationRecordViewHolder.viewForeground, dX, dY, actionState, isCurrentlyActive);
        }

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swipes on headers or the footer match neither type, so no callback is made.
        if (viewHolder != null) {
            // records of type 1 cannot be deleted, records of type 2 can
            if (viewHolder.getItemViewType() == 1) {
                listener.onSwipeDenied(viewHolder, direction, viewHolder.getAdapterPosition());
            } else if (viewHolder.getItemViewType() == 2) {
                listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
            }
        }
    }

}
