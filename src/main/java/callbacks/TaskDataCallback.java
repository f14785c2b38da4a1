/*
 * Answers a snapshots load by resolving the task with a SnapshotBuffer over the holder inside a
 * ResultWrapper flagged true only for status 3; codes other than 0 and 3 fail the task and close
 * the holder.
 */
package callbacks;

import com.google.android.gms.common.data.DataHolder;

final class TaskDataCallback extends DefaultDataCallback {
    private final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    @Override
    public final void onSnapshotsLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        boolean isStale = statusCode == 3;
        if (statusCode == 0 || isStale) {
            taskSource.setResult(new gamesdata.ResultWrapper(new snapshots.SnapshotBuffer(dataHolder), isStale));
            return;
        }
        gamesdata.TaskErrors.failWithStatus(taskSource, statusCode);
        dataHolder.close();
    }

    TaskDataCallback(com.google.android.gms.tasks.TaskCompletionSource _taskSource) {
        this.taskSource = _taskSource;
    }
}
