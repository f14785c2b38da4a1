/*
 * Binds penalty takers to rows showing their kicking order, name and a result circle, and animates
 * the kick in progress. Callers use startBlinkingPosition to pulse the current taker's name,
 * animatePenaltyCircle to fade that row's circle to the scored or missed color, and
 * stopBlinkAnimation to end the pulse. One animator and one blinking position are shared by all
 * rows, so starting a new blink ends the running one.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.CircularTextView;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class Dialog_matchPenaltiesSimulationAdapter extends RecyclerView.Adapter<Dialog_matchPenaltiesSimulationAdapter.ViewHolder> {

    private final Context context;
    private final List<Player_multiplayer> players;
    /**
     * Result per row index: -1 means missed, any value above 0 means scored, and anything else
     * means pending. The list must have at least as many entries as players, and a null entry
     * fails when unboxed.
     */
    private final ArrayList<Integer> results;
    /**
     * -1 means no row is pulsing; any other value is the adapter position whose name should pulse
     * on its next bind.
     */
    private int currentBlinkingPosition = -1;
    private ValueAnimator blinkAnimator;
    private View blinkingView;

    public Dialog_matchPenaltiesSimulationAdapter(Context context, List<Player_multiplayer> players, ArrayList<Integer> results) {
        this.context = context;
        this.players = players;
        this.results = results;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView penaltyPos;
        TextView playerName;
        CircularTextView circularTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            penaltyPos = itemView.findViewById(ResourceIds2.penaltyPosId);
            playerName = itemView.findViewById(ResourceIds2.playerNameId);
            circularTextView = itemView.findViewById(ResourceIds2.circleId);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.playerPenaltyItem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Player_multiplayer player = players.get(position);
        // Order numbers are 1-based: position 0 shows "1".
        holder.penaltyPos.setText(String.valueOf(position + 1));
        holder.playerName.setText(player.getName());

        int result = results.get(position);
        setBackground(holder.circularTextView, result);

        // Rows are recycled, so a holder that pulsed for another position has its animator
        // cancelled and its opacity and background reset before showing this row.
        if (position == currentBlinkingPosition) {
            startBlinkAnimation(holder.playerName);
        } else {
            if (holder.playerName == blinkingView && blinkAnimator != null) {
                blinkAnimator.cancel();
                blinkingView = null;
            }
            holder.playerName.setAlpha(1f);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A Boolean payload from animatePenaltyCircle only restores full opacity and animates the
        // circle, leaving the text untouched; any other payload list falls back to a full bind.
        if (!payloads.isEmpty() && payloads.get(0) instanceof Boolean) {
            boolean isGoal = (boolean) payloads.get(0);
            holder.playerName.setAlpha(1f);
            animateCircle(holder.circularTextView, isGoal);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Examples: -1 selects colorMissed, 0 or -2 selects colorPending, and 3 selects colorScored.
     */
    private void setBackground(CircularTextView circle, int result) {
        int colorResId;

        if (result == -1) {
            colorResId = ColorIds.colorMissed;
        } else if (result <= 0) {
            colorResId = ColorIds.colorPending;
        } else {
            colorResId = ColorIds.colorScored;
        }

        int color = context.getColor(colorResId);
        circle.setSolidColor(color);
    }


    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * stopBlinkAnimation first rebinds the previously pulsing row without a blink, then this row
     * is rebound and starts pulsing.
     */
    public void startBlinkingPosition(int position) {
        stopBlinkAnimation();
        currentBlinkingPosition = position;
        notifyItemChanged(position);
    }

    public void animatePenaltyCircle(int position, boolean isGoal) {
        // Clearing the position first keeps stopBlinkAnimation from posting a payload-free change
        // for this row, so only the change carrying isGoal is posted.
        if (currentBlinkingPosition == position) {
            currentBlinkingPosition = -1;
        }
        stopBlinkAnimation();
        notifyItemChanged(position, isGoal); // Trigger partial update
    }

    private void animateCircle(CircularTextView circle, boolean isGoal) {
        // The fade starts at 0, which is fully transparent black, and ArgbEvaluator interpolates
        // each channel toward the result color over 350 ms.
        int startColor = 0;
        int resId = isGoal ? ColorIds.colorScored : ColorIds.colorMissed;
        int endColor = ContextCompat.getColor(context, resId);

        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnim.setDuration(350);
        colorAnim.addUpdateListener(animator ->
                circle.setSolidColor((int) animator.getAnimatedValue())
        );
        colorAnim.start();
    }

    /**
     * Ending the animator and then rebinding the previously pulsing row leaves no row marked as
     * pulsing.
     */
    public void stopBlinkAnimation() {
        if (blinkAnimator != null && blinkAnimator.isRunning()) {
            blinkAnimator.end();
        }
        if (currentBlinkingPosition != -1) {
            int previous = currentBlinkingPosition;
            currentBlinkingPosition = -1;
            notifyItemChanged(previous);
        }
    }

    /**
     * The animated value runs 0 to 1 and back over 500 ms each way, forever. Alpha is 0.5 plus
     * half that value: 0 gives 0.5, 0.5 gives 0.75, and 1 gives 1.0. One dim-to-bright cycle
     * therefore takes one second.
     */
    private void startBlinkAnimation(View view) {
        if (blinkAnimator != null && blinkAnimator.isRunning()) {
            blinkAnimator.end();
        }

        blinkAnimator = ValueAnimator.ofFloat(0f, 1f);
        blinkingView = view;
        blinkAnimator.setDuration(500);
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
        blinkAnimator.addUpdateListener(animator -> {
            float alpha = 0.5f + (float) animator.getAnimatedValue() * 0.5f;
            view.setAlpha(alpha);
        });
        blinkAnimator.start();
    }
}
