// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not on Maven Central):
// a point in pixels, handed out from a pool and given back with recycleInstance.
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

public class MPPointD {
    private static final ArrayDeque<MPPointD> POOL = new ArrayDeque<>();

    public double x;
    public double y;

    private MPPointD() {
    }

    public static synchronized MPPointD getInstance(double x, double y) {
        MPPointD p = POOL.isEmpty() ? new MPPointD() : POOL.pop();
        p.x = x;
        p.y = y;
        return p;
    }

    public static synchronized void recycleInstance(MPPointD instance) {
        POOL.push(instance);
    }
}
