// Stand-in for Firebase Auth's com.google.firebase.auth.UserInfo.
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getEmail();
}
