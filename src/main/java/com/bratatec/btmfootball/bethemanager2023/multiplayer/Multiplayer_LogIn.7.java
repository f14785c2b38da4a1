/*
 * Handles the socket events of a two-player match lobby. Each handler reads a JSONObject from
 * args[0], updates the activity's shared fields and views (mostly inside runOnUiThread) and
 * sometimes sends a follow-up request through socketManager. The giveRole event sets isHost and
 * isHome, and the host then asks for its own team id. The gameInfo event records the room, splits
 * the home and away team ids into this user's team and the rival's, and may ask for the rival's
 * team. A positive team id loads teams and players from the local multiplayer database once and
 * adds a stored team, a negative id adds a custom team, and zero adds nothing. Notices go to
 * messageAdapter, and dialogs end the activity when the room is full, the role is denied or a real
 * game is inactive.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.DrawableRes;
import com.bratatec.btmfootball.bethemanager2023.StringRes;
import com.bratatec.btmfootball.bethemanager2023.StyleRes;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, socket callback and listener for the team-pick,
 * team-pick menu and chat dialogs, so every handler below reads and writes the same fields rather
 * than passing state between objects.
 */
public class Multiplayer_LogIn extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_pickTeam.OnCloseListener, Dialog_pickTeamMenu.pickTeamMenuListener, Dialog_chatSendText.ChatMessageListener {
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    private ExtendedFloatingActionButton bt_action;
    private ExtendedFloatingActionButton bt_chatmenu;
    private FloatingActionButton bt_leave;
    private FloatingActionButton bt_logout;

    /**
     * Outgoing events all go through getSocket().a(eventName, payload). The manager also tracks
     * the room through markJoinedRoom and setCurrentRoomId.
     */
    private SocketManagerAndroid socketManager;
    /**
     * Set from gameId by gameInfo and by an active gameState, and replaced with a random UUID when
     * the room is left. It is sent as gameId in every request built here.
     */
    private String currentRoomId;
    /**
     * Filled from the custom-team side of gameInfo, from the user_id of a rival team reply, or
     * from the sender of a team change made by the other player.
     */
    private String rivalUserId;


    /**
     * Both flags are set together by onGiveRole, where isHome is copied from isHost, so in this
     * code the host always takes the home side.
     */
    private boolean isHost;
    private boolean isHome;


    /**
     * Each nickname is set from gameInfo according to senderIsHost, and nicknameHost also by the
     * nickNameHost event. Both are used to name the rival in notices.
     */
    private String nicknameHost;
    private String nicknameNonHost;

    /**
     * These names start empty and are read only when the rival selects a custom team.
     */
    private String name_home = "";
    private String name_away = "";

    private boolean isRoomJoined = false;
    protected FrameLayout linlaHeaderProgress;
    protected ImageView imageViewCheck_2;

    private FirebaseAuth auth;
    private String userNick = "";

    private ArrayList<Team_Multiplayer> teams;

    ArrayList<Player_multiplayer> players;

    private boolean isRivalInRoom = false;


    /**
     * A value of 0 means no team yet, a positive value is a team from the local database, and a
     * negative value is a custom team.
     */
    private int id_user=0;
    private int id_rival=0;

    private SwitchCompat switch_extra;
    private SwitchCompat switch_penalties;
    private boolean hasBegun = false;

    /**
     * Looked up with a positive team id to name the chosen team; Map.get gives null for an id it
     * does not hold.
     */
    Map<Integer, String> teamNames;

