/*
 * Resolves a task with a TypedBuffer over the loaded holder, wrapped in a ResultWrapper flagged
 * true only for status 3, when the status is 0 or 3; other codes fail the task and close the
 * holder.
 */
package callbacks;

import com.google.android.gms.common.data.DataHolder;

final class TypedBufferTaskCallback extends DefaultDataCallback {
    private final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    @Override
    public final void onTypedBufferLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        boolean isStale = statusCode == 3;
        if (statusCode == 0 || isStale) {
            taskSource.setResult(new gamesdata.ResultWrapper(new typed.TypedBuffer(dataHolder), isStale));
            return;
        }
        gamesdata.TaskErrors.failWithStatus(taskSource, statusCode);
        dataHolder.close();
    }

    TypedBufferTaskCallback(com.google.android.gms.tasks.TaskCompletionSource _taskSource) {
        this.taskSource = _taskSource;
    }
}
