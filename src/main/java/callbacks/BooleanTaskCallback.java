/*
 * Completes a task with a boolean from an operation result: status 0 gives false, 3003 gives true,
 * and any other code fails the task through TaskErrors.failWithStatus.
 */
package callbacks;

final class BooleanTaskCallback extends DefaultDataCallback {
    private final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    @Override
    public final void onOperationCompleted(int statusCode, String token) {
        if (statusCode == 0 || statusCode == 3003) {
            taskSource.setResult(statusCode == 3003);
        } else {
            gamesdata.TaskErrors.failWithStatus(taskSource, statusCode);
        }
    }

    BooleanTaskCallback(com.google.android.gms.tasks.TaskCompletionSource _taskSource) {
        this.taskSource = _taskSource;
    }
}
