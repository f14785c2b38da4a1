// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not on Maven Central):
// the base of chart components, which can be switched off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    protected int mTextColor = 0xFF000000;

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
