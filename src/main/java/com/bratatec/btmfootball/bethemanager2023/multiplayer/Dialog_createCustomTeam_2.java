/*
 * Runs the first step of creating a custom multiplayer team as a full-screen dialog. The user
 * enters a team name and an abbreviation, picks primary and secondary colors through a child color
 * picker, and chooses one of four badge styles. Text watchers, focus changes, the IME done key and
 * a keyboard-visibility layout listener all feed validateInputs, which enables Next only when both
 * names pass. Next re-validates with toasts and requires a color contrast ratio of at least 3. It
 * then reads the user's custom teams in Firestore and adds a new team document only if none is
 * both concluded and complete. Success goes to the CreateTeamDialogListener; a cancel request asks
 * for confirmation before reporting cancellation.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FieldValue;
import com.bratatec.btmfootball.bethemanager2023.CustomCircleView;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the color picker's listener so closeColor receives the picked color; the picker is
 * shown as a child fragment of this dialog.
 */
public class Dialog_createCustomTeam_2 extends androidx.fragment.app.DialogFragment
        implements Dialog_createTeamColor.pickColorListener {

    protected EditText etTeamName, etShortTeamName;
    protected TextView tvCharsCountTeamName, tvCharsCountAbbreviation;
    protected View colorView1, colorView2;
    protected Button btNext;
    protected View bt_0,  bt_1, bt_2, bt_3;
    /**
     * Four badge choices: bt_n is the tappable frame for badge style n, userBadgeN is its shield
     * image and secondcolorN is its circle in the other color; n equals badgeType.
     */
    protected ImageView userBadge0, userBadge1, userBadge2, userBadge3;
    protected CustomCircleView secondcolor0,  secondcolor1, secondcolor2, secondcolor3;

    /**
     * Prepended to the top-level "users" collection name in both Firestore paths used here; it is
     * empty by default, giving users/{uid}/custom_teams.
     */
    String collectionPrefix = "";

    private Context context;
    /**
     * Copies of the text fields kept by the text watchers; shortteam_name is stored upper-cased.
     * These, trimmed, are what gets written to Firestore.
     */
    private String team_name = "", shortteam_name = "";
    /**
     * 1 means the picker edits the primary color and 2 the secondary; set by the color button just
     * before the picker opens, and read again in closeColor.
     */
    private int currentColorType = 1;
    /**
     * Primary and secondary colors as strings accepted by Color.parseColor; the defaults, white
     * and black, give the maximum contrast ratio of 21.
     */
    private String colorStr1 = "#FFFFFF";
    private String colorStr2 = "#000000";
    /**
     * Selected badge style, 0 to 3; 0 matches the button highlighted when the view is built.
     */
    private int badgeType = 0;
    private CreateTeamDialogListener listener;
    /**
     * Each flag lets the first focus on its field clear the preset text and hint once; later
     * focuses keep what the user typed.
     */
    private boolean isFirstTimeFocused_teamname = true;
    private boolean isFirstTimeFocused_shortteamname = true;

    public interface CreateTeamDialogListener {
        void onTeamCreationSuccess(String teamId, String teamName, String colorPrimary, String colorSecondary, int badgeType);
        void onTeamCreationCancelled();
    }

    public interface OnDialogReadyCallback {
        void onDialogReady();
    }

    /**
     * Invoked from onViewCreated once the view exists, so the caller can act on a ready view.
     */
    private OnDialogReadyCallback onDialogReadyCallback;

    public void setCreateTeamDialogListener(CreateTeamDialogListener listener) {
        this.listener = listener;
    }

    public void setOnDialogReadyCallback(OnDialogReadyCallback callback) {
        this.onDialogReadyCallback = callback;
    }

    /**
     * Stores the caller's context. The no-argument constructor below is the one the framework uses
     * when it re-creates the fragment, and onAttach then supplies the context.
     */
    public Dialog_createCustomTeam_2(Context context) {
        this.context = context;
    }

    public Dialog_createCustomTeam_2() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context passed to the constructor, falling back to the attaching one only when
        // none was given.
        if (this.context == null) {
            this.context = context;
        }
    }

    public static Dialog_createCustomTeam_2 newInstance(Context context) {
        return new Dialog_createCustomTeam_2(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Dialog_createCustomTeam_1", "onCreate called");
        // Re-created by the system, the dialog has no ready callback to show it, and the screen
        // opens a new one, so it closes.
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding cancel turns the back key and other cancel requests into the exit
        // confirmation instead of closing straight away.
        Dialog dialog = new Dialog(requireContext(), getTheme()) {
            @Override
            public void cancel() {
                showExitConfirmationDialog();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background and full-screen size let the inflated layout draw its own
        // frame across the whole screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Dialog_createCustomTeam_1", "onCreateView called");
        View view = inflater.inflate(LayoutIds.dialog_create_team_step_1, container, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The content starts fully transparent and stays so until animateDialogEntry fades it in
        // and slides it to translation 0.
        view.setAlpha(0f);
        view.setTranslationX(view.getWidth());

        colorView1 = view.findViewById(ResourceIds2.colorView1);
        colorView2 = view.findViewById(ResourceIds2.colorView2);
        Button btColorsBt1 = view.findViewById(ResourceIds2.btColorsBt1);
        Button btColorsBt2 = view.findViewById(ResourceIds2.btColorsBt2);
        etTeamName = view.findViewById(ResourceIds2.etTeamName);
        etShortTeamName = view.findViewById(ResourceIds2.etShortTeamName);
        tvCharsCountTeamName = view.findViewById(ResourceIds2.tvCharsCountTeamName);
        tvCharsCountAbbreviation = view.findViewById(ResourceIds2.tvCharsCountAbbreviation);
        btNext = view.findViewById(ResourceIds2.btNext);

        // Both color buttons open the same picker; currentColorType records which color the result
        // will replace.
        btColorsBt1.setOnClickListener(v -> {
            currentColorType = 1;
            showColorPicker();
        });

        btColorsBt2.setOnClickListener(v -> {
            currentColorType = 2;
            showColorPicker();
        });

        // The click listener is attached now, but the button starts disabled below and only
        // validateInputs enables it.
        btNext.setOnClickListener(v -> setupCreateTeamButton());

        setupTeamNameValidation();
        setupShortTeamNameValidation();

        bt_0 = view.findViewById(ResourceIds2.bt_0);
        bt_1 = view.findViewById(ResourceIds2.bt_1);
        bt_2 = view.findViewById(ResourceIds2.bt_2);
        bt_3 = view.findViewById(ResourceIds2.bt_3);

        userBadge0 = view.findViewById(ResourceIds2.userBadge0);
        secondcolor0 = view.findViewById(ResourceIds2.secondcolor0);
        userBadge1 = view.findViewById(ResourceIds2.userBadge1);
        secondcolor1 = view.findViewById(ResourceIds2.secondcolor1);
        userBadge2 = view.findViewById(ResourceIds2.userBadge2);
        secondcolor2 = view.findViewById(ResourceIds2.secondcolor2);
        userBadge3 = view.findViewById(ResourceIds2.userBadge3);
        secondcolor3 = view.findViewById(ResourceIds2.secondcolor3);

        // Highlights badge 0 at startup so the highlight agrees with the default badgeType of 0,
        // then tints all four badges with the default colors.
        bt_0.setBackgroundColor(ContextCompat.getColor(context, ColorIds.d_gray_b));
        blink(bt_0);
        fillBadge();

        // Each badge button clears any running blink, records its index as badgeType and starts
        // its own blink, so the newly chosen badge is the one highlighted.
        bt_0.setOnClickListener(v -> {
            stopAnimations();
            badgeType = 0;
            blink(bt_0);
        });
        bt_1.setOnClickListener(v -> {
            stopAnimations();
            badgeType = 1;
            blink(bt_1);
        });
        bt_2.setOnClickListener(v -> {
            stopAnimations();
            badgeType = 2;
            blink(bt_2);
        });
        bt_3.setOnClickListener(v -> {
            stopAnimations();
            badgeType = 3;
            blink(bt_3);
        });

        // Disabled and dimmed to 35% until both names validate; validateInputs switches between
        // this state and full opacity.
        btNext.setEnabled(false);
        btNext.setAlpha(0.35f);

        return view;
    }

    /**
     * Only buttons whose animation has started and not yet ended are reset; a finished or absent
     * animation leaves that button untouched.
     */
    private void stopAnimations() {
        Animation anim_bt_0 = bt_0.getAnimation();
        Animation anim_bt_1 = bt_1.getAnimation();
        Animation anim_bt_2 = bt_2.getAnimation();
        Animation anim_bt_3 = bt_3.getAnimation();

        if (anim_bt_0 != null && anim_bt_0.hasStarted() && !anim_bt_0.hasEnded()) {
            stopAnimation(bt_0);
        }
        if (anim_bt_1 != null && anim_bt_1.hasStarted() && !anim_bt_1.hasEnded()) {
            stopAnimation(bt_1);
        }
        if (anim_bt_2 != null && anim_bt_2.hasStarted() && !anim_bt_2.hasEnded()) {
            stopAnimation(bt_2);
        }
        if (anim_bt_3 != null && anim_bt_3.hasStarted() && !anim_bt_3.hasEnded()) {
            stopAnimation(bt_3);
        }
    }

    /**
     * Clears the highlight background as well as the animation, undoing both parts of blink.
     */
    private void stopAnimation(View button) {
        button.setBackgroundColor(Color.TRANSPARENT);
        if (button.getAnimation() != null) {
            button.getAnimation().cancel();
        }
        button.clearAnimation();
    }

    /**
     * Sets the gray highlight and starts the blink animation loaded from resources; stopAnimation
     * reverses both.
     */
    private void blink(View button) {
        button.setBackgroundColor(ContextCompat.getColor(context, ColorIds.d_gray_b));
        Animation anim = AnimationUtils.loadAnimation(context, ResourceIds.first_dialog_blink_anim);
        button.startAnimation(anim);
    }

    /**
     * Shows a short toast near the top of the screen using the custom layout with an info icon;
     * used for the validation, contrast and team-creation error messages.
     */
    public void showCustomToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(LayoutIds.custom_toast_layout, null);

        TextView textView = layout.findViewById(ResourceIds2.toast_text);
        textView.setText(message);

        ImageView imageView = layout.findViewById(ResourceIds2.toast_icon);
        imageView.setImageResource(DrawableIds.icon_gen_info_98_125);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The padding and the 100 offset from the top are raw pixels, not density-independent
        // units.
        layout.setPadding(24, 16, 24, 16);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Redraws the four badge previews from the current colors. Badges 0 and 2 tint the shield with
     * the secondary color and draw the circle in the primary; badges 1 and 3 swap the roles.
     * MULTIPLY keeps the shield's shading: a white pixel becomes the tint color and a black pixel
     * stays black.
     */
    private void fillBadge() {
        Drawable drawable0 = ResourcesCompat.getDrawable(getResources(), DrawableIds.icon_tsk_shield_125__stud_c_125, null);
        // mutate stops this drawable from sharing state with others loaded from the same resource,
        // so the filter does not leak to them; it returns the same object, which is why drawable0
        // is the one set on the view.
        Drawable coloredDrawable0 = drawable0.mutate();
        coloredDrawable0.setColorFilter(Color.parseColor(colorStr2), PorterDuff.Mode.MULTIPLY);
        userBadge0.setImageDrawable(drawable0);
        secondcolor0.setCircleColor(Color.parseColor(colorStr1));

        Drawable drawable1 = ResourcesCompat.getDrawable(getResources(), DrawableIds.icon_tsk_shield_125__stud_l_f_125, null);
        Drawable coloredDrawable1 = drawable1.mutate();
        coloredDrawable1.setColorFilter(Color.parseColor(colorStr1), PorterDuff.Mode.MULTIPLY);
        userBadge1.setImageDrawable(drawable1);
        secondcolor1.setCircleColor(Color.parseColor(colorStr2));

        Drawable drawable2 = ResourcesCompat.getDrawable(getResources(), DrawableIds.icon_tsk_shield_125__stud_m_i_125, null);
        Drawable coloredDrawable2 = drawable2.mutate();
        coloredDrawable2.setColorFilter(Color.parseColor(colorStr2), PorterDuff.Mode.MULTIPLY);
        userBadge2.setImageDrawable(drawable2);
        secondcolor2.setCircleColor(Color.parseColor(colorStr1));

        Drawable drawable3 = ResourcesCompat.getDrawable(getResources(), DrawableIds.icon_tsk_shield_125__stud_l_1_125, null);
        Drawable coloredDrawable3 = drawable3.mutate();
        coloredDrawable3.setColorFilter(Color.parseColor(colorStr1), PorterDuff.Mode.MULTIPLY);
        userBadge3.setImageDrawable(drawable3);
        secondcolor3.setCircleColor(Color.parseColor(colorStr2));
    }

    /**
     * Registers a global layout listener on the root view. It needs the view to exist, hence the
     * call from onViewCreated and the null check.
     */
    private void setupKeyboardListener() {
        final View rootView = getView();
        if (rootView == null) return;

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getRootView().getHeight();
            // The keyboard height is the part of the screen below the visible frame. Example: a
            // 2000 px root and a visible bottom at 1900 give 100, under the 15% threshold of 300,
            // so the keyboard counts as hidden.
            int keypadHeight = screenHeight - r.bottom;

            // Keyboard hidden: validate the field that still has focus
            if (!(keypadHeight > screenHeight * 0.15)) {
                // This runs on each layout pass while the keyboard is hidden, so the focused field
                // is re-checked, and its error toast shown, whenever the layout changes.
                if (etTeamName.hasFocus()) {
                    validateInputs(0);
                } else if (etShortTeamName.hasFocus()) {
                    validateInputs(1);
                }
            }
        });
    }

    private void setupTeamNameValidation() {
        // The IME done key validates this field with a toast and hides the keyboard; returning
        // true consumes the action.
        etTeamName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                return handleDoneAction(0);
            }
            return false;
        });

        etTeamName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // The counter subtracts the raw length, spaces included, from 20, so typing
                // "Lions" leaves 15; the 3 to 20 rule itself is checked in validateInputTeamName.
                team_name = s.toString();
                int maxLength = 20;
                int charsLeft = maxLength - s.length();
                tvCharsCountTeamName.setText("Team Name (" + charsLeft + " characters remaining)");
            }
        });

        // The first focus wipes the preset text and hint; losing focus validates the team name
        // with a toast.
        etTeamName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isFirstTimeFocused_teamname) {
                etTeamName.getText().clear();
                etTeamName.setHint("");
                isFirstTimeFocused_teamname = false;
            } else if (!hasFocus) {
                validateInputs(0);
            }
        });
    }

    private void setupShortTeamNameValidation() {
        etShortTeamName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                return handleDoneAction(1);
            }
            return false;
        });

        etShortTeamName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Stores the upper-cased text and counts down from 12.
                shortteam_name = s.toString().toUpperCase();
                int maxLength = 12;
                int charsLeft = maxLength - s.length();
                tvCharsCountAbbreviation.setText("Team Abbreviation (" + charsLeft + " characters remaining)");

                // Lower-case input is replaced by its upper-cased form. The setText re-enters this
                // watcher, but the text is already upper case then, so the recursion stops after
                // one extra pass; setSelection puts the cursor back at the end after setText moves
                // it.
                String currentText = s.toString();
                if (!currentText.equals(currentText.toUpperCase())) {
                    etShortTeamName.setText(currentText.toUpperCase());
                    etShortTeamName.setSelection(etShortTeamName.getText().length());
                }
            }
        });

        // Same first-focus clearing as the team name; losing focus validates the abbreviation with
        // a toast.
        etShortTeamName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && isFirstTimeFocused_shortteamname) {
                etShortTeamName.getText().clear();
                etShortTeamName.setHint("");
                isFirstTimeFocused_shortteamname = false;
            } else if (!hasFocus) {
                validateInputs(1);
            }
        });
    }

    /**
     * inputType is 0 for the team name and 1 for the abbreviation, matching the index of
     * validateInputs.
     */
    private boolean handleDoneAction(int inputType) {
        validateInputs(inputType);
        hideKeyboard();
        return true;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the picker preloaded with the color being edited; its choice comes back through
     * closeColor.
     */
    private void showColorPicker() {
        Dialog_createTeamColor dialog = new Dialog_createTeamColor(currentColorType == 1 ? colorStr1 : colorStr2);
        dialog.show(getChildFragmentManager(), "showColorPicker");
    }

    @Override
    public void closeColor(String color) {
        if (currentColorType == 1) {
            colorStr1 = color;
            updateColorView(colorView1, color);
            fillBadge();
        } else {
            colorStr2 = color;
            updateColorView(colorView2, color);
            fillBadge();
        }
    }

    private void updateColorView(View colorView, String color) {
        colorView.setBackgroundColor(Color.parseColor(color));
    }

    private void setupCreateTeamButton() {
        // Re-validates both names with toasts; || short-circuits, so only the first failing
        // field's message appears.
        if (!validateInputTeamName(true) || !validateInputShortTeamName(true)) {
            return;
        }
        // Color contrast is checked only here, not in validateInputs, so the button can be enabled
        // while the colors still fail.
        if (validateColors(colorStr1, colorStr2)) {
            checkOrCreateTeam();
        } else {
            String message = getString(ResourceIds3.err_color_contrast);
            showCustomToast(message);
        }
    }

    /**
     * Assumes a signed-in Firebase user. If a concluded, complete team already exists, nothing is
     * created and the dialog stays open with no callback; a read failure is only logged.
     */
    private void checkOrCreateTeam() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String userId0 = FirebaseAuth.getInstance().getCurrentUser().getUid();

        db.collection(collectionPrefix + "users").document(userId0).collection("custom_teams").get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    boolean validTeamFound = false;
                    for (QueryDocumentSnapshot document : (List<QueryDocumentSnapshot>) (List<?>) queryDocumentSnapshots.getDocuments()) {
                        Boolean isConcluded = document.getBoolean("is_concluded");
                        boolean hasValidFields = document.contains("formation") &&
                                document.contains("lineup") &&
                                document.contains("players");
                        // A team counts as existing only when is_concluded is true and formation,
                        // lineup and players are all present; a missing is_concluded reads as null
                        // and counts as not concluded.
                        if (isConcluded != null && isConcluded && hasValidFields) {
                            validTeamFound = true;
                            Log.d("checkOrCreateTeam", "Equipe válida encontrada: " + document.getId());
                            break;
                        }
                    }
                    if (!validTeamFound) {
                        createTeamInFirestore(userId0);
                    }
                })
                .addOnFailureListener(e -> Log.e("checkOrCreateTeam", "Erro ao buscar equipes existentes", e));
    }

    /**
     * The new document starts with is_concluded false, so checkOrCreateTeam does not count it
     * until other code completes it. colorBonus copies the primary color, and the server fills in
     * created_at.
     */
    private void createTeamInFirestore(String userId) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> team = new HashMap<>();
        team.put("team_name", team_name.trim());
        team.put("shortteam_name", shortteam_name.trim());
        team.put("colorPrimary", colorStr1);
        team.put("colorSecondary", colorStr2);
        team.put("colorBonus", colorStr1);
        team.put("badge", badgeType);
        team.put("is_concluded", false);
        team.put("created_at", FieldValue.serverTimestamp());
        team.put("app", "25");

        db.collection(collectionPrefix + "users").document(userId).collection("custom_teams")
                .add(team)
                .addOnSuccessListener(documentReference -> {
                    // Firestore assigns the document ID; it is passed to the listener with the
                    // trimmed name, the colors and the badge before the dialog dismisses itself.
                    String teamId = documentReference.getId();
                    if (listener != null) {
                        listener.onTeamCreationSuccess(teamId, team_name.trim(), colorStr1, colorStr2, badgeType);
                    }
                    dismiss();
                    Log.d("CreateTeam", "Nova equipe criada com ID: " + teamId);
                })
                .addOnFailureListener(e -> {
                    // A failed write keeps the dialog open, so the user can press Next again.
                    String message = getString(ResourceIds3.err_treta9);
                    showCustomToast(message);
                    Log.e("CreateTeam", "Erro ao criar equipe", e);
                });
    }

    /**
     * Computes standard sRGB relative luminance. Each channel is scaled to 0..1 and linearized:
     * divided by 12.92 at or below 0.03928, otherwise ((c+0.055)/1.055)^2.4. The channels are then
     * weighted and summed. White gives 1.0 and black gives 0.0.
     */
    private double calculateLuminance(String colorStr) {
        int color = Color.parseColor(colorStr);
        double red = Color.red(color) / 255.0;
        double green = Color.green(color) / 255.0;
        double blue = Color.blue(color) / 255.0;
        red = red <= 0.03928 ? red / 12.92 : Math.pow((red + 0.055) / 1.055, 2.4);
        green = green <= 0.03928 ? green / 12.92 : Math.pow((green + 0.055) / 1.055, 2.4);
        blue = blue <= 0.03928 ? blue / 12.92 : Math.pow((blue + 0.055) / 1.055, 2.4);
        return 0.2126 * red + 0.7152 * green + 0.0722 * blue;
    }

    /**
     * The contrast ratio is (lighter + 0.05) / (darker + 0.05), ranging from 1 to 21. White on
     * black gives 1.05 / 0.05 = 21 and passes; two equal colors give 1 and fail the minimum of 3.
     */
    private boolean validateColors(String color1Str, String color2Str) {
        double luminance1 = calculateLuminance(color1Str);
        double luminance2 = calculateLuminance(color2Str);
        double contrastRatio = (luminance1 > luminance2)
                ? (luminance1 + 0.05) / (luminance2 + 0.05)
                : (luminance2 + 0.05) / (luminance1 + 0.05);
        return contrastRatio >= 3;
    }

    /**
     * The trimmed, upper-cased abbreviation must be 3 to 12 characters of ASCII letters, digits
     * and spaces. Checks stop at the first failure, and showToast decides whether that failure's
     * message is shown.
     */
    private boolean validateInputShortTeamName(boolean showToast) {
        String input = etShortTeamName.getText().toString().trim().toUpperCase();
        if (input.length() < 3 || input.length() > 12) {
            if (showToast) {
                String message = getString(ResourceIds3.err_team_name_length);
                showCustomToast(message);
            }
            return false;
        }
        if (!input.matches("^[a-zA-Z0-9 ]+$")) {
            if (showToast) {
                String message = getString(ResourceIds3.err_invalid_characters);
                showCustomToast(message);
            }
            return false;
        }
        if (input.startsWith(" ") || input.endsWith(" ")) {
            if (showToast) {
                String message = getString(ResourceIds3.err_spaces);
                showCustomToast(message);
            }
            return false;
        }
        return true;
    }

    /**
     * Same rules as the abbreviation, but 3 to 20 characters and no case change: "FC Porto 1"
     * passes, "A" fails on length and "Café" on characters.
     */
    private boolean validateInputTeamName(boolean showToast) {
        String input = etTeamName.getText().toString().trim();
        if (input.length() < 3 || input.length() > 20) {
            if (showToast) {
                String message = getString(ResourceIds3.err_team_name_length);
                showCustomToast(message);
            }
            return false;
        }
        if (!input.matches("^[a-zA-Z0-9 ]+$")) {
            if (showToast) {
                String message = getString(ResourceIds3.err_invalid_characters);
                showCustomToast(message);
            }
            return false;
        }
        if (input.startsWith(" ") || input.endsWith(" ")) {
            if (showToast) {
                String message = getString(ResourceIds3.err_spaces);
                showCustomToast(message);
            }
            return false;
        }
        return true;
    }

    /**
     * index picks which field may show a toast, 0 for the name and 1 for the abbreviation. Both
     * fields are validated every time, so the button enables only when both pass; a valid name
     * with an empty abbreviation keeps it disabled without any toast.
     */
    private void validateInputs(int index) {
        boolean isValid0, isValid1;
        isValid0 = validateInputTeamName(index == 0);
        isValid1 = validateInputShortTeamName(index == 1);
        // validateColors is evaluated here only for the log line; it does not affect the button.
        Log.d("CREATE", "imput " + index + " VALID: " + isValid0 + " " + isValid1 + " " + validateColors(colorStr1, colorStr2));
        if (isValid0 && isValid1) {
            btNext.setAlpha(1.0f);
            btNext.setEnabled(true);
        } else {
            btNext.setAlpha(0.35f);
            btNext.setEnabled(false);
        }
    }

    /**
     * Fades and slides the view in over 250 ms with deceleration. If the view does not exist yet
     * it only logs, so it must be called after onCreateView.
     */
    public void animateDialogEntry() {
        View dialogView = getView();
        if (dialogView != null) {
            Log.d("Dialog_createCustomTeam_1", "Starting entry animation");
            dialogView.animate()
                    .translationX(0)
                    .alpha(1f)
                    .setDuration(250)
                    .setStartDelay(0)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(() -> Log.d("Dialog_createCustomTeam_1", "Entry animation completed"))
                    .start();
        } else {
            Log.e("Dialog_createCustomTeam_1", "View is null in animateDialogEntry");
        }
    }

    /**
     * The confirming button reports cancellation to the listener, if set, and dismisses this
     * dialog; the other button only closes the confirmation.
     */
    private void showExitConfirmationDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle(getString(ResourceIds3.exit_confirmation_title))
                .setMessage(getString(ResourceIds3.fbg))
                .setPositiveButton(getString(ResourceIds3.stne), (dialog, which) -> {
                    if (listener != null) {
                        listener.onTeamCreationCancelled();
                    }
                    dismiss();
                })
                .setNegativeButton(getString(ResourceIds3.mt7), (dialog, which) -> {
                    // No action, dialog is dismissed automatically
                }).show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        showExitConfirmationDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("Dialog_createCustomTeam_1", "onStart called");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("Dialog_createCustomTeam_1", "onViewCreated called");
        setupKeyboardListener();
        if (onDialogReadyCallback != null) {
            onDialogReadyCallback.onDialogReady();
        }
    }

}
