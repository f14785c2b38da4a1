/*
 * Completes a task with null when an operation finishes with status 0 or 3003, and fails it
 * through TaskErrors for any other code; the token string is not used.
 */
package callbacks;

final class VoidTaskCallback extends DefaultDataCallback {
    private final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    @Override
    public final void onOperationCompleted(int statusCode, String token) {
        if (statusCode == 0 || statusCode == 3003) {
            taskSource.setResult(null);
            return;
        }
        gamesdata.TaskErrors.failWithStatus(taskSource, statusCode);
    }

    VoidTaskCallback(com.google.android.gms.tasks.TaskCompletionSource _taskSource) {
        this.taskSource = _taskSource;
    }
}
