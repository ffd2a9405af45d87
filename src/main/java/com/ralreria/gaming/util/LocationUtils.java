package com.ralreria.gaming.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

public class LocationUtils {

    /**
     * Where the phone is: the fix, and the Chinese name of its city when the geocoder knows it.
     */
    public static class LocationInfo {
        private Location location;
        private String city;

        public Location getLocation() {
            return location;
        }

        public String getCity() {
            return city;
        }
    }

    /**
     * Names the city of the location in Chinese. With a null location the newest last known fix of
     * any provider is used. Returns null when there is no fix (no permission or none known yet).
     * The geocoder may go to the network: call this off the main thread.
     */
    public static LocationInfo getCNBylocation(Context context, Location location) {
        if (location == null) {
            location = getLastKnownLocation(context);
        }
        if (location == null) {
            return null;
        }
        LocationInfo info = new LocationInfo();
        info.location = location;
        // Without a geocoder backend the fix is still returned, with a null city.
        if (Geocoder.isPresent()) {
            try {
                // Locale.CHINA asks for Chinese names; only one address, the first match, is
                // requested.
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    // getLocality may itself be null, so city can stay null even when an address
                    // came back.
                    info.city = addresses.get(0).getLocality();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    private static Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked; a disabled one is skipped even if it holds an old fix.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix wins, not the most accurate one.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // Location permission not granted.
            }
        }
        return best;
    }
}
