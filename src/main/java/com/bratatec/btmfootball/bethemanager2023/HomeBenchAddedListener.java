/*
 * Animation listener attached to the fade that marks a home bench row as selected; it holds the
 * fragment, and its end callback does nothing.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HomeBenchAddedListener extends AnimatorListenerAdapter {
    final SubstitutionFragment fragment;

    HomeBenchAddedListener(SubstitutionFragment outerInstance) {
        this.fragment = outerInstance;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }
}
