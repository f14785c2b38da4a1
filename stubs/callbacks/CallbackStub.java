// Stand-in for the Play Games client's callback interface (not served by any registry here): the
// events the service answers a call with. DefaultDataCallback gives each a no-op body.
package callbacks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import java.util.List;

public abstract class CallbackStub {
    public abstract void onPlayerListLoaded(DataHolder dataHolder);
    public abstract void onSnapshotLoaded(DataHolder dataHolder);
    public abstract void onDataReceived(DataHolder dataHolder);
    public abstract void onStatusListReceived(Status status, String s, List list);
    public abstract void onListLoaded(DataHolder dataHolder);
    public abstract void onBufferViewLoaded(DataHolder dataHolder);
    public abstract void onSnapshotOpened(DataHolder dataHolder, sinks.ResultSink sink);
    public abstract void onPairedDataReceived(DataHolder dataHolder, DataHolder dataHolder2);
    public abstract void onSnapshotsLoaded(DataHolder dataHolder);
    public abstract void onTypedBufferLoaded(DataHolder dataHolder);
    public abstract void onRecordLoaded(DataHolder dataHolder);
    public abstract void onSnapshotConflict(DataHolder dataHolder, String s, sinks.ResultSink firstSink, sinks.ResultSink secondSink, sinks.ResultSink thirdSink);
    public abstract void onPlayersLoaded(DataHolder dataHolder);
    public abstract void onStringResult(int i, String s);
    public abstract void onStatusMessageReceived(Status status, String s);
    public abstract void onOperationCompleted(int i, String s);
    public abstract void onExtraDataReceived(DataHolder dataHolder);
    public abstract void onCompleted();
}
