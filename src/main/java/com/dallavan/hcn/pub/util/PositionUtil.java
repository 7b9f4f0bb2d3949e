/*
 * Asks the platform LocationManager for one network-provider fix and passes its latitude and
 * longitude to the caller's positionCallback. The caller builds it with a Context, sets the
 * callback, then calls getPosition. The anonymous listener acts only in onLocationChanged. A
 * missing permission or unknown provider is logged, not thrown.
 */
package com.dallavan.hcn.pub.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.alidao.android.common.utils.LogCat;
import com.baidu.location.Address;
import com.baidu.location.Poi;

import java.util.List;

/** 定位：用系统的 LocationManager 取一次网络定位 */
public class PositionUtil {
    private final Context context;
    /**
     * The listener calls this without a null check, so it must be set before getPosition runs and
     * a fix arrives.
     */
    private positionCallback callback;

    public PositionUtil(Context context) {
        this.context = context;
    }

    public void setCallback(positionCallback callback) {
        this.callback = callback;
    }

    public void getPosition() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // With a null Looper the single update is delivered on the calling thread's looper, so
            // getPosition needs a thread that has one, such as the main thread.
            manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.getLatitudeAndLLongitude(location.getLatitude(), location.getLongitude());
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, null);
        } catch (SecurityException | IllegalArgumentException e) {
            // SecurityException means the location permission is missing, and
            // IllegalArgumentException covers an unknown provider; in either case no callback is
            // ever made.
            LogCat.e("PositionUtil", "no location: " + e);
        }
    }

    /**
     * Of the three methods, this class only ever calls getLatitudeAndLLongitude.
     */
    public interface positionCallback {
        void getAddress(Address address);

        void getPoi(List<Poi> poi);

        void getLatitudeAndLLongitude(double latitude, double longitude);
    }
}
