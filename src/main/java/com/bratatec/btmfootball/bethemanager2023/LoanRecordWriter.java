package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name the load and end-of-season screens use for HighlightsWriter, which keeps each save
 * slot's match events.
 */
public class LoanRecordWriter extends HighlightsWriter {

    LoanRecordWriter(Context context) {
        super(context);
    }

    // At the end of a season the slot keeps only the events of its last five seasons.
    void insertRecord(int season, int saveId) {
        deleteOldEvents(season, saveId);
    }
}
