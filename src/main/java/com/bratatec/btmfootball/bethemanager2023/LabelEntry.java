package com.bratatec.btmfootball.bethemanager2023;

/**
 * The title of one LabelAdapter row (the subtitle comes from the adapter's second list).
 */
public class LabelEntry {

    private final CharSequence title;

    public LabelEntry(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
