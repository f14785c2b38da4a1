// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth: accounts are kept on this
// machine (in memory, for the life of the process). Sign-up, sign-in, password reset and
// sign-out follow Firebase's rules and errors: a badly formed email, a password under six
// characters, an email already in use, a wrong password, an unknown account.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public interface IdTokenListener {
        void onIdTokenChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> accountsByEmail = new HashMap<>();
    private final Map<String, FirebaseUser> accountsByGamesCode = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final List<AuthStateListener> authStateListeners = new CopyOnWriteArrayList<>();
    private final List<IdTokenListener> idTokenListeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * This stub needs no FirebaseApp, whereas Firebase's getInstance throws IllegalStateException
     * when the default app was never initialized.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    private static Exception badEmail(String email) {
        if (email == null || email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                    "The email address is badly formatted.");
        }
        return null;
    }

    /**
     * The task is already complete when returned, while Firebase's finishes later from the
     * network. An empty email or password fails the task here, while Firebase throws
     * IllegalArgumentException at the call; the same holds for signInWithEmailAndPassword.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Exception error = badEmail(email);
        if (error != null) return Tasks.forException(error);
        if (password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid.", "Password should be at least 6 characters"));
        }
        String key = email.toLowerCase();
        if (accountsByEmail.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account.", email));
        }
        FirebaseUser user = new FirebaseUser(newUid(), email, password, EmailAuthProvider.PROVIDER_ID);
        accountsByEmail.put(key, user);
        setCurrentUser(user);
        return Tasks.forResult(new AuthResult(user));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Exception error = badEmail(email);
        if (error != null) return Tasks.forException(error);
        FirebaseUser user = accountsByEmail.get(email.toLowerCase());
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier."));
        }
        if (password == null || !password.equals(user.password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        user.lastSignIn = System.currentTimeMillis();
        setCurrentUser(user);
        return Tasks.forResult(new AuthResult(user));
    }

    /** Email credentials sign in as above; a Play Games code opens (or creates) its account. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            return signInWithEmailAndPassword(credential.email, credential.secret);
        }
        // Any code, even one seen before, is accepted here, and the same code always opens the
        // same account. Firebase instead exchanges the one-time code with Google's servers.
        FirebaseUser user = accountsByGamesCode.get(credential.secret);
        if (user == null) {
            user = new FirebaseUser(newUid(), null, null, credential.provider);
            accountsByGamesCode.put(credential.secret, user);
        }
        setCurrentUser(user);
        return Tasks.forResult(new AuthResult(user));
    }

    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        if (user.providers.contains(credential.provider)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_PROVIDER_ALREADY_LINKED",
                    "User has already been linked to the given provider."));
        }
        if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            if (accountsByEmail.containsKey(credential.email.toLowerCase())) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            user.email = credential.email;
            user.password = credential.secret;
            accountsByEmail.put(credential.email.toLowerCase(), user);
        } else {
            // A Play Games code already held by another account is moved to this one without
            // error, whereas Firebase fails the link with a collision.
            accountsByGamesCode.put(credential.secret, user);
        }
        user.providers.add(credential.provider);
        return Tasks.forResult(new AuthResult(user));
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        Exception error = badEmail(email);
        if (error != null) return Tasks.forException(error);
        FirebaseUser user = accountsByEmail.get(email.toLowerCase());
        List<String> methods = user == null ? Collections.emptyList()
                : Collections.singletonList(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD);
        return Tasks.forResult(new SignInMethodQueryResult(new ArrayList<>(methods)));
    }

    /** Makes a one-time reset code for the account; the mail that would carry it stays here. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        Exception error = badEmail(email);
        if (error != null) return Tasks.forException(error);
        if (!accountsByEmail.containsKey(email.toLowerCase())) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier."));
        }
        resetCodes.put(UUID.randomUUID().toString(), email.toLowerCase());
        return Tasks.forResult(null);
    }

    /** The reset codes sent to this address and not used yet (the mailbox on this machine). */
    public synchronized List<String> pendingResetCodes(String email) {
        List<String> codes = new ArrayList<>();
        for (Map.Entry<String, String> entry : resetCodes.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(email)) codes.add(entry.getKey());
        }
        return codes;
    }

    public synchronized Task<String> verifyPasswordResetCode(String code) {
        String email = resetCodes.get(code);
        if (email == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_ACTION_CODE",
                    "The action code is invalid."));
        }
        return Tasks.forResult(accountsByEmail.get(email).email);
    }

    public synchronized Task<Void> confirmPasswordReset(String code, String newPassword) {
        String email = resetCodes.get(code);
        if (email == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_ACTION_CODE",
                    "The action code is invalid."));
        }
        if (newPassword == null || newPassword.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid.", "Password should be at least 6 characters"));
        }
        resetCodes.remove(code);
        accountsByEmail.get(email).password = newPassword;
        return Tasks.forResult(null);
    }

    /** Email verification codes are not issued on this machine (sendEmailVerification verifies at once). */
    public Task<Void> applyActionCode(String code) {
        String email = resetCodes.get(code);
        if (email == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_ACTION_CODE",
                    "The action code is invalid."));
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
        setCurrentUser(null);
    }

    synchronized void deleteAccount(FirebaseUser user) {
        accountsByEmail.values().remove(user);
        accountsByGamesCode.values().remove(user);
        if (currentUser == user) setCurrentUser(null);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        authStateListeners.add(listener);
        main().post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        authStateListeners.remove(listener);
    }

    public void addIdTokenListener(IdTokenListener listener) {
        idTokenListeners.add(listener);
        main().post(() -> listener.onIdTokenChanged(this));
    }

    public void removeIdTokenListener(IdTokenListener listener) {
        idTokenListeners.remove(listener);
    }

    private void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        // Like Firebase, listeners hear of the change on the main thread, after the caller.
        for (AuthStateListener listener : authStateListeners) main().post(() -> listener.onAuthStateChanged(this));
        for (IdTokenListener listener : idTokenListeners) main().post(() -> listener.onIdTokenChanged(this));
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
