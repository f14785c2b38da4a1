/*
 * Supplies a list widget with fixed-length lists of text labels, where an integer mode picked at
 * construction decides both how many rows there are and which string resource each row shows.
 * getCount and getView branch on the same mode values, so the two must be changed together: each
 * count matches the number of labels its branch in getView can set. Rows reuse recycled views
 * through a ViewHolder stored as the view's tag, and items and IDs are just the row positions.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ChoiceListAdapter extends BaseAdapter {

    /**
     * Used only to resolve string resources; row layouts are inflated from the parent's context
     * instead.
     */
    Context context;
    /**
     * Selects the list: 1, 2, 3 and 4 have their own rows, and any other value falls through to
     * the ten-row default list.
     */
    int listMode;

    public ChoiceListAdapter(int listMode, Context context) {
        this.listMode =listMode;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Row counts per mode are 1 gives 8, 4 gives 3, 3 gives 13, 2 gives 14, and anything else
        // 10. Each matches the positions handled in getView; for example, mode 1 covers positions
        // 0 to 6 plus a final else for position 7.
        if (listMode==1)
            return 8;
        else if (listMode==4)
            return 3;
        else if (listMode==3)
            return 13;
        else if (listMode==2)
            return 14;
        else
            return 10;
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself, boxed as an Integer, because the adapter keeps no
        // backing data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChoiceListAdapter.ViewHolder holder;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // label is looked up once. Recycled rows get their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.k, parent, false);

            holder = new ChoiceListAdapter.ViewHolder();
            holder.label = convertView.findViewById(ViewIds.U8);

            convertView.setTag(holder);
        } else {
            holder = (ChoiceListAdapter.ViewHolder) convertView.getTag();
        }

        // Every branch sets the label on each call, so a recycled row never keeps text from its
        // earlier position.
        if (listMode==1) {
            if (position == 0) {
                holder.label.setText(context.getString(StringIds.Wf));
            } else if (position == 1) {
                holder.label.setText(context.getString(StringIds.Xf));
            } else if (position == 2) {
                holder.label.setText(context.getString(StringIds.Yf));
            } else if (position == 3) {
                holder.label.setText(context.getString(StringIds.Zf));
            } else if (position == 4) {
                holder.label.setText(context.getString(StringIds.ag));
            } else if (position == 5) {
                holder.label.setText(context.getString(StringIds.bg));
            } else if (position == 6) {
                holder.label.setText(context.getString(StringIds.l2));
            } else {
                // Position 7, the last of the eight rows in mode 1.
                holder.label.setText(context.getString(StringIds.cg));
            }
        }
        else if (listMode==4) {
            if (position == 0) {
                holder.label.setText(context.getString(StringIds.r));
            } else if (position == 1) {
                holder.label.setText(context.getString(StringIds.C));
            } else {
                holder.label.setText(context.getString(StringIds.Jd));
            }
        }
        else if (listMode==3)
        {
            // Mode 3 starts with the same six labels as mode 1 at positions 0 to 5, then continues
            // with seven of its own.
            if (position == 0) {
                holder.label.setText(context.getString(StringIds.Wf));
            } else if (position == 1) {
                holder.label.setText(context.getString(StringIds.Xf));
            } else if (position == 2) {
                holder.label.setText(context.getString(StringIds.Yf));
            } else if (position == 3) {
                holder.label.setText(context.getString(StringIds.Zf));
            } else if (position == 4) {
                holder.label.setText(context.getString(StringIds.ag));
            } else if (position == 5) {
                holder.label.setText(context.getString(StringIds.bg));
            } else if (position == 6) {
                holder.label.setText(context.getString(StringIds.F2));
            } else if (position == 7) {
                holder.label.setText(context.getString(StringIds.n0));
            } else if (position == 8) {
                holder.label.setText(context.getString(StringIds.Hf));
            } else if (position == 9) {
                holder.label.setText(context.getString(StringIds.If));
            } else if (position == 10) {
                holder.label.setText(context.getString(StringIds.Ef));
            } else if (position == 11) {
                holder.label.setText(context.getString(StringIds.Ff));
            } else {
                // Position 12, the thirteenth and last row in mode 3.
                holder.label.setText(context.getString(StringIds.Gf));
            }
        }
        else if (listMode==2) {
            if (position == 0) {
                holder.label.setText(context.getString(StringIds.Jf));
            } else if (position == 1) {
                holder.label.setText(context.getString(StringIds.Kf));
            } else if (position == 2) {
                holder.label.setText(context.getString(StringIds.Uf));
            } else if (position == 3) {
                holder.label.setText(context.getString(StringIds.Sf));
            } else if (position == 4) {
                holder.label.setText(context.getString(StringIds.Lf));
            } else if (position == 5) {
                holder.label.setText(context.getString(StringIds.Mf));
            } else if (position == 6) {
                holder.label.setText(context.getString(StringIds.Vf));
            } else if (position == 7) {
                holder.label.setText(context.getString(StringIds.Tf));
            } else if (position == 8) {
                holder.label.setText(context.getString(StringIds.Nf));
            } else if (position == 9) {
                holder.label.setText(context.getString(StringIds.Of));
            } else if (position == 10) {
                holder.label.setText(context.getString(StringIds.Qf));
            } else if (position == 11) {
                holder.label.setText(context.getString(StringIds.Rf));
            } else if (position == 12) {
                holder.label.setText(context.getString(StringIds.Pf));
            } else {
                // Position 13, the fourteenth and last row in mode 2.
                holder.label.setText(context.getString(StringIds.S1));
            }
        }
        else{
            // The default list has no final else, but its ten explicit positions 0 to 9 match
            // getCount, so every row it can be asked for gets a label.
            if (position == 0) {
                holder.label.setText(context.getString(StringIds.dg));
            } else if (position == 1) {
                holder.label.setText(context.getString(StringIds.eg));
            } else if (position == 2) {
                holder.label.setText(context.getString(StringIds.gg));
            } else if (position == 3) {
                holder.label.setText(context.getString(StringIds.hg));
            } else if (position == 4) {
                holder.label.setText(context.getString(StringIds.ig));
            } else if (position == 5) {
                holder.label.setText(context.getString(StringIds.jg));
            } else if (position == 6) {
                holder.label.setText(context.getString(StringIds.kg));
            } else if (position == 7) {
                holder.label.setText(context.getString(StringIds.lg));
            } else if (position == 8) {
                holder.label.setText(context.getString(StringIds.mg));
            } else if (position == 9) {
                holder.label.setText(context.getString(StringIds.ng));
            }
        }

        return convertView;
    }


    /**
     * Caches the label lookup so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView label;

    }
}
