/*
 * Lists in a RecyclerView each squad member who gained or lost attribute levels in a batch of
 * PlayerXpChange events, each row with an expandable panel of stat bars. setData indexes players
 * by squad slot and calls rebuildVisible, which tallies level-ups and declines per player and
 * attribute into StatCounts and picks the rows. bindRow reads those tallies for the chips and,
 * through netCount, for the up/down markers in the stat rows. Event player ids, squad slots and
 * playerInfos keys are used as one key. Expansion state lives in expandedIds, flipped by
 * toggleExpanded, so it outlasts view recycling.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MatchEventsAdapter extends RecyclerView.Adapter
{
    /**
     * Only decides the age line: above 1 the age is filled in, otherwise the age view is hidden.
     */
    private final int groupSize;
    /**
     * Keyed by squad slot; players with a slot of 0 or below are skipped in setData.
     */
    private final SparseArray playersById = new SparseArray();
    /**
     * Row order: one entry per player id that has event counts, in the order statsById yields
     * them.
     */
    private final List visibleIds = new ArrayList();
    /**
     * LinkedHashMap keeps insertion order, so rows follow the order in which each player's first
     * event appears in the event list.
     */
    private final Map statsById = new LinkedHashMap();
    /**
     * Player ids whose details panel is open; kept on the adapter rather than the holder so the
     * state survives recycling and rebinding.
     */
    private final Set expandedIds = new HashSet();
    private List events = new ArrayList();
    /**
     * Keyed by squad slot and cast to PlayerXp when binding stat rows, where it supplies each
     * row's progress value.
     */
    SparseArray playerInfos;

    public MatchEventsAdapter(int groupSize, List players, List events, SparseArray playerInfos)
    {
        this.groupSize = groupSize;
        setData(players, events, playerInfos);
    }

    @Override
    public int getItemCount()
    {
        // Counts only players with at least one tallied event, not every player passed in.
        return visibleIds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindRow((EventViewHolder) holder, position);
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.playerProgressItem, parent, false);
        return new EventViewHolder(view);
    }

    /**
     * Null arguments become empty collections, so an adapter built with nulls shows no rows.
     * Rebuilds the player index and the tallies, then refreshes the whole list.
     */
    public void setData(List players, List events, SparseArray playerInfos)
    {
        List safePlayers = players == null ? new ArrayList() : players;
        this.events = events == null ? new ArrayList() : events;
        this.playerInfos = playerInfos == null ? new SparseArray() : playerInfos;

        playersById.clear();

        for (int i = 0; i < safePlayers.size(); i++)
        {
            Player player = (Player) safePlayers.get(i);
            // A slot of 0 or below is not indexed; the slot is the key by which event player ids
            // and playerInfos are matched to players.
            if (player.getSquadSlot() <= 0)
            {
                continue;
            }

            playersById.put(player.getSquadSlot(), player);
        }

        rebuildVisible();
        notifyDataSetChanged();
    }

    private void rebuildVisible()
    {
        // Both collections are rebuilt from scratch on every call, so counts from an earlier event
        // list never carry over.
        visibleIds.clear();
        statsById.clear();

        for (int k = 0; k < events.size(); k++)
        {
            PlayerXpChange event = (PlayerXpChange) events.get(k);
            StatCounts stats = (StatCounts) statsById.get(event.playerId);
            if (stats == null)
            {
                stats = new StatCounts();
                statsById.put(event.playerId, stats);
            }

            // Out-of-range indexes are counted under index 0; e.g. an event with attributeIndex 12
            // or -1 adds to the diving slot.
            int index = clampIndex(event.attributeIndex);
            // Every direction other than LEVEL_UP counts as a decline.
            if (event.direction == PlayerXpChange.ChangeType.LEVEL_UP)
            {
                stats.levelUps[index]++;
            }
            else
            {
                stats.declines[index]++;
            }
        }

        // Only players whose tallies hold a non-zero entry become rows.
        for (Map.Entry entry : (Set<Map.Entry>) statsById.entrySet())
        {
            if (((StatCounts) entry.getValue()).hasAny())
            {
                visibleIds.add((Integer) entry.getKey());
            }
        }
    }

    public void bindRow(EventViewHolder h, int position)
    {
        // The row position maps to a player id through visibleIds; that same id is the squad-slot
        // key into playersById, statsById and playerInfos.
        Integer playerIdInteger = (Integer) visibleIds.get(position);
        int playerId = playerIdInteger;
        Player player = (Player) playersById.get(playerId);
        Context context = h.itemView.getContext();
        boolean expanded = expandedIds.contains(playerIdInteger);

        // Set on every bind because holders are recycled; without this a reused holder would keep
        // the previous player's open or closed panel.
        h.detailsPanel.setVisibility(expanded ? View.VISIBLE : View.GONE);
        h.expandButton.setRotation(expanded ? 180.0F : 0.0F);

        // A new listener is made per bind so it captures this row's player id; both the arrow
        // button and the whole row toggle.
        View.OnClickListener toggle = clickedView -> {toggleExpanded(h, playerId, clickedView);};

        h.expandButton.setOnClickListener(toggle);
        h.itemView.setOnClickListener(toggle);

        // With no player for this slot only "#id" is shown, and the other header fields are
        // cleared so recycled text does not linger.
        if (player == null)
        {
            h.playerName.setText(String.format(Locale.getDefault(), "#%d", playerIdInteger));
            h.playerPosition.setText("");
            h.playerStars.setText("");
            h.playerTactic.setText("");
            h.playerAge.setText("");
        }
        else
        {
            h.playerName.setText(player.getName());
            h.playerPosition.setText(player.getPositionLabel(context));
            h.playerStars.setText(player.getStarsText(context));

            // Tactic 0, 1 and 2 get their own label and colour; any other value falls back to a
            // generic label. The first and the fallback labels are upper-cased.
            if (player.getTactic() == 0)
            {
                h.playerTactic.setText(context.getString(StringIds.firstTactic).toUpperCase());
                h.playerTactic.setTextColor(ContextCompat.getColor(context, ColorIds.colorK));
            }
            else if (player.getTactic() == 1)
            {
                h.playerTactic.setText(context.getString(StringIds.secondTactic));
                h.playerTactic.setTextColor(ContextCompat.getColor(context, ColorIds.colorG));
            }
            else if (player.getTactic() == 2)
            {
                h.playerTactic.setText(context.getString(StringIds.thirdTactic));
                h.playerTactic.setTextColor(ContextCompat.getColor(context, ColorIds.colorE));
            }
            else
            {
                h.playerTactic.setText(context.getString(StringIds.otherTactic).toUpperCase());
                h.playerTactic.setTextColor(ContextCompat.getColor(context, ColorIds.colorA));
            }

            // E.g. groupSize 1 hides the age view, while a value above 1 formats the age with no
            // fraction digits.
            if (groupSize > 1)
            {
                NumberFormat ageFormat = NumberFormat.getInstance();
                ageFormat.setMaximumFractionDigits(0);
                ageFormat.setMinimumFractionDigits(0);
                h.playerAge.setText(context.getString(StringIds.ageText, ageFormat.format(player.getAge())));
            }
            else
            {
                h.playerAge.setVisibility(View.GONE);
            }
        }

        // The ChipGroup is reused with the holder, so chips from the previous binding are removed
        // before new ones are added.
        h.changeChips.removeAllViews();

        StatCounts stats = (StatCounts) statsById.get(playerIdInteger);
        if (stats != null)
        {
            // outfield attributes (3..8) first, then the goalkeeper ones (0..2)
            int[] statOrder = {3, 4, 5, 6, 7, 8, 0, 1, 2};

            for (int i = 0; i < statOrder.length; i++)
            {
                int attributeIndex = statOrder[i];
                int levelUps = stats.levelUps[attributeIndex];
                int declines = stats.declines[attributeIndex];

                // One attribute can give two chips, e.g. 2 level-ups and 1 decline on pace give an
                // up chip with " +2" and a down chip with no suffix.
                if (levelUps > 0)
                {
                    Chip chip = createChip(h.changeChips, attributeIndex, true, levelUps);
                    h.changeChips.addView(chip);
                }

                if (declines > 0)
                {
                    Chip chip = createChip(h.changeChips, attributeIndex, false, declines);
                    h.changeChips.addView(chip);
                }
            }
        }

        LinearLayout outfieldStats = (LinearLayout) h.detailsPanel.findViewById(ViewIds.outfieldStats);

        View pace = h.detailsPanel.findViewById(ViewIds.paceRow);
        View shoot = h.detailsPanel.findViewById(ViewIds.shootingRow);
        View pass = h.detailsPanel.findViewById(ViewIds.passingRow);
        View dri = h.detailsPanel.findViewById(ViewIds.dribblingRow);
        View def = h.detailsPanel.findViewById(ViewIds.defendingRow);
        View phy = h.detailsPanel.findViewById(ViewIds.physiqueRow);

        // Stat rows are filled only when the player is known; otherwise the rows keep whatever
        // they showed before.
        if (player != null)
        {
            // A position group above 0 is treated as outfield, with six rows for attribute indexes
            // 3 to 8. Otherwise the outfield container is hidden and the first three row views are
            // reused for attributes 0 to 2.
            if (player.getPositionGroup() > 0)
            {
                outfieldStats.setVisibility(View.VISIBLE);
                // Each call passes the current rating, the PlayerXp value used as the bar's
                // progress, and the net change count for that attribute index.
                bindStatRow(context, pace, context.getString(StringIds.pace), player.getPace(), ((PlayerXp) playerInfos.get(player.getSquadSlot())).getDefenceXp(), netCount(player.getSquadSlot(), 3));
                bindStatRow(context, shoot, context.getString(StringIds.shooting), player.getShooting(), ((PlayerXp) playerInfos.get(player.getSquadSlot())).getShootingXp(), netCount(player.getSquadSlot(), 4));
                bindStatRow(context, pass, context.getString(StringIds.passing), player.getPassing(), ((PlayerXp) playerInfos.get(player.getSquadSlot())).getAttackingXp(), netCount(player.getSquadSlot(), 5));
                bindStatRow(context, dri, context.getString(StringIds.dribbling), player.getDribbling(), ((PlayerXp) playerInfos.get(player.getSquadSlot())).getDribblingXp(), netCount(player.getSquadSlot(), 6));
                bindStatRow(context, def, context.getString(StringIds.defending), player.getDefending(), ((PlayerXp) playerInfos.get(player.getSquadSlot())).getDefendingXp(), netCount(player.getSquadSlot(), 7));
                bindStatRow(context, phy, context.getString(StringIds.physique), player.getPhysique(), ((PlayerXp) playerInfos.get(player.getSquadSlot())).getPhysiqueXp(), netCount(player.getSquadSlot(), 8));
            }
            else
            {
                outfieldStats.setVisibility(View.GONE);
                bindStatRow(context, pace, context.getString(StringIds.diving), player.getDiving(), ((PlayerXp) playerInfos.get(player.getSquadSlot())).getDivingXp(), netCount(player.getSquadSlot(), 0));
                bindStatRow(context, shoot, context.getString(StringIds.handling), player.getHandling(), ((PlayerXp) playerInfos.get(player.getSquadSlot())).getConcentrationXp(), netCount(player.getSquadSlot(), 1));
                bindStatRow(context, pass, context.getString(StringIds.positioning), player.getPositioning(), ((PlayerXp) playerInfos.get(player.getSquadSlot())).getPositioningXp(), netCount(player.getSquadSlot(), 2));
            }
        }

    }

    private void toggleExpanded(EventViewHolder holder, int playerId, View source)
    {
        // A holder no longer bound to an adapter position reports NO_POSITION, and such clicks are
        // ignored.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
        {
            return;
        }

        Integer playerIdInteger = playerId;
        boolean expand = !expandedIds.contains(playerIdInteger);
        if (expand)
        {
            expandedIds.add(playerIdInteger);
        }
        else
        {
            expandedIds.remove(playerIdInteger);
        }

        // Must run before the visibility change so that change is animated; the 180 ms matches the
        // arrow rotation below.
        TransitionManager.beginDelayedTransition(
                (ViewGroup) holder.itemView,
                new AutoTransition().setDuration(180L)
        );

        holder.detailsPanel.setVisibility(expand ? View.VISIBLE : View.GONE);
        holder.expandButton.animate()
                .rotation(expand ? 180.0F : 0.0F)
                .setDuration(180L)
                .start();
    }

    /**
     * Colours the rating badge by value band, sets the texts and a fresh progress drawable, then
     * shows either an up/down marker when grew is non-zero or a bar filled from maxValue.
     */
    private void bindStatRow(Context context, View row, String name, int value, int maxValue, int grew)
    {
        MaterialTextView valueView = (MaterialTextView) row.findViewById(ViewIds.statValue);
        TextView nameView = (MaterialTextView) row.findViewById(ViewIds.statName);
        MaterialTextView growView = (MaterialTextView) row.findViewById(ViewIds.statChange);
        ProgressBar progress = (ProgressBar) row.findViewById(ViewIds.statProgress);

        // Bands are up to 25, 26 to 45, 46 to 65, 66 to 79, 80 to 89, and 90 or more; e.g. 79 gets
        // the good background and 80 the high one.
        if (value <= 25)
        {
            valueView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingVeryLow));
        }
        else if (value <= 45)
        {
            valueView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingLow));
        }
        else if (value <= 65)
        {
            valueView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingMedium));
        }
        else if (value <= 79)
        {
            valueView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingGood));
        }
        else if (value < 90)
        {
            valueView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingHigh));
        }
        else
        {
            valueView.setBackground(ContextCompat.getDrawable(context, DrawableIds.ratingTop));
        }

        nameView.setText(name);
        valueView.setText(String.valueOf(value));
        // A new drawable is built for every bind, so each row's bar has its own instance.
        applyProgressStyle(progress);

        // grew is a net count: positive shows the statUp text in colorC and a full bar, negative
        // shows statDown in colorK and an empty bar.
        if (grew != 0)
        {
            growView.setVisibility(View.VISIBLE);
            growView.setText(
                    row.getContext().getString(grew > 0 ? StringIds.statUp : StringIds.statDown)
            );
            growView.setTextColor(ContextCompat.getColor(
                    row.getContext(),
                    grew > 0 ? ColorIds.colorC : ColorIds.colorK
            ));
            progress.setProgress(grew > 0 ? 1000 : 0);
        }
        else
        {
            growView.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            progress.setMax(1000);
            // Clamped to 0..1000 against a max of 1000; e.g. maxValue 1250 shows a full bar, -5 an
            // empty one and 400 a bar at 40%.
            progress.setProgress(Math.max(0, Math.min(1000, maxValue)));
        }
    }

    private static void applyProgressStyle(ProgressBar progress)
    {
        progress.setProgressDrawable(createProgressDrawable(progress.getContext()));
    }

    /**
     * Two layers: a rounded background and a left-to-right six-colour gradient wrapped in a
     * horizontal ClipDrawable, so only the filled share of the gradient is drawn.
     */
    private static LayerDrawable createProgressDrawable(Context context)
    {
        int[] colors = new int[]{
                ContextCompat.getColor(context, ColorIds.colorK),
                ContextCompat.getColor(context, ColorIds.colorI),
                ContextCompat.getColor(context, ColorIds.colorG),
                ContextCompat.getColor(context, ColorIds.colorC),
                ContextCompat.getColor(context, ColorIds.colorE),
                ContextCompat.getColor(context, ColorIds.colorA)
        };

        // An 8 dp corner radius, e.g. 16 px at density 2.0.
        float radius = dpToPx(context, 8.0F);

        GradientDrawable background = new GradientDrawable();
        background.setColor(570425344);
        background.setCornerRadius(radius);

        GradientDrawable progress = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        progress.setCornerRadius(radius);

        ClipDrawable clippedProgress = new ClipDrawable(progress, 8388611, ClipDrawable.HORIZONTAL);

        LayerDrawable drawable = new LayerDrawable(new Drawable[]{background, clippedProgress});
        // ProgressBar finds the layers by these standard ids and sets the level on the progress
        // layer, which the ClipDrawable turns into its visible width.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        return drawable;
    }

    private static float dpToPx(Context context, float dp)
    {
        // Scales by display density, e.g. 8 dp at density 3.0 gives 24 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Looks up the row's child views once per inflated item so binding does not repeat the
     * lookups.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder
    {
        final TextView playerName;
        final TextView playerStars;
        final TextView playerPosition;
        final TextView playerAge;
        final TextView playerTactic;
        final ChipGroup changeChips;
        final View detailsPanel;
        final ImageButton expandButton;

        EventViewHolder(View itemView)
        {
            super(itemView);
            playerName = itemView.findViewById(ViewIds.playerName);
            playerStars = itemView.findViewById(ViewIds.playerStars);
            playerPosition = itemView.findViewById(ViewIds.playerPosition);
            playerAge = itemView.findViewById(ViewIds.playerAge);
            playerTactic = itemView.findViewById(ViewIds.playerTactic);
            changeChips = itemView.findViewById(ViewIds.changeChips);
            detailsPanel = itemView.findViewById(ViewIds.detailsPanel);
            expandButton = itemView.findViewById(ViewIds.expandButton);
        }
    }

    /**
     * Per-player tallies of level-ups and declines, one slot per attribute index 0 to 8.
     */
    private static class StatCounts
    {
        final int[] levelUps = new int[9];
        final int[] declines = new int[9];

        /**
         * Returns true as soon as any attribute has a non-zero count in either array.
         */
        boolean hasAny()
        {
            for (int i = 0; i < 9; i++)
            {
                if (levelUps[i] != 0 || declines[i] != 0)
                {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Maps indexes outside 0..8 to 0 so the array writes in rebuildVisible stay in bounds.
     */
    private int clampIndex(int index)
    {
        if (index < 0 || index > 8)
        {
            return 0;
        }

        return index;
    }

    /**
     * Net change is level-ups minus declines for one attribute; e.g. 3 ups and 1 decline give 2. A
     * player with no tallies or an index outside 0..8 gives 0.
     */
    private int netCount(int playerLineupId, int attributeIndex)
    {
        StatCounts stats = (StatCounts) statsById.get(playerLineupId);
        if (stats == null)
        {
            return 0;
        }

        return attributeIndex >= 0 && attributeIndex <= 8 ? stats.levelUps[attributeIndex] - stats.declines[attributeIndex] : 0;
    }

    /**
     * Builds a non-interactive chip with the minimum touch target turned off so the chips stay
     * compact.
     */
    private Chip createChip(ViewGroup parent, int attributeIndex, boolean isUp, int amount)
    {
        Context context = parent.getContext();
        Chip chip = new Chip(context);
        chip.setTextAppearanceResource(StyleIds.chipText);
        chip.setChipMinHeightResource(DimenIds.chipMinHeight);
        chip.setClickable(false);
        chip.setCheckable(false);
        chip.setEnsureMinTouchTargetSize(false);

        String action = context.getString(isUp ? StringIds.statUp : StringIds.statDown);
        String label = eventLabel(context, attributeIndex);
        // Counts above 1 get a suffix, e.g. amount 3 gives " +3", while a single event gets none.
        String suffix = amount > 1 ? " +" + amount : "";
        chip.setText(action + " " + label + suffix);
        // The styled text from styledLabel is what the chip ends up showing.
        chip.setText(styledLabel(context, action, label + suffix));

        int chipColor = ContextCompat.getColor(context, isUp ? ColorIds.colorC : ColorIds.colorK);
        int textColor = ContextCompat.getColor(context, ColorIds.colorY);

        chip.setChipBackgroundColor(ColorStateList.valueOf(chipColor));
        chip.setTextColor(textColor);
        return chip;
    }

    /**
     * Spans cover only the action prefix, characters 0 to action.length(), which gets the chip
     * label font at 1.4 times the size; the space and label keep the chip's text appearance.
     */
    private CharSequence styledLabel(Context context, String action, String label)
    {
        Typeface width = ResourcesCompat.getFont(context, FontIds.chipLabelFont);

        SpannableStringBuilder builder = new SpannableStringBuilder(action + " " + label);
        builder.setSpan(new CustomTypefaceSpan(width), 0, action.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.4F), 0, action.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private String eventLabel(Context context, int attributeIndex)
    {
        // Known indexes return their upper-cased label, and any other index returns "?".
        switch (attributeIndex)
        {
            case 0:
                return context.getString(StringIds.divingChipLabel).toUpperCase();
            case 1:
                return context.getString(StringIds.handlingChipLabel).toUpperCase();
            case 2:
                return context.getString(StringIds.positioningChipLabel).toUpperCase();
            case 3:
                return context.getString(StringIds.paceChipLabel).toUpperCase();
            case 4:
                return context.getString(StringIds.shootingChipLabel).toUpperCase();
            case 5:
                return context.getString(StringIds.passingChipLabel).toUpperCase();
            case 6:
                return context.getString(StringIds.dribblingChipLabel).toUpperCase();
            case 7:
                return context.getString(StringIds.defendingChipLabel).toUpperCase();
            case 8:
                return context.getString(StringIds.physiqueChipLabel).toUpperCase();
            default:
                return "?";
        }
    }

    /**
     * Sets the typeface on both the draw and the measure pass, so the width measured for the span
     * matches the glyphs drawn.
     */
    static class CustomTypefaceSpan extends MetricAffectingSpan
    {
        private final Typeface typeface;

        CustomTypefaceSpan(Typeface typeface)
        {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint)
        {
            applyTypeface(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint)
        {
            applyTypeface(paint);
        }

        private void applyTypeface(TextPaint paint)
        {
            // Typeface.create with NORMAL derives the regular style of the given typeface's
            // family.
            paint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        }
    }
}
