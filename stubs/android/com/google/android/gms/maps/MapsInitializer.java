/*
 * Stand-in for the Google Maps API's MapsInitializer: with no renderer there is nothing to set up.
 */
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {

    public static int initialize(Context context) {
        return 0;
    }
}
