/*
 * Shows a full-screen dialog of twenty color swatches and hands the chosen hex color string to the
 * parent fragment when the close button is tapped. The selected color, mColor, is the state
 * everything shares. onCreateDialog maps it to a swatch through getPos and makeItBlink. Each
 * swatch click replaces it and moves the blink to that swatch. onSaveInstanceState stores it under
 * the "mColor" key, and onCreateDialog reads it back. onAttach runs first: it resolves the
 * listener and creates the SoundManager, whose button sound loads on a background executor and is
 * released in onDestroy under the same lock.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.SoundManager;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;


/**
 * The hosting fragment must be the parent fragment and must implement pickColorListener, because
 * onAttach casts getParentFragment to that interface.
 */
public class Dialog_createTeamColor extends DialogFragment implements View.OnClickListener {

    /**
     * Callback into the parent fragment; closeColor receives mColor as it stands when the close
     * button is tapped, in the same "#RRGGBB" form the swatch handlers assign.
     */
    public interface pickColorListener {
        void closeColor(String color);
    }
    /**
     * Swatch views, one per palette entry, looked up in onCreateDialog; they stay null until then,
     * so blink, makeItBlink and stopAnimations can only run after the dialog has been built.
     */
    private View color1;
    private View color2;
    private View color3;
    private View color4;
    private View color5;
    private View color6;
    private View color7;
    private View color8;
    private View color9;
    private View color10;
    private View color11;
    private View color12;
    private View color13;
    private View color14;
    private View color15;
    private View color16;
    private View color17;
    private View color18;
    private View color19;
    private View color20;

    /**
     * Currently selected color; Color.parseColor in blink throws IllegalArgumentException for a
     * string it cannot parse, and a null value makes the switch in getPos throw
     * NullPointerException.
     */
    String mColor;

    /**
     * Set in onAttach and used only by onClick to return the choice.
     */
    private pickColorListener mListener;

    private SoundManager soundManager;
    /**
     * Shared by the background load task and onDestroy, so release cannot run while loadSound is
     * still using the manager.
     */
    private final Object soundLock = new Object();
    /**
     * Gates every button sound; onCreateDialog resets it to false each time the dialog is built.
     */
    private boolean isSound;

    /**
     * Carries the initially selected color; when the framework recreates the fragment it uses the
     * public no-argument constructor instead, and mColor then comes from the saved state read in
     * onCreateDialog.
     */
    Dialog_createTeamColor(String color)
    {
        this.mColor = color;
    }

    public Dialog_createTeamColor()
    {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent that does not implement the interface fails here with a message naming it; a
        // null parent passes the cast and leaves mListener null, so the later call in onClick
        // would fail.
        try {
            mListener = (pickColorListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment()
                    + " must implement pickColorListener");
        }

        // Points the hardware volume keys at the music stream, the same stream the SoundManager
        // below plays on.
        if (getActivity() != null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }

        // The manager must exist before loadSoundsAsync is called, because the background task
        // skips loading when soundManager is null.
        soundManager = new SoundManager(context, AudioManager.STREAM_MUSIC);
        loadSoundsAsync();
    }
    private void playBtSound() {
        // Plays the sound only when isSound is true, so a sound that has not finished loading is
        // never requested while the flag stays false.
        if (isSound) soundManager.playSound("button");
    }

