/*
 * Banner step in MissingPlayerEventListener's chain: on start it writes the upper-cased text
 * unless the engine reports a free kick or a corner, and on end it always starts the next
 * animation.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.view.animation.Animation;

class ConditionalCommentaryListener implements Animation.AnimationListener {

    final MissingPlayerEventListener parent;
    final Animation nextAnimation;
    final String text;

    ConditionalCommentaryListener(MissingPlayerEventListener parent, String text, Animation nextAnimation) {
        this.parent = parent;
        this.text = text;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // When this returns early the banner keeps whatever text it already shows, but the chain
        // still goes on.
        if (parent.owner.matchEngine.isFreeKick() || parent.owner.matchEngine.isCornerKick()) {
            return;
        }
        parent.owner.bannerText.setText(text.toUpperCase());
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.owner.bannerText.startAnimation(nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
