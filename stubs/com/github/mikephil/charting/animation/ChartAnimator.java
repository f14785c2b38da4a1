// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not on Maven Central):
// the phase of the chart's draw-in animation; without an animation running both phases are 1.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
