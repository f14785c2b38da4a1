/*
 * Drives a multiplayer screen that switches between a signed-out form (a sign-in card or a
 * register card) and a signed-in state with the logout, main and chat buttons enabled. It opens
 * dialogs for invites, chat, CPU matches, password recovery and reset, account deletion, lost
 * connection and errors, and it writes tactics and team lineups to Firestore. The flags
 * isLogInMade and isLogInMode decide what setupUI shows, so they must be set before it runs.
 * Listeners registered on socketManager route server events to handler methods. One Handler runs
 * two independent dotted "waiting" text loops, one for the user and one for the rival.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementing these listener interfaces lets this activity receive click, socket, team-pick,
 * team-menu and chat callbacks itself, so each dialog can be handed this as its listener.
 */
public class Multiplayer_LogIn extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_pickTeam.OnCloseListener, Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener {

    //Firebase variables
    private FirebaseAuth auth;
    /**
     * Icon for the chat button. startAnimation installs it and loops it, and stopAnimation ends
     * the loop; when it is null, no pulse is shown.
     */
    private AnimatedVectorDrawableCompat animatedDrawable;
    private ExtendedFloatingActionButton bt_action;
    private ExtendedFloatingActionButton bt_chatmenu;
    private FloatingActionButton bt_logout;
    protected FrameLayout linlaHeaderProgress;
    /**
     * True once a sign-in has completed. setupUI then enables the buttons and hides both cards;
     * when false, setupUI disables them and shows one card.
     */
    private boolean isLogInMade = false;
    private boolean isLogInMode = true; // Define o estado inicial do botão
    /**
     * Set to true before the share chooser is launched; the failure path of shareInviteLink sets
     * it back to false.
     */
    private boolean isChangingActivities = false;
    private SocketManagerAndroid socketManager;
    /**
     * Room used both to request the invite link and to scope the chat dialog.
     */
    private String currentRoomId;
    /**
     * formation_id, formationArray and lineupArray are read by updateTeamFormationAndLineup, so
     * both lists must be non-null before it runs.
     */
    private int formation_id;
    private ArrayList<Integer> lineupArray;
    private ArrayList<Integer> formationArray;
    protected CardView cardView_register;
    protected CardView cardView;
    /**
     * Prepended to "users" in every Firestore path built here, so it selects which set of user
     * collections is read and written.
     */
    String collectionPrefix = "";
    /**
     * Zero makes showCPUDialog use its guest wording and single confirm button; any other value
     * gets the neutral and positive choices.
     */
    private int id_user = 0;
    /**
     * When true, setupUI leaves the sign-in card's visibility unchanged after login instead of
     * hiding it.
     */
    private boolean shouldPerformAnimation = false;
    /**
     * The no-argument constructor binds the Handler to the looper of the thread that creates the
     * activity, so the waiting runnables run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Each side has its own runnable, running flag and dot counter, so the user and rival loops
     * can start and stop independently.
     */
    private Runnable waitingRunnableUser;
    private Runnable waitingRunnableRival;
    private boolean animUser;
    private boolean animRival;
    /**
     * Dot counters cycle through 0 to 3 and are reset to 0 by stopWaitingAnimation.
     */
    private int dotCountUser;
    private int dotCountRival;

    // Local Tactics Variables
    private int tackling_user;
    /**
     * Local copy of the user's tactics, filled by updateLocalTacticsVariables from a tactics map.
     */
    private int passingStyle_user;
    private int playingStyle_user;
    private int shooting_user;
    private int defensiveStyle_user;
    private int exploreFlanks_user;
    private int offsideTrap_user;
    private int defensiveLine_user;

    // ------------------------- CARREGAR OS ELEMENTOS DA INTERFACE GRÁFICA -------------------------------------

