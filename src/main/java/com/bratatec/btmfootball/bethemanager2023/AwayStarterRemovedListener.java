/*
 * Animation listener attached to the fade that unmarks an away starter row; it holds the owning
 * fragment, and its end callback does nothing.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AwayStarterRemovedListener extends AnimatorListenerAdapter {
    final SubstitutionFragment fragment;
    
    AwayStarterRemovedListener(SubstitutionFragment outerInstance) {
        this.fragment = outerInstance;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {

    }
}
