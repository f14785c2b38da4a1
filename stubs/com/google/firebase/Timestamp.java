// Stand-in for Firebase's com.google.firebase.Timestamp (firebase-common), which the Firestore
// stand-in stores for server timestamps.
package com.google.firebase;

import java.util.Date;

public class Timestamp implements Comparable<Timestamp> {
    private final Date date;

    public Timestamp(Date date) {
        this.date = date;
    }

    public Date toDate() {
        return date;
    }

    @Override
    public int compareTo(Timestamp other) {
        return date.compareTo(other.date);
    }
}
