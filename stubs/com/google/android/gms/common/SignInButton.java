// Stand-in for Google Play services' sign-in button (play-services-base, not served by any registry here).
// A plain button that keeps the chosen size; the size picks the button's label width.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

public final class SignInButton extends FrameLayout {
    public static final int SIZE_STANDARD = 0;
    public static final int SIZE_WIDE = 1;
    public static final int SIZE_ICON_ONLY = 2;

    private final Button button;
    private int size = SIZE_STANDARD;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new Button(context);
        button.setText("Sign in");
        button.setClickable(false);
        button.setFocusable(false);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }

    public void setSize(int buttonSize) {
        size = buttonSize;
        button.setText(buttonSize == SIZE_ICON_ONLY ? "G" : (buttonSize == SIZE_WIDE ? "Sign in with Google" : "Sign in"));
    }

    public int getSize() {
        return size;
    }
}
