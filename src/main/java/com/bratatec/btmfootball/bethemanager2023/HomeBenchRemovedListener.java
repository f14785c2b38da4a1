/*
 * Animation listener attached to the fade that unmarks a home bench row; it holds the owning
 * fragment, and its end callback does nothing.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HomeBenchRemovedListener extends AnimatorListenerAdapter {
    final SubstitutionFragment fragment;
    
    HomeBenchRemovedListener(SubstitutionFragment outerInstance) {
        this.fragment = outerInstance;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {

    }
}
