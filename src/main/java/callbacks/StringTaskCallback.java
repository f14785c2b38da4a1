/*
 * Completes a task with the string from onStringResult when the status is 0; any other code fails
 * the task, and the string is then ignored.
 */
package callbacks;

final class StringTaskCallback extends DefaultDataCallback {
    private final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    @Override
    public final void onStringResult(int statusCode, String data) {
        if (statusCode == 0) {
            taskSource.setResult(data);
        } else {
            gamesdata.TaskErrors.failWithStatus(taskSource, statusCode);
        }
    }

    StringTaskCallback(com.google.android.gms.tasks.TaskCompletionSource _taskSource) {
        this.taskSource = _taskSource;
    }
}
