// Stand-in for play-services-base's DataHolder: only named in the data events of callbacks.CallbackStub;
// no callback in the build reads one. play-services-base itself is not added: its SignInButton and
// GoogleApiAvailability are stand-ins here already (see README).
package com.google.android.gms.common.data;

public final class DataHolder {
}
