/*
 * A text view that paints a filled circle behind its text, plus a ring when the stroke width is
 * positive. Colors and width come from XML attributes or from the setters, each of which calls
 * invalidate to redraw. The radius is recalculated on every size change.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircularTextView extends AppCompatTextView {

    private Paint paint;
    private int strokeColor;
    private int solidColor;
    private float strokeWidth;

    private int radius;

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);

    }

    private void initAttributes(AttributeSet attrs) {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Without attributes, the fields keep Java defaults: both colors 0, which is transparent,
        // and no stroke.
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.CircularTextView);

            strokeColor = arr.getColor(R.styleable.CircularTextView_strokeColor, Color.BLACK);
            solidColor = arr.getColor(R.styleable.CircularTextView_solidColor, Color.TRANSPARENT);
            strokeWidth = arr.getDimension(R.styleable.CircularTextView_strokeWidth, 0);


            arr.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shared paint is reset to fill on each draw, because the ring pass below leaves it in
        // stroke mode.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(solidColor);
        // The fill stops strokeWidth inside the edge. A stroke is centered on its path, so the
        // ring drawn at radius minus half the width reaches exactly the edge. Example: radius 50
        // and width 4 give a fill radius of 46 and a ring path at 48.
        canvas.drawCircle(radius, radius, radius - strokeWidth, paint);

        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(radius, radius, radius - (strokeWidth / 2f), paint);
        }

        // text
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer half of the shorter side. The circle is centered at (radius, radius), so a
        // 100x60 view gets radius 30 at (30, 30), against the left edge.
        radius = Math.min(w, h) / 2;
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;

        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }
}
