/*
 * End listener attached when onReserveItemClicked takes a reserve player off the bench; it holds
 * the activity but onAnimationEnd does nothing.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StarterToBenchFadeListener extends AnimatorListenerAdapter {

    final Squad_lineup_addSUB activity;

    StarterToBenchFadeListener(Squad_lineup_addSUB activity) {

        this.activity = activity;

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

}
