/*
 * Turns a loaded list into a task result: statuses 0 and 3 wrap the holder in a ListBuffer inside
 * a ResultWrapper flagged true only for 3, and other codes fail the task and close the holder.
 */
package callbacks;

import com.google.android.gms.common.data.DataHolder;

final class BufferTaskCallback extends DefaultDataCallback {
    private final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    @Override
    public final void onListLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 0 || statusCode == 3) {
            // The holder is left open on this path because the ListBuffer in the result reads from
            // it.
            taskSource.setResult(new gamesdata.ResultWrapper(new lists.ListBuffer(dataHolder), statusCode == 3));
            return;
        }
        gamesdata.TaskErrors.failWithStatus(taskSource, statusCode);
        dataHolder.close();
    }

    BufferTaskCallback(com.google.android.gms.tasks.TaskCompletionSource _taskSource) {
        this.taskSource = _taskSource;
    }
}
