/*
 * First stage of a two-animation banner step: when its animation starts it makes the banner
 * visible and writes the text in upper case, and when it ends it starts the follow-up animation,
 * whose own listener carries the sequence on.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.view.View;
import android.view.animation.Animation;

class CommentaryRevealListener implements Animation.AnimationListener {

    final MatchEventListener parent;
    final Animation nextAnimation;
    final String text;

    CommentaryRevealListener(MatchEventListener parent, String text, Animation nextAnimation) {
        this.parent = parent;
        this.text = text;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        parent.owner.bannerText.setVisibility(View.VISIBLE);
        parent.owner.bannerText.setText(text.toUpperCase());
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Chaining from the end callback means the next step waits for this animation's full
        // duration.
        parent.owner.bannerText.startAnimation(nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
