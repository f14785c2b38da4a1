/*
 * Base for callbacks that pass their result to a holder that is checked for null when the callback
 * is built; subclasses call deliverResult to forward a value.
 */
package callbacks;

abstract class ResultCallbackBase extends DefaultDataCallback {
    private final com.google.android.gms.common.api.internal.e_2 callback;

    ResultCallbackBase(com.google.android.gms.common.api.internal.e_2 _callback) {
        this.callback = (com.google.android.gms.common.api.internal.e_2) com.google.android.gms.common.internal.t_2.m(_callback, "Holder must not be null");
    }

    final void deliverResult(Object obj) {
        callback.setResult(obj);
    }
}
