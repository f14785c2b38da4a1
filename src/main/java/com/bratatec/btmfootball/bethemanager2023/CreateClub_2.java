/*
 * Second step of club creation. It takes the team name, abbreviation, stadium and city passed in
 * the Intent and lets the user choose a primary and a secondary colour through ColorPickerDialog,
 * a base team through TeamPickDialogFragment, and one of four option views. Shirt and shorts
 * previews are tinted to match each choice. Both dialogs report back through the listener methods,
 * which only update fields and redraw previews, so nothing is stored until continue is pressed. On
 * continue, resolveColorConflict may rewrite the secondary colour and block the step for a few
 * seconds. Otherwise the choices are written with GameDatabase and CreateClub_3 is started
 * with the stadium, city, team id and game mode.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;


/**
 * Acts as the click listener for the dialog-opening and continue buttons and as the callback
 * target of both dialogs, so all selection state lives in this instance's fields.
 */
public class CreateClub_2 extends BaseActivity
        implements View.OnClickListener,
        ColorPickerDialog.ColorPickerListener,
        TeamPickDialogFragment.TeamPickListener
 {
     /**
      * Team chosen as the base. It defaults to 70, the same id onCreate searches for to show the
      * first kit preview, and onTeamPicked overwrites it before it is saved on continue.
      */
     private int teamId = 70;
     /**
      * Colour strings in the form Color.parseColor accepts. They seed the previews drawn in
      * onCreate and are replaced by closeColor or by resolveColorConflict.
      */
     private String primaryColor = "#FFFFFF";
     private String secondaryColor = "#FF0000";
     protected View optionView0;
     protected View optionView1;
     protected View optionView2;
     protected View optionView3;
     /**
      * Raw list whose items are always cast to ClubValuation. It holds the teams loaded in
      * onCreate and is handed to TeamPickDialogFragment, so the indices used by showKitPreview
      * refer to this list.
      */
     private ArrayList kitList = new ArrayList<>();
     protected ImageView primaryShirtIcon;
     protected ImageView secondaryShirtIcon;
     protected ImageView primaryShortsIcon;
     protected ImageView secondaryShortsIcon;
     protected ImageView selectedKitIcon;
     protected CustomCircleView primaryColorCircle;
     protected CustomCircleView secondaryColorCircle;
     protected CustomCircleView primaryShortsCircle;
     protected CustomCircleView secondaryShortsCircle;
     protected CustomCircleView selectedKitCircle;
     /**
      * False until onCreate reads the stored preference; only the stored value 1 turns it on.
      */
     private boolean soundEnabled;
     private String teamName;
     private String stadiumName;
     private String city;
     /**
      * Defaults to 1, the same fallback onCreate uses when the Intent has no game_mode extra; it
      * is passed on unchanged to the next screen.
      */
     private int gameMode = 1;
     protected View primaryColorPreview;
     protected View secondaryColorPreview;
     protected Button colorPickerButton;
     protected Button primaryColorButton;
     protected Button secondaryColorButton;
     protected TextView headerText;
     protected TextView titleText;
     protected TextView selectedKitName;
     protected Button continueButton;
     private int pickingTarget = 1;              // 1 = primary , 2 = secondary
     private String teamAbbreviation = "";
     private SoundManager soundPlayer;
     /**
      * Index of the highlighted option view, 0 to 3. The start value 0 matches optionView0, which
      * onCreate highlights, and the value is saved with the team on continue.
      */
     private int selectedKitIndex = 0;


     /**
      * Runs on the app's background executor so the sound file is loaded without blocking the UI
      * thread. soundPlayer must already exist, which onCreate ensures by creating it just before
      * this call.
      */
     private void loadSoundsAsync() {
         // Loads the sounds off the UI thread
         AppClass.getBackgroundExecutor().submit(() -> {
             playSelectSound();
         });
     }


     /**
      * Marks an option as selected by painting its background and starting the click animation;
      * clearOptionAnimations later finds the selected option by this running animation.
      */
     private void highlightOption(View opt) {
         opt.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.whitesmoke));

         Animation anim = AnimationUtils.loadAnimation(this, R.anim.clickanimation);
         opt.startAnimation(anim);
     }



     /**
      * Dispatches by identity comparison with the stored button fields, so each handled button
      * must have been assigned in onCreate before its listener can fire.
      */
     @Override
     public void onClick(View v) {

         if (v == colorPickerButton) {
             // The dialog gets the same kitList, and its choice comes back through onTeamPicked.
             TeamPickDialogFragment dialog =
                     new TeamPickDialogFragment(kitList);
             dialog.show(getSupportFragmentManager(), "pickColorDialog");
         }
         if (v == primaryColorButton) {
             // pickingTarget records which colour the dialog is editing, because closeColor
             // receives only the chosen string and uses this field to decide where it goes.
             pickingTarget = 1;
             new ColorPickerDialog(primaryColor)
                     .show(getSupportFragmentManager(), "pickColorDialog");
         }
         if (v == secondaryColorButton) {
             pickingTarget = 2;
             new ColorPickerDialog(secondaryColor)
                     .show(getSupportFragmentManager(), "pickColorDialog");
         }
         if (v == continueButton) {

             // When the pair clashes, resolveColorConflict rewrites secondaryColor and nothing is
             // saved on this press; the next press sees the corrected pair and passes.
             if(!resolveColorConflict())
             {
                 // The icons must be redrawn because resolveColorConflict applied the new
                 // secondary colour only to secondaryColorPreview, not to the shirt and shorts
                 // previews.
                 refreshColorPreviews();	

                 Toast.makeText(getApplicationContext(), getResources().getString(ResourceIds3.colorConflictMessage), Toast.LENGTH_SHORT).show();
                 // The button is locked for 3500 ms, with ticks every second that do nothing;
                 // onFinish restores exactly the enabled, clickable and alpha values changed here.
                 continueButton.setEnabled(false);
                 continueButton.setClickable(false);
                 continueButton.setAlpha(0.35f);
                 new CountDownTimer(3500, 1000) {

                     public void onTick(long millisUntilFinished) {
                     }

                     public void onFinish() {
                         continueButton.setClickable(true);
                         continueButton.setAlpha(1.0f);
                         continueButton.setEnabled(true);

                     }
                 }.start();
                 return;


             }

             // The database helper is opened only for this one update and closed before leaving
             // the screen.
             GameDatabase mydb = new GameDatabase(this);
             mydb.updateTeamInfo(teamId,teamName,teamAbbreviation,primaryColor,secondaryColor,selectedKitIndex);

             mydb.close();


             // Only stadium, city, team id and game mode go into the Intent; the name,
             // abbreviation, colours and option index appear only in the database update above.
             // finish() removes this screen so Back does not return to it.
             startActivity(
                     new Intent(this, CreateClub_3.class)
                             .putExtra("stadName", stadiumName)
                             .putExtra("city", city)
                             .putExtra("id_team", teamId)
                             .putExtra("game_mode", gameMode)
             );
             finish();
         }
     }

     //detect conflict and fix it, the last resource verification
     private boolean resolveColorConflict() {
         // If outcome is false, conflict was detected,
         // so preview colors should be re-applied
         boolean outcome = true;

         // Each block is keyed by a distinct primaryColor value, so at most one block runs per
         // call. Within it, a secondary colour equal to the primary or listed as clashing is
         // replaced by white or black, and the replacement never equals a later test in that
         // block, so one call settles the pair. Example: primary "#FFFFFF" with secondary
         // "#FFFF00" ends with secondary "#000000" and returns false.
         if ("#034694".equals(primaryColor)) {
             if ("#034694".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#0070C0".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#7D26CD".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
         }

         //NERO--------------------------------------------------------------------
         if ("#000000".equals(primaryColor) && "#000000".equals(secondaryColor)) {
             secondaryColor = "#FFFFFF";
             secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
             outcome = false;

         }
         //------------------------------------------------------------------------------

         if ("#FFFFFF".equals(primaryColor)) {
             if ("#FFFFFF".equals(secondaryColor)) {
                 secondaryColor = "#000000";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#000000"));
                 outcome = false;
             }
             if ("#FFFF00".equals(secondaryColor)) {
                 secondaryColor = "#000000";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#000000"));
                 outcome = false;
             }
             if ("#b3ff66".equals(secondaryColor)) {
                 secondaryColor = "#000000";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#000000"));
                 outcome = false;
             }

         }

         //CELESTE-------------------------------------------------------------------
         if ("#75AADB".equals(primaryColor)) {
             if ("#75AADB".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#034694".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#0070C0".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#34DAFF".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
         }

         //ROJO-----------------------------------------------------------------------
         if ("#FF0000".equals(primaryColor)) {
             if ("#FF0000".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#cc00cc".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
         }

         //CELESTE INTENSO------------------------------------------------------------
         if ("#34DAFF".equals(primaryColor)) {
             if ("#34DAFF".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#cc00cc".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#75AADB".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
         }
         //AMARILLO DORADO------------------------------------------------------------
         if ("#F7D000".equals(primaryColor)) {
             if ("#F7D000".equals(secondaryColor)) {
                 secondaryColor = "#000000";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#000000"));
                 outcome = false;

             }
             if ("#FFFF00".equals(secondaryColor)) {
                 secondaryColor = "#000000";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#000000"));
                 outcome = false;

             }
         }
         //GRANATE------------------------------------------------------------
         if ("#800000".equals(primaryColor)) {
             if ("#800000".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
         }
         //GREEN------------------------------------------------------------

         if ("#008000".equals(primaryColor)) {
             if ("#008000".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#3C6746".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
         }

         //AMARILLO BRILLANTE------------------------------------------------------------
         if ("#FFFF00".equals(primaryColor)) {
             if ("#FFFF00".equals(secondaryColor)) {
                 secondaryColor = "#000000";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#000000"));
                 outcome = false;
             }
             if ("#F7D000".equals(secondaryColor)) {
                 secondaryColor = "#000000";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#000000"));
                 outcome = false;
             }
         }

         if ("#3C6746".equals(primaryColor)) {
             if ("#3C6746".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#008000".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
         }

         //AZUL------------------------------------------------------------

         if ("#0070C0".equals(primaryColor)) {
             if ("#0070C0".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#034694".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#75AADB".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
         }

         //AZUL VIOLETA------------------------------------------------------------
         if ("#7D26CD".equals(primaryColor)) {
             if ("#7D26CD".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#034694".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }

         }

         if ("#FF7F00".equals(primaryColor)) {
             if ("#FF7F00".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }

         }

         if ("#F7B5CD".equals(primaryColor)) {
             if ("#F7B5CD".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#FF0000".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#cc00cc".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }

         }

         if ("#bfbfbf".equals(primaryColor)) {
             if ("#bfbfbf".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }

         }

         if ("#bca130".equals(primaryColor)) {
             if ("#bca130".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }

         }
/******************LIGHT GREEN**************************/
         if ("#b3ff66".equals(primaryColor)) {
             if ("#b3ff66".equals(secondaryColor)) {
                 secondaryColor = "#000000";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#000000"));
                 outcome = false;
             }
             if ("#FFFFFF".equals(secondaryColor)) {
                 secondaryColor = "#000000";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#000000"));
                 outcome = false;
             }

         }
/*********************** PURPLE ********************************/
         if ("#cc00cc".equals(primaryColor)) {
             if ("#cc00cc".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#F7B5CD".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
             if ("#34DAFF".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }

             if ("#FF0000".equals(secondaryColor)) {
                 secondaryColor = "#FFFFFF";
                 secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                 outcome = false;
             }
         }
/***********************STEEL COLOR*******************************************/
         if ("#737373".equals(primaryColor)      && "#737373".equals(secondaryColor)  ) {
             secondaryColor = "#FFFFFF";
             secondaryColorPreview.setBackgroundColor(Color.parseColor("#FFFFFF"));
             return false;   // both colors same  steel => exit early
         }




         // True only when no block changed secondaryColor.
         return outcome;
     }



     /**
      * Redraws the four kit previews from the current colour fields. Each shirt or shorts drawable
      * is tinted with one colour and its circle filled with the other, and the pair is swapped
      * between the primary and secondary variants. Color.parseColor throws
      * IllegalArgumentException on a string it cannot parse, so both fields must hold valid
      * colours.
      */
     private void refreshColorPreviews() {
         // mutate() gives this drawable its own state, so the colour filter does not spread to
         // other drawables from the same resource; MULTIPLY keeps the artwork's shading while
         // taking on the colour.
         Drawable bmpDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),DrawableIds.primaryShirt, null);
         bmpDrawable.mutate().setColorFilter( Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
         primaryShirtIcon.setImageDrawable(bmpDrawable);
         primaryColorCircle.setCircleColor(Color.parseColor(primaryColor));

         bmpDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),DrawableIds.secondaryShirt, null);
         bmpDrawable.mutate().setColorFilter( Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
         secondaryShirtIcon.setImageDrawable(bmpDrawable);
         secondaryColorCircle.setCircleColor(Color.parseColor(secondaryColor));

         bmpDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),DrawableIds.primaryShorts, null);
         bmpDrawable.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
         primaryShortsIcon.setImageDrawable(bmpDrawable);
         primaryShortsCircle.setCircleColor(Color.parseColor(primaryColor));

         bmpDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),DrawableIds.secondaryShorts, null);
         bmpDrawable.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
         secondaryShortsIcon.setImageDrawable(bmpDrawable);
         secondaryShortsCircle.setCircleColor(Color.parseColor(secondaryColor));

     }


     /**
      * Shows one list entry in the single selected-kit slot. The artwork is picked from the
      * entry's kit style and tinted the same way refreshColorPreviews does for that variant, and
      * index must lie within kitList. Example: style 1 uses the secondary shirt tinted with the
      * entry's primary colour, with a circle in its secondary colour. Any style other than 0, 1 or
      * 2 falls to the secondary shorts branch.
      */
     private void showKitPreview(int index)
     {

         if( ((ClubValuation) kitList.get(index)).getKitStyle() == 0)
         {

             Drawable bmpDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),DrawableIds.primaryShirt, null);
             bmpDrawable.mutate().setColorFilter( Color.parseColor( ((ClubValuation) kitList.get(index)).getSecondaryColor() ), PorterDuff.Mode.MULTIPLY);
             selectedKitIcon.setImageDrawable(bmpDrawable);
             selectedKitCircle.setCircleColor(Color.parseColor( ((ClubValuation) kitList.get(index)).getPrimaryColor() ));


         }
         else if( ((ClubValuation) kitList.get(index)).getKitStyle() == 1)
         {

             Drawable bmpDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),DrawableIds.secondaryShirt, null);
             bmpDrawable.mutate().setColorFilter( Color.parseColor( ((ClubValuation) kitList.get(index)).getPrimaryColor() ), PorterDuff.Mode.MULTIPLY);
             selectedKitIcon.setImageDrawable(bmpDrawable);
             selectedKitCircle.setCircleColor(Color.parseColor( ((ClubValuation) kitList.get(index)).getSecondaryColor() ));


         }
         else if( ((ClubValuation) kitList.get(index)).getKitStyle() == 2)
         {

             Drawable bmpDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),DrawableIds.primaryShorts, null);
             bmpDrawable.mutate().setColorFilter( Color.parseColor( ((ClubValuation) kitList.get(index)).getSecondaryColor() ), PorterDuff.Mode.MULTIPLY);
             selectedKitIcon.setImageDrawable(bmpDrawable);
             selectedKitCircle.setCircleColor(Color.parseColor( ((ClubValuation) kitList.get(index)).getPrimaryColor() ));


         }
         else
         {

             Drawable bmpDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(),DrawableIds.secondaryShorts, null);
             bmpDrawable.mutate().setColorFilter( Color.parseColor( ((ClubValuation) kitList.get(index)).getPrimaryColor() ), PorterDuff.Mode.MULTIPLY);
             selectedKitIcon.setImageDrawable(bmpDrawable);
             selectedKitCircle.setCircleColor(Color.parseColor( ((ClubValuation) kitList.get(index)).getSecondaryColor() ));

         }

         // The name is set after the branches, so it always matches the entry shown.
         selectedKitName.setText(((ClubValuation) kitList.get(index)).getName());

     }

     // ── Sound helpers ────────────────────────────────────────────────────────

     /**
      * Loads the button-click sound into the sound manager.
      */
     private void playSelectSound() {
         // The key "button" is the one releaseButtonSound plays.
         soundPlayer.loadSound("button", "sound_button_select.mp3");
     }


     /**
      * Listener for optionView1. It takes the same steps as the inline listeners of the other
      * three options: optional click sound, clear the running highlight, record the index,
      * highlight the new option.
      */
     private void selectOptionOne(View v) {
         if (soundEnabled) {
             // The view's system click sound is switched off so that only the custom sound plays
             // when sounds are on.
             optionView1.setSoundEffectsEnabled(false);
             releaseButtonSound();
         }
         clearOptionAnimations();
         selectedKitIndex = 1;
         highlightOption(optionView1);
     }

     /**
      * The id is stored even when no entry in kitList has it; the preview changes only on a match,
      * and the search stops at the first entry with that id.
      */
     @Override
     public void onTeamPicked(int selectedTeamId) {
         teamId = selectedTeamId;

         for(int i = 0; i < kitList.size(); i++)
         {
             if( ((ClubValuation) kitList.get(i)).getId() == teamId)
             {
                 showKitPreview( i);
                 return;
             }
         }

     }



     /**
      * ColorPickerListener callback with the chosen colour string. pickingTarget, set in onClick,
      * decides which field and preview receive it, and both paths redraw the kit previews.
      */
     @Override
     public void closeColor(String s) {

         if(pickingTarget == 1)
         {
             primaryColor =  s;
             primaryColorPreview.setBackgroundColor(Color.parseColor(s));
             refreshColorPreviews();
         }
         else
         {
             secondaryColor =  s;
             secondaryColorPreview.setBackgroundColor(Color.parseColor(s));
             refreshColorPreviews();
         }

     }

     /**
      * Copies the incoming configuration with fontScale fixed at 1.0, so the system font-size
      * setting does not enlarge text on this screen.
      */
     @Override
     protected void attachBaseContext(Context newBase) {
         super.attachBaseContext(newBase);
         Configuration config = new Configuration(newBase.getResources().getConfiguration());
         config.fontScale = 1.0f;
         applyOverrideConfiguration(config);
     }

     /**
      * The running animation is cancelled and then detached from the view, and the background goes
      * back from the highlight colour to transparent.
      */
     private void resetOptionHighlight(View view) {
         view.setBackgroundColor(Color.TRANSPARENT);
         if (view.getAnimation() != null) {
             view.getAnimation().cancel();
         }
         view.clearAnimation();
     }

     /**
      * Resets only those options whose click animation has started and not yet ended.
      * getAnimation() is null for an option that was never highlighted, hence the null checks.
      */
     private void clearOptionAnimations() {
         Animation anim0 = optionView0.getAnimation();
         Animation anim1 = optionView1.getAnimation();
         Animation anim2 = optionView2.getAnimation();
         Animation anim3 = optionView3.getAnimation();

         if (anim0 != null && anim0.hasStarted() && !anim0.hasEnded()) {
             resetOptionHighlight(optionView0);
         }
         if (anim1 != null && anim1.hasStarted() && !anim1.hasEnded()) {
             resetOptionHighlight(optionView1);
         }
         if (anim2 != null && anim2.hasStarted() && !anim2.hasEnded()) {
             resetOptionHighlight(optionView2);
         }
         if (anim3 != null && anim3.hasStarted() && !anim3.hasEnded()) {
             resetOptionHighlight(optionView3);
         }
     }

     /**
      * Plays the sound registered under "button" by playSelectSound; does nothing when sounds are
      * off.
      */
     private void releaseButtonSound() {
         if (soundEnabled) {
             soundPlayer.playSound("button");
         }
     }

     // ── Lifecycle ───────────────────────────────────────────────────────────

     @Override
     protected void onDestroy() {
         // soundPlayer is assigned only part-way through onCreate, hence the null check before
         // release.
         super.onDestroy();
         if (soundPlayer != null) {
             soundPlayer.release();
         }
     }

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before every findViewById below.
        super.onCreate(savedInstanceState);
         EdgeToEdge.enable(this);
        setContentView(R.layout.createclub2);


        Intent in = getIntent();
        // Absent String extras come back as null; game_mode falls back to 1.
        teamName = in.getStringExtra("teamName");
        stadiumName = in.getStringExtra("stadName");
        teamAbbreviation = in.getStringExtra("teamAbbreviation");
        city = in.getStringExtra("city");
        gameMode = in.getIntExtra("game_mode", 1);


        optionView0 = this.findViewById(R.id.option0);
        optionView1 = this.findViewById(R.id.option1);
        optionView2 = this.findViewById(R.id.option2);
        optionView3 = this.findViewById(R.id.option3);
        colorPickerButton = this.findViewById(R.id.colorPickerButton);
        colorPickerButton.setOnClickListener(this);
         continueButton = this.findViewById(R.id.continuaFour);
         continueButton.setOnClickListener(this);
        this.headerText = this.findViewById(R.id.bm_cc4_team_header);
        // The header and title are format resources filled with the team name.
        headerText.setText(getResources().getString(ResourceIds3.headerTemplate, teamName));

        selectedKitIcon = this.findViewById(R.id.selectedKitIcon);
        selectedKitCircle = this.findViewById(R.id.selectedKitCircle);
        primaryShirtIcon = this.findViewById(R.id.primaryShirtIcon);
        primaryColorCircle = this.findViewById(R.id.primaryColorCircle);
        secondaryShirtIcon = this.findViewById(R.id.secondaryShirtIcon);
        secondaryColorCircle = this.findViewById(R.id.secondaryColorCircle);
        primaryShortsIcon = this.findViewById(R.id.primaryShortsIcon);
        primaryShortsCircle = this.findViewById(R.id.primaryShortsCircle);
        secondaryShortsIcon = this.findViewById(R.id.secondaryShortsIcon);
        secondaryShortsCircle = this.findViewById(R.id.secondaryShortsCircle);

        this.titleText = this.findViewById(R.id.textView23);
        titleText.setText(getResources().getString(ResourceIds3.titleTemplate, teamName));

        this.primaryColorPreview = this.findViewById(R.id.primaryColorPreview);
        this.secondaryColorPreview = this.findViewById(R.id.secondaryColorPreview);
        this.selectedKitName = this.findViewById(R.id.kitdisplay);
        this.primaryColorButton = this.findViewById(R.id.primaryColorPickerButton);
        this.primaryColorButton.setOnClickListener(this);
        this.secondaryColorButton = this.findViewById(R.id.secondaryColorPickerButton);
        this.secondaryColorButton.setOnClickListener(this);


        // Option 0 starts highlighted to match the initial selectedKitIndex of 0.
        optionView0.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.whitesmoke));

        highlightOption(optionView0);

        // Called only after all preview views are bound, so it draws the default colour fields.
        this.refreshColorPreviews();

        GameDatabase mydb = new GameDatabase(this);
         // The list is loaded before the kit search below and before any dialog can be opened with
         // it.
         kitList = mydb.loadTeamsByDivision(5);
         mydb.close();


                   // Shows the entry whose id is 70, the same default as teamId; if none matches,
                   // the selected-kit slot stays as laid out.
                   for(int i = 0; i < kitList.size(); i++)
                   {
                           if( ((ClubValuation) kitList.get(i)).getId() == 70 )
                           {
                                    showKitPreview( i);
                                    break;
                           }
                   }

                 // sound effects
                 setVolumeControlStream(AudioManager.STREAM_MUSIC);
                 // The player is created before loadSoundsAsync, which uses it on another thread.
                 soundPlayer = new SoundManager(this, AudioManager.STREAM_MUSIC);
                 loadSoundsAsync();

                 // read persisted sound preference
                 PreferencesStore db = new PreferencesStore(this);
                 // Only a stored value of 1 turns sounds on; any other value leaves them off.
                 int soundPref = db.getSoundSetting();
                 db.close();
                 soundEnabled = (soundPref == 1);

                // Each option listener sets selectedKitIndex to its own position, and that index
                // is saved on continue.
                optionView0.setOnClickListener(v -> {
                    if (soundEnabled) {
                        optionView0.setSoundEffectsEnabled(false);
                        releaseButtonSound();
                    }
                    clearOptionAnimations();
                    selectedKitIndex = 0;
                    highlightOption(optionView0);  });


                 optionView1.setOnClickListener(this::selectOptionOne);


                 optionView2.setOnClickListener(v -> {
                    if (soundEnabled) {
                        optionView2.setSoundEffectsEnabled(false);
                        releaseButtonSound();
                    }
                    clearOptionAnimations();
                    selectedKitIndex = 2;
                    highlightOption(optionView2);  });


                 optionView3.setOnClickListener(v -> {
                     if (soundEnabled) {
                         optionView3.setSoundEffectsEnabled(false);
                         releaseButtonSound();
                     }
                     clearOptionAnimations();
                     selectedKitIndex = 3;
                     highlightOption(optionView3); });


    }

}
