/*
 * Last step of MissingPlayerEventListener's banner chain: it unpauses the match, makes the away
 * action buttons clickable and fully opaque, reports a missed chance and continues play through a
 * shoot call.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.view.animation.Animation;

class ResumeAfterBannerListener implements Animation.AnimationListener {

    final MissingPlayerEventListener parent;

    ResumeAfterBannerListener(MissingPlayerEventListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Match_Simulation.setDangerActive(parent.owner, false);

        // Only the away group is restored here; the home buttons stay as they were.
        parent.owner.awayButtons.setClickable(true);
        parent.owner.awayTitle.setAlpha(1f);
        parent.owner.awayButtons.setAlpha(1f);
        parent.owner.awayDetail.setAlpha(1f);

        Match_Simulation.triggerMissedChanceEvent(parent.owner, Match_Simulation.getCurrentMinute(parent.owner), parent.owner.matchEngine.getTeamName2());

        // As in NextPlayListener, about 27% of draws take the corner variant.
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
