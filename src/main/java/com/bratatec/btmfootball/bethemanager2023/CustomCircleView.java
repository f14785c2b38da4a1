/*
 * Draws one filled, anti-aliased circle centred in its padded area, in the colour set through
 * setCircleColor; the default 0 gives a fully transparent circle.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomCircleView extends View {

    private Paint paint;
    private int circleColor = 0;

    public CustomCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int usefulWidth = viewWidth - (paddingRight + paddingLeft);
        int usefulHeight = viewHeight - (paddingBottom + paddingTop);

        // The radius is half the smaller inner side, so the circle fits inside the padding box.
        // Example: a 100×60 view with 10 padding on each side leaves 80×40, giving radius 20 and
        // centre (50, 30).
        int radius = Math.min(usefulWidth, usefulHeight) / 2;

        int centerX = paddingLeft + usefulWidth / 2;
        int centerY = paddingTop + usefulHeight / 2;

        paint.setColor(circleColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
        invalidate();  // Redraw the view to apply the new color
    }
}
