/*
 * Supplies empty bodies for the result callbacks declared by CallbackStub, so each task callback
 * in this package can override just the method its request answers.
 */
package callbacks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import java.util.List;

/**
 * Left abstract, so only subclasses are created; a call reaching a method that a subclass did not
 * override is dropped without touching any task, and its DataHolder is not closed here.
 */
public abstract class DefaultDataCallback extends CallbackStub {
    @Override public void onPlayerListLoaded(DataHolder dataHolder) {}
    @Override public void onSnapshotLoaded(DataHolder dataHolder) {}
    @Override public void onDataReceived(DataHolder dataHolder) {}
    @Override public void onStatusListReceived(Status status, String s, List list) {}
    @Override public void onListLoaded(DataHolder dataHolder) {}
    @Override public void onBufferViewLoaded(DataHolder dataHolder) {}
    @Override public void onSnapshotOpened(DataHolder dataHolder, sinks.ResultSink sink) {}
    @Override public void onPairedDataReceived(DataHolder dataHolder, DataHolder dataHolder2) {}
    @Override public void onSnapshotsLoaded(DataHolder dataHolder) {}
    @Override public void onTypedBufferLoaded(DataHolder dataHolder) {}
    @Override public void onRecordLoaded(DataHolder dataHolder) {}
    /**
     * SnapshotsTaskCallback wraps the three sinks in ContentsCallback objects: the first two go
     * with the two conflicting snapshots and the third goes with the conflict itself.
     */
    @Override public void onSnapshotConflict(DataHolder dataHolder, String s, sinks.ResultSink firstSink, sinks.ResultSink secondSink, sinks.ResultSink thirdSink) {}
    @Override public void onPlayersLoaded(DataHolder dataHolder) {}
    @Override public void onStringResult(int i, String s) {}
    @Override public void onStatusMessageReceived(Status status, String s) {}
    @Override public void onOperationCompleted(int i, String s) {}
    @Override public void onExtraDataReceived(DataHolder dataHolder) {}
    @Override public void onCompleted() {}
}
