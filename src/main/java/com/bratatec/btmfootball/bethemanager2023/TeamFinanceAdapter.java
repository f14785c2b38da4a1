/*
 * Feeds TeamStatsFragment2's list: a first row with the current season, then one row per contract
 * of the club (TV rights, stadium sponsor, shirt sponsor and the two other sponsors). Each contract
 * is read once, in the constructor, from the store the contract screens read it from
 * (ContractsDbHelper, ClubScoutStore, DraftCandidateStoreA), and shown as they show it: every
 * amount scaled by 1000. A contract id that matches no contract (0 when the club has none) shows
 * the no-contract text.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Rows come from two parallel lists filled once; getCount and getItem read only titles, so both
 * lists must always grow together.
 */
public class TeamFinanceAdapter extends BaseAdapter {

    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<String> values = new ArrayList<>();
    private final Context context;
    /**
     * One formatter is shared by every row and set to whole numbers in the constructor.
     */
    private final NumberFormat nf = NumberFormat.getInstance();

    public TeamFinanceAdapter(Context context, int tvRightsId, int stadiumSponsorId, int shirtSponsorId,
                              int otherSponsor1Id, int otherSponsor2Id, int currentSeason) {
        this.context = context;
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        // The season row gets an empty value, so values stays index-aligned with titles.
        titles.add(context.getString(R.string.previous_history_save, String.valueOf(currentSeason)));
        values.add("");

        // Each store is opened, read and closed before the next one, so no connection is held
        // after the constructor.
        ContractsDbHelper tvStore = new ContractsDbHelper(context);
        TvContract tv = tvStore.getContract(tvRightsId);
        tvStore.close();
        titles.add(context.getString(R.string.fin_tv_label));
        // The TV contract shows only its five division amounts, with no sign, end or fee lines.
        values.add(tv == null ? noContract() : divisions(tv.getS1(), tv.getS2(), tv.getS3(), tv.getS4(), tv.getS5()));

        ClubScoutStore stadiumStore = new ClubScoutStore(context);
        GoalkeeperProfile stadium = stadiumStore.getContract(stadiumSponsorId);
        stadiumStore.close();
        titles.add(context.getString(R.string.fin_stadium_label));
        // The stadium sponsor shows both parts: its three payment lines, then its five division
        // lines.
        values.add(stadium == null ? noContract() : payments(stadium.getSign(), stadium.getEnd(), stadium.getFee())
                + "\n" + divisions(stadium.getS1(), stadium.getS2(), stadium.getS3(), stadium.getS4(), stadium.getS5()));

        DraftCandidateStoreA sponsorStore = new DraftCandidateStoreA(context);
        // All three sponsor lookups use the same store, which is closed only after the last of
        // them.
        CountryScoutEntry shirt = sponsorStore.getContract(shirtSponsorId);
        CountryScoutEntry other1 = sponsorStore.getContract(otherSponsor1Id);
        CountryScoutEntry other2 = sponsorStore.getContract(otherSponsor2Id);
        sponsorStore.close();
        titles.add(context.getString(R.string.fin_shirt_label));
        values.add(shirt == null ? noContract() : payments(shirt.getSign(), shirt.getEnd(), shirt.getFee()));
        // The label takes the sponsor number as an argument, so both other-sponsor rows share one
        // string resource.
        titles.add(context.getString(R.string.fin_other_label, 1));
        values.add(other1 == null ? noContract() : payments(other1.getSign(), other1.getEnd(), other1.getFee()));
        titles.add(context.getString(R.string.fin_other_label, 2));
        values.add(other2 == null ? noContract() : payments(other2.getSign(), other2.getEnd(), other2.getFee()));
    }

    private String noContract() {
        return context.getString(R.string.fin_no_contract);
    }

    private String payments(int sign, int end, int fee) {
        // Stored amounts are in thousands, e.g. a fee of 250 shows as 250,000. The product is an
        // int, so it fits only for stored values up to 2,147,483.
        return context.getString(R.string.fin_amount, context.getString(R.string.ctr_sign), nf.format(sign * 1000)) + "\n"
                + context.getString(R.string.fin_amount, context.getString(R.string.ctr_end), nf.format(end * 1000)) + "\n"
                + context.getString(R.string.fin_amount, context.getString(R.string.ctr_fee), nf.format(fee * 1000));
    }

    private String divisions(int... amounts) {
        StringBuilder sb = new StringBuilder();
        // Division numbers start at 1, and lines are joined by newlines with no trailing one, e.g.
        // amounts 500 and 300 give a division 1 line with 500,000 and a division 2 line with
        // 300,000.
        for (int i = 0; i < amounts.length; i++) {
            if (i > 0) {
                sb.append("\n");
            }
            sb.append(context.getString(R.string.fin_division_amount, i + 1, nf.format(amounts[i] * 1000)));
        }
        return sb.toString();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the row's title alone; the value text is not returned.
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder row;
        // A new row caches its two text views in a RowHolder tag, which recycled rows then reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.team_finance_row, parent, false);
            row = new RowHolder();
            row.title = (TextView) convertView.findViewById(IdRes.finance_row_title);
            row.values = (TextView) convertView.findViewById(IdRes.finance_row_values);
            convertView.setTag(row);
        } else {
            row = (RowHolder) convertView.getTag();
        }
        row.title.setText(titles.get(position));
        row.values.setText(values.get(position));
        return convertView;
    }

    static class RowHolder {
        TextView title;
        TextView values;
    }
}
