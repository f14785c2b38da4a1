// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser: an account kept by the
// FirebaseAuth stand-in on this machine.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseUser implements UserInfo {
    final String uid;
    String email;
    String password;
    boolean emailVerified;
    final List<String> providers = new ArrayList<>();
    String idToken;
    final long created = System.currentTimeMillis();
    long lastSignIn = created;

    FirebaseUser(String uid, String email, String password, String provider) {
        this.uid = uid;
        this.email = email;
        this.password = password;
        providers.add(provider);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    public FirebaseUserMetadata getMetadata() {
        return new FirebaseUserMetadata(created, lastSignIn);
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /** Each provider linked to the account, as UserInfo entries. */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        for (String provider : providers) {
            data.add(new UserInfo() {
                public String getUid() { return uid; }
                public String getProviderId() { return provider; }
                public String getEmail() { return email; }
            });
        }
        return data;
    }

    /** A fresh token names the account: "uid.random". */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (idToken == null || forceRefresh) {
            // Unlike Firebase's signed JWT, this token never expires; only a first call or
            // forceRefresh makes a new one.
            idToken = uid + "." + UUID.randomUUID().toString().replace("-", "");
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }

    /** The verification link is followed at once on this machine: the address counts as checked. */
    public Task<Void> sendEmailVerification() {
        emailVerified = true;
        return Tasks.forResult(null);
    }

    public Task<Void> reload() {
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        // Always succeeds, as does updatePassword, where Firebase may fail with
        // FirebaseAuthRecentLoginRequiredException after an old sign-in.
        FirebaseAuth.getInstance().deleteAccount(this);
        return Tasks.forResult(null);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        // Only the password of an email credential is checked here; every other credential passes.
        if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)
                && (password == null || !password.equals(credential.secret))) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid."));
        }
        return Tasks.forResult(null);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.getInstance().link(this, credential);
    }

    public Task<Void> updatePassword(String newPassword) {
        if (newPassword == null || newPassword.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid.", "Password should be at least 6 characters"));
        }
        password = newPassword;
        return Tasks.forResult(null);
    }
}
