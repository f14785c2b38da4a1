/*
 * Feeds a RecyclerView with transfer-market rows built from lists and lookup maps that the caller
 * passes in. The mode field picks the data: a nonzero mode shows one row per LoanContract in
 * transfers, while mode 0 shows every primaryItems row and then every secondaryItems row, all
 * PlayerContract. getItemCount and getItemViewType apply the same split, onCreateViewHolder
 * inflates one of three layouts by view type, and RowHolder looks up only the views that layout
 * has. bindRow then fills those views from maps keyed by player or team id, tints both club
 * badges, and either shows an offer message or clears it, since holders are reused between rows.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * When the list or lists for the current mode are empty, the adapter reports a single row of view
 * type 2, which inflates no_transfer_row and gets no data bound. View type 0 is a full transfer
 * row in either mode, and view type 1 is a compact offer row that only mode 0 produces.
 */
public class TransferListAdapter extends RecyclerView.Adapter {

    /**
     * Zero selects primaryItems, secondaryItems and rivalOffers; any other value selects transfers
     * and counterOffers. getItemCount, getItemViewType and bindRow each test it the same way, and
     * it is final, so positions keep one meaning for the adapter's lifetime.
     */
    private final int mode;
    /**
     * LoanContract entries, one row each when mode is nonzero. findActiveTransfer also searches
     * this list for an entry of the same player that has a destination team.
     */
    private final ArrayList transfers;
    /**
     * PlayerContract lists shown back to back: a position p below primaryItems.size() reads
     * primaryItems.get(p), and later positions read secondaryItems at p minus that size.
     */
    private final ArrayList primaryItems, secondaryItems;
    /**
     * PlayerContract offers matched to primaryItems rows by player id in mode 0; every match
     * writes the row's message.
     */
    private final ArrayList rivalOffers;
    /**
     * teamNames is read with player ids, and with swap player ids, to get display names. clubs
     * maps team ids to ClubValuation. statusCodes, feeValues and totalValues are read with player
     * ids, and statusCodes and totalValues values are unboxed to int, so each bound player needs
     * an entry in them.
     */
    private final HashMap teamNames, clubs, statusCodes, feeValues, totalValues;
    private final Context context;
    /**
     * A row whose from team or to team equals this id gets the user-team background and text
     * color.
     */
    private final int userTeamId;
    /**
     * LoanContract offers matched to transfers rows by player id. They decide whether a loan row
     * shows the no-offer message or a comparison with the player's existing transfer.
     */
    private final ArrayList counterOffers;

    // Returns the first transfer of the given player that already has a destination team
    private LoanContract findActiveTransfer(int teamId){
        for(Object o: transfers){
            LoanContract transfer = (LoanContract) o;
            // The argument is compared with getPlayerId. The check toTeamId > 0 skips entries
            // whose destination is 0 or negative.
            if(transfer.getPlayerId() == teamId && transfer.getToTeamId() > 0){
                return transfer;
            }
        }
        // Null when nothing matches. bindRow treats null as having no existing transfer and shows
        // the nooffer message for that row.
        return null;
    }

    /**
     * bindRow calls this with player ids taken from counterOffers, and the result is formatted
     * into message strings.
     */
    private String getTeamName(int teamId){
        Object nameObject = teamNames.get(teamId);
        // A missing key gives a dash placeholder instead of null, so message formatting still gets
        // a string to insert.
        return nameObject != null ? (String) nameObject : "\u2014";
    }

    /**
     * Holds the views of one row. Which fields get filled depends on the type passed to the
     * constructor, and the others stay null, so binding code may only touch the fields looked up
     * for its type.
     */
    public static class RowHolder  extends  RecyclerView.ViewHolder {

        TextView nameView,fromTeamView,toTeamView;
        ImageView fromBadge,toBadge;
        CustomCircleView fromCircle,toCircle;
        TextView messageView;
        TextView statusView;
        TextView priceView,bonusView;
        TextView feeView;
        TextView labelView,valueView;

        View messageContainer;

        LinearLayout rowLayout;