    /**
     * Paints the given swatch with the color string and starts the animation resource
     * ResourceIds.firstResourceId on it; stopping the animation later does not undo the background
     * set here.
     */
    private void blink(String mColor, View color){
        color.setBackgroundColor(Color.parseColor(mColor));
        Context context = getActivity();
        Animation animationBlink = AnimationUtils.loadAnimation(context, ResourceIds.firstResourceId);
        color.startAnimation(animationBlink);
    }
    /**
     * Maps mColor to a 1-based swatch index by exact, case-sensitive match against the strings the
     * click handlers assign. Anything else falls to 20, including swatch 20's own color and
     * differently cased spellings. Example: "#FF7F00" returns 14, but "#ff7f00" returns 20.
     */
    private int getPos(){
        switch (mColor) {
            case "#034694":
                return 1;
            case "#000000":
                return 2;
            case "#FFFFFF":
                return 3;
            case "#75AADB":
                return 4;
            case "#FF0000":
                return 5;
            case "#34DAFF":
                return 6;
            case "#F7D000":
                return 7;
            case "#800000":
                return 8;
            case "#008000":
                return 9;
            case "#FFFF00":
                return 10;
            case "#3C6746":
                return 11;
            case "#0070C0":
                return 12;
            case "#7D26CD":
                return 13;
            case "#FF7F00":
                return 14;
            case "#F7B5CD":
                return 15;
            case "#bfbfbf":
                return 16;
            case "#bca130":
                return 17;
            case "#b3ff66":
                return 18;
            case "#cc00cc":
                return 19;
            default:
                return 20;
        }

    }
    /**
     * Blinks the swatch for an index that a click handler already knows; every value outside 1 to
     * 19 selects swatch 20.
     */
    private void makeItBlink(int pos) {
        if (pos == 1)
            blink(mColor, color1);
        else if(pos == 2)
            blink(mColor, color2);
        else if(pos == 3)
            blink(mColor, color3);
        else if(pos == 4)
            blink(mColor, color4);
        else if(pos == 5)
            blink(mColor, color5);
        else if(pos == 6)
            blink(mColor, color6);
        else if(pos == 7)
            blink(mColor, color7);
        else if(pos == 8)
            blink(mColor, color8);
        else if(pos == 9)
            blink(mColor, color9);
        else if(pos == 10)
            blink(mColor, color10);
        else if(pos == 11)
            blink(mColor, color11);
        else if(pos == 12)
            blink(mColor, color12);
        else if(pos == 13)
            blink(mColor, color13);
        else if(pos == 14)
            blink(mColor, color14);
        else if(pos == 15)
            blink(mColor, color15);
        else if(pos == 16)
            blink(mColor, color16);
        else if(pos == 17)
            blink(mColor, color17);
        else if(pos == 18)
            blink(mColor, color18);
        else if(pos == 19)
            blink(mColor, color19);
        else
            blink(mColor, color20);
    }

    /**
     * Same dispatch as makeItBlink(int), but the index comes from getPos, so the stored color is
     * highlighted when the dialog is built. An unmatched color such as "#123456" lands on swatch
     * 20 and paints that swatch with it.
     */
    private void makeItBlink() {
        int pos = getPos();
        if (pos == 1)
            blink(mColor, color1);
        else if(pos == 2)
            blink(mColor, color2);
        else if(pos == 3)
            blink(mColor, color3);
        else if(pos == 4)
            blink(mColor, color4);
        else if(pos == 5)
            blink(mColor, color5);
        else if(pos == 6)
            blink(mColor, color6);
        else if(pos == 7)
            blink(mColor, color7);
        else if(pos == 8)
            blink(mColor, color8);
        else if(pos == 9)
            blink(mColor, color9);
        else if(pos == 10)
            blink(mColor, color10);
        else if(pos == 11)
            blink(mColor, color11);
        else if(pos == 12)
            blink(mColor, color12);
        else if(pos == 13)
            blink(mColor, color13);
        else if(pos == 14)
            blink(mColor, color14);
        else if(pos == 15)
            blink(mColor, color15);
        else if(pos == 16)
            blink(mColor, color16);
        else if(pos == 17)
            blink(mColor, color17);
        else if(pos == 18)
            blink(mColor, color18);
        else if(pos == 19)
            blink(mColor, color19);
        else
            blink(mColor, color20);
    }

