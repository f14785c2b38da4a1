/*
 * Writes the upper-cased banner text when its animation starts and starts the follow-up animation
 * when it ends; unlike CommentaryRevealListener it leaves the banner's visibility alone.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.view.animation.Animation;

class CommentaryTextListener implements Animation.AnimationListener {

    final MatchEventListener parent;
    final Animation nextAnimation;
    final String text;

    CommentaryTextListener(MatchEventListener parent, String text, Animation nextAnimation) {
        this.parent = parent;
        this.text = text;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        parent.owner.bannerText.setText(text.toUpperCase());
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // What happens after the banner is left to the follow-up animation's listener.
        parent.owner.bannerText.startAnimation(nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