    private void setupUI() {
        Log.d("Log setupUI", "setupUI isLogInMade: " + isLogInMade + "     isLogInMode: " + isLogInMode);
        // Signed-in branch: every control is enabled and the register card is always hidden.
        if (isLogInMade) {
            removeBackground();

            // Logout button
            bt_logout.setEnabled(true);
            // Full opacity pairs with the enabled state; the signed-out branch dims the same
            // button to 0.35.
            bt_logout.setAlpha(1f);

            // Main button
            bt_action.setEnabled(true);

            // Chat button
            bt_chatmenu.setEnabled(true);

            cardView_register.setVisibility(View.GONE);
            // The sign-in card is hidden only when no animation was requested.
            if (!shouldPerformAnimation) {
                cardView.setVisibility(View.GONE);
                shouldPerformAnimation = false;
            }
        } else {
            addBackground();

            // Logout button
            bt_logout.setEnabled(false);
            bt_logout.setAlpha(0.35f);

            // Main button
            bt_action.setEnabled(false);

            // Chat button
            bt_chatmenu.setEnabled(false);

            // While signed out, exactly one card is visible: isLogInMode true shows the sign-in
            // card, false shows the register card.
            if (isLogInMode) {
                cardView_register.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
            } else {
                cardView_register.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }
        }
    }

    private void setupUpdateTacticsListener() {
        // Two events feed tactics changes: one for a human rival and one for a CPU rival, each
        // with its own handler.
        socketManager.addListener("tacticsUpdated", args -> onTacticsUpdated(args));
        socketManager.addListener("tacticsUpdated_cpu", args -> onTacticsUpdatedCpu(args));
    }

    private void setupVersionsListener() {
        // Server signal that the client must update is routed to onUpdateRequired.
        socketManager.addListener("updateRequired", args -> onUpdateRequired(args));
    }

    private void setupWelcomeListener() {
        // Listener para o evento "welcomeMessage"
        socketManager.addListener("welcomeMessage", args -> onWelcomeMessage(args));

        // Emitir o evento para solicitar uma mensagem de boas-vindas ao servidor
        socketManager.emitWhenConnected("requestWelcome");
    }

