/*
 * Bundles a Context and a LocationManager with a mutable LocationState that records the last
 * update time and an enabled flag; a static field can hold one shared holder.
 */
package app.core;

import android.content.Context;
import android.location.LocationManager;

public final class LocationHolder
{
    public final LocationManager locationManager;
    public final Context context;
    public final LocationState state = new LocationState();

    static public final class LocationState {
        public long lastUpdate;
        public boolean enabled;
    }

    public static LocationHolder instance;

    public LocationHolder(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

}
