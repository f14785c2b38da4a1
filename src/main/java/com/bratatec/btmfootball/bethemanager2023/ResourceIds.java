/*
 * Holds public static int fields that point at animation resources, some through the generated R
 * class and some as raw integer literals. The fields are not final, so any code can reassign them.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class ResourceIds {
    public static int firstResourceId = R.anim.blink;
    public static int secondResourceId = 2130771981;
    public static int thirdResourceId = R.anim.item_release;
    public static int fourthResourceId = 2130772023;
    public static int fifthResourceId = 2130772025;
    public static int first_dialog_blink_anim = R.anim.first_dialog_blink_anim;
    public static int rotate = com.bratatec.btmfootball.bethemanager2023.R.anim.rotate;
    public static int blinkAnimation = R.anim.blink_animation;
    public static int buttonEnterAnimation = R.anim.fade_out;
}
