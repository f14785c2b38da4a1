/*
 * Draws falling confetti. setColors gives each of the 80 pieces a random horizontal spot, a random
 * speed and one of three colours, then runs a three-second animator whose value drives onDraw.
 * Before the first setColors every colour is 0, so nothing is drawn.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * End-of-match confetti: pieces in the three given colours fall from the top of the view while
 * the animation runs.
 */
public class View_Celebration extends View {
    /**
     * x, speed and color each hold one slot per piece, indexed 0 to PIECES-1.
     */
    private static final int PIECES = 80;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[PIECES];
    private final float[] speed = new float[PIECES];
    private final int[] color = new int[PIECES];
    private float progress = 0f;
    private ValueAnimator animator;

    public View_Celebration(Context context) {
        super(context);
    }

    public View_Celebration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Deals the three colours out over the pieces and starts the fall again. */
    public void setColors(int color1, int color2, int color3) {
        int[] colors = {color1, color2, color3};
        for (int i = 0; i < PIECES; i++) {
            // x is a fraction of the width, so the pieces spread across whatever width the view
            // has when drawn.
            x[i] = random.nextFloat();
            // Speeds range from 0.5 up to 1.5.
            speed[i] = 0.5f + random.nextFloat();
            // Cycling by index gives 27 pieces of color1, 27 of color2 and 26 of color3.
            color[i] = colors[i % 3];
        }
        // Cancelling first stops the old animator from still writing progress.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = 8f * getResources().getDisplayMetrics().density;
        for (int i = 0; i < PIECES; i++) {
            // A colour of 0 is skipped, which covers every piece before setColors has run.
            if (color[i] == 0) continue;
            paint.setColor(color[i]);
            float px = x[i] * getWidth();
            // For example, height 1000, size 16, speed 1 and progress 1 give 1500 % 1016 - 16 =
            // 468, so the piece has passed the bottom and come round again from just above the
            // top. At progress 0 every piece sits at -size, out of view.
            float py = (progress * speed[i] * getHeight() * 1.5f) % (getHeight() + size) - size;
            canvas.drawRect(px, py, px + size, py + size / 2f, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops progress updates and redraws once the view leaves the window.
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
