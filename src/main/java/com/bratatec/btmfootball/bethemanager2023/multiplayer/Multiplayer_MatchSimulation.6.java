/*
 * Handles socket events for one side of a two-player online match screen. Each handler takes its
 * payload from args[0], mostly a JSONObject, and applies it on the UI thread through
 * runOnUiThread. Shared flags decide what a handler does: whether controls are re-enabled, whether
 * the host alone emits startClock, or whether closing the waiting dialog is put off through
 * shouldDismissWaitingDialog until onThisUserReturned. Tactics pauses pass through
 * onGoToTacticsEvent, onPauseEnded and onReturnedToSimulation, and disconnects through
 * onPlayerDisconnected or onPlayerLeft and then onPlayerReconnected. onGetMatchVariables rebuilds
 * userMatch from a full match snapshot and passes names and ratings to the ratings fragment.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

/**
 * Serves as the click listener, the socket callback and the chat listener at once, so every
 * handler below reads and writes the same activity fields.
 */
public class Multiplayer_MatchSimulation extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback, Dialog_chatSendText_Simulation.ChatMessageListener {

	/**
	 * Seconds of a rival's tactics pause, 90 until a server value arrives; the running countdown
	 * lowers it every tick and onFinish sets it to 0.
	 */
	private int pauseDuration=90;
	/**
	 * Holds at most one pause countdown, because any earlier timer is cancelled before a new one
	 * is assigned.
	 */
	private CountDownTimer countDownTimerPause;

	/**
	 * Cleared in onRemovedByInactivityDismissed whether or not the activity was still alive.
	 */
	private androidx.appcompat.app.AlertDialog removedByInactivityDialog;

	private TextView multiplayer_info_txt;
	protected Button bt_close_countdown,bt_gototactics2;
	protected TextView bt_start_text,countdownTextView,llinlaHeaderCountdown_txt;
	protected LinearLayout bt_start_LL;
	protected FrameLayout linlaHeaderProgress;
	protected RelativeLayout countdownlinearLayout;

	private Fragment_multiplayer_match_simulation_3_Ratings ratingsFragment;

	//bundle variables
	private boolean  isHost,isHome;
	/**
	 * Room id sent with the startClock, stopClock and getMatchVariables emits.
	 */
	private String currentRoomId;

	//others
	private boolean isExtraTimeMode=false, isPenaltiesMode=false;
	private boolean  animationRunning=false;
	private String name_home="", name_away="", shortname_home="", shortname_away="";
	/**
	 * Starts as an empty match, so code that reads it before the first snapshot gets an object and
	 * not null; onGetMatchVariables replaces it whole.
	 */
	Match_multiplayer userMatch=new Match_multiplayer();
	/**
	 * Turnover counts for each side, 3 at the start and then overwritten with server values in
	 * onReturnedToSimulation and onTurnOversUpdated.
	 */
	private int numHomeTO=3, numAwayTO=3;

	//clock
	private boolean isMatchOnBreak=true;
	/**
	 * Left package-visible; it is cleared when the rival drops and set again when an animation
	 * resumes after a return or a reconnect.
	 */
	boolean isRunning=false;
	/**
	 * Decides whether a waiting dialog is closed at once or only flagged for later.
	 */
	private boolean isActivityInForeground=true;
	private boolean shouldDismissWaitingDialog = false;
	/**
	 * isCountDownActive_pause stays true while the rival's tactics countdown runs; isRivalLeft
	 * stays true from a disconnect or leave until the reconnect.
	 */
	private boolean isCountDownActive_pause=false, isRivalLeft=false;

