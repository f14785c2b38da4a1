package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.res.ResourcesCompat;

import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.IdRes;
import com.bratatec.btmfootball.bethemanager2023.LayoutRes;
import com.bratatec.btmfootball.bethemanager2023.StringRes;
import com.bratatec.btmfootball.bethemanager2023.StyleRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import androidx.core.view.WindowInsetsControllerCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.socket.client.Socket;

/**
 * Screen that animates one side's ten outfield markers into a formation before the match, then
 * moves on to the simulation screen after a fixed 6 s delay.
 */
public class Multiplayer_pre_match_formation extends BaseActivity {
    private String currentRoomId;
    private boolean isHost;
    private boolean isHome;
    private int formation_id;
    private int badgeType;
    private String colorStringP;
    private String colorStringS;
    private CustomPositionView_multiplayer pos_1, pos_2, pos_3, pos_4, pos_5, pos_6, pos_7, pos_8, pos_9, pos_10;
    private final ArrayList<Integer> formationArray = new ArrayList<>();
    private final ArrayList<Integer> lineupArray = new ArrayList<>();
    private HashMap<Integer, Player_multiplayer> lineup = new HashMap<>();
    private Formation_multiplayer actual_formation = new Formation_multiplayer();
    /**
     * Measured size of the field view. Every translation below is a fraction of these, in tenths
     * of the width and ninths of the height, so they must be set before any animation runs.
     */
    float widthField = 0;
    float heightField = 0;
    /**
     * The two flags below gate centerToPositions(). The socket response and the first real layout
     * can arrive in either order, and whichever arrives second triggers the centering.
     */
    private boolean dataReady = false;
    private boolean layoutReady = false;
    private String name_home = "",
            name_away = "",
            shortname_home ="",
            shortname_away="",
            colorPrimary_home="",
            colorPrimary_away="",
            colorSecondary_home="",
            colorSecondary_away="",
            colorBonus_home="",
            colorBonus_away="";
    private int badgeType_home = 0, badgeType_away = 0, coins, teamCost;
    private boolean hasBegun = false;
    protected FrameLayout linearLayout_progress;
    ConstraintLayout fieldLayoutContainer;
    /**
     * Slot codes chosen by giveIdToPos() for the current formation. The move methods branch on
     * these codes, so a code that no branch handles leaves that marker where it is.
     */
    private int pos_1_id, pos_2_id, pos_3_id, pos_4_id, pos_5_id, pos_6_id, pos_7_id, pos_8_id, pos_9_id, pos_10_id;

    /**
     * Applies the fade to every exit, including the timed hand-off and the dialog button.
     */
    @Override
    public void finish() {
        super.finish();
        // Configuração da transição de saída
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        setContentView(LayoutRes.pre_match_formation);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        linearLayout_progress = findViewById(IdRes.progress_layout);
        TextView rival = findViewById(IdRes.team_name);
        TextView stars_rival = findViewById(IdRes.stars_text);
        pos_1 = findViewById(IdRes.position1);
        pos_2 = findViewById(IdRes.position2);
        pos_3 = findViewById(IdRes.position3);
        pos_4 = findViewById(IdRes.position4);
        pos_5 = findViewById(IdRes.position5);
        pos_6 = findViewById(IdRes.position6);
        pos_7 = findViewById(IdRes.position7);
        pos_8 = findViewById(IdRes.position8);
        pos_9 = findViewById(IdRes.position9);
        pos_10 = findViewById(IdRes.position10);
        fieldLayoutContainer  = findViewById(IdRes.field_layout);
        if (fieldLayoutContainer == null) {
            Log.e("App Flow", "fieldLayoutContainer is null in onCreate()");
        } else {
            Log.d("App Flow", "fieldLayoutContainer is initialized in onCreate()");
            // Global layout can fire before the field has a size. The listener stays registered
            // until both dimensions are non-zero, then removes itself so the values are captured
            // only once.
            fieldLayoutContainer.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Log.d("App Flow", "onGlobalLayout() called in onCreate()");
                            View fieldView = findViewById(IdRes.field);
                            if (fieldView != null && fieldView.getHeight() > 0 && fieldView.getWidth() > 0) {
                                widthField = fieldView.getWidth();
                                heightField = fieldView.getHeight();
                                Log.d("Layout Info", "RLfield Width: " + fieldView.getWidth() + " Height: " + fieldView.getHeight());
                                fieldLayoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                layoutReady = true;
                                Log.d("App Flow", "Layout is ready");
                                // Check if both dataReady and layoutReady are true
                                if (dataReady) {
                                    Log.d("App Flow", "Both data and layout are ready, calling centerToPositions()");
                                    centerToPositions();
                                }
                            } else {
                                Log.d("Layout Info", "RLfield dimensions not ready yet in onCreate()");
                            }
                        }
                    });
        }
        Intent intent = getIntent();
        currentRoomId = intent.getStringExtra("currentRoomId");
        isHome = intent.getBooleanExtra("isHome", false);
        boolean isCPU = intent.getBooleanExtra("isCPU", true);
        name_home = intent.getStringExtra("name_home");
        name_away = intent.getStringExtra("name_away");
        String stars_rival_str = intent.getStringExtra("stars_rival_str");
        isHost = intent.getBooleanExtra("isHost", false);
        // isHome is read a second time with the same key and default, so the result is unchanged.
        isHome = intent.getBooleanExtra("isHome", false);
        hasBegun = intent.getBooleanExtra("hasBegun", false);
        coins = intent.getIntExtra("coins", 0);
        teamCost = intent.getIntExtra("teamCost", 0);
        shortname_home = intent.getStringExtra("shortname_home");
        shortname_away = intent.getStringExtra("shortname_away");
        colorPrimary_home = intent.getStringExtra("colorPrimary_home");
        colorPrimary_away = intent.getStringExtra("colorPrimary_away");
        colorSecondary_home = intent.getStringExtra("colorSecondary_home");
        colorSecondary_away = intent.getStringExtra("colorSecondary_away");
        colorBonus_home = intent.getStringExtra("colorBonus_home");
        colorBonus_away = intent.getStringExtra("colorBonus_away");
        badgeType_home = intent.getIntExtra("badgeType_home", 0);
        badgeType_away = intent.getIntExtra("badgeType_away", 0);
        Log.d("App Flow", "stars_rival_str: " + isCPU);
        stars_rival.setTypeface(ResourcesCompat.getFont(this, FontIds.regular));
        stars_rival.setText(stars_rival_str);
        // The labels, colours and badge belong to the other team. When not home, the home team's
        // values are shown, and the reverse when home.
        if (!isHome) {
            rival.setText(name_home);
            colorStringS = colorSecondary_home;
            colorStringP = colorPrimary_home;
            badgeType = badgeType_home;
        } else {
            rival.setText(name_away);
            colorStringS = colorSecondary_away;
            colorStringP = colorPrimary_away;
            badgeType = badgeType_away;
        }
        // Both branches leave after 6000 ms whether or not the data or animations have finished.
        // The pending posts are cancelled only when the connection check below fails.
        Handler navigationHandler = new Handler(Looper.getMainLooper());
        if (!isCPU) { // Modo Multiplayer
            navigationHandler.postDelayed(() -> {
                // The listener is dropped before leaving so a late response cannot touch this
                // screen after it finishes.
                SocketManagerAndroid.getInstance().removeListener("getMatchVariables");
                // Only the multiplayer path sets this flag; the CPU path below does not.
                SocketManagerAndroid.getInstance().setHasLeftToTactics(true);
                Intent intent1 = new Intent(Multiplayer_pre_match_formation.this, Multiplayer_MatchSimulation.class);
                intent1.putExtra("currentRoomId", currentRoomId);
                intent1.putExtra("isHost", isHost);
                intent1.putExtra("isHome", isHome);
                intent1.putExtra("hasBegun", hasBegun);
                intent1.putExtra("coins", coins);
                intent1.putExtra("teamCost", teamCost);
                intent1.putExtra("name_home", name_home);
                intent1.putExtra("name_away", name_away);
                intent1.putExtra("shortname_home", shortname_home);
                intent1.putExtra("shortname_away", shortname_away);
                intent1.putExtra("colorPrimary_home", colorPrimary_home);
                intent1.putExtra("colorPrimary_away", colorPrimary_away);
                intent1.putExtra("colorSecondary_home", colorSecondary_home);
                intent1.putExtra("colorSecondary_away", colorSecondary_away);
                intent1.putExtra("colorBonus_home", colorBonus_home);
                intent1.putExtra("colorBonus_away", colorBonus_away);
                intent1.putExtra("badgeType_home", badgeType_home);
                intent1.putExtra("badgeType_away", badgeType_away);
                startActivity(intent1);
                finish();
                // Configuração da transição de saída
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }, 6000);
        }else { // Modo CPU
            // Atraso de 6 segundos antes de mudar para a próxima Activitys
            navigationHandler.postDelayed(() -> {
                SocketManagerAndroid.getInstance().removeListener("getMatchVariables");
                Intent intent1 = new Intent(Multiplayer_pre_match_formation.this, Multiplayer_MatchSimulation_cpu_mode.class);
                intent1.putExtra("currentRoomId", currentRoomId);
                intent1.putExtra("isHost", isHost);
                intent1.putExtra("isHome", isHome);
                intent1.putExtra("hasBegun", hasBegun);
                intent1.putExtra("coins", coins);
                intent1.putExtra("teamCost", teamCost);
                intent1.putExtra("name_home", name_home);
                intent1.putExtra("name_away", name_away);
                intent1.putExtra("shortname_home", shortname_home);
                intent1.putExtra("shortname_away", shortname_away);
                intent1.putExtra("colorPrimary_home", colorPrimary_home);
                intent1.putExtra("colorPrimary_away", colorPrimary_away);
                intent1.putExtra("colorSecondary_home", colorSecondary_home);
                intent1.putExtra("colorSecondary_away", colorSecondary_away);
                intent1.putExtra("colorBonus_home", colorBonus_home);
                intent1.putExtra("colorBonus_away", colorBonus_away);
                intent1.putExtra("badgeType_home", badgeType_home);
                intent1.putExtra("badgeType_away", badgeType_away);
                startActivity(intent1);
                finish();
                // Configuração da transição de saída
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }, 6000);
        }
        // Configurar o listener do socket
        setupGetMatchVariablesListener();
        // Enviar evento para obter as variáveis da partida
