/*
 * Android activity code for the multiplayer log-in screen. It works out which pitch positions a
 * formation id uses, shows a short custom toast near the top of the screen, and switches password
 * fields between masked and plain text. The main login field uses the `state` flag,
 * `EditTextLoginPassword` and `eye`, which must all be set before `toggle` runs. The register and
 * reset fields keep no flag: each click reads the field's current input type and flips it.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;

public class Multiplayer_LogIn extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_pickTeam.OnCloseListener, Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener {
    /**
     * False means the login password is masked. Only `toggle` flips it, after it has applied the
     * new look.
     */
    boolean state = false;
    private EditText EditTextLoginPassword;
    protected ImageView eye;

    private interface BoolCallback {
        void done(boolean success);
    }

    // Active pitch positions for the current formation
    private int formation_id;
    /**
     * These are boxed flags, so they are null until `setPositionsActive` first runs.
     */
    private Boolean pos_1_active, pos_2_active, pos_3_active, pos_4_active, pos_5_active, pos_6_active;
    private Boolean pos_7_active, pos_8_active, pos_9_active, pos_10_active;
    private Boolean pos_11_active, pos_12_active, pos_13_active, pos_14_active, pos_15_active;
    private Boolean pos_16_active, pos_17_active;
    private Boolean pos_dm1_active, pos_dm2_active, pos_am1_active, pos_am2_active;

    /**
     * Clears most flags, then sets the active ones in three independent passes: defence, midfield,
     * forwards. For example, formation 11 gives 1, 2, 4, 5; 7, 9; 11, 12, 14, 15. Formation 10
     * gives 2, 3, 4; dm1, dm2, am1, am2; 11, 13, 15. Both come to ten outfield slots. An id
     * outside 1 to 11 matches no midfield branch, so it gets only 2, 3, 4 and 13.
     */
    public void setPositionsActive() {

        pos_1_active = false;
        pos_3_active = false;
        pos_5_active = false;

        pos_6_active = false;
        pos_7_active = false;
        pos_8_active = false;
        pos_9_active = false;
        pos_10_active = false;

        pos_11_active = false;
        pos_12_active = false;
        pos_13_active = false;
        pos_14_active = false;
        pos_15_active = false;
        pos_16_active = false;
        pos_17_active = false;
        pos_am1_active = false;
        pos_am2_active = false;
        pos_dm1_active = false;
        pos_dm2_active = false;

        /// defence
        if (formation_id == 1 || formation_id == 2 || formation_id == 3 || formation_id == 4 || formation_id == 11) {

            pos_1_active = true;
            pos_2_active = true;
            pos_4_active = true;
            pos_5_active = true;

        } else if (formation_id == 5 || formation_id == 6 || formation_id == 7) {

            pos_1_active = true;
            pos_2_active = true;
            pos_3_active = true;
            pos_4_active = true;
            pos_5_active = true;

        } else {

            pos_2_active = true;
            pos_3_active = true;
            pos_4_active = true;

        }

        // midfielders
        if (formation_id == 11) {

            pos_7_active = true;
            pos_9_active = true;

        } else if (formation_id == 10) {

            pos_dm1_active = true;
            pos_dm2_active = true;
            pos_am1_active = true;
            pos_am2_active = true;

        } else if (formation_id == 1 || formation_id == 5 || formation_id == 9) {

            pos_6_active = true;
            pos_7_active = true;
            pos_9_active = true;
            pos_10_active = true;

        } else if (formation_id == 2 || formation_id == 6) {

            pos_7_active = true;
            pos_9_active = true;
            pos_16_active = true;
            pos_17_active = true;

        } else if (formation_id == 3 || formation_id == 7) {

            pos_7_active = true;
            pos_8_active = true;
            pos_9_active = true;

        } else if (formation_id == 4 || formation_id == 8) {

            pos_6_active = true;
            pos_7_active = true;
            pos_8_active = true;
            pos_9_active = true;
            pos_10_active = true;

        }

        // forwards
        if (formation_id == 11) {

            pos_11_active = true;
            pos_12_active = true;
            pos_14_active = true;
            pos_15_active = true;

        } else if (formation_id == 1 || formation_id == 2 || formation_id == 7 || formation_id == 8) {

            pos_12_active = true;
            pos_14_active = true;

        } else if (formation_id == 3 || formation_id == 9 || formation_id == 10) {

            pos_11_active = true;
            pos_13_active = true;
            pos_15_active = true;

        } else {
            pos_13_active = true;
        }

    }

    /**
     * Inflates the toast layout with no parent, because the toast owns the view. It then fills in
     * the message text and the fixed icon.
     */
    public void showCustomToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(LayoutIds
                .custom_toast,null);

        TextView text = (TextView) layout.findViewById(ResourceIds2
                .toast_text);
        text.setText(message);

        ImageView image = (ImageView) layout.findViewById(ResourceIds2
                .toast_image);
        image.setImageResource(DrawableIds.toast_icon);

        Toast toast = new Toast(this);
        // Anchors the toast to the top centre, shifted 100 pixels down from the edge.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Each call flips the login field between plain and masked text and swaps the eye icon to
     * match.
     */
    public void toggle(View view) {
        if (state == false) {
            EditTextLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Changing the transformation method can move the cursor, so this puts it back at the
            // end of the typed text.
            EditTextLoginPassword.setSelection(EditTextLoginPassword.getText().length());
            eye.setImageResource(DrawableIds.password_visible);
        } else {
            EditTextLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            EditTextLoginPassword.setSelection(EditTextLoginPassword.getText().length());
            eye.setImageResource(DrawableIds.password_hidden);
        }

        state = !state;
    }

    /**
     * The clicked icon's tag selects which register field to flip. The tag must be non-null, or
     * `toString` throws. Any other tag leaves everything unchanged.
     */
    public void toggle_register(View view) {
        ImageView toggle = (ImageView) view;

        String tag = toggle.getTag().toString();

        EditText passwordField = null;


        if ("togglePassword3".equals(tag)) {
            // The search runs from the root view, so the field can sit anywhere in the icon's
            // window hierarchy.
            passwordField = (EditText) toggle.getRootView()
                    .findViewById(ResourceIds2.register_password_1);

        } else if ("togglePassword4".equals(tag)) {
            passwordField = (EditText) toggle.getRootView()
                    .findViewById(ResourceIds2.register_password_2);
        }

        if (passwordField == null) {
            return; // nothing matched; safely ignore
        }

        // Flip visibility
        final int typeHidden  = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD; // 0x81
        final int typeVisible = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD; // 0x91

        // The type must match exactly. Any other type, including a field that has not been toggled
        // yet, is treated as hidden and made visible.
        if (passwordField.getInputType() == typeVisible) {
            passwordField.setInputType(typeHidden);
            toggle.setImageResource(DrawableIds.password_hidden); // hidden icon
        } else {
            passwordField.setInputType(typeVisible);
            toggle.setImageResource(DrawableIds.password_visible); // shown icon
        }
        // Setting the input type can reset the cursor, so it is moved back to the end.
        passwordField.setSelection(passwordField.getText().length());
    }

    /**
     * Works the same as `toggle_register`, but the tags map to the two reset-password fields.
     */
    public void toggle_reset(View view) {
        ImageView toggle = (ImageView) view;

        String tag = toggle.getTag().toString();

        EditText passwordField = null;


        if ("togglePassword1".equals(tag)) {
            passwordField = (EditText) toggle.getRootView()
                    .findViewById(ResourceIds2.reset_password_1);

        } else if ("togglePassword2".equals(tag)) {
            passwordField = (EditText) toggle.getRootView()
                    .findViewById(ResourceIds2.reset_password_2);
        }

        if (passwordField == null) {
            return; // nothing matched; safely ignore
        }

        // Flip visibility
        final int typeHidden  = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD; // 0x81
        final int typeVisible = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD; // 0x91

        if (passwordField.getInputType() == typeVisible) {
            passwordField.setInputType(typeHidden);
            toggle.setImageResource(DrawableIds.password_hidden); // hidden icon
        } else {
            passwordField.setInputType(typeVisible);
            toggle.setImageResource(DrawableIds.password_visible); // shown icon
        }
        passwordField.setSelection(passwordField.getText().length());
    }
}
