package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Shows a single summary row for the club at index position in players.
 */
public class ClubStatsAdapter extends ArrayAdapter {
    private final String label;
    private final Context context;
    private final ArrayList players;
    private final double average;
    private final int shots;
    private final int passes;
    private final int tackles;
    private final int position;
    ClubStatsAdapter(Context context, int position, String label, double average, int passes,
                     int shots, int tackles, ArrayList players) {
        // position is passed as the layout resource id argument; rows are inflated manually in
        // getView, so it only matters to the superclass.
        super(context, position);
        this.position = position;
        this.context = context;
        this.label = label;
        this.average = average;
        this.shots = shots;
        this.passes = passes;
        this.tackles = tackles;
        this.players = players;
    }

    @Override
    public int getCount() {
        // Always one row; the getView position argument is ignored in favour of the field.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StatRowHolder holder;
        NumberFormat nformat = NumberFormat.getInstance();
        nformat.setMaximumFractionDigits(2);
        nformat.setMinimumFractionDigits(2);
        NumberFormat nformatint = NumberFormat.getInstance();
        nformatint.setMaximumFractionDigits(0);
        // Integer formatter drops decimals, e.g. 1234.6 would show as "1,235".
        nformatint.setMinimumFractionDigits(0);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.A, parent, false);
            holder = new StatRowHolder();
            holder.positionText = (TextView)convertView.findViewById(ResourceIds2.Ib);
            holder.averageText = (TextView)convertView.findViewById(ResourceIds2.Mb);
            holder.shotsText = (TextView)convertView.findViewById(ResourceIds2.Jb);
            holder.passesText = (TextView)convertView.findViewById(ResourceIds2.Kb);
            holder.labelText = (TextView)convertView.findViewById(ResourceIds2.Hb);
            holder.icon = (ImageView)convertView.findViewById(ResourceIds2.Cb);
            holder.valueText = (TextView)convertView.findViewById(ResourceIds2.Fb);
            holder.tacklesText = (TextView)convertView.findViewById(ResourceIds2.Lb);
            holder.colorCircle = (CustomCircleView)convertView.findViewById(ResourceIds2.C2);
            convertView.setTag(holder);
        }
        else {
            holder = (StatRowHolder)convertView.getTag();
        }

        holder.averageText.setText(nformat.format(average) + " " +
                context.getString(ResourceIds3.s).toLowerCase());
        holder.passesText.setText(nformatint.format(passes) + " " +
                context.getString(ResourceIds3.h1));
        holder.shotsText.setText(nformatint.format(shots) + " " +
                context.getString(ResourceIds3.Ba).toLowerCase());
        // positionText shows tackles and tacklesText shows the label; the view names do not match
        // their contents.
        holder.positionText.setText(nformatint.format(tackles) + " " +
                context.getString(ResourceIds3.l).toLowerCase());
        holder.labelText.setText(((ClubValuation) players.get(this.position)).getName());
        // Value is a fixed figure, not taken from the club.
        holder.valueText.setText(nformatint.format(30000000));
        holder.tacklesText.setText(label);

        // Same kit rule as the picker: patterns 0 and 2 tint with secondary and fill the circle
        // primary, others swap.
        if(((ClubValuation) players.get(this.position)).getBadge() == 0) {
            Drawable replacer = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), DrawableIds.v, null);
            // mutate() isolates the tint from other users of the same drawable.
            replacer.mutate().setColorFilter(Color.parseColor(((ClubValuation) players.get(this.position)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.icon.setImageDrawable(replacer);
            holder.colorCircle.setCircleColor(Color.parseColor(((ClubValuation) players.get(this.position)).getPrimaryColor()));
        }
        else if(((ClubValuation) players.get(this.position)).getBadge() == 1) {
            Drawable replacer = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), DrawableIds.w, null);
            replacer.mutate().setColorFilter(Color.parseColor(((ClubValuation) players.get(this.position)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.icon.setImageDrawable(replacer);
            holder.colorCircle.setCircleColor(Color.parseColor(((ClubValuation) players.get(this.position)).getSecondaryColor()));
        }
        else if(((ClubValuation) players.get(this.position)).getBadge() == 2) {
            Drawable replacer = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), DrawableIds.x, null);
            replacer.mutate().setColorFilter(Color.parseColor(((ClubValuation) players.get(this.position)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.icon.setImageDrawable(replacer);
            holder.colorCircle.setCircleColor(Color.parseColor(((ClubValuation) players.get(this.position)).getPrimaryColor()));
        }
        else {
            Drawable replacer = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), DrawableIds.y, null);
            replacer.mutate().setColorFilter(Color.parseColor(((ClubValuation) players.get(this.position)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.icon.setImageDrawable(replacer);
            holder.colorCircle.setCircleColor(Color.parseColor(((ClubValuation) players.get(this.position)).getSecondaryColor()));
        }
        return convertView;
    }
    private static class StatRowHolder {
        TextView positionText;
        TextView averageText;
        TextView shotsText;
        TextView passesText;
        TextView labelText;
        ImageView icon;
        TextView valueText;
        TextView tacklesText;
        CustomCircleView colorCircle;
    }
}
