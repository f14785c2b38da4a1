/*
 * End listener attached when onReserveItemClicked moves the player at key 1 to the bench; it holds
 * the activity but onAnimationEnd does nothing.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ReserveToStarterListener extends AnimatorListenerAdapter {

    final Squad_lineup_addSUB activity;

    ReserveToStarterListener(Squad_lineup_addSUB activity) {

        this.activity = activity;

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

}
