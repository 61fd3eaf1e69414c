/*
 * Feeds fake GPS fixes through Robolectric's shadow LocationManager and counts which ones reach
 * the listener. setUp registers delivered::add on a fresh operation. Each test picks a level,
 * starts the operation and calls fix, which returns only after the main looper has run, so the
 * list can be checked at once.
 */
package com.solvolio.tool.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** MapLocationOperation's accuracy levels over fixes from Android's LocationManager (via the AMap stand-in). */
@RunWith(RobolectricTestRunner.class)
public class MapLocationOperationTest {
    /**
     * A point the LOW test counts as inside China, unlike the 48.8566, 2.3522 fix it expects to be
     * dropped.
     */
    private static final double HZ_LAT = 30.2741;
    private static final double HZ_LNG = 120.1551;

    private final List<ILocation> delivered = new ArrayList<>();
    private ShadowLocationManager locationManager;
    private MapLocationOperation operation;
    private long time = 1_600_000_000_000L;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Without these grants the client's requestLocationUpdates throws SecurityException and it
        // reports only a permission error.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The client keeps only enabled providers, so updates come from GPS alone, the provider
        // every fix uses.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        operation = new MapLocationOperation(app);
        operation.setMapLocationChangedListener(delivered::add);
    }

    private void fix(double lat, double lng, float accuracy, int satellites) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        // Advancing the main looper first moves SystemClock, so each fix gets a fresh
        // elapsed-realtime stamp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        l.setTime(time += 1000);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        // The client reads the satellite count from this extras key, defaulting to 0.
        extras.putInt("satellites", satellites);
        l.setExtras(extras);
        locationManager.simulateLocation(l);
        // Updates were requested on the main looper, so this runs their delivery before the caller
        // checks delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lowTakesAnyFixInChinaAndDropsFixesOutside() {
        operation.setAccuracyLevel(MapLocationOperation.AccuracyLevel.LOW);
        operation.start();
        // At 5 m and 12 satellites this fix is dropped, while the next passes at 500 m and 0
        // satellites, so LOW filters on place alone in these cases.
        fix(48.8566, 2.3522, 5, 12);
        assertEquals(0, delivered.size());
        fix(HZ_LAT, HZ_LNG, 500, 0);
        assertEquals(1, delivered.size());
        assertEquals(HZ_LAT, delivered.get(0).getLatitude(), 1e-9);
        assertEquals(HZ_LNG, delivered.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void usuallyDeliversFixesToo() {
        operation.setAccuracyLevel(MapLocationOperation.AccuracyLevel.USUALLY);
        operation.start();
        fix(HZ_LAT, HZ_LNG, 30, 8);
        assertEquals(1, delivered.size());
    }

    @Test
    public void stricterLevelsWaitForAccuracyAndSatellites() {
        operation.setAccuracyLevel(MapLocationOperation.AccuracyLevel.HEIGHT);
        operation.start();
        // HEIGHT rejects 80 m with 2 satellites but takes 30 m with none, so accuracy rather than
        // satellite count decides here.
        fix(HZ_LAT, HZ_LNG, 80, 2);
        assertEquals(0, delivered.size());
        fix(HZ_LAT, HZ_LNG, 30, 0);
        assertEquals(1, delivered.size());

        // The level changes while running, without a restart; at 10 m FOLLOW drops 7 satellites
        // and takes 8.
        operation.setAccuracyLevel(MapLocationOperation.AccuracyLevel.FOLLOW);
        fix(HZ_LAT, HZ_LNG, 10, 7);
        assertEquals(1, delivered.size());
        fix(HZ_LAT, HZ_LNG, 10, 8);
        assertEquals(2, delivered.size());

        // SUPER delivers from the fourth fix that meets its limits on.
        operation.setAccuracyLevel(MapLocationOperation.AccuracyLevel.SUPER);
        for (int i = 0; i < 3; i++) {
            fix(HZ_LAT, HZ_LNG, 30, 8);
        }
        assertEquals(2, delivered.size());
        fix(HZ_LAT, HZ_LNG, 30, 8);
        assertEquals(3, delivered.size());
    }
}
