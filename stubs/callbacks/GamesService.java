// Stand-in for the Play Games service the client's callbacks listen to (not served by any registry
// here): it answers each call at once through the matching callback, which completes the task. This
// machine has no Play Games account: the sign-in check answers "not signed in" and every call that
// needs a signed-in player fails with SIGN_IN_REQUIRED.
package callbacks;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GamesService {
    private GamesService() {
    }

    /** Whether a player is signed in: answered with code 0 (not 3003), so false. */
    public static Task<Boolean> isAuthenticated() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new BooleanTaskCallback(source).onOperationCompleted(CommonStatusCodes.SUCCESS, null);
        return source.getTask();
    }

    /** A server auth code: none is issued without a signed-in player. */
    public static Task<String> requestServerSideAccess() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        new StringTaskCallback(source).onStringResult(CommonStatusCodes.SIGN_IN_REQUIRED, null);
        return source.getTask();
    }

    /** A call that needs a signed-in player (leaderboards, achievements). */
    public static <T> Task<T> signInRequired() {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new VoidTaskCallback(source).onOperationCompleted(CommonStatusCodes.SIGN_IN_REQUIRED, null);
        return source.getTask();
    }
}
