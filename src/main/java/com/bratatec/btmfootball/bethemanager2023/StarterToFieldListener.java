/*
 * End listener attached to the colour change that onSquadItemClicked starts for a starter
 * classified as 3 or -1; onAnimationEnd does nothing.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StarterToFieldListener extends AnimatorListenerAdapter {

    final Squad_lineup_addSUB activity;

    StarterToFieldListener(Squad_lineup_addSUB activity) {

        this.activity = activity;

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

}
