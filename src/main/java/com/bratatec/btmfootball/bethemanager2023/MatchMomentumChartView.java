/*
 * Plots per-minute match momentum as bars from -10 to 10 inside a FrameLayout that wraps an
 * MPAndroidChart BarChart. Event icons are drawn above the bars for the home side and below them
 * for the away side, with optional half-time and full-time marker lines. Callers push data through
 * addMomentumEntry and addEvent, and both map raw minutes through adjustMinute, which inserts
 * empty gap slots after minute 45 and after regulation. The mapping reads extratime,
 * extraTimeSlots and fullTimeMinute when each item is added, so these should be set before the
 * data arrives; stored positions are never remapped. The inner MomentumRenderer reads the events
 * list, bitmaps and style fields each time it draws.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.github.mikephil.charting.utils.Transformer;

public class MatchMomentumChartView extends FrameLayout {

    /**
     * HOME events are drawn above the bars and AWAY events below them.
     */
    public enum TeamSide {HOME, AWAY}

    private BarChart chart;
    /**
     * Bars and their colors grow in step, so index i of colors is the color of entries[i].
     */
    private final List<BarEntry> entries = new ArrayList<>();
    private BarDataSet momentumDataSet;
    private BarData barData;
    private final List<Integer> colors = new ArrayList<>();
    private final List<MomentumEvent> events = new ArrayList<>();
    /**
     * Read only by configureChart, which runs from the constructor, so later axis changes go
     * through updateExtraTimeRange.
     */
    private int maxMinute = 45;

    /**
     * Each icon stays null if decoding fails, and the renderer then draws a plain shape instead,
     * or nothing for a disallowed goal.
     */
    private Bitmap goalBitmap = null;

    private Bitmap redCardBitmap = null;

    private Bitmap disallowedBitmap = null;

    private boolean showHalfTime = false;
    private boolean showFullTime = false;
    private int textColor = Color.LTGRAY;
    private float textSize = 7;
    /**
     * Last regulation minute in raw minutes, used both by adjustMinute and by the full-time line.
     */
    private int fullTimeMinute = 96;

    private final int initialExtraSlots = 1;
    /**
     * Number of empty slots between regulation and extra time; setExtraTimeSlots keeps it at 1 or
     * more.
     */
    private int extraTimeSlots = 1;
    private int stoppageOffset = 0;
    private boolean extratime = false;

    public MatchMomentumChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extraTimeSlots = initialExtraSlots;
        initChart(context);
    }

    /**
     * adjustMinute maps 45 to 45 and 46 to 47, so x = 46 is the empty slot between the halves
     * where this line sits.
     */
    private float getHalfTimeMinute() {
            return 46.0f;
    }

    private float getFullTimeMinute() {
        // The full-time line sits in the middle of the gap after regulation and grows with
        // extraTimeSlots. Example: fullTimeMinute 96 and one slot give 96 + 2 + 1 / 2 = 98.5.
        return fullTimeMinute + 2 + extraTimeSlots / 2.0f;
    }

    private void initChart(Context context) {
        chart = new BarChart(context);
        addView(chart, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        configureChart();

        // Each decode has its own try so that one failing icon does not stop the others from
        // loading; catching Throwable also covers OutOfMemoryError.
        try {
            redCardBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.redCardIcon);
        } catch (Throwable e) {
            redCardBitmap = null;
        }

        try {
            goalBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.goalIcon);
        } catch (Throwable e) {
            goalBitmap = null;
        }

        try {
            disallowedBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.disallowedGoalIcon);
        } catch (Throwable e) {
            disallowedBitmap = null;
        }

        // Installed after the bitmaps are loaded; its constructor reads textSize and textColor
        // now, but drawExtras applies them again on every draw.
        chart.setRenderer(new MomentumRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
    }

    private float toPixels(float dp) {
        // Converts dp to pixels, e.g. 10 dp at density 2.0 gives 20 px.
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Only ids 1, 7, 8 and 9 get a drawable type; any other id becomes MISSED_CHANCE, for which
     * the renderer draws nothing.
     */
    private EventType toEventType(int iconId) {
        switch (iconId) {
            case 1:
                return EventType.GOAL;
            case 7:
                return EventType.DOUBLE_YELLOW;
            case 8:
                return EventType.RED;
            case 9:
                return EventType.GOAL_DISALLOWED;
            default:
                return EventType.MISSED_CHANCE;
        }
    }

    private void refreshChart() {
        // The dataset recalculates first, then the chart recomputes its axes from it, then the
        // view redraws.
        barData.notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    private void updateMarkerLines() {
        XAxis xAxis = chart.getXAxis();
        // Lines are rebuilt from scratch on each call, so repeated calls never stack duplicates;
        // labels stay empty because HT and FT text is drawn in drawExtras.
        xAxis.removeAllLimitLines();
        xAxis.setDrawLimitLinesBehindData(false);

        if (showHalfTime) {
            float halfTimeX = getHalfTimeMinute();
            LimitLine halfTimeLine = new LimitLine(halfTimeX, "");
            halfTimeLine.setLineWidth(1.0f);
            halfTimeLine.setLineColor(textColor);
            xAxis.addLimitLine(halfTimeLine);
        }

        if (showFullTime) {
            float fullTimeX = getFullTimeMinute();
            LimitLine fullTimeLine = new LimitLine(fullTimeX, "");
            fullTimeLine.setLineWidth(1.0f);
            fullTimeLine.setLineColor(textColor);
            xAxis.addLimitLine(fullTimeLine);
        }
    }

    private void configureChart() {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setNoDataText("");
        chart.setMinOffset(0f);
        chart.setExtraOffsets(0, 0, 0, 0);
        // The 10 dp top and bottom padding leaves room for the event icons, which are drawn just
        // outside the value range.
        chart.setViewPortOffsets(0, toPixels(10), 0, toPixels(10));

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(false);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setAxisLineWidth(1f);
        // Bars are centred on integer minutes, so the range runs half a slot past each end, e.g.
        // -0.5 to 44.5 with the default maxMinute of 45.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(maxMinute - 0.5f);
        xAxis.setDrawLimitLinesBehindData(false);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawZeroLine(true);
        yAxis.setZeroLineColor(Color.BLACK);
        yAxis.setZeroLineWidth(0.5f);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawLabels(false);
        yAxis.setDrawAxisLine(false);
        // A fixed symmetric range keeps the zero line at mid-height, which the zone background and
        // icon anchors depend on.
        yAxis.setAxisMinimum(-10.0f);
        yAxis.setAxisMaximum(10.0f);
        chart.getAxisRight().setEnabled(false);

        momentumDataSet = new BarDataSet(entries, "Momentum");
        momentumDataSet.setDrawValues(false);
        momentumDataSet.setHighlightEnabled(false);
        momentumDataSet.setColors(colors);

        barData = new BarData(momentumDataSet);
        // A width just under 1 leaves a small gap between neighbouring minute bars.
        barData.setBarWidth(0.95f);

        chart.setExtraOffsets(0f,10f,0f,10f);
        chart.setData(barData);
        chart.invalidate();
    }

    // Minutes after the first half are shifted right to leave gap slots on the axis
    private int adjustMinute(int rawMinute) {
        // Worked example with fullTimeMinute 96, extratime false and one slot: 30 stays 30, 60
        // becomes 61, 96 becomes 97, and 97 becomes 97 + 1 + 1 + 0 + 1 = 100.
        if (rawMinute <= 45) return rawMinute;
        // The single added slot is the half-time gap at x = 46.
        if (rawMinute <= fullTimeMinute && !extratime) return rawMinute + 1;

        // Leaves gap slots 98 and 99 between the last regulation bar at 97 and the first
        // extra-time bar at 100, with the full-time line at 98.5. When extratime is true, every
        // minute past 45 takes this branch, so 60 becomes 63.
        return rawMinute + 1 + extraTimeSlots + stoppageOffset + 1;
    }

    public void addEvent(MatchEvent matchEvent, TeamSide side) {
        // Event minutes are taken one higher before mapping, e.g. getMinute() 44 becomes 45, while
        // addMomentumEntry applies no such shift.
        int rawMinute = matchEvent.getMinute() + 1;
        int minute = adjustMinute(rawMinute);
        MomentumEvent event = new MomentumEvent(minute, toEventType(matchEvent.getType()), side, matchEvent.getPlayerName());
        // The renderer picks up the new event on the redraw that invalidate schedules.
        events.add(event);
        updateMarkerLines();
        chart.invalidate();
    }

    public void addMomentumEntry(int minute, int momentum) {
        int adjustedMinute = adjustMinute(minute);
        entries.add(new BarEntry(adjustedMinute, momentum));
        // Zero counts as positive, so a 0 entry is yellow.
        colors.add(momentum >= 0 ? Color.YELLOW : Color.WHITE);
        // The color list is set again after each add so the dataset's colors stay aligned with the
        // bars.
        momentumDataSet.setColors(colors);
        refreshChart();
    }

    public void updateExtraTimeRange(boolean isFinished) {
        // The raw end minute is mapped like data. Example with fullTimeMinute 96, extratime false
        // and one slot: finished gives 98 + 3 = 101, otherwise 130 + 3 = 133.
        int rawMaxMinute = isFinished ? 98 : 130;

        XAxis xAxis = chart.getXAxis();
        // Read before the width is set again below, so with 0.95 the half width is 0.475.
        float barHalfWidth = barData.getBarWidth() / 2f;
        int adjustedMaxMinute = adjustMinute(rawMaxMinute);

        // The axis starts at the left edge of the minute-1 bar (0.525) and ends at the right edge
        // of the last mapped bar, e.g. 101.475.
        xAxis.setAxisMinimum(1f - barHalfWidth);
        xAxis.setAxisMaximum(adjustedMaxMinute + barHalfWidth);

        barData.setBarWidth(0.95f);
        barData.notifyDataChanged();
        chart.notifyDataSetChanged();

        updateMarkerLines();
        chart.invalidate();
    }

    public void setExtraTimeSlots(int slots) {
        // Zero or negative input becomes 1; this affects only later mapping and the next full-time
        // line position, and triggers no redraw.
        extraTimeSlots = Math.max(1, slots);
    }

    public void setExtratime(boolean extratime) {
        // Changes only how later minutes are mapped; existing bars and events keep their
        // positions.
        this.extratime = extratime;
    }

    public void setMaxMinutes(int max) {
        // Has no effect on the axis, because configureChart has already run from the constructor.
        maxMinute = max;
    }

    /**
     * A color of 0 or a size of 0 or less keeps the current value; textColor and textSize are
     * shared with the half-time marker.
     */
    public void setFullTimeStyle(boolean show, int color, float size, int fullTime) {
        showFullTime = show;
        fullTimeMinute = fullTime;
        if (color != 0) textColor = color;
        if (size > 0) textSize = size;
        updateMarkerLines();
        chart.invalidate();
    }

    /**
     * Shares textColor and textSize with the full-time marker, so the call made last sets the
     * style for both.
     */
    public void setHalfTimeStyle(boolean show, int color, float size) {
        showHalfTime = show;
        if (color != 0) textColor = color;
        if (size > 0) textSize = size;
        updateMarkerLines();
        chart.invalidate();
    }

    /**
     * Holds an already adjusted x position, so the renderer can place it without mapping it again.
     */
    private static class MomentumEvent {
        final float minute;
        final EventType type;
        final TeamSide team;
        final String label;

        MomentumEvent(float minute, EventType type, TeamSide team, String label) {
            this.minute = minute;
            this.type = type;
            this.team = team;
            this.label = label;
        }
    }

    private enum EventType {GOAL, MISSED_CHANCE, DOUBLE_YELLOW, RED, GOAL_DISALLOWED}

    /**
     * A non-static inner class, so it reads the view's events, bitmaps and flags directly at draw
     * time.
     */
    private class MomentumRenderer extends BarChartRenderer {
        private final Paint goalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint goalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint redCardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint yellowZonePaint = new Paint();
        private final Paint whiteZonePaint = new Paint();

        MomentumRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);

            goalFillPaint.setStyle(Paint.Style.FILL);
            goalFillPaint.setColor(Color.WHITE);

            goalStrokePaint.setStyle(Paint.Style.STROKE);
            goalStrokePaint.setStrokeWidth(toPixels(1));
            goalStrokePaint.setColor(Color.BLACK);

            redCardPaint.setStyle(Paint.Style.FILL);
            redCardPaint.setColor(Color.RED);

            textPaint.setTextSize(toPixels(textSize));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(textColor);

            yellowZonePaint.setStyle(Paint.Style.FILL);
            whiteZonePaint.setStyle(Paint.Style.FILL);
            // The zone paints use alpha 48 of 255, so they tint the background lightly behind the
            // bars.
            yellowZonePaint.setColor(Color.argb(48, 255, 255, 0));
            whiteZonePaint.setColor(Color.argb(48, 255, 255, 255));
        }

        /**
         * Tints the area above zero yellow and the area below white, matching the colors of
         * positive and negative bars.
         */
        private void drawZoneBackground(Canvas canvas) {
            float left = mViewPortHandler.contentLeft();
            float right = mViewPortHandler.contentRight();
            float top = mViewPortHandler.contentTop();
            float bottom = mViewPortHandler.contentBottom();

            // The zero pixel comes from the chart's transformer, and the pooled point is recycled
            // right after its y is read.
            MPPointD zeroPoint = mChart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(0f, 0f);
            float zeroY = (float) zeroPoint.y;
            MPPointD.recycleInstance(zeroPoint);

            canvas.drawRect(left, top, right, zeroY, yellowZonePaint);
            canvas.drawRect(left, zeroY, right, bottom, whiteZonePaint);
        }

        @Override
        public void drawData(Canvas canvas) {
            // The background is drawn first so that the bars paint over it.
            drawZoneBackground(canvas);
            super.drawData(canvas);
        }

        @Override
        public void drawExtras(Canvas canvas) {
            // Drawing after super puts the icons and markers on top of the bars.
            super.drawExtras(canvas);

            Transformer transformer = mChart.getTransformer(YAxis.AxisDependency.LEFT);
            // With the fixed ±10 range, the anchors sit at 10.2 and -10.2, just outside the
            // content area inside the 10 dp padding.
            float topEventY = chart.getAxisLeft().getAxisMaximum() * 1.02f;
            float bottomEventY = chart.getAxisLeft().getAxisMinimum() * 1.02f;
            float circleRadius = toPixels(4);

            for (MomentumEvent event : events) {
                // Home events anchor at the top and away events at the bottom; the point is
                // recycled at the end of each iteration.
                MPPointD p = transformer.getPixelForValues(event.minute, event.team == TeamSide.HOME ? topEventY : bottomEventY);

                if (event.type == EventType.GOAL) {
                    if (goalBitmap != null) {
                        // 10 dp × 0.8 gives an 8 dp square icon.
                        float goalSize = toPixels(10) * 0.8f;
                        float l, t, r, b;

                        // Home icons extend upward from 2 dp above the anchor, and away icons
                        // downward from 2 dp below it, so both point away from the bars.
                        if (event.team == TeamSide.HOME) {
                            l = (float) p.x - goalSize / 2f;
                            r = l + goalSize;
                            b = (float) p.y - toPixels(2);
                            t = b - goalSize;
                        } else {
                            l = (float) p.x - goalSize / 2f;
                            r = l + goalSize;
                            t = (float) p.y + toPixels(2);
                            b = t + goalSize;
                        }

                        RectF goalRect = new RectF(l, t, r, b);
                        canvas.drawBitmap(goalBitmap, null, goalRect, null);
                    } else {
                        // The fallback is a white circle with a black outline, shifted by its
                        // radius so its edge touches the anchor.
                        float cx = (float) p.x;
                        float cy = (float) p.y + (event.team == TeamSide.HOME ? -circleRadius : circleRadius);
                        canvas.drawCircle(cx, cy, circleRadius, goalFillPaint);
                        canvas.drawCircle(cx, cy, circleRadius, goalStrokePaint);
                    }
                } else if (event.type == EventType.RED || event.type == EventType.DOUBLE_YELLOW) {
                    if (redCardBitmap != null) {
                        // The card is 8 dp wide and 11.2 dp tall.
                        float cardWidth = toPixels(10) * 0.8f;
                        float cardHeight = toPixels(14) * 0.8f;
                        float l = (float) p.x - cardWidth / 2f;
                        float r = l + cardWidth;
                        float t, b;

                        if (event.team == TeamSide.HOME) {
                            b = (float) p.y - toPixels(2);
                            t = b - cardHeight;
                        } else {
                            t = (float) p.y + toPixels(2);
                            b = t + cardHeight;
                        }

                        RectF cardRect = new RectF(l, t, r, b);
                        canvas.drawBitmap(redCardBitmap, null, cardRect, null);
                    } else {
                        // The fallback is a 6 × 8 dp red rectangle, placed above the anchor for
                        // home and below it for away.
                        float rectWidth = toPixels(6);
                        float rectHeight = toPixels(8);
                        float l = (float) p.x - rectWidth / 2f;
                        float t = (float) p.y - (event.team == TeamSide.HOME ? rectHeight : 0);
                        float r = l + rectWidth;
                        float b = t + rectHeight;
                        canvas.drawRect(l, t, r, b, redCardPaint);
                    }
                } else if (event.type == EventType.GOAL_DISALLOWED) {
                    // With no bitmap, a disallowed goal has no fallback and nothing is drawn.
                    if (disallowedBitmap != null) {
                        float iconSize = toPixels(10) * 0.8f;
                        float l = (float) p.x - iconSize / 2f;
                        float r = l + iconSize;
                        float t, b;

                        if (event.team == TeamSide.HOME) {
                            b = (float) p.y - toPixels(2);
                            t = b - iconSize;
                        } else {
                            t = (float) p.y + toPixels(2);
                            b = t + iconSize;
                        }

                        RectF iconRect = new RectF(l, t, r, b);
                        canvas.drawBitmap(disallowedBitmap, null, iconRect, null);
                    }
                }

                MPPointD.recycleInstance(p);
            }

            if (showHalfTime) {
                // Color and size are applied again on each draw so changes made through the style
                // setters show without a new renderer.
                textPaint.setColor(textColor);
                textPaint.setTextSize(toPixels(textSize));
                MPPointD htPoint = transformer.getPixelForValues(getHalfTimeMinute(), topEventY);
                // Centred on the half-time line, 2 dp above the top anchor.
                canvas.drawText("HT", (float) htPoint.x, (float) htPoint.y - toPixels(2), textPaint);
                MPPointD.recycleInstance(htPoint);
            }

            if (showFullTime) {
                textPaint.setColor(textColor);
                textPaint.setTextSize(toPixels(textSize));
                MPPointD ftPoint = transformer.getPixelForValues(getFullTimeMinute(), topEventY);
                // Centred on the full-time line at the same height as the HT text.
                canvas.drawText("FT", (float) ftPoint.x, (float) ftPoint.y - toPixels(2), textPaint);
                MPPointD.recycleInstance(ftPoint);
            }
        }
    }
}