    private void shareInviteLink() {
        // The flag is raised before the asynchronous request starts. Only the error path lowers
        // it; on success the chooser activity is started.
        isChangingActivities = true;
        apiGetInviteLink(currentRoomId, new ApiCallback() {
            @Override
            public void onSuccess(String inviteLink) {
                String message;
                // Picks one of three message templates with roughly equal chance. For example, 0.2
                // selects message 1, 0.5 selects message 2 and 0.8 selects message 3. Each
                // template receives the invite link as its format argument.
                double random = Math.random();
                if (random < 0.33) {
                    message = getResources().getString(ResourceIds3.invite_message_1, inviteLink);
                } else if (random < 0.67) {
                    message = getResources().getString(ResourceIds3.invite_message_2, inviteLink);
                } else {
                    message = getResources().getString(ResourceIds3.invite_message_3, inviteLink);
                }

                // Plain-text ACTION_SEND wrapped in a chooser lets the user pick any app that
                // accepts shared text.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(ResourceIds3.invite_subject));
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);

                Multiplayer_LogIn.getShareLauncher(Multiplayer_LogIn.this)
                        .a(Intent.createChooser(sendIntent, getResources().getString(ResourceIds3.share_via)));
            }

            @Override
            public void onError(Exception e) {
                // No activity change will happen after a failed link request, so the flag is
                // cleared.
                Multiplayer_LogIn.setChangingActivities(Multiplayer_LogIn.this, false);
                Log.e("shareInviteLink", "Erro ao obter o link de convite", e);
            }
        });
    }

    private void showAlert(final String message) {
        // Posts to the UI thread so it can be called from socket or network callbacks running on
        // other threads.
        runOnUiThread(() -> displayAlert(message));
    }

    private void showAlertAndFinish(final String message) {
        runOnUiThread(() -> displayAlertAndFinish(message));
    }

    /**
     * Builds a non-cancelable dialog with a Close button, then adds choices depending on id_user.
     * The dismiss listener runs however the dialog closes, including through Close.
     */
    private void showCPUDialog(ArrayList<Team_Multiplayer> results_arrayList) {
        // Criar um AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
        builder.setTitle("")
                .setMessage(getString(ResourceIds3.cpu_dialog_message))
                .setCancelable(false)
                .setNegativeButton(getString(ResourceIds3.close), (dialog, id) -> dialog.dismiss())
                .setOnDismissListener(dialog -> onCpuDialogDismissed(dialog));
        // Configurar a mensagem com base no id_user
        if (id_user != 0) {
            // Registered users get a neutral choice and a positive choice.
            builder.setMessage(getString(ResourceIds3.cpu_dialog_message))
                    .setNeutralButton(getString(ResourceIds3.cpu_dialog_neutral), (dialog, id) -> onCpuDialogNeutralClicked(dialog, id))
                    .setPositiveButton(getString(ResourceIds3.cpu_dialog_positive), (dialog, id) -> onCpuDialogPositiveClicked(dialog, id));

        } else {
            // Guests get a guest message and a confirm button that passes results_arrayList on to
            // its handler.
            builder.setMessage(getString(ResourceIds3.cpu_dialog_message_guest))
                    .setPositiveButton(getString(ResourceIds3.cpu_dialog_confirm), (dialog, id) -> onCpuDialogConfirmClicked(results_arrayList, dialog, id));

        }

        // Mostrar o diálogo
        builder.show();
    }

    private void showChatDialog() {
        // The dialog is tied to the current room, and this activity receives the messages it
        // sends.
        Dialog_chatSendText chatDialog = new Dialog_chatSendText(currentRoomId);
        chatDialog.setChatMessageListener(this);
        chatDialog.show(getSupportFragmentManager(), "chatDialog");
    }

    /**
     * Confirming hands off to onDeleteAccountConfirmed; cancelling only dismisses the dialog.
     */
    private void showDeleteAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
        builder.setTitle(getString(ResourceIds3.alert_title))
                .setMessage(getString(ResourceIds3.delete_account_message))
                .setPositiveButton(getString(ResourceIds3.delete_account_confirm), (dialog, id) -> onDeleteAccountConfirmed(dialog, id))
                .setNegativeButton(getString(ResourceIds3.cancel), (dialog, id) -> {
                    dialog.dismiss();
                });

        builder.create().show();
    }

    private void showErrorMessage(String message) {
        // Showing a dialog window for an activity that is finishing or destroyed fails, so in that
        // case the message is only logged.
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
            dlgAlert.setTitle(getString(ResourceIds3.alert_title));
            dlgAlert.setMessage(message);
            dlgAlert.setNegativeButton(getString(ResourceIds3.close), (dialog, which) -> onErrorMessageClosed(dialog, which));
            // Non-cancelable, so the only way out is the Close button and its handler.
            dlgAlert.setCancelable(false);

            AlertDialog alert = dlgAlert.create();
            alert.show();
        } else {
            Log.e("showErrorMessage", "Activity não está em um estado válido para exibir o diálogo.");
        }
    }

    private void showForgotPWDialog() {
        System.out.println("showForgotPWDialog");
        // A one-element array lets the submit lambda refer to a dialog that is created only after
        // the lambda exists, because lambdas can only capture effectively final locals.
        final AlertDialog[] alertDialog = new AlertDialog[1];
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(LayoutIds.dialog_forgot_password, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
        builder.setView(dialogView);

        final EditText editTextEmail = dialogView.findViewById(ResourceIds2.et_forgot_email);

        // Adicione TextWatcher para verificar o formato do e-mail enquanto o usuário digita
        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; an invalid address puts an error marker on the field but
                // does not block typing.
                if (!Multiplayer_LogIn.isValidEmail(Multiplayer_LogIn.this, s.toString())) {
                    editTextEmail.setError("Invalid email format");
                }
            }
        });

        Button buttonSubmit = dialogView.findViewById(ResourceIds2.bt_submit);
        // The handler receives the email field, the button and the dialog holder, so it can read
        // the input and close the dialog itself.
        buttonSubmit.setOnClickListener(clicked -> onForgotPasswordSubmit(editTextEmail, buttonSubmit, alertDialog, clicked));

        // The holder is filled before show, so any click after the dialog appears finds a non-null
        // dialog.
        alertDialog[0] = builder.create();
        alertDialog[0].show();
    }

    private void showInviteDialog() {
        // The progress overlay becomes visible as soon as the invite dialog opens. The cancel,
        // dismiss and key listeners below route the dialog's closing paths to their own handlers.
        linlaHeaderProgress.setVisibility(View.VISIBLE);
        // Inflar o layout do diálogo
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(LayoutIds.dialog_invite, null);
        // Configurar o AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
        builder.setView(dialogView); // Usar o layout inflado como a visualização

        // Criar e mostrar o diálogo
        AlertDialog dialog = builder.create();

        // Define um OnCancelListener para o dialog
        dialog.setOnCancelListener(dialog1 -> onInviteDialogCancelled(dialog1));

        // Define um OnDismissListener para o dialog
        dialog.setOnDismissListener(dialog12 -> onInviteDialogDismissed(dialog12));

        dialog.setOnKeyListener((dialog13, keyCode, event) -> onInviteDialogKey(dialog13, keyCode, event));

        // Configurar botão copy
        Button copyButton = dialogView.findViewById(ResourceIds2.bt_invite_copy);
        // The copy and share handlers both receive the dialog, so either one can close it.
        copyButton.setOnClickListener(clicked -> onInviteCopyClicked(dialog, clicked));

        // Configurar botão share
        Button share_button = dialogView.findViewById(ResourceIds2.bt_invite_share);
        share_button.setOnClickListener(clicked -> onInviteShareClicked(dialog, clicked));

        // Exibir o diálogo
        dialog.show();
    }

    private void showLogIn() {
        // Resets to the signed-out sign-in state before the fade-in starts.
        isLogInMade = false;
        isLogInMode = true;
        removeBackground();

        addBackgroundBelow(cardView);

        // The card starts fully transparent and fades to opaque over 300 ms.
        cardView.setAlpha(0f);
        cardView.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // At the end of the fade, logout is disabled and dimmed to match the
                        // signed-out state. isLogInMode is then set to false, so a later setupUI
                        // call while still signed out shows the register card.
                        cardView.setVisibility(View.VISIBLE);

                        // desativar botão de "Sair"
                        Multiplayer_LogIn.getLogoutButton(Multiplayer_LogIn.this).setEnabled(false);
                        Multiplayer_LogIn.getLogoutButton(Multiplayer_LogIn.this).setAlpha(0.35f);

                        // Atualizar o estado do botão
                        Multiplayer_LogIn.setLogInMode(Multiplayer_LogIn.this, false);
                    }
                });
    }

    private void showNoInternetDialog() {
        // UI-thread wrapper, like showAlert, for callers on background threads.
        runOnUiThread(() -> displayNoInternetDialog());
    }

    private void showNoInternetDialogWithUpdatedMessage() {
        // Same lifecycle guard as showErrorMessage. Retry and Close each delegate to their own
        // handler.
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(Multiplayer_LogIn.this, StyleIds.AlertDialogTheme);
            builder1.setTitle(getString(ResourceIds3.no_internet_title))
                    .setMessage(getString(ResourceIds3.retry))
                    .setPositiveButton(getString(ResourceIds3.retry), (clicked, which) -> onNoInternetRetryClicked(clicked, which))
                    .setNegativeButton(getString(ResourceIds3.close), (clicked, which) -> onNoInternetDialogClosed(clicked, which));

            AlertDialog alert1 = builder1.create();
            alert1.show();
        }
    }

    private void showPopUpGoodBye(String user) {
        // The user argument is shown as the message body. The dialog is non-cancelable, so closing
        // goes through onGoodByeClosed.
        if (!isFinishing() && !isDestroyed()) {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setMinimumFractionDigits(0);
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
            dlgAlert.setTitle(getResources().getString(ResourceIds3.goodbye_title));
            dlgAlert.setMessage(user);
            dlgAlert.setNegativeButton(getResources().getString(ResourceIds3.close), (dialog, which) -> onGoodByeClosed(dialog, which));
            dlgAlert.setCancelable(false);

            AlertDialog alert = dlgAlert.create();
            alert.show();
        }
    }

    private void showPopUpGoodBye_backButton(String user) {
        // Back-button variant: Cancel simply cancels the dialog and keeps the screen, while Exit
        // delegates to onGoodByeExitClicked.
        if (!isFinishing() && !isDestroyed()) {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setMinimumFractionDigits(0);

            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
            dlgAlert.setTitle(getResources().getString(ResourceIds3.goodbye_title));
            dlgAlert.setMessage(user);
            dlgAlert.setNegativeButton(getResources().getString(ResourceIds3.cancel), (dialog, which) -> dialog.cancel());
            dlgAlert.setCancelable(false);

            dlgAlert.setNeutralButton(getResources().getString(ResourceIds3.exit), (dialog, id) -> onGoodByeExitClicked(dialog, id));

            AlertDialog alert = dlgAlert.create();
            alert.show();
        }
    }

    private void showResetPasswordDialog(String actionCode) {
        Log.d("Log showResetPasswordDialog", "-----> showResetPasswordDialog");
        // The login card and background are removed first, so the reset dialog is the only form on
        // screen.
        hideLogIn();
        removeBackground();

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(LayoutIds.dialog_reset_password, null);

        EditText etNewPassword = dialogView.findViewById(ResourceIds2.et_new_password);
        EditText etConfirmPassword = dialogView.findViewById(ResourceIds2.et_confirm_password);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();

        Button btnConfirm = dialogView.findViewById(ResourceIds2.bt_submit);
        // The actionCode received by this method is passed on with both password fields, so the
        // confirm handler can compare the fields and complete the reset.
        btnConfirm.setOnClickListener(v -> onResetPasswordConfirm(etNewPassword, etConfirmPassword, actionCode, alertDialog, v));

        // Cancelling, for example with the back button, is routed to its own handler rather than
        // being silently dropped.
        alertDialog.setOnCancelListener(dialog -> onResetPasswordCancelled(dialog));

        alertDialog.show();
    }

    private void showRoomInactiveDialog() {
        runOnUiThread(() -> displayRoomInactiveDialog());
    }

    private void signInOrLinkFirebase(AuthCredential credential) {
        // The failure handler also receives the credential, so it can act on the same credential
        // after a failed sign-in.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnSuccessListener(authResult -> onFirebaseSignInSuccess(authResult))
                .addOnFailureListener(e -> onFirebaseSignInFailure(credential, e));
    }

    private void startAnimation() {
        // Sets the icon and starts it. The end callback restarts the drawable, so it loops until
        // stopAnimation clears the callbacks.
        if (animatedDrawable != null) {
            bt_chatmenu.setIcon(animatedDrawable);
            animatedDrawable.start();
            animatedDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // Reinicia a animação na UI-thread para que repita em ciclo
                    Multiplayer_LogIn.getChatMenuView(Multiplayer_LogIn.this).post(() ->
                            Multiplayer_LogIn.getPulseDrawable(Multiplayer_LogIn.this).start());
                }
            });
        } else {
            Log.d("Animation", "AnimatedDrawable is null");
        }
    }

    private void startWaitingAnimation(final TextView textView, final boolean isUser) {
        Log.d("App flow", "startWaitingAnimation:" + isUser);
        // Stopping first removes any pending runnable and resets the counter, so each side never
        // has more than one loop running.
        stopWaitingAnimation(isUser); // Para qualquer animação existente antes de iniciar uma nova

        // A weak reference keeps the queued runnable from holding the TextView alive; once the
        // view is collected, the loop stops reposting.
        final WeakReference<TextView> ref = new WeakReference<>(textView);

        if (isUser) {
            animUser = true;
        } else {
            animRival = true;
        }

        Runnable animator = new Runnable() {
            @Override
            public void run() {
                // Verifica o estado atual do usuário (User ou Rival)
                boolean isAnimating;
                if (isUser) {
                    isAnimating = Multiplayer_LogIn.isUserWaiting(Multiplayer_LogIn.this);
                } else {
                    isAnimating = Multiplayer_LogIn.isRivalWaiting(Multiplayer_LogIn.this);
                }

                // This flag check is how stopWaitingAnimation ends a loop whose next tick is
                // already queued.
                if (!isAnimating) {
                    return;  // Se a animação estiver parada, sai sem fazer nada
                }

                TextView animTextView = ref.get();
                if (animTextView != null) {
                    StringBuilder dots = new StringBuilder(getString(ResourceIds3.waiting));
                    int dotCount;
                    if (isUser) {
                        dotCount = Multiplayer_LogIn.getUserDotCount(Multiplayer_LogIn.this);
                    } else {
                        dotCount = Multiplayer_LogIn.getRivalDotCount(Multiplayer_LogIn.this);
                    }

                    // Reconstrói os pontos de acordo com o contador
                    dots = new StringBuilder(getString(ResourceIds3.waiting));
                    for (int i = 0; i < dotCount; i++) {
                        dots.append('.');
                    }

                    animTextView.setText(dots.toString());

                    // Atualiza o contador separadamente para User e Rival
                    if (isUser) {
                        // The counter wraps modulo 4, so successive ticks show 0, 1, 2 and 3 dots
                        // and then 0 again: (3 + 1) % 4 = 0.
                        Multiplayer_LogIn.setUserDotCount(Multiplayer_LogIn.this, (dotCount + 1) % 4);
                    } else {
                        Multiplayer_LogIn.setRivalDotCount(Multiplayer_LogIn.this, (dotCount + 1) % 4);
                    }

                    // Reposts itself every 500 ms, but only while the TextView is still reachable.
                    Multiplayer_LogIn.getHandler(Multiplayer_LogIn.this).postDelayed(this, 500);
                }
            }
        };

        // Armazena a referência de runnable específica do usuário ou rival
        if (isUser) {
            // The runnable is stored so stopWaitingAnimation can remove its pending post from the
            // handler.
            waitingRunnableUser = animator;
        } else {
            waitingRunnableRival = animator;
        }

        // Começa a animação
        handler.post(animator);
    }

    private void stopAnimation() {
        // Clearing the callbacks stops the restart loop set up in startAnimation; stopping alone
        // would be undone by that callback.
        if (animatedDrawable != null) {
            animatedDrawable.stop();
            animatedDrawable.clearAnimationCallbacks();
        }
    }

    private void stopWaitingAnimation(boolean isUser) {
        // Resetting the flag, the queued runnable and the counter makes the next start begin
        // cleanly at zero dots.
        if (isUser) {
            animUser = false;
            if (waitingRunnableUser != null) {
                handler.removeCallbacks(waitingRunnableUser);
            }
            waitingRunnableUser = null;  // Reseta o ponteiro para o runnable do usuário
            dotCountUser = 0; // Reseta o contador de pontos para o usuário
        } else {
            animRival = false;
            if (waitingRunnableRival != null) {
                handler.removeCallbacks(waitingRunnableRival);
            }
            waitingRunnableRival = null; // Reseta o ponteiro para o runnable do rival
            dotCountRival = 0; // Reseta o contador de pontos para o rival
        }
    }

    private void storeInviteInfo(String roomPW, String id_user) {
        // Stored as one string with a comma separating the two values, for example "abc,42".
        String inviteInfo = roomPW + "," + id_user;

        SharedPreferences sharedPref = getSharedPreferences("inviteInfoPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("inviteInfo", inviteInfo);
        // apply writes to the private preferences file asynchronously without blocking the caller.
        editor.apply();
    }

    private void updateLocalTacticsVariables(Map<String, Object> tacticsData) {
        // Each getIntValue call passes its own default as the third argument: 50 for the four
        // slider-like values, 1 for defensiveStyle and tackling, and 0 for exploreFlanks and
        // offsideTrap.
        Log.d("App Flow", "method updateLocalTacticsVariables()");
        // Extract values from tacticsData
        playingStyle_user = getIntValue(tacticsData, "playingStyle", 50); // Default value: 50
        passingStyle_user = getIntValue(tacticsData, "passingStyle", 50); // Default value: 50
        defensiveLine_user = getIntValue(tacticsData, "defensiveLine", 50); // Default value: 50
        shooting_user = getIntValue(tacticsData, "shooting", 50); // Default value: 50
        defensiveStyle_user = getIntValue(tacticsData, "defensiveStyle", 1); // Default value: 1
        exploreFlanks_user = getIntValue(tacticsData, "exploreFlanks", 0); // Default value: 0
        offsideTrap_user = getIntValue(tacticsData, "offsideTrap", 0); // Default value: 0
        tackling_user = getIntValue(tacticsData, "tackling", 1); // Default value: 1
    }

    private void updateTacticsInFirestore(int passingStyle, int playingStyle, int shooting, int exploreFlanks, int offsideTrap, int defensiveStyle, int tackling, int defensiveLine) {
        FirebaseUser mUser = auth.getCurrentUser();
        // Without a signed-in user there is no document path, so the method logs and writes
        // nothing.
        if (mUser == null) {
            Log.e("TacticsError", "mUser é nulo. O usuário não está autenticado.");
            return;
        }

        // Path: the prefixed users collection, the current user's document, then the tactics
        // subcollection's "default" document.
        DocumentReference tactics = FirebaseFirestore.getInstance()
                .collection(this.collectionPrefix + "users")
                .document(mUser.D2())
                .collection("tactics")
                .document("default");

        // All eight tactics are written together under the same key names that
        // updateLocalTacticsVariables reads.
        Map<String, Object> newTactics = new HashMap<>();
        newTactics.put("playingStyle", playingStyle);
        newTactics.put("passingStyle", passingStyle);
        newTactics.put("defensiveStyle", defensiveStyle);
        newTactics.put("defensiveLine", defensiveLine);
        newTactics.put("tackling", tackling);
        newTactics.put("shooting", shooting);
        newTactics.put("exploreFlanks", exploreFlanks);
        newTactics.put("offsideTrap", offsideTrap);

        // The outcome is only logged; callers get no signal of success or failure.
        tactics.y(newTactics).addOnSuccessListener(aVoid -> Log.d("Tactics", "Firestore tactics updated successfully"))
                .addOnFailureListener(e -> Log.w("Tactics", "Error updating tactics in Firestore", e));
    }

    private void updateTeamFormationAndLineup(FirebaseFirestore db, String userId, String teamId) {
        // Formation Map
        Map<String, Object> formationMap = new HashMap<>();
        // Formation keys are 1-based. For example, a three-element formationArray gives
        // id_formation, pos_1, pos_2 and pos_3.
        formationMap.put("id_formation", formation_id);
        for (int i = 0; i < formationArray.size(); i++) {
            formationMap.put("pos_" + (i + 1), formationArray.get(i));
        }

        // Lineup Map
        Map<String, Object> lineupMap = new HashMap<>();
        // Lineup keys follow the same 1-based scheme: id_player_1 through id_player_n for n
        // players.
        for (int i = 0; i < lineupArray.size(); i++) {
            lineupMap.put("id_player_" + (i + 1), lineupArray.get(i));
        }

        // A single update call replaces both the formation and lineup fields together. A Firestore
        // update fails if the team document does not exist, and here that failure is only logged.
        db.collection(this.collectionPrefix + "users").document(userId)
                .collection("custom_teams").document(teamId)
                .update("formation", formationMap,
                        "lineup", lineupMap)
                .addOnSuccessListener(aVoid -> Log.d("CreateTeam", "Team updated successfully"))
                .addOnFailureListener(e -> Log.e("CreateTeam", "Error updating team", e));
    }
}
