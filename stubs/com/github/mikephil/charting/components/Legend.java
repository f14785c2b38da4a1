// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not on Maven Central):
// the legend listing a chart's data sets.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
