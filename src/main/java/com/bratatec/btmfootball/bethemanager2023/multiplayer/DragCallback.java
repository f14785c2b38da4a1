/*
 * Lets the penalty-takers list be reordered by vertical drag. It moves entries in the given
 * Player_multiplayer list and then notifies Dialog_pickPenaltyTakersAdapter, so the adapter must
 * show that same list object for rows and data to stay in step. A picked-up row is enlarged and
 * raised with haptic feedback, and clearView restores it when it is released. Swiping is disabled.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.R;

import java.util.Collections;
import java.util.List;

    /**
     * Holds references to the adapter and list; it does not copy the list.
     */
    public class DragCallback extends ItemTouchHelper.Callback {
        private final Dialog_pickPenaltyTakersAdapter adapter;
        private final List<Player_multiplayer> items;
        private final Context context;

        public DragCallback(Context context, Dialog_pickPenaltyTakersAdapter adapter,  List<Player_multiplayer> items) {
            this.adapter = adapter;
            this.items = items;
            this.context = context;
        }

        @Override
        // Indica que o item foi solto após ser arrastado.
        public void clearView(RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            Animation buttonanim = AnimationUtils.loadAnimation(context, R.anim.item_release);
            viewHolder.itemView.setElevation(0f); // Reset elevation When Released [Popup Effect]
            viewHolder.itemView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(100).start(); // End animation with reference to default values
            viewHolder.itemView.startAnimation(buttonanim);

        }

        @Override
        // Define as direções em que o item pode ser arrastado.
        public int getMovementFlags(RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder) {
            // Only vertical drag is allowed, and swipe flags are 0, so onSwiped is never
            // triggered.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder,  RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }

            // Notify adapter
            adapter.notifyItemMoved(fromPosition, toPosition);
            // notifyItemMoved alone does not rebind the rows in between. This rebinds every
            // position between the two ends: for 1 to 4 it starts at 1 with count |1-4|+1 = 4,
            // covering 1–4.
            // The non-null payload lets the item animator rebind each row in its current view
            // holder, so the row being dragged keeps its holder.
            adapter.notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1, Boolean.TRUE);

            // Returning true lets ItemTouchHelper keep tracking the held row at its new position.
            return true;
        }

        @Override
        // Indica que não é necessário lidar com a remoção de itens.
        public void onSwiped( RecyclerView.ViewHolder viewHolder, int direction) {
            // Sem implementação necessária
        }

        @Override
        // Recebe o estado do item. 2 -> quando está sendo arrastado.
        public void onSelectedChanged( RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);

            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // Escala para aumentar o card
                viewHolder.itemView.setElevation(1f); // Add elevation for a "popup" effect
                // The 1.2 scale here is undone in clearView, which animates scale back to 1.
                viewHolder.itemView.animate()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setDuration(100)
                        .start();

                // Feedback háptico
                viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }
    }
