/*
 * On completion, delivers a status built for code 0 to the holder given at construction.
 */
package callbacks;

final class ResultForwardCallback extends ResultCallbackBase {
    ResultForwardCallback(com.google.android.gms.common.api.internal.e_2 resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onCompleted() {
        deliverResult(gamesdata.StatusFactory.forCode(0));
    }
}
