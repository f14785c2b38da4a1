package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

/**
 * The user's BTM coins, kept in the field "coins" of the document users/{uid} in Firestore,
 * with the run of wins since the last defeat ("winStreak", and "winStreakCpu" for matches
 * against the CPU).
 */
public class CoinManager {
    /** Coins a new account starts with: enough to build a custom team (budget 4500). */
    static final int INITIAL_COINS = 5000;

    public interface OnCoinFetchListener {
        void onSuccess(int coins);

        void onFailure(String error);
    }

    public interface OnCoinInitializedListener {
        void onSuccess(int coins);

        void onFailure(String error);
    }

    public interface OnCoinUpdateListener {
        default void onSuccess(int newBalance) {
        }

        default void onSuccess(int newBalance, int winStreak, int streakBonus) {
        }

        default void onFailure(String error) {
        }
    }

    private DocumentReference userDoc(String userId) {
        return FirebaseFirestore.getInstance().collection("users").document(userId);
    }

    private static int coinsOf(DocumentSnapshot snapshot) {
        Long coins = snapshot.getLong("coins");
        return coins == null ? 0 : coins.intValue();
    }

    public void getUserCoins(String userId, OnCoinFetchListener listener) {
        userDoc(userId).get()
                .addOnSuccessListener(snapshot -> listener.onSuccess(coinsOf(snapshot)))
                .addOnFailureListener(e -> listener.onFailure(e.getMessage()));
    }

    /** Gives a user without a coins field the starting coins; answers the balance. */
    public void ensureUserHasCoins(String userId, OnCoinInitializedListener listener) {
        userDoc(userId).get()
                .addOnSuccessListener(snapshot -> {
                    if (snapshot.exists() && snapshot.getLong("coins") != null) {
                        listener.onSuccess(coinsOf(snapshot));
                        return;
                    }
                    Map<String, Object> data = new HashMap<>();
                    data.put("coins", INITIAL_COINS);
                    userDoc(userId).set(data, SetOptions.merge())
                            .addOnSuccessListener(v -> listener.onSuccess(INITIAL_COINS))
                            .addOnFailureListener(e -> listener.onFailure(e.getMessage()));
                })
                .addOnFailureListener(e -> listener.onFailure(e.getMessage()));
    }

    /**
     * Writes data, whose "coins" is a counted change (FieldValue.increment), so changes sent one
     * after another all count; answers the balance read after it.
     */
    private void write(String userId, Map<String, Object> data, IntConsumer onBalance, OnCoinUpdateListener listener) {
        userDoc(userId).set(data, SetOptions.merge())
                .addOnSuccessListener(v -> userDoc(userId).get()
                        .addOnSuccessListener(snapshot -> onBalance.accept(coinsOf(snapshot)))
                        .addOnFailureListener(e -> listener.onFailure(e.getMessage())))
                .addOnFailureListener(e -> listener.onFailure(e.getMessage()));
    }

    private void addCoins(String userId, int amount, boolean mayGoBelowZero, OnCoinUpdateListener listener) {
        userDoc(userId).get()
                .addOnSuccessListener(snapshot -> {
                    if (coinsOf(snapshot) + amount < 0 && !mayGoBelowZero) {
                        listener.onFailure("Not enough coins");
                        return;
                    }
                    Map<String, Object> data = new HashMap<>();
                    data.put("coins", FieldValue.increment(amount));
                    write(userId, data, listener::onSuccess, listener);
                })
                .addOnFailureListener(e -> listener.onFailure(e.getMessage()));
    }

    /** Costs this manager was asked to take and did not take (refused: too few coins) since the last it took. */
    private int notTaken;

    /** Takes the match cost; refused when the user has fewer coins. */
    public void deductCoins(String userId, int amount, OnCoinUpdateListener listener) {
        addCoins(userId, -amount, false, new OnCoinUpdateListener() {
            @Override
            public void onSuccess(int newBalance) {
                notTaken = 0;
                listener.onSuccess(newBalance);
            }

            @Override
            public void onFailure(String error) {
                notTaken += amount;
                listener.onFailure(error);
            }
        });
    }

    /** Gives back a cost taken for a match that did not take place; a cost it did not take is not given. */
    public void restoreCoins(String userId, int amount, OnCoinUpdateListener listener) {
        int untaken = Math.min(amount, notTaken);
        notTaken -= untaken;
        addCoins(userId, amount - untaken, true, listener);
    }

    /** 50 coins for 2 wins in a row, 100 for 3, 200 from 4, 300 from 8. */
    static int streakBonus(int streak) {
        if (streak >= 8)
            return 300;
        if (streak >= 4)
            return 200;
        if (streak == 3)
            return 100;
        if (streak == 2)
            return 50;
        return 0;
    }

    /**
     * Settles a match: adds the earning and the streak bonus (half of it against the CPU: 25, 50,
     * 100, 150), takes the team's cost. result 1 is a win (the streak grows), anything else ends
     * the streak.
     */
    public void updateCoinsAndStreak(String userId, int earning, int teamCost, int result, boolean isCpu,
                                     OnCoinUpdateListener listener) {
        String streakField = isCpu ? "winStreakCpu" : "winStreak";
        userDoc(userId).get()
                .addOnSuccessListener(snapshot -> {
                    Long stored = snapshot.getLong(streakField);
                    int streak = result == 1 ? (stored == null ? 0 : stored.intValue()) + 1 : 0;
                    int bonus = streakBonus(streak) / (isCpu ? 2 : 1);
                    Map<String, Object> data = new HashMap<>();
                    data.put("coins", FieldValue.increment(earning + bonus - teamCost));
                    data.put(streakField, streak);
                    write(userId, data, balance -> listener.onSuccess(balance, streak, bonus), listener);
                })
                .addOnFailureListener(e -> listener.onFailure(e.getMessage()));
    }
}
