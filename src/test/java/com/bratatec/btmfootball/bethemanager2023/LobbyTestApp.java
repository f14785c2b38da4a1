package com.bratatec.btmfootball.bethemanager2023;

/**
 * AppClass for the lobby tests. Robolectric ends every test with onTerminate, which shuts
 * AppClass's static background executor for all later tests in the same JVM; on a phone the
 * process just dies. This keeps the executor running between tests.
 */
public class LobbyTestApp extends AppClass {
    @Override
    public void onTerminate() {
    }
}
