/*
 * Collects the first step of a custom team in a full-screen dialog fragment: a team name, an
 * upper-case abbreviation, a primary and a secondary colour, and one of four badge styles. Text
 * watchers and focus, editor-action and keyboard-layout listeners feed validateInputs, which
 * enables Next only when both names pass. Colour picks come back from a child
 * Dialog_createTeamColor through closeColor and redraw the badge previews. Next validates the
 * names again with toasts and requires a colour contrast ratio of at least 3. It then queries the
 * user's custom_teams in Firestore and, unless a finished team is found, adds a new team document
 * and starts CreateTeam with its id.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.view.WindowManager;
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

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.CustomCircleView;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds;
import com.bratatec.btmfootball.bethemanager2023.StringIds;
import com.bratatec.btmfootball.bethemanager2023.ViewIds;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Implements the picker's listener so that a child Dialog_createTeamColor can hand the chosen
 * colour back through closeColor.
 */
public class Dialog_createCustomTeam_1 extends DialogFragment implements Dialog_createTeamColor.pickColorListener {
    private Context context;
    /**
     * Fired from onViewCreated only if set beforehand. The root view starts at alpha 0, so the
     * dialog stays invisible until animateDialogEntry runs.
     */
    private OnDialogReadyCallback onDialogReadyCallback;

    /**
     * Prepended to the users collection name in both Firestore paths, so the query and the add
     * always address the same collection.
     */
    String collectionPrefix = "";

    // Views
    protected View colorView1, colorView2;
    protected Button btNext;
    protected EditText etTeamName, etShortTeamName;
    protected TextView tvCharsCountTeamName, tvCharsCountAbbreviation;

    /**
     * Mirrors the name fields through the text watchers. The short name is stored upper-cased, and
     * both names are trimmed only when written out.
     */
    private String team_name = "";
    private String shortteam_name = "";

    protected View bt_0, bt_1, bt_2, bt_3;
    private int currentColorType; // 1 for primaryColor, 2 for secondaryColor

    /**
     * Hex strings given to Color.parseColor. The defaults, white and black, give the highest
     * contrast, (1.0 + 0.05) / (0 + 0.05) = 21, so they pass validateColors.
     */
    private String colorStr1 = "#FFFFFF";
    private String colorStr2 = "#000000";
    /**
     * Index 0 to 3 of the badge button tapped last; saved as the badge field and passed on to
     * CreateTeam.
     */
    private int badgeType = 0;

    // Add a field to track if the fields are being focused for the first time
    private boolean isFirstTimeFocused_teamname = true;
    private boolean isFirstTimeFocused_shortteamname = true;

    protected ImageView userBadge0,userBadge1,userBadge2, userBadge3;
    /**
     * Each circle is filled with the colour that the matching badge drawable is not tinted with,
     * as set in fillBadge.
     */
    protected CustomCircleView secondcolor0,secondcolor1,secondcolor2,secondcolor3;

    /**
     * The context is kept for colours, animations, toasts and the Intent. When the system
     * recreates the fragment through the no-argument constructor, onAttach supplies it.
     */
    public Dialog_createCustomTeam_1(Context context) {
        this.context = context; // storing the context reference
        this.currentColorType = 1;
    }

    public Dialog_createCustomTeam_1() {
        this.currentColorType = 1;
    }

