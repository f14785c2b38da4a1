/*
 * Completes a task with a PlayerBuffer for player loads that arrive through either of two callback
 * methods. Status 10003 sends the task to a SnapshotOwner and closes the holder, statuses 0 and 3
 * give a ResultWrapper flagged true only for 3, and other codes fail the task.
 */
package callbacks;

import com.google.android.gms.common.data.DataHolder;

import java.util.Objects;

final class ResolvingTaskCallback extends DefaultDataCallback {
    final SnapshotOwner resolver;
    private final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    @Override
    public final void onPlayerListLoaded(DataHolder dataHolder) {
        // Player list loads take the same path as player loads.
        onPlayersLoaded(dataHolder);
    }

    @Override
    public final void onPlayersLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        // 10003 is handed back to the owner instead of completing the task here
        if (statusCode == 10003) {
            resolver.resolve(taskSource);
            dataHolder.close();
            return;
        }
        boolean isStale = statusCode == 3;
        if (statusCode == 0 || isStale) {
            // The holder stays open here because the returned PlayerBuffer reads from it.
            taskSource.setResult(new gamesdata.ResultWrapper(new gamesdata.PlayerBuffer(dataHolder), isStale));
            return;
        }
        gamesdata.TaskErrors.failWithStatus(taskSource, statusCode);
        dataHolder.close();
    }

    ResolvingTaskCallback(SnapshotOwner resolver, com.google.android.gms.tasks.TaskCompletionSource _taskSource) {
        super();
        Objects.requireNonNull(resolver);
        this.resolver = resolver;
        this.taskSource = _taskSource;
    }
}
