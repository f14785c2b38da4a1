/*
 * End listener attached to the colour change that onSquadItemClicked starts for a starter
 * classified as 2 moving to the bench; onAnimationEnd does nothing.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StarterToReserveListener extends AnimatorListenerAdapter {

    final Squad_lineup_addSUB activity;

    StarterToReserveListener(Squad_lineup_addSUB activity) {

        this.activity = activity;

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

}
