/*
 * Completes the task of a snapshot open request in one of two ways. A plain open wraps the first
 * snapshot and its sink as SnapshotContents inside a SnapshotResult for status 0, fails the task
 * with SnapshotContentUnavailableApiException for 4002 when a snapshot was loaded, and otherwise
 * fails it through TaskErrors. A conflict builds a SnapshotConflict from the first two snapshots,
 * the string and all three sinks, and returns it in a SnapshotResult with no contents.
 */
package callbacks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.SnapshotsClient;

import gamesdata.SnapshotConflict;

final class SnapshotsTaskCallback extends DefaultDataCallback {
    private final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    @Override
    public final void onSnapshotOpened(DataHolder dataHolder, sinks.ResultSink sink) {
        snapshots.SnapshotContents contents;
        int statusCode = dataHolder.getStatusCode();
        // The contents are built before the status is checked so that the 4002 branch can still
        // report the loaded snapshot; the snapshot is copied into an entity because the buffer
        // closes when this block ends.
        try (snapshots.SnapshotBuffer buffer = new snapshots.SnapshotBuffer(dataHolder)) {
            if (buffer.getCount() > 0) {
                snapshots.SnapshotRow snapshot = buffer.get(0);
                snapshots.SnapshotEntity snapshotEntity = new snapshots.SnapshotEntity(snapshot);
                snapshots.ContentsCallback contentsCallback = new snapshots.ContentsCallback(sink);
                contents = new snapshots.SnapshotContents(snapshotEntity, contentsCallback);
            } else {
                contents = null;
            }
        }
        if (statusCode == 0) {
            taskSource.setResult(new gamesdata.SnapshotResult(contents, null));
            return;
        }
        // 4002: contents unavailable, reported with the snapshot when one was loaded
        if (statusCode == 4002) {
            // When no snapshot row was loaded, 4002 falls through and fails the task like any
            // other code.
            if (contents != null && contents.getSnapshot() != null) {
                com.google.android.gms.tasks.TaskCompletionSource taskSource = this.taskSource;
                Status status = gamesdata.StatusFactory.forCode(4002);
                snapshots.SnapshotRow snapshot = contents.getSnapshot();
                taskSource.setException(new SnapshotsClient.SnapshotContentUnavailableApiException(status, snapshot));
                return;
            }
            statusCode = 4002;
        }
        gamesdata.TaskErrors.failWithStatus(taskSource, statusCode);
    }

    @Override
    public final void onSnapshotConflict(DataHolder dataHolder, String str, sinks.ResultSink firstSink, sinks.ResultSink secondSink, sinks.ResultSink thirdSink) {
        snapshots.SnapshotContents s1;
        snapshots.SnapshotContents s2;
        try (snapshots.SnapshotBuffer snapshotBuffer = new snapshots.SnapshotBuffer(dataHolder)) {
            // a conflict needs two snapshots, the string and the third contents
            if (snapshotBuffer.getCount() < 2 || str == null || thirdSink == null) {
                taskSource.setResult(null);
                return;
            }
            // Rows 0 and 1 pair with the first and second sinks in that order, and both entities
            // are copied before the buffer closes.
            snapshots.SnapshotRow snapshot = snapshotBuffer.get(0);
            snapshots.SnapshotEntity entity1 = new snapshots.SnapshotEntity(snapshot);
            snapshots.ContentsCallback callback1 = new snapshots.ContentsCallback(firstSink);
            s1 = new snapshots.SnapshotContents(entity1, callback1);
            snapshot = snapshotBuffer.get(1);
            snapshots.SnapshotEntity entity2 = new snapshots.SnapshotEntity(snapshot);
            snapshots.ContentsCallback callback2 = new snapshots.ContentsCallback(secondSink);
            s2 = new snapshots.SnapshotContents(entity2, callback2);
        }

        com.google.android.gms.tasks.TaskCompletionSource taskSource = this.taskSource;
        snapshots.ContentsCallback callback3 = new snapshots.ContentsCallback(thirdSink);
        SnapshotConflict conflict = new SnapshotConflict(s1, str, s2, callback3);
        taskSource.setResult(new gamesdata.SnapshotResult(null, conflict));
    }

    SnapshotsTaskCallback(com.google.android.gms.tasks.TaskCompletionSource _taskSource) {
        this.taskSource = _taskSource;
    }
}