        //CONSTRUCTOR
        public RowHolder(View v, int type){

            super(v);
            // Type 0 inflates transferlayout, so every field is looked up here, including the
            // badges, the circles, the price and bonus texts and the message container that only
            // full rows use.
            if(type==0) {
                nameView = v.findViewById(R.id.transfernamerow);
                statusView = v.findViewById(R.id.transferstatus);
                messageView = v.findViewById(R.id.messageText);
                rowLayout = v.findViewById(R.id.rowLayout);
                fromTeamView = v.findViewById(R.id.transferfromteamrow);
                toTeamView = v.findViewById(R.id.transfertoteamrow);
                fromBadge = v.findViewById(R.id.fromTeamBadge);
                fromCircle = v.findViewById(R.id.fromTeamCircle);
                toBadge = v.findViewById(R.id.toTeamBadge);
                toCircle = v.findViewById(R.id.toTeamCircle);
                feeView = v.findViewById(R.id.transferFee);

                bonusView = v.findViewById(R.id.bonusText);
                labelView = v.findViewById(R.id.LabelText);
                valueView = v.findViewById(R.id.Valoarerow);

                priceView = v.findViewById(R.id.transferprice);
                messageContainer = v.findViewById(R.id.messageLinear);


            }else if(type==1){
                // Type 1 inflates offer_row and has only these six views, which is why bindRow's
                // secondary branch touches nothing else. The constructor looks up no views for any
                // other type, which is the placeholder layout.
                nameView = v.findViewById(R.id.transfernamerow);
                statusView = v.findViewById(R.id.transferstatus);
                rowLayout = v.findViewById(R.id.rowLayout);
                fromTeamView = v.findViewById(R.id.transferfromteamrow);
                feeView = v.findViewById(R.id.feetext);
                valueView = v.findViewById(R.id.offervaluerow);

            }

        }
    }

    /**
     * Passes attachToRoot as false because RecyclerView attaches the inflated view itself. The
     * view type passed to RowHolder must match the layout inflated, or its lookups find nothing.
     */
    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if(viewType == 0) {

            View v = inflater.inflate(R.layout.transferlayout, parent, false);
            return new RowHolder(v, viewType);

        }else if(viewType == 1){

            View v = inflater.inflate(R.layout.offer_row, parent, false);
            return new RowHolder(v, viewType);

        }

        // Any type other than 0 or 1, which is 2 as getItemViewType returns it, gets the
        // empty-list layout.
        View v = inflater.inflate(R.layout.no_transfer_row, parent, false);

