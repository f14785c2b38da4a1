/*
 * Handles the end of a banner animation for a chance whose outcome depends on scorerId. With
 * scorerId below 1 it builds missing-goal commentary through commentaryHelper, may add to a crossing or
 * pressure stat, and plays a colored banner chain ending in ResumeAfterBannerListener. Otherwise
 * it records a goal and charts it, or relays an offside label when isExtraTime2 is true. The
 * nested listeners reach the engine and views through owner.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.graphics.Color;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class MissingPlayerEventListener implements Animation.AnimationListener {

    final Match_Simulation owner;
    final String text;
    /**
     * Values below 1 take the commentary path; 1 and above are passed to recordAction.
     */
    final int scorerId;
    /**
     * When false, the scoring path first calls setMatchEnded(false).
     */
    final boolean keepPaused;

    MissingPlayerEventListener(Match_Simulation match_simulation, String message, int scorerId, boolean keepPaused) {
        this.owner = match_simulation;
        this.text = message;
        this.scorerId = scorerId;
        this.keepPaused = keepPaused;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.bannerText.setText(text.toUpperCase());
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.scorerId < 1) {
            // getPlayersByNumber().get(0) is always evaluated and getCornerStats().get(0) too when
            // home has possession, so those lists must be non-empty.
            String changeName = owner.matchEngine.getPlayersByNumber().get(0).getName();
            if (owner.matchEngine.isHomeAttacking()) {
                changeName = owner.matchEngine.getCornerStats().get(0).getName();
            }
            // The defending keeper, as the multiplayer match hands its keeper: a shot on target is
            // his save, so he also stands in the helper's defender role.
            owner.commentaryHelper.setMissingChange(owner.matchEngine.isDangerousChance(), changeName, changeName);

            String messageText = owner.commentaryHelper.getCommentary_show_missing_goal();
            boolean toggler = owner.commentaryHelper.getChangeCommentaryColors();
            // When the helper asks for it, the opposing bench count plus one is written to the
            // possession side's stat: with home in possession and an away bench count of 3,
            // setHomeCrossing receives 4.
            if (owner.commentaryHelper.getToAddTackleStat()) {
                if (owner.matchEngine.isHomeAttacking()) {
                    owner.matchEngine.setHomeCrossing(owner.matchEngine.getAwayTackles() + 1);
                } else {
                    owner.matchEngine.setAwayPressure(owner.matchEngine.getHomeTackles() + 1);
                }
            }
            // messageText and toggler are fixed before posting, so the banner uses the values read
            // here.
            owner.runOnUiThread(() -> flashMissingBanner(toggler, messageText));
        } else {
            if (!keepPaused) {
                owner.matchEngine.setMatchEnded(false);
            }
            // When isExtraTime2 is false the goal stands: goalCount grows by the tactic modifier,
            // the engine is unpaused and unlocked, and scorerId is recorded with the match minutes
            // and current minute.
            if (!owner.matchEngine.isExtraTime2()) {
                owner.goalCount += owner.matchEngine.getTacticModifier();
                owner.matchEngine.setPausedState(false);
                owner.matchEngine.setLocked(false);
                owner.matchEngine.recordAction(scorerId, owner.matchEngine.getMatchMinutes(), Match_Simulation.getCurrentMinute(owner));

                Match_Simulation.triggerGoalEvent(owner, Match_Simulation.getCurrentMinute(owner), false, false);

                if (owner.matchEngine.isHomeAttacking()) {
                    Match_Simulation.relayGoalLabel(owner, Match_Simulation.getHomeBackgroundColor(owner), Match_Simulation.getHomeTextColor(owner));
                    Match_Simulation.getMomentumChart(owner).addEvent(new MatchEvent(Match_Simulation.getCurrentMinute(owner), 1, "Goal"), MatchMomentumChartView.TeamSide.HOME);
                } else {
                    Match_Simulation.relayGoalLabel(owner, Match_Simulation.getAwayBackgroundColor(owner), Match_Simulation.getAwayTextColor(owner));
                    Match_Simulation.getMomentumChart(owner).addEvent(new MatchEvent(Match_Simulation.getCurrentMinute(owner), 1, "Goal"), MatchMomentumChartView.TeamSide.AWAY);
                }
            } else {
                // Here only an offside label is relayed, with no record, goal event or chart
                // entry.
                if (owner.matchEngine.isHomeAttacking()) {
                    Match_Simulation.relayGoalOffsideLabel(owner, Match_Simulation.getHomeBackgroundColor(owner), Match_Simulation.getHomeTextColor(owner), owner.matchEngine.getTeamName2());
                } else {
                    Match_Simulation.relayGoalOffsideLabel(owner, Match_Simulation.getAwayBackgroundColor(owner), Match_Simulation.getAwayTextColor(owner), owner.matchEngine.getTeamName2());
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Uses the same coloring rule and 1500 ms plus 100 ms chain as
     * MatchEventListener.flashTeamBanner, but ConditionalCommentaryListener may leave the text
     * unchanged and ResumeAfterBannerListener also re-enables the away buttons.
     */
    private void flashMissingBanner(boolean altSide, String message) {
        if (!altSide) {
            if (owner.matchEngine.isHomeAttacking()) {
                owner.bannerText.setBackgroundColor(Color.parseColor(Match_Simulation.getHomeBackgroundColor(owner)));
                owner.bannerText.setTextColor(Color.parseColor(Match_Simulation.getHomeTextColor(owner)));
            } else {
                owner.bannerText.setBackgroundColor(Color.parseColor(Match_Simulation.getAwayBackgroundColor(owner)));
                owner.bannerText.setTextColor(Color.parseColor(Match_Simulation.getAwayTextColor(owner)));
            }
        } else {
            if (!owner.matchEngine.isHomeAttacking()) {
                owner.bannerText.setBackgroundColor(Color.parseColor(Match_Simulation.getHomeBackgroundColor(owner)));
                owner.bannerText.setTextColor(Color.parseColor(Match_Simulation.getHomeTextColor(owner)));
            } else {
                owner.bannerText.setBackgroundColor(Color.parseColor(Match_Simulation.getAwayBackgroundColor(owner)));
                owner.bannerText.setTextColor(Color.parseColor(Match_Simulation.getAwayTextColor(owner)));
            }
        }

        Animation rushAnimation = new AlphaAnimation(0.99f, 1.0f);
        rushAnimation.setDuration(1500);

        Animation transitionAnimation = new AlphaAnimation(0.99f, 1.0f);
        transitionAnimation.setDuration(100);

        rushAnimation.setAnimationListener(new ConditionalCommentaryListener(this, message, transitionAnimation));
        transitionAnimation.setAnimationListener(new ResumeAfterBannerListener(this));

        owner.bannerText.startAnimation(rushAnimation);
    }
}
