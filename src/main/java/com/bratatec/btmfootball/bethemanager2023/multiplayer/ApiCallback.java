package com.bratatec.btmfootball.bethemanager2023.multiplayer;

/** Outcome of a game-server REST call made by Multiplayer_LogIn. */
public interface ApiCallback {
    void onSuccess(String result);

    void onError(Exception e);
}
