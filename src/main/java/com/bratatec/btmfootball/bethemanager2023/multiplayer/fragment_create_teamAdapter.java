/*
 * A RecyclerView adapter that draws each multiplayer player as a card and reports substitute taps
 * to a listener. onCreateViewHolder inflates the item layout and FPViewHolder looks up all of its
 * child views once. For each position, bind fills in the name, position, star text, salary and
 * discard value, sets the two work-rate labels and colours, and gives each of the six stat views a
 * tier background plus its number. The adapter shares its player list with the caller. updateData
 * swaps that reference and redraws every row, and each button tap passes the row's player to
 * OnDiscardAndReplaceListener.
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
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

import java.text.NumberFormat;
import java.util.List;

/**
 * Declared with the generic ViewHolder type, so the typed onBindViewHolder overload below is
 * reached through a cast.
 */
public class fragment_create_teamAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by every holder to load strings, colours, drawables and the stars font. This is the
     * context given at construction, not the parent view's context.
     */
    private final Context context;
    /**
     * Not final because updateData replaces the reference. The fragment passes its own players
     * list, so edits made there show up here after a refresh.
     */
    private List<Player_multiplayer> players;

    /**
     * Passed into every bind call, so all rows report taps to the same listener.
     */
    private final OnDiscardAndReplaceListener discardAndReplaceListener;

    public fragment_create_teamAdapter(Context context,  List<Player_multiplayer> players, OnDiscardAndReplaceListener discardAndReplaceListener) {
        this.players = players;
        this.discardAndReplaceListener = discardAndReplaceListener;
        this.context = context;
    }

    /**
     * Implemented by the hosting fragment, which decides whether a swap may start.
     */
    interface OnDiscardAndReplaceListener {
        void onDiscardAndReplace(Player_multiplayer player);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * The cast always succeeds because onCreateViewHolder only ever creates FPViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((FPViewHolder) viewHolder, position);
    }

    /**
     * notifyDataSetChanged rebinds every visible row without computing a diff. When the caller
     * passes the list the adapter already holds, the assignment changes nothing and the call just
     * forces a redraw.
     */
    public void updateData(List<Player_multiplayer> newPlayers) {
        this.players = newPlayers;
        notifyDataSetChanged();
    }

    public void onBindViewHolder(FPViewHolder holder, int position) {
        Player_multiplayer player_multiplayer = players.get(position);
        holder.bind(player_multiplayer, discardAndReplaceListener);
    }


    /**
     * attachToRoot is false because RecyclerView attaches item views itself, while the parent
     * still provides the layout parameters.
     */
    @NonNull
    @Override
    public FPViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.create_team_player_item, parent, false);
        return new FPViewHolder(v, context);
    }



    /**
     * Caches the card's views and applies one player's data to them on each bind.
     */
    public static class FPViewHolder extends RecyclerView.ViewHolder {

        /**
         * Six stat views get both a number and a tier background. The two work-rate views get a
         * label and a text colour.
         */
        TextView
                nameTextView,
                positionTextView,
                starsTextView, salaryTextView,
                discardValueTextView,
                defendingTextView,
                passingTextView,
                attackingTextView,
                skillTextView,
                physicalTextView,
                paceTextView,
                defWRTextView,
                ofWRTextView;

        MaterialButton substituteButton;
        private final Context context;




        /**
         * All lookups happen once here, so bind never searches the view tree.
         */
        FPViewHolder(@NonNull View v, Context context) {
            super(v);
            this.context = context; // Assign the context
            nameTextView = v.findViewById(ResourceIds2.player_name);
            positionTextView = v.findViewById(ResourceIds2.player_position);
            starsTextView = v.findViewById(ResourceIds2.player_stars);
            salaryTextView = v.findViewById(ResourceIds2.player_salary);
            discardValueTextView = v.findViewById(ResourceIds2.player_discard_value);
            defendingTextView = v.findViewById(ResourceIds2.defending);
            passingTextView = v.findViewById(ResourceIds2.passing);
            attackingTextView = v.findViewById(ResourceIds2.attacking);
            skillTextView = v.findViewById(ResourceIds2.skill);
            physicalTextView = v.findViewById(ResourceIds2.physical);
            paceTextView = v.findViewById(ResourceIds2.pace);
            paceTextView = v.findViewById(ResourceIds2.pace);
            ofWRTextView = v.findViewById(ResourceIds2.offensive_work_rate);
            defWRTextView= v.findViewById(ResourceIds2.defensive_work_rate);
            substituteButton = v.findViewById(ResourceIds2.substitute_button);



        }
        /**
         * Picks a background by attacking value: up to 25 lowest, 26–45 low, 46–65 medium, 66–79
         * good, 80–89 very good, and 90 or more top. For example, 79 maps to good, 80 to very good
         * and 90 to top. Values below zero fall into lowest.
         */
        private void setBallColorAttacking(TextView view, Player_multiplayer player_multiplayer) {



            NumberFormat ballnf = NumberFormat.getInstance();
            ballnf.setMaximumFractionDigits(0);
            ballnf.setMinimumFractionDigits(0);

            if (player_multiplayer.getAttacking() <= 25) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_lowest));
            } else if (player_multiplayer.getAttacking() > 25 && player_multiplayer.getAttacking() <= 45) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_low));
            } else if (player_multiplayer.getAttacking() > 45 && player_multiplayer.getAttacking() <= 65) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_medium));
            } else if (player_multiplayer.getAttacking() > 65 && player_multiplayer.getAttacking() <= 79) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_good));
            } else if (player_multiplayer.getAttacking() > 79 && player_multiplayer.getAttacking() < 90) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_very_good));
            } else  {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_top));
            }
        }
        /**
         * Uses the same six tiers as the attacking method, applied to getDefence. For example, 45
         * stays low and 46 becomes medium.
         */
        private void setBallColorDefending(TextView view, Player_multiplayer player_multiplayer) {



            NumberFormat ballnf = NumberFormat.getInstance();
            ballnf.setMaximumFractionDigits(0);
            ballnf.setMinimumFractionDigits(0);

            if (player_multiplayer.getDefence() <= 25) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_lowest));
            } else if (player_multiplayer.getDefence() > 25 && player_multiplayer.getDefence() <= 45) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_low));
            } else if (player_multiplayer.getDefence() > 45 && player_multiplayer.getDefence() <= 65) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_medium));
            } else if (player_multiplayer.getDefence() > 65 && player_multiplayer.getDefence() <= 79) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_good));
            } else if (player_multiplayer.getDefence() > 79 && player_multiplayer.getDefence() < 90) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_very_good));
            } else  {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_top));
            }
        }

        /**
         * Same tier boundaries, applied to pace. A value of 25 is the highest that still gets the
         * lowest tier.
         */
        private void setBallColorPace(TextView view, Player_multiplayer player_multiplayer) {


            NumberFormat ballnf = NumberFormat.getInstance();
            ballnf.setMaximumFractionDigits(0);
            ballnf.setMinimumFractionDigits(0);

            if (player_multiplayer.getPace() <= 25) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_lowest));
            } else if (player_multiplayer.getPace() > 25 && player_multiplayer.getPace() <= 45) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_low));
            } else if (player_multiplayer.getPace() > 45 && player_multiplayer.getPace() <= 65) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_medium));
            } else if (player_multiplayer.getPace() > 65 && player_multiplayer.getPace() <= 79) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_good));
            } else if (player_multiplayer.getPace() > 79 && player_multiplayer.getPace() < 90) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_very_good));
            } else  {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_top));
            }
        }

        /**
         * Same tier boundaries, applied to passing. For example, 65 is medium and 66 is good.
         */
        private void setBallColorPassing(TextView view, Player_multiplayer player_multiplayer) {


            NumberFormat ballnf = NumberFormat.getInstance();
            ballnf.setMaximumFractionDigits(0);
            ballnf.setMinimumFractionDigits(0);

            if (player_multiplayer.getPassing() <= 25) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_lowest));
            } else if (player_multiplayer.getPassing() > 25 && player_multiplayer.getPassing() <= 45) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_low));
            } else if (player_multiplayer.getPassing() > 45 && player_multiplayer.getPassing() <= 65) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_medium));
            } else if (player_multiplayer.getPassing() > 65 && player_multiplayer.getPassing() <= 79) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_good));
            } else if (player_multiplayer.getPassing() > 79 && player_multiplayer.getPassing() < 90) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_very_good));
            } else  {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_top));
            }
        }

        /**
         * Same tier boundaries, applied to physical. Any value from 90 upward, however large, gets
         * the top tier.
         */
        private void setBallColorPhysical(TextView view, Player_multiplayer player_multiplayer) {

            NumberFormat ballnf = NumberFormat.getInstance();
            ballnf.setMaximumFractionDigits(0);
            ballnf.setMinimumFractionDigits(0);

            if (player_multiplayer.getPhysical() <= 25) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_lowest));
            } else if (player_multiplayer.getPhysical() > 25 && player_multiplayer.getPhysical() <= 45) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_low));
            } else if (player_multiplayer.getPhysical() > 45 && player_multiplayer.getPhysical() <= 65) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_medium));
            } else if (player_multiplayer.getPhysical() > 65 && player_multiplayer.getPhysical() <= 79) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_good));
            } else if (player_multiplayer.getPhysical() > 79 && player_multiplayer.getPhysical() < 90) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_very_good));
            } else  {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_top));
            }
        }

        /**
         * Same tier boundaries, applied to skill. For example, 89 is very good and 90 is top.
         */
        private void setBallColorSkill(TextView view, Player_multiplayer player_multiplayer) {


            NumberFormat ballnf = NumberFormat.getInstance();
            ballnf.setMaximumFractionDigits(0);
            ballnf.setMinimumFractionDigits(0);

            if (player_multiplayer.getSkill() <= 25) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_lowest));
            } else if (player_multiplayer.getSkill() > 25 && player_multiplayer.getSkill() <= 45) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_low));
            } else if (player_multiplayer.getSkill() > 45 && player_multiplayer.getSkill() <= 65) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_medium));
            } else if (player_multiplayer.getSkill() > 65 && player_multiplayer.getSkill() <= 79) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_good));
            } else if (player_multiplayer.getSkill() > 79 && player_multiplayer.getSkill() < 90) {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_very_good));
            } else  {
                view.setBackground(ContextCompat.getDrawable(context, DrawableIds.ball_tier_top));
            }
        }

        /**
         * A rate of 1 shows the low label in upper case and 2 shows the medium label as stored.
         * Any other value, including 0 or 3, shows the high label in upper case. Each label has
         * its matching colour.
         */
        private void setDefensiveWorkRate(TextView textView, Player_multiplayer player_multiplayer) {
            if (player_multiplayer.getDefensive_work_rate() == 1) {
                textView.setText(context.getResources().getString(ResourceIds3.work_rate_low).toUpperCase());
                textView.setTextColor(ContextCompat.getColor(context, ColorIds.work_rate_low));
            } else if (player_multiplayer.getDefensive_work_rate() == 2) {
                textView.setText(context.getResources().getString(ResourceIds3.work_rate_medium));
                textView.setTextColor(ContextCompat.getColor(context, ColorIds.work_rate_medium));
            } else {
                textView.setText(context.getResources().getString(ResourceIds3.work_rate_high).toUpperCase());
                textView.setTextColor(ContextCompat.getColor(context, ColorIds.work_rate_high));
            }
        }

        /**
         * Mirrors the defensive version but reads getAttacking_work_rate. For example, a rate of 2
         * gives the medium label and colour, and 3 gives the high label.
         */
        private void setOfensiveWorkRate(TextView textView, Player_multiplayer player_multiplayer) {
            if (player_multiplayer.getAttacking_work_rate() == 1) {
                textView.setText(context.getResources().getString(ResourceIds3.work_rate_low).toUpperCase());
                textView.setTextColor(ContextCompat.getColor(context, ColorIds.work_rate_low));
            } else if (player_multiplayer.getAttacking_work_rate() == 2) {
                textView.setText(context.getResources().getString(ResourceIds3.work_rate_medium));
                textView.setTextColor(ContextCompat.getColor(context, ColorIds.work_rate_medium));
            } else {
                textView.setText(context.getResources().getString(ResourceIds3.work_rate_high).toUpperCase());
                textView.setTextColor(ContextCompat.getColor(context, ColorIds.work_rate_high));
            }
        }



        /**
         * Runs for every position shown, including when a recycled holder receives a new player,
         * so every view is overwritten each time. The font is loaded and the number format is
         * built on each call. With zero fraction digits, salary and discard values print as whole
         * numbers with the locale's grouping, for example 1500 as "1,500" in an English locale.
         */
        void bind(Player_multiplayer player_multiplayer, OnDiscardAndReplaceListener discardAndReplaceListener) {

            Typeface typeFace = ResourcesCompat.getFont(context, FontIds.stars_font); // Load the custom font
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            nf.setMinimumFractionDigits(0);
            nameTextView.setText(player_multiplayer.getName().toUpperCase());
            positionTextView.setText(player_multiplayer.getPosicao_description2(context));
            starsTextView.setTypeface(typeFace); // Set the custom font

            starsTextView.setText(player_multiplayer.getStarsStringFull(context));
            salaryTextView.setText(context.getString(ResourceIds3.salary_format, nf.format(player_multiplayer.getSalary_btmcoins())));
            discardValueTextView.setText(context.getString(ResourceIds3.discard_value_format, nf.format(player_multiplayer.getBuy_clause_btmcoins())));
            setOfensiveWorkRate(ofWRTextView, player_multiplayer); // Set work rate text and color
            setDefensiveWorkRate(defWRTextView, player_multiplayer);
            // Backgrounds are set first and the stat numbers are written afterwards. The order
            // does not matter because the two calls touch different properties of each view.
            setBallColorDefending(defendingTextView, player_multiplayer);
            setBallColorPassing(passingTextView, player_multiplayer);
            setBallColorAttacking(attackingTextView, player_multiplayer);
            setBallColorSkill(skillTextView, player_multiplayer);
            setBallColorPhysical(physicalTextView, player_multiplayer);
            setBallColorPace(paceTextView, player_multiplayer);
            defendingTextView.setText(String.valueOf(player_multiplayer.getDefence()));
            passingTextView.setText(String.valueOf(player_multiplayer.getPassing()));
            attackingTextView.setText(String.valueOf(player_multiplayer.getAttacking()));
            skillTextView.setText(String.valueOf(player_multiplayer.getSkill()));
            physicalTextView.setText(String.valueOf(player_multiplayer.getPhysical()));
            paceTextView.setText(String.valueOf(player_multiplayer.getPace()));
            // Set button click listener
            substituteButton.setOnClickListener(view -> {
                // Guards against a null listener, in which case tapping the button does nothing.
                if (discardAndReplaceListener != null) {
                    discardAndReplaceListener.onDiscardAndReplace(player_multiplayer);
                }
            });

        }


    }


}
