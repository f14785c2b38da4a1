/*
 * Adapts a delegate to the result-holder interface: a failed status and a delivered result both
 * end in the same no-argument call on the delegate, so neither passes the status on.
 */
package callbacks;

import com.google.android.gms.common.api.Status;

final class StatusCallback implements com.google.android.gms.common.api.internal.e_2 {
    final com.google.android.gms.common.internal.d_2.e_2 delegate;

    StatusCallback(com.google.android.gms.common.internal.d_2.e_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void setFailedResult(Status status) {
        delegate.a();
    }

    @Override
    public final void setResult(Object obj) {
        Status status = (Status) obj;
        delegate.a();
    }
}
