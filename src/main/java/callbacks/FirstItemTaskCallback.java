/*
 * Loads a single record for a task: on status 0 or 3 it copies the first row of the holder into a
 * RowEntity, or uses null when there are no rows, and wraps it in a ResultWrapper flagged true
 * only for 3; other codes fail the task.
 */
package callbacks;

import com.google.android.gms.common.data.DataHolder;

final class FirstItemTaskCallback extends DefaultDataCallback {
    private final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    @Override
    public final void onRecordLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 0 || statusCode == 3) {
            records.RowEntity row;
            // The buffer is closed when this block ends, before the result is set, which is why
            // the first row is copied into a RowEntity inside it.
            try (records.CloseableBuffer closeableBuffer = new records.CloseableBuffer(dataHolder)) {
                if (closeableBuffer.getCount() > 0) {
                    records.BufferRow bufferRow = closeableBuffer.get(0);
                    row = new records.RowEntity(bufferRow);
                } else {
                    row = null;
                }
            }
            taskSource.setResult(new gamesdata.ResultWrapper(row, statusCode == 3));
            return;
        }
        gamesdata.TaskErrors.failWithStatus(taskSource, statusCode);
        dataHolder.close();
    }

    FirstItemTaskCallback(com.google.android.gms.tasks.TaskCompletionSource _taskSource) {
        this.taskSource = _taskSource;
    }
}
