// Stand-in for Cloud Firestore's com.google.firebase.firestore.SetOptions.
package com.google.firebase.firestore;

/**
 * Only merge() is offered here, while Firestore also has mergeFields.
 */
public class SetOptions {
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return new SetOptions(true);
    }
}
