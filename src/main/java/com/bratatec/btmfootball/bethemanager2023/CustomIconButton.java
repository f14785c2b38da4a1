/*
 * Compound button that inflates the budget_option layout into itself and reads a text size and an
 * icon size from XML attributes in the constructor. Once onFinishInflate has located the children,
 * it styles them. The constructor always runs before onFinishInflate, so applyButtonStyle sees the
 * attribute values. Afterwards setContent, setBoldLabel and setSubLabel change the icon and texts,
 * and resetOverlayAnimation clears the overlay.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class CustomIconButton extends RelativeLayout {

    private ImageView iconView;
    private TextView  labelText;
    private View      overlayView;
    private TextView  subLabelText;

    /**
     * Fallback sizes; the constructor reads both attributes in pixels with the same defaults.
     */
    private float textSize = 14f;
    private float iconSize = 20f;

    public CustomIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);

        // The TypedArray is recycled in finally, so it is released even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.iconAttrs, 0, 0);
        try {
            textSize = a.getDimension(StyleableIds.stateDefault, 14f);
            iconSize = a.getDimension(StyleableIds.stateLocked,  20f);
        } finally {
            a.recycle();
        }
    }

    private void applyButtonStyle() {
        int baseColor    = Color.parseColor("#E04F1F");
        if (baseColor == Color.WHITE) {
            int a8  = Color.alpha(Color.TRANSPARENT);
            int r8  = Color.red(Color.TRANSPARENT);
            int g8  = Color.green(Color.TRANSPARENT);
            int b8  = Color.blue(Color.TRANSPARENT);

            if (a8 < 0xFF) {
                baseColor = Color.argb(0xFF, r8, g8, b8);
            } else {
                baseColor = Color.argb(0x90, r8, g8, b8);   // 0x90 ≈ 144/255 ≈ 56% alpha
            }
        }


        int disabledBg   = Color.parseColor("#ff999999");

        GradientDrawable defaultBg  = new GradientDrawable(); defaultBg.setColor(android.graphics.Color.TRANSPARENT);
        GradientDrawable pressedBg  = new GradientDrawable(); pressedBg.setColor(baseColor);




        GradientDrawable disabledBg2 = new GradientDrawable(); disabledBg2.setColor(disabledBg);


        // Pressed is added first because a StateListDrawable uses the first entry whose states
        // match, so an enabled button that is pressed gets the pressed background.
        StateListDrawable drawable = new StateListDrawable();
        Drawable maDrawPressed = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),  DrawableIds.pressedBackground, null);
        drawable.addState(new int[]{android.R.attr.state_pressed}, maDrawPressed);
        drawable.addState(new int[]{android.R.attr.state_enabled},defaultBg);


        setBackground(drawable);
        setClickable(true);

        // Converts the pixel dimension back to density-independent units before applying it as sp.
        // Example: 42 px on a density-3.0 screen gives 14 sp.
        float scaledSize = textSize / getResources().getDisplayMetrics().density;
        labelText.setTextSize( TypedValue.COMPLEX_UNIT_SP, scaledSize);



        // The icon width is the raw pixel value from the attribute; the height is left to the
        // layout.
        iconView.getLayoutParams().width   = (int) iconSize;



    }

    private void inflateLayout(Context ctx) {
        // Inflating with this view as root attaches the layout's views as its children, which is
        // what lets onFinishInflate find them by id.
        LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.budget_option, this);
    }

    public void setBoldLabel() {
        labelText.setTypeface(null, Typeface.BOLD);
        labelText.setTextColor(getResources().getColor(R.color.whitesmoke, null));

    }

    public void setContent(String text, Drawable drawable) {
        iconView.setImageDrawable(drawable);
        labelText.setText(text);
        labelText.setTextColor(getResources().getColor(R.color.whitesmoke, null));
        labelText.setBackgroundColor(Color.TRANSPARENT);
        iconView.setColorFilter(getResources().getColor(R.color.whitesmoke, null));

    }

    /**
     * The sub-label font is set on every call, before the text is chosen.
     */
    public void setSubLabel(Context ctx, boolean unlocked) {
        Typeface wf = androidx.core.content.res.ResourcesCompat.getFont(ctx,FontIds.labelFont);
        subLabelText.setTypeface(wf);

        // the sub label text is only shown when the flag is set
        if (unlocked) {
            String door = ctx.getString(ResourceIds3.subLabelString);
            subLabelText.setTextColor(getResources().getColor(R.color.whitesmoke, null));
            subLabelText.setText(door);
        } else {
            subLabelText.setText("");
        }
    }

    /** Clears any leftover highlight/animation on our overlay view */
    public void resetOverlayAnimation() {
        overlayView.setBackgroundColor(Color.TRANSPARENT);
        if (overlayView.getAnimation() != null) {
            overlayView.getAnimation().cancel();
        }
        overlayView.clearAnimation();
    }


    /**
     * Child lookups happen first because applyButtonStyle uses labelText and iconView, so the
     * styling must follow these assignments.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        iconView     = findViewById(R.id.icon_view);
        labelText    = findViewById(R.id.label_text);
        overlayView  = findViewById(R.id.overlay);
        subLabelText = findViewById(R.id.boxsubname);

        applyButtonStyle();
    }
}
