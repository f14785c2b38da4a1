/*
 * Shows a penalty shoot-out order: one row per Player, with a one-based number, the name, and a
 * circle colored from the matching entry in levels. Callers drive two effects.
 * startBlinkingPosition pulses one row's name alpha until stopBlinkAnimation is called.
 * animatePenaltyCircle sends a Boolean payload so that only that row's circle fades to a new
 * color, without a full rebind. Only one row blinks at a time, tracked by blinkingPosition and the
 * single shared blinkAnimator.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PlayerListAdapter6 extends RecyclerView.Adapter {

    private final List items;
    /**
     * Runs parallel to items by index; each entry is unboxed to an int when its row binds.
     */
    private final ArrayList levels;
    private final Context context;

    /**
     * -1 means no row blinks; any other value is the row whose bind starts the blink.
     */
    private int blinkingPosition = -1;
    private ValueAnimator blinkAnimator;

    public PlayerListAdapter6(Context context, List items, ArrayList levels) {
        this.context = context;
        this.items = items;
        this.levels = levels;
    }

    /**
     * Fades the circle from color int 0 to the scored or missed color over 350 ms. A false
     * payload animates to penaltyMissed, the same color a full bind chooses for a missed level
     * in setBackground.
     */
    private void animateCircle(CircularTextView circle, boolean scored) {
        stopBlinkAnimation();

        int toColor = ContextCompat.getColor(context, scored ? ColorIds.penaltyScored : ColorIds.penaltyMissed);
        int fromColor = 0;

        ValueAnimator animator = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                fromColor,
                toColor
        );
        animator.setDuration(350);
        animator.addUpdateListener(a -> circle.setSolidColor((int) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Partial binds arrive here first, and bindPayloads chooses between the circle animation
        // and a full bind.
        bindPayloads((PenaltyOrderViewHolder) holder, position, payloads);
    }

    /**
     * Mapping: -1 is neutral, any positive level is scored, and 0 or any other negative value is
     * missed.
     */
    private void setBackground(CircularTextView circle, int level) {
        int colorInt = ColorIds.penaltyNeutral;
        if (level == -1) {
            colorInt = ColorIds.penaltyNeutral;
        } else if (level > 0) {
            colorInt = ColorIds.penaltyScored;
        } else {
            colorInt = ColorIds.penaltyMissed;
        }
        circle.setSolidColor(context.getColor(colorInt));
    }

    /**
     * Alpha follows 0.5 + 0.5 × fraction, so it swings between 0.5 and 1.0 and back forever, with
     * 500 ms per half-cycle.
     */
    private void startBlinkAnimation(View view) {
        if (blinkAnimator != null && blinkAnimator.isRunning()) {
            blinkAnimator.end();
        }
        blinkAnimator = ValueAnimator.ofFloat(0f, 1f);
        blinkAnimator.setDuration(500);
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);

        blinkAnimator.addUpdateListener(animation -> {
            float alpha = 0.5f + (0.5f * (float) animation.getAnimatedValue());
            view.setAlpha(alpha);
        });

        blinkAnimator.start();
    }

    public void animatePenaltyCircle(int position, boolean scored) {
        stopBlinkAnimation();

        // The Boolean passed here becomes the payload that bindPayloads recognises.
        notifyItemChanged(position, scored);
    }

    @Override
    public PenaltyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.penaltyOrderRow, parent, false);
        return new PenaltyOrderViewHolder(view);
    }

    public void bindRow(PenaltyOrderViewHolder holder, int position) {
        Player item = (Player) items.get(position);

        // Rows are numbered from 1.
        holder.numberText.setText(String.valueOf(position + 1));
        holder.nameText.setText(item.getName());
        setBackground(holder.circleView, (int) levels.get(position));

        if (position == blinkingPosition) {
            startBlinkAnimation(holder.nameText);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void bindPayloads(PenaltyOrderViewHolder holder, int position, List payloads) {
        // Only the first payload is inspected. Anything else, including the empty list of a full
        // rebind, goes to super, which calls the two-argument onBindViewHolder and so bindRow.
        if (!payloads.isEmpty() && payloads.get(0) instanceof Boolean) {
            boolean scored = (boolean) payloads.get(0);
            animateCircle(holder.circleView, scored);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((PenaltyOrderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void startBlinkingPosition(int position) {
        // Stopping first rebinds the previously blinking row without the blink, so at most one row
        // blinks.
        stopBlinkAnimation();
        blinkingPosition = position;
        notifyItemChanged(position);
    }

    public void stopBlinkAnimation() {
        if (blinkAnimator != null && blinkAnimator.isRunning()) {
            blinkAnimator.end();
        }
        // Resetting before notifyItemChanged makes the rebind of prev take the non-blinking
        // branch.
        if (blinkingPosition != -1) {
            int prev = blinkingPosition;
            blinkingPosition = -1;
            notifyItemChanged(prev);
        }
    }

    public static class PenaltyOrderViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        TextView nameText;
        CircularTextView circleView;

        View rowView;

        public PenaltyOrderViewHolder(View rowView) {
            super(rowView);

            this.rowView = rowView;
            numberText = rowView.findViewById(ResourceIds2.penaltyOrderNumber);
            nameText = rowView.findViewById(ResourceIds2.penaltyOrderName);
            circleView = rowView.findViewById(ResourceIds2.penaltyOrderCircle);
        }
    }
}
