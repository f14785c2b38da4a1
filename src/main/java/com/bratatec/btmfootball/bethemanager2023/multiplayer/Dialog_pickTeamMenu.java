/*
 * Shows the multiplayer team-choice menu. One button passes the given team list to
 * Dialog_pickTeam. The other reads the signed-in user's custom_teams subcollection in Firestore,
 * then either resumes a finished custom team or starts creation through Dialog_createCustomTeam_1.
 * For a finished team it first copies display fields and a computed rating into public_teams, then
 * reports to the host through pickTeamMenuListener and closes. An unfinished team document is
 * deleted before creation starts. Every transition goes through animateDialogExit, whose callback
 * runs only while the fragment is still attached.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dialog_pickTeamMenu extends DialogFragment {

    /**
     * Team list received from newInstance and handed unchanged to Dialog_pickTeam when the
     * existing-clubs button is pressed.
     */
    ArrayList<Team_Multiplayer> teams;
    /**
     * Prepended to the top-level collection names "users" and "public_teams" in every read and
     * write here, so all of them move together if it changes.
     */
    String collectionPrefix = "";

    /**
     * Host callback contract, checked in onAttach; the only value this class ever passes is -9000,
     * after a finished custom team has been published.
     */
    public interface pickTeamMenuListener {
        void onCustomSelected(int newTeamId);
    }

    /**
     * Set in onAttach from the host context, so it is null until the fragment is attached.
     */
    private pickTeamMenuListener onPickCustomlistener;
    /**
     * Supplied by newInstance, or by onAttach when the fragment was recreated without it; used to
     * build the error AlertDialog and to open the local multiplayer database on the background
     * thread.
     */
    Context context;

     /**
      * Static entry so the anonymous animator listener can query the private isFragmentActive of
      * the enclosing instance.
      */
     static boolean isMenuActive(Dialog_pickTeamMenu dialogPickTeamMenu) {
        return dialogPickTeamMenu.isFragmentActive();
    }

    /**
     * Slides the whole window decor view left by its own width while fading it to alpha 0 over 300
     * ms, then runs the callback. For a 1080 px wide view the end translationX is -1080.
     */
    private void animateDialogExit(Runnable onAnimationEnd) {
        // With no dialog or window there is nothing to animate, so the callback runs at once.
        // Callers still reach dismiss or the next dialog this way.
        if (getDialog() == null || getDialog().getWindow() == null) {
            if (onAnimationEnd != null) onAnimationEnd.run();
            return;
        }

        View dialogView = getDialog().getWindow().getDecorView();
        dialogView.animate()
                .translationX(-dialogView.getWidth()) // Slide to the left
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The animation can finish after the fragment was removed. Skipping the
                        // callback then avoids dismiss or getParentFragmentManager on a detached
                        // fragment.
                        if (Dialog_pickTeamMenu.isMenuActive(Dialog_pickTeamMenu.this)) { // ✅ Use static method
                            if (onAnimationEnd != null) onAnimationEnd.run();
                        }
                    }
                })
                .start();
    }

    /**
     * Entry point of the create-club button. Every result is asynchronous: no team leads to
     * creation, an invalid first team leads to deletion and then creation, and a valid one leads
     * to publishing, notifying the host and closing. A failed query is only logged.
     */
    private void checkForExistingTeam() {
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        db.collection(collectionPrefix + "users")
                .document(userId)
                .collection("custom_teams") // Fetch all custom teams
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // An empty subcollection means the user never started a custom team, so
                        // creation starts directly, provided the fragment is still attached when
                        // the query returns.
                        if (task.getResult().isEmpty()) {
                            // No teams exist
                            if (isFragmentActive()) {   // ✅ Ensure the fragment is still active
                                startTeamCreationProcess();
                            } else {
                                Log.e("Dialog_pickTeamMenu", "Fragment não está ativo. Ignorando.");
                            }
                            return;
                        }

                        // Team found
                        String existingTeamId = null;
                        boolean needsDeletion = false;

                        // Only the first team document is examined
                        for (QueryDocumentSnapshot teamDoc : task.getResult()) {
                            // Check if the team is concluded

                            Boolean isConcluded = teamDoc.getBoolean("is_concluded");

                            Map<String, Object> formation = (Map<String, Object>) teamDoc.get("formation");
                            Map<String, String> lineup = (Map<String, String>) teamDoc.get("lineup");
                            List<Map<String, Object>> players = (List<Map<String, Object>>) teamDoc.get("players");

                            // Only the presence of the three fields is tested, not their sizes or
                            // contents.
                            boolean correctNumberOfPlayers = (formation != null && lineup != null && players != null);

                            // is_concluded is a nullable Boolean, so a missing field counts as not
                            // concluded and sends the team to deletion.
                            if (isConcluded != null && isConcluded && correctNumberOfPlayers) {
                                // Existing team is valid
                                // Get the ID of the valid team to use for public_teams updates
                                existingTeamId = teamDoc.getId();
                                break; // Exit the loop if a valid team is found
                            } else {
                                // Team is not concluded or not valid
                                needsDeletion = true;
                                existingTeamId = teamDoc.getId();
                                break;
                            }
                        }

                        // Deletion path: deleteUnfinishedTeam starts creation again only after the
                        // delete succeeds.
                        if (needsDeletion) {
                            // Team is not valid or not concluded
                            deleteUnfinishedTeam(userId, existingTeamId);

                        } else {
                            // Valid and concluded team exists
                            if (existingTeamId != null) {
                                // The host is notified and the dialog dismissed only once
                                // updatePublicTeamData calls back. It calls back on every outcome,
                                // so a failed publish still lets the user continue.
                                updatePublicTeamData(existingTeamId, () -> {
                                    // Notify the listener
                                    if (onPickCustomlistener != null) {
                                        onPickCustomlistener.onCustomSelected(-9000);
                                    }

                                    // Exit dialog
                                    animateDialogExit(this::dismiss);
                                });
                            } else {
                                startTeamCreationProcess();
                            }
                        }
                    } else {
                        // On a failed query the dialog stays open with no message, and the button
                        // can be pressed again.
                        Log.w("Dialog_pickTeamMenu", "Error checking for existing team", task.getException());
                    }
                });
    }

    /**
     * Removes users/{userId}/custom_teams/{teamId} under the prefix. Success chains into a fresh
     * creation flow; failure shows the generic error dialog and leaves this menu open.
     */
    private void deleteUnfinishedTeam(String userId, String teamId) {
        // Access the Firestore database instance
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        db.collection(collectionPrefix + "users")
                .document(userId)
                .collection("custom_teams")
                .document(teamId) // Access the specific team document to delete
                .delete() // Delete the document
                .addOnSuccessListener(aVoid -> {
                    Log.d("CREATE", "Equipe não concluída foi excluída com sucesso");
                    startTeamCreationProcess(); // Start a new team creation process
                })
                .addOnFailureListener(e -> {
                    Log.w("Dialog_pickTeamMenu", "Error deleting unfinished team", e);
                    showErrorMessage(); // Notify the user of the error
                });
    }

    /**
     * Both conditions are required: isAdded alone can still be true briefly in some teardown
     * states, and isDetached covers explicit detach.
     */
    private boolean isFragmentActive() {
        return isAdded() && !isDetached(); // ✅ Ensure fragment is added and not detached
    }

    /**
     * teams and context are stored as plain fields rather than fragment arguments; both must be
     * non-null for the buttons and error dialog to work.
     */
    public static Dialog_pickTeamMenu newInstance(Context context, ArrayList<Team_Multiplayer> teams) {
        Dialog_pickTeamMenu fragment = new Dialog_pickTeamMenu();
        fragment.teams = teams;
        fragment.context = context;
        return fragment;
    }

    /**
     * Uses the context field rather than requireContext, so it still needs that field to be set.
     */
    private void showErrorMessage() {
        new AlertDialog.Builder(context)
                .setTitle(getString(R.string.error_dialog_title))
                .setMessage(getString(R.string.error_dialog_message))
                .setPositiveButton(getString(R.string.error_dialog_button), null)
                .show();
    }

    /**
     * Runs only while an activity is present. The exit animation plays first; then Dialog_pickTeam
     * is shown on the parent fragment manager before this dialog is dismissed.
     */
    private void showExistingClubsDialog() {
        if (getActivity() != null) {
            animateDialogExit(() -> {
                Log.d("Dialog_pickTeamMenu", "Dismissing Dialog_pickTeamMenu");

                // Create and show the new dialog
                Dialog_pickTeam createTeamDialog = Dialog_pickTeam.newInstance(teams, getActivity());
                // The new dialog animates itself in once it reports being ready, matching how
                // animateDialogEntry is posted in onCreateView here.
                createTeamDialog.setOnDialogReadyCallback(createTeamDialog::animateDialogEntry);
                createTeamDialog.show(getParentFragmentManager(), "pickTeamDialog");

                // Close the current dialog
                dismiss();
            });
        }
    }

    /**
     * isRemoving is checked as well as isAdded, so a dialog already being dismissed does not start
     * a second creation flow.
     */
    private void startTeamCreationProcess() {
        if (isAdded() && !isRemoving()) {
            animateDialogExit(() -> {
                Log.d("Dialog_pickTeamMenu", "Dismissing Dialog_pickTeamMenu");

                // Fechar o diálogo atual
                dismiss();

                // Aguarde o ciclo de vida finalizar antes de exibir
                requireActivity().getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        // The next dialog waits for an ON_RESUME event of the activity. Creation
                        // is deferred until the activity is in a state where showing a fragment is
                        // allowed.
                        if (event == Lifecycle.Event.ON_RESUME) {
                            // Remova o observer para evitar chamadas repetidas
                            source.getLifecycle().removeObserver(this);

                            // Crie e exiba o próximo diálogo
                            Dialog_createCustomTeam_1 createTeamDialog = Dialog_createCustomTeam_1.newInstance(getActivity());
                            createTeamDialog.setOnDialogReadyCallback(createTeamDialog::animateDialogEntry);
                            // show can still throw IllegalStateException if the activity's
                            // fragment manager has saved its state; that case is logged and no
                            // dialog appears.
                            try {
                                createTeamDialog.show(requireActivity().getSupportFragmentManager(), "createCustomTeamDialog");
                            } catch (IllegalStateException e) {
                                Log.e("Dialog_pickTeamMenu", "Erro ao exibir o diálogo. FragmentManager inválido.", e);
                            }
                        }
                    }
                });
            });
        } else {
            Log.e("Dialog_pickTeamMenu", "Fragment inválido para exibir o diálogo.");
        }
    }

    /**
     * Copies the public face of one custom team into public_teams, keyed by the user id rather
     * than TeamId, so each user has one public entry. onComplete runs exactly once on every path:
     * fetch failure, missing document, no players, and write success or failure.
     */
    private void updatePublicTeamData(String TeamId, Runnable onComplete) {
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // Fetch the team data from custom_teams
        db.collection(collectionPrefix + "users")
                .document(userId)
                .collection("custom_teams")
                .document(TeamId)
                .get()
                .addOnSuccessListener(document -> {
                    if (document.exists()) {
                        Map<String, Object> teamData = document.getData();

                        // Create a map for public_teams
                        Map<String, Object> publicTeamData = new HashMap<>();
                        // Values are copied as read, so fields missing from the source document
                        // are stored as null keys.
                        publicTeamData.put("team_name", teamData.get("team_name"));
                        publicTeamData.put("colorPrimary", teamData.get("colorPrimary"));
                        publicTeamData.put("colorSecondary", teamData.get("colorSecondary"));
                        publicTeamData.put("badge", teamData.get("badge"));
                        publicTeamData.put("shortteam_name", teamData.get("shortteam_name"));

                        // Compute the overall rating from the team's players
                        List<Map<String, Object>> players = (List<Map<String, Object>>) teamData.get("players");
                        if (players != null) {
                            // Extract player IDs
                            ArrayList<Integer> playerIds = new ArrayList<>();
                            // Firestore returns whole numbers as Long. Each id_jog is narrowed to
                            // int for the SQL lookup, and players without one are skipped.
                            for (Map<String, Object> player : players) {
                                Long idJogValue = (Long) player.get("id_jog");
                                if (idJogValue != null) playerIds.add(idJogValue.intValue());
                            }

                            // The SQLite read runs off the main thread, and the Firestore write is
                            // posted back to the main looper afterwards.
                            AppClass.getBackgroundExecutor().execute(() -> {
                                // Load the players from the local database
                                SQLHandler_Database_multiplayer sqlHandler = new SQLHandler_Database_multiplayer(context);
                                ArrayList<Player_multiplayer> teamPlayersForPublic = sqlHandler.getPlayers(playerIds);
                                sqlHandler.close();

                                // Back on the main thread, set the rating and publish the data
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    // Sort the stars values and take the one at index 5
                                    double topAverage = 0;
                                    if (teamPlayersForPublic != null && teamPlayersForPublic.size() > 5) {
                                        List<Double> stars = teamPlayersForPublic.stream()
                                                .map(Player_multiplayer::getStars)
                                                .sorted() // Sort ratings in ascending order
                                                .toList();
                                        // Stars are sorted ascending, so index 5 is the
                                        // sixth-lowest rating. With 11 players rated
                                        // 1,1,2,2,3,3,3,4,4,5,5, the stored overall_rating is 3,
                                        // the median. If fewer than six local players are found,
                                        // overall_rating is left out of the map.
                                        topAverage = stars.get(5);
                                        publicTeamData.put("overall_rating", topAverage);
                                    }

                                    // Written to the prefix+public_teams document named after the
                                    // user id, with the map assembled above.
                                    db.collection(collectionPrefix + "public_teams")
                                            .document(userId)
                                            .set(publicTeamData)
                                            .addOnSuccessListener(aVoid -> {
                                                Log.d("Firestore", "Public team data updated successfully");
                                                // onComplete runs after both success and failure, so
                                                // the caller's notify-and-dismiss step never depends
                                                // on this write.
                                                onComplete.run();
                                            })
                                            .addOnFailureListener(e -> {
                                                Log.w("Firestore", "Error updating public team data", e);
                                                onComplete.run();
                                            });
                                });
                            });

                        } else {
                            // Run callback even if no players are present
                            onComplete.run();
                        }
                    } else {
                        // Run callback if the document doesn't exist
                        onComplete.run();
                    }
                })
                .addOnFailureListener(e -> {
                    Log.w("Firestore", "Error fetching team data", e);
                    onComplete.run();
                });
    }

    /**
     * Counterpart of the offsets set in onCreateView: it moves the dialogContainer card from 1000
     * px down and transparent back to translationY 0 and alpha 1 over 300 ms. It does nothing if
     * the window or card is not there yet.
     */
    public void animateDialogEntry() {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        View dialogView = getDialog().getWindow().getDecorView();

        CardView dialogContainer = (CardView) dialogView.findViewById(R.id.dialogContainer);

        if (dialogContainer != null) { // Avoid null pointer exceptions
            dialogContainer.animate()
                    .translationY(0)
                    .alpha(1f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    /**
     * Forces the host context to implement pickTeamMenuListener. Any other host fails at attach
     * with a ClassCastException naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) this.context = context;
        try {
            onPickCustomlistener = (pickTeamMenuListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement pickTeamMenuListener");
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies R.style.DialogTheme; this must happen in onCreate,
        // before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_choicemenu, container, false);

        // Set full screen dimensions
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        CardView dialogContainer = (CardView) view.findViewById(R.id.dialogContainer);
        // Starting state for the entry animation: the card sits 1000 px below its place and is
        // invisible until animateDialogEntry runs.
        dialogContainer.setTranslationY(1000f);
        dialogContainer.setAlpha(0f);

        // Posting defers the entry animation until the view is attached, when
        // getDialog().getWindow() and the card can be found.
        view.post(this::animateDialogEntry);

        // Initialize buttons
        MaterialButton MovePlayers_btn = (MaterialButton) view.findViewById(R.id.existingClubsButton);
        MaterialButton pickMenu_OK_btn = (MaterialButton) view.findViewById(R.id.createClubButton);

        // Set up the click listener for the button
        MovePlayers_btn.setOnClickListener(v -> showExistingClubsDialog());

        // The createClubButton starts the Firestore check rather than creation directly, so an
        // existing team is reused instead of duplicated.
        pickMenu_OK_btn.setOnClickListener(v -> checkForExistingTeam());

        return view;
    }
}