    /**
     * Keeps a context given to the constructor and falls back to the attaching one only when none
     * was set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Only wraps the context constructor and stores no arguments bundle, so after a system
     * re-creation the context comes from onAttach alone.
     */
    public static Dialog_createCustomTeam_1 newInstance(Context context) {
        return new Dialog_createCustomTeam_1(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Dialog_createCustomTeam_1", "onCreate called");
    }

    /**
     * Inflates the layout, wires the colour, name, badge and Next listeners, and leaves the root
     * at alpha 0 for the entry animation. Badge 0 starts highlighted and blinking to match the
     * default badgeType of 0, and Next starts disabled.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("Dialog_createCustomTeam_1", "onCreateView called");
        View view = inflater.inflate(LayoutIds.activity_create_custom_team_1, container, false);
        
        // Configuração inicial do layout
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        
        // Adiciona fade in na animação
        view.setAlpha(0f);
        view.setTranslationX(view.getWidth());

        // Dialog components
        colorView1 = view.findViewById(ViewIds.colorView1);
        colorView2 = view.findViewById(ViewIds.colorView2);

        Button btPickColor1 = view.findViewById(ViewIds.btPickColor1);
        Button btPickColor2 = view.findViewById(ViewIds.btPickColor2);

        etTeamName = view.findViewById(ViewIds.etTeamName);
        etShortTeamName = view.findViewById(ViewIds.etShortTeamName);

        tvCharsCountTeamName = view.findViewById(ViewIds.tvCharsCountTeamName);
        tvCharsCountAbbreviation = view.findViewById(ViewIds.tvCharsCountAbbreviation);

        btNext = view.findViewById(ViewIds.btNext);

        // Each picker button records which colour slot the result belongs to before opening the
        // picker, because closeColor reads currentColorType to decide.
        btPickColor1.setOnClickListener(v -> {
            currentColorType = 1; // Set the current color type to primary color
            showColorPicker();
        });
        btPickColor2.setOnClickListener(v -> {
            currentColorType = 2; // Set the current color type to secondary color
            showColorPicker();
        });

        // Set up submit button click listener
        btNext.setOnClickListener(v -> setupCreateTeamButton());

        // Must come after the field lookups above, since both calls attach listeners to etTeamName
        // and etShortTeamName.
        setupTeamNameValidation();
        setupShortTeamNameValidation();

        bt_0 = view.findViewById(ViewIds.bt_0);
        bt_1 = view.findViewById(ViewIds.bt_1);
        bt_2 = view.findViewById(ViewIds.bt_2);
        bt_3= view.findViewById(ViewIds.bt_3);

        userBadge0 = view.findViewById(ViewIds.userBadge0);
        secondcolor0 = view.findViewById(ViewIds.secondcolor0);
        userBadge1 = view.findViewById(ViewIds.userBadge1);
        secondcolor1 = view.findViewById(ViewIds.secondcolor1);
        userBadge2 = view.findViewById(ViewIds.userBadge2);
        secondcolor2  = view.findViewById(ViewIds.secondcolor2);
        userBadge3 = view.findViewById(ViewIds.userBadge3);
        secondcolor3 = view.findViewById(ViewIds.secondcolor3);

        // fillBadge needs the four badge views and circles found just above, so it runs after
        // them.
        bt_0.setBackgroundColor(ContextCompat.getColor(context, ColorIds.badgeHighlight));
        blink(bt_0);
        fillBadge();

        // Each badge button clears the running blink before starting its own, so only one badge is
        // highlighted at a time, and it records its index as badgeType.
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

        // The same disabled look that validateInputs applies when a name fails.
        btNext.setEnabled(false);
        btNext.setAlpha(0.35f);

        return view;
    }

    /**
     * Slides and fades the root from its starting state to translation 0 and alpha 1 over 250 ms.
     * If the view does not exist yet, it only logs an error and the dialog stays invisible.
     */
    public void animateDialogEntry() {
        View rootView = getView();
        if (rootView != null) {
            Log.d("Dialog_createCustomTeam_1", "Starting entry animation");
            
            rootView.animate()
                .translationX(0f)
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("Dialog_createCustomTeam_1", "onViewCreated called");
        setupKeyboardListener();
        // The callback has to be set before the view is created, or it never fires for this
        // instance. Re-created by the system, the dialog has no callback and fades itself in.
        if (onDialogReadyCallback != null) {
            onDialogReadyCallback.onDialogReady();
        } else if (savedInstanceState != null) {
            animateDialogEntry();
        }
    }

    /**
     * Sets the window to full size again once the dialog has started, repeating the layout applied
     * in onCreateDialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d("Dialog_createCustomTeam_1", "onStart called");
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Drops the title bar and makes the window background transparent, so only the inflated layout
     * is drawn, filling the screen.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // cria Dialog e tira a barra de titulo
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    // Interface para callback
    public interface OnDialogReadyCallback {
        /**
         * Called from onViewCreated with the view in place, so the receiver can run
         * animateDialogEntry.
         */
        void onDialogReady();
    }

    public void setOnDialogReadyCallback(OnDialogReadyCallback callback) {
        this.onDialogReadyCallback = callback;
    }

    /**
     * Treats the soft keyboard as closed when less than 15% of the root height lies below the
     * visible frame, and then validates whichever name field still has focus.
     */
    private void setupKeyboardListener() {
        // Called from onViewCreated, after the view has been returned to the fragment, so
        // getView() is set there. If it is null, no listener is added.
        View rootView = getView();
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Example: with a root height of 2000 px and a visible bottom of 1950, 50 ≤ 300,
                // so the keyboard counts as closed and validation runs; a bottom of 1200 gives 800
                // > 300 and nothing happens.
                int screenHeight = rootView.getRootView().getHeight();
                
                // Se o teclado está fechado
                if (screenHeight - r.bottom <= screenHeight * 0.15) {
                    // Verifica qual campo está com foco
                    if (etTeamName.hasFocus()) {
                        validateInputs(0); // Valida o nome do time
                    } else if (etShortTeamName.hasFocus()) {
                        validateInputs(1); // Valida o nome abreviado
                    }
                }
            });
        }
    }

    private void setupTeamNameValidation() {
        // Done on the keyboard validates this field with a toast and hides the keyboard.
        etTeamName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                return handleDoneAction(0);
            }
            return false;
        });

        etTeamName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setTeamName(Dialog_createCustomTeam_1.this, s.toString());
                // The counter uses the raw, untrimmed length against 20, the limit
                // validateInputTeamName applies after trimming; 5 typed characters show 15.
                tvCharsCountTeamName.setText(getString(StringIds.characters_left,(20 - s.length())));
            }
        });

        // Handle focus changes
        etTeamName.setOnFocusChangeListener((v, hasFocus) -> {
            // The first focus clears the field's initial text and hint once. After that, gaining
            // focus does nothing and losing focus validates.
            if (hasFocus && isFirstTimeFocused_teamname) {
                etTeamName.getText().clear();
                etTeamName.setHint("");
                isFirstTimeFocused_teamname = false;
            } else if (!hasFocus) {
                validateInputs(0); //team name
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Stores the upper-cased value before the text is rewritten, so shortteam_name is
                // upper case even on this first pass.
                setShortTeamName(Dialog_createCustomTeam_1.this, s.toString().toUpperCase());
                tvCharsCountAbbreviation.setText(getString(StringIds.notop));

                String input = s.toString();
                String upperCaseInput = input.toUpperCase();

                // setText re-enters this watcher, but the text is then already upper case, so the
                // branch is skipped and the recursion ends after one round. Moving the selection
                // keeps the cursor at the end after the replacement.
                if (!input.equals(upperCaseInput)) {
                    etShortTeamName.setText(upperCaseInput); // Define o texto em maiúsculas
                    etShortTeamName.setSelection(etShortTeamName.getText().length()); // Move o cursor para o final
                }
            }
        });

        // Handle focus changes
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
     * Returns true so the editor action is consumed and not handled further.
     */
    private boolean handleDoneAction(int screen) {
        validateInputs(screen);
        hideKeyboard();
        return true; // Consume the done action
    }

    private void hideKeyboard() {
        // Uses the fragment root's window token; with no view, the keyboard is left as it is.
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showColorPicker() {
        // The picker starts from the colour being picked.
        Dialog_createTeamColor colorPicker = new Dialog_createTeamColor(currentColorType == 1 ? colorStr1 : colorStr2);
        colorPicker.show(getChildFragmentManager(), "showColorPicker");
    }

    /**
     * Receives the picked colour from Dialog_createTeamColor; the parameter shadows the field.
     * currentColorType decides which slot and swatch take it: 1 the primary, any other value the
     * secondary. The badge previews are redrawn in both cases.
     */
    @Override
    public void closeColor(String colorStr1) {

        if (currentColorType==1){
            this.colorStr1 = colorStr1;
            updateColorView(colorView1, colorStr1);
            fillBadge();
        } else {
            this.colorStr2 = colorStr1;
            updateColorView(colorView2, colorStr1);
            fillBadge();
        }
    }

    private void updateColorView(View colorView, String colorStr1) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        colorView.setBackgroundColor(Color.parseColor(colorStr1));
    }

    /**
     * Names are checked first, with toasts. The || short-circuits, so a bad team name skips the
     * short-name check and only one toast appears. Colours are checked only here, not in
     * validateInputs, so Next can be enabled with a pair that is then rejected.
     */
    private void setupCreateTeamButton() {
        if (!validateInputTeamName(true) || !validateInputShortTeamName(true)) {
            return;
        }
        if (!validateColors(colorStr1, colorStr2)){
            String colorsLuminanceTooCloseWarning = getString(StringIds.colors_cant_be_more_alike);

            showCustomToast(colorsLuminanceTooCloseWarning);
        } else  { // se 2 cores estao ok
            checkOrCreateTeam();
        }
    }

    /**
     * Lists the user's custom_teams and looks for a finished team: is_concluded true, with
     * formation, lineup and players fields present. If one is found it only logs and returns, so
     * nothing is added and the dialog stays open; otherwise createTeamInFirestore adds a new one.
     * A failed query is only logged.
     */
    private void checkOrCreateTeam() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        db.collection(collectionPrefix+"users")
                .document(userId)
                .collection("custom_teams")
                .get()
                .addOnSuccessListener(querySnapshot -> {
                    for (DocumentSnapshot doc : querySnapshot.getDocuments()) {
                        // getBoolean gives null when the field is absent, and Boolean.TRUE.equals
                        // treats that as not concluded.
                        Boolean isConcluded = doc.getBoolean("is_concluded");
                        boolean hasFormation = doc.contains("formation");
                        boolean hasLineup = doc.contains("lineup");
                        boolean hasPlayers = doc.contains("players");

                        if (Boolean.TRUE.equals(isConcluded) && hasFormation && hasLineup && hasPlayers) {
                            // Já existe um time válido
                            Log.d("checkOrCreateTeam", "Equipe válida encontrada: " + doc.getId());
                            return;
                        }
                    }
                    // Nenhum time válido encontrado, crie um novo
                    createTeamInFirestore(userId);
                })
                .addOnFailureListener(e -> {
                    Log.e("checkOrCreateTeam", "Erro ao buscar equipes existentes", e);
                });
    }

    /**
     * Writes a new team with is_concluded false and a server-side created_at. On success it opens
     * CreateTeam with the generated document id and the chosen name, colours and badge.
     */
    private void createTeamInFirestore(String userId) {

        Log.d("Create", "createTeamInFirestore");

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> team = new HashMap<>();
        // Trimmed here; shortteam_name already holds the upper-cased text.
        team.put("team_name", team_name.trim());
        team.put("shortteam_name", shortteam_name.trim());
        team.put("colorPrimary", colorStr1);
        team.put("colorSecondary", colorStr2);
        // colorBonus starts as a copy of the primary colour.
        team.put("colorBonus", colorStr1);
        team.put("badge", badgeType);
        team.put("is_concluded", false);
        team.put("created_at", FieldValue.serverTimestamp());
        team.put("app", "25");

        db.collection(collectionPrefix+"users")
                .document(userId)
                .collection("custom_teams")
                .add(team)
                .addOnSuccessListener(documentReference -> {
                    String teamId = documentReference.getId();
                    Intent intent = new Intent(context, CreateTeam.class);
                    intent.putExtra("team_id", teamId);
                    intent.putExtra("team_name", team_name.trim());
                    intent.putExtra("colorPrimary", colorStr1);
                    intent.putExtra("colorSecondary", colorStr2);
                    intent.putExtra("badge", badgeType);
                    // Firestore calls back asynchronously, and requireActivity would throw if the
                    // fragment had been removed by then, so in that case the Intent is dropped.
                    if (isAdded()) {
                        requireActivity().startActivity(intent);
                        dismiss();
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e("createTeamInFirestore", "Erro ao criar equipe", e);
                    // showCustomToast inflates through the fragment, so it is called only while
                    // attached.
                    if (isAdded()) {
                        showCustomToast(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Returns true when the contrast ratio, the brighter luminance plus 0.05 over the darker plus
     * 0.05, is at least 3. Example: #FFFFFF against #CCCCCC gives luminances of 1.0 and about
     * 0.604, so 1.05 / 0.654 ≈ 1.61 and the pair is rejected.
     */
    private boolean validateColors(String primaryColor, String secondaryColor) {
        double luminance1 = calculateLuminance(primaryColor);
        double luminance2 = calculateLuminance(secondaryColor);
        double contrast;

        if (luminance1 > luminance2) {
            contrast = (luminance1 + 0.05) / (luminance2 + 0.05);
        } else {
            contrast = (luminance2 + 0.05) / (luminance1 + 0.05);
        }

        // A relação mínima recomendada para contraste é 3:1 para texto grande e 4.5:1 para texto normal
        return contrast >= 3.0;
    }
    /**
     * Linearises each sRGB channel, dividing small values by 12.92 and raising the others to the
     * power 2.4, then weights them by 0.2126, 0.7152 and 0.0722. This gives 0 for black and 1 for
     * white.
     */
    private double calculateLuminance(String color) {
        int colorInt = Color.parseColor(color);
        double red = Color.red(colorInt) / 255.0;
        double green = Color.green(colorInt) / 255.0;
        double blue = Color.blue(colorInt) / 255.0;

        red = (red <= 0.03928) ? red / 12.92 : Math.pow((red + 0.055) / 1.055, 2.4);
        green = (green <= 0.03928) ? green / 12.92 : Math.pow((green + 0.055) / 1.055, 2.4);
        blue = (blue <= 0.03928) ? blue / 12.92 : Math.pow((blue + 0.055) / 1.055, 2.4);

        return 0.2126 * red + 0.7152 * green + 0.0722 * blue;
    }

    /**
     * The flag only decides whether a toast explains the failure; the result is the same either
     * way. The text is trimmed and upper-cased, must be 3 to 12 characters long and may contain
     * only ASCII letters, digits and spaces. Example: "  ab  " trims to "AB", length 2, and fails
     * the length check.
     */
    private boolean validateInputShortTeamName(boolean flag) {
        String shortTeamName = etShortTeamName.getText().toString().trim().toUpperCase();

        // Verifica o comprimento do nome da equipe
        if (shortTeamName.length() < 3 || shortTeamName.length() > 12) {
            if (flag) {
                String lengthWarning = getString(StringIds.name_invalid_length);
                showCustomToast(lengthWarning);
            }
            return false;
        }

        // Verifica se o nome da equipe contém apenas caracteres alfanuméricos
        if (!shortTeamName.matches("^[a-zA-Z0-9 ]+$")) {
            if (flag) {
                String charWarning = getString(StringIds.name_only_letters);
                showCustomToast(charWarning);
            }
            return false;
        }

        // Verifica se o nome da equipe começa ou termina com espaço
        if (shortTeamName.startsWith(" ") || shortTeamName.endsWith(" ")) {
            if (flag) {
                String spaceWarning = getString(StringIds.name_cant_start_or_end_with_space);
                showCustomToast(spaceWarning);
            }
            return false;
        }

        return true; // Nome da equipe é válido
    }

    /**
     * Same rules as the short name but with a 20-character limit and no upper-casing. The checks
     * run in order and stop at the first failure, so at most one toast appears.
     */
    private boolean validateInputTeamName(boolean flag) {
        String teamName = etTeamName.getText().toString().trim();

        // Verifica o comprimento do nome da equipe
        if (teamName.length() < 3 || teamName.length() > 20) {
            if (flag) {
                String lengthWarning = getString(StringIds.name_invalid_length);
                showCustomToast(lengthWarning);
            }
            return false;
        }

        // Verifica se o nome da equipe contém apenas caracteres alfanuméricos
        if (!teamName.matches("^[a-zA-Z0-9 ]+$")) {
            if (flag) {
                String charWarning = getString(StringIds.name_only_letters);
                showCustomToast(charWarning);
            }
            return false;
        }

        // Verifica se o nome da equipe começa ou termina com espaço
        if (teamName.startsWith(" ") || teamName.endsWith(" ")) {
            if (flag) {
                String spaceWarning = getString(StringIds.name_cant_start_or_end_with_space);
                showCustomToast(spaceWarning);
            }
            return false;
        }

        return true; // Nome da equipe é válido
    }


    /**
     * Builds a short toast from a custom layout holding the message and a fixed icon, shown at the
     * top centre 100 px down. The padding values are raw pixels.
     */
    public void showCustomToast(String message) {
        // Infla o layout personalizado
        View layout = getLayoutInflater().inflate(LayoutIds.toast_layout_ivm, null);

        // Configura a mensagem
        TextView text = layout.findViewById(ViewIds.toast_text);
        text.setText(message);

        // Configura o ícone
        ImageView icon = layout.findViewById(ViewIds.toast_icon);
        icon.setImageResource(DrawableIds.toastIcon);

        // Cria e exibe o Toast
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        layout.setPadding(24, 16, 24, 16);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Validates both names but lets only the field given by screen (0 team name, 1 short name)
     * show a toast, so leaving one field does not complain about the other. Next is enabled only
     * when both pass; the colour check is logged but does not affect the button.
     */
    private void validateInputs(int screen) {
        boolean isTeamNameValid = validateInputTeamName(screen == 0);
        boolean isShortTeamNameValid = validateInputShortTeamName(screen == 1);


        Log.d("CREATE", "imput "+ screen + " VALID: " + isTeamNameValid + " " + isShortTeamNameValid + " " + validateColors(colorStr1, colorStr2));

        if (isTeamNameValid && isShortTeamNameValid) {
            btNext.setAlpha(1f);
            btNext.setEnabled(true);
        } else {
            btNext.setAlpha(0.35f);
            btNext.setEnabled(false);
        }
    }

    /**
     * The static setters take the instance explicitly; the anonymous TextWatchers call them with
     * Dialog_createCustomTeam_1.this.
     */
    static void setShortTeamName(Dialog_createCustomTeam_1 dialogCreateCustomTeam1, String toUpperCase) {
        dialogCreateCustomTeam1.shortteam_name = toUpperCase;
    }

    static void setTeamName(Dialog_createCustomTeam_1 dialogCreateCustomTeam1, String s) {
        dialogCreateCustomTeam1.team_name = s;
    }

    /**
     * Resets only a button whose animation has started and not yet ended; resetting also removes
     * its highlight background.
     */
    private void stopAnimations() {
        Animation animation0 = bt_0.getAnimation();
        Animation animation1 = bt_1.getAnimation();
        Animation animation2 = bt_2.getAnimation();
        Animation animation3 = bt_3.getAnimation();

        if (animation0 != null && animation0.hasStarted() && !animation0.hasEnded()) {
            stopAnimation(bt_0);
        }
        if (animation1 != null && animation1.hasStarted() && !animation1.hasEnded()) {
            stopAnimation(bt_1);
        }
        if (animation2 != null && animation2.hasStarted() && !animation2.hasEnded()) {
            stopAnimation(bt_2);
        }
        if (animation3 != null && animation3.hasStarted() && !animation3.hasEnded()) {
            stopAnimation(bt_3);
        }
    }

    /**
     * Removes the highlight, then cancels and clears the view's animation.
     */
    private void stopAnimation(View view) {
        view.setBackgroundColor(Color.TRANSPARENT);
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        view.clearAnimation();
    }

    /**
     * Highlights the button with badgeHighlight and starts on it the animation loaded from
     * ResourceIds.firstResourceId.
     */
    private void blink(View bt) {
        int colorFrom = ContextCompat.getColor(context, ColorIds.badgeHighlight);
        bt.setBackgroundColor(colorFrom);

        Animation blink = AnimationUtils.loadAnimation(context, ResourceIds.firstResourceId);
        bt.startAnimation(blink);
    }

    /**
     * Redraws the four previews from colorStr1 and colorStr2. Badges 0 and 2 tint the drawable
     * with the secondary colour and fill the circle with the primary; badges 1 and 3 swap the two.
     * MULTIPLY multiplies the drawable's pixels by the colour, so white areas take the colour
     * exactly.
     */
    private void fillBadge() {

        Resources resources = getResources();

        // Fill Badge 0
        Drawable drawable0 = ResourcesCompat.getDrawable(resources, DrawableIds.badge0, null);
        // mutate gives this drawable its own state, so the colour filter does not carry over to
        // other uses of the same resource.
        Drawable mutated0 = drawable0.mutate();
        mutated0.setColorFilter(Color.parseColor(colorStr2), PorterDuff.Mode.MULTIPLY);
        userBadge0.setImageDrawable(drawable0);

        secondcolor0.setCircleColor(Color.parseColor(colorStr1));

        // Fill Badge 1
        Drawable badge1 = ResourcesCompat.getDrawable(resources, DrawableIds.badge1, null);
        badge1.mutate().setColorFilter(Color.parseColor(colorStr1), PorterDuff.Mode.MULTIPLY);
        userBadge1.setImageDrawable(badge1);

        secondcolor1.setCircleColor(Color.parseColor(colorStr2));

        // Fill Badge 2
        Drawable badge2 = ResourcesCompat.getDrawable(resources, DrawableIds.badge2, null);
        badge2.mutate().setColorFilter(Color.parseColor(colorStr2), PorterDuff.Mode.MULTIPLY);
        userBadge2.setImageDrawable(badge2);

        secondcolor2.setCircleColor(Color.parseColor(colorStr1));

        // Fill Badge 3
        Drawable badge3 = ResourcesCompat.getDrawable(resources, DrawableIds.badge3, null);
        badge3.mutate().setColorFilter(Color.parseColor(colorStr1), PorterDuff.Mode.MULTIPLY);
        userBadge3.setImageDrawable(badge3);

        secondcolor3.setCircleColor(Color.parseColor(colorStr2));
    }

}