// Verificar se o socket está conectado
        Socket socket = SocketManagerAndroid.getInstance().getSocket();
        if (socket != null && socket.connected()) {
            // Solicitar as variáveis da partida
            // Use um Handler para aguardar 350ms após a transição
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                socket.emit("getMatchVariables", currentRoomId, false);
            }, 350); // 350 ms de atraso

            // Bloquear a pilha de navegação
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Não faz nada, bloqueando a navegação para trás
                }
            });

        } else {
            // Exibir mensagem ao usuário de que não foi possível conectar ao servidor
            showAlertAndFinish(getString(StringRes.connectionError));
            // The timed hand-off is cancelled; the screen closes when the dialog's OK button is
            // pressed.
            navigationHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds the dialog on the UI thread, so it can be called from socket callbacks. Pressing OK
     * also finishes the screen.
     */
    private void showAlertAndFinish(String message) {
        runOnUiThread(() -> {
            new AlertDialog.Builder(this, StyleRes.alertDialog)
                    .setTitle(StringRes.alertTitle)
                    .setMessage(message)
                    .setPositiveButton(getString(StringRes.ok), (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .create()
                    .show();
        });
    }

    /**
     * Handles the match-variables reply. It parses this side's formation id, the lineup ids and
     * the formation flags, then marks data as ready and starts loading players.
     */
    private void setupGetMatchVariablesListener() {
        SocketManagerAndroid.getInstance().addListener("getMatchVariables", args -> {
            Log.d("App Flow", "getMatchVariables.on");
            // Assumes the first argument is a JSONObject. Any other type throws here, before the
            // try block.
            JSONObject response = (JSONObject) args[0];
            // Processar a resposta no thread principal
            runOnUiThread(() -> {
                try {
                // A non-home client reads the "Home" keys and a home client reads the "Away" keys,
                // matching the opposite-team choice made in onCreate.
                if (!isHome) {
                    formation_id = response.getInt("formation_id_home");
                    // Obter lineupArray e formationArray como JSONArray
                    JSONArray lineupArrayJson = response.getJSONArray("lineupHomeArray");
                    JSONArray formationArrayJson = response.getJSONArray("formationHomeArray");
                    // Processar lineupArray
                    for (int i = 0; i < lineupArrayJson.length(); i++) {
                        // The arrays are appended to and never cleared. A second reply would add
                        // its entries after the first.
                        lineupArray.add(lineupArrayJson.getInt(i));
                    }
                    // Processar formationArray
                    for (int i = 0; i < formationArrayJson.length(); i++) {
                        formationArray.add(formationArrayJson.getInt(i));
                    }
                    actual_formation = new Formation_multiplayer(formation_id, formationArray);
                } else {
                    formation_id = response.getInt("formation_id_away");
                    // Obter lineupArray e formationArray como JSONArray
                    JSONArray lineupArrayJson = response.getJSONArray("lineupAwayArray");
                    JSONArray formationArrayJson = response.getJSONArray("formationAwayArray");
                    // Processar lineupArray
                    for (int i = 0; i < lineupArrayJson.length(); i++) {
                        lineupArray.add(lineupArrayJson.getInt(i));
                    }
                    // Processar formationArray
                    for (int i = 0; i < formationArrayJson.length(); i++) {
                        formationArray.add(formationArrayJson.getInt(i));
                    }
                    Log.d("App Flow", "formation_id: " + formation_id);
                    Log.d("App Flow", "formationArray: " + formationArray.size());
                    actual_formation = new Formation_multiplayer(formation_id, formationArray);
                }
                // Assinalar que os dados estão prontos
                dataReady = true;
                Log.d("App Flow", "Data is ready");
                // Verificar se o layout também está pronto
                if (layoutReady) {
                    Log.d("App Flow", "Both data and layout are ready, calling centerToPositions()");
                    centerToPositions();
                }
                // Após o centerToPositions(), carregar o banco de dados
                loadDatabaseAfterDataReady();
                } catch (JSONException e) {
                    Log.e("error", String.valueOf(e));
                }
            });
        });
    }

    /**
     * Runs loadDB() on the app's background executor, then hops to the UI thread for doAction().
     * Failures on either side are only logged.
     */
    private void loadDatabaseAfterDataReady() {
        CompletableFuture<Void> loadDatabaseFuture = new CompletableFuture<>();
        
        // Executar o carregamento no executor de background da aplicação
        AppClass.getBackgroundExecutor().submit(() -> {
            // Carregar o banco de dados em thread de background
            loadDB().thenRun(() -> {
                loadDatabaseFuture.complete(null);
            }).exceptionally(throwable -> {
                loadDatabaseFuture.completeExceptionally(throwable);
                return null;
            });
        });

        // Atualizar a UI no thread principal após o carregamento do banco de dados
        loadDatabaseFuture.thenRun(() -> runOnUiThread(() -> {
            try {
                // Atualizar a UI com os dados carregados
                doAction();
            } catch (Exception e) {
                Log.e("AdapterCreation", "Error creating adapter", e);
            }
        })).exceptionally(throwable -> {
            Log.e("LoadDB", "Error loading DB", throwable);
            return null;
        });
    }

    /**
     * Moves each marker from the field centre to its base spot for formation_id. Any id outside
     * 1–11 leaves every marker at the centre. Some formations skip a marker (for example, pos_6 in
     * 3 and pos_7 in 4, 7 and 8), so that marker stays at the centre.
     */
    private void centerToPositions() {
        if (formation_id == 1) {
            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToRighBackFromCenter(pos_4);
            moveToLeftMidFromCenter(pos_5);
            moveToLeftMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_7);
            moveToRightMidFromCenter(pos_8);
            moveToLeftPLFromCenter(pos_9);
            moveToRightPLFromCenter(pos_10);
        } else if (formation_id == 2) {
            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToRighBackFromCenter(pos_4);
            moveToLeftMCFromCenter(pos_5);
            moveToDMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_7);
            moveToAMCFromCenter(pos_8);
            moveToLeftPLFromCenter(pos_9);
            moveToRightPLFromCenter(pos_10);
        } else if (formation_id == 3) {
            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToRighBackFromCenter(pos_4);
            moveToLeftMCFromCenter(pos_5);
            moveToRightMCFromCenter(pos_7);
            moveToLeftWingFromCenter(pos_8);
            moveToCenterPLFromCenter(pos_9);
            moveToRightWingFromCenter(pos_10);
        } else if (formation_id == 4) {
            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToRighBackFromCenter(pos_4);
            moveToLeftMidFromCenter(pos_5);
            moveToLeftMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_8);
            moveToRightMidFromCenter(pos_9);
            moveToCenterPLFromCenter(pos_10);
        } else if (formation_id == 5) {
            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToCenterCBFromCenter(pos_3);
            moveToRightCBFromCenter(pos_4);
            moveToRighBackFromCenter(pos_5);
            moveToLeftMidFromCenter(pos_6);
            moveToLeftMCFromCenter(pos_7);
            moveToRightMCFromCenter(pos_8);
            moveToRightMidFromCenter(pos_9);
            moveToCenterPLFromCenter(pos_10);
        } else if (formation_id == 6) {
            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToCenterCBFromCenter(pos_3);
            moveToRightCBFromCenter(pos_4);
            moveToRighBackFromCenter(pos_5);
            moveToLeftMCFromCenter(pos_6);
            moveToDMCFromCenter(pos_7);
            moveToAMCFromCenter(pos_8);
            moveToRightMCFromCenter(pos_9);
            moveToCenterPLFromCenter(pos_10);
        } else if (formation_id == 7) {
            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToCenterCBFromCenter(pos_3);
            moveToRightCBFromCenter(pos_4);
            moveToRighBackFromCenter(pos_5);
            moveToLeftMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_8);
            moveToLeftPLFromCenter(pos_9);
            moveToRightPLFromCenter(pos_10);
        } else if (formation_id == 8) {
            moveToLeftCBFromCenter(pos_1);
            moveToCenterCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToLeftMidFromCenter(pos_4);
            moveToLeftMCFromCenter(pos_5);
            moveToRightMCFromCenter(pos_7);
            moveToRightMidFromCenter(pos_8);
            moveToLeftPLFromCenter(pos_9);
            moveToRightPLFromCenter(pos_10);
        } else if (formation_id == 9) {
            moveToLeftCBFromCenter(pos_1);
            moveToCenterCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToLeftMidFromCenter(pos_4);
            moveToLeftMCFromCenter(pos_5);
            moveToRightMCFromCenter(pos_6);
            moveToRightMidFromCenter(pos_7);
            moveToLeftWingFromCenter(pos_8);
            moveToCenterPLFromCenter(pos_9);
            moveToRightWingFromCenter(pos_10);
        } else if (formation_id == 10) {
            moveToLeftCBFromCenter(pos_1);
            moveToCenterCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToLeftMCFromCenter(pos_4);
            // In formation 10, pos_4..pos_7 reuse the two central-midfield spots. They are
            // separated later by the 71/72 defend and 91/92 attack moves.
            moveToRightMCFromCenter(pos_5);
            moveToLeftMCFromCenter(pos_6);
            moveToRightMCFromCenter(pos_7);
            moveToLeftWingFromCenter(pos_8);
            moveToCenterPLFromCenter(pos_9);
            moveToRightWingFromCenter(pos_10);
        } else if (formation_id == 11) {
            moveToLeftBackFromCenter(pos_1);
            moveToLeftCBFromCenter(pos_2);
            moveToRightCBFromCenter(pos_3);
            moveToRighBackFromCenter(pos_4);
            moveToLeftMCFromCenter(pos_5);
            moveToRightMCFromCenter(pos_6);
            moveToLeftWingFromCenter(pos_7);
            moveToLeftPLFromCenter(pos_8);
            moveToRightPLFromCenter(pos_9);
            moveToRightWingFromCenter(pos_10);
        }
    }

    /**
     * Shifts markers off their base spots according to the formation flags: 1 moves a marker up,
     * -1 moves it down, and any other value leaves it. Each move animates from the base coordinate
     * its posId implies, so the posId must match the spot centerToPositions() used for that
     * marker.
     */
    private void changeToAdvancedPosition() {
        linearLayout_progress.setVisibility(View.GONE);
        // Formation 1 passes literal codes. They equal the values giveIdToPos() assigns for
        // formation 1.
        if (formation_id == 1){
            if (actual_formation.getPos_1() == 1) {
                moveToAttackFromStandartPos(pos_1, 1);
            }
            if (actual_formation.getPos_4() == 1) {
                moveToAttackFromStandartPos(pos_4, 5);
            }
            if (actual_formation.getPos_5() == 1) {
                moveToAttackFromStandartPos(pos_5, 6);
            } else if (actual_formation.getPos_5() == -1) {
                moveToDefendFromStandartPos(pos_5, 6);
            }
            if (actual_formation.getPos_6() == 1) {
                moveToAttackFromStandartPos(pos_6, 7);
            } else if (actual_formation.getPos_6() == -1) {
                moveToDefendFromStandartPos(pos_6, 7);
            }
            if (actual_formation.getPos_7() == 1) {
                moveToAttackFromStandartPos(pos_7, 9);
            } else if (actual_formation.getPos_7() == -1) {
                moveToDefendFromStandartPos(pos_7, 9);
            }
            if (actual_formation.getPos_8() == 1) {
                moveToAttackFromStandartPos(pos_8, 10);
            } else if (actual_formation.getPos_8() == -1) {
                moveToDefendFromStandartPos(pos_8, 10);
            }
            if (actual_formation.getPos_9() == -1) {
                moveToDefendFromStandartPos(pos_9, 12);
            }
            if (actual_formation.getPos_10() == -1) {
                moveToDefendFromStandartPos(pos_10, 14);
            }
        }
        if (formation_id == 2){
            if (actual_formation.getPos_1() == 1) {
                moveToAttackFromStandartPos(pos_1, pos_1_id);
            }
            if (actual_formation.getPos_4() == 1) {
                moveToAttackFromStandartPos(pos_4, pos_4_id);
            }
            if (actual_formation.getPos_9() == -1) {
                moveToDefendFromStandartPos(pos_9, pos_9_id);
            }
            if (actual_formation.getPos_10() == -1) {
                moveToDefendFromStandartPos(pos_10, pos_10_id);
            }
        }
        if (formation_id == 3){
            if (actual_formation.getPos_1() == 1) {
                moveToAttackFromStandartPos(pos_1, pos_1_id);
            }
            if (actual_formation.getPos_4() == 1) {
                moveToAttackFromStandartPos(pos_4, pos_4_id);
            }
            if (actual_formation.getPos_5() == 1) {
                moveToAttackFromStandartPos(pos_5, pos_5_id);
            } else if (actual_formation.getPos_5() == -1) {
                moveToDefendFromStandartPos(pos_5, pos_5_id);
            }
            if (actual_formation.getPos_6() == 1) {
                moveToAttackFromStandartPos(pos_6, pos_6_id);
            } else if (actual_formation.getPos_6() == -1) {
                moveToDefendFromStandartPos(pos_6, pos_6_id);
            }
            if (actual_formation.getPos_7() == 1) {
                moveToAttackFromStandartPos(pos_7, pos_7_id);
            } else if (actual_formation.getPos_7() == -1) {
                moveToDefendFromStandartPos(pos_7, pos_7_id);
            }
            if (actual_formation.getPos_8() == -1) {
                moveToDefendFromStandartPos(pos_8, pos_8_id);
            }
            if (actual_formation.getPos_9() == -1) {
                moveToDefendFromStandartPos(pos_9, pos_9_id);
            }
            if (actual_formation.getPos_10() == -1) {
                moveToDefendFromStandartPos(pos_10, pos_10_id);
            }
        }
        if (formation_id == 4){
            if (actual_formation.getPos_1() == 1) {
                moveToAttackFromStandartPos(pos_1, pos_1_id);
            }
            if (actual_formation.getPos_4() == 1) {
                moveToAttackFromStandartPos(pos_4, pos_4_id);
            }
            if (actual_formation.getPos_5() == 1) {
                moveToAttackFromStandartPos(pos_5, pos_5_id);
            }
            if (actual_formation.getPos_6() == 1) {
                moveToAttackFromStandartPos(pos_6, pos_6_id);
            } else if (actual_formation.getPos_6() == -1) {
                moveToDefendFromStandartPos(pos_6, pos_6_id);
            }
            if (actual_formation.getPos_7() == 1) {
                moveToAttackFromStandartPos(pos_7, pos_7_id);
            } else if (actual_formation.getPos_7() == -1) {
                moveToDefendFromStandartPos(pos_7, pos_7_id);
            }
            if (actual_formation.getPos_8() == 1) {
                moveToAttackFromStandartPos(pos_8, pos_8_id);
            } else if (actual_formation.getPos_8() == -1) {
                moveToDefendFromStandartPos(pos_8, pos_8_id);
            }
            if (actual_formation.getPos_9() == 1) {
                moveToAttackFromStandartPos(pos_9, pos_9_id);
            }
            if (actual_formation.getPos_10() == -1) {
                moveToDefendFromStandartPos(pos_10, pos_10_id);
            }
        }
        if (formation_id == 5){
            if (actual_formation.getPos_1() == 1) {
                moveToAttackFromStandartPos(pos_1, pos_1_id);
            }
            if (actual_formation.getPos_5() == 1) {
                moveToAttackFromStandartPos(pos_5, pos_5_id);
            }
            if (actual_formation.getPos_6() == 1) {
                moveToAttackFromStandartPos(pos_6, pos_6_id);
            }
            if (actual_formation.getPos_7() == 1) {
                moveToAttackFromStandartPos(pos_7, pos_7_id);
            } else if (actual_formation.getPos_7() == -1) {
                moveToDefendFromStandartPos(pos_7, pos_7_id);
            }
            if (actual_formation.getPos_8() == 1) {
                moveToAttackFromStandartPos(pos_8, pos_8_id);
            } else if (actual_formation.getPos_8() == -1) {
                moveToDefendFromStandartPos(pos_8, pos_8_id);
            }
            if (actual_formation.getPos_9() == 1) {
                moveToAttackFromStandartPos(pos_9, pos_9_id);
            }
            if (actual_formation.getPos_10() == -1) {
                moveToDefendFromStandartPos(pos_10, pos_10_id);
            }
        }
        if (formation_id == 6){
            if (actual_formation.getPos_1() == 1) {
                moveToAttackFromStandartPos(pos_1, pos_1_id);
            }
            if (actual_formation.getPos_5() == 1) {
                moveToAttackFromStandartPos(pos_5, pos_5_id);
            }
        }
        if (formation_id == 7){
            if (actual_formation.getPos_1() == 1) {
                moveToAttackFromStandartPos(pos_1, pos_1_id);
            }
            if (actual_formation.getPos_5() == 1) {
                moveToAttackFromStandartPos(pos_5, pos_5_id);
            }
            if (actual_formation.getPos_6() == 1) {
                moveToAttackFromStandartPos(pos_6, pos_6_id);
            } else if (actual_formation.getPos_6() == -1) {
                moveToDefendFromStandartPos(pos_6, pos_6_id);
            }
            if (actual_formation.getPos_7() == 1) {
                moveToAttackFromStandartPos(pos_7, pos_7_id);
            } else if (actual_formation.getPos_7() == -1) {
                moveToDefendFromStandartPos(pos_7, pos_7_id);
            }
            if (actual_formation.getPos_8() == 1) {
                moveToAttackFromStandartPos(pos_8, pos_8_id);
            } else if (actual_formation.getPos_8() == -1) {
                moveToDefendFromStandartPos(pos_8, pos_8_id);
            }
            if (actual_formation.getPos_9() == 1) {
                moveToAttackFromStandartPos(pos_9, pos_9_id);
            } else if (actual_formation.getPos_9() == -1) {
                moveToDefendFromStandartPos(pos_9, pos_9_id);
            }
            if (actual_formation.getPos_10() == -1) {
                moveToDefendFromStandartPos(pos_10, pos_10_id);
            }
        }
        // Formations 8–10 first spread the outer centre-backs of the three-man line.
        if (formation_id == 8){
            moveTo3_CB_positions();
            if (actual_formation.getPos_4() == 1) {
                moveToAttackFromStandartPos(pos_4, pos_4_id);
            } else if (actual_formation.getPos_4() == -1) {
                moveToDefendFromStandartPos(pos_4, pos_4_id);
            }
            if (actual_formation.getPos_5() == 1) {
                moveToAttackFromStandartPos(pos_5, pos_5_id);
            } else if (actual_formation.getPos_5() == -1) {
                moveToDefendFromStandartPos(pos_5, pos_5_id);
            }
            if (actual_formation.getPos_6() == 1) {
                moveToAttackFromStandartPos(pos_6, pos_6_id);
            } else if (actual_formation.getPos_6() == -1) {
                moveToDefendFromStandartPos(pos_6, pos_6_id);
            }
            if (actual_formation.getPos_7() == 1) {
                moveToAttackFromStandartPos(pos_7, pos_7_id);
            } else if (actual_formation.getPos_7() == -1) {
                moveToDefendFromStandartPos(pos_7, pos_7_id);
            }
            if (actual_formation.getPos_8() == 1) {
                moveToAttackFromStandartPos(pos_8, pos_8_id);
            } else if (actual_formation.getPos_8() == -1) {
                moveToDefendFromStandartPos(pos_8, pos_8_id);
            }
            if (actual_formation.getPos_9() == -1) {
                moveToDefendFromStandartPos(pos_9, pos_9_id);
            }
            if (actual_formation.getPos_10() == -1) {
                moveToDefendFromStandartPos(pos_10, pos_10_id);
            }
        }
        if (formation_id == 9){
            moveTo3_CB_positions();
            if (actual_formation.getPos_4() == 1) {
                moveToAttackFromStandartPos(pos_4, pos_4_id);
            } else if (actual_formation.getPos_4() == -1) {
                moveToDefendFromStandartPos(pos_4, pos_4_id);
            }
            if (actual_formation.getPos_5() == 1) {
                moveToAttackFromStandartPos(pos_5, pos_5_id);
            } else if (actual_formation.getPos_5() == -1) {
                moveToDefendFromStandartPos(pos_5, pos_5_id);
            }
            if (actual_formation.getPos_6() == 1) {
                moveToAttackFromStandartPos(pos_6, pos_6_id);
            } else if (actual_formation.getPos_6() == -1) {
                moveToDefendFromStandartPos(pos_6, pos_6_id);
            }
            if (actual_formation.getPos_7() == 1) {
                moveToAttackFromStandartPos(pos_7, pos_7_id);
            } else if (actual_formation.getPos_7() == -1) {
                moveToDefendFromStandartPos(pos_7, pos_7_id);
            }
            if (actual_formation.getPos_8() == -1) {
                // A -1 on a wide forward uses moveForwardtoWinger(), which starts from the
                // narrowed coordinate that moveTo3_ATK_positions() produces.
                moveForwardtoWinger(pos_8, pos_8_id);
            }
            if (actual_formation.getPos_9() == -1) {
                moveToDefendFromStandartPos(pos_9, pos_9_id);
            }
            if (actual_formation.getPos_10() == -1) {
                moveForwardtoWinger(pos_10, pos_10_id);
            }
        }
        if (formation_id == 10){
            moveTo3_CB_positions();
            // Formation 10 always moves 71/72 down and 91/92 up, without reading the flags.
            moveToDefendFromStandartPos(pos_4,pos_4_id);
            moveToDefendFromStandartPos(pos_5,pos_5_id);
            moveToAttackFromStandartPos(pos_6,pos_6_id);
            moveToAttackFromStandartPos(pos_7,pos_7_id);
            if (actual_formation.getPos_9() == -1) {
                moveToDefendFromStandartPos(pos_9, pos_9_id);
            }
        }
        if (formation_id == 11){
            if (actual_formation.getPos_1() == 1) {
                moveToAttackFromStandartPos(pos_1, pos_1_id);
            }
            if (actual_formation.getPos_4() == 1) {
                moveToAttackFromStandartPos(pos_4, pos_4_id);
            }
            if (actual_formation.getPos_5() == 1) {
                moveToAttackFromStandartPos(pos_5, pos_5_id);
            } else if (actual_formation.getPos_5() == -1) {
                moveToDefendFromStandartPos(pos_5, pos_5_id);
            }
            if (actual_formation.getPos_6() == 1) {
                moveToAttackFromStandartPos(pos_6, pos_6_id);
            } else if (actual_formation.getPos_6() == -1) {
                moveToDefendFromStandartPos(pos_6, pos_6_id);
            }
            if (actual_formation.getPos_7() == -1) {
                moveToDefendFromStandartPos(pos_7, pos_7_id);
            }
            if (actual_formation.getPos_8() == -1) {
                moveToDefendFromStandartPos(pos_8, pos_8_id);
            }
            if (actual_formation.getPos_9() == -1) {
                moveToDefendFromStandartPos(pos_9, pos_9_id);
            }
            if (actual_formation.getPos_10() == -1) {
                moveForwardtoWinger(pos_10, pos_10_id);
            }
        }
        // Runs last for 3, 9 and 10. It animates pos_8 and pos_10 from the full-wing coordinate,
        // so it overrides any earlier move on those two markers.
        if (formation_id == 3 || formation_id == 9 || formation_id == 10) {
            moveTo3_ATK_positions(actual_formation.getPos_8(), actual_formation.getPos_10());
        }
    }

    /**
     * Requires lineup to hold keys 2..11, which map to pos_1..pos_10. The key-1 entry is not
     * placed on these views. setStatus reads the lineup entries before the requireNonNull checks
     * below run.
     */
    private void doAction() {
        // Configurar as posições
        Log.d("App Flow", "doAction colorStringP" + colorStringP + " colorStringS" + colorStringS);
        pos_1.setBadge(this.badgeType, colorStringP, colorStringS);
        pos_2.setBadge(this.badgeType, colorStringP, colorStringS);
        pos_3.setBadge(this.badgeType, colorStringP, colorStringS);
        pos_4.setBadge(this.badgeType, colorStringP, colorStringS);
        pos_5.setBadge(this.badgeType, colorStringP, colorStringS);
        pos_6.setBadge(this.badgeType, colorStringP, colorStringS);
        pos_7.setBadge(this.badgeType, colorStringP, colorStringS);
        pos_8.setBadge(this.badgeType, colorStringP, colorStringS);
        pos_9.setBadge(this.badgeType, colorStringP, colorStringS);
        pos_10.setBadge(this.badgeType, colorStringP, colorStringS);
        pos_1.setStatus(lineup.get(2).getPosicao_id(), lineup.get(2).getPosicao_id_2(), pos_1_id);
        pos_2.setStatus(lineup.get(3).getPosicao_id(), lineup.get(3).getPosicao_id_2(), pos_2_id);
        pos_3.setStatus(lineup.get(4).getPosicao_id(), lineup.get(4).getPosicao_id_2(), pos_3_id);
        pos_4.setStatus(lineup.get(5).getPosicao_id(), lineup.get(5).getPosicao_id_2(), pos_4_id);
        pos_5.setStatus(lineup.get(6).getPosicao_id(), lineup.get(6).getPosicao_id_2(), pos_5_id);
        pos_6.setStatus(lineup.get(7).getPosicao_id(), lineup.get(7).getPosicao_id_2(), pos_6_id);
        pos_7.setStatus(lineup.get(8).getPosicao_id(), lineup.get(8).getPosicao_id_2(), pos_7_id);
        pos_8.setStatus(lineup.get(9).getPosicao_id(), lineup.get(9).getPosicao_id_2(), pos_8_id);
        pos_9.setStatus(lineup.get(10).getPosicao_id(), lineup.get(10).getPosicao_id_2(), pos_9_id);
        pos_10.setStatus(lineup.get(11).getPosicao_id(), lineup.get(11).getPosicao_id_2(), pos_10_id);
        pos_1.addPlayer(Objects.requireNonNull(lineup.get(2)), pos_1_id);
        pos_2.addPlayer(Objects.requireNonNull(lineup.get(3)), pos_2_id);
        pos_3.addPlayer(Objects.requireNonNull(lineup.get(4)), pos_3_id);
        pos_4.addPlayer(Objects.requireNonNull(lineup.get(5)), pos_4_id);
        pos_5.addPlayer(Objects.requireNonNull(lineup.get(6)), pos_5_id);
        pos_6.addPlayer(Objects.requireNonNull(lineup.get(7)), pos_6_id);
        pos_7.addPlayer(Objects.requireNonNull(lineup.get(8)), pos_7_id);
        pos_8.addPlayer(Objects.requireNonNull(lineup.get(9)), pos_8_id);
        pos_9.addPlayer(Objects.requireNonNull(lineup.get(10)), pos_9_id);
        pos_10.addPlayer(Objects.requireNonNull(lineup.get(11)), pos_10_id);
        pos_1.hideRating();
        pos_2.hideRating();
        pos_3.hideRating();
        pos_4.hideRating();
        pos_5.hideRating();
        pos_6.hideRating();
        pos_7.hideRating();
        pos_8.hideRating();
        pos_9.hideRating();
        pos_10.hideRating();
        // Usar um Handler para adicionar um atraso
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            changeToAdvancedPosition();
        }, 300); // Atraso de 300 milissegundos
    }
    
    /**
     * Runs synchronously on the calling thread and returns an already completed future.
     * giveIdToPos() runs here so the slot codes exist before doAction() uses them.
     */
    private CompletableFuture<Void> loadDB() {
        CompletableFuture<Void> deferred = new CompletableFuture<>();
        giveIdToPos();
        HashMap<Integer, Integer> lineupFormation = new HashMap<>();
        // Keys start at 1: index 0 becomes key 1. With 11 ids, the keys are 1..11.
        for (int i = 0; i < lineupArray.size(); i++) {
            lineupFormation.put(i + 1, lineupArray.get(i));
        }
        SQLHandler_Database_multiplayer sqlHandler = new SQLHandler_Database_multiplayer(this);
        lineup = sqlHandler.getLineup11PlayerHashFormation(lineupFormation);
        sqlHandler.close();
        Log.d("load flow", "CompletableFuture lineup DONE");
        deferred.complete(null);
        return deferred;
    }
    
    /**
     * Maps each marker to the slot code of its base spot for formation_id. For an id outside 1–11,
     * the previous codes are kept, and on first use they are 0.
     */
    private void giveIdToPos() {
        if (formation_id == 1) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 6;
            pos_6_id = 7;
            pos_7_id = 9;
            pos_8_id = 10;
            pos_9_id = 12;
            pos_10_id = 14;
        } else if (formation_id == 2) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            pos_6_id = 16;
            pos_7_id = 9;
            pos_8_id = 17;
            pos_9_id = 12;
            pos_10_id = 14;
        } else if (formation_id == 3) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            pos_6_id = 8;
            pos_7_id = 9;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;
        } else if (formation_id == 4) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 6;
            pos_6_id = 7;
            pos_7_id = 8;
            pos_8_id = 9;
            pos_9_id = 10;
            pos_10_id = 13;
        } else if (formation_id == 5) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 3;
            pos_4_id = 4;
            pos_5_id = 5;
            pos_6_id = 6;
            pos_7_id = 7;
            pos_8_id = 9;
            pos_9_id = 10;
            pos_10_id = 13;
        } else if (formation_id == 6) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 3;
            pos_4_id = 4;
            pos_5_id = 5;
            pos_6_id = 7;
            pos_7_id = 16;
            pos_8_id = 17;
            pos_9_id = 9;
            pos_10_id = 13;
        } else if (formation_id == 7) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 3;
            pos_4_id = 4;
            pos_5_id = 5;
            pos_6_id = 7;
            pos_7_id = 8;
            pos_8_id = 9;
            pos_9_id = 12;
            pos_10_id = 14;
        } else if (formation_id == 8) {
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            pos_4_id = 6;
            pos_5_id = 7;
            pos_6_id = 8;
            pos_7_id = 9;
            pos_8_id = 10;
            pos_9_id = 12;
            pos_10_id = 14;
        } else if (formation_id == 9) {
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            pos_4_id = 6;
            pos_5_id = 7;
            pos_6_id = 9;
            pos_7_id = 10;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;
        } else if (formation_id == 10) {
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            // 71/72 and 91/92 mark the same central-midfield slots, split into a left and a right
            // variant. The attack and defend moves select the side by these values.
            pos_4_id = 71;
            pos_5_id = 72;
            pos_6_id = 91;
            pos_7_id = 92;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;
        } else if (formation_id == 11) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            pos_6_id = 9;
            pos_7_id = 11;
            pos_8_id = 12;
            pos_9_id = 14;
            pos_10_id = 15;
        }
    }
    
    // Movimentos a partir do centro do campo para as posições base
    private void moveToLeftBackFromCenter(CustomPositionView_multiplayer pos) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view exatamente para a posição esquerda
        ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, -(widthField * 4f / 10f));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, (heightField * 3f / (float) 9));

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    private void moveToLeftCBFromCenter(CustomPositionView_multiplayer pos) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view exatamente para a posição esquerda
        ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, -(widthField * 2f / 10f));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, (heightField * 3f / (float) 9));

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    private void moveToRightCBFromCenter(CustomPositionView_multiplayer pos) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view exatamente para a posição direita
        ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, (widthField * 2f / 10f));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, (heightField * 3f / (float) 9));

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    private void moveToRighBackFromCenter(CustomPositionView_multiplayer pos) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view exatamente para a posição direita
        ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, (widthField * 4f / 10f));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, (heightField * 3f / (float) 9));

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    /**
     * Midfield spots keep y = 0 and differ only in x: ±0.2 or ±0.4 of the width.
     */
    private void moveToLeftMCFromCenter(CustomPositionView_multiplayer pos) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view exatamente para a posição esquerda
        ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, -(widthField * 2f / 10f));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f);

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    private void moveToRightMCFromCenter(CustomPositionView_multiplayer pos) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view exatamente para a posição direita
        ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, (widthField * 2f / 10f));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f);

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }

    private void moveToLeftMidFromCenter(CustomPositionView_multiplayer pos) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view exatamente para a posição esquerda
        ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, -(widthField * 4f / 10f));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f);

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    private void moveToRightMidFromCenter(CustomPositionView_multiplayer pos) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view exatamente para a posição direita
        ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, (widthField * 4f / 10f));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f);

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }

    /**
     * Half a row above the centre: 900 × 1.5 / 9 = -150 px.
     */
    private void moveToAMCFromCenter(CustomPositionView_multiplayer v) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view ao longo do eixo central do campo
        ObjectAnimator moveX = ObjectAnimator.ofFloat(v, "translationX", 0f, 0f);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(v, "translationY", 0f, -(heightField * 1.5f / (float) 9));

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    private void moveToDMCFromCenter(CustomPositionView_multiplayer v) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view ao longo do eixo central do campo
        ObjectAnimator moveX = ObjectAnimator.ofFloat(v, "translationX", 0f, 0f);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(v, "translationY", 0f, (heightField * 1.5f / (float) 9));

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    private void moveToCenterCBFromCenter(CustomPositionView_multiplayer v) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view ao longo do eixo central do campo
        ObjectAnimator moveX = ObjectAnimator.ofFloat(v, "translationX", 0f, 0f);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(v, "translationY", 0f, (heightField * 3f / (float) 9));

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    /**
     * Wingers use the outer x (±0.4 width) on the forward row (-3/9 height). With a 900 px field
     * height, y = -300.
     */
    private void moveToLeftWingFromCenter(CustomPositionView_multiplayer pos) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view exatamente para a posição esquerda
        ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, -(widthField * 4f / 10f));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, -(heightField * 3f / (float) 9));

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    private void moveToRightWingFromCenter(CustomPositionView_multiplayer pos) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view exatamente para a posição direita
        ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, (widthField * 4f / 10f));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, -(heightField * 3f / (float) 9));

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    private void moveToLeftPLFromCenter(CustomPositionView_multiplayer pos) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view exatamente para a posição esquerda
        ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, -(widthField * 2f / 10f));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, -(heightField * 3f / (float) 9));

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    private void moveToRightPLFromCenter(CustomPositionView_multiplayer pos) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view exatamente para a posição direita
        ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, (widthField * 2f / 10f));
        ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, -(heightField * 3f / (float) 9));

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }
    private void moveToCenterPLFromCenter(CustomPositionView_multiplayer v) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Mover a view ao longo do eixo central do campo
        ObjectAnimator moveX = ObjectAnimator.ofFloat(v, "translationX", 0f, 0f);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(v, "translationY", 0f, -(heightField * 3f / (float) 9));

        // Combinar todas as animações em um único conjunto
        animatorSet.playTogether(moveX, moveY);

        // Configurar interpolador e duração
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação

        // Iniciar a animação
        animatorSet.start();
    }

    /**
     * Moves a marker up by 0.925/9 of the height from the base spot named by posId. With a 900 px
     * field, that is 92.5 px. The codes handled are 1, 5–10 and 91/92. Any other code does
     * nothing.
     */
    private void moveToAttackFromStandartPos(CustomPositionView_multiplayer pos, int posId) {
        if (posId == 1) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view exatamente para a posição esquerda
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", -(widthField * 4f / 10f), -(widthField * 4f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", (heightField * 3f / (float) 9), (heightField * 3f / (float) 9) - (float) (heightField * 0.925 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 5) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view exatamente para a posição direita
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", (widthField * 4f / 10f), (widthField * 4f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", (heightField * 3f / (float) 9), (heightField * 3f / (float) 9) - (float) (heightField * 0.925 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 6) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view exatamente para a posição esquerda
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", -(widthField * 4f / 10f), -(widthField * 4f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f - (float) (heightField * 0.925 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 7 || posId == 91) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view exatamente para a posição esquerda
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", -(widthField * 2f / 10f), -(widthField * 2f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f - (float) (heightField * 0.925 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 8) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view exatamente para a posição central
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, 0f);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f - (float) (heightField * 0.925 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 9 || posId == 92) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view exatamente para a posição direita
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", (widthField * 2f / 10f), (widthField * 2f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f - (float) (heightField * 0.925 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 10) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view exatamente para a posição direita
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", (widthField * 4f / 10f), (widthField * 4f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f - (float) (heightField * 0.925 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }
    }
    /**
     * Mirror of the attack move: down by 0.925/9 of the height for midfield codes 6–10 and 71/72.
     * Forward codes 11–15 start on the -3/9 row and drop by the smaller 0.825/9, which is 82.5 px
     * on a 900 px field. Codes 1 and 5 are not handled.
     */
    private void moveToDefendFromStandartPos(CustomPositionView_multiplayer pos, int posId) {


        if (posId == 6) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view exatamente para a posição esquerda
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", -(widthField * 4f / 10f), -(widthField * 4f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f + (float) (heightField * 0.925 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 7 || posId == 71) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view exatamente para a posição esquerda
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", -(widthField * 2f / 10f), -(widthField * 2f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f + (float) (heightField * 0.925 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 8) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view exatamente para a posição central
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, 0f);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f + (float) (heightField * 0.925 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 9 || posId == 72) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view exatamente para a posição direita
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", (widthField * 2f / 10f), (widthField * 2f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f + (float) (heightField * 0.925 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 10) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view exatamente para a posição direita
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", (widthField * 4f / 10f), (widthField * 4f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", 0f, 0f + (float) (heightField * 0.925 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 11) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view ligeiramente para baixo
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", -(widthField * 4f / 10f), -(widthField * 4f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", -(heightField * 3f / (float) 9), -(heightField * 3f / (float) 9) + (float) (heightField * 0.825 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 12) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view ligeiramente para baixo
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", -(widthField * 2f / 10f), -(widthField * 2f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", -(heightField * 3f / (float) 9), -(heightField * 3f / (float) 9) + (float) (heightField * 0.825 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 13) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view ligeiramente para baixo
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", 0f, 0f);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", -(heightField * 3f / (float) 9), -(heightField * 3f / (float) 9) + (float) (heightField * 0.825 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 14) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view ligeiramente para baixo
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", (widthField * 2f / 10f), (widthField * 2f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", -(heightField * 3f / (float) 9), -(heightField * 3f / (float) 9) + (float) (heightField * 0.825 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }

        if (posId == 15) {
            AnimatorSet animatorSet = new AnimatorSet();

            // Mover a view ligeiramente para baixo
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", (widthField * 4f / 10f), (widthField * 4f / 10f));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", -(heightField * 3f / (float) 9), -(heightField * 3f / (float) 9) + (float) (heightField * 0.825 / 9));

            // Combinar todas as animações em um único conjunto
            animatorSet.playTogether(moveX, moveY);

            // Configurar interpolador e duração
            animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet.setDuration(180);  // Definir a duração da animação

            // Iniciar a animação
            animatorSet.start();
        }
    }

    /**
     * Pushes pos_1 and pos_3 outward by 0.05 of the width. With a 1000 px field, pos_1 goes from
     * -200 to -250 and pos_3 from +200 to +250. It assumes both markers sit on the back row at
     * ±0.2 width.
     */
    private void moveTo3_CB_positions() {
        // Afastar pos_1 para a esquerda a partir de -(widthField * 2f / 10f)
        ObjectAnimator moveX_1 = ObjectAnimator.ofFloat(pos_1, "translationX", -(widthField * 2f / 10f), -(widthField * 2f / 10f) - (float) (widthField * 0.5 / 10));
        ObjectAnimator moveY_1 = ObjectAnimator.ofFloat(pos_1, "translationY", (heightField * 3f / (float) 9), (heightField * 3f / (float) 9));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX_1, moveY_1);
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação
        animatorSet.start();

        // Afastar pos_3 para a direita a partir de (widthField * 2f / 10f), num conjunto novo
        ObjectAnimator moveX_3 = ObjectAnimator.ofFloat(pos_3, "translationX", (widthField * 2f / 10f), (widthField * 2f / 10f) + (float) (widthField * 0.5 / 10));
        ObjectAnimator moveY_3 = ObjectAnimator.ofFloat(pos_3, "translationY", (heightField * 3f / (float) 9), (heightField * 3f / (float) 9));

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX_3, moveY_3);
        animatorSet.setInterpolator(new LinearInterpolator()); // Movimentação reta
        animatorSet.setDuration(180);  // Definir a duração da animação
        animatorSet.start();
    }

    /**
     * The parameters are the formation flags for the outer forwards, not the views; the views are
     * reached through this. A flag of 0 moves the wide forward 0.05 width inward on the same row.
     * Any other value moves it 0.025 width inward and 0.5/9 height down. With 1000×900, the
     * non-zero case ends at x = -375 and y = -250 for pos_8.
     */
    private void moveTo3_ATK_positions(int pos_8, int pos_10) {
        if (pos_8 == 0) {
            // Mover pos_8 para -(widthField * 4f / 10f) + (widthField * 0.5f / 10f)
            ObjectAnimator moveX_8 = ObjectAnimator.ofFloat(this.pos_8, "translationX", -(widthField * 4f / 10f), -(widthField * 4f / 10f) + (float) (widthField * 0.5 / 10));
            ObjectAnimator moveY_8 = ObjectAnimator.ofFloat(this.pos_8, "translationY", -(heightField * 3f / (float) 9), -(heightField * 3f / (float) 9));

            AnimatorSet animatorSet_8 = new AnimatorSet();
            animatorSet_8.playTogether(moveX_8, moveY_8);
            animatorSet_8.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet_8.setDuration(180);  // Definir a duração da animação
            animatorSet_8.start();
        } else {
            // Mover pos_8 para -(widthField * 4f / 10f) + (widthField * 0.25f / 10f), -(heightField * 3f / 9) + (heightField * 0.5f / 9)
            ObjectAnimator moveX_8 = ObjectAnimator.ofFloat(this.pos_8, "translationX", -(widthField * 4f / 10f), -(widthField * 4f / 10f) + (float) (widthField * 0.25 / 10));
            ObjectAnimator moveY_8 = ObjectAnimator.ofFloat(this.pos_8, "translationY", -(heightField * 3f / (float) 9), -(heightField * 3f / (float) 9) + (float) (heightField * 0.5 / 9));

            AnimatorSet animatorSet_8 = new AnimatorSet();
            animatorSet_8.playTogether(moveX_8, moveY_8);
            animatorSet_8.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet_8.setDuration(180);  // Definir a duração da animação
            animatorSet_8.start();
        }

        if (pos_10 == 0) {
            // Mover pos_10 para (widthField * 4f / 10f) - (widthField * 0.5f / 10f)
            ObjectAnimator moveX_10 = ObjectAnimator.ofFloat(this.pos_10, "translationX", (widthField * 4f / 10f), (widthField * 4f / 10f) - (float) (widthField * 0.5 / 10));
            ObjectAnimator moveY_10 = ObjectAnimator.ofFloat(this.pos_10, "translationY", -(heightField * 3f / (float) 9), -(heightField * 3f / (float) 9));

            AnimatorSet animatorSet_10 = new AnimatorSet();
            animatorSet_10.playTogether(moveX_10, moveY_10);
            animatorSet_10.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet_10.setDuration(180);  // Definir a duração da animação
            animatorSet_10.start();
        } else {
            // Mover pos_10 para (widthField * 4f / 10f) - (widthField * 0.25f / 10f), -(heightField * 3f / 9) + (heightField * 0.5f / 9)
            ObjectAnimator moveX_10 = ObjectAnimator.ofFloat(this.pos_10, "translationX", (widthField * 4f / 10f), (widthField * 4f / 10f) - (float) (widthField * 0.25 / 10));
            ObjectAnimator moveY_10 = ObjectAnimator.ofFloat(this.pos_10, "translationY", -(heightField * 3f / (float) 9), -(heightField * 3f / (float) 9) + (float) (heightField * 0.5 / 9));

            AnimatorSet animatorSet_10 = new AnimatorSet();
            animatorSet_10.playTogether(moveX_10, moveY_10);
            animatorSet_10.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet_10.setDuration(180);  // Definir a duração da animação
            animatorSet_10.start();
        }
    }
    /**
     * Code 11 is the left side; every other code takes the right side. It starts from the
     * 0.05-width inward spot and moves 0.025 width back outward and 0.5/9 height down. With
     * 1000×900, the left side goes from -350 to -375 on x and from -300 to -250 on y.
     */
    private void moveForwardtoWinger(CustomPositionView_multiplayer pos, int posId) {
        if (posId == 11) {
            // Extremo esquerdo: recuar da posição interior para a ala e ligeiramente para baixo
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", -(widthField * 4f / 10f) + (float) (widthField * 0.5 / 10), -(widthField * 4f / 10f) + (float) (widthField * 0.5 / 10) - (float) (widthField * 0.25 / 10));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", -(heightField * 3f / (float) 9), -(heightField * 3f / (float) 9) + (float) (heightField * 0.5 / 9));

            AnimatorSet animatorSet_8 = new AnimatorSet();
            animatorSet_8.playTogether(moveX, moveY);
            animatorSet_8.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet_8.setDuration(180);  // Definir a duração da animação
            animatorSet_8.start();
        } else {
            // Extremo direito: recuar da posição interior para a ala e ligeiramente para baixo
            ObjectAnimator moveX = ObjectAnimator.ofFloat(pos, "translationX", (widthField * 4f / 10f) - (float) (widthField * 0.5 / 10), (widthField * 4f / 10f) - (float) (widthField * 0.5 / 10) + (float) (widthField * 0.25 / 10));
            ObjectAnimator moveY = ObjectAnimator.ofFloat(pos, "translationY", -(heightField * 3f / (float) 9), -(heightField * 3f / (float) 9) + (float) (heightField * 0.5 / 9));

            AnimatorSet animatorSet_8 = new AnimatorSet();
            animatorSet_8.playTogether(moveX, moveY);
            animatorSet_8.setInterpolator(new LinearInterpolator()); // Movimentação reta
            animatorSet_8.setDuration(180);  // Definir a duração da animação
            animatorSet_8.start();
        }
    }
}