    /**
     * Cancels the running animation object and then detaches it from the view, so the view no
     * longer shows the animation's transformation.
     */
    private void stopAnimation(View view) {
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        view.clearAnimation();
    }
    /**
     * Stops only swatches whose animation has started and not yet ended; a swatch with no
     * animation or a finished one is left alone. Each click handler calls this before starting the
     * new blink, so the previous highlight stops first.
     */
    private void stopAnimations(){
        Animation animationBlink1 = color1.getAnimation();
        Animation animationBlink2 = color2.getAnimation();
        Animation animationBlink3 = color3.getAnimation();
        Animation animationBlink4 = color4.getAnimation();
        Animation animationBlink5 = color5.getAnimation();
        Animation animationBlink6 = color6.getAnimation();
        Animation animationBlink7 = color7.getAnimation();
        Animation animationBlink8 = color8.getAnimation();
        Animation animationBlink9 = color9.getAnimation();
        Animation animationBlink10 = color10.getAnimation();
        Animation animationBlink11 = color11.getAnimation();
        Animation animationBlink12 = color12.getAnimation();
        Animation animationBlink13 = color13.getAnimation();
        Animation animationBlink14 = color14.getAnimation();
        Animation animationBlink15 = color15.getAnimation();
        Animation animationBlink16 = color16.getAnimation();
        Animation animationBlink17 = color17.getAnimation();
        Animation animationBlink18 = color18.getAnimation();
        Animation animationBlink19 = color19.getAnimation();
        Animation animationBlink20 = color20.getAnimation();

        if (animationBlink1 != null && animationBlink1.hasStarted() && !animationBlink1.hasEnded()) {
            stopAnimation(color1);
        }
        if (animationBlink2 != null && animationBlink2.hasStarted() && !animationBlink2.hasEnded()) {
            stopAnimation(color2);
        }
        if (animationBlink3 != null && animationBlink3.hasStarted() && !animationBlink3.hasEnded()) {
            stopAnimation(color3);
        }
        if (animationBlink4 != null && animationBlink4.hasStarted() && !animationBlink4.hasEnded()) {
            stopAnimation(color4);
        }
        if (animationBlink5 != null && animationBlink5.hasStarted() && !animationBlink5.hasEnded()) {
            stopAnimation(color5);
        }
        if (animationBlink6 != null && animationBlink6.hasStarted() && !animationBlink6.hasEnded()) {
            stopAnimation(color6);
        }
        if (animationBlink7 != null && animationBlink7.hasStarted() && !animationBlink7.hasEnded()) {
            stopAnimation(color7);
        }
        if (animationBlink8 != null && animationBlink8.hasStarted() && !animationBlink8.hasEnded()) {
            stopAnimation(color8);
        }
        if (animationBlink9 != null && animationBlink9.hasStarted() && !animationBlink9.hasEnded()) {
            stopAnimation(color9);
        }
        if (animationBlink10 != null && animationBlink10.hasStarted() && !animationBlink10.hasEnded()) {
            stopAnimation(color10);
        }
        if (animationBlink11 != null && animationBlink11.hasStarted() && !animationBlink11.hasEnded()) {
            stopAnimation(color11);
        }
        if (animationBlink12 != null && animationBlink12.hasStarted() && !animationBlink12.hasEnded()) {
            stopAnimation(color12);
        }
        if (animationBlink13 != null && animationBlink13.hasStarted() && !animationBlink13.hasEnded()) {
            stopAnimation(color13);
        }
        if (animationBlink14 != null && animationBlink14.hasStarted() && !animationBlink14.hasEnded()) {
            stopAnimation(color14);
        }
        if (animationBlink15 != null && animationBlink15.hasStarted() && !animationBlink15.hasEnded()) {
            stopAnimation(color15);
        }
        if (animationBlink16 != null && animationBlink16.hasStarted() && !animationBlink16.hasEnded()) {
            stopAnimation(color16);
        }
        if (animationBlink17 != null && animationBlink17.hasStarted() && !animationBlink17.hasEnded()) {
            stopAnimation(color17);
        }
        if (animationBlink18 != null && animationBlink18.hasStarted() && !animationBlink18.hasEnded()) {
            stopAnimation(color18);
        }
        if (animationBlink19 != null && animationBlink19.hasStarted() && !animationBlink19.hasEnded()) {
            stopAnimation(color19);
        }
        if (animationBlink20 != null && animationBlink20.hasStarted() && !animationBlink20.hasEnded()) {
            stopAnimation(color20);
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A saved value takes priority over the constructor value; if the key is absent,
        // getString's default keeps mColor unchanged.
        if (savedInstanceState != null) {
            mColor = savedInstanceState.getString("mColor", mColor);
        }

        // The content must be set before any findViewById call below, or every lookup would return
        // null.
        dialog.setContentView(LayoutIds.dialogTeamColor);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(StyleIds.styleIdH);
        }
        // The transparent window background lets only the layout's own drawing show around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        ((Button) dialog.findViewById(ResourceIds2.closeButton))
                .setOnClickListener(this);

        // Each field is bound to its layout swatch here; makeItBlink and every click handler
        // depend on these assignments.
        color1 = dialog.findViewById(ResourceIds2.colorSwatch1);
        color2 = dialog.findViewById(ResourceIds2.colorSwatch2);
        color3 = dialog.findViewById(ResourceIds2.colorSwatch3);
        color4 = dialog.findViewById(ResourceIds2.colorSwatch4);
        color5 = dialog.findViewById(ResourceIds2.colorSwatch5);
        color6 = dialog.findViewById(ResourceIds2.colorSwatch6);
        color7 = dialog.findViewById(ResourceIds2.colorSwatch7);
        color8 = dialog.findViewById(ResourceIds2.colorSwatch8);
        color9 = dialog.findViewById(ResourceIds2.colorSwatch9);
        color10 = dialog.findViewById(ResourceIds2.colorSwatch10);
        color11 = dialog.findViewById(ResourceIds2.colorSwatch11);
        color12 = dialog.findViewById(ResourceIds2.colorSwatch12);
        color13 = dialog.findViewById(ResourceIds2.colorSwatch13);
        color14 = dialog.findViewById(ResourceIds2.colorSwatch14);
        color15 = dialog.findViewById(ResourceIds2.colorSwatch15);
        color16 = dialog.findViewById(ResourceIds2.colorSwatch16);
        color17 = dialog.findViewById(ResourceIds2.colorSwatch17);
        color18 = dialog.findViewById(ResourceIds2.colorSwatch18);
        color19 = dialog.findViewById(ResourceIds2.colorSwatch19);
        color20 = dialog.findViewById(ResourceIds2.colorSwatch20);

        // Must follow the lookups because it dereferences the swatch fields; it marks the color
        // chosen before the dialog opened.
        makeItBlink();

        isSound = false;

        // Every swatch handler follows the same order: optional sound, stop any running blink,
        // store the swatch's color, then blink that swatch by a fixed index. The index matches
        // getPos, so a rebuilt dialog highlights the same swatch.
        color1.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#034694";
            makeItBlink(1);
        });
        color2.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#000000";
            makeItBlink(2);
        });
        color3.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#FFFFFF";
            makeItBlink(3);
        });
        color4.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#75AADB";
            makeItBlink(4);
        });
        color5.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#FF0000";
            makeItBlink(5);
        });
        color6.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#34DAFF";
            makeItBlink(6);
        });
        color7.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#F7D000";
            makeItBlink(7);
        });
        color8.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#800000";
            makeItBlink(8);
        });
        color9.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#008000";
            makeItBlink(9);
        });
        color10.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#FFFF00";
            makeItBlink(10);
        });
        color11.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#3C6746";
            makeItBlink(11);
        });
        color12.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#0070C0";
            makeItBlink(12);
        });
        color13.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#7D26CD";
            makeItBlink(13);
        });
        color14.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#FF7F00";
            makeItBlink(14);
        });
        color15.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#F7B5CD";
            makeItBlink(15);
        });
        color16.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#bfbfbf";
            makeItBlink(16);
        });
        color17.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#bca130";
            makeItBlink(17);
        });
        color18.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#b3ff66";
            makeItBlink(18);
        });
        color19.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            mColor = "#cc00cc";
            makeItBlink(19);
        });
        color20.setOnClickListener(v -> {
            if (isSound) playBtSound();
            stopAnimations();
            // This color has no case in getPos, so a rebuilt dialog reaches swatch 20 through the
            // default branch.
            mColor = "#737373";
            makeItBlink(20);
        });

        // Turns off the platform click sound on every swatch, leaving the SoundManager sound,
        // gated by isSound, as the only click feedback.
        color1.setSoundEffectsEnabled(false);
        color2.setSoundEffectsEnabled(false);
        color3.setSoundEffectsEnabled(false);
        color4.setSoundEffectsEnabled(false);
        color5.setSoundEffectsEnabled(false);
        color6.setSoundEffectsEnabled(false);
        color7.setSoundEffectsEnabled(false);
        color8.setSoundEffectsEnabled(false);
        color9.setSoundEffectsEnabled(false);
        color10.setSoundEffectsEnabled(false);
        color11.setSoundEffectsEnabled(false);
        color12.setSoundEffectsEnabled(false);
        color13.setSoundEffectsEnabled(false);
        color14.setSoundEffectsEnabled(false);
        color15.setSoundEffectsEnabled(false);
        color16.setSoundEffectsEnabled(false);
        color17.setSoundEffectsEnabled(false);
        color18.setSoundEffectsEnabled(false);
        color19.setSoundEffectsEnabled(false);
        color20.setSoundEffectsEnabled(false);

        // Stretches the dialog window to fill the screen in both directions.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Replaces the animation style applied earlier through setWindowAnimations, so styleIdF is
        // the one the window ends up with.
        dialog.getWindow().getAttributes().windowAnimations = StyleIds.styleIdF;

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing under the lock and nulling the field means a load task that has not run yet
        // finds null and skips loading.
        synchronized (soundLock) {
            if (soundManager != null) {
                soundManager.release();
                soundManager = null;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreateDialog reads, so the selection survives recreation of the
        // dialog.
        outState.putString("mColor", mColor);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener; swatches use their own lambdas.
        // The color passed is the last one tapped, or the constructor or saved value if no swatch
        // was tapped.
        if (v.getId()== ResourceIds2.closeButton) {
            mListener.closeColor(mColor);
            dismiss();
        }
    }

    private void loadSoundsAsync() {
        // Loading runs off the main thread; if onDestroy released the manager first, the null
        // check skips the load.
        AppClass.getBackgroundExecutor().submit(() -> {
            synchronized (soundLock) {
                if (soundManager != null) {
                    soundManager.loadSound("button", "sound_button_select.mp3");
                }
            }
        });
    }
}
