// Stand-in for Play Games Services' AnnotatedData (not served by any registry here): a loaded value
// with a flag telling whether it came from a stale cache.
package com.google.android.gms.games;

public final class AnnotatedData<T> {
    private final T data;
    private final boolean stale;

    public AnnotatedData(T data, boolean stale) {
        this.data = data;
        this.stale = stale;
    }

    public T get() {
        return data;
    }

    public boolean isStale() {
        return stale;
    }
}