        return new RowHolder(v, viewType);
    }

    /**
     * Keeps the caller's lists and maps as references without copying them. Later changes by the
     * caller show up only when rows are rebound, after the adapter has been notified.
     */
    TransferListAdapter(Context context, ArrayList primaryItems, ArrayList rivalOffers, ArrayList secondaryItems, HashMap teamNames,
                        HashMap clubs, HashMap statusCodes, HashMap feeValues, HashMap totalValues, ArrayList transfers,
                        ArrayList counterOffers, int userTeamId, int mode){

        this.context = context;
        this.primaryItems = primaryItems;
        this.teamNames = teamNames;
        this.clubs = clubs;
        this.feeValues = feeValues;
        this.totalValues = totalValues;
        this.rivalOffers = rivalOffers;
        this.secondaryItems = secondaryItems;
        this.statusCodes = statusCodes;
        this.userTeamId = userTeamId;
        this.transfers = transfers;
        this.counterOffers = counterOffers;
        this.mode = mode;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RowHolder instances.
        bindRow((RowHolder) holder, position);
    }

    /**
     * Both mode branches read entries by position, so position must be below getItemCount. A
     * placeholder row passes through without anything being set.
     */
    public void bindRow(RowHolder holder, int position) {

        // format2 rounds money figures to whole numbers. format3 keeps exactly one decimal for the
        // millions in swap clauses. Both use the default locale's grouping and decimal separators.
        NumberFormat format2 = NumberFormat.getInstance();
        format2.setMaximumFractionDigits(0);
        format2.setMinimumFractionDigits(0);

        NumberFormat format3 = NumberFormat.getInstance();
        format3.setMaximumFractionDigits(1);
        format3.setMinimumFractionDigits(1);
        // Only the mode 0 branch uses this, to skip the placeholder. In the other branch the
        // transfers emptiness test does the same job.
        int viewType = getItemViewType(position);

        if(mode != 0){

            // An empty transfers list means the only row is the placeholder, whose holder has no
            // views to fill.
            if(!transfers.isEmpty()){

                    holder.valueView.setText(context.getString(R.string.loan_weekly_short));
                    holder.labelView.setText(context.getString(R.string.loanplayer));
                    // The name comes from teamNames looked up by the contract's player id and cast
                    // to CharSequence, so that map's values must be strings.
                    holder.nameView.setText((CharSequence) teamNames.get(((LoanContract) transfers.get(position)).getPlayerId()));

                    holder.fromTeamView.setText(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getFromTeamId())).getName());
                    holder.toTeamView.setText(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getToTeamId())).getName());
                    // The feeValues entry goes through NumberFormat.format(Object), which accepts
                    // only a Number, so a missing or non-numeric entry throws here.
                    holder.feeView.setText(format2.format(feeValues.get(((LoanContract) transfers.get(position)).getPlayerId())));
                    String status = context.getString(R.string.def);
                    // Codes 10, 11, 20, 21, 30 and 31 each map to a status string, and any other
                    // code keeps the def string. Each comparison repeats the map lookup, and a
                    // missing code unboxes null and throws.
                    if ((int) statusCodes.get(((LoanContract) transfers.get(position)).getPlayerId()) == 10)
                        status = context.getString(R.string.auction);
                    else if ((int) statusCodes.get(((LoanContract) transfers.get(position)).getPlayerId()) == 11)
                        status = context.getString(R.string.regular_contract);
                    else if ((int) statusCodes.get(((LoanContract) transfers.get(position)).getPlayerId()) == 20)
                        status = context.getString(R.string.retired);
                    else if ((int) statusCodes.get(((LoanContract) transfers.get(position)).getPlayerId()) == 21)
                        status = context.getString(R.string.free);
                    else if ((int) statusCodes.get(((LoanContract) transfers.get(position)).getPlayerId()) == 30)
                        status = context.getString(R.string.onloan);
                    else if ((int) statusCodes.get(((LoanContract) transfers.get(position)).getPlayerId()) == 31)
                        status = context.getString(R.string.from_youth_team);

                    holder.statusView.setText(status);

                    // The wage share as a whole percentage of the player's totalValues entry: a
                    // share of 3000 over a total of 12000 gives 0.25, times 100 is 25, and
                    // rounding keeps 25. The cast to double forces floating division, so a share
                    // of 1 over a total of 3 gives 33 instead of 0.
                    double salQuota = (double) Math.round(((double) ((LoanContract) transfers.get(position)).getWageShare() /
                            (int) totalValues.get(((LoanContract) transfers.get(position)).getPlayerId()) * 100));
                    holder.priceView.setText(format2.format(((LoanContract) transfers.get(position)).getLoanFee()));
                    // The quota string receives the percentage from above and the absolute wage
                    // share, both without decimals.
                    holder.bonusView.setText(context.getString(R.string.quota, format2.format(salQuota), format2.format(((LoanContract) transfers.get(position)).getWageShare())));

                    // The user-team style applies when the user's club is on either side of the
                    // loan. The else branch resets the style explicitly because a reused holder
                    // may still carry the user-team look.
                    if (((LoanContract) transfers.get(position)).getToTeamId() == userTeamId || ((LoanContract) transfers.get(position)).getFromTeamId() == userTeamId) {

                        holder.rowLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.user_team_background));
                        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textUserTeam));
                    } else {

                        holder.rowLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.noteam_near2));
                        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textNoteam));


                    }
                    // For the origin club, badge values 0 and 2 use a drawable tinted with the
                    // primary color inside a circle of the secondary color. Values 1 and above 2
                    // swap the two colors, and every value above 2 shares badge_drawable_4.
                    Drawable myDrawable;
                    Drawable wrappedDrawable;
                    if (((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getFromTeamId())).getBadge() == 0) {
                        myDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable, null);
                        // mutate() gives this drawable its own state, so the color filter does not
                        // spread to other places that use the same resource.
                        wrappedDrawable = myDrawable.mutate();

                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // read, so club colors must be valid color strings.
                        wrappedDrawable.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getFromTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.fromBadge.setImageDrawable(myDrawable);
                        holder.fromCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getFromTeamId())).getSecondaryColor()));

                    } else if (((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getFromTeamId())).getBadge() == 1) {

                        myDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable_2, null);
                        wrappedDrawable = myDrawable.mutate();

                        wrappedDrawable.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getFromTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.fromBadge.setImageDrawable(myDrawable);
                        holder.fromCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getFromTeamId())).getPrimaryColor()));


                    } else if (((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getFromTeamId())).getBadge() == 2) {

                        myDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable_3, null);
                        wrappedDrawable = myDrawable.mutate();

                        wrappedDrawable.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getFromTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.fromBadge.setImageDrawable(myDrawable);
                        holder.fromCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getFromTeamId())).getSecondaryColor()));


                    } else {

                        myDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable_4, null);
                        wrappedDrawable = myDrawable.mutate();

                        wrappedDrawable.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getFromTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.fromBadge.setImageDrawable(myDrawable);
                        holder.fromCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getFromTeamId())).getPrimaryColor()));


                    }

                    // Repeats the same four-way badge and circle choice for the destination club.
                    Drawable myDrawable2;
                    Drawable wrappedDrawable2;
                    if (((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getToTeamId())).getBadge() == 0) {
                        myDrawable2 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable, null);
                        wrappedDrawable2 = myDrawable2.mutate();

                        wrappedDrawable2.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getToTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.toBadge.setImageDrawable(myDrawable2);
                        holder.toCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getToTeamId())).getSecondaryColor()));


                    } else if (((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getToTeamId())).getBadge() == 1) {

                        myDrawable2 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable_2, null);
                        wrappedDrawable2 = myDrawable2.mutate();

                        wrappedDrawable2.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getToTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.toBadge.setImageDrawable(myDrawable2);
                        holder.toCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getToTeamId())).getPrimaryColor()));


                    } else if (((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getToTeamId())).getBadge() == 2) {

                        myDrawable2 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable_3, null);
                        wrappedDrawable2 = myDrawable2.mutate();

                        wrappedDrawable2.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getToTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.toBadge.setImageDrawable(myDrawable2);
                        holder.toCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getToTeamId())).getSecondaryColor()));


                    } else {
                        myDrawable2 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable_4, null);
                        wrappedDrawable2 = myDrawable2.mutate();

                        wrappedDrawable2.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getToTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.toBadge.setImageDrawable(myDrawable2);
                        holder.toCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((LoanContract) transfers.get(position)).getToTeamId())).getPrimaryColor()));


                    }

                    // i1, bestTransfer and message are declared outside the loop; each matching
                    // counter offer reassigns them.
                    int i1;
                    LoanContract bestTransfer;
                    String message;

                // Scans every counter offer for this row's player. The first match that reaches a
                // return decides the message. A match with destination 0 whose player already has
                // an active transfer falls through to the next counter offer.
                for(i1 = 0; i1 < counterOffers.size(); i1++){

                        if(((LoanContract) counterOffers.get(i1)).getPlayerId() == ((LoanContract) transfers.get(position)).getPlayerId()){

                            // bestTransfer is the first entry in transfers for the same player
                            // that has a destination, which is possibly the row's own contract.
                            bestTransfer = findActiveTransfer(((LoanContract) counterOffers.get(i1)).getPlayerId());
                            String teamName = getTeamName(((LoanContract) counterOffers.get(i1)).getPlayerId());
                            // A nonzero destination means the counter offer names a club, so it
                            // can be compared with an existing transfer.
                            if(((LoanContract) counterOffers.get(i1)).getToTeamId() != 0){
                                // There is no existing transfer to compare with, so only the
                                // nooffer message is shown. The bind stops here and keeps the
                                // names, fees and badges already set above.
                                if(bestTransfer == null){

                                    holder.messageContainer.setVisibility(View.VISIBLE);
                                    holder.messageView.setVisibility(View.VISIBLE);
                                    holder.rowLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.noteam_near2));
                                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textNoteam));
                                    holder.messageView.setText(context.getString(R.string.nooffer, teamName));
                                    return;

                                }

                                      // Offers are compared on wage share plus loan fee. A counter
                                      // offer of 2000 + 50000 = 52000 against an existing 1000 +
                                      // 60000 = 61000 picks loanoffless.
                                      double newOfferReal = ((LoanContract) counterOffers.get(i1)).getWageShare() + ((LoanContract) counterOffers.get(i1)).getLoanFee();
                                      double oldOfferReal = bestTransfer.getWageShare() + bestTransfer.getLoanFee();

                                      // A destination club missing from clubs gives an empty name
                                      // instead of throwing.
                                      Object teamNameObject = clubs.get(((LoanContract) counterOffers.get(i1)).getToTeamId());
                                      String teamName1 = teamNameObject != null ? ((ClubValuation) teamNameObject).getName() : "";


                                      // The message has two lines: rivaloffer, then loanoffmore or
                                      // loanoffless with the counter offer's total formatted
                                      // without decimals.
                                      message = context.getString(R.string.rivaloffer, getTeamName(((LoanContract) counterOffers.get(i1)).getPlayerId()), teamName1);
                                      message += "\n";
                                      // Only a strictly larger total picks loanoffmore, so equal
                                      // totals get loanoffless.
                                      if(newOfferReal > oldOfferReal){
                                          message += context.getString(R.string.loanoffmore, format2.format(newOfferReal), getTeamName(((LoanContract) counterOffers.get(i1)).getPlayerId()), teamName1);

                                      }else{


                                          message += context.getString(R.string.loanoffless, format2.format(newOfferReal), getTeamName(((LoanContract) counterOffers.get(i1)).getPlayerId()), teamName1);


                                      }
                                      // The message rows always take the neutral style, replacing
                                      // any user-team highlight set earlier in this bind.
                                      holder.messageContainer.setVisibility(View.VISIBLE);
                                      holder.messageView.setVisibility(View.VISIBLE);

                                      holder.rowLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.noteam_near2));
                                      holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textNoteam));
                                      holder.messageView.setText(message);
                                      return;

                            }else{
                                // The counter offer has destination 0 and the player has no active
                                // transfer, so the row shows the nooffer message.
                                if(bestTransfer == null){

                                    holder.messageContainer.setVisibility(View.VISIBLE);
                                    holder.messageView.setVisibility(View.VISIBLE);
                                    holder.rowLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.noteam_near2));
                                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textNoteam));
                                    holder.messageView.setText(context.getString(R.string.nooffer, teamName));
                                    // Clears the destination, price and bonus texts set earlier in
                                    // this bind, so they don't suggest a deal.
                                    holder.toTeamView.setText("");
                                    holder.priceView.setText("");
                                    holder.bonusView.setText("");
                                    return;

                                }
                            }

                        }

                    }

                    // Reached only when no counter offer ended the bind. The reset is needed
                    // because a reused holder may still show another row's message. The container
                    // turns INVISIBLE and keeps its space, while the text view turns GONE.
                    holder.messageView.setText("");
                    holder.messageContainer.setVisibility(View.INVISIBLE);
                    holder.messageView.setVisibility(View.GONE);


                }
            }

        else {


            // In mode 0 the placeholder type is skipped. Types 0 and 1 are then told apart by the
            // same index test that getItemViewType uses.
            if (viewType < 2) {
                if (position < primaryItems.size()) {

                    holder.valueView.setText(context.getString(R.string.weekly_short));
                    holder.labelView.setText(context.getString(R.string.releaseclause));
                    // The display name comes from teamNames keyed by player id, the same lookup
                    // the loan rows use.
                    holder.nameView.setText((CharSequence) teamNames.get(((PlayerContract) primaryItems.get(position)).getPlayerId()));
                    holder.fromTeamView.setText(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getFromTeamId())).getName());
                    holder.toTeamView.setText(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getToTeamId())).getName());
                    holder.feeView.setText(format2.format(feeValues.get(((PlayerContract) primaryItems.get(position)).getPlayerId())));
                    String status = context.getString(R.string.def);
                    // Uses the same status-code mapping as loan rows, with the same requirement
                    // that every player has a code.
                    if ((int) statusCodes.get(((PlayerContract) primaryItems.get(position)).getPlayerId()) == 10)
                        status = context.getString(R.string.auction);
                    else if ((int) statusCodes.get(((PlayerContract) primaryItems.get(position)).getPlayerId()) == 11)
                        status = context.getString(R.string.regular_contract);
                    else if ((int) statusCodes.get(((PlayerContract) primaryItems.get(position)).getPlayerId()) == 20)
                        status = context.getString(R.string.retired);
                    else if ((int) statusCodes.get(((PlayerContract) primaryItems.get(position)).getPlayerId()) == 21)
                        status = context.getString(R.string.free);
                    else if ((int) statusCodes.get(((PlayerContract) primaryItems.get(position)).getPlayerId()) == 30)
                        status = context.getString(R.string.onloan);
                    else if ((int) statusCodes.get(((PlayerContract) primaryItems.get(position)).getPlayerId()) == 31)
                        status = context.getString(R.string.from_youth_team);

                    holder.statusView.setText(status);

                    if (((PlayerContract) primaryItems.get(position)).getToTeamId() == userTeamId || ((PlayerContract) primaryItems.get(position)).getFromTeamId() == userTeamId) {

                        holder.rowLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.user_team_background));
                        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textUserTeam));
                    } else {

                        holder.rowLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.noteam_near2));
                        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textNoteam));

                    }

                    // A swap clause shows the fee and the swap player's value in millions. A fee
                    // of 2500000 with a swap value of 1200000 gives "2.5M + name (1.2M)", with the
                    // name read from teamNames by the swap player id.
                    if (((PlayerContract) primaryItems.get(position)).getSwapPlayerId() > 0) {

                        String clause = format3.format(((PlayerContract) primaryItems.get(position)).getTransferFee() / 1E06) + "M + " +
                                teamNames.get(((PlayerContract) primaryItems.get(position)).getSwapPlayerId()) + " (" + format3.format(((PlayerContract) primaryItems.get(position)).getSwapPlayerValue() / 1E06) + "M)";
                        holder.priceView.setText(clause);

                    } else {


                        // Without a swap player, the full fee is printed as a whole number.
                        holder.priceView.setText(format2.format(((PlayerContract) primaryItems.get(position)).getTransferFee()));

                    }

                    // A positive bonus adds the bonus percentage and the lowercased transfer
                    // string after the wage. A bonus of 0 or less prints the wage alone.
                    if (((PlayerContract) primaryItems.get(position)).getBonusOffered() > 0) {

                        String bonus = format2.format(((PlayerContract) primaryItems.get(position)).getWage()) + " + " +
                                format2.format(((PlayerContract) primaryItems.get(position)).getBonusOffered()) + "% " + context.getString(R.string.transfer).toLowerCase();
                        holder.bonusView.setText(bonus);

                    } else {


                        holder.bonusView.setText(format2.format(((PlayerContract) primaryItems.get(position)).getWage()));

                    }
                    // Badge and circle tinting follow the same four-way rule as loan rows, for
                    // both clubs.
                    Drawable myDrawable;
                    Drawable wrappedDrawable;
                    if (((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getFromTeamId())).getBadge() == 0) {
                        myDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable, null);
                        wrappedDrawable = myDrawable.mutate();

                        wrappedDrawable.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getFromTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.fromBadge.setImageDrawable(myDrawable);
                        holder.fromCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getFromTeamId())).getSecondaryColor()));

                    } else if (((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getFromTeamId())).getBadge() == 1) {

                        myDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable_2, null);
                        wrappedDrawable = myDrawable.mutate();

                        wrappedDrawable.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getFromTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.fromBadge.setImageDrawable(myDrawable);
                        holder.fromCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getFromTeamId())).getPrimaryColor()));


                    } else if (((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getFromTeamId())).getBadge() == 2) {

                        myDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable_3, null);
                        wrappedDrawable = myDrawable.mutate();

                        wrappedDrawable.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getFromTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.fromBadge.setImageDrawable(myDrawable);
                        holder.fromCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getFromTeamId())).getSecondaryColor()));


                    } else {

                        myDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable_4, null);
                        wrappedDrawable = myDrawable.mutate();

                        wrappedDrawable.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getFromTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.fromBadge.setImageDrawable(myDrawable);
                        holder.fromCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getFromTeamId())).getPrimaryColor()));


                    }

                    Drawable myDrawable2;
                    Drawable wrappedDrawable2;
                    if (((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getToTeamId())).getBadge() == 0) {
                        myDrawable2 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable, null);
                        wrappedDrawable2 = myDrawable2.mutate();

                        wrappedDrawable2.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getToTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.toBadge.setImageDrawable(myDrawable2);
                        holder.toCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getToTeamId())).getSecondaryColor()));


                    } else if (((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getToTeamId())).getBadge() == 1) {

                        myDrawable2 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable_2, null);
                        wrappedDrawable2 = myDrawable2.mutate();

                        wrappedDrawable2.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getToTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.toBadge.setImageDrawable(myDrawable2);
                        holder.toCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getToTeamId())).getPrimaryColor()));


                    } else if (((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getToTeamId())).getBadge() == 2) {

                        myDrawable2 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable_3, null);
                        wrappedDrawable2 = myDrawable2.mutate();

                        wrappedDrawable2.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getToTeamId())).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.toBadge.setImageDrawable(myDrawable2);
                        holder.toCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getToTeamId())).getSecondaryColor()));


                    } else {
                        myDrawable2 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.badge_drawable_4, null);
                        wrappedDrawable2 = myDrawable2.mutate();

                        wrappedDrawable2.setColorFilter(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getToTeamId())).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
                        holder.toBadge.setImageDrawable(myDrawable2);
                        holder.toCircle.setCircleColor(Color.parseColor(((ClubValuation) clubs.get(((PlayerContract) primaryItems.get(position)).getToTeamId())).getPrimaryColor()));


                    }

                    // Records whether any rival offer matched, so the message area is cleared only
                    // when none did.
                    boolean showMessage = false;

                    int i1 = 0;
                    // The loop has no break, so each matching rival offer overwrites the message,
                    // and the last match in rivalOffers is the one shown.
                    for (i1 = 0; i1 < rivalOffers.size(); i1++) {

                        if (((PlayerContract) rivalOffers.get(i1)).getPlayerId() == ((PlayerContract) primaryItems.get(position)).getPlayerId()) {
                            holder.messageView.setVisibility(View.VISIBLE);

                            // The rival club's name comes from clubs by the offer's destination,
                            // so that club needs an entry there.
                            String message = context.getString(R.string.rivaloffer, teamNames.get(((PlayerContract) primaryItems.get(position)).getPlayerId()), ((ClubValuation) clubs.get(((PlayerContract) rivalOffers.get(i1)).getToTeamId())).getName());
                            message += "\n";
                            // offmore or offless is chosen by comparing base wages only, while the
                            // printed amount adds the bonus: a wage of 10000 with a bonus of 20
                            // prints 12000. Equal wages pick offless.
                            if (((PlayerContract) rivalOffers.get(i1)).getWage() > ((PlayerContract) primaryItems.get(position)).getWage()) {

                                message += context.getString(R.string.offmore, format2.format(((PlayerContract) rivalOffers.get(i1)).getWage() + (double) ((PlayerContract) rivalOffers.get(i1)).getWage() * ((PlayerContract) rivalOffers.get(i1)).getBonusOffered() / 100.0),
                                        teamNames.get(((PlayerContract) primaryItems.get(position)).getPlayerId()), ((ClubValuation) clubs.get(((PlayerContract) rivalOffers.get(i1)).getToTeamId())).getName());

                            } else {


                                message += context.getString(R.string.offless, format2.format(((PlayerContract) rivalOffers.get(i1)).getWage() + (double) ((PlayerContract) rivalOffers.get(i1)).getWage() * ((PlayerContract) rivalOffers.get(i1)).getBonusOffered() / 100.0),
                                        teamNames.get(((PlayerContract) primaryItems.get(position)).getPlayerId()), ((ClubValuation) clubs.get(((PlayerContract) rivalOffers.get(i1)).getToTeamId())).getName());

                            }

                            // A matched row takes the user-team style whatever the earlier club
                            // comparison decided.
                            holder.messageContainer.setVisibility(View.VISIBLE);
                            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textUserTeam));
                            holder.rowLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.user_team_background));
                            holder.messageView.setText(message);
                            showMessage = true;

                        }
                    }

                    // No rival offer matched, so any message left from an earlier binding of this
                    // holder is removed.
                    if (showMessage == false) {


                        holder.messageView.setText("");
                        holder.messageContainer.setVisibility(View.INVISIBLE);
                        holder.messageView.setVisibility(View.GONE);

                    }
                } else {

                    // Shifts the position into secondaryItems: with 3 primary items, position 5
                    // reads index 2.
                    int secondaryIndex = position - primaryItems.size();
                    holder.nameView.setText((CharSequence) teamNames.get(((PlayerContract) secondaryItems.get(secondaryIndex)).getPlayerId()));
                    holder.fromTeamView.setText(((ClubValuation) clubs.get(((PlayerContract) secondaryItems.get(secondaryIndex)).getFromTeamId())).getName());
                    holder.feeView.setText(format2.format(feeValues.get(((PlayerContract) secondaryItems.get(secondaryIndex)).getPlayerId())));
                    // On offer_row, valueView shows the offer amount, where full rows use it for a
                    // label string.
                    holder.valueView.setText(format2.format(((PlayerContract) secondaryItems.get(secondaryIndex)).getOfferAmount()));
                    String status = context.getString(R.string.def);
                    if ((int) statusCodes.get(((PlayerContract) secondaryItems.get(secondaryIndex)).getPlayerId()) == 10)
                        status = context.getString(R.string.auction);
                    else if ((int) statusCodes.get(((PlayerContract) secondaryItems.get(secondaryIndex)).getPlayerId()) == 11)
                        status = context.getString(R.string.regular_contract);
                    else if ((int) statusCodes.get(((PlayerContract) secondaryItems.get(secondaryIndex)).getPlayerId()) == 20)
                        status = context.getString(R.string.retired);
                    else if ((int) statusCodes.get(((PlayerContract) secondaryItems.get(secondaryIndex)).getPlayerId()) == 21)
                        status = context.getString(R.string.free);
                    else if ((int) statusCodes.get(((PlayerContract) secondaryItems.get(secondaryIndex)).getPlayerId()) == 30)
                        status = context.getString(R.string.onloan);
                    else if ((int) statusCodes.get(((PlayerContract) secondaryItems.get(secondaryIndex)).getPlayerId()) == 31)
                        status = context.getString(R.string.from_youth_team);

                    holder.statusView.setText(status);
                    // Secondary rows always take the neutral style. It is set on every bind
                    // because reused holders may carry a different look.
                    holder.rowLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.noteam_near2));
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textNoteam));

                }
            }
        }

    }

    /**
     * Must agree with getItemCount and bindRow. A nonzero mode returns 0 for every row, or 2 for
     * the lone placeholder. Mode 0 returns 0 below primaryItems.size(), 1 after it, and 2 when
     * both lists are empty.
     */
    @Override
    public int getItemViewType(int position){
        if(mode != 0) {
            if (!transfers.isEmpty())
                return 0;
            else
                return 2;

        }else {

            // The combined size decides whether there are real rows, so an empty primaryItems with
            // some secondaryItems makes every row type 1.
            if (primaryItems.size() + secondaryItems.size() > 0) {
                if (position < primaryItems.size())
                    return 0;
                else
                    return 1;
            } else
                return 2;
        }
    }

    /**
     * The id equals the position, so it follows the slot in the list rather than the contract
     * shown there.
     */
    @Override
    public long getItemId(int position){
        return position;
    }

    /**
     * Never returns 0. Each branch falls back to 1 so the placeholder row can appear when its
     * lists are empty.
     */
    @Override
    public int getItemCount() {
        if(mode != 0) {
            if (transfers.isEmpty())
                return 1;
            else
                return transfers.size();

        }else {

            // In mode 0 the row count is the sum of both lists, matching the index split in
            // bindRow.
            if (primaryItems.size() + secondaryItems.size() > 0)
                return primaryItems.size() + secondaryItems.size();
            return 1;
        }
    }
}
