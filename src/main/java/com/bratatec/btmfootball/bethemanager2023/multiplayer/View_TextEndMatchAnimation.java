/*
 * Shows a centred end-of-match message: setMessage sets the text, and startAnimation grows it from
 * nothing to full size and opacity.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The end-of-match message (win, draw, defeat): set with setMessage, then grown into view by
 * startAnimation.
 */
public class View_TextEndMatchAnimation extends AppCompatTextView {

    public View_TextEndMatchAnimation(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public View_TextEndMatchAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setMessage(String message) {
        setText(message);
    }

    public void startAnimation() {
        // Resetting to 0 first lets every call replay the 800 ms grow-in, even when the view is
        // already showing.
        setScaleX(0f);
        setScaleY(0f);
        setAlpha(0f);
        animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(800).start();
    }
}
