/*
 * Binds each player in a list to a ranking row that shows its 1-based rank, its name and two whole
 * numbers coloured by rating band. Rows follow the usual RecyclerView path: onCreateViewHolder
 * inflates the row layout and caches its views in PlayerViewHolder, and onBindViewHolder passes
 * each holder and position to bindPlayer. bindPlayer also installs the row's touch, long-press and
 * click listeners, so a long press hands that holder to the shared ItemTouchHelper to begin a
 * drag. The list given to the constructor is the same one that is counted, bound and returned by
 * getPlayers.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Ranking list of Player rows, ranked by list order. A long press starts a drag through the
 * ItemTouchHelper, which must be set before any long press.
 */
public class PlayerAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Raw list whose elements are cast to Player on bind; its order is the shown rank order.
     */
    private ArrayList players;
    private ItemTouchHelper itemTouchHelper;

    public PlayerAdapter(Context context, ArrayList players) {
        this.context = context;
        this.players = players;
    }

    /**
     * Looks up the row's views once, when the row is created, so binding only sets their values.
     */
    public static class PlayerViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView avatar;
        TextView rankText;
        TextView nameText;
        TextView leftValueText;
        TextView rightValueText;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            avatar = itemView.findViewById(R.id.profile_img);
            rankText = itemView.findViewById(R.id.rank);
            nameText = itemView.findViewById(R.id.name);
            leftValueText = itemView.findViewById(R.id.leftTextView);
            rightValueText = itemView.findViewById(R.id.rightTextView);
        }
    }

    /**
     * Fills one row from the player at position and installs fresh listeners each time, so a
     * recycled holder does not keep the handlers of the player it showed before.
     */
    public void bindPlayer(final PlayerViewHolder holder, int position) {


        Player player = (Player) players.get(position);

        // A new default-locale formatter per bind with no fraction digits; whole numbers still get
        // locale grouping, so 1234 shows as 1,234 in an English locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        // The rank comes from the list position, so the first entry shows 1 and a moved player's
        // rank changes with its place in the list.
        holder.rankText.setText(String.valueOf(position + 1));
        holder.nameText.setText(player.getName());

        // A position group above zero shows chances and interceptions; any other group shows
        // handling divided by six and rounded in both fields, so a handling of 500 gives 83.33,
        // shown and coloured as 83.
        if (player.getPositionGroup() > 0) {
            holder.leftValueText.setText(numberFormat.format(player.getChances()));
            holder.rightValueText.setText(numberFormat.format(player.getInterceptions()));
            setTextColor(holder.leftValueText, player.getChances());
            setTextColor(holder.rightValueText, player.getInterceptions());
        } else {
            // The text and the colour both use rounded division, so they always agree.
            holder.leftValueText.setText(numberFormat.format(Math.round(player.getHandling() / 6f)));
            holder.rightValueText.setText(numberFormat.format(Math.round(player.getHandling() / 6f)));
            setTextColor(holder.leftValueText, Math.round(player.getHandling() / 6f));
            setTextColor(holder.rightValueText, Math.round(player.getHandling() / 6f));
        }

        holder.rootView.setOnLongClickListener(v -> onItemLongPress(holder, v));

        // A new listener object per bind, so the pressed flag and start coordinates belong to this
        // row's current gesture only.
        holder.rootView.setOnTouchListener(new View.OnTouchListener() {
            private boolean pressed = false;
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressed = true;
                        downX = event.getX();
                        downY = event.getY();
                        // Slight press feedback
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getX();
                        float moveY = event.getY();
                        // Moving more than 10 pixels on either axis from the down point clears
                        // pressed, so lifting the finger afterwards only restores the scale and
                        // performs no click.
                        if (Math.abs(moveX - downX) > 10 || Math.abs(moveY - downY) > 10) {
                            pressed = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Restore size
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();

                        // Only treat as a click if the finger has not moved away
                        if (pressed) {
                            v.performClick();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                        pressed = false;
                        break;
                }
                // Returning false lets the view handle the events as well, so long-press
                // detection still runs and can start a drag.
                return false;
            }
        });

        // Setting a listener, even an empty one, marks the row clickable; the click itself does
        // nothing.
        holder.rootView.setOnClickListener(v -> {
            // no action on click
        });
    }

    /**
     * Picks a colour by strict thresholds: up to 25 very low, 26 to 45 low, 46 to 65 medium, 66 to
     * 79 good, 80 to 89 very good, above 89 excellent. For example 80 passes the 79 check but not
     * the 89 check, so it gets very good; zero and negative values stay in the lowest band.
     */
    private void setTextColor(TextView textView, int value) {
        int textColor = ColorRes.rating_very_low;
        if (value > 25) {
            textColor = ColorRes.rating_low;
            if (value > 45) {
                textColor = ColorRes.rating_medium;
                if (value > 65) {
                    textColor = ColorRes.rating_good;
                    if (value > 79) {
                        textColor = ColorRes.rating_very_good;
                        if (value > 89) {
                            textColor = ColorRes.rating_excellent;
                        }
                    }
                }
            }
        }
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, textColor));
    }

    /**
     * Starts the drag for this holder and returns true, so the view treats the long press as
     * handled.
     */
    private boolean onItemLongPress(PlayerViewHolder viewHolder, View view) {
        itemTouchHelper.startDrag(viewHolder);
        return true;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, because RecyclerView adds the row to its parent
        // itself.
        View view = inflater.inflate(R.layout.player_ranking_item, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlayer((PlayerViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * The helper is read when a long press happens, not at bind time, so rows bound earlier use
     * whichever helper was stored last.
     */
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * Returns the adapter's own list rather than a copy, so any change made through it changes
     * what the adapter counts and binds.
     */
    public ArrayList getPlayers() {
        return players;
    }

}
