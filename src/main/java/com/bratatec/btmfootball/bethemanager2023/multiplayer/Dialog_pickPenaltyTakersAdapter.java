/*
 * Binds a list of players to rows that show the penalty position, name and two ratings, and turns
 * touches on a row into a press animation and a drag start. getPlayers returns the held list
 * itself, so the dialog reads the current order straight from here. updatePlayers swaps in another
 * list and redraws every row. The ItemTouchHelper is set after construction and is used by the
 * long-press listener to begin a drag.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;

import java.text.NumberFormat;
import java.util.ArrayList;

public class Dialog_pickPenaltyTakersAdapter extends RecyclerView.Adapter<Dialog_pickPenaltyTakersAdapter.ViewHolder> {
    /**
     * Its order is the penalty order: index 0 is the first taker.
     */
    private ArrayList<Player_multiplayer> players;
    private final Context context;
    /**
     * Null until setItemTouchHelper is called; the long-press listener depends on it.
     */
    private ItemTouchHelper itemTouchHelper;

    public Dialog_pickPenaltyTakersAdapter(Context context, ArrayList<Player_multiplayer> initialPlayers) {
        this.players = initialPlayers;
        this.context = context;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public ArrayList<Player_multiplayer> getPlayers() {
        return players;
    }

    public void updatePlayers(ArrayList<Player_multiplayer> newPlayers) {
        this.players = newPlayers;
        notifyDataSetChanged();
    }
    /**
     * Picks a color by threshold: up to 25 very low, 26 to 45 low, 46 to 65 medium, 66 to 79 good,
     * 80 to 89 very good, 90 and above excellent. For example, 80 fails every test up to 79 and
     * lands in very good.
     */
    private void setTextColor(TextView textView, int value) {
        int colorResId = ColorIds.ratingExcellent; // Default color for 90+

        if (value <= 25) {
            colorResId = ColorIds.ratingVeryLow;
        } else if (value <= 45) {
            colorResId = ColorIds.ratingLow;
        } else if (value <= 65) {
            colorResId = ColorIds.ratingMedium;
        } else if (value <= 79) {
            colorResId = ColorIds.ratingGood;
        } else if (value < 90) {
            colorResId = ColorIds.ratingVeryGood;
        }

        textView.setTextColor(ContextCompat.getColor(context, colorResId));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutIds.itemPenaltyTaker, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder h, int position) {
        Player_multiplayer p = players.get(position);
        // A new formatter on every bind, using the default locale and no fraction digits, so
        // values print as whole figures with locale grouping.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        // The shown number is the list index plus one, so a row moved in the list gets its new
        // number when it is rebound.
        h.penaltyPos.setText(String.valueOf((position + 1)));
        h.playerName.setText(p.getName());

        // Rows whose getPosicao_id() is zero or less show concentration divided by 6 in both
        // columns instead of the attacking and skill ratings.
        if (p.getPosicao_id() > 0) {
            h.playerAtk.setText(nf.format(p.getAttacking()));
            h.playerSkl.setText(nf.format(p.getSkill()));
            setTextColor(h.playerAtk, p.getAttacking());
            setTextColor(h.playerSkl, p.getSkill());
        } else {
            h.playerAtk.setText(nf.format(p.getConcentration() / 6));
            h.playerSkl.setText(nf.format(p.getConcentration() / 6));
            // The color uses the quotient rounded to the nearest whole number; e.g. a
            // concentration of 100 gives 16.67, which rounds to 17 and falls in the very-low
            // bucket.
            setTextColor(h.playerAtk, Math.round((float) p.getConcentration() / 6));
            setTextColor(h.playerSkl, Math.round((float) p.getConcentration() / 6));
        }
        // Long-press starts a drag through the helper the dialog set, and returning true marks the
        // long-press as handled.
        h.view.setOnLongClickListener(v -> {
            itemTouchHelper.startDrag(h);
            return true;
        });
        // Each bound row gets its own gesture state. A gesture counts as a tap only if the finger
        // stays within 10 pixels of its down point on both axes; e.g. a 12-pixel move in x means
        // no tap.
        h.view.setOnTouchListener(new View.OnTouchListener() {
            private boolean isClick = false;
            private float startX;
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isClick = true;
                        startX = event.getX();
                        startY = event.getY();
                        // Scale down animation
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // If moved too much, it's not a click
                        if (Math.abs(event.getX() - startX) > 10 || Math.abs(event.getY() - startY) > 10) {
                            isClick = false;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Reset animation
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();

                        // If it was a click (no movement), trigger the click listener
                        if (isClick) {
                            v.performClick();
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        // Reset animation
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                        isClick = false;
                        break;
                }
                // Returning true consumes every event, so the view's own onTouchEvent does not
                // run, and a tap reaches the click listener only through the performClick call
                // above.
                return true;
            }
        });

        // Set up click listener
        h.view.setOnClickListener(v -> {
        });
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Finds the row's views once per inflated row, so each later bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView drag_handle;
        TextView penaltyPos, playerName, playerAtk, playerSkl;
        View view;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            drag_handle = itemView.findViewById(ResourceIds2.dragHandle);
            penaltyPos = itemView.findViewById(ResourceIds2.penaltyPos);
            playerName = itemView.findViewById(ResourceIds2.playerName);
            playerAtk = itemView.findViewById(ResourceIds2.playerAtk);
            playerSkl = itemView.findViewById(ResourceIds2.playerSkl);
        }
    }
}
