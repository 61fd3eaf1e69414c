// A stand-in for AMap location's AMapLocationClient, not the real library (a device and server
// service): it reports the fixes Android's LocationManager gives (the last known one first, like
// the real client's cached fix), with the satellite count from the fix's extras and the address
// fields Android's Geocoder can fill.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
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
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        try {
            Location last = null;
            for (String provider : providers()) {
                manager.requestLocationUpdates(provider, option.interval, 0f, updates, Looper.getMainLooper());
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                Location cached = last;
                handler.post(() -> report(cached));
            }
        } catch (SecurityException e) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            failed.errorInfo = "缺少定位权限";
            handler.post(() -> deliver(failed));
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(updates);
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        if (option.mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (option.mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        wanted.retainAll(manager.getProviders(true));
        return wanted;
    }

    private void report(Location location) {
        // Coordinates pass through as Android reports them; the SDK converts fixes inside China to
        // the GCJ-02 system, so its values differ.
        AMapLocation fix = new AMapLocation(location);
        Bundle extras = location.getExtras();
        fix.satellites = extras != null ? extras.getInt("satellites", 0) : 0;
        fix.trustedLevel = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TRUSTED_LEVEL_HIGH : AMapLocation.LOCATION_TRUSTED_LEVEL_NORMAL;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    fix.province = nonNull(a.getAdminArea());
                    fix.city = nonNull(a.getLocality());
                    fix.district = nonNull(a.getSubLocality());
                    fix.street = nonNull(a.getThoroughfare());
                    fix.address = a.getMaxAddressLineIndex() >= 0 ? nonNull(a.getAddressLine(0)) : "";
                }
            } catch (Exception e) {
                fix.errorInfo = "address unavailable: " + e.getMessage();
            }
        }
        deliver(fix);
        if (option.onceLocation) {
            stopLocation();
        }
    }

    private void deliver(AMapLocation fix) {
        if (listener != null && started) {
            listener.onLocationChanged(fix);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
