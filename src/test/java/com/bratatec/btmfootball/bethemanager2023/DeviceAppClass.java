package com.bratatec.btmfootball.bethemanager2023;

/**
 * AppClass as a device runs it. A device never calls onTerminate (AppClass says so), while
 * Robolectric calls it after every test, which would shut the shared background executor for
 * every test that follows in the same run.
 */
public class DeviceAppClass extends AppClass {
    @Override
    public void onTerminate() {
    }
}
