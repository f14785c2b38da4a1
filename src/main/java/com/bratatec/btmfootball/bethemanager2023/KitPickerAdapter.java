/*
 * Lists clubs as single-choice rows, each showing the club's name, a badge image tinted with one
 * club color, a circle filled with the other, and a radio button. The radio is checked on the row
 * whose club id equals selectedIndex. A caller changes the selection with setSelectedIndex, and
 * the rows only redraw when the list is refreshed afterwards. Each row is inflated once and reused
 * through a holder kept as its view tag.
 */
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
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class KitPickerAdapter extends ArrayAdapter {
    private final ArrayList items;
    private final Context context;
    /**
     * Compared against ClubValuation.getId(), not against a list position.
     */
    private int selectedIndex;
    KitPickerAdapter(Context context, ArrayList items, int selectedIndex) {
        // Resource id 0 is passed because getView inflates its own layout; the superclass's own
        // list stays empty, and rows are read from items.
        super(context, 0);
        this.items = items;
        this.context = context;
        this.selectedIndex = selectedIndex;
    }
    public void setSelectedIndex(int index) {
        // Triggers no redraw; the new value only takes effect as each row is bound again.
        this.selectedIndex = index;
    }
    @Override
    public int getCount() {
        // The row count is fixed at 14, whatever items.size() is; getView reads
        // items.get(position) for positions 0 to 13.
        return 14;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to a club only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final KitRowHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.p4, parent, false);
            holder = new KitRowHolder();
            holder.icon = (ImageView)convertView.findViewById(ResourceIds2.dj);
            holder.colorCircle = (CustomCircleView)convertView.findViewById(ResourceIds2.C2);
            holder.nameView = (TextView)convertView.findViewById(ResourceIds2.Cy);
            holder.radioButton = (RadioButton)convertView.findViewById(ResourceIds2.Fu);
            convertView.setTag(holder);
        }
        else {
            holder = (KitRowHolder)convertView.getTag();
        }
        holder.nameView.setText(((ClubValuation) items.get(position)).getName());

        // The kit pattern chooses the drawable and the color roles: 0 and 2 tint with the
        // secondary color and fill the circle with the primary, while 1 and any other value do the
        // reverse. mutate() keeps each tint private to this row's drawable.
        if(((ClubValuation) items.get(position)).getKitPattern() == 0) {
            Drawable replacer = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), DrawableIds.v, null);
            replacer.mutate().setColorFilter(Color.parseColor(((ClubValuation) items.get(position)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.icon.setImageDrawable(replacer);
            holder.colorCircle.setCircleColor(Color.parseColor(((ClubValuation) items.get(position)).getPrimaryColor()));
        }
        else if(((ClubValuation) items.get(position)).getKitPattern() == 1) {
            Drawable replacer = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), DrawableIds.w, null);
            replacer.mutate().setColorFilter(Color.parseColor(((ClubValuation) items.get(position)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.icon.setImageDrawable(replacer);
            holder.colorCircle.setCircleColor(Color.parseColor(((ClubValuation) items.get(position)).getSecondaryColor()));
        }
        else if(((ClubValuation) items.get(position)).getKitPattern() == 2) {
            Drawable replacer = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), DrawableIds.x, null);
            replacer.mutate().setColorFilter(Color.parseColor(((ClubValuation) items.get(position)).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.icon.setImageDrawable(replacer);
            holder.colorCircle.setCircleColor(Color.parseColor(((ClubValuation) items.get(position)).getPrimaryColor()));
        }
        else {
            Drawable replacer = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), DrawableIds.y, null);
            replacer.mutate().setColorFilter(Color.parseColor(((ClubValuation) items.get(position)).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            holder.icon.setImageDrawable(replacer);
            holder.colorCircle.setCircleColor(Color.parseColor(((ClubValuation) items.get(position)).getSecondaryColor()));
        }
        // Set on every bind so that a recycled row that was checked for another club gets cleared.
        holder.radioButton.setChecked(((ClubValuation) items.get(position)).getId() == selectedIndex);
        return convertView;
    }
    private static class KitRowHolder {
        ImageView icon;
        CustomCircleView colorCircle;
        TextView nameView;
        RadioButton radioButton;
    }
}
