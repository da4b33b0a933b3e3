/*
 * Robolectric tests of the map and locations screens. FakeMap builds a GoogleMap out of reflection
 * proxies and records what the app does to it: markers added and removed, the camera target, the
 * tile provider and the marker whose info window shows. Each map test builds MapActivity, passes
 * this map through onMapReady, and compares the recorded markers with locations stored in the
 * default Realm after the sync. Other cases cover the locations list with search, pick and
 * swipe-to-delete, opening the map from an event's location row, and the marker panel and centre
 * button.
 */
package ch.stv.turnfest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import ch.stv.turnfest.AppTestSupport;
import ch.stv.turnfest.data.model.Location;
import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.ui.detail.DetailActivity;
import ch.stv.turnfest.ui.map.MapActivity;
import ch.stv.turnfest.ui.map.locations.LocationsActivity;
import ch.stv.wyland23.R;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.android.gms.maps.model.UrlTileProvider;

import io.realm.Realm;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import mvp.MapPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MapTest extends AppTestSupport {

    /** The map Play services would draw: its markers by title, the marker whose info window shows, the camera target, the tiles. */
    static final class FakeMap {
        /**
         * Markers by title in insertion order. A marker's remove call deletes its entry, so the
         * key set is the markers still on the map, and a repeated title replaces the earlier
         * entry.
         */
        final Map<String, zzt> markers = new LinkedHashMap<>();
        /**
         * Title of the last marker whose showInfoWindow was called.
         */
        String infoWindow;
        /**
         * The unwrapped content of the last moveCamera update.
         */
        Object camera;
        TileProvider tiles;

        GoogleMap map() {
            // Installs the static factory delegates before the map is created. The camera delegate
            // wraps its first argument, so an update built from a CameraPosition carries that
            // position, and moveCamera unwraps it again.
            CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate.class, (name, a) -> ObjectWrapper.wrap(a[0])));
            BitmapDescriptorFactory.zza(fake(zze.class, (name, a) -> null));
            return new GoogleMap(fake(IGoogleMapDelegate.class, (name, a) -> {
                if (name.equals("moveCamera")) {
                    camera = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                } else if (name.equals("addTileOverlay")) {
                    tiles = ((TileOverlayOptions) a[0]).getTileProvider();
                }
                // Only addMarker returns an object, a recorded marker proxy. Other delegate calls
                // fall back to fake's defaults.
                return name.equals("addMarker") ? marker(((MarkerOptions) a[0]).getTitle()) : null;
            }));
        }

        private zzt marker(String title) {
            // A one-element array, so the lambda can keep the value passed to zze and return it
            // from zzk.
            Object[] tag = {null};
            zzt marker = fake(zzt.class, (name, a) -> {
                if (name.equals("remove")) {
                    markers.remove(title);
                } else if (name.equals("showInfoWindow")) {
                    infoWindow = title;
                } else if (name.equals("zze")) {
                    tag[0] = a[0];
                }
                return name.equals("zzk") ? tag[0] : null;
            });
            markers.put(title, marker);
            return marker;
        }

        /** A proxy answering what the function gives, else zero, false or a further proxy. */
        static <T> T fake(Class<T> type, BiFunction<String, Object[], Object> answer) {
            // A non-null answer or a void method returns the answer as it is. Otherwise equals
            // compares proxy identity, primitive returns get their type's default, interface
            // returns get a further proxy that answers null, and other object types get null.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, a) -> {
                Object result = answer.apply(m.getName(), a);
                Class<?> r = m.getReturnType();
                if (result != null || r == void.class) {
                    return result;
                }
                if (m.getName().equals("equals")) {
                    return proxy == a[0];
                }
                if (r.isPrimitive()) {
                    // For int.class, the new one-element array holds 0, which Array.get returns
                    // boxed; for boolean it gives false.
                    return Array.get(Array.newInstance(r, 1), 0);
                }
                return r.isInterface() ? fake(r, (name, args) -> null) : null;
            }));
        }
    }

    /**
     * JUnit creates a new test object for each test, so every test starts with an empty record.
     */
    private final FakeMap fake = new FakeMap();

    private MapActivity openMap(Intent intent) {
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // The map is handed over explicitly, because the activity gets no map from Play services
        // here.
        map.onMapReady(fake.map());
        return map;
    }

    /** Titles of the published locations without dates or available on the day. */
    private static Set<String> availableOn(String day) {
        Set<String> titles = new HashSet<>();
        for (Location location : Realm.getDefaultInstance().where(Location.class).equalTo("published", 1).findAll()) {
            if (!location.hasAvailableItems() || location.getAvailableItems().contains(day)) {
                titles.add(location.getTitle());
            }
        }
        return titles;
    }

    @Test
    public void markersAreTheLocationsOfTheChosenDayAndFollowTheOtherWeek() {
        syncFestival();
        MapActivity map = openMap(homeTile(MapActivity.class));
        // On opening, the map shows 11 June.
        assertEquals(availableOn("2027-06-11"), fake.markers.keySet());
        assertTrue(fake.markers.containsKey("Sportplatz Au"));
        shadowOf(map).clickMenuItem(R.id.date);
        // Item 3 of the date dialog is 18 June, a day without Sportplatz Au.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(availableOn("2027-06-18"), fake.markers.keySet());
        assertFalse(fake.markers.containsKey("Sportplatz Au"));
        assertTrue(map.getTitle().toString().endsWith("18.06.2027"));
    }

    @Test
    public void addedLocationIsListedBesideTheEventLocationsSearchNarrowsAndThePickIsFocused() {
        syncFestival();
        MapActivity map = openMap(homeTile(MapActivity.class));
        MapPresenter presenter = koin(MapPresenter.class);
        // The injected presenter is attached to this activity before adding, so the new marker
        // reaches the map.
        presenter.attachView(map);
        presenter.addLocation(new LatLng(47.39, 8.05), "Treffpunkt");
        Location added = Realm.getDefaultInstance().where(Location.class).equalTo("title", "Treffpunkt").findFirst();
        assertTrue(added.isUserLocation() && added.isPublished() && added.getLat() == 47.39);
        assertTrue(fake.markers.containsKey("Treffpunkt"));

        map.findViewById(R.id.listButton).performClick();
        // The list is started for a result, and the intent is kept to return that result.
        Intent pick = shadowOf(map).getNextStartedActivityForResult().intent;
        LocationsActivity list = Robolectric.buildActivity(LocationsActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A user-locations header and an event-locations header, each with one row under it.
        for (String shown : new String[] {list.getString(R.string.locations_user), "Treffpunkt",
                list.getString(R.string.locations_event), "Festzelt"}) {
            row(rows, shown);
        }
        assertFalse(texts(list).contains("Rasenfeld Ost"));
        Toolbar bar = list.findViewById(androidx.appcompat.R.id.action_bar);
        waitFor(() -> bar.getMenu().findItem(R.id.search) != null);
        bar.getMenu().findItem(R.id.search).expandActionView();
        ((SearchView) bar.getMenu().findItem(R.id.search).getActionView()).setQuery("halle", false);
        assertFalse(texts(list).contains("Festzelt"));
        row(rows, "Wettkampfhalle Nord");
        row(rows, "Wettkampfhalle Süd").performClick();

        // Picking a row finishes the list.
        assertTrue(list.isFinishing());
        // The result is passed back explicitly, and the map then shows the picked location's info
        // window.
        shadowOf(map).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Wettkampfhalle Süd", fake.infoWindow);
    }

    @Test
    public void aSwipeDeletesAUserLocationButNoEventLocation() {
        syncFestival();
        Realm realm = Realm.getDefaultInstance();
        // After both swipes no user location is left, so this constructor must create a user
        // location.
        realm.executeTransaction(r -> r.copyToRealm(new Location("Treffpunkt", 47.39, 8.05)));
        LocationsActivity list = Robolectric.buildActivity(LocationsActivity.class,
                LocationsActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), true, new int[0])).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The count before any swipe.
        long locations = realm.where(Location.class).count();
        swipe(rows, row(rows, "Festzelt"));
        // The event location is swiped first and must stay, so exactly one location goes.
        swipe(rows, row(rows, "Treffpunkt"));
        waitFor(() -> realm.where(Location.class).count() < locations);
        assertEquals(0, realm.where(Location.class).equalTo("userLocation", true).count());
        assertEquals(locations - 1, realm.where(Location.class).count());
        assertFalse(texts(list).contains("Treffpunkt"));
    }

    /** Drags the row across the list to the right, as a finger would. */
    private static void swipe(RecyclerView list, View row) {
        // The row's vertical centre in the list's coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        // Down at x 5, then ten moves 10 ms apart, each a twelfth of the width further. For a list
        // 1200 pixels wide, the last move and the up event land at x 1005.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 5 + i * list.getWidth() / 12f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 5 + list.getWidth() * 10 / 12f, y, 0));
        // Waits until the swipe animation and relayout have finished.
        waitFor(() -> !list.isAnimating() && !list.isLayoutRequested());
    }

    @Test
    public void aLocationRowOfAnEventOpensTheMapOnThatLocationAndDate() {
        syncFestival();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                DetailActivity.Companion.newEventIntent(RuntimeEnvironment.getApplication(), Event.Type.GENERAL, 6)).setup().get();
        row(detail.findViewById(R.id.detailList), "Bühne Festplatz").performClick();
        MapActivity map = openMap(nextStartedActivity());
        assertEquals("Bühne Festplatz", fake.infoWindow);
        Location stage = Realm.getDefaultInstance().where(Location.class).equalTo("title", "Bühne Festplatz").findFirst();
        // The camera update moved to the stage's coordinates.
        assertEquals(new LatLng(stage.getLat(), stage.getLng()), ((CameraPosition) fake.camera).target);
        assertTrue(map.getTitle().toString().endsWith("18.06.2027"));
        // The tile for x 0, y 0 at zoom 15 must end with 15/0/0.png.
        assertEquals("/maps/7/2/15/0/0.png", ((UrlTileProvider) fake.tiles).getTileUrl(0, 0, 15).getPath());
        // Markers follow the event's date, so Rasenfeld Ost, shown on 18 June, is present.
        assertTrue(fake.markers.containsKey("Rasenfeld Ost"));
    }

    @Test
    public void addingStaysBehindTheProGateAMarkerTapShowsItsTitleAndCentringWithoutAFixSaysSo() {
        syncFestival();
        MapActivity map = openMap(homeTile(MapActivity.class));
        assertEquals(View.GONE, map.findViewById(R.id.addButton).getVisibility());
        // Wrapping the recorded proxy in a Marker gives the click handler what addMarker returned.
        map.onMarkerClick(new Marker(fake.markers.get("Festzelt")));
        TextView panelTitle = map.findViewById(R.id.titleText);
        waitFor(() -> panelTitle.getText().toString().equals("Festzelt"));
        // Without a location fix, the centre button shows the no-location message.
        map.findViewById(R.id.centerButton).performClick();
        assertEquals(map.getString(R.string.map_no_location),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
