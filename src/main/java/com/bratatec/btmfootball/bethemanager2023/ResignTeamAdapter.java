/*
 * Lists clubs the player can move to after resigning, with one row and one resign button per club.
 * A button tap opens a confirmation dialog, and confirming calls resignFromTeam. resignFromTeam
 * moves managers between the old and chosen teams and rewrites the formation, game, season, match
 * and save-game databases to match. It then finishes the hosting activity. Rows read players as
 * ClubValuation and stats as Stadium at the same index, so stats must be at least as long as
 * players. context must be a Choose_teamAfterResign, because the final cast requires it.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.NumberFormat;
import java.util.ArrayList;


public class ResignTeamAdapter extends ArrayAdapter {

    private final Context context;
    /**
     * Rows are ClubValuation objects, and getCount uses this list's size.
     */
    private final ArrayList players;
    /**
     * Rows are Stadium objects, matched to players by position. They supply the reputation and the
     * star-rating attributes.
     */
    private final ArrayList stats;
    /**
     * Team whose manager moves to the chosen club. Managers are matched on this id in
     * resignFromTeam.
     */
    private final int currentTeamId;

    /**
     * The stats list is read by position alongside players in getView.
     */
    ResignTeamAdapter(Context context, int resource, ArrayList players, ArrayList stats, int currentTeamId) {
        super(context, resource, players);
        this.context = context;
        this.players = players;
        this.stats = stats;
        this.currentTeamId = currentTeamId;
    }

    /**
     * Opens the confirmation dialog for the row position captured when the row was bound.
     */
    private void onResignClicked(int position, View v) {
        showResignDialog(position);
    }
    /**
     * Reads the chosen club's id and name from the row, performs the move and then dismisses the
     * dialog.
     */
    private void onResignConfirmed(int position, DialogInterface dialog, int which) {
        resignFromTeam(((ClubValuation)players.get(position)).getId(), ((ClubValuation)players.get(position)).getTeamName());
        dialog.dismiss();
    }


    /* ******* RESIGN CONFIRMATION DIALOG ******* */
    private void showResignDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.styleId_A);

        builder.setTitle(context.getString(R.string.resign_dialog_title));
        builder.setMessage(context.getString(R.string.resign_dialog_message, ((ClubValuation) players.get(position)).getTeamName()));

        // Cancel only closes the dialog and changes nothing.
        builder.setNegativeButton(context.getString(R.string.dialog_cancel), (dialog, which) -> dialog.cancel());

        // Back presses and outside touches cannot dismiss the dialog, so it closes only through
        // one of its two buttons.
        builder.setCancelable(false);

        // Sets a listener for the positive button
        builder.setPositiveButton(context.getString(R.string.dialog_confirm), (dialog, which) -> onResignConfirmed(position, dialog, which));

        // Show the dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /* ******* MOVE THE CURRENT MANAGER TO THE CHOSEN TEAM AND UPDATE THE SAVE ******* */
    private void resignFromTeam(int teamId, String teamName) {

        FormationDatabase formationDatabase = new FormationDatabase(context);

        // Writes the formation stored for the chosen team under id 0.
        formationDatabase.updateFormation(0, formationDatabase.getFormationByTeam(teamId));

        formationDatabase.close();

        GameDatabase gameDatabaseHelper = new GameDatabase(context);

        // Works on an in-memory copy of all managers. The whole table is replaced from this copy
        // further down.
        ArrayList<Manager> allManagers = gameDatabaseHelper.getManagers();

        // Releases whoever currently manages the chosen team: team 0, inactive, 20 contract years,
        // one more season and one more team change. This loop must run before the next one.
        // Otherwise the newly moved manager would also match teamId and be released.
        for (int i = 0; i < allManagers.size(); i++) {
            if (allManagers.get(i).getTeamId() == teamId) {
                allManagers.get(i).setTeamId(0);
                allManagers.get(i).setActive(false);
                allManagers.get(i).setContractYears(20);
                allManagers.get(i).setSeasons(allManagers.get(i).getSeasons() + 1);
                allManagers.get(i).setTeamChanges(allManagers.get(i).getTeamChanges() + 1);
            }
        }

        // Moves the manager of the current team to the chosen team and marks them active with 20
        // contract years. Only the team-change count increases here, and seasons are left
        // unchanged.
        for (int i = 0; i < allManagers.size(); i++) {
            if (allManagers.get(i).getTeamId() == currentTeamId) {
                allManagers.get(i).setTeamId(teamId);
                allManagers.get(i).setActive(true);
                allManagers.get(i).setContractYears(20);
                allManagers.get(i).setTeamChanges(allManagers.get(i).getTeamChanges() + 1);
            }
        }

        // Delete-then-insert rewrites the manager table so it matches the edited list exactly.
        gameDatabaseHelper.deleteManagers();
        gameDatabaseHelper.insertManagers(allManagers);

        SeasonDatabase seasonDatabase = new SeasonDatabase(context);

        // The previous team id and the save id are read before setPlayerId overwrites the season
        // record; both are used below to flag the old team as CPU-controlled and to address the
        // save slot.
        int formerTeamId = seasonDatabase.getPlayerId();

        int savesId = seasonDatabase.getSaveId();

        seasonDatabase.setPlayerId(teamId);
        seasonDatabase.setTeamName(teamName);

        seasonDatabase.close();

        MatchDatabase matchDb = new MatchDatabase(context);

        // Points the match records of this save at the new team id and name.
        matchDb.updatePlayerId(teamId, savesId);
        matchDb.updateTeamName(teamName, savesId);

        matchDb.close();

        // The old team, taken from the season record rather than currentTeamId, becomes
        // computer-controlled. The chosen team becomes player-controlled.
        gameDatabaseHelper.setCpuControlled(true, formerTeamId);
        gameDatabaseHelper.setCpuControlled(false, teamId);

        gameDatabaseHelper.close();

        SaveGameDatabase saveGameDatabase = new SaveGameDatabase(context);

        // Replaces the save slot's managers with the same edited list and mirrors the CPU flags,
        // so the save matches the live tables.
        saveGameDatabase.deleteManagers(savesId);
        saveGameDatabase.saveManagers(allManagers, savesId);
        saveGameDatabase.updateTeamCpu(true, formerTeamId, savesId);
        saveGameDatabase.updateTeamCpu(false, teamId, savesId);

        saveGameDatabase.close();

        ((Choose_teamAfterResign) context).finish();

    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's views in its tag for reuse when the row is recycled.
     */
    private static class PlayerRowHolder {
        TextView positionView;
        Button resignButton;
        TextView nameView;
        TextView statusView;
        ImageView iconView;
        CustomCircleView circleView;
        TextView tierView;
        TextView formView;

        TextView wageView;
        TextView valueView;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {

        PlayerRowHolder holder;

        NumberFormat numberFormat2 = NumberFormat.getInstance();
        numberFormat2.setMaximumFractionDigits(1);
        numberFormat2.setMinimumFractionDigits(1);

        // Whole-number formatter used for the wage and reputation columns.
        NumberFormat numberFormat3 = NumberFormat.getInstance();
        numberFormat3.setMaximumFractionDigits(0);
        numberFormat3.setMinimumFractionDigits(0);

        // The font is loaded on every bind and applied to the star-rating text.
        Typeface myTypeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.esbk);

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_l, parent, false);

            holder = new PlayerRowHolder();

            holder.circleView = view.findViewById(R.id.shapeView2);
            holder.positionView = view.findViewById(R.id.textView1);
            holder.tierView = view.findViewById(R.id.textView3);
            holder.nameView = view.findViewById(R.id.textView4);
            holder.wageView = view.findViewById(R.id.textView8);
            holder.valueView = view.findViewById(R.id.textView10);
            holder.iconView = view.findViewById(R.id.imageView1);
            holder.formView = view.findViewById(R.id.textView6);
            holder.statusView = view.findViewById(R.id.textView2);
            holder.resignButton = view.findViewById(R.id.button5);


            view.setTag(holder);
        } else {
            holder = (PlayerRowHolder) view.getTag();
        }

        String tier;

        // Ranks 1 to 3 have their own strings. Any other rank is the number followed by the
        // rank_th suffix, so rank 7 shows "7" followed by that suffix.
        if (((ClubValuation)players.get(position)).getRank()==1) {
            tier = context.getResources().getString(R.string.rank_1st);
        } else if (((ClubValuation)players.get(position)).getRank()==2) {
            tier = context.getResources().getString(R.string.rank_2nd);
        } else if (((ClubValuation)players.get(position)).getRank()==3) {
            tier = context.getResources().getString(R.string.rank_3rd);
        } else {
            String rankOth = context.getResources().getString(R.string.rank_th);
            tier = ((ClubValuation)players.get(position)).getRank() + rankOth;
        }

        holder.tierView.setText(tier);

        String pos;

        // Divisions 1 to 4 have their own labels. Any other value, including 0, shows the division
        // 5 label.
        if (((ClubValuation)players.get(position)).getDivision()==1) {
            pos = context.getResources().getString(R.string.division_1);
        } else if (((ClubValuation)players.get(position)).getDivision()==2) {
            pos = context.getResources().getString(R.string.division_2);
        } else if (((ClubValuation)players.get(position)).getDivision()==3) {
            pos = context.getResources().getString(R.string.division_3);
        } else if (((ClubValuation)players.get(position)).getDivision()==4) {
            pos = context.getResources().getString(R.string.division_4);
        } else {
            pos = context.getResources().getString(R.string.division_5);
        }

        holder.positionView.setText(pos);

        // Badges 0 and 2 tint the icon with the primary colour and the circle with the secondary
        // colour. Badge 1 and any other value swap the two colours. mutate keeps the tint off
        // other users of the same drawable resource. Color.parseColor throws on a colour string it
        // cannot parse.
        if (((ClubValuation)players.get(position)).getBadge() == 0) {
            Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), R.drawable.lo_t_1, null);
            drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(position)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.iconView.setImageDrawable(drawable);
            holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(position)).getSecondaryColor()));
        } else if (((ClubValuation)players.get(position)).getBadge() == 1) {
            Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), R.drawable.lo_t_2, null);
            drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(position)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.iconView.setImageDrawable(drawable);
            holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(position)).getPrimaryColor()));
        } else if (((ClubValuation)players.get(position)).getBadge() == 2) {
            Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), R.drawable.lo_t_3, null);
            drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(position)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.iconView.setImageDrawable(drawable);
            holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(position)).getSecondaryColor()));
        } else {
            Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), R.drawable.lo_t_4, null);
            drawable.mutate().setColorFilter(Color.parseColor(((ClubValuation)players.get(position)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.iconView.setImageDrawable(drawable);
            holder.circleView.setCircleColor(Color.parseColor(((ClubValuation)players.get(position)).getPrimaryColor()));
        }

        // Value bands are: under 5,000,000 tier 1, under 40,000,000 tier 2, under 90,000,000 tier
        // 3, under 200,000,000 tier 4, otherwise tier 5. Example: a value of 60,000,000 shows tier
        // 3.
        if (((ClubValuation)players.get(position)).getValue() < 5000000) {
            holder.statusView.setText(context.getString(R.string.value_tier_1));
            holder.statusView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.low_1));
        } else {
            if (((ClubValuation)players.get(position)).getValue() < 40000000) {
                holder.statusView.setText(context.getString(R.string.value_tier_2));
                holder.statusView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.low_3b));
            } else {
                if (((ClubValuation)players.get(position)).getValue() < 90000000) {
                    holder.statusView.setText(context.getString(R.string.value_tier_3));
                    holder.statusView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.low_2));

                } else {
                    if (((ClubValuation)players.get(position)).getValue() < 200000000) {
                        holder.statusView.setText(context.getString(R.string.value_tier_4));
                        holder.statusView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.low_3a));
                    } else {
                        holder.statusView.setText(context.getString(R.string.value_tier_5));
                        holder.statusView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.low_4));
                    }
                }
            }
        }

        holder.nameView.setText(((ClubValuation)players.get(position)).getTeamName());
        holder.wageView.setText(numberFormat3.format(((ClubValuation)players.get(position)).getSalariesWeek()));
        // This column shows the reputation from the stats list at the same position, not the
        // club's value.
        holder.valueView.setText(numberFormat3.format(((Stadium)stats.get(position)).getReputation()));

        holder.formView.setTypeface(myTypeface);

        // The listener is set again on every bind, so a recycled row acts on its current position.
        holder.resignButton.setOnClickListener(view1 -> this.onResignClicked(position, view1));

        String emptyStar = context.getString(R.string.star_empty);
        String fullStar = context.getString(R.string.star_full);
        // Sum of the seven attributes of the matching stats entry. It sets the star count below.
        int ratingTotal = ((Stadium)stats.get(position)).getKeeping() + ((Stadium)stats.get(position)).getDefending() + ((Stadium)stats.get(position)).getPassing() + ((Stadium)stats.get(position)).getDribbling() + ((Stadium)stats.get(position)).getShooting() + ((Stadium)stats.get(position)).getStamina() + ((Stadium)stats.get(position)).getPace();

        // Star bands: under 13 gives one star, 13 to 17 two, 18 to 22 three, 23 to 29 four, and 30
        // or more five. Example: a total of 20 shows three full stars and two empty.
        if (ratingTotal < 13) {

            holder.formView.setText(fullStar + emptyStar + emptyStar + emptyStar + emptyStar);

        } else if (ratingTotal < 18) {

            holder.formView.setText(fullStar + fullStar + emptyStar + emptyStar + emptyStar);

        } else if (ratingTotal < 23) {

            holder.formView.setText(fullStar + fullStar + fullStar + emptyStar + emptyStar);

        } else if (ratingTotal < 30) {

            holder.formView.setText(fullStar + fullStar + fullStar + fullStar + emptyStar);

        } else {
            holder.formView.setText(fullStar + fullStar + fullStar + fullStar + fullStar);
        }

        return view;
    }
}