	/**
	 * The payload is cast on the calling thread, and parsing happens on the UI thread. Any missing
	 * key throws JSONException, which skips building the match and updating the fragment, yet
	 * updateScreenInfo still runs and the progress and countdown layouts are still hidden.
	 */
	private void onGetMatchVariables(Object[] args) {
		Log.d("App Flow", "getMatchVariables.on");
		final JSONObject matchData = (JSONObject) args[0];
		runOnUiThread(() -> {
			int id_home;
			int id_away;
			int goals_home;
			int goals_away;
			int playingStyle_home;
			int passingStyle_home;
			int defensiveStyle_home;
			int tackling_home;
			int shooting_home;
			int defensiveLine_home;
			int exploreFlanks_home;
			int offsideTrap_home;
			int formation_id_home;
			int playingStyle_away;
			int passingStyle_away;
			int defensiveStyle_away;
			int tackling_away;
			int shooting_away;
			int defensiveLine_away;
			int exploreFlanks_away;
			int offsideTrap_away;
			int formation_id_away;
			try {
				id_home = matchData.getInt("id_home");
				id_away = matchData.getInt("id_away");
				goals_home = matchData.getInt("goals_home");
				goals_away = matchData.getInt("goals_away");
				// These two assignments write fields, so they keep their new values even if a
				// later key is missing and parsing stops.
				isExtraTimeMode=matchData.getBoolean("extratime");
				isPenaltiesMode=matchData.getBoolean("penalties");
				playingStyle_home = matchData.getInt("playingStyle_home");
				passingStyle_home = matchData.getInt("passingStyle_home");
				defensiveStyle_home = matchData.getInt("defensiveStyle_home");
				defensiveLine_home = matchData.getInt("defensiveLine_home");
				tackling_home = matchData.getInt("tackling_home");
				shooting_home = matchData.getInt("shooting_home");
				exploreFlanks_home = matchData.getInt("exploreFlanks_home");
				offsideTrap_home = matchData.getInt("offsideTrap_home");
				formation_id_home = matchData.getInt("formation_id_home");

				playingStyle_away = matchData.getInt("playingStyle_away");
				passingStyle_away = matchData.getInt("passingStyle_away");
				defensiveStyle_away = matchData.getInt("defensiveStyle_away");
				defensiveLine_away = matchData.getInt("defensiveLine_away");
				tackling_away = matchData.getInt("tackling_away");
				shooting_away = matchData.getInt("shooting_away");
				exploreFlanks_away = matchData.getInt("exploreFlanks_away");
				offsideTrap_away = matchData.getInt("offsideTrap_away");
				formation_id_away = matchData.getInt("formation_id_away");

				JSONArray lineUpArray_homeGson = matchData.getJSONArray("lineupHomeArray");
				JSONArray formationArray_homeGson = matchData.getJSONArray("formationHomeArray");
				JSONArray lineUpArray_awayGson = matchData.getJSONArray("lineupAwayArray");
				JSONArray formationArray_awayGson = matchData.getJSONArray("formationAwayArray");

				JSONArray ratingsArray_homeGson = matchData.getJSONArray("ratingsHomeArray");
				JSONArray ratingsArray_awayGson = matchData.getJSONArray("ratingsAwayArray");

				ArrayList<Integer> lineUpArray_home = new ArrayList<>();
				ArrayList<Integer> formationArray_home = new ArrayList<>();
				ArrayList<Integer> lineUpArray_away = new ArrayList<>();
				ArrayList<Integer> formationArray_away = new ArrayList<>();

				ArrayList<Double> ratingsArray_home = new ArrayList<>(); // List to hold doubles for ratingsArray_home
				ArrayList<Double> ratingsArray_away = new ArrayList<>(); // List to hold doubles for ratingsArray_away

				// Convert JSON arrays to ArrayLists
				for (int i = 0; i < lineUpArray_homeGson.length(); i++) {
					lineUpArray_home.add(lineUpArray_homeGson.getInt(i));
				}
				for (int i = 0; i < formationArray_homeGson.length(); i++) {
					formationArray_home.add(formationArray_homeGson.getInt(i));
				}
				for (int i = 0; i < lineUpArray_awayGson.length(); i++) {
					lineUpArray_away.add(lineUpArray_awayGson.getInt(i));
				}
				for (int i = 0; i < formationArray_awayGson.length(); i++) {
					formationArray_away.add(formationArray_awayGson.getInt(i));
				}
				for (int i = 0; i < ratingsArray_homeGson.length(); i++) {
					ratingsArray_home.add(ratingsArray_homeGson.getDouble(i));
				}
				for (int i = 0; i < ratingsArray_awayGson.length(); i++) {
					ratingsArray_away.add(ratingsArray_awayGson.getDouble(i));
				}

				// Create Match_multiplayer object with all data
				userMatch = new Match_multiplayer(this,
						id_home,
						id_away,
						name_home,
						name_away,
						shortname_home,
						shortname_away,
						goals_home,
						goals_away,
						isExtraTimeMode,
						isPenaltiesMode,
						lineUpArray_home,
						lineUpArray_away,
						playingStyle_home,
						playingStyle_away,
						passingStyle_home,
						passingStyle_away,
						defensiveStyle_home,
						defensiveStyle_away,
						tackling_home,
						tackling_away,
						shooting_home,
						shooting_away,
						defensiveLine_home,
						defensiveLine_away,
						exploreFlanks_home,
						exploreFlanks_away,
						offsideTrap_home,
						offsideTrap_away,
						formation_id_home,
						formation_id_away,
						formationArray_home,
						formationArray_away
				);
				// Both per-side rating lists are stored before updateRatingsArray runs, so that
				// call sees both halves.
				userMatch.updateHomeRatingsArray(ratingsArray_home);
				userMatch.updateAwayRatingsArray(ratingsArray_away);
				userMatch.updateRatingsArray();

				ArrayList<String> namesArray_home = userMatch.getHomeNamesArray();
				ArrayList<String> namesArray_away = userMatch.getAwayNamesArray();
				ArrayList<Double> ratingsArray_HomeDoubles = userMatch.getHomeRatingsArrayForScreen();
				ArrayList<Double> ratingsArray_AwayDoubles = userMatch.getAwayRatingsArrayForScreen();

				// Passes the display-ready lists from userMatch, not the raw server lists.
				ratingsFragment.onUpdateRatingsDataNotVisible(namesArray_home, namesArray_away, ratingsArray_HomeDoubles, ratingsArray_AwayDoubles);

			} catch (JSONException e) {
				Log.e("error", String.valueOf(e));
			}
			Log.d("App Flow ", "getMatchVariables");
			// Sits after the catch, so the screen refresh happens on success and on a parse
			// failure alike.
			updateScreenInfo();
			linlaHeaderProgress.setVisibility(View.GONE);
			countdownlinearLayout.setVisibility(View.GONE);
		});
	}

