/*
 * Final step of the banner sequence built by MatchEventListener.flashBanner. When the short
 * transition ends it unpauses the match, reports a missed chance and updates engine values. It
 * then advances the game if the clock is running, or opens tactics if that was requested, or
 * otherwise re-enables both teams' action buttons.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.view.View;
import android.view.animation.Animation;

class MatchResumeListener implements Animation.AnimationListener {

    final MatchEventListener parent;

    MatchResumeListener(MatchEventListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Match_Simulation.setDangerActive(parent.owner, false);

        Match_Simulation.triggerMissedChanceEvent(parent.owner, Match_Simulation.getCurrentMinute(parent.owner), parent.owner.matchEngine.getTeamName2());

        // Speed becomes one more than the flip count: a flip count of 2 gives a speed of 3.
        parent.owner.matchEngine.setMatchSpeed(parent.owner.matchEngine.getFlipCount() + 1);
        parent.owner.goalCount += parent.owner.matchEngine.getTacticModifier();

        // A running clock takes priority; the tactics and button branches run only when the clock
        // is stopped and isAnimationRunning reports false.
        if (parent.owner.clockRunning) {
            Match_Simulation.triggerAdvanceGame(parent.owner);
        } else if (!Match_Simulation.isAnimationRunning(parent.owner)) {
            if (parent.owner.goToTacticsPending) {

                parent.owner.actionFrame.setVisibility(View.VISIBLE);
                parent.owner.statusText.setVisibility(View.VISIBLE);
                parent.owner.progressBar.setVisibility(View.VISIBLE);
                parent.owner.countdownText.setVisibility(View.GONE);

                parent.owner.statusText.setText(parent.owner.getString(StringRes.goingToTactics));
                // The pending flag is cleared after openTactics, so one request opens tactics
                // once.
                Match_Simulation.callGoToTactics(parent.owner);
                parent.owner.goToTacticsPending = false;
            } else {
                // Clickable buttons at full alpha on both sides let the user pick the next action
                // again.
                parent.owner.awayButtons.setClickable(true);
                parent.owner.awayTitle.setAlpha(1f);
                parent.owner.awayButtons.setAlpha(1f);
                parent.owner.awayDetail.setAlpha(1f);

                parent.owner.firstActionButton.setClickable(true);
                parent.owner.firstActionTitle.setAlpha(1f);
                parent.owner.firstActionButton.setAlpha(1f);
                parent.owner.firstActionSubtitle.setAlpha(1f);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
