package com.bratatec.btmfootball.bethemanager2023;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.appcompat.app.g_2;
import androidx.lifecycle.e_2;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.SocketManagerAndroid;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Application class that holds the shared background executor and does the main-process-only
 * startup.
 */
public class AppClass
        extends Application implements androidx.work.a_2.c_2, e_2 {

    private static AppClass instance;
    /**
     * A single thread runs tasks one at a time, in the order they were submitted.
     */
    private static final ExecutorService backgroundExecutor =
            Executors.newSingleThreadExecutor();
    /**
     * Process-wide flag, true at start.
     */
    private static final AtomicBoolean active = new AtomicBoolean(true);

    public static ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public static boolean isActive() {
        return active.get();
    }
    public static void setActive(boolean value) {
        active.set(value);
    }

    public AppClass() {
        // Set in the constructor, before onCreate runs.
        instance = this;
    }

    @Override
    public androidx.work.a_2 a() {
        // Work manager configuration with logging at INFO level.
        return new androidx.work.a_2.a_3()
                .v(android.util.Log.INFO)
                .a();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private String getCurrentProcessName() {
        // Application.getProcessName is only available from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            return getProcessName();
        }
        ActivityManager am =
                (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Returns null when the process is not found, which makes isMainProcess false.
        if (am == null) return null;
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo proc
                : am.getRunningAppProcesses()) {
            if (proc.pid == pid) return proc.processName;
        }
        return null;
    }

    // True when the current process name equals the package name (main process)
    private boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getCurrentProcessName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called before the process check, so it applies in every process.
        g_2.J(true);
        // Other processes of the app return here and skip socket and games setup.
        if( ! this.isMainProcess(this) ) {
            return;
        }
        // Main-process-only setup
        SocketManagerAndroid.getInstance().init();
        f6.k_2.a(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // onTerminate is not called on real devices, so this shutdown cannot be relied on.
        backgroundExecutor.shutdown();
    }
}
