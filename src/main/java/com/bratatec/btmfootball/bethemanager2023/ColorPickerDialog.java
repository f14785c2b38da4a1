/*
 * A full-screen dialog fragment that lets the user pick one of twenty fixed hex colors from
 * swatches and hands the chosen string back to the host activity when the close button is pressed.
 * onAttach binds the activity as the ColorPickerListener and starts loading a click sound on a
 * background executor. onCreateDialog restores any saved color, finds the swatch views, highlights
 * the current color and reads the sound setting. Each swatch click stops any running blink, stores
 * its hex string in selectedColor and blinks that swatch, while getPos maps a color back to its
 * swatch. onDestroy releases the sound player, which the background load reads through a volatile
 * field.
 */
package com.bratatec.btmfootball.bethemanager2023;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class ColorPickerDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * The host activity, cast in onAttach; it receives the chosen color when the close button is
	 * pressed.
	 */
	private ColorPickerListener colorListener;
	/**
	 * Hex string of the current pick, such as "#034694". It is set by the constructor, restored
	 * from the saved bundle, replaced by each swatch click and saved under the key
	 * "selectedColor".
	 */
	String selectedColor;
	/**
	 * Volatile because onAttach and onDestroy write it on the main thread while the background
	 * load task reads it.
	 */
	private volatile SoundManager soundPlayer;
	/**
	 * Set in onCreateDialog from the stored sound setting; only the value 1 turns it on.
	 */
	private boolean soundEnabled;

	/**
	 * Contract the host activity must implement; closeColor gets the hex string picked when the
	 * dialog closes.
	 */
	public interface ColorPickerListener {
	    void closeColor(String s);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException when the activity does not implement
		// ColorPickerListener, and it is rethrown with the context in the message.
		try {
			colorListener = (ColorPickerListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context + " must implement pickColorListener");
		}

		if (getActivity() != null) {
			// Routes the hardware volume keys to the music stream, the same stream the
			// SoundManager is created on.
			getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}

		soundPlayer = new SoundManager(context, AudioManager.STREAM_MUSIC);
		loadSoundsAsync();
	}

	/**
	 * Submits the sound load to the shared background executor so that reading the file does not
	 * block the attach.
	 */
	private void loadSoundsAsync() {
		AppClass.getBackgroundExecutor().submit(() -> {
			// Read once: onDestroy may have released and cleared the player before this runs.
			SoundManager player = soundPlayer;
			if (player != null) player.loadSound("button", "sound_button_select.mp3");
		});
	}

	/**
	 * Plays the "button" sound registered in loadSoundsAsync, only while soundEnabled is true.
	 */
	private void playBtSound() {
		if (soundEnabled){
			soundPlayer.playSound("button");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clearing the field after release makes a background load that runs late see null and
		// skip loading.
		if (soundPlayer != null) {
			soundPlayer.release();
			soundPlayer = null;
		}
	}

	/**
	 * No-argument constructor used when the framework recreates the fragment; the color then comes
	 * only from the saved bundle in onCreateDialog.
	 */
	public ColorPickerDialog() {
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("selectedColor", selectedColor);
	}

    /**
     * Takes the starting hex color. For example, "#FF0000" makes swatch 5 blink when the dialog
     * opens.
     */
    ColorPickerDialog(String color) {
        selectedColor = color;
    }

    @Override
	public void onClick(View view) {
	    // Only the close button has this fragment as its click listener; the host gets the color
	    // before the dialog is dismissed.
	    if (view.getId() == ResourceIds2.closeButton) {
            colorListener.closeColor(selectedColor);
		
            dismiss();
        }
    }
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog myDialog = super.onCreateDialog(savedInstanceState);
		if (savedInstanceState != null) {
			// The default argument keeps the constructor's color when the bundle has no
			// "selectedColor" entry.
			selectedColor = savedInstanceState.getString("selectedColor", selectedColor);
		}

		// The content view must be set before the findViewById calls below can find the buttons
		// and swatches.
		myDialog.setContentView(LayoutIds.colorPicker);

		Window window = myDialog.getWindow();
		if (window != null) {
			window.setWindowAnimations(StyleIds.dialogAnimation);
		}

		// A transparent window background leaves only what the layout draws visible.
		myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Button closb = myDialog.findViewById(ResourceIds2.closeButton);
		closb.setOnClickListener(this);

		// The swatch fields must be assigned here before makeItBlink and stopAnimations read them.
		swatch1 = myDialog.findViewById(ResourceIds2.swatch1);
		swatch2 = myDialog.findViewById(ResourceIds2.swatch2);
		swatch3 = myDialog.findViewById(ResourceIds2.swatch3);
		swatch4 = myDialog.findViewById(ResourceIds2.swatch4);
		swatch5 = myDialog.findViewById(ResourceIds2.swatch5);
		swatch6 = myDialog.findViewById(ResourceIds2.swatch6);
		swatch7 = myDialog.findViewById(ResourceIds2.swatch7);
		swatch8 = myDialog.findViewById(ResourceIds2.swatch8);
		swatch9 = myDialog.findViewById(ResourceIds2.swatch9);
		swatch10 = myDialog.findViewById(ResourceIds2.swatch10);
		swatch11 = myDialog.findViewById(ResourceIds2.swatch11);
		swatch12 = myDialog.findViewById(ResourceIds2.swatch12);
		swatch13 = myDialog.findViewById(ResourceIds2.swatch13);
		swatch14 = myDialog.findViewById(ResourceIds2.swatch14);
		swatch15 = myDialog.findViewById(ResourceIds2.swatch15);
		swatch16 = myDialog.findViewById(ResourceIds2.swatch16);
		swatch17 = myDialog.findViewById(ResourceIds2.swatch17);
		swatch18 = myDialog.findViewById(ResourceIds2.swatch18);
		swatch19 = myDialog.findViewById(ResourceIds2.swatch19);
		swatch20 = myDialog.findViewById(ResourceIds2.swatch20);

		// Highlights the swatch for the starting or restored color, using getPos to find its
		// position.
		makeItBlink();

		// Reads the sound setting once per dialog creation and closes the store straight away.
		PreferencesStore cData = new PreferencesStore(getActivity());
		int lan = cData.getSoundSetting();
		cData.close();

		if (lan == 1) {
			this.soundEnabled = true;
		} else {
			this.soundEnabled = false;
		}

		// Every handler below follows the same order: optional sound, stop running blinks, store
		// the hex, blink by position. The number passed must match getPos; for example swatch 5
		// stores "#FF0000" and getPos maps "#FF0000" to 5.
		swatch1.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#034694";
			makeItBlink(1);
		});
		swatch2.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#000000";
			makeItBlink(2);
		});
		swatch3.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#FFFFFF";
			makeItBlink(3);
		});
		swatch4.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#75AADB";
			makeItBlink(4);
		});
		swatch5.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#FF0000";
			makeItBlink(5);
		});
		swatch6.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#34DAFF";
			makeItBlink(6);
		});
		swatch7.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#F7D000";
			makeItBlink(7);
		});
		swatch8.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#800000";
			makeItBlink(8);
		});
		swatch9.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#008000";
			makeItBlink(9);
		});
		swatch10.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#FFFF00";
			makeItBlink(10);
		});
		swatch11.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#3C6746";
			makeItBlink(11);
		});
		swatch12.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#0070C0";
			makeItBlink(12);
		});
		swatch13.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#7D26CD";
			makeItBlink(13);
		});
		swatch14.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#FF7F00";
			makeItBlink(14);
		});
		swatch15.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#F7B5CD";
			makeItBlink(15);
		});
		swatch16.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#bfbfbf";
			makeItBlink(16);
		});
		swatch17.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#bca130";
			makeItBlink(17);
		});
		swatch18.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#b3ff66";
			makeItBlink(18);
		});
		swatch19.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#cc00cc";
			makeItBlink(19);
		});
		swatch20.setOnClickListener(view -> {
			if (soundEnabled){
				playBtSound();
			}
			stopAnimations();
			selectedColor = "#737373";
			makeItBlink(20);
		});

		// Turns off the platform click sound so that only the custom sound plays on a swatch tap.
		swatch1.setSoundEffectsEnabled(false);
		swatch2.setSoundEffectsEnabled(false);
		swatch3.setSoundEffectsEnabled(false);
		swatch4.setSoundEffectsEnabled(false);
		swatch5.setSoundEffectsEnabled(false);
		swatch6.setSoundEffectsEnabled(false);
		swatch7.setSoundEffectsEnabled(false);
		swatch8.setSoundEffectsEnabled(false);
		swatch9.setSoundEffectsEnabled(false);
		swatch10.setSoundEffectsEnabled(false);
		swatch11.setSoundEffectsEnabled(false);
		swatch12.setSoundEffectsEnabled(false);
		swatch13.setSoundEffectsEnabled(false);
		swatch14.setSoundEffectsEnabled(false);
		swatch15.setSoundEffectsEnabled(false);
		swatch16.setSoundEffectsEnabled(false);
		swatch17.setSoundEffectsEnabled(false);
		swatch18.setSoundEffectsEnabled(false);
		swatch19.setSoundEffectsEnabled(false);
		swatch20.setSoundEffectsEnabled(false);

		// MATCH_PARENT for both width and height makes the dialog fill the screen.
		myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		// Writes a second animation style into the window attributes, after the one passed to
		// setWindowAnimations earlier in this method.
		myDialog.getWindow().getAttributes().windowAnimations = StyleIds.windowAnimation;

		return myDialog;
	}

	/**
	 * Assigned in onCreateDialog; swatch N matches position N in getPos, makeItBlink and the click
	 * handlers.
	 */
	private View swatch1, swatch2, swatch3, swatch4, swatch5, swatch6, swatch7, swatch8, swatch9, swatch10, swatch11, swatch12, swatch13, swatch14, swatch15, swatch16, swatch17, swatch18, swatch19, swatch20;

	/**
	 * Paints the swatch with the given color and starts the blink animation. Color.parseColor
	 * throws IllegalArgumentException for a string it cannot parse.
	 */
	private void blink(String s, View swatch) {
		swatch.setBackgroundColor(Color.parseColor(s));
		swatch.startAnimation(AnimationUtils.loadAnimation(getActivity(), ResourceIds.blinkAnimation));
	}

	// Maps the selected color to its swatch position; unknown colors fall back to the last swatch.
	private int getPos() {
		// The match is exact and case-sensitive. For example, "#BFBFBF" in upper case does not
		// match case 16 and returns 20, just as "#737373" does.
		switch(selectedColor) {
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
		}

		return 20;
	}

	/**
	 * Finds the position from selectedColor through getPos; used when the dialog opens, before any
	 * swatch is tapped.
	 */
	private void makeItBlink() {
		switch(getPos()) {
			case 1:
				blink(selectedColor, swatch1);
				break;
			case 2:
				blink(selectedColor, swatch2);
				break;
			case 3:
				blink(selectedColor, swatch3);
				break;
			case 4:
				blink(selectedColor, swatch4);
				break;
			case 5:
				blink(selectedColor, swatch5);
				break;
			case 6:
				blink(selectedColor, swatch6);
				break;
			case 7:
				blink(selectedColor, swatch7);
				break;
			case 8:
				blink(selectedColor, swatch8);
				break;
			case 9:
				blink(selectedColor, swatch9);
				break;
			case 10:
				blink(selectedColor, swatch10);
				break;
			case 11:
				blink(selectedColor, swatch11);
				break;
			case 12:
				blink(selectedColor, swatch12);
				break;
			case 13:
				blink(selectedColor, swatch13);
				break;
			case 14:
				blink(selectedColor, swatch14);
				break;
			case 15:
				blink(selectedColor, swatch15);
				break;
			case 16:
				blink(selectedColor, swatch16);
				break;
			case 17:
				blink(selectedColor, swatch17);
				break;
			case 18:
				blink(selectedColor, swatch18);
				break;
			case 19:
				blink(selectedColor, swatch19);
				break;
			default:
				blink(selectedColor, swatch20);
				break;
		}
	}

	/**
	 * Used by the click handlers, which already know their position; any value other than 1 to 19
	 * blinks swatch 20.
	 */
	private void makeItBlink(int pos) {
		switch(pos) {
			case 1:
				blink(selectedColor, swatch1);
				break;
			case 2:
				blink(selectedColor, swatch2);
				break;
			case 3:
				blink(selectedColor, swatch3);
				break;
			case 4:
				blink(selectedColor, swatch4);
				break;
			case 5:
				blink(selectedColor, swatch5);
				break;
			case 6:
				blink(selectedColor, swatch6);
				break;
			case 7:
				blink(selectedColor, swatch7);
				break;
			case 8:
				blink(selectedColor, swatch8);
				break;
			case 9:
				blink(selectedColor, swatch9);
				break;
			case 10:
				blink(selectedColor, swatch10);
				break;
			case 11:
				blink(selectedColor, swatch11);
				break;
			case 12:
				blink(selectedColor, swatch12);
				break;
			case 13:
				blink(selectedColor, swatch13);
				break;
			case 14:
				blink(selectedColor, swatch14);
				break;
			case 15:
				blink(selectedColor, swatch15);
				break;
			case 16:
				blink(selectedColor, swatch16);
				break;
			case 17:
				blink(selectedColor, swatch17);
				break;
			case 18:
				blink(selectedColor, swatch18);
				break;
			case 19:
				blink(selectedColor, swatch19);
				break;
			default:
				blink(selectedColor, swatch20);
				break;
		}
	}

	/**
	 * Cancels the running animation and then detaches it, so getAnimation returns null afterwards.
	 */
	private void stopAnimation(View swatch) {
		if (swatch.getAnimation() != null) {
			swatch.getAnimation().cancel();
		}
		swatch.clearAnimation();
	}

	/**
	 * Reads all twenty animations first, then stops only those that have started and not yet
	 * ended, leaving finished blinks alone.
	 */
	private void stopAnimations() {
		Animation a1 = swatch1.getAnimation();
		Animation a2 = swatch2.getAnimation();
		Animation a3 = swatch3.getAnimation();
		Animation a4 = swatch4.getAnimation();
		Animation a5 = swatch5.getAnimation();
		Animation a6 = swatch6.getAnimation();
		Animation a7 = swatch7.getAnimation();
		Animation a8 = swatch8.getAnimation();
		Animation a9 = swatch9.getAnimation();
		Animation a10 = swatch10.getAnimation();
		Animation a11 = swatch11.getAnimation();
		Animation a12 = swatch12.getAnimation();
		Animation a13 = swatch13.getAnimation();
		Animation a14 = swatch14.getAnimation();
		Animation a15 = swatch15.getAnimation();
		Animation a16 = swatch16.getAnimation();
		Animation a17 = swatch17.getAnimation();
		Animation a18 = swatch18.getAnimation();
		Animation a19 = swatch19.getAnimation();
		Animation a20 = swatch20.getAnimation();

		if (a1 != null && a1.hasStarted() && !a1.hasEnded()) {
			stopAnimation(swatch1);
		}
		if (a2 != null && a2.hasStarted() && !a2.hasEnded()) {
			stopAnimation(swatch2);
		}
		if (a3 != null && a3.hasStarted() && !a3.hasEnded()) {
			stopAnimation(swatch3);
		}
		if (a4 != null && a4.hasStarted() && !a4.hasEnded()) {
			stopAnimation(swatch4);
		}
		if (a5 != null && a5.hasStarted() && !a5.hasEnded()) {
			stopAnimation(swatch5);
		}
		if (a6 != null && a6.hasStarted() && !a6.hasEnded()) {
			stopAnimation(swatch6);
		}
		if (a7 != null && a7.hasStarted() && !a7.hasEnded()) {
			stopAnimation(swatch7);
		}
		if (a8 != null && a8.hasStarted() && !a8.hasEnded()) {
			stopAnimation(swatch8);
		}
		if (a9 != null && a9.hasStarted() && !a9.hasEnded()) {
			stopAnimation(swatch9);
		}
		if (a10 != null && a10.hasStarted() && !a10.hasEnded()) {
			stopAnimation(swatch10);
		}
		if (a11 != null && a11.hasStarted() && !a11.hasEnded()) {
			stopAnimation(swatch11);
		}
		if (a12 != null && a12.hasStarted() && !a12.hasEnded()) {
			stopAnimation(swatch12);
		}
		if (a13 != null && a13.hasStarted() && !a13.hasEnded()) {
			stopAnimation(swatch13);
		}
		if (a14 != null && a14.hasStarted() && !a14.hasEnded()) {
			stopAnimation(swatch14);
		}
		if (a15 != null && a15.hasStarted() && !a15.hasEnded()) {
			stopAnimation(swatch15);
		}
		if (a16 != null && a16.hasStarted() && !a16.hasEnded()) {
			stopAnimation(swatch16);
		}
		if (a17 != null && a17.hasStarted() && !a17.hasEnded()) {
			stopAnimation(swatch17);
		}
		if (a18 != null && a18.hasStarted() && !a18.hasEnded()) {
			stopAnimation(swatch18);
		}
		if (a19 != null && a19.hasStarted() && !a19.hasEnded()) {
			stopAnimation(swatch19);
		}
		if (a20 != null && a20.hasStarted() && !a20.hasEnded()) {
			stopAnimation(swatch20);
		}
	}

}
