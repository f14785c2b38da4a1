// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not on Maven Central):
// the chart's size and the rectangle inside its offsets where the data is drawn.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * setChartDimens only stores the size and, unlike MPAndroidChart, does not re-apply the offsets,
 * so the content rectangle changes only in restrainViewPort.
 */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }
}
