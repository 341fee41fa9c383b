// Stand-in for the Google Play services client (the real one needs the Play services app of a
// real phone, which Robolectric lacks). Only the members the app calls, plus getters for tests.
package com.google.android.gms.common.api;

/** Names a Play services API (here only LocationServices.API); carries nothing. */
public final class Api {
    public Api() {
    }
}
