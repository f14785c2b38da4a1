/*
 * Binds a squad of players to expandable RecyclerView rows. Each row shows the player's name,
 * position, star text and a status label driven by tactic, plus the age when displayMode allows
 * it. Tapping the row or its button toggles a details panel of skill rows, each with a colored
 * score badge and an XP bar filled from statsById. Open panels are tracked by player id in
 * expandedIds, so the state survives recycling and rebinding. Stable ids from getItemId let
 * RecyclerView match rows to players across setData calls, which replace both the list and the
 * stats and refresh everything.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SquadRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Above 1 the age line is shown; 1 or less hides it.
     */
    private final int displayMode;
    /**
     * The adapter's own list, so later changes to the caller's list are not seen until setData
     * runs again.
     */
    private final List items = new ArrayList<>();
    /**
     * Ids of players whose details panel is open; keying by id instead of position lets the state
     * follow a player when the list is reordered or replaced.
     */
    private final Set<Integer> expandedIds = new HashSet<>();
    /**
     * Maps a player id to its PlayerXp; setData puts an empty array here in place of null.
     */
    private SparseArray statsById = new SparseArray<>();

    static class SquadRowHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView detailView;
        final TextView infoView;
        final TextView countView;
        final TextView statusView;
        final ChipGroup tagGroup;
        final View detailsPanel;
        final ImageButton expandButton;
        /**
         * Looks up each child view once per holder so that every bind reuses them.
         */
        SquadRowHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(ResourceIds2.Pz);
            this.detailView = itemView.findViewById(ResourceIds2.Tz);
            this.infoView = itemView.findViewById(ResourceIds2.Qz);
            this.countView = itemView.findViewById(ResourceIds2.Jz);
            this.statusView = itemView.findViewById(ResourceIds2.Rz);
            this.tagGroup = itemView.findViewById(ResourceIds2.r8);
            this.detailsPanel = itemView.findViewById(ResourceIds2.ma);
            this.expandButton = itemView.findViewById(ResourceIds2.C7);
        }
    }

    public SquadRecyclerAdapter(int displayMode, List players, SparseArray statsById) {
        this.displayMode = displayMode;
        this.setData(players, statsById);
        // Stable ids must be switched on before the adapter is attached; getItemId supplies each
        // player's id, which RecyclerView expects to be unique within the list.
        this.setHasStableIds(true);
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    @Override
    public long getItemId(int position) {
        // Player ids serve as the stable ids; two players with the same id would be treated as one
        // item.
        return ((Player) items.get(position)).getId();
    }
    @Override
    public SquadRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.b1, parent, false);
        return new SquadRowHolder(itemView);
    }

    public void setData(List players, SparseArray stats) {
        this.items.clear();
        if (players != null) {
            this.items.addAll(players);
        }
        // Null players leaves the list empty; null stats becomes an empty map, so the lookups in
        // bindPlayer return null and every XP value falls back to 0.
        this.statsById = (stats == null) ? new SparseArray() : stats;
        // Full refresh: every visible row is rebound and no per-item change animations are
        // computed.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindPlayer((SquadRowHolder) holder, position);
    }

    public void bindPlayer(SquadRowHolder holder, int i) {
        Player player = (Player) this.items.get(i);
        int playerId = player.getId();
        Context context = holder.itemView.getContext();
        // The panel and button state is restored from expandedIds on each bind so that a recycled
        // holder does not keep the previous player's state; a rotation of 180 marks an open row.
        boolean expanded = this.expandedIds.contains(playerId);
        holder.detailsPanel.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.expandButton.setRotation(expanded ? 180.0f : 0.0f);
        // The listener captures holder and playerId; toggleExpanded ignores the click while the
        // holder has no adapter position.
        View.OnClickListener toggleClick = v -> this.toggleExpanded(holder, playerId, v);
        holder.expandButton.setOnClickListener(toggleClick);
        holder.itemView.setOnClickListener(toggleClick);

        holder.nameView.setText(player.getName());
        holder.infoView.setText(player.getDetailedPositionName(context));
        holder.detailView.setText(player.getStarsText(context));
        // Tactics 0, 1 and 2 each have their own label and color; any other value gets the fourth
        // label in uppercase.
        if(player.getTactic() == 0) {
            holder.statusView.setText(context.getString(ResourceIds3.O0).toUpperCase());
            holder.statusView.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.k));
        }
        else if(player.getTactic() == 1) {
            holder.statusView.setText(context.getString(ResourceIds3.Oh));
            holder.statusView.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.g));
        }
        else if(player.getTactic() == 2) {
            holder.statusView.setText(context.getString(ResourceIds3.E0));
            holder.statusView.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.e));
        }
        else {
            holder.statusView.setText(context.getString(ResourceIds3.V8).toUpperCase());
            holder.statusView.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.a));
        }
        // displayMode is final, so every row of one adapter takes the same branch, and a holder
        // hidden here is never shown again by this adapter.
        if(this.displayMode > 1) {
            NumberFormat nformat = NumberFormat.getInstance();
            nformat.setMaximumFractionDigits(0);
            nformat.setMinimumFractionDigits(0);
            holder.countView.setText(context.getString(ResourceIds3.Qh,
                    nformat.format(player.getAge())));
        }
        else {
            holder.countView.setVisibility(View.GONE);
        }
        // Chips left from an earlier bind are removed; none are added here.
        holder.tagGroup.removeAllViews();

        // Detailed panel stats
        LinearLayout generalRow = holder.detailsPanel.findViewById(ResourceIds2.Vi);
        View statOne = holder.detailsPanel.findViewById(ResourceIds2.ex);
        View statTwo = holder.detailsPanel.findViewById(ResourceIds2.gx);
        View statThree = holder.detailsPanel.findViewById(ResourceIds2.dx);
        View statFour = holder.detailsPanel.findViewById(ResourceIds2.ix);
        View statFive = holder.detailsPanel.findViewById(ResourceIds2.hx);
        View statSix = holder.detailsPanel.findViewById(ResourceIds2.fx);

        // Null when statsById has no entry for the player; every XP argument then falls back to 0
        // and the bars show empty.
        PlayerXp stats = (PlayerXp) statsById.get(playerId);

        // A position group above 0 shows the general row and fills six stat views from pace
        // through physique; otherwise the general row is hidden and only the first three stat
        // views are filled, with diving, handling and positioning.
        if(player.getPositionGroup() > 0) {
            generalRow.setVisibility(View.VISIBLE);
            bindStatRow(context, statOne, context.getString(ResourceIds3.X), player.getPace(), stats != null ? stats.getFirstSkillXp() : 0);
            bindStatRow(context, statTwo, context.getString(ResourceIds3.C1), player.getShooting(), stats != null ? stats.getSecondSkillXp() : 0);
            bindStatRow(context, statThree, context.getString(ResourceIds3.o), player.getPassing(), stats != null ? stats.getThirdSkillXp() : 0);

            bindStatRow(context, statFour, context.getString(ResourceIds3.h2), player.getDribbling(), stats != null ? stats.getFourthSkillXp() : 0);
            bindStatRow(context, statFive, context.getString(ResourceIds3.G1), player.getDefending(), stats != null ? stats.getFifthSkillXp() : 0);
            bindStatRow(context, statSix, context.getString(ResourceIds3.A1), player.getPhysique(), stats != null ? stats.getSixthSkillXp() : 0);
        }
        else {
            generalRow.setVisibility(View.GONE);

            bindStatRow(context, statOne, context.getString(ResourceIds3.B0), player.getDiving(), stats != null ? stats.getFirstBasicSkillXp() : 0);
            bindStatRow(context, statTwo, context.getString(ResourceIds3.J), player.getHandling(), stats != null ? stats.getSecondBasicSkillXp() : 0);
            bindStatRow(context, statThree, context.getString(ResourceIds3.f), player.getPositioning(), stats != null ? stats.getThirdBasicSkillXp() : 0);
        }
    }


    /**
     * Paints one skill row: the score picks a badge background by band, the label and number are
     * set, and the bar gets a fresh drawable and the XP clamped to 0..1000.
     */
    private void bindStatRow(Context context, View row, String label, int score, int progress) {
        MaterialTextView text = (MaterialTextView) row.findViewById(ResourceIds2.nu);
        TextView labelStat = (MaterialTextView) row.findViewById(ResourceIds2.Vt);
        View emptyState = (MaterialTextView) row.findViewById(ResourceIds2.Ot);
        ProgressBar bar = (ProgressBar) row.findViewById(ResourceIds2.jn);

        // The bands are up to 25, 26 to 45, 46 to 65, 66 to 79, 80 to 89, and 90 or more; for
        // example 79 takes the fourth drawable and 80 the fifth.
        if (score <= 25) {
            text.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.S));
        }
        else if(score <= 45) {
            text.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.Q));
        }
        else if(score <= 65) {
            text.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.O));
        }
        else if(score <= 79) {
            text.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.K));
        }
        else if(score < 90) {
            text.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.M));
        }
        else {
            text.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.I));
        }

        labelStat.setText(label);
        text.setText(String.valueOf(score));
        // Each bar gets its own LayerDrawable, because a shared ClipDrawable would carry a single
        // clip level across every bar using it.
        applyBarStyle(bar);
        emptyState.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);
        // With a maximum of 1000, a progress of 250 fills a quarter of the bar, 1200 is clamped to
        // full and -5 to empty.
        bar.setMax(1000);
        bar.setProgress(Math.max(0, Math.min(1000, progress)));
    }

    private static void applyBarStyle(ProgressBar bar) {
        bar.setProgressDrawable(createBarDrawable(bar.getContext()));
    }

    private static LayerDrawable createBarDrawable(Context context) {
        // Translucent black track drawn behind the fill.
        int trackColor = 0x22000000;
        int[] colorsGradient = new int[] {
                androidx.core.content.ContextCompat.getColor(context, ColorIds.k),
                androidx.core.content.ContextCompat.getColor(context, ColorIds.i),
                androidx.core.content.ContextCompat.getColor(context, ColorIds.g),
                androidx.core.content.ContextCompat.getColor(context, ColorIds.c),
                androidx.core.content.ContextCompat.getColor(context, ColorIds.e),
                androidx.core.content.ContextCompat.getColor(context, ColorIds.a)
        };

        float radius = dpToPx(context, 8);

        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setColor(trackColor);
        bgShape.setCornerRadius(radius);

        // The six colors spread across the full width, so a partly filled bar shows only the left
        // part of the gradient.
        GradientDrawable progressShape = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                colorsGradient
        );
        progressShape.setCornerRadius(radius);

        // Clipping from the start edge lets the level the ProgressBar sets, scaled from progress
        // over max, reveal the gradient from the left.
        ClipDrawable clipped = new ClipDrawable(
                progressShape,
                Gravity.START,
                ClipDrawable.HORIZONTAL
        );

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bgShape, clipped});
        // ProgressBar finds the track and fill layers through these ids; the progress layer is the
        // one it clips.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        return layerDrawable;
    }

    private static float dpToPx(Context context, float dp) {
        // For example, 8 dp at a density of 2.0 gives a corner radius of 16 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
    private void toggleExpanded(SquadRowHolder holder, int playerId, View v) {
        // NO_POSITION means the holder was removed or is waiting for layout, so there is no
        // current row to toggle.
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // expanded holds the state before the toggle, so the visibility and rotation below use its
        // opposite.
        boolean expanded = this.expandedIds.contains(playerId);
        if(!expanded) {
            this.expandedIds.add(playerId);
        }
        else {
            this.expandedIds.remove(playerId);
        }

        // The transition has to begin before the visibility change so it captures the layouts
        // before and after; its 180 ms matches the button rotation.
        TransitionManager.beginDelayedTransition((ViewGroup) holder.itemView,
                new AutoTransition().setDuration(180));

        holder.detailsPanel.setVisibility(expanded ? View.GONE : View.VISIBLE);
        holder.expandButton.animate()
                .rotation(expanded ? 0.0f : 180.0f)
                .setDuration(180)
                .start();
    }
}
