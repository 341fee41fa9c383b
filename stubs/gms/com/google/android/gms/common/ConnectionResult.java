// Stand-in for the Google Play services client (the real one needs the Play services app of a
// real phone, which Robolectric lacks). Only the members the app calls, plus getters for tests.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
