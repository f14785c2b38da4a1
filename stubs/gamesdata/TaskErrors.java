// Stand-in for the Play Games client's task error helper (not served by any registry here): fails a
// task with the ApiException for a status code, named as the service names it.
package gamesdata;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskErrors {
    private TaskErrors() {
    }

    public static void failWithStatus(TaskCompletionSource<?> taskSource, int statusCode) {
        taskSource.setException(new ApiException(new Status(statusCode, CommonStatusCodes.getStatusCodeString(statusCode))));
    }
}