	/**
	 * The payload's isHome names the side that opened tactics, and comparing it with this player's
	 * isHome picks one of two branches.
	 */
	private void onGoToTacticsEvent(Object[] args) {
		runOnUiThread(() -> {
			Log.d("Listener","gototactics");

			final JSONObject matchData = (JSONObject) args[0];
			try {
				boolean isHomeInitiatingRestart = matchData.getBoolean("isHome");
				pauseDuration = matchData.getInt("pauseDuration");
				// The side that opened tactics goes there, and the other side only waits on a
				// countdown.
				if (isHomeInitiatingRestart == isHome) {
					// Handle the case where this player initiated the pause

					countdownlinearLayout.setVisibility(View.VISIBLE);
					llinlaHeaderCountdown_txt.setText(getString(ResourceIds3.ownTacticsPauseText));

					goToTactics();
					deactivateButtons();
				} else {
					// the rival opened its tactics: count down until it returns
					isCountDownActive_pause=true;

					// startTime is a one-element array so the anonymous timer can change it. For
					// example, pauseDuration 90 gives 90000 ms, startTime[0] = 90 and the text
					// "01:30".
					long getEndTime = pauseDuration * 1000L; // Convert to milliseconds
					long[] startTime = {getEndTime / 1000};

					String time2=String.format(Locale.getDefault(), "%02d:%02d",
							startTime[0] / 60, startTime[0] % 60);
					llinlaHeaderCountdown_txt.setText(getString(ResourceIds3.pauseCountdownText,time2));
					multiplayer_info_txt.setText(getString(ResourceIds3.pauseCountdownText,time2));

					startBlinking();

					// Create and start the countdown timer
					if (countDownTimerPause != null) {
						countDownTimerPause.cancel();
					}
					// Ticks once a second for the full pause length.
					countDownTimerPause = new CountDownTimer(getEndTime, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							// Update the countdown display
							startTime[0] = millisUntilFinished / 1000;
							String time = String.format(Locale.getDefault(), "%02d:%02d",
									startTime[0] / 60, startTime[0] % 60);
							llinlaHeaderCountdown_txt.setText(getString(ResourceIds3.pauseCountdownText,time));
							multiplayer_info_txt.setText(getString(ResourceIds3.pauseCountdownText,time));


							// The start control is disabled again on every tick, so anything that
							// enables it during the pause lasts only until the next second.
							bt_start_LL.setEnabled(false);
							bt_start_LL.setAlpha(.35f);

							// Keeps the remaining seconds in the field, so code that runs during
							// the pause reads the current value and not the starting one.
							pauseDuration = (int) startTime[0];
							// Below ten seconds the text turns to the alert colour; for example,
							// 9000 ms left gives 9 and "00:09" in that colour, and 10 keeps the
							// normal colour.
							if (startTime[0] < 10){
								llinlaHeaderCountdown_txt.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation.this.getBaseContext(), ColorIds.countdownAlertColor));
								bt_start_text.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation.this.getBaseContext(), ColorIds.countdownAlertColor));
							}else{
								llinlaHeaderCountdown_txt.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation.this.getBaseContext(), ColorIds.countdownTextColor));
								bt_start_text.setTextColor(ContextCompat.getColor(Multiplayer_MatchSimulation.this.getBaseContext(), ColorIds.startTextColor));
							}
						}

						@Override
						public void onFinish() {
							// Countdown has finished, reset the display
							pauseDuration = 0;
							Log.d("App Flow","isCountDownActive_pause changed to false (gototactics 2)");
							isCountDownActive_pause=false;
							startTime[0] = 0;
							llinlaHeaderCountdown_txt.setText("");
							startEndOfTimerFor(Multiplayer_MatchSimulation.this);
						}
					}.start();

				}
			} catch (JSONException e) {
				Log.e("error gototactics", String.valueOf(e));
			}
		});
	}

	/**
	 * Follows the initiator path of onGoToTacticsEvent but does not show the countdown layout.
	 */
	private void onGoToTacticsViaPauseScreen(Object[] args) {
		runOnUiThread(() -> {
			Log.d("App action","gototactics via PauseScreen");
			goToTactics();
			deactivateButtons();
		});
	}

	/**
	 * Acts only when the rival ended the pause; an event from this player's own side changes
	 * nothing here.
	 */
	private void onPauseEnded(Object[] args) {
		runOnUiThread(() -> {
			Log.d("pauseEnded simulation","pauseEnded called");

			final JSONObject matchData = (JSONObject) args[0];
			boolean isHomeInitiatingRestart;
			try {
				isHomeInitiatingRestart = matchData.getBoolean("isHome");
				// Hides the countdown widgets, clears the flag and then cancels the timer, so no
				// later tick writes text again.
				if (isHomeInitiatingRestart != isHome) {
					// Make the layout invisible
					countdownlinearLayout.setVisibility(View.GONE);

					//cancel the button pause countdown timer
					countdownTextView.setText("");
					bt_gototactics2.setVisibility(View.GONE);
					bt_close_countdown.setVisibility(View.GONE);
					Log.d("App Flow","isCountDownActive_pause changed to false");
					isCountDownActive_pause=false;
					cancelPauseTimer();
				}
			} catch (JSONException e) {
				Log.e("error", String.valueOf(e));

			}
		});
	}

	/**
	 * Its only effect is to flag the waiting dialog for later closing when the rival has left
	 * tactics while this activity is in the background; in every other case it does nothing.
	 */
	private void onTacticsScreenStatus(Object[] args) {

		// Update UI and process the listener data
		runOnUiThread(() -> {
			final JSONObject matchData = (JSONObject) args[0];
			boolean rivalIsInTacticsScreen;
			try {
				rivalIsInTacticsScreen = matchData.getBoolean("isTacticsScreenActive");
				if (!rivalIsInTacticsScreen) {
					if(!isActivityInForeground){
						// Set the flag to dismiss the dialog later
						shouldDismissWaitingDialog = true;
					}
				}
			} catch (JSONException e) {
				Log.e("error", String.valueOf(e));
			}
		});
	}

	/**
	 * whoReturned is compared with isHome, so it matches the isHome value of the side that came
	 * back. The two TacticsScreen flags describe the home and away sides, not the rival alone.
	 */
	private void onReturnedToSimulation(Object[] args) {
		runOnUiThread(() -> {
			JSONObject data = (JSONObject) args[0];
			try {
				boolean thisUserInitiatedRestart = data.getBoolean("whoReturned");
				boolean rivalIsInTacticsScreen = data.getBoolean("homeIsTacticsScreen");
				boolean rivalIsInTacticsScreen2 = data.getBoolean("awayIsTacticsScreen");
				boolean rivalIsPaused = data.getBoolean("homeIsPaused");
				boolean rivalIsPaused2 = data.getBoolean("awayIsPaused");
				numHomeTO = data.getInt("homeTO");
				numAwayTO = data.getInt("awayTO");

				Log.d("CONNECTION EVENT",
						"returnedToSimulation called\n" +
								"isRivalLeft: " + isRivalLeft + "\n" +
								"whoReturned: " + thisUserInitiatedRestart + "\n" +
								"homeIsTacticsScreen: " + rivalIsInTacticsScreen + "\n" +
								"awayIsTacticsScreen: " + rivalIsInTacticsScreen2 + "\n" +
								"homeIsPaused: " + rivalIsPaused + "\n" +
								"awayIsPaused: " + rivalIsPaused2);

				// The pause flag is cleared once neither side is in tactics, even when the rival
				// has also left the match.
				if (!rivalIsInTacticsScreen && !rivalIsInTacticsScreen2) {
					isCountDownActive_pause = false;
				}

				// A full resume needs both sides out of tactics and the rival still connected;
				// otherwise the branch below handles each side alone.
				if (!rivalIsInTacticsScreen && !rivalIsInTacticsScreen2 && !isRivalLeft) {
					// Both players are back in the simulation: re-enable the controls
					activateButtons();

					bt_start_LL.setAlpha(1.0f);
					bt_start_LL.setEnabled(true);

					if (isHome != thisUserInitiatedRestart) {
						showCustomToast(getString(ResourceIds3.rivalBackText));
					}

					if (isActivityInForeground) {
						// Dismiss the dialog immediately if the user is already in this activity
						Log.d("Listener", "returnedToSimulation: cancelWaitingDialog");

						cancelWaitingDialog();

						stopBlinking(multiplayer_info_txt);
						multiplayer_info_txt.setText("");
					} else {
						// Set the flag to dismiss the dialog later
						Log.d("Listener", "returnedToSimulation: shouldDismissWaitingDialog");
						shouldDismissWaitingDialog = true;
					}
				} else {
					// The home player toasts when whoReturned is true. Otherwise, if away has not
					// paused, it emits pauseEnded while away is still in tactics, or else
					// re-enables its own controls. The away branch mirrors this with the home
					// flags.
					if (isHome) {
						if (thisUserInitiatedRestart) {
							showCustomToast(getString(ResourceIds3.returnedFromTacticsText));
						} else if (!rivalIsPaused2) {
							// The away player has not paused
							if (rivalIsInTacticsScreen2) {
								SocketManagerAndroid.getInstance().emitWhenConnected("pauseEnded");
							} else {
								activateButtons();
							}
						}
					} else {
						// Away player logic
						if (!thisUserInitiatedRestart) {
							showCustomToast(getString(ResourceIds3.returnedFromTacticsText));
						} else if (!rivalIsPaused) {
							// The home player has not paused
							if (rivalIsInTacticsScreen) {
								SocketManagerAndroid.getInstance().emitWhenConnected("pauseEnded");
							} else {
								activateButtons();
							}
						}
					}
				}

				// Runs in every branch once the payload has parsed, so the turnover display
				// matches the counts that were just received.
				updateTurnOvers();
			} catch (JSONException e) {
				Log.e("error", String.valueOf(e));
			}
		});
	}

	/**
	 * updateTurnOvers and activateButtons sit outside the try, so they run even on a parse error,
	 * with the previous counts.
	 */
	private void onTurnOversUpdated(Object[] args) {
		runOnUiThread(() -> {
			final JSONObject matchData = (JSONObject) args[0];

			try {
				numHomeTO = matchData.getInt("homeTO");
				numAwayTO = matchData.getInt("awayTO");
			} catch (JSONException e) {
				Log.e("error", String.valueOf(e));
			}
			updateTurnOvers();
			activateButtons();
		});
	}

	/**
	 * Fired when this player comes back; any dismissal put off earlier is done first, whatever the
	 * tactics state.
	 */
	private void onThisUserReturned(Object[] args) {
		runOnUiThread(() -> {
			Log.d("CONNECTION EVENT","thisUserReturned");

			final JSONObject matchData = (JSONObject) args[0];
			boolean isTacticsScreenActive;

			try {
				isTacticsScreenActive = matchData.getBoolean("active");

				Log.d("app flow","thisUserReturned\n" +
						" isTacticsScreenActive "+isTacticsScreenActive+ "\n" +
						" isActivityInForeground "+isActivityInForeground+ "\n" +
						" animationRunning "+animationRunning);

				if (shouldDismissWaitingDialog) {
					// Dismiss the dialog immediately if the user is already in this activity
					cancelWaitingDialog();

					stopBlinking(multiplayer_info_txt);
					multiplayer_info_txt.setText("");

					shouldDismissWaitingDialog = false;
				}

				// While the tactics screen is still active, nothing more happens.
				if(!isTacticsScreenActive){
					activateButtons();
					if(isActivityInForeground) {
						// In the foreground on a break with no animation, the clock stays stopped.
						// With an animation running, isRunning is set and the host restarts the
						// clock. In the middle of play with no animation, the host restarts it
						// too.
						if (isMatchOnBreak || animationRunning){
							if(animationRunning){
								isRunning=true;
								if (isHost) {
									Log.d("App Flow ","emit startClock (thisUserReturned2)");
									SocketManagerAndroid.getInstance().emitWhenConnected("startClock", currentRoomId, false);
								}
							}
						} else {
							if (isHost) {
								Log.d("App Flow ","emit startClock (thisUserReturned)");
								SocketManagerAndroid.getInstance().emitWhenConnected("startClock", currentRoomId, false);
							}
						}
					}else{
						// Ask the server for the current match variables
						SocketManagerAndroid.getInstance().emitWhenConnected("getMatchVariables", currentRoomId,false);
						// Set the flag to dismiss the dialog later
						shouldDismissWaitingDialog = true;
					}
				}
			} catch (JSONException e) {
				Log.e("error", String.valueOf(e));
			}
		});
	}

	/**
	 * Matches onPlayerLeft: the flags are written on the calling thread, stopClock is emitted, and
	 * only the countdown starts on the UI thread.
	 */
	private void onPlayerDisconnected(Object[] args) {
		Log.d("CONNECTION EVENT","playerDisconnected");

		isRivalLeft=true;
		isRunning=false;
		SocketManagerAndroid.getInstance().emitWhenConnected("stopClock",currentRoomId);

		runOnUiThread(() -> startPauseCountdownLeft()
		);
	}

	private void onPlayerLeft(Object[] args) {
		Log.d("CONNECTION EVENT","playerLeft");
		isRivalLeft=true;
		isRunning=false;
		SocketManagerAndroid.getInstance().emitWhenConnected("stopClock",currentRoomId);
		runOnUiThread(() -> startPauseCountdownLeft()
		);
	}

	/**
	 * Shows the expired-token dialog only while the activity is neither finishing nor destroyed.
	 */
	private void onTokenExpired(Object[] args) {
		runOnUiThread(() -> {
			if (!isFinishing() && !isDestroyed()) {
				// Proceed if the activity is in a valid state
				runOnUiThread(() -> showTokenExpiredDialog());
			}
		});
	}

	/**
	 * Only logs the event.
	 */
	private void onOpponentLeft(Object[] args) {
		runOnUiThread(() -> {
			Log.d("opponentLeft","opponentLeft");
		});
	}

	/**
	 * The dialog appears only when the game is inactive and the activity is alive and at least
	 * STARTED, so it is never shown on a stopped screen.
	 */
	private void onGameStateReceived(Object[] args) {
		final JSONObject data = (JSONObject) args[0];
		runOnUiThread(() -> {
			try {
				boolean active = data.getBoolean("active");
				// A JSON null is mapped to a Java null here, because getString on a null value
				// would return the text "null" instead.
				String gameId = data.isNull("gameId") ? null : data.getString("gameId");

				Log.d("ContentValues", "gameState received: " + active);

				if (!active && !isFinishing() && !isDestroyed() && getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
					// Display the dialog
					new MaterialAlertDialogBuilder(this, StyleIds.alertDialogTheme)
							.setTitle(getString(ResourceIds3.gameStateDialogTitle))
							.setMessage(getString(ResourceIds3.gameStateDialogMessage))
							.setPositiveButton(getString(ResourceIds3.gameStateDialogButton), (dialog, which) -> {
								// Only a missing gameId leads to the main menu; with an id, the
								// button just closes the dialog.
								if(gameId==null){
									// Navigate to main menu
									navigateToMainMenu();
								}
								dialog.dismiss();
							})
							.setCancelable(false)
							.show();
				}
			} catch (JSONException e) {
				Log.e("setupGameStateListener", "Erro ao processar gameState", e);
			}
		});
	}

	/**
	 * The flag is cleared and the leave timer cancelled on the calling thread, before the UI work
	 * is queued.
	 */
	private void onPlayerReconnected(Object[] args){
		Log.d("CONNECTION EVENT","playerReconnected");
		isRivalLeft=false;
		cancelLeftTimer();

		runOnUiThread(() -> {
			// get back to game
			multiplayer_info_txt.setText("");
			stopBlinking(multiplayer_info_txt);
			showCustomToast(getString(ResourceIds3.rivalReconnectedText));

			// If the rival's tactics countdown is still running, it is restarted, and the match
			// does not resume.
			if (!isCountDownActive_pause) {
				// Reports the readyAfterDisconnect checkpoint and re-enables controls before
				// deciding about the clock.
				notifyCheckpointReached("readyAfterDisconnect");
				activateButtons();
				if (isMatchOnBreak || animationRunning||isCountDownActive_pause){
					if(animationRunning){
						isRunning=true;
					}else{
						// On a break with no animation, only the start control comes back; the
						// clock is not restarted.
						if(isMatchOnBreak){
							bt_start_LL.setAlpha(1.0f);
							bt_start_LL.setEnabled(true);
						}
					}
				}else{
					// The host restarts the clock
					if (isHost) {
						Log.d("App Flow ","emit startClock (playerReconnected)");
						SocketManagerAndroid.getInstance().emitWhenConnected("startClock",currentRoomId);
					}
				}
			}else{
				restartPauseCountdown();
			}
		});
	}

	/**
	 * Navigates to options only if the activity is still alive; the dialog field is cleared either
	 * way.
	 */
	private void onRemovedByInactivityDismissed(DialogInterface dialog, int which) {
		if (!isFinishing() && !isDestroyed()) {
			dialog.dismiss();
			navigateToOptions();
		}
		removedByInactivityDialog = null;
	}

}
