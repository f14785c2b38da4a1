// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not on Maven Central):
// a bar chart with a left and a right y axis. Drawing: the grid background, the limit lines
// behind or over the bars, the bars (through the renderer), the axis and zero lines, then the
// renderer's values and extras.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Draws no axis labels, grid lines, legend or description and handles no touch, all of which
 * MPAndroidChart's BarChart has; without setViewPortOffsets the content inset is only the minimum
 * plus the extra offsets, with no room made for labels or legend as the library makes.
 */
public class BarChart extends Chart<BarData> implements BarDataProvider {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected boolean mDrawGridBackground = false;
    protected boolean mFitBars = false;
    protected float mMinOffset = 15f;
    protected boolean mCustomViewPortEnabled = false;
    private float mViewPortLeft, mViewPortTop, mViewPortRight, mViewPortBottom;
    // Made in init(), which the base constructor calls before these fields' initializers run.
    private Paint mGridBackgroundPaint;
    private Paint mLinePaint;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler, mXAxis, mAxisLeft);
        mRightAxisTransformer = new Transformer(mViewPortHandler, mXAxis, mAxisRight);
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mGridBackgroundPaint = new Paint();
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        if (mData.getEntryCount() == 0) {
            xMin = 0f;
            xMax = 0f;
        } else if (mFitBars) {
            xMin -= mData.getBarWidth() / 2f;
            xMax += mData.getBarWidth() / 2f;
        }
        mXAxis.calculate(xMin, xMax);
        float yMin = mData.getEntryCount() == 0 ? 0f : Math.min(0f, mData.getYMin());
        float yMax = mData.getEntryCount() == 0 ? 0f : Math.max(0f, mData.getYMax());
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    /** Fixed offsets of the content rectangle; the chart no longer works them out itself. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mViewPortLeft = left;
        mViewPortTop = top;
        mViewPortRight = right;
        mViewPortBottom = bottom;
    }

    private void calculateOffsets() {
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        if (mCustomViewPortEnabled) {
            mViewPortHandler.restrainViewPort(mViewPortLeft, mViewPortTop, mViewPortRight, mViewPortBottom);
        } else {
            mViewPortHandler.restrainViewPort(mMinOffset + mExtraLeftOffset, mMinOffset + mExtraTopOffset,
                    mMinOffset + mExtraRightOffset, mMinOffset + mExtraBottomOffset);
        }
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine l : mXAxis.getLimitLines()) {
            mLinePaint.setColor(l.getLineColor());
            mLinePaint.setStrokeWidth(l.getLineWidth());
            float x = mLeftAxisTransformer.pixelX(l.getLimit());
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLinePaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) return;
        calculateOffsets();
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        if (mXAxis.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        mRenderer.drawData(canvas);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            mLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            canvas.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mLinePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawZeroLineEnabled()) {
            mLinePaint.setColor(mAxisLeft.getZeroLineColor());
            mLinePaint.setStrokeWidth(mAxisLeft.getZeroLineWidth());
            float y = mLeftAxisTransformer.pixelY(0f);
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
        }
        if (!mXAxis.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        mRenderer.drawValues(canvas);
        mRenderer.drawExtras(canvas);
    }
}
