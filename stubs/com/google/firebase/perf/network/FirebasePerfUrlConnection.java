// Stand-in for Firebase Performance's connection wrapper (not served by any registry here): the
// connection is returned as it is, unmeasured.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
