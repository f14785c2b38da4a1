/*
 * Completes a task with a DataBufferView built from a loaded holder when the status is 0 or 5, and
 * fails it with the status otherwise.
 */
package callbacks;

import com.google.android.gms.common.data.DataHolder;

final class DataBufferTaskCallback extends DefaultDataCallback {
    private final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    @Override
    public final void onBufferViewLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 0 || statusCode == 5) {
            // The finally block closes the holder on this success path too, once the view has been
            // built and set as the result.
            try {
                taskSource.setResult(new views.DataBufferView(dataHolder));
                return;
            } finally {
                dataHolder.close();
            }
        }
        gamesdata.TaskErrors.failWithStatus(taskSource, statusCode);
        dataHolder.close();
    }

    DataBufferTaskCallback(com.google.android.gms.tasks.TaskCompletionSource _taskSource) {
        this.taskSource = _taskSource;
    }
}
