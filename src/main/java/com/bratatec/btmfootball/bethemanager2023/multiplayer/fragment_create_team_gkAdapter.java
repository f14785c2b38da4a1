/*
 * Binds each goalkeeper of the custom-team screen to a list row: name, a fixed position label,
 * stars in a dedicated font, salary, discard value, and three ratings whose backgrounds follow
 * rating bands. Each row's button hands its player back through OnDiscardAndReplaceListener, which
 * the fragment implements. The adapter keeps only a reference to the list, so the owner can edit
 * the list and call updateData to redraw it.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

import java.text.NumberFormat;
import java.util.List;

public class fragment_create_team_gkAdapter extends RecyclerView.Adapter<fragment_create_team_gkAdapter.GKViewHolder> {

    /**
     * The fragment implements this; it is called with the exact player object bound to the tapped
     * row.
     */
    public interface OnDiscardAndReplaceListener {
        void onDiscardAndReplace(Player_multiplayer player);
    }

    /**
     * Looks up every row view once when the row is created, then reuses those views on every bind.
     */
    public static class GKViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        TextView positionTextView;
        TextView starsTextView;
        TextView salaryTextView;
        TextView discardValueTextView;
        TextView handlingTextView;
        TextView concentrationTextView;
        TextView aerialTextView;
        MaterialButton substituteButton;

        /**
         * Taken from the adapter, not from the parent view, and used for drawables, fonts and
         * strings.
         */
        private final Context context;

        GKViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            nameTextView = itemView.findViewById(ResourceIds2.goalkeeper_name);
            positionTextView = itemView.findViewById(ResourceIds2.goalkeeper_position);
            starsTextView = itemView.findViewById(ResourceIds2.goalkeeper_stars);
            salaryTextView = itemView.findViewById(ResourceIds2.goalkeeper_salary);
            discardValueTextView = itemView.findViewById(ResourceIds2.goalkeeper_discard_value);
            handlingTextView = itemView.findViewById(ResourceIds2.goalkeeper_handling);
            concentrationTextView = itemView.findViewById(ResourceIds2.goalkeeper_concentration);
            aerialTextView = itemView.findViewById(ResourceIds2.goalkeeper_aerial);
            substituteButton = itemView.findViewById(ResourceIds2.button_substitute);
        }

        /**
         * Chooses a background by handling band: up to 25, 26 to 45, 46 to 65, 66 to 79, 80 to 89,
         * and 90 or more for ball_rating_max. For example, 79 gets ball_rating_79, 80 gets
         * ball_rating_89 and 90 gets ball_rating_max.
         */
        private void setBallColorHandling(TextView handlingTextView, Player_multiplayer player) {
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);

            if (player.getHandling() <= 25) {
                handlingTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_25));
            } else if (player.getHandling() > 25 && player.getHandling() <= 45){
                handlingTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_45));
            } else if (player.getHandling() > 45 && player.getHandling() <= 65){
                handlingTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_65));
            } else if (player.getHandling() > 65 && player.getHandling() <= 79){
                handlingTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_79));
            } else if (player.getHandling() > 79 && player.getHandling() < 90){
                handlingTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_89));
            } else {
                handlingTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_max));
            }
        }

        /**
         * Uses the same bands as handling, applied to concentration: 45 falls in ball_rating_45
         * and 46 in ball_rating_65.
         */
        private void setBallColorConcentration(TextView concentrationTextView, Player_multiplayer player) {
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);

            if (player.getConcentration() <= 25) {
                concentrationTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_25));
            } else if (player.getConcentration() > 25 && player.getConcentration() <= 45){
                concentrationTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_45));
            } else if (player.getConcentration() > 45 && player.getConcentration() <= 65){
                concentrationTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_65));
            } else if (player.getConcentration() > 65 && player.getConcentration() <= 79){
                concentrationTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_79));
            } else if (player.getConcentration() > 79 && player.getConcentration() < 90){
                concentrationTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_89));
            } else {
                concentrationTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_max));
            }
        }

        /**
         * Uses the same bands again for aerial: negative values land in the lowest band, and
         * anything from 90 up, including values above 100, lands in ball_rating_max.
         */
        private void setBallColorAerial(TextView aerialTextView, Player_multiplayer player) {
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);

            if (player.getAerial() <= 25) {
                aerialTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_25));
            } else if (player.getAerial() > 25 && player.getAerial() <= 45){
                aerialTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_45));
            } else if (player.getAerial() > 45 && player.getAerial() <= 65){
                aerialTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_65));
            } else if (player.getAerial() > 65 && player.getAerial() <= 79){
                aerialTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_79));
            } else if (player.getAerial() > 79 && player.getAerial() < 90){
                aerialTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_89));
            } else {
                aerialTextView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_rating_max));
            }
        }

        /**
         * Sets every view for one player on each call, so a holder that RecyclerView reuses for
         * another row keeps nothing from the previous keeper.
         */
        void bind(Player_multiplayer player, OnDiscardAndReplaceListener listener) {

            Typeface font = ResourcesCompat.getFont(context, FontIds.stars_font);

            nameTextView.setText(player.getName().toUpperCase());
            // This is the int overload of setText, so it shows a string resource, the same on
            // every row.
            positionTextView.setText(ResourceIds3.goalkeeper_position);
            starsTextView.setTypeface(font);
            starsTextView.setText(player.getStarsStringFull(context));

            // Whole numbers with the default locale's grouping (12500 shows as 12,500 in an
            // English locale), placed into the salary and discard-value format strings.
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setMinimumFractionDigits(0);
            String salary = context.getString(ResourceIds3.salary_format, numberFormat.format(player.getSalary_btmcoins()));
            salaryTextView.setText(salary);

            String buyClause = context.getString(ResourceIds3.discard_value_format, numberFormat.format(player.getBuy_clause_btmcoins()));
            discardValueTextView.setText(buyClause);

            // Backgrounds are set before the numbers, and both are set on every bind, so a reused
            // row never keeps an old colour.
            setBallColorHandling(handlingTextView, player);
            setBallColorConcentration(concentrationTextView, player);
            setBallColorAerial(aerialTextView, player);

            handlingTextView.setText(String.valueOf(player.getHandling()));
            concentrationTextView.setText(String.valueOf(player.getConcentration()));
            aerialTextView.setText(String.valueOf(player.getAerial()));

            // Every bind installs a new listener that captures this player, so a tap on a reused
            // row reports the player it now shows; a null listener makes the button do nothing.
            substituteButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDiscardAndReplace(player);
                }
            });
        }
    }

    private final Context context;
    private List<Player_multiplayer> goalkeepers;
    private final OnDiscardAndReplaceListener discardAndReplaceListener;

    /**
     * The list is stored, not copied; the fragment passes its own list, so its edits appear after
     * a notify.
     */
    public fragment_create_team_gkAdapter(Context context, List<Player_multiplayer> goalkeepers, OnDiscardAndReplaceListener discardAndReplaceListener) {
        this.goalkeepers = goalkeepers;
        this.discardAndReplaceListener = discardAndReplaceListener;
        this.context = context;
    }

    /**
     * Replaces the list reference and rebinds every row; passing the same list again just forces a
     * full redraw.
     */
    public void updateData(List<Player_multiplayer> newGoalkeepers) {
        this.goalkeepers = newGoalkeepers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GKViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's context without attaching it, because RecyclerView adds the
        // row itself; the holder uses the adapter's context.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_create_team_gk, parent, false);
        return new GKViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull GKViewHolder holder, int position) {
        Player_multiplayer goalkeeper = goalkeepers.get(position);
        holder.bind(goalkeeper, discardAndReplaceListener);
    }

    @Override
    public int getItemCount() {
        // Reads whichever list updateData set last, so the row count follows the fragment's edits.
        return goalkeepers.size();
    }
}
