// Stand-in for the Google Play services client (the real one needs the Play services app of a
// real phone, which Robolectric lacks). Only the members the app calls, plus getters for tests.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
