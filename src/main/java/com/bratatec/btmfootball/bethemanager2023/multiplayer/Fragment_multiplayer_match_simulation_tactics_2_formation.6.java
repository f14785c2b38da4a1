/*
 * Lets the user rearrange players on a formation pitch. makeChangesOnPosition decides whether a
 * move between two numbered positions may go ahead, and a set of private helpers animate position
 * views between pitch slots. A move that crosses between positions 1–10 and 11 or higher is
 * refused when the view at its 1–10 end reports isBanned(); otherwise it must pass
 * checkIfsubValid() and a confirmation dialog before commitChanges runs, while a move on one side
 * of that line commits at once. Every animation offsets a view by tenths of widthField and ninths
 * of heightField, and plays X and Y together, linearly, over 180 ms. Start offsets are fixed
 * numbers, not read from the view, so each helper assumes the view already sits at the slot it
 * starts from.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.view.View;
import android.view.animation.LinearInterpolator;
import androidx.fragment.app.Fragment;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener,
        View.OnDragListener {

    /**
     * Views for pitch positions 1 to 10. makeChangesOnPosition maps position numbers 1–10 onto
     * these fields one to one, and the three-defender and three-attacker helpers animate pos_1,
     * pos_3, pos_8 and pos_10 directly.
     */
    private CustomPositionView_multiplayer pos_1;
    private CustomPositionView_multiplayer pos_2;
    private CustomPositionView_multiplayer pos_3;
    private CustomPositionView_multiplayer pos_4;
    private CustomPositionView_multiplayer pos_5;
    private CustomPositionView_multiplayer pos_6;
    private CustomPositionView_multiplayer pos_7;
    private CustomPositionView_multiplayer pos_8;
    private CustomPositionView_multiplayer pos_9;
    private CustomPositionView_multiplayer pos_10;

    /**
     * Pitch size that serves as the grid unit for every offset: the width is split into tenths and
     * the height into ninths. While both stay 0, every computed translation is 0 and the
     * animations leave the views where they are.
     */
    float widthField = 0F;
    float heightField = 0F;

    /**
     * Moves from old_position to new_position. A move on one side of 11 commits at once through
     * commitChanges. A move across it checks the ban flag, then checkIfsubValid(), and then waits
     * for the user to confirm in a dialog. Each refusal ends in an error dialog and changes
     * nothing.
     */
    private void makeChangesOnPosition(int old_position, int new_position) {

        // Stays false unless a crossing move touches a banned view. A position number outside 1–10
        // matches no view and leaves it false.
        boolean pos_select_banned = false;
        
        // CHECK IF POSITION CAN BE CHANGED
        if((old_position < 11 && new_position >= 11) || (old_position >= 11 && new_position < 11)) {
            if (old_position == 1) {
                pos_select_banned = pos_1.isBanned();
            } else if (old_position == 2) {
                pos_select_banned = pos_2.isBanned();
            } else if (old_position == 3) {
                pos_select_banned = pos_3.isBanned();
            } else if (old_position == 4) {
                pos_select_banned = pos_4.isBanned();
            } else if (old_position == 5) {
                pos_select_banned = pos_5.isBanned();
            } else if (old_position == 6) {
                pos_select_banned = pos_6.isBanned();
            } else if (old_position == 7) {
                pos_select_banned = pos_7.isBanned();
            } else if (old_position == 8) {
                pos_select_banned = pos_8.isBanned();
            } else if (old_position == 9) {
                pos_select_banned = pos_9.isBanned();
            } else if (old_position == 10) {
                pos_select_banned = pos_10.isBanned();
            }

            // This chain matches only when new_position is the 1–10 end of the move, so in a
            // crossing move it never overwrites a value set by the first chain.
            if (new_position == 1) {
                pos_select_banned = pos_1.isBanned();
            } else if (new_position == 2) {
                pos_select_banned = pos_2.isBanned();
            } else if (new_position == 3) {
                pos_select_banned = pos_3.isBanned();
            } else if (new_position == 4) {
                pos_select_banned = pos_4.isBanned();
            } else if (new_position == 5) {
                pos_select_banned = pos_5.isBanned();
            } else if (new_position == 6) {
                pos_select_banned = pos_6.isBanned();
            } else if (new_position == 7) {
                pos_select_banned = pos_7.isBanned();
            } else if (new_position == 8) {
                pos_select_banned = pos_8.isBanned();
            } else if (new_position == 9) {
                pos_select_banned = pos_9.isBanned();
            } else if (new_position == 10) {
                pos_select_banned = pos_10.isBanned();
            }
        }
        
        // NON BANNED POSITION FOR CASES BELOW
        if(pos_select_banned == false) {
            // AFTER BEING ALLOWED TO CHANGE POSITION
            // CHECKING PUTTING SUBS
            if((old_position < 11 && new_position >= 11) || (old_position >= 11 && new_position < 11)) {
                // CHECKED TOTAL OF SUBS
                if(checkIfsubValid()) {
                    // CONTINUE WITH PLAYERS SWITCH

                    String title = getResources().getString(ResourceIds3.multiplayer_match_confirm_sub_place);
                    String Cancel_btn = getResources().getString(ResourceIds3.multiplayer_general_dialog_cancel_btn);
                    String Confirm_btn = getResources().getString(ResourceIds3.multiplayer_general_dialog_confirm_btn);
                    String subText = getResources().getString(ResourceIds3.multiplayer_match_confirm_sub_place_text);

                    // The dialog is not cancelable, so the user must press a button. Only the
                    // confirm button reaches commitChanges; cancel leaves both positions
                    // untouched.
                    AlertDialog.Builder murder = new AlertDialog.Builder(getContextNullSafety());
                    murder.setTitle(title);
                    murder.setMessage(subText);
                    murder.setNegativeButton(Cancel_btn, (dialog, which) -> {
                        dialog.cancel();
                    });
                    murder.setPositiveButton(Confirm_btn, (dialog, which) -> {
                        // COMMIT MOVEMENTS
                        commitChanges(old_position, new_position);
                    });
                    murder.setCancelable(false);
                    murder.create().show();
                } else {
                    // TOTAL AMOUNT OF SUBS INVALID
                    String error_toomuch_title = getResources().getString(ResourceIds3.multiplayer_dialog_error_title);
                    // Shown when checkIfsubValid() returns false; the move is dropped and nothing
                    // is committed.
                    String error_toomuch_message = getResources().getString(ResourceIds3.multiplayer_match_confirm_sub_place_error);
                    String errorBtnDialog = getResources().getString(ResourceIds3.multiplayer_general_dialog_error_btn);

                    AlertDialog.Builder murder = new AlertDialog.Builder(getContextNullSafety());
                    murder.setTitle(error_toomuch_title);
                    murder.setMessage(error_toomuch_message);
                    murder.setNegativeButton(errorBtnDialog, (dialog, which) -> {
                        dialog.cancel();
                    });
                    murder.setCancelable(false);
                    murder.create().show();
                }
            } else {
                // NO NEED TO CHECK IF VALID
                // COMMIT MOVEMENTS
                commitChanges(old_position, new_position);
            }
        } else {
            // POSITION CAN'T BE CHANGED IF BANNED
            String error_position_ban_title = getResources().getString(ResourceIds3.multiplayer_dialog_error_title);
            // Reached when the view at the 1–10 end of a crossing move is banned; nothing is
            // committed.
            String error_position_ban_text = getResources().getString(ResourceIds3.multiplayer_player_sent_off_position_ban);
            String errorBtnDialog = getResources().getString(ResourceIds3.multiplayer_general_dialog_error_btn);

            AlertDialog.Builder murder = new AlertDialog.Builder(getContextNullSafety());
            murder.setTitle(error_position_ban_title);
            murder.setMessage(error_position_ban_text);
            murder.setNegativeButton(errorBtnDialog, (dialog, which) -> {
                dialog.cancel();
            });
            murder.setCancelable(false);
            murder.create().show();
        }
    }

    /**
     * Moves a view 4/10 of the width right and 3/9 of the height down, since positive translationY
     * points down. The start offset depends on pitchPosition. With widthField 1000 and heightField
     * 900, slot 12 goes from (-200,-300) to (200,0) and slot 13 from (0,-300) to (400,0). Any
     * other value starts at (0,0) and ends at (400,300).
     */
    private void moveDownRigh_2move(CustomPositionView_multiplayer pos, int pitchPosition) {
        float x = 0F;
        float y = 0F;

        if(pitchPosition == 12) {
            x = -widthField*2/10;
            y = -heightField*3/9;
        } else if(pitchPosition == 13) {
            x = 0F;
            y = -heightField*3/9;
        }

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x+widthField*4/10), ObjectAnimator.ofFloat(pos, "translationY", y, y+heightField*3/9));

        // Both axes share one AnimatorSet so they play together. The linear interpolator and the
        // 180 ms duration are the same in every helper in this class.
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * Same pattern with a step of 6/10 of the width. With a 1000×900 pitch, slot 6 goes
     * (-400,0)→(200,300), slots 7 and 71 go (-200,0)→(400,300), slot 11 goes (-400,-300)→(200,0)
     * and slot 12 goes (-200,-300)→(400,0). Other values start at (0,0).
     */
    private void moveDownRigh_3move(CustomPositionView_multiplayer pos, int pitchPosition) {
        float x = 0F;
        float y = 0F;

        if(pitchPosition == 6) {
            x = -widthField*4/10;
            y = 0F;
        } else if(pitchPosition == 7 || pitchPosition == 71) {
            x = -widthField*2/10;
            y = 0F;
        } else if(pitchPosition == 11) {
            x = -widthField*4/10;
            y = -heightField*3/9;
        } else if(pitchPosition == 12) {
            x = -widthField*2/10;
            y = -heightField*3/9;
        }

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x+widthField*6/10), ObjectAnimator.ofFloat(pos, "translationY", y, y+heightField*3/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * Same pattern with a step of 8/10 of the width. With 1000×900, slot 6 goes (-400,0)→(400,300)
     * and slot 11 goes (-400,-300)→(400,0). Any other value goes (0,0)→(800,300).
     */
    private void moveDownRigh_4move(CustomPositionView_multiplayer pos, int pitchPosition) {
        float x = 0F;
        float y = 0F;

        if(pitchPosition == 6) {
            x = -widthField * 4/10;
            y = 0F;
        }  else if(pitchPosition == 11) {
            x = -widthField*4/10;
            y = -heightField*3/9;
        }

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x+widthField*8/10), ObjectAnimator.ofFloat(pos, "translationY", y, y+heightField*3/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * Slot 11 takes the left branch, and any other value takes the mirrored right branch. With
     * 1000×900 the left view goes from (-350,-300) to (-375,-250), a quarter tenth outward and
     * half a ninth down, and the right view goes from (350,-300) to (375,-250).
     */
    private void moveForwardtoWinger(CustomPositionView_multiplayer pos, int pitchPosition) {
        float x, y;
        if(pitchPosition == 11) {
            // LEFT SIDE
            x = -widthField*4/10 + (float) (widthField*0.5/10);
            y = -heightField*3/9;

            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                    x, x-(float) (widthField*0.25/10)), ObjectAnimator.ofFloat(pos, "translationY", y,y+(float) (heightField*0.5/9)));

            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
            // Without this return the left view would also run the right-side animation straight
            // after.
            return;
        }

        // RIGHT SIDE
        x = 4*widthField/10 - (float) (widthField*0.5/10);
        y = -heightField*3/9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x+(float) (widthField*0.25/10)), ObjectAnimator.ofFloat(pos, "translationY", y,y+(float) (heightField*0.5/9)));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * The AMC slot sits at (0, -1.5/9 of the height). This helper moves from there to (4/10 of the
     * width, 0), for example (0,-150)→(400,0) on a 1000×900 pitch.
     */
    private void moveFromAMCto10(CustomPositionView_multiplayer pos) {

        float pitchPositionAMCX = 0F;
        float y = -heightField*1.5F/9;

        float movement = widthField*4/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                pitchPositionAMCX, pitchPositionAMCX+movement), ObjectAnimator.ofFloat(pos, "translationY", y, y+heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Goes from the AMC slot (0,-150) to (-400,-300) on a 1000×900 pitch. Unlike the sibling
     * helpers, the X target here is an absolute value, not the start plus a step.
     */
    private void moveFromAMCto11(CustomPositionView_multiplayer pos) {

        float x = 0F;
        float y = -heightField*1.5F/9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, -widthField*4/10), ObjectAnimator.ofFloat(pos, "translationY", y, y-heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Goes from the AMC slot to (2/10 of the width, 0), for example (0,-150)→(200,0). The variable
     * named pitchPositionY holds the starting X translation.
     */
    private void moveFromAMCto9(CustomPositionView_multiplayer pos) {

        float pitchPositionY = 0F;
        float y = -heightField*1.5F/9;

        float movement = widthField*2/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                pitchPositionY, pitchPositionY+movement), ObjectAnimator.ofFloat(pos, "translationY", y, y+heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Reverse of moveFromAMCto10: starts at (400,0) on a 1000-wide pitch and ends at the AMC slot
     * (0,-150). The start values are fixed, so a view sitting anywhere else jumps to (400,0)
     * first.
     */
    private void moveFrom10toAMC(CustomPositionView_multiplayer pos) {
        // SAVE CURRENT TRANSLATION
        float x = widthField*4/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x-widthField*4/10), ObjectAnimator.ofFloat(pos, "translationY", 0F,0F-heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * Reverse of moveFromAMCto11: (-400,-300)→(0,-150) on a 1000×900 pitch.
     */
    private void moveFrom11toAMC(CustomPositionView_multiplayer pos) {
        // SAVE CURRENT TRANSLATION
        float x = -widthField*4/10;
        float y = -heightField*3/9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x+widthField*4/10), ObjectAnimator.ofFloat(pos, "translationY", y, y+heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * The DMC slot sits 1.5/9 of the height below the origin, which is (0,150) on a 900-high
     * pitch. This helper moves from that slot to (-200,0) on a 1000-wide pitch.
     */
    private void moveFromDMCto7(CustomPositionView_multiplayer pos) {

        float x = 0F;
        float y = heightField*1.5F/9;

        AnimatorSet animation = new AnimatorSet();

        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x-widthField*2/10), ObjectAnimator.ofFloat(pos, "translationY", y, y-heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Goes from the DMC slot straight up to the origin. The X start and end are equal, so only Y
     * changes.
     */
    private void moveFromDMCto8(CustomPositionView_multiplayer pos) {

        float x = 0F;
        float y = heightField*1.5F/9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x), ObjectAnimator.ofFloat(pos, "translationY", y, y-heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Reverse of moveFromDMCto7: (-200,0)→(0,150) on a 1000×900 pitch.
     */
    private void moveFrom7toDMC(CustomPositionView_multiplayer pos) {
        // SAVE CURRENT TRANSLATION
        float x = -widthField*2/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x+widthField*2/10), ObjectAnimator.ofFloat(pos, "translationY", 0F,0F+heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * Reverse of moveFromDMCto8: X stays 0 while Y goes from 0 down to the DMC slot, 1.5/9 of the
     * height.
     */
    private void moveFrom8toDMC(CustomPositionView_multiplayer pos) {
        // SAVE CURRENT TRANSLATION
        float x = 0F;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, 0), ObjectAnimator.ofFloat(pos, "translationY", 0F,0F+heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * Reverse of moveFromAMCto9: (200,0)→(0,-150) on a 1000×900 pitch.
     */
    private void moveFrom9toAMC(CustomPositionView_multiplayer pos) {
        // SAVE CURRENT TRANSLATION
        float x = widthField*2/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x-widthField*2/10), ObjectAnimator.ofFloat(pos, "translationY", 0F,0F-heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * Animates the pos_8 and pos_10 fields rather than a parameter, so both must be set. Each
     * starts from a wide slot at ∓4/10 of the width and -3/9 of the height. With 1000×900, a zero
     * makes pos_8 go (-400,-300)→(-350,-300). Any other value takes it to (-375,-250), the same
     * spot where moveForwardtoWinger ends.
     */
    private void moveTo3_ATK_positions(int pitchPos, int pitchPos2) {
        // pos_8 and pos_10 move inward; 0 keeps them on the same line
        float y, x;
        if(pitchPos == 0) {
            x = -widthField*4/10;
            y = -heightField*3/9;

            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_8, "translationX",
                    x, x+(float) (widthField*0.5/10)), ObjectAnimator.ofFloat(pos_8, "translationY", y,y));

            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        } else {
            x = -widthField*4/10;
            y = -heightField*3/9;

            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_8, "translationX",
                    x, x+(float) (widthField*0.25/10)), ObjectAnimator.ofFloat(pos_8, "translationY", y,y+(float) (heightField*0.5/9)));

            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // pitchPos2 chooses pos_10's move on its own, mirrored: (400,-300)→(350,-300) for 0,
        // otherwise (400,-300)→(375,-250).
        if(pitchPos2 == 0) {
            x = widthField*4/10;
            y = -heightField*3/9;

            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_10, "translationX",
                    x, x-(float) (widthField*0.5/10)), ObjectAnimator.ofFloat(pos_10, "translationY", y,y));

            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        } else {
            x = widthField*4/10;
            y = -heightField*3/9;

            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_10, "translationX",
                    x, x-(float) (widthField*0.25/10)), ObjectAnimator.ofFloat(pos_10, "translationY", y,y+(float) (heightField*0.5/9)));

            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }
    }

    private void moveTo3_CB_positions() {
        float x = -widthField*2/10;
        float y = heightField*3/9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos_1, "translationX",
                x, x-(float) (widthField*0.5/10)), ObjectAnimator.ofFloat(pos_1, "translationY", y,y));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();



        x = widthField*2/10;
        y = heightField*3/9;

        // The second pair of animators runs in its own AnimatorSet.
        animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos_3, "translationX",
                x, x+(float) (widthField*0.5/10)), ObjectAnimator.ofFloat(pos_3, "translationY", y,y));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * Lifts a view from the origin to the AMC slot, (0,0)→(0,-150) on a 900-high pitch, keeping X
     * at 0.
     */
    private void moveToAMCFromCenter(CustomPositionView_multiplayer pos) {

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                0, 0), ObjectAnimator.ofFloat(pos, "translationY", 0F,-heightField*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

}
