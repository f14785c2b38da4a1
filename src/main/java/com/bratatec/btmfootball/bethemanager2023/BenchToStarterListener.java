/*
 * End listener attached when onReserveItemClicked adds an unassigned reserve player to the bench;
 * it holds the activity but onAnimationEnd does nothing.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BenchToStarterListener extends AnimatorListenerAdapter {

    final Squad_lineup_addSUB activity;

    BenchToStarterListener(Squad_lineup_addSUB activity) {

        this.activity = activity;

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

}
