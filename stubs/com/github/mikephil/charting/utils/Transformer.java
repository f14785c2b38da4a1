// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not on Maven Central):
// turns data values into pixels for one y axis: the x axis range maps onto the content width,
// the y axis range onto the content height (larger values higher up).
package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.components.AxisBase;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private final AxisBase mXAxis;
    private final AxisBase mYAxis;

    public Transformer(ViewPortHandler viewPortHandler, AxisBase xAxis, AxisBase yAxis) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mYAxis = yAxis;
    }

    public float pixelX(float x) {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        if (range == 0f) return mViewPortHandler.contentLeft();
        return mViewPortHandler.contentLeft()
                + (x - mXAxis.getAxisMinimum()) / range * mViewPortHandler.contentWidth();
    }

    public float pixelY(float y) {
        float range = mYAxis.getAxisMaximum() - mYAxis.getAxisMinimum();
        if (range == 0f) return mViewPortHandler.contentBottom();
        return mViewPortHandler.contentBottom()
                - (y - mYAxis.getAxisMinimum()) / range * mViewPortHandler.contentHeight();
    }

    public MPPointD getPixelForValues(float x, float y) {
        return MPPointD.getInstance(pixelX(x), pixelY(y));
    }
}
