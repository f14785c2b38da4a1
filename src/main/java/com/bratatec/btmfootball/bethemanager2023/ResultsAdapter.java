/*
 * Lists transfer and loan rows, or a single placeholder when there is nothing to show. Positions 0
 * to items.size()-1 come from the PlayerContract list (transfer offers), and the rest come from
 * the LoanContract list at an offset of items.size(). details supplies a Player for every overall
 * position, and names turns player ids into display text. The current week is read once from
 * SeasonDatabase in the constructor and only chooses which placeholder layout to use.
 */
package com.bratatec.btmfootball.bethemanager2023;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ResultsAdapter extends ArrayAdapter {

    private final Context context;
    private final ArrayList items;
    private final HashMap names;
    private final ArrayList details;
    private final ArrayList others;
    /**
     * Holds the week number read from SeasonDatabase at construction time. It is not reread, so a
     * week change needs a new adapter.
     */
    private final int currentWeek;
    private final int teamId;

    ResultsAdapter(Context context, ArrayList items,ArrayList others,HashMap names, int team, ArrayList details)
    {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.names = names;
        teamId=team;
        this.details = details;
        this.others = others;
        // The database is opened only to read the week and is closed straight after.
        SeasonDatabase sDao = new SeasonDatabase(context);
        currentWeek = sDao.getWeek();
        sDao.close();
    }

    @Override
    public int getCount() {
        // Never returns 0, so an empty adapter still yields one position and getView draws the
        // placeholder. For example, 2 transfers and 1 loan give a count of 3.
        if (items.size() + others.size() > 0){
            return items.size() + others.size();
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position ;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView detailView;
        TextView valueView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        Typeface kfont = ResourcesCompat.getFont(context, FontIds.titleFont);

        ViewHolder viewholder;
        // The placeholder also replaces every row when details is empty, even if the lists are
        // not; then each of the getCount() rows gets a placeholder.
        if (items.size() + others.size() < 1  || details.isEmpty()){

            // Empty state: the layout depends on the current week
            if (currentWeek > 14) {
                // Placeholder views are inflated anew on every call instead of reusing the view
                // passed in.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(LayoutIds.emptyResultsHigh, parent, false);

                // Splits the parent's height evenly among the rows. With nothing to show,
                // getCount() is 1, so the placeholder fills the whole list height.
                view.getLayoutParams().height = parent.getHeight() / getCount();
                view.requestLayout();

            }else if (currentWeek > 1 && currentWeek != 14 ){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(LayoutIds.emptyResultsMid, parent, false);

                view.getLayoutParams().height = parent.getHeight() / getCount();
                view.requestLayout();
            }else {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(LayoutIds.emptyResultsLow, parent, false);

                view.getLayoutParams().height = parent.getHeight() / getCount();
                view.requestLayout();
            }
        } else if (position < items.size()) {

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(LayoutIds.resultItem, parent, false);

                viewholder = new ViewHolder();

                viewholder.titleView = (TextView) view.findViewById(ResourceIds2.resultTitleText);
                viewholder.subtitleView = (TextView) view.findViewById(ResourceIds2.resultSubtitleText);
                viewholder.detailView = (TextView) view.findViewById(ResourceIds2.resultDetailText);
                viewholder.valueView = (TextView) view.findViewById(ResourceIds2.resultValueText);

                view.setTag(viewholder);

            } else {
                viewholder = (ViewHolder) view.getTag();
            }

            viewholder.titleView.setTypeface(kfont);

            // Picks the title by comparing the offer's buying club with teamId. If they are
            // equal, the row gets the matching-team label and colour.
            if (((PlayerContract) items.get(position)).getBuyerTeamId() == teamId) {
                viewholder.titleView.setText(context.getString(ResourceIds3.matchingTeamLabel));
                viewholder.titleView.setTextColor(ContextCompat.getColor(context, ColorIds.matchingTeamColor));
            } else {
                viewholder.titleView.setText(context.getString(ResourceIds3.otherTeamLabel));
                viewholder.titleView.setTextColor(ContextCompat.getColor(context, ColorIds.otherTeamColor));
            }
            viewholder.detailView.setText(((Player) details.get(position)).getDetailedPositionName(context));
            // getPlayerId() supplies the key for names. A key absent from the map yields null, which
            // TextView shows as empty text.
            viewholder.subtitleView.setText((CharSequence) names.get(((PlayerContract) items.get(position)).getPlayerId()));
            // The offer is printed as a whole number with the default locale's grouping, e.g.
            // 1500000 as 1,500,000 in an English locale.
            viewholder.valueView.setText(formatter.format(((PlayerContract) items.get(position)).getOfferValue()));

        } else {

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(LayoutIds.resultItem, parent, false);

                viewholder = new ViewHolder();

                viewholder.titleView = (TextView) view.findViewById(ResourceIds2.resultTitleText);
                viewholder.subtitleView = (TextView) view.findViewById(ResourceIds2.resultSubtitleText);
                viewholder.detailView = (TextView) view.findViewById(ResourceIds2.resultDetailText);
                viewholder.valueView = (TextView) view.findViewById(ResourceIds2.resultValueText);

                view.setTag(viewholder);

            } else {
                viewholder = (ViewHolder) view.getTag();
            }

            viewholder.titleView.setTypeface(kfont);

            // Loan rows index others by position minus items.size(); with 2 transfers, position 2
            // reads the first loan.
            if (((LoanContract) others.get(position - items.size())).getTeamId() == teamId){
                viewholder.titleView.setText(context.getString(ResourceIds3.matchingTeamLabel));
                viewholder.titleView.setTextColor(ContextCompat.getColor(context, ColorIds.matchingTeamColor));
            }else {
                viewholder.titleView.setText(context.getString(ResourceIds3.otherTeamLabel));
                viewholder.titleView.setTextColor(ContextCompat.getColor(context, ColorIds.otherTeamColor));
            }
            // details is indexed by the overall position, unlike others, so it must hold one
            // Player for every transfer row and every loan row.
            viewholder.detailView.setText(((Player) details.get(position)).getDetailedPositionName(context));
            viewholder.subtitleView.setText((CharSequence) names.get(((LoanContract) others.get(position - items.size())).getPlayerId()));

            // Loan rows show a fixed string in the value column instead of an amount.
            viewholder.valueView.setText(context.getString(ResourceIds3.loanValueText));

        }

        return view;

    }

}
