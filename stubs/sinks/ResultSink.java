// Stand-in for the Play Games client's result sink (not served by any registry here): only named in
// the snapshot events of CallbackStub; no callback in the build is handed one.
package sinks;

public interface ResultSink {
}
