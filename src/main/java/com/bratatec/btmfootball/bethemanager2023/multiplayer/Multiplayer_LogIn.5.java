/*
 * Runs the callbacks of the multiplayer login and lobby screen, which chain Firebase Auth,
 * Firestore, a socket connection and a local database. Registration writes a user document and
 * then its default tactics, sends a verification email and signs out again. Account deletion is a
 * chain of Firestore batch deletes, where each step starts the next from its completion listener.
 * A background database load and a UI-thread waiter share a CountDownLatch, and then id_user picks
 * how the user's team is added. The activity's fields carry the socket, the room id and the
 * current tactics between these callbacks.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.R;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the socket, team-pick, team-menu and chat-message callbacks, so dialogs and socket
 * events all call back into this one activity and share its fields.
 */
public class Multiplayer_LogIn extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_pickTeam.OnCloseListener, Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener {

    /**
     * The sign picks the path after the local load. A positive value calls addTeamUser, a negative
     * value calls addCustomTeamUser, and zero only starts the waiting animation. A value below
     * -1000 also saves the lineup to Firestore after the tactics editor returns.
     */
    private int id_user = 0;
    /**
     * Replaced wholesale by the tactics editor result, and it becomes null if that result carries
     * no "formationArray" extra.
     */
    private ArrayList<Integer> formationArray;
    /**
     * Filled the same way from the "lineupArray" extra, so it can also end up null.
     */
    private ArrayList<Integer> lineupArray;
    ArrayList<Player_multiplayer> players;
    /**
     * Sent as "gameId" in the leaveGame event. showConnectError clears it and the socket manager's
     * copy together so the two stay in step.
     */
    private String currentRoomId;
    private RecyclerView recyclerView;
    private ArrayList<Team_Multiplayer> teams;

    /**
     * Must be created before loadDbTables runs, because that method only puts into it and never
     * creates it.
     */
    Map<Integer, String> teamNames;

    private FloatingActionButton bt_pickteam;
    private ExtendedFloatingActionButton bt_chatmenu;
    private ExtendedFloatingActionButton bt_action;

    private Button bt_create_account;
    private EditText EditTextLoginEmail,EditTextLoginPassword;
    protected EditText editTextAccountNick, editTextAccountEmail, editTextPassword, editTextConfirmPassword;
    protected FrameLayout linlaHeaderProgress;
    /**
     * Stored as "nickname" in the new user document once registration succeeds.
     */
    private String userNick = "";
    private String userEmail = "";

    private FirebaseAuth auth;
    private SocketManagerAndroid socketManager;

    protected CardView cardView;
    protected CardView cardView_register;
    protected TextView nameClubUser;
    private MessageAdapter messageAdapter;

    /**
     * When true, the socket-connected path after loading tactics skips setupActivity.
     */
    private boolean didHandleDeepLink = false;
    private boolean isRegistering = false;
    /**
     * While true, a socket timeout leaves the progress overlay visible.
     */
    private boolean isMaintenanceActive = false;

    /**
     * These nine tactic values are set from the tactics editor result, or from registration
     * defaults (50 for the sliders, 1 or 0 for the choices).
     */
    private int formation_id;
    private int tackling_user;
    private int passingStyle_user;
    private int playingStyle_user;
    private int shooting_user;
    private int defensiveStyle_user;
    private int exploreFlanks_user;
    private int offsideTrap_user;
    private int defensiveLine_user;

    /**
     * Prepended to the "users" collection name in every registration write, so all of them target
     * the same collection.
     */
    String collectionPrefix = "";

    /**
     * Carries only success or failure from ensureSocketConnected and
     * waitForSocketReadyWithAuthRetry back to the caller.
     */
    private interface BoolCallback {
        void done(boolean success);
    }

