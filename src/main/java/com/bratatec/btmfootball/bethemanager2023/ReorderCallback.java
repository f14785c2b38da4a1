/*
 * Lets the user reorder a RecyclerView list by long-press dragging up or down, with swiping turned
 * off. Each move rearranges the shared items list in place and then notifies the PlayerAdapter, so
 * the list and the adapter must be backed by the same data. onSelectedChanged lifts and enlarges
 * the row when a drag starts, and clearView restores its size, elevation and alpha when it ends
 * and plays a short animation.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class ReorderCallback extends ItemTouchHelper.Callback {
    private final PlayerAdapter adapter;
    /**
     * Mutated in place by onMove; the adapter is expected to read this same list.
     */
    private final List items;
    private final Context context;

    public ReorderCallback(Context context, PlayerAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
        this.context = context;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        final Animation starAnim = AnimationUtils.loadAnimation(context,ResourceIds.thirdResourceId);
        viewHolder.itemView.setElevation(0f);
        viewHolder.itemView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(100).start();
        viewHolder.itemView.startAnimation(starAnim);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only vertical drags are allowed.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0; // disables swiping
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {

        // perform standard swap
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Moves the item one step at a time with adjacent swaps, which shifts the rows in between
        // by one. Example: from 1 to 4 swaps (1,2), (2,3) and (3,4), so the item lands at index 4
        // and the old items 2 to 4 move to 1 to 3.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        // Rebinds every row between the two positions, because each of them changed index. For
        // from 1 to 4 this covers start 1 with count 4.
        adapter.notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1);
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // viewHolder is non-null when a drag starts, and it is only dereferenced in that case.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setElevation(1f);
            viewHolder.itemView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).start();
            viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) { }
}
