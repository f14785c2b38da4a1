/*
 * Resolves a scoring chance once the banner animation it listens to ends, then announces the
 * outcome with a short banner sequence. On start it writes the upper-cased text to the banner; on
 * end it branches on whether the engine has a corner (isCornerKick). One path tries attemptTackle, the other tries
 * takeFreeKick when the engine is paused and otherwise replays the restart animation. A success
 * records the action, raises a goal event and charts the goal for the side in possession. A
 * failure picks a message and starts a two-animation chain whose last listener resumes play, so
 * the match continues only after that chain finishes.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.graphics.Color;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class MatchEventListener implements Animation.AnimationListener {

    /**
     * Shared with the listeners created below, which reach the activity's views and engine through
     * this field.
     */
    final Match_Simulation owner;
    /**
     * Replayed on the banner when the chance is neither a corner nor a free kick.
     */
    final Animation restartAnimation;
    final String text;

    MatchEventListener(Match_Simulation match_simulation, String text, Animation restartAnimation) {
        this.owner = match_simulation;
        this.text = text;
        this.restartAnimation = restartAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.bannerText.setText(text.toUpperCase());
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The whole choice rests on isCornerKick: true sends the chance through attemptTackle, false
        // through the free-kick branch.
        final boolean isAwayEvent = owner.matchEngine.isCornerKick();
        if (isAwayEvent) {
            if (owner.matchEngine.attemptTackle()) {
                // The value for recordAction, the scorer attemptTackle chose, comes from
                // getYellowCards when home has possession, otherwise from getHomeGoalkeeperSave.
                int sel = owner.matchEngine.isHomeAttacking() ? owner.matchEngine.getYellowCards() : owner.matchEngine.getHomeGoalkeeperSave();
                // On success the tactic modifier is added to goalCount, and the engine is set
                // unpaused and locked before the action is logged at the current minute.
                owner.goalCount += owner.matchEngine.getTacticModifier();
                owner.matchEngine.setPausedState(false);
                owner.matchEngine.setLocked(true);
                owner.matchEngine.recordAction(sel, 0, Match_Simulation.getCurrentMinute(owner));

                // The flags here are true, false; the free-kick path passes false, true and
                // MissingPlayerEventListener passes false, false.
                Match_Simulation.triggerGoalEvent(owner, Match_Simulation.getCurrentMinute(owner), true, false);

                // The label and chart entry go to the side in possession; each goal adds a
                // MatchEvent of value 1 labelled "Goal" at the current minute.
                if (owner.matchEngine.isHomeAttacking()) {
                    Match_Simulation.relayGoalLabel(owner, Match_Simulation.getHomeBackgroundColor(owner), Match_Simulation.getHomeTextColor(owner));
                    Match_Simulation.getMomentumChart(owner).addEvent(new MatchEvent(Match_Simulation.getCurrentMinute(owner), 1, "Goal"), MatchMomentumChartView.TeamSide.HOME);
                } else {
                    Match_Simulation.relayGoalLabel(owner, Match_Simulation.getAwayBackgroundColor(owner), Match_Simulation.getAwayTextColor(owner));
                    Match_Simulation.getMomentumChart(owner).addEvent(new MatchEvent(Match_Simulation.getCurrentMinute(owner), 1, "Goal"), MatchMomentumChartView.TeamSide.AWAY);
                }
            } else {
                final String messageText = owner.getResources().getString(StringRes.chanceFailed);
                // The message is loaded before posting; flashBanner then colors the banner for the
                // side in possession and starts the resume chain.
                owner.runOnUiThread(() -> flashBanner(messageText));
            }
        } else {
            // When the chance is not a free kick either, no outcome is drawn and only the restart animation
            // plays again.
            if (owner.matchEngine.isFreeKick()) {
                if (owner.matchEngine.takeFreeKick()) {
                    // The value for recordAction, the taker takeFreeKick chose, comes from
                    // getHomeCorners2 when home has possession, otherwise from getHomeFouls2.
                    int sel = owner.matchEngine.isHomeAttacking() ? owner.matchEngine.getHomeCorners2() : owner.matchEngine.getHomeFouls2();
                    owner.goalCount += owner.matchEngine.getTacticModifier();
                    // These flags are the reverse of the tackle path: paused state true and locked
                    // false.
                    owner.matchEngine.setPausedState(true);
                    owner.matchEngine.setLocked(false);
                    owner.matchEngine.recordAction(sel, 0, Match_Simulation.getCurrentMinute(owner));

                    Match_Simulation.triggerGoalEvent(owner, Match_Simulation.getCurrentMinute(owner), false, true);

                    if (owner.matchEngine.isHomeAttacking()) {
                        Match_Simulation.relayGoalLabel(owner, Match_Simulation.getHomeBackgroundColor(owner), Match_Simulation.getHomeTextColor(owner));
                        Match_Simulation.getMomentumChart(owner).addEvent(new MatchEvent(Match_Simulation.getCurrentMinute(owner), 1, "Goal"), MatchMomentumChartView.TeamSide.HOME);
                    } else {
                        Match_Simulation.relayGoalLabel(owner, Match_Simulation.getAwayBackgroundColor(owner), Match_Simulation.getAwayTextColor(owner));
                        Match_Simulation.getMomentumChart(owner).addEvent(new MatchEvent(Match_Simulation.getCurrentMinute(owner), 1, "Goal"), MatchMomentumChartView.TeamSide.AWAY);
                    }
                } else {
                    final String messageText;
                    final boolean toggler;
                    // One uniform draw picks the message from bands of 15%, 15%, 15%, 25%, 15% and
                    // 15%. For example rand = 0.5 falls in [0.45, 0.70) and gives the "stopped by"
                    // message with toggler true. The first three bands leave toggler false (45% in
                    // all), the last three set it true (55%).
                    double rand = Math.random();
                    if (rand < 0.15) {
                        toggler = false;
                        messageText = owner.getResources().getString(StringRes.freeKickMissed);
                    } else if (rand < 0.30) {
                        toggler = false;
                        messageText = owner.getResources().getString(StringRes.freeKickWasted);
                    } else if (rand < 0.45) {
                        toggler = false;
                        messageText = owner.getResources().getString(StringRes.freeKickOffTarget);
                    } else if (rand < 0.70) {
                        toggler = true;
                        // The named player is the first entry of getCornerStats when home has
                        // possession, else of getPlayersByNumber, so that list must not be empty
                        // or get(0) throws IndexOutOfBoundsException.
                        messageText = owner.matchEngine.isHomeAttacking() ?
                                owner.getResources().getString(StringRes.freeKickStoppedBy, owner.matchEngine.getCornerStats().get(0).getName()) :
                                owner.getResources().getString(StringRes.freeKickStoppedBy, owner.matchEngine.getPlayersByNumber().get(0).getName());
                    } else if (rand < 0.85) {
                        toggler = true;
                        messageText = owner.getResources().getString(StringRes.freeKickStopped);
                    } else {
                        toggler = true;
                        messageText = owner.matchEngine.isHomeAttacking() ?
                                owner.getResources().getString(StringRes.freeKickClearedBy, owner.matchEngine.getCornerStats().get(0).getName()) :
                                owner.getResources().getString(StringRes.freeKickClearedBy, owner.matchEngine.getPlayersByNumber().get(0).getName());
                    }
                    // toggler becomes altSide and picks which team's colors the banner uses.
                    owner.runOnUiThread(() -> flashTeamBanner(toggler, messageText));
                }
            } else {
                owner.bannerText.startAnimation(restartAnimation);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Colors the banner for the side in possession, then runs a 1200 ms reveal followed by a 100
     * ms transition whose listeners show the text and resume the match.
     */
    private void flashBanner(String text) {
        if (owner.matchEngine.isHomeAttacking()) {
            // The strings from getHomeBackgroundColor and getHomeTextColor are parsed as background and text
            // colors, so they must be strings Color.parseColor accepts or it throws
            // IllegalArgumentException.
            owner.bannerText.setBackgroundColor(Color.parseColor(Match_Simulation.getHomeBackgroundColor(owner)));
            owner.bannerText.setTextColor(Color.parseColor(Match_Simulation.getHomeTextColor(owner)));
        } else {
            owner.bannerText.setBackgroundColor(Color.parseColor(Match_Simulation.getAwayBackgroundColor(owner)));
            owner.bannerText.setTextColor(Color.parseColor(Match_Simulation.getAwayTextColor(owner)));
        }

        // Alpha moves only from 0.99 to 1.0 and is barely visible, so the animation acts as a
        // timed delay whose listener does the real work.
        Animation rushAnimation = new AlphaAnimation(0.99f, 1.0f);
        rushAnimation.setDuration(1200);

        Animation transitionAnimation = new AlphaAnimation(0.99f, 1.0f);
        transitionAnimation.setDuration(100);

        // Listeners are attached before startAnimation so the first start callback is not missed;
        // CommentaryRevealListener starts transitionAnimation when it ends, and
        // MatchResumeListener then resumes play.
        rushAnimation.setAnimationListener(new CommentaryRevealListener(this, text, transitionAnimation));
        transitionAnimation.setAnimationListener(new MatchResumeListener(this));

        owner.bannerText.startAnimation(rushAnimation);
    }

    /**
     * altSide false colors the banner for the team in possession and true for the other team, so
     * the "stopped by" and "cleared by" messages take the colors of the team without the ball.
     */
    private void flashTeamBanner(boolean altSide, String message) {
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

        // The chain matches flashBanner but runs 1500 ms, ending in NextPlayListener, so play
        // resumes through a shoot call instead of the clock or tactics logic.
        Animation rushAnimation = new AlphaAnimation(0.99f, 1.0f);
        rushAnimation.setDuration(1500);

        Animation transitionAnimation = new AlphaAnimation(0.99f, 1.0f);
        transitionAnimation.setDuration(100);

        rushAnimation.setAnimationListener(new CommentaryTextListener(this, message, transitionAnimation));
        transitionAnimation.setAnimationListener(new NextPlayListener(this));

        owner.bannerText.startAnimation(rushAnimation);
    }
}
