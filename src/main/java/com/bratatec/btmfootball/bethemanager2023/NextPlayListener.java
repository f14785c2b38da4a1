/*
 * Closing step of the banner sequence built by MatchEventListener.flashTeamBanner: it unpauses the
 * match, reports a missed chance, then continues play through one of two shoot calls.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.view.animation.Animation;

class NextPlayListener implements Animation.AnimationListener {

    final MatchEventListener parent;

    NextPlayListener(MatchEventListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Match_Simulation.setDangerActive(parent.owner, false);

        Match_Simulation.triggerMissedChanceEvent(parent.owner, Match_Simulation.getCurrentMinute(parent.owner), parent.owner.matchEngine.getTeamName2());

        // Math.random is uniform in [0, 1), so about 27% of resumptions take the corner variant
        // and the rest callShootWithNoDanger.
        if (Math.random() < 0.27) {
            Match_Simulation.callShootWithNoDangerCorner(parent.owner);
        } else {
            Match_Simulation.callShootWithNoDanger(parent.owner);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
