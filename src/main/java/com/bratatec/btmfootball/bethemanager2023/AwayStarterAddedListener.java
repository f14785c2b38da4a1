/*
 * Animation listener attached to the fade that marks an away starter row as selected; it holds the
 * owning fragment, and its end callback does nothing.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AwayStarterAddedListener extends AnimatorListenerAdapter {
    final SubstitutionFragment fragment;
    
    AwayStarterAddedListener(SubstitutionFragment outerInstance) {
        this.fragment = outerInstance;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {

    }
}
