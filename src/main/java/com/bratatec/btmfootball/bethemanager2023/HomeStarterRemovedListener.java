/*
 * Animation listener attached to the fade that unmarks a home starter row; it holds the owning
 * fragment, and its end callback does nothing.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HomeStarterRemovedListener extends AnimatorListenerAdapter {
    final SubstitutionFragment fragment;
    
    HomeStarterRemovedListener(SubstitutionFragment outerInstance) {
        this.fragment = outerInstance;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {

    }
}