    /**
     * Third step of account deletion, which runs tactics, then custom teams, then the user
     * document, then other user data, then rate limits. Here the fetched custom teams are deleted
     * in one batch, and only a successful commit moves on to deleteUserDocument. On a failed fetch
     * or a failed commit the error is logged and later steps, including onComplete, are not
     * reached.
     */
    private void onDeleteCustomTeamsFetched(FirebaseFirestore firestore, String userId, Runnable onComplete,
                                            @NonNull Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // A batch commits all of its deletes together. An empty query result commits an empty
            // batch and still goes on.
            WriteBatch customTeamsBatch = firestore.batch();
            for (DocumentSnapshot document : task.getResult()) {
                customTeamsBatch.delete(document.getReference());
            }
            customTeamsBatch.commit().addOnCompleteListener(c_task -> {
                if (c_task.isSuccessful()) {
                    Log.d("DeleteAccount", "All custom teams deleted.");
                    deleteUserDocument(firestore, userId, onComplete);
                } else {
                    Log.e("DeleteAccount", "Error deleting custom teams.", c_task.getException());
                }
            });
        } else {
            Log.e("DeleteAccount", "Error fetching custom teams.", task.getException());
        }
    }

    private void onDeleteOtherUserDataFetched(FirebaseFirestore firestore, String userId, Runnable onComplete,
                                              @NonNull Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            WriteBatch teamsBatch = firestore.batch();
            for (DocumentSnapshot document : task.getResult()) {
                teamsBatch.delete(document.getReference());
            }
            // Unlike the earlier steps, this one calls deleteRateLimits whether the commit
            // succeeded or not, so a failure here does not halt the chain.
            teamsBatch.commit().addOnCompleteListener(cteams_task -> {
                Log.d("DeleteAccount", "Starting deletion of public teams.");
                if (cteams_task.isSuccessful()) {
                    Log.d("DeleteAccount", "Public teams deleted.");
                } else {
                    Log.e("DeleteAccount", "Error deleting public teams.", cteams_task.getException());
                }
                deleteRateLimits(firestore, userId, onComplete);
            });
        } else {
            Log.e("DeleteAccount", "Error fetching public teams.", task.getException());
            // A failed fetch also goes on to rate limits, so onComplete can still be reached.
            deleteRateLimits(firestore, userId, onComplete);
        }
    }

    /**
     * First deletion step: deletes every fetched tactics document in one batch and only then
     * starts deleteCustomTeams. Any failure is logged and the chain stops here.
     */
    private void onTacticsFetchedForDelete(FirebaseFirestore firestore, String userId, Runnable onComplete,
                                           @NonNull Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            WriteBatch batch = firestore.batch();
            for (DocumentSnapshot document : task.getResult()) {
                batch.delete(document.getReference());
            }
            batch.commit().addOnCompleteListener(c_task -> {
                if (c_task.isSuccessful()) {
                    Log.d("DeleteAccount", "All tactics deleted.");
                    // Deletar times customizados dentro da pasta users/{uid}
                    deleteCustomTeams(firestore, userId, onComplete);
                } else {
                    Log.e("DeleteAccount", "Error deleting tactics.", c_task.getException());
                }
            });
        } else {
            Log.e("DeleteAccount", "Error fetching tactics.", task.getException());
        }
    }

    /**
     * Success listener for the user document delete. The Void result carries nothing, and the next
     * step is the public and other user data.
     */
    private void onUserDocumentDeleted(FirebaseFirestore firestore, String userId, Runnable onComplete,
                                       Void unusedVoid) {
        Log.d("DeleteAccount", "User document deleted.");
        deleteOtherUserData(firestore, userId, onComplete);
    }

    /**
     * Handles a fresh auth token before the socket is opened. A missing or empty token reports
     * failure at once without touching the socket. Otherwise it picks init,
     * reconnect-with-new-token or plain connect, and then waits for readiness within
     * totalTimeoutMs.
     */
    private void onAuthTokenReceived(BoolCallback cb, long totalTimeoutMs,
                                     @NonNull GetTokenResult tokenResult) {
        Log.d("ensureSocketConnected", "success!");
        String token = tokenResult.getToken();
        if (token == null || token.isEmpty()) {
            cb.done(false);
            return;
        }

        // (Re)conecta se faltar o socket ou se o token mudou
        if (socketManager.getSocket() == null) {
            // The first connection needs init with the token and the client version string before
            // connect.
            socketManager.init(token, "2026.0.2");
            socketManager.connect();
        } else if (!token.equals(socketManager.currentToken())) {
            socketManager.updateTokenAndReconnect(token);
        } else {
            socketManager.connect();
        }

        // The same callback is passed through, so cb.done is called from the wait routine and not
        // from here.
        waitForSocketReadyWithAuthRetry(totalTimeoutMs, cb, false);
    }

    /**
     * Loads the default tactics into the fields, or creates them when the document is missing.
     * After that, whether or not the fetch succeeded, it makes sure the socket is connected before
     * the activity is set up.
     */
    private void onTacticsLoaded(@NonNull DocumentReference userDocumentRef,
                                 @NonNull Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            if (document != null && document.exists()) {
                loadTacticsFromDocument(document);
                Log.d("Tactics", "Default tactics loaded successfully.");
            } else {
                Log.d("Tactics", "Failed to load tactics. Create Default Tactics");
                // A successful read of a missing document is the only case that writes defaults. A
                // failed read only logs and keeps the current field values.
                createDefaultTactics(userDocumentRef);
            }
        } else {
            Log.d("Tactics", "Failed to fetch tactics data", task.getException());
        }

        // Garante o socket conectado antes de prosseguir
        ensureSocketConnected(8000, connected -> {
            if (connected) {
                Log.d("Socket", "Socket Conectado – prossegue emitindo os eventos necessários");
                if (!didHandleDeepLink) setupActivity();
            } else {
                Log.e("Socket", "Não conectou dentro do timeout");
                if (!isMaintenanceActive) linlaHeaderProgress.setVisibility(View.GONE);
                showAlertAndFinish(getString(R.string.socket_connect_timeout));
            }
        });
    }

    /**
     * Tries the silent sign-in result first. Only when it fails, is null or its a() flag is false
     * does it run the interactive signIn. Either success leads to
     * requestServerAuthCodeAndLoginFirebase, and only a failure of both shows the alert.
     */
    private void onGooglePlayGamesSignedIn(@NonNull f6.g_2 client,
                                           @NonNull Task<f6.c_2> task) {
        if (task.isSuccessful() && task.getResult() != null && task.getResult().a()) {
            requestServerAuthCodeAndLoginFirebase();
            return;
        }

        client.signIn().addOnCompleteListener(task1 -> {
            if (task1.isSuccessful() && task1.getResult() != null && task1.getResult().a()) {
                requestServerAuthCodeAndLoginFirebase();
                return;
            }

            showAlert(getString(R.string.play_games_sign_in_failed));
        });
    }

    /**
     * Links a new credential to an existing email-password account. It returns silently unless the
     * email already has the email provider. It then asks for the password, signs in with it, links
     * the credential and passes the linked user to onFirebaseLoginSuccess.
     */
    private void onSignInMethodsFetched(@NonNull String email,
                                        @NonNull AuthCredential credential,
                                        @NonNull SignInMethodQueryResult result) {
        final List<String> providers = result.getSignInMethods();
        if (providers == null || providers.isEmpty()) {
            return;
        }

        if (!providers.contains(EmailAuthProvider.PROVIDER_ID)) {
            return;
        }

        promptForPassword(email, password -> {
            // A null password ends the flow with no message and no sign-in.
            if (password == null) {
                return;
            }

            final FirebaseAuth authInstance = FirebaseAuth.getInstance();
            authInstance.signInWithEmailAndPassword(email, password)
                    .addOnSuccessListener(authResult -> {
                        FirebaseUser signedInUser = authResult.getUser();
                        if (signedInUser == null) {
                            showAlert(getString(R.string.account_link_failed));
                            return;
                        }
                        // Link failures are only logged, so the user stays signed in with email
                        // and password without the new credential.
                        signedInUser.linkWithCredential(credential)
                                .addOnSuccessListener(linkResult -> onFirebaseLoginSuccess(linkResult.getUser()))
                                .addOnFailureListener(
                                        e -> Log.e("ContentValues", "linkWithCredential failed", e));
                    })
                    .addOnFailureListener(e -> {
                        Log.e("ContentValues", "signInWithEmailAndPassword failed", e);
                        showAlert(getString(R.string.account_link_failed));
                    });
        });
    }

    /**
     * Failure of the provider lookup, like a failed password sign-in, both logs and shows the
     * link-failed alert.
     */
    private void onSignInMethodsFailed(@NonNull Exception e) {
        Log.e("ContentValues", "fetchSignInMethodsForEmail failed", e);
        showAlert(getString(R.string.account_link_failed));
    }

    /**
     * Loads teams and players from the local database and fills teamNames, then sums each team's
     * player values and computes coins. The finally block counts down the latch even if loading
     * throws, so onDbLoadLatchAwaited is never left waiting forever.
     */
    private void loadDbTables(@NonNull CountDownLatch doneSignal) {
        try {
            new Load_db_multiplayer(this);

            SQLHandler_Database_multiplayer dbLoad = new SQLHandler_Database_multiplayer(this);

            teams = dbLoad.getTeamsArray();
            players = dbLoad.getPlayersArray();
            dbLoad.close();

            SQLHandler_formations_user_multiplayer sqLhandler_formations_user = new SQLHandler_formations_user_multiplayer(this);
            // Fewer than 11 stored formations is treated as incomplete, so all are deleted and
            // recreated rather than patched.
            if (sqLhandler_formations_user.getFormations().size()<11) {
                sqLhandler_formations_user.deleteAll();
                sqLhandler_formations_user.createFormations();
            }
            sqLhandler_formations_user.close();

            // Soma o valor dos jogadores por time e calcula as moedas
            Map<Integer, Team_Multiplayer> teamById = new HashMap<>();
            for (Team_Multiplayer team : teams) {
                teamById.put(team.getId(), team);
                teamNames.put(team.getId(), team.getName());
            }

            for (Player_multiplayer player : players) {
                Team_Multiplayer team = teamById.get(player.getId_team());
                // A player whose id_team matches no loaded team is skipped instead of failing.
                if (team != null) {
                    team.setTeamValue(team.getTeamValue() + player.getValor());
                }
            }

            // Coins are computed only after every player value has been added, because each team's
            // total must be final first.
            for (Team_Multiplayer team : teams) {
                team.calculateCoins();
            }

        } finally {
            doneSignal.countDown();
        }
    }

    /**
     * Blocks on the latch, so it must run off the UI thread. The follow-up work is posted to the
     * UI thread once loading has counted down.
     */
    private void onDbLoadLatchAwaited(@NonNull CountDownLatch doneSignal) {
        try {
            doneSignal.await();
            runOnUiThread(() -> {
                if (id_user > 0) {
                    try {
                        addTeamUser();
                    } catch (JSONException e) {
                        // The checked JSONException is wrapped so it can leave the Runnable.
                        throw new RuntimeException(e);
                    }
                } else if (id_user < 0) {
                    addCustomTeamUser();
                } else {
                    startWaitingAnimation(nameClubUser,true);
                }
            });
        } catch (InterruptedException ignored) {
            // no-op
        }
    }

    /**
     * If no ack for leaveGame arrives in time, logout cleanup still runs.
     */
    private void onLeaveGameTimeout() {
        Log.w("Logout", "leaveGame ACK timeout – continuar mesmo assim");
        proceedLogoutCleanup();
    }

    /**
     * Cancels the pending timeout before cleanup, so an ack that arrives first stops the timer
     * from also running proceedLogoutCleanup.
     */
    private void onLeaveGameAck(@NonNull Handler handler,
                                @NonNull Runnable timeout,
                                Object[] args) {
        handler.removeCallbacks(timeout);
        runOnUiThread(this::proceedLogoutCleanup);
    }

    /**
     * Copies the returned tactics into the fields, with 0 for any missing extra. It hides the
     * action and chat buttons, sends the tactics to the server, and for ids below -1000 also saves
     * the lineup and formation to Firestore. Any result other than RESULT_OK changes nothing.
     */
    private void onTacticsEditorResult(
            e.a_2 result) {
        if (result.d() == Activity.RESULT_OK) {
            // Get the data returned by the tactics screen
            Intent data = result.a();
            passingStyle_user = data.getIntExtra("passingStyle", 0);
            playingStyle_user = data.getIntExtra("playingStyle", 0);
            defensiveLine_user = data.getIntExtra("defensiveLine", 0);
            shooting_user = data.getIntExtra("shooting", 0);
            defensiveStyle_user = data.getIntExtra("defensiveStyle", 0);
            tackling_user = data.getIntExtra("tackling", 0);
            exploreFlanks_user = data.getIntExtra("exploreFlanks", 0);
            offsideTrap_user = data.getIntExtra("offsideTrap", 0);
            formation_id = data.getIntExtra("formation_id", 0);
            formationArray = data.getIntegerArrayListExtra("formationArray");
            lineupArray = data.getIntegerArrayListExtra("lineupArray");

            bt_action.setVisibility(View.GONE);
            bt_chatmenu.setVisibility(View.GONE);
            checkButtonStatus(true);
            try {
                sendTacticsToServer(); //update user tactics
                if(id_user<-1000) {
                    saveLineupFormationToFirestore();
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void onTokenCheckFailed(@NonNull Exception e) {
        onTokenExpired();
    }

    /**
     * Emits leaveGame with the current room id, drops the custom listeners and finishes. Unlike
     * logout, it does not wait for an ack.
     */
    private void onLeaveGameConfirmed() {
        try {
            JSONObject data = new JSONObject();
            data.put("gameId",currentRoomId);

            socketManager.getSocket().a("leaveGame", data);
            socketManager.removeAllCustomListeners();
            finish();


        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Re-enables the create button first, so it is usable again on both success and failure. On
     * success it clears the form, writes the user document and then its default tactics, and sends
     * the verification email.
     */
    private void onRegisterComplete(@NonNull Task<AuthResult> task) {
        bt_create_account.setEnabled(true);
        if (task.isSuccessful()) {
            isRegistering = false;
            editTextAccountNick.setText("");
            editTextAccountEmail.setText("");
            editTextPassword.setText("");
            editTextConfirmPassword.setText("");
            Log.d("Lhog Register", "createUserWithEmail:success");

            final FirebaseUser firebaseUser = task.getResult().getUser();

            if (firebaseUser != null && firebaseUser.getUid() != null) {
                String uid = firebaseUser.getUid();
                Map<String, Object> user = new HashMap<>();
                user.put("nickname", userNick);
                user.put("email", userEmail);
                user.put("playerId", uid); // Explicitly set the UID field in Firestore

                // The stored defaults are mirrored into the local fields just below, so the screen
                // and Firestore start out the same.
                Map<String, Object> tactics = new HashMap<>();
                tactics.put("playingStyle", 50);
                tactics.put("passingStyle", 50);
                tactics.put("defensiveLine", 50);
                tactics.put("shooting", 50);
                tactics.put("defensiveStyle", 1);
                tactics.put("exploreFlanks", 0);
                tactics.put("offsideTrap", 0);
                tactics.put("tackling", 1);

                playingStyle_user = 50;
                passingStyle_user = 50;
                shooting_user = 50;
                defensiveLine_user = 50;
                tackling_user = 1;
                offsideTrap_user = 0;
                exploreFlanks_user = 0;
                defensiveStyle_user = 1;

                UUID.randomUUID().toString();

                final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                // Save the user's main data (nickname, email, playerId)
                firestore.collection(collectionPrefix+"users")
                        // Use UID as document ID
                        .document(firebaseUser.getUid())
                        .set(user)
                        .addOnSuccessListener(aVoid -> {
                            // The tactics subdocument is written only after the user document
                            // succeeds. If the user write fails, no tactics are stored.
                            Log.d("Tactics", "createUserWithEmailAndPassword");

                            firestore.collection(collectionPrefix+"users")
                                    .document(firebaseUser.getUid())
                                    .collection("tactics")
                                    .document("default")
                                    .set(tactics)
                                    .addOnSuccessListener(ref -> Log.d("Log Firestore", "Tactics successfully written!"))
                                    .addOnFailureListener(e -> Log.w("Firestore", "Error writing tactics", e));
                        })
                        .addOnFailureListener(e -> Log.w("Firestore", "Error writing user data", e));


                // Runs alongside the Firestore writes and not after them. Only a successful send
                // shows the toast, signs the new user out and swaps the register card for the
                // login card.
                firebaseUser.sendEmailVerification()
                        .addOnCompleteListener(sendTask -> {
                            if (sendTask.isSuccessful()) {
                                Log.d("Log EmailVerification", "Email sent.");

                                Toast.makeText(Multiplayer_LogIn.this, getResources().getString(R.string.verification_email_sent), Toast.LENGTH_SHORT).show();
                                FirebaseAuth.getInstance().signOut();

                                cardView_register.animate()
                                        .alpha(0f)
                                        .setDuration(300)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                cardView_register.setVisibility(View.GONE);
                                                cardView_register.setTranslationX(0f);

                                                // The login card starts one card width to the left
                                                // and slides to 0 while fading in.
                                                cardView.setTranslationX(-cardView.getWidth());
                                                cardView.setVisibility(View.VISIBLE);
                                                cardView.animate()
                                                        .translationX(0f)
                                                        .alpha(1f)
                                                        .setDuration(300)
                                                        .setListener(null);
                                            }
                                        });
                            }
                        });
            } else {
                // If FirebaseUser or UID is null after successful registration, something is wrong.
                Log.e("Log Register", "FirebaseUser or UID is null after createUserWithEmailAndPassword");
                Toast.makeText(this,
                        "Failed to retrieve user information. Please try again.",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            isRegistering = false;
            try {
                // Rethrowing lets the catch clauses pick a message by exception type. The
                // weak-password clause has to come before the invalid-credentials clause, because
                // FirebaseAuthWeakPasswordException is a subclass of it.
                throw task.getException();
            } catch (FirebaseAuthWeakPasswordException e) {
                editTextPassword.setError(getResources().getString(R.string.weak_password));
            } catch (FirebaseAuthInvalidCredentialsException e) {
                editTextAccountEmail.setError(getResources().getString(R.string.invalid_email));
            } catch (FirebaseNetworkException e) {
                showCustomToast(getResources().getString(R.string.network_error));
            } catch (Exception e) {
                showCustomToast(getResources().getString(R.string.registration_failed));
            }
        }
    }

    /**
     * Clears the socket listeners, connection, room id and presence reporting before showing the
     * dialog. The dialog cannot be dismissed except by its close button, which finishes the
     * activity.
     */
    private void showConnectError() {
        socketManager.removeAllCustomListeners();
        socketManager.disconnect();
        currentRoomId = null;
        socketManager.setCurrentRoomId(null);
        socketManager.disablePresenceReporting();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.alertDialogTheme);
        builder.setTitle(getString(R.string.connection_error_title));
        builder.setMessage(getString(R.string.connection_error_message));
        builder.setNegativeButton(getString(R.string.dialog_close), (dialog, which) -> {
            finish();
            dialog.cancel();
        });
        builder.setCancelable(false); // User must respond to the dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Enables the pick-team button and adds a system message to the chat list at the last
     * position.
     */
    private void onSocketConnected() {
        // Ativa a UI quando o socket conecta
        bt_pickteam.setAlpha(1f);
        bt_pickteam.setEnabled(true);
        Message m = new Message(getString(R.string.socket_connected),false,true);
        messageAdapter.addMessage(m);
        recyclerView.v1(messageAdapter.getItemCount()-1); //Item pos
    }

    /**
     * The hint is cleared while the field has focus and put back on blur, when the keyboard is
     * also hidden.
     */
    private void onLoginEmailFocusChange(@NonNull View v, boolean hasFocus) {
        if (hasFocus) {
            EditTextLoginEmail.setHint("");
        } else {
            hideKeyboard();
            EditTextLoginEmail.setHint("Email");
        }
    }

    private void onLoginPasswordFocusChange(@NonNull View v, boolean hasFocus) {
        if (hasFocus) {
            EditTextLoginPassword.setHint("");
        } else {
            hideKeyboard();
            EditTextLoginPassword.setHint(getString(R.string.password_hint));
        }
    }

    /**
     * Unlike the two login fields, losing focus here does not hide the keyboard.
     */
    private void onAccountNickFocusChange(@NonNull View v, boolean hasFocus) {
        if (hasFocus) {
            editTextAccountNick.setHint("");
        } else {
            editTextAccountNick.setHint(getString(R.string.nickname_hint));
        }
    }

}
