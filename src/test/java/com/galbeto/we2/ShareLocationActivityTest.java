package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.activities.ShareLocationActivity;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Picking a place to share: the map and places stand-ins, and the device's location read through
 * the platform's location manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLocationActivityTest {

    static {
        // Runs once when the class loads, so the backend call happens before the class setup or
        // any test.
        TestApp.backend();
    }

    /** The places Google's data would hold around the phone (in Pune), and one far away. */
    @BeforeClass
    public static void knowThePlaces() {
        // The two Pune entries lie within a few hundred metres of the planted position (18.5204,
        // 73.8567), while the Goa fort is about three degrees of latitude south. A nearby list
        // should therefore hold exactly two places, but a text search can still reach the third.
        Places.add(new Place("pune-shaniwar", "Shaniwar Wada", "Shaniwar Peth, Pune 411030", new LatLng(18.5195, 73.8553)));
        Places.add(new Place("pune-dagdusheth", "Dagdusheth Ganpati", "Budhwar Peth, Pune 411002", new LatLng(18.5164, 73.8561)));
        Places.add(new Place("goa-fort", "Aguada Fort", "Candolim, Goa 403515", new LatLng(15.4920, 73.7737)));
    }

    /** Sets where the phone is and which location permissions it holds, then opens the screen for a result. */
    private static ShareLocationActivity open(String... permissions) {
        Context app = RuntimeEnvironment.getApplication();
        // Permissions are granted on the application before the activity is built, so checks made
        // while the screen starts already see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        here.setTime(System.currentTimeMillis());
        // The provider is enabled and the last known location set before setup(), so anything the
        // screen reads while starting sees this position.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ShareLocationActivity screen = Robolectric.buildActivity(ShareLocationActivity.class, new Intent(app, ShareLocationActivity.class)).setup().get();
        // The map is filled in asynchronously, so the main looper is idled for up to 5000 ms until
        // the screen's map field is set.
        TestApp.idleUntil(() -> screen.map != null, 5000);
        return screen;
    }

    private static RecyclerView places(ShareLocationActivity screen) {
        RecyclerView list = screen.findViewById(R.id.list_view_places);
        // The adapter is attached only once the nearby lookup answers, so it is polled. layOut
        // then lays out the list so its rows exist as child views whose texts can be read.
        TestApp.idleUntil(() -> list.getAdapter() != null, 5000);
        TestApp.layOut(list);
        return list;
    }

    /** The screen's answer, once it has drawn the map's picture and closed. */
    private static Intent shared(ShareLocationActivity screen) {
        // The screen finishes only after it has written the map picture, so finishing is the
        // signal. The "image" extra is a file name in the app's private files directory, resolved
        // with getFileStreamPath, and the file must be non-empty.
        TestApp.idleUntil(screen::isFinishing, 5000);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertTrue(result.getStringExtra("image").endsWith(".jpeg"));
        assertTrue(screen.getFileStreamPath(result.getStringExtra("image")).length() > 0);
        return result;
    }

    /** Where the map stand-in's markers stand: its own state, as no map is drawn here. */
    @SuppressWarnings("unchecked")
    private static List<LatLng> markers(GoogleMap map) throws Exception {
        Field field = GoogleMap.class.getDeclaredField("markers");
        field.setAccessible(true);
        List<LatLng> positions = new ArrayList<>();
        for (Marker marker : (List<Marker>) field.get(map)) {
            positions.add(marker.getPosition());
        }
        return positions;
    }

    @Test
    public void sharesTheCurrentLocationWithTheNearestPlace() throws Exception {
        ShareLocationActivity screen = open(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RecyclerView list = places(screen);
        // Two rows means the two Pune places, and not the Goa fort.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(TestApp.texts(screen).containsAll(List.of("Dagdusheth Ganpati", "Shaniwar Wada")));
        // Before the click, the map holds both a marker at the phone's position and one at a
        // listed place.
        assertTrue(markers(screen.map).containsAll(List.of(new LatLng(18.5204, 73.8567), new LatLng(18.5195, 73.8553))));
        screen.findViewById(R.id.rl_current_loc).performClick();
        Intent result = shared(screen);
        // After the current location is chosen, the map keeps a single marker at the phone's
        // position.
        assertEquals(List.of(new LatLng(18.5204, 73.8567)), markers(screen.map));
        assertEquals("18.5204", result.getStringExtra("lat"));
        assertEquals("73.8567", result.getStringExtra("lang"));
        // The address is that of the nearest place. Shaniwar Wada is 0.0009 degrees of latitude
        // and 0.0014 of longitude from the phone, while Dagdusheth Ganpati is 0.0040 and 0.0006
        // away, so Shaniwar Wada wins.
        assertEquals("Shaniwar Peth, Pune 411030", result.getStringExtra("location"));
    }

    @Test
    public void searchSuggestsAfterThreeLettersAndSharesThePickedPlace() throws Exception {
        ShareLocationActivity screen = open(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        places(screen);
        screen.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_search).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_title).getVisibility());
        AutoCompleteTextView search = screen.findViewById(R.id.et_search_text);
        search.requestFocus();
        // Two letters must give no suggestions. "waited" is a deadline 300 ms ahead, and the
        // looper is idled past it so a delayed search would have had time to run.
        search.setText("Ag");
        long waited = System.currentTimeMillis() + 300;
        TestApp.idleUntil(() -> System.currentTimeMillis() > waited, 1000);
        assertEquals(0, search.getAdapter().getCount());
        search.setText("Agu");
        // The third letter starts the search, and the suggestions arrive asynchronously.
        TestApp.idleUntil(() -> search.getAdapter().getCount() > 0, 5000);
        // A suggestion reads as the place name, a comma, then its address.
        assertEquals("Aguada Fort, Candolim, Goa 403515", search.getAdapter().getItem(0).toString());

        // A tap on the suggestion, as the drop-down hands it on.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent result = shared(screen);
        assertEquals(List.of(new LatLng(15.4920, 73.7737)), markers(screen.map));
        // Picking a suggestion replaces the typed text with the picked place's address.
        assertEquals("Candolim, Goa 403515", search.getText().toString());
        // The extra is the latitude as text, and 15.4920 prints as "15.492" because Java's
        // double-to-string drops the trailing zero.
        assertEquals("15.492", result.getStringExtra("lat"));
        assertEquals("73.7737", result.getStringExtra("lang"));
        assertEquals("Candolim, Goa 403515", result.getStringExtra("location"));
    }

    @Test
    public void withOnlyCoarseLocationItAsksForFineThenListsThePlaces() {
        ShareLocationActivity screen = open(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With only coarse location granted, the screen asks for fine location with request code 1
        // and attaches no adapter until that request is answered.
        TestApp.idleUntil(() -> shadowOf(screen).getLastRequestedPermission() != null, 5000);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        RecyclerView list = screen.findViewById(R.id.list_view_places);
        assertEquals(null, list.getAdapter());

        // The grant is recorded before the callback is delivered, so any permission check the
        // handler makes agrees with the granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, places(screen).getAdapter().getItemCount());

        // No result is ever set on this path, so back finishes the screen with the default
        // RESULT_CANCELED.
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void aPlaceLookupWithoutALocationFixListsNothing() {
        ShareLocationActivity screen = open(Manifest.permission.ACCESS_COARSE_LOCATION);
        TestApp.idleUntil(() -> shadowOf(screen).getLastRequestedPermission() != null, 5000);
        LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off before the permission answer arrives, so the lookup that follows has
        // no position to work from. After the looper drains, the list still has no adapter.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ((RecyclerView) screen.findViewById(R.id.list_view_places)).getAdapter());
    }
}