    /**
     * The gameInfo event is sent for either player. It marks the room as joined, syncs the
     * extra-time and penalty switches, stores nicknames, resolves team ids and finally refreshes
     * the buttons.
     */
    private void onGameInfo(Object[] args) {
        Log.d("JOINROOM", "gameInfo");
        runOnUiThread(() -> {
            isRoomJoined = true;

            // The progress frame is hidden and the action, chat, leave and logout controls are
            // restored only while bt_action.J() is false; otherwise the views keep their current
            // state.
            if (!bt_action.J()) {
                linlaHeaderProgress.setVisibility(View.GONE);
                bt_action.setVisibility(View.VISIBLE);
                bt_chatmenu.setVisibility(View.VISIBLE);

                bt_logout.setEnabled(true);
                bt_logout.setAlpha(1f);
                bt_leave.setEnabled(true);
                bt_leave.setAlpha(1f);

            }
            // Every key is read with a getter that throws on a missing key. One absent field
            // therefore jumps to the catch below and skips the team setup, checkButtonStatus and
            // the join message.
            JSONObject data = (JSONObject) args[0];
            try {
                FirebaseUser user = auth.getCurrentUser();


                isRivalInRoom = data.getBoolean("isFull");
                boolean senderIsHost = data.getBoolean("isHost");
                boolean isNewJoin = data.getBoolean("isNewJoin");
                int id_home = data.getInt("id_home");
                int id_away = data.getInt("id_away");
                String id_user_home = data.getString("id_user_home");
                String id_user_away = data.getString("id_user_away");
                String sender = data.getString("sender");
                String nick = data.getString("nickname");
                String gameId = data.getString("gameId");
                boolean extraTime = data.getBoolean("extratime");
                boolean penalties = data.getBoolean("penalties");


                // The room id is stored before the manager is told about the join, so presence
                // reporting and later requests use this game.
                currentRoomId = gameId;

                socketManager.markJoinedRoom(gameId);
                socketManager.enablePresenceReporting();

                Log.d("currentRoomId Report", "GameInfo setCurrentRoomId DONE");

                // Only a custom team on the rival's side yields the rival user here. For example,
                // isHome true with id_away -3 sets rivalUserId to id_user_away, while id_away 5
                // leaves it unchanged.
                if (isHome) {
                    if (id_away < 0) {
                        rivalUserId = id_user_away;
                    }
                } else {
                    if (id_home < 0) {
                        rivalUserId = id_user_home;
                    }
                }

                switch_extra.setChecked(extraTime);
                switch_penalties.setChecked(penalties);

                // The event is about this player when sender matches the value from user.D2() of
                // the signed-in Firebase user.
                boolean isCurrentUser = sender.equals(user.D2());


                // userNick is only taken from events about this player, so a rival's gameInfo
                // never overwrites it.
                if (isCurrentUser) {
                    userNick = nick;
                }

                // Atualiza os nicknames globais
                if (senderIsHost) { // Define o nickname do host
                    nicknameHost = nick;
                } else { // Define o nickname do não-host
                    nicknameNonHost = nick;
                }

                Log.d("JOINROOM", String.format("gameInfo received isCurrentUser: %b   nick: %s    isHost: %b    real_isHost: %b", isCurrentUser, nick, senderIsHost, senderIsHost));

                // Atualiza a mensagem recebida
                String messageContent = getString(StringRes.joinedRoomMessage, nick);
                // When the event is about the other player, this client asks for the rival's team
                // with getMatchRivalIdTeam. It sends the negated isHome, which names the side
                // opposite its own.
                if (!isCurrentUser) {
                    messageContent = getString(StringRes.rivalJoinedMessage, nick);
                    JSONObject message = new JSONObject();
                    try {
                        message.put("gameId", currentRoomId);
                        message.put("isHome", !isHome);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    socketManager.getSocket().a("getMatchRivalIdTeam", message);
                } else {

                    // For this player's own event, both sides are resolved: the side matching
                    // isHome goes to id_user and the other side to id_rival. For example, isHome
                    // false with id_home 12 and id_away -1 gives id_rival 12 and addRivalUser,
                    // then id_user -1 and addCustomTeamUser.
                    if (id_home != 0) {
                        if (isHome) {
                            id_user = id_home;
                            if (id_home > 0) {
                                // Teams and players are read only when no team list is held yet,
                                // and the database handle is closed straight after.
                                if (teams == null || teams.isEmpty()) {
                                    SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
                                    teams = db.getTeamsArray();
                                    players = db.getPlayersArray();
                                    db.close();
                                }
                                addTeamUser();

                            } else if (id_home < 0) {
                                addCustomTeamUser();
                            }
                        } else {
                            id_rival = id_home;
                            if (id_home > 0) {
                                if (teams == null || teams.isEmpty()) {
                                    SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
                                    teams = db.getTeamsArray();
                                    players = db.getPlayersArray();
                                    db.close();
                                }
                                addRivalUser();
                            } else if (id_home < 0) {
                                addCustomTeamRivalUser();
                            }

                        }
                    }

                    if (id_away != 0) {
                        if (!isHome) {
                            id_user = id_away;
                            if (id_away > 0) {
                                if (teams == null || teams.isEmpty()) {
                                    SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
                                    teams = db.getTeamsArray();
                                    players = db.getPlayersArray();
                                    db.close();
                                }
                                addTeamUser();
                            } else if (id_away < 0) {
                                addCustomTeamUser();
                            }

                        } else {
                            id_rival = id_away;
                            if (id_away > 0) {
                                if (teams == null || teams.isEmpty()) {
                                    SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
                                    teams = db.getTeamsArray();
                                    players = db.getPlayersArray();
                                    db.close();
                                }
                                addRivalUser();
                            } else if (id_away < 0) {
                                addCustomTeamRivalUser();
                            }

                        }
                    }
                }

                // Runs for every gameInfo that parsed, whether or not a team was added.
                checkButtonStatus(true);

                // Only new joins add a notice: joinedRoomMessage for this player,
                // rivalJoinedMessage otherwise. A gameInfo with isNewJoin false updates state
                // without a message.
                if (isNewJoin) {
                    Message message = new Message(messageContent, isCurrentUser, true);
                    messageAdapter.addMessage(message);
                    // recyclerView.v1 is given the index of the item just appended.
                    recyclerView.v1(messageAdapter.getItemCount() - 1);
                }
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }

    // roomFull
    private void onRoomFull(Object[] args) {
        Log.d("JOINROOM", "roomFull");
        // A full room leaves nothing to do here, so confirming the dialog also finishes the
        // activity.
        runOnUiThread(() -> {
            // inform user that room is full
            AlertDialog.Builder builder = new AlertDialog.Builder(Multiplayer_LogIn.this, StyleRes.alertDialogTheme);
            builder.setTitle(getString(StringRes.roomFullTitle))
                    .setMessage(getString(StringRes.roomFullMessage))
                    .setPositiveButton(getString(StringRes.dismissButton), (dialog, which) -> {
                        // User clicked OK button
                        dialog.dismiss();
                        finish();
                    });

            // Create the AlertDialog object and show it
            builder.create().show();
        });

    }

    /**
     * args[0] is read on the calling thread; the handling itself runs on the UI thread.
     */
    private void onGameStateReceived(boolean isRealGame, Object[] args) {
        JSONObject data = (JSONObject) args[0];
        runOnUiThread(() -> onGameState(data, isRealGame));
    }

    /**
     * Three outcomes: an active game stores gameId and hands it to socketManager; an inactive game
     * that is not real is ignored; an inactive real game shows a dialog whose only button finishes
     * the activity. For example, active false with isRealGame true shows the dialog.
     */
    private void onGameState(JSONObject data, boolean isRealGame) {
        try {
            boolean active = data.getBoolean("active");

            Log.d("ContentValues", "gameState received: " + active + " - " + isRealGame);


            if (active || !isRealGame) {
                if (active) {
                    // Handle game is active
                    Log.d("", "Game is Active");
                    currentRoomId = data.getString("gameId");
                    socketManager.setCurrentRoomId(currentRoomId);
                    Log.d("Report", "gameState setCurrentRoomId DONE");

                }

            } else {

                // Verifica se a Activity ainda está válida
                if (isFinishing() || isDestroyed() ||
                        !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    // No dialog is built when the activity is finishing, destroyed or below
                    // STARTED, so nothing is attached to an activity that is no longer in the
                    // foreground.
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(Multiplayer_LogIn.this, StyleRes.alertDialogTheme);
                builder.setTitle(getString(StringRes.gameInactiveTitle));
                builder.setMessage(getString(StringRes.gameInactiveMessage));

                // Negative button - finish the activity and close the dialog
                builder.setNegativeButton(getString(StringRes.confirmButton), (dialogInterface, i) -> {
                    // Close the dialog
                    finish();
                    dialogInterface.cancel();
                });

                // The dialog can only be closed with its button
                builder.setCancelable(false);
                builder.create().show();
            }
        } catch (JSONException e) {
            Log.e("setupGameStateListener", "Erro ao processar gameState", e);
        }
    }

    /**
     * Handles the reply carrying this player's own team id and applies it by sign, like the team
     * setup in onGameInfo. A reply without id_team only logs and leaves id_user unchanged.
     */
    private void onGetIdsTeam(Object[] args) {

        runOnUiThread(() -> {

            JSONObject data = (JSONObject) args[0];
            try {
                if (data.has("id_team")) {
                    id_user = data.getInt("id_team");

                    if (id_user > 0) {
                        if (teams == null || teams.isEmpty()) {
                            SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
                            teams = db.getTeamsArray();
                            players = db.getPlayersArray();
                            db.close();
                        }
                        addTeamUser();

                    } else if (id_user < 0) {
                        addCustomTeamUser();
                    }
                } else {
                    Log.e("userTeamId", "ID do time rival não disponível.");
                }
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }


    /**
     * The role fields are written on the calling thread, and only the button refresh is posted to
     * the UI. The host requests its own team id with getMatchUserIdTeam for the home side; the
     * non-host refreshes with checkButtonStatus(false).
     */
    private void onGiveRole(Object[] args) {
        JSONObject data = (JSONObject) args[0];
        try {
            isHost = data.getBoolean("isHost");
            isHome = isHost;
            Log.d("setupGiveRoleListener", userNick + " is Host?? " + isHost + " and isHome?? " + isHome);

            if (isHost) {
                JSONObject message = new JSONObject();
                message.put("gameId", currentRoomId);
                message.put("isHome", isHome);
                socketManager.getSocket().a("getMatchUserIdTeam", message);
            } else {
                runOnUiThread(() -> checkButtonStatus(false));
            }


        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }
    }

    /**
     * Reuses the room-full texts. The dialog cannot be cancelled, and its button opens
     * Multiplayer_options_mode with CLEAR_TOP and NEW_TASK and then finishes this activity.
     */
    private void onGiveRoleDenied(Object[] args){

        runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(Multiplayer_LogIn.this, StyleRes.alertDialogTheme);
            builder.setTitle(getString(StringRes.roomFullTitle));
            builder.setMessage(getString(StringRes.roomFullMessage));

            // Ação a ser realizada quando o botão Positivo é pressionado
            builder.setPositiveButton(getString(StringRes.confirmButton), (dialog, which) -> {
                Intent intent = new Intent(Multiplayer_LogIn.this, Multiplayer_options_mode.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish(); // Finaliza a atividade atual
            }).setCancelable(false).show();
        });
    }

    private void onHasBegun(Object[] args) {
        // This logs the value from before the event, because hasBegun is only updated in the
        // posted block.
        Log.d("hasBegun", "-------> setupHasBegunListener: " + hasBegun);
        JSONObject data = (JSONObject) args[0];
        runOnUiThread(() -> {


            try {
                hasBegun = data.getBoolean("hasBegun");
                // When the server reports that the game has already begun, this client sends
                // leaveGame for the current room.
                if (hasBegun) {
                    JSONObject message = null;
                    try {
                        message = new JSONObject();
                        message.put("gameId", currentRoomId);
                        socketManager.getSocket().a("leaveGame", message);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }
            } catch (JSONException e) {
                Log.e("setupHasBegunListener", "Erro ao processar hasBegun", e);
            }
        });
    }


    /**
     * The only effect is swapping the check image, marking that the invite was created.
     */
    private void onInviteCreated(Object[] args) {
        Log.d("App flow", "inviteCreated");

        runOnUiThread(() -> {
            Log.d("Socket.io", "INVITE CREATED");
            imageViewCheck_2.setImageDrawable(AppCompatResources.getDrawable(this, DrawableRes.inviteCheck));
        });
    }

    // verificar se a partida está pronta para ser iniciada/jogada
    private void onMatchGoodToGo(Object[] args) {
        Log.d("App Flow", "going to verifyMatchData");

        if (args.length > 0 && args[0] instanceof JSONObject) {
            final JSONObject data = (JSONObject) args[0];
            runOnUiThread(() -> {
                try {
                    verifyMatchData(data);
                } catch(JSONException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }



    /**
     * Overwrites nicknameHost and posts a joined notice for the host, built with false for both
     * flags.
     */
    private void onNickNameHost(Object[] args) {
        runOnUiThread(() -> {
            JSONObject data = (JSONObject) args[0];

            try {
                nicknameHost = data.getString("nick");
                Log.d("Log setupNickNameHostListener", nicknameHost);
                String text = getString(StringRes.joinedRoomMessage, nicknameHost);
                Message message = new Message(text, false, false);
                messageAdapter.addMessage(message);
                recyclerView.v1(messageAdapter.getItemCount() - 1);

            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }


    /**
     * The event's own arguments are not used. The reply to checkMatchData carries the bare room id
     * string rather than a JSON object.
     */
    private void onCheckMatchData(Object[] args) {
        socketManager.getSocket().a("checkMatchData", currentRoomId);
    }

    /**
     * The notice names the other player: a host shows nicknameNonHost and a non-host shows
     * nicknameHost.
     */
    private void onPlayerStatus(Object[] args) {
        runOnUiThread(() -> {
            String statusMessage = isHost ? getString(StringRes.rivalStatusMessage, nicknameNonHost)
                    : getString(StringRes.rivalStatusMessage, nicknameHost);
            Message message = new Message(statusMessage, false, true);
            messageAdapter.addMessage(message);
            recyclerView.v1(messageAdapter.getItemCount() - 1);
        });
    }

    /**
     * The flag is parsed on the calling thread, and the switch and notice are updated on the UI
     * thread. The notice always uses true for both flags, whichever player made the change.
     */
    private void onExtraTimeUpdate(Object[] args) {

        Log.d("Log updateExtraTimeSetting", "updateExtraTimeSetting");


        if (args.length > 0 && args[0] instanceof JSONObject) {
            final JSONObject data = (JSONObject) args[0];
            try {
                boolean extraTime = data.getBoolean("extratime");
                runOnUiThread(() -> {
                    switch_extra.setChecked(extraTime);
                    String message = extraTime ? getString(StringRes.extraTimeEnabled) : getString(StringRes.extraTimeDisabled);
                    Message msg = new Message(message, true, true);
                    messageAdapter.addMessage(msg);
                    recyclerView.v1(messageAdapter.getItemCount() - 1);
                });
            } catch (JSONException e) {
                Log.e("login", "Error parsing extratime update", e);
            }
        }
    }


    /**
     * Here the penalty flag is read from key pen, while gameInfo carries it as penalties.
     */
    private void onPenaltiesUpdate(Object[] args) {
        Log.d("Log updatePenaltiesSetting", "updatePenaltiesSetting");
        if (args.length > 0 && args[0] instanceof JSONObject) {
            final JSONObject data = (JSONObject) args[0];
            try {
                boolean penalties = data.getBoolean("pen");
                runOnUiThread(() -> {
                    switch_penalties.setChecked(penalties);
                    String message = penalties ? getString(StringRes.penaltiesEnabled) : getString(StringRes.penaltiesDisabled);
                    Message msg = new Message(message, true, true);
                    messageAdapter.addMessage(msg);
                    recyclerView.v1(messageAdapter.getItemCount() - 1);
                });
            } catch (JSONException e) {
                Log.e("login", "Error parsing extratime update", e);
            }
        }
    }


    /**
     * After leaving, the room id is replaced with a fresh random UUID, so the old game id is no
     * longer sent with later requests.
     */
    private void onLeftRoom(Object[] args) {
        runOnUiThread(() -> {
            Log.d("Log setupLeavedRoomListener", "leavedRoom");
            String randomRoomId = UUID.randomUUID().toString();
            currentRoomId = randomRoomId;

            socketManager.setCurrentRoomId(randomRoomId);
            Log.d("Report", "leavedRoom setCurrentRoomId DONE");
        });
    }

    /**
     * Handles the reply to the rival team request. id_rival is assigned before user_id is read, so
     * a missing user_id keeps the new team id but skips adding the team.
     */
    private void onRivalTeamId(Object[] args) {
        runOnUiThread(() -> {

            Log.d("log", "setupGetIdsTeamListener");
            JSONObject data = (JSONObject) args[0];
            try {
                if (data.has("id_team")) {
                    id_rival = data.getInt("id_team");
                    rivalUserId = data.getString("user_id");

                    if (id_rival > 0) {
                        if (teams == null || teams.isEmpty()) {
                            SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(Multiplayer_LogIn.this);
                            teams = db.getTeamsArray();
                            players = db.getPlayersArray();
                            db.close();
                        }
                        addRivalUser();
                    } else if (id_rival < 0) {
                        addCustomTeamRivalUser();
                    }
                } else {
                    Log.e("RivalTeamId", "ID do time rival não disponível.");
                }
            } catch (JSONException e) {
                Log.e("error", String.valueOf(e));
            }
        });
    }


    /**
     * Handles a team change by either player. A notice is posted only when changed is true, but
     * the rival's team is applied and the buttons are refreshed every time.
     */
    private void onTeamSelection(Object[] args) {
        JSONObject data = (JSONObject) args[0];
        runOnUiThread(() -> {
        try {
            int newTeamId;
            FirebaseUser user = auth.getCurrentUser();

            newTeamId = data.getInt("id_team");
            String sender = data.getString("sender");
            boolean changed = data.getBoolean("changed");

            boolean isCurrentUser = sender.equals(user.D2());

            if (changed && newTeamId != 0) {
                String message;

                if (isCurrentUser) {
                    // For this player, a negative id gives the custom-team notice with the
                    // nickname only; a positive id is named through teamNames.
                    if (newTeamId < 0) {
                        message = getString(StringRes.customTeamSelected, userNick);
                    } else {

                        message = getString(StringRes.teamSelected, userNick, teamNames.get(newTeamId));
                    }
                } else {
                    // The sender of a rival team change becomes rivalUserId, but only when changed
                    // is true.
                    rivalUserId = sender;
                    if (newTeamId > 0) {
                        if (isHost) {
                            message = getString(StringRes.teamSelected, nicknameNonHost, teamNames.get(newTeamId));
                        } else {
                            message = getString(StringRes.teamSelected, nicknameHost, teamNames.get(newTeamId));
                        }
                    } else {
                        // A rival custom team is named after the side opposite this player's. For
                        // example, a host at home whose rival picks -2 gets customTeamSelected
                        // with nicknameNonHost and name_away.
                        if (isHost) {
                            if (isHome) {
                                message = getString(StringRes.customTeamSelected, nicknameNonHost, name_away);
                            } else {
                                message = getString(StringRes.customTeamSelected, nicknameNonHost, name_home);
                            }
                        } else {
                            if (isHome) {
                                message = getString(StringRes.customTeamSelected, nicknameHost, name_away);
                            } else {
                                message = getString(StringRes.customTeamSelected, nicknameHost, name_home);
                            }
                        }
                    }
                }


                Message msg = new Message(message, isCurrentUser, true);
                messageAdapter.addMessage(msg);
                recyclerView.v1(messageAdapter.getItemCount() - 1);
                Log.d("Log setupSocketTeamSelectionCallback", message);
            }

            // A rival id of 0 resets id_rival to 0 without adding a team.
            if (!isCurrentUser) {
                id_rival = newTeamId;
                if (newTeamId > 0) {
                    addRivalUser();
                } else if (newTeamId < 0) {
                    addCustomTeamRivalUser();
                }
            }

            checkButtonStatus(true);

        } catch (JSONException e) {
            Log.e("error", String.valueOf(e));
        }
        });

    }


}
