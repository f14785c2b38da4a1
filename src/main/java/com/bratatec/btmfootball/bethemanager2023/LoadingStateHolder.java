/*
 * Keeps one app-wide LiveData of loading flags. Any thread calls postState, which wraps the two
 * flags in an immutable LoadingState and posts it, and observers of getState receive it on the
 * main thread.
 */
package com.bratatec.btmfootball.bethemanager2023;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class LoadingStateHolder {
    private static final LoadingStateHolder INSTANCE = new LoadingStateHolder();
    private final MutableLiveData<LoadingState> state = new MutableLiveData<>();

    public static LoadingStateHolder getInstance() {
        return INSTANCE;
    }

    public void postState(boolean isLoading, boolean isRefresh) {
        LoadingState loadingState = new LoadingState(isLoading, isRefresh);
        // postValue may be called off the main thread; if several posts arrive before the main
        // thread runs, observers see only the last one.
        state.postValue(loadingState);
    }

    /**
     * Returned as LiveData so callers can observe the state but not set it.
     */
    public LiveData<LoadingState> getState() {
        return state;
    }

    public static class LoadingState {
        public final boolean isLoading;
        public final boolean isRefresh;

        public LoadingState(boolean isLoading, boolean isRefresh) {
            this.isLoading = isLoading;
            this.isRefresh = isRefresh;
        }
    }
}
