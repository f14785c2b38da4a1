/*
 * Binds a list of club job offers to rows and carries out the move when the user accepts one. Each
 * row reads its ClubValuation from offers and a Stadium from playerRatings at the same position. It
 * shows badge colors, wage, stadium capacity, a budget tier and a star rating built from facility
 * levels. The accept button opens a confirmation dialog, and confirming calls acceptOffer.
 * acceptOffer moves the user's manager to the new club across the live and save-game databases,
 * carries over the club's formation and deducts coins. It then opens EndOfSeason_News and finishes
 * the host activity.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ClubOfferAdapter extends ArrayAdapter {

    /** The coins a change of club at the season's end costs, taken when the new club is accepted. */
    static final int CLUB_CHANGE_COINS = 3500;

    /**
     * context doubles as the host activity: openSeasonNews casts it to
     * EndOfSeason_Jobs_ChooseTeam, so the adapter must be built with that activity.
     */
    private final Context context;
    /**
     * offers holds ClubValuation items and playerRatings holds Stadium items. They are parallel lists
     * read with the same position, so playerRatings needs at least as many entries as offers.
     */
    private final ArrayList offers;
    private final ArrayList playerRatings;
    /**
     * Club the user manages now; acceptOffer moves the manager whose team id equals this to the
     * accepted club.
     */
    private final int currentTeamId;

    ClubOfferAdapter(Context context, int textViewResourceId,
                     ArrayList offers, ArrayList playerRatings, int currentTeamId) {
        super(context, textViewResourceId, offers);
        this.context = context;
        this.offers = offers;
        this.playerRatings = playerRatings;
        this.currentTeamId = currentTeamId;
    }

    /**
     * Caches a row's child views in its tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        CustomCircleView circleView;
        TextView nameText;
        TextView wageText;
        TextView valueText;
        ImageView logoImage;
        TextView starsText;
        TextView tierText;
        Button acceptButton;

    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Starts the news screen, then finishes the host activity so it is removed from the back
     * stack.
     */
    private void openSeasonNews(){
        Intent intent = new Intent(context, EndOfSeason_News.class);
        context.startActivity(intent);
        EndOfSeason_Jobs_ChooseTeam jobs = (EndOfSeason_Jobs_ChooseTeam) context;
        jobs.finish();
    }

    private void onOfferButtonClicked(int position, View v){
        showAcceptDialog(position);
    }

    /**
     * Dismisses the dialog before acceptOffer, which ends by finishing the activity.
     */
    private void onAcceptConfirmed(final int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        acceptOffer(((ClubValuation) offers.get(position)).getId(), ((ClubValuation) offers.get(position)).getName());
    }

    private void showAcceptDialog(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, StyleIds.dialog_theme);
        alertDialog.setTitle(context.getString(ResourceIds3.accept_offer_title));
        alertDialog.setMessage(context.getString(ResourceIds3.accept_offer_message, ((ClubValuation) offers.get(position)).getName()));
        alertDialog.setNegativeButton(context.getString(ResourceIds3.cancel), (dialog, which) -> dialog.cancel());
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(context.getString(ResourceIds3.confirm), (dialog, which) -> ClubOfferAdapter.this.onAcceptConfirmed(position, dialog, which));
        alertDialog.create().show();
    }

    private void acceptOffer(int newTeamId, String newTeamName){

        //managers
        GameDatabase dbHelper = new GameDatabase(context);
        ArrayList managers = dbHelper.getManagers();

        FormationDatabase formationDbHelper = new FormationDatabase(context);
        // The new club's formation is written with updateFormation(0, …) before loadAllFormations,
        // so the snapshot saved into BenchStore below already includes it.
        Formation newPlayerFormation = formationDbHelper.getFormationByTeam(newTeamId);
        formationDbHelper.updateFormation(0, newPlayerFormation);
        HashMap formationMap = formationDbHelper.loadAllFormations();
        formationDbHelper.close();

        // the manager of the new club loses the job
        for (int i = 0; i < managers.size(); i++){
            // This loop must run before the next: once the user's manager is moved to newTeamId,
            // it would otherwise match here and be sacked. A sacked manager gets team 0,
            // confidence 20, and one more sack and job change.
            if (((Manager) managers.get(i)).getTeamId() == newTeamId){
                ((Manager) managers.get(i)).setTeamId(0);
                ((Manager) managers.get(i)).setActive(false);
                ((Manager) managers.get(i)).setManobra(20);
                ((Manager) managers.get(i)).setTimesSacked(((Manager) managers.get(i)).getTimesSacked() + 1);
                ((Manager) managers.get(i)).setJobChanges(((Manager) managers.get(i)).getJobChanges() + 1);
            }
        }
        // Moves the manager of currentTeamId to the new club as user-controlled, resets confidence
        // to 20 and counts a job change without a sack.
        for (int i = 0; i < managers.size(); i++){
            if (((Manager) managers.get(i)).getTeamId() == currentTeamId){
                ((Manager) managers.get(i)).setTeamId(newTeamId);
                ((Manager) managers.get(i)).setActive(true);
                ((Manager) managers.get(i)).setManobra(20);
                ((Manager) managers.get(i)).setJobChanges(((Manager) managers.get(i)).getJobChanges() + 1);
            }
        }

        // The whole manager table is replaced from the edited list rather than updated row by row.
        dbHelper.deleteManagers();
        dbHelper.insertManagers(managers);

        SeasonDatabase seasonDbHelper = new SeasonDatabase(context);
        // The old team id must be read before setPlayerId overwrites it; it is needed below to
        // hand the old club to the CPU.
        int oldTeamId = seasonDbHelper.getPlayerId();
        // gameId keys every save-game table updated below.
        int gameId = seasonDbHelper.getSaveGameId();
        seasonDbHelper.setPlayerId(newTeamId);
        seasonDbHelper.setTeamName(newTeamName);
        seasonDbHelper.close();

        MatchDatabase saveGameDbHelper = new MatchDatabase(context);
        saveGameDbHelper.updatePlayerId(newTeamId, gameId);
        saveGameDbHelper.updateTeamName(newTeamName, gameId);
        saveGameDbHelper.close();

        // The old club becomes CPU-controlled and the new one user-controlled; the save-game
        // tables get the same change right after.
        dbHelper.setCpuControlled(true, oldTeamId);
        dbHelper.setCpuControlled(false, newTeamId);
        dbHelper.close();

        SaveGameDatabase dbSaveHelper = new SaveGameDatabase(context);
        // Saved managers for this game are deleted and rewritten from the same list used for the
        // live table, so both hold the same records.
        dbSaveHelper.deleteManagers(gameId);
        dbSaveHelper.saveManagers(managers, gameId);
        dbSaveHelper.updateTeamCpu(true, oldTeamId, gameId);
        dbSaveHelper.updateTeamCpu(false, newTeamId, gameId);
        dbSaveHelper.close();

        BenchStore benchHelper = new BenchStore(context);
        // Stored formations for this game are replaced by the snapshot taken after the formation
        // update.
        benchHelper.deleteFormations(gameId);
        benchHelper.saveFormations(formationMap, gameId);
        benchHelper.close();

        // changing club costs coins
        int teamCoins = CLUB_CHANGE_COINS;
        // The balance drops by teamCoins whatever it is, e.g. 5000 becomes 1500 and 2000 becomes
        // -1500.
        CoinsDbHelper coinsHelper = new CoinsDbHelper(context);
        int currentCoins = coinsHelper.getCoins();
        int newCoins = currentCoins - teamCoins;
        coinsHelper.setCoins(newCoins);
        coinsHelper.close();

        // Runs last because it finishes the host activity.
        openSeasonNews();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        NumberFormat f1 = NumberFormat.getInstance();
        f1.setMaximumFractionDigits(1);
        f1.setMinimumFractionDigits(1);

        // f2 prints whole numbers with locale grouping and rounds away any fraction.
        NumberFormat f2 = NumberFormat.getInstance();
        f2.setMaximumFractionDigits(0);
        f2.setMinimumFractionDigits(0);

        ViewHolder holder;

        final Typeface type = ResourcesCompat.getFont(context, FontIds.symbol_font);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.club_offer_item, parent, false);
            holder = new ViewHolder();

            holder.circleView = (CustomCircleView) convertView
                    .findViewById(ResourceIds2.badge_circle);

            holder.nameText = (TextView) convertView
                    .findViewById(ResourceIds2.club_name);

            holder.wageText = (TextView) convertView
                    .findViewById(ResourceIds2.club_wage);

            holder.valueText = (TextView) convertView
                    .findViewById(ResourceIds2.club_value);

            holder.logoImage = (ImageView) convertView
                    .findViewById(ResourceIds2.club_badge);

            holder.starsText = (TextView) convertView
                    .findViewById(ResourceIds2.club_stars);

            holder.tierText = (TextView) convertView
                    .findViewById(ResourceIds2.club_tier);

            holder.acceptButton = (Button) convertView
                    .findViewById(ResourceIds2.accept_button);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Drawable logo;
        // Badge types 0 and 2 tint the shape with the secondary color and fill the circle with the
        // primary; type 1 and any other value swap the two. mutate() gives this drawable its own
        // state, so the MULTIPLY tint does not spread to other uses of the resource.
        // Color.parseColor throws on a string it cannot parse.
        if (((ClubValuation) offers.get(position)).getBadge() == 0) {
            logo = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badge_shape_0, null);
            logo.mutate().setColorFilter(Color.parseColor(((ClubValuation) offers.get(position)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.logoImage.setImageDrawable(logo);
            holder.circleView.setCircleColor
                    (Color.parseColor(((ClubValuation) offers.get(position)).getPrimaryColor()));
        } else if (((ClubValuation) offers.get(position)).getBadge() == 1) {
            logo = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badge_shape_1, null);
            logo.mutate().setColorFilter(Color.parseColor(((ClubValuation) offers.get(position)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.logoImage.setImageDrawable(logo);
            holder.circleView.setCircleColor
                    (Color.parseColor(((ClubValuation) offers.get(position)).getSecondaryColor()));
        } else if (((ClubValuation) offers.get(position)).getBadge() == 2) {
            logo = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badge_shape_2, null);
            logo.mutate().setColorFilter(Color.parseColor(((ClubValuation) offers.get(position)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.logoImage.setImageDrawable(logo);
            holder.circleView.setCircleColor
                    (Color.parseColor(((ClubValuation) offers.get(position)).getPrimaryColor()));
        } else {
            logo = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.badge_shape_3, null);
            logo.mutate().setColorFilter(Color.parseColor(((ClubValuation) offers.get(position)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.logoImage.setImageDrawable(logo);
            holder.circleView.setCircleColor
                    (Color.parseColor(((ClubValuation) offers.get(position)).getSecondaryColor()));
        }

        holder.nameText.setText(((ClubValuation) offers.get(position)).getName());

        holder.wageText.setText(f2.format(((ClubValuation) offers.get(position)).getSalariesWeek()));

        // The value column shows the stadium capacity from playerRatings, not a figure from the
        // offer.
        holder.valueText.setText(f2.format(((Stadium) playerRatings.get(position)).getCapacity()));

        holder.starsText.setTypeface(type);

        // The listener is reset on every bind because rows are recycled; the lambda captures this
        // row's position.
        holder.acceptButton.setOnClickListener(v -> onOfferButtonClicked(position, v));

        String star = context.getString(ResourceIds3.star_empty);
        String yellowStar = context.getString(ResourceIds3.star_full);

        // Tiers by upper bound: under 5,000,000 very low, under 40,000,000 low, under 90,000,000
        // medium, under 200,000,000 high, otherwise very high. For example, 60,000,000 is medium.
        if (((ClubValuation) offers.get(position)).getBudget() < 5000000L){
            holder.tierText.setText(context.getString(ResourceIds3.budget_tier_very_low));
            holder.tierText.setTextColor(
                    ContextCompat.getColor(context, ColorIds.tier_very_low));
        } else if (((ClubValuation) offers.get(position)).getBudget() < 40000000L){
            holder.tierText.setText(context.getString(ResourceIds3.budget_tier_low));
            holder.tierText.setTextColor(
                    ContextCompat.getColor(context, ColorIds.tier_low));
        } else if (((ClubValuation) offers.get(position)).getBudget() < 90000000L){
            holder.tierText.setText(context.getString(ResourceIds3.budget_tier_medium));
            holder.tierText.setTextColor(
                    ContextCompat.getColor(context, ColorIds.tier_medium));
        } else if (((ClubValuation) offers.get(position)).getBudget() < 200000000L){
            holder.tierText.setText(context.getString(ResourceIds3.budget_tier_high));
            holder.tierText.setTextColor(
                    ContextCompat.getColor(context, ColorIds.tier_high));
        } else {
            holder.tierText.setText(context.getString(ResourceIds3.budget_tier_very_high));
            holder.tierText.setTextColor(
                    ContextCompat.getColor(context, ColorIds.tier_very_high));
        }

        // Stars come from the sum of the seven training facility levels: below 13 gives one full star, 13–17
        // two, 18–22 three, 23–29 four, 30 and up five. For example, a sum of 20 shows three full
        // and two empty stars.
        int rating = ((Stadium) playerRatings.get(position)).getKeeping() + ((Stadium) playerRatings.get(position)).getDefending() + ((Stadium) playerRatings.get(position)).getPassing()
                + ((Stadium) playerRatings.get(position)).getShooting() + ((Stadium) playerRatings.get(position)).getDribbling()
                + ((Stadium) playerRatings.get(position)).getStamina() + ((Stadium) playerRatings.get(position)).getPace();
        if (rating < 13){
            holder.starsText.setText(yellowStar + star + star + star + star);
        } else if (rating < 18){
            holder.starsText.setText(yellowStar + yellowStar + star + star + star);
        } else if (rating < 23){
            holder.starsText.setText(yellowStar + yellowStar + yellowStar + star + star);
        } else if (rating < 30){
            holder.starsText.setText(yellowStar + yellowStar + yellowStar + yellowStar + star);
        } else {
            holder.starsText.setText(yellowStar + yellowStar + yellowStar + yellowStar + yellowStar);
        }

        return convertView;
    }

}
