/*
 * Completes a task with one SnapshotEntity copied from the first row of a loaded holder, or null
 * when it has no rows, but only for status 0; any other code fails the task.
 */
package callbacks;

import com.google.android.gms.common.data.DataHolder;

final class SnapshotTaskCallback extends DefaultDataCallback {
    private final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    @Override
    public final void onSnapshotLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 0) {
            snapshots.SnapshotEntity snapshotEntity;
            // The buffer closes at the end of this block, so the snapshot is copied into an entity
            // before the result is set.
            try (snapshots.SnapshotBuffer buffer = new snapshots.SnapshotBuffer(dataHolder)) {
                if (buffer.getCount() > 0) {
                    snapshots.SnapshotRow snapshot = buffer.get(0);
                    snapshotEntity = new snapshots.SnapshotEntity(snapshot);
                } else {
                    snapshotEntity = null;
                }
            }
            taskSource.setResult(snapshotEntity);
            return;
        }
        gamesdata.TaskErrors.failWithStatus(taskSource, statusCode);
        dataHolder.close();
    }

    SnapshotTaskCallback(com.google.android.gms.tasks.TaskCompletionSource _taskSource) {
        this.taskSource = _taskSource;
    }
}
