/*
 * End listener attached to the colour change that onSquadItemClicked starts when a starter
 * classified as 1 moves to the bench; onAnimationEnd does nothing.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StarterToBenchListener extends AnimatorListenerAdapter {

    final Squad_lineup_addSUB activity;

    StarterToBenchListener(Squad_lineup_addSUB activity) {

        this.activity = activity;

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

}
