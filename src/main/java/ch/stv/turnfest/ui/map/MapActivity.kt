/*
 * Shows a festival map: once the Google map is ready it lays week-specific URL tiles over it, asks
 * the presenter for locations and adds one marker for each location available on the selected
 * date. Tapping a marker slides a bottom panel up with that location's title, and closing the info
 * window slides it down again; an animating flag and a pending location keep overlapping panel
 * animations in order. The selected date comes from an intent extra or the first upcoming entry of
 * two week arrays, and the options menu can change it, which clears the tile cache and reloads
 * locations. A location id from the intent or from the picker activity is focused once its marker
 * exists, and device position updates feed the center and add buttons, which only act inside a
 * fixed bounding box.
 */
package ch.stv.turnfest.ui.map

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import base.BaseActivity
import ch.stv.turnfest.data.model.Location
import ch.stv.turnfest.data.model.LocationIcon
import ch.stv.turnfest.ui.map.locations.LocationsActivity
import ch.stv.wyland23.R
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.UrlTileProvider
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.BasePermissionListener
import io.realm.RealmList
import java.net.MalformedURLException
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber
import mvp.MapPresenter
import mvp.MapView
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject
import app.ui.widget.LocationProvider
import app.ui.widget.MarkerIconMapper

class MapActivity : BaseActivity(), MapView, LocationProvider.OnLocationUpdateListener, OnMapReadyCallback, GoogleMap.OnInfoWindowCloseListener, GoogleMap.OnMarkerClickListener {
    override fun getScreenName(): String = "Map"

    /**
     * Measured height of the panel in pixels, used as the slide distance; it stays 0 until
     * positionRunnable runs after the first layout.
     */
    private var panelHeight: Float = 0f
    private var selectedLocation: Location? = null
    /**
     * True from onAnimationStart to onAnimationEnd of a panel slide; while it is set, hidePanel
     * does nothing and showLocationInfoOf queues its location in pendingLocation.
     */
    private var animating: Boolean = false
    private var markerBitmaps: HashMap<Int, Bitmap>? = null
    /**
     * Markers keyed by location id, rebuilt on every setLocations; focusLocationById looks markers
     * up here, so it only works after a load has placed them.
     */
    private var markers: HashMap<Int, Marker>? = null
    private var permissionGranted: Boolean = false
    private var pendingLocation: Location? = null
    /**
     * Posted to the panel in onCreate so that it runs after layout, when the panel's height is
     * known.
     */
    private val positionRunnable = Runnable { initPanelHeight(this) }
    private var mMap: GoogleMap? = null

    private val presenter: MapPresenter by inject()
    private var locationHelper: LocationProvider? = null
    private var latLng: LatLng? = null
    /**
     * -1 means no focus is pending; otherwise it holds an intent location id that arrived before
     * locations were loaded, and setLocations consumes and resets it.
     */
    private var focusId: Int = -1
    /**
     * Week number (1 or 2) from weekOf, read for every tile URL, so changing it only affects
     * cached tiles after clearTileCache.
     */
    private var weekIndex: Int = 1
    private var locations: List<Location>? = null
    /**
     * Unix timestamps in seconds, week 1 entries followed by week 2 entries, set in onCreate and
     * indexed by the date dialog.
     */
    private var dates: IntArray? = null
    private var tileOverlay: TileOverlay? = null


    /**
     * Builds 256-pixel tile URLs from the festival id string, the week index, the zoom level and
     * the tile x and y. For example, week 2 at zoom 15 with x 10 and y 20 ends in the path
     * 2/15/10/20.png, and returning null means the map draws no tile there.
     */
    private val tileProvider = object : UrlTileProvider(256, 256) {
        override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
            val turnfestId = resources.getString(R.string.TURNFEST_ID)
            val url = String.format("https://tiles.example/maps/$turnfestId/%d/%d/%d/%d.png", getWeekIndex(this@MapActivity), zoom, x, y)
            if (!isZoomSupported(x, y, zoom)) {
                return null
            }
            try {
                return URL(url)
            } catch (e: MalformedURLException) {
                // A malformed URL becomes an AssertionError, so it ends the app instead of leaving
                // the tile blank.
                throw AssertionError(e)
            }
        }

        // Only the zoom level is checked, and the range is inclusive: 11 and 19 both get tiles,
        // while x and y are ignored.
        private fun isZoomSupported(x: Int, y: Int, zoom: Int): Boolean {
            return zoom in 11..19
        }
    }

    /**
     * Memoizes findViewById per id in viewCache. The cast to T is unchecked, so the type argument
     * must match the view declared in the layout.
     */
    private fun <T : View> findViewCached(id: Int): T {
        return viewCache.getOrPut(id) { findViewById(id) } as T
    }

    /**
     * Moves the camera to the location at zoom 16 and calls showInfoWindow() on its marker. A
     * location without a marker for the selected date would throw here.
     */
    private fun focusLocationById(id: Int) {
        for (location in locations!!) {
            if (location.id == id) {
                val latLng = LatLng(location.lat, location.lng)
                mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 16f)))
                markers!![location.id]!!.showInfoWindow()
            }
        }
    }

    /**
     * Runs on every onStart. Only the grant callback is overridden, and it starts updates on the
     * helper created in onCreate before turning on the map's location layer.
     */
    private fun requestLocationPermission() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(object : BasePermissionListener() {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        getLocationHelper(this@MapActivity)!!.startLocationUpdates()
                        // A grant in the prompt turns on the location layer of a map already shown.
                        checkLocationPermission()
                    }

                }).check()
    }

    /**
     * Records the selection and writes its title into the panel; the panel animations rely on this
     * being set before they slide the panel up.
     */
    private fun setSelectedLocation(location: Location) {
        selectedLocation = location
        findViewCached<TextView>(R.id.titleText).text = location.title
        location.location
    }

    /**
     * Returns the first date whose instant is later than 24 hours ago, so a date stamped at
     * midnight stays selected for the rest of that day. For example, at 15:00 on a festival day,
     * that day's midnight is only 15 hours back and is still chosen. When every date has passed,
     * it falls back to the first entry.
     */
    private fun defaultDate(): Int {
        dates!!.forEach {
            if (DateTime(it * 1000L).isAfter(DateTime.now().minusDays(1))) {
                return it
            }
        }
        return dates!![0]
    }

    // 1 when the date falls on a day of dates_week_1, else 2, the week the tile URLs name.
    private fun weekOf(date: Int): Int {
        val week1 = resources.getIntArray(R.array.dates_week_1)
        // Timestamps are turned into local calendar days before comparing, so any time on a week 1
        // day counts as week 1.
        return if (week1.any { LocalDate(it * 1000L) == LocalDate(date * 1000L) }) 1 else 2
    }

    /**
     * Lazily filled by findViewCached; entries live as long as the activity.
     */
    private var viewCache = mutableMapOf<Int, View>()
    /**
     * Unix seconds of the shown day; 0 means unset, and setLocations then replaces it with
     * defaultDate().
     */
    private var selectedDate: Int = 0

    /**
     * A denied permission only clears the flag. A granted one sets it and updates the map layer,
     * and updateLocationEnabled calls back here only while the flag is false, so the two methods
     * cannot recurse on a denial.
     */
    private fun checkLocationPermission() {
        val permission = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
        if (permission == PackageManager.PERMISSION_DENIED) {
            permissionGranted = false
            return
        }
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            return
        }
        permissionGranted = true
        updateLocationEnabled()
    }

    /**
     * Slides the panel down by panelHeight only when it is fully up (translationY 0), and always
     * clears the selection. When onCreate calls it, panelHeight is still 0, so the slide moves
     * nothing and positionRunnable then parks the panel off screen.
     */
    private fun hidePanel() {
        if (animating) {
            return
        }
        val layout = findViewCached<RelativeLayout>(R.id.panel)
        if (layout.translationY == 0f) {
            findViewCached<RelativeLayout>(R.id.panel).animate()
                    .translationYBy(panelHeight)
                    .setListener(animatorListener)
                    .start()
        }
        selectedLocation = null
    }

    /**
     * Helpers that take the activity explicitly and forward to its private members; the view
     * listeners, dialogs and animator callbacks reach the activity through them.
     */
    companion object {

        /**
         * Corners of the box that isWithinBounds tests the device position against.
         */
        private val NORTH_WEST_BOUNDS = LatLng(47.416372, 8.008367)
        private val SOUTH_EAST_BOUNDS = LatLng(47.374008, 8.097577)

        fun createIntent(context: Context): Intent {
            return Intent(context, MapActivity::class.java)
        }

        /**
         * The id is read in onMapReady as the location to focus, and the date, in Unix seconds, is
         * read in onCreate as the initial selected date.
         */
        fun createIntentWithExtras(context: Context, id: Int, date: Int): Intent {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra("EXTRA_LOCATION_ID", id)
            intent.putExtra("EXTRA_DATE", date)
            return intent
        }

        /**
         * Stores the laid-out height and moves the panel down by that amount, which is the hidden
         * resting state that showLocationInfoOf tests with translationY == panelHeight.
         */
        private fun initPanelHeight(activity: MapActivity) {
            activity.panelHeight = activity.findViewCached<RelativeLayout>(R.id.panel).height.toFloat()
            activity.findViewCached<RelativeLayout>(R.id.panel).translationY = activity.panelHeight
        }

        private fun selectLocationOn(activity: MapActivity, location: Location) {
            activity.setSelectedLocation(location)
        }

        private fun getLocationHelper(activity: MapActivity): LocationProvider? {
            return activity.locationHelper
        }

        private fun getPanelHeight(activity: MapActivity): Float {
            return activity.panelHeight
        }

        private fun getPendingLocation(activity: MapActivity): Location? {
            return activity.pendingLocation
        }

        private fun getWeekIndex(activity: MapActivity): Int {
            return activity.weekIndex
        }

        private fun getAnimatorListener(activity: MapActivity): Animator.AnimatorListener {
            return activity.animatorListener
        }

        private fun setAnimating(activity: MapActivity, value: Boolean) {
            activity.animating = value
        }

        private fun setPendingLocation(activity: MapActivity, value: Location?) {
            activity.pendingLocation = value
        }

        private fun showLocationInfoOf(activity: MapActivity, location: Location) {
            activity.showLocationInfoOf(location)
        }

        private fun onAddButtonClick(activity: MapActivity, view: View) {
            activity.onAddLocationClick()
        }

        private fun onCenterButtonClick(activity: MapActivity, view: View) {
            activity.centerOnUser()
        }

        private fun onListButtonClick(activity: MapActivity, view: View) {
            activity.openLocationPicker()
        }

        private fun onPanelClick(activity: MapActivity, view: View) {
            activity.hidePanel()
        }

        /**
         * which is an index into dates, and the dialog items are built in the same order. Clearing
         * the tile cache makes the map request tiles for the new week, and the reload ends in
         * setLocations, which rebuilds the markers for the new date.
         */
        private fun onDateSelected(activity: MapActivity, dialog: DialogInterface, which: Int) {
            activity.selectedDate = activity.dates!![which]
            // A date of dates_week_1 selects week 1. Any other date selects week 2, which the tile
            // URLs use as their first path segment.
            activity.weekIndex = activity.weekOf(activity.selectedDate)
            activity.tileOverlay!!.clearTileCache()
            activity.presenter.loadLocations()
            dialog.dismiss()
        }

        /**
         * Uses the most recent device position; the onAddLocationClick checks have already made
         * sure it is non-null and inside the bounds.
         */
        private fun saveNewLocation(activity: MapActivity, dialog: MaterialDialog, input: CharSequence) {
            activity.presenter.addLocation(activity.latLng!!, input.toString())
        }
    }

    private fun isWithinBounds(): Boolean {
        // A position is inside only when its latitude is below NORTH_WEST_BOUNDS.latitude and
        // above SOUTH_EAST_BOUNDS.latitude, and its longitude lies between the two longitudes.
        // With the constants here, latitude must be between 47.374008 and 47.416372, and longitude
        // between 8.008367 and 8.097577. Both the add button and the center button depend on this
        // check.
        return latLng != null
                && latLng!!.latitude < NORTH_WEST_BOUNDS.latitude && latLng!!.latitude > SOUTH_EAST_BOUNDS.latitude
                && latLng!!.longitude > NORTH_WEST_BOUNDS.longitude && latLng!!.longitude < SOUTH_EAST_BOUNDS.longitude
    }

    // Locations without a list of available dates are shown on every day
    private fun isAvailableOnSelectedDate(location: Location): Boolean {
        if (!location.hasAvailableItems()) {
            return true
        }
        val availableItems: RealmList<String>? = location.availableItems
        // The selected instant is formatted as a year-month-day string in the default time zone
        // and must exactly equal one of the strings in availableItems.
        val date = SimpleDateFormat("yyyy-MM-dd").format(Date(selectedDate * 1000L))
        return availableItems!!.contains(date)
    }

    /**
     * Shared by hide and show slides. On end it clears the flag and replays a location that
     * arrived during the animation, which may start the next slide.
     */
    private val animatorListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            setAnimating(this@MapActivity, false)
            if (getPendingLocation(this@MapActivity) != null) {
                showLocationInfoOf(this@MapActivity, getPendingLocation(this@MapActivity)!!)
                setPendingLocation(this@MapActivity, null)
            }
        }

        override fun onAnimationStart(animation: Animator) {
            setAnimating(this@MapActivity, true)
        }
    }

    /**
     * Passes the picker only the ids of locations available on the selected date. Request code 1
     * is matched in onActivityResult, which focuses the id the picker returns.
     */
    private fun openLocationPicker() {
        val filtered = ArrayList<Location>()
        locations!!.forEach {
            if (!isAvailableOnSelectedDate(it)) {
                return@forEach
            }
            filtered.add(it)
        }
        val ids: IntArray = filtered.map { it.id }.toIntArray()
        startActivityForResult(LocationsActivity.createIntent(this, true, ids), 1)
    }

    /**
     * Offers the name dialog only when a device position is known and lies inside the map bounds;
     * otherwise it shows one of two error dialogs.
     */
    private fun onAddLocationClick() {
        if (latLng == null) {
            showNoLocationError()
            return
        }
        if (!isWithinBounds()) {
            showErrorMessage(R.string.map_not_on_map_set_error)
        } else {
            showNewLocationDialog()
        }
    }

    /**
     * Jumps without animation to the user's position at zoom 16, the same zoom that
     * focusLocationById uses.
     */
    private fun centerOnUser() {
        if (latLng == null) {
            showNoLocationError()
        } else if (!isWithinBounds()) {
            showErrorMessage(R.string.map_not_on_map_error)
        } else if (latLng != null) {
            mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng!!, 16f))
        }
    }

    private fun showErrorMessage(@StringRes msg: Int) {
        MaterialDialog.Builder(this)
                .content(msg)
                .positiveText(android.R.string.ok)
                .show()
    }

    /**
     * The false argument disallows empty input, so the callback only receives a non-empty name,
     * which goes straight to the presenter.
     */
    private fun showNewLocationDialog() {
        MaterialDialog.Builder(this)
                .title(R.string.map_new_location_title)
                .input(R.string.map_new_location_name, 0, false) { dialog, input -> saveNewLocation(this@MapActivity, dialog, input) }
                .negativeText(android.R.string.cancel)
                .show()
    }

    private fun showNoLocationError() {
        MaterialDialog.Builder(this)
                .content(R.string.map_no_location)
                .positiveText(android.R.string.ok)
                .show()
    }

    /**
     * Handles three cases. During an animation it only queues the location. When the panel is
     * hidden, it sets the title and slides up. When the panel is showing another location, it
     * slides down and then up with the new title. With panelHeight 300, a switch moves
     * translationY from 0 to 300 and back to 0.
     */
    private fun showLocationInfoOf(location: Location) {
        val layout = findViewCached<RelativeLayout>(R.id.panel)
        layout.visibility = View.VISIBLE
        if (animating) {
            pendingLocation = location
            return
        }
        // This is a reference comparison, so a reloaded object for the same id counts as a
        // different location and re-runs the slide.
        if (selectedLocation !== location) {
            if (findViewCached<RelativeLayout>(R.id.panel).translationY == panelHeight) {
                setSelectedLocation(location)
                findViewCached<RelativeLayout>(R.id.panel).animate()
                        .translationYBy(-panelHeight)
                        .setListener(animatorListener)
                        .start()
            } else {
                val layoutPanel = findViewCached<RelativeLayout>(R.id.panel)
                layoutPanel.animate()
                        .translationYBy(panelHeight)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                                setAnimating(this@MapActivity, true)
                            }

                            // The first listener never clears animating; the flag stays set until
                            // the shared listener ends the upward slide.
                            override fun onAnimationEnd(animation: Animator) {
                                selectLocationOn(this@MapActivity, location)
                                val layoutPanel = findViewCached<RelativeLayout>(R.id.panel)
                                layoutPanel.animate().translationYBy(-getPanelHeight(this@MapActivity)).setListener(getAnimatorListener(this@MapActivity)).start()
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        }
                        )
                        .start()
            }
        }
    }

    /**
     * Does nothing until the map exists; onMapReady calls it again later. A SecurityException from
     * enabling the location layer is swallowed.
     */
    private fun updateLocationEnabled() {
        if (mMap == null) {
            return
        }
        try {
            if (permissionGranted) {
                mMap!!.isMyLocationEnabled = true
            } else {
                mMap!!.isMyLocationEnabled = false
                checkLocationPermission()
            }
        } catch (e: SecurityException) {
        }
    }

    /**
     * Only the latest position is kept, and the add and center buttons read it.
     */
    override fun onLocationUpdate(location: android.location.Location) {
        Timber.d("Location updated %s", location.toString())
        latLng = LatLng(location.latitude, location.longitude)
    }

    override fun onInfoWindowClose(marker: Marker) {
        hidePanel()
    }

    /**
     * The tag is the location id set in setLocations. Returning false keeps the map's default
     * marker handling, which centers the marker and opens its info window.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        locations!!.forEach {
            if (it.id == marker.tag as Int) {
                showLocationInfoOf(it)
            }
        }
        return false
    }

    /**
     * Wires the listeners and caps zoom at 19, the top level the tile provider serves. The map
     * type is parsed from a string resource, and the default camera target comes from coordinate
     * resources at zoom 14. The tiles are added before locations load, and a missing style
     * resource leaves the default style.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap!!.setOnMarkerClickListener(this)
        mMap!!.setOnInfoWindowCloseListener(this)
        mMap!!.setMaxZoomPreference(19f)
        val mapType = getString(R.string.map_type)
        mMap!!.setMapType(Integer.parseInt(mapType))
        updateLocationEnabled()
        var latLng = LatLng(java.lang.Double.parseDouble(resources.getString(R.string.latitude)),
                java.lang.Double.parseDouble(resources.getString(R.string.longitude)))
        // If locations are already loaded, the camera starts at the requested location and the
        // panel opens. Otherwise the id waits in focusId until setLocations can place its marker.
        if (intent.hasExtra("EXTRA_LOCATION_ID")) {
            val locationId = intent.getIntExtra("EXTRA_LOCATION_ID", -1)
            if (locations != null) {
                for (l in locations!!) {
                    if (l.id == locationId) {
                        latLng = LatLng(l.lat, l.lng)
                        showLocationInfoOf(l)
                    }
                }
            } else {
                focusId = locationId
            }
        }
        tileOverlay = mMap!!.addTileOverlay(TileOverlayOptions().tileProvider(tileProvider))
        mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 14f)))
        try {
            mMap!!.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style))
        } catch (ignored: Resources.NotFoundException) {
        }
        presenter.loadLocations()
    }

    override fun setLocations(locations: List<Location>) {
        // Markers from a previous load are removed before both maps are rebuilt.
        // setLocations runs again after every date change, and old markers are not reused.
        markers?.forEach { (_, value) -> value.remove() }
        this.locations = locations
        markerBitmaps = HashMap()
        markers = HashMap()
        // A focused location not offered on the current date switches the date to its first listed
        // day and that day's week. For example, a location listed only on a week 2 day moves
        // selectedDate to that day's local midnight and sets weekIndex to 2. A parse failure keeps
        // the current date.
        if (this.focusId != -1) {
            val focused = locations.firstOrNull { it.id == focusId }
            if (focused != null && !isAvailableOnSelectedDate(focused)) {
                val format = SimpleDateFormat("yyyy-MM-dd")
                try {
                    selectedDate = (format.parse(focused.availableItems!!.first()).time / 1000).toInt()
                    weekIndex = weekOf(selectedDate)
                } catch (e: ParseException) {
                }
            }
        }
        if (selectedDate == 0) {
            selectedDate = defaultDate()
        }
        val formatter = DateTimeFormat.forPattern("dd.MM.yyyy")
        // The title becomes the map title followed by the selected day in dd.MM.yyyy form.
        title = getString(R.string.map_title) + " - " + formatter.print(selectedDate * 1000L)
        val iterator = locations.iterator()
        while (iterator.hasNext()) {
            val location = iterator.next()
            if (!isAvailableOnSelectedDate(location)) {
                continue
            }
            val locationIcon: LocationIcon? = location.icon
            // The resource id comes from MarkerIconMapper for the icon's resource, which may be
            // null when the location has no icon. Decoded bitmaps are cached per resource id for
            // this load only.
            val markerResource = MarkerIconMapper.instance.getMarkerIcon(locationIcon?.resource)
            if (!markerBitmaps!!.containsKey(markerResource)) {
                try {
                    markerBitmaps!![markerResource] = BitmapFactory.decodeResource(this.resources, markerResource)
                } catch (e: Exception) {
                    // If decoding throws, the drawable is drawn onto an ARGB_8888 bitmap at its
                    // intrinsic size. When neither route yields a bitmap, the location gets no
                    // marker.
                    val drawable = ContextCompat.getDrawable(this, markerResource)
                    if (drawable != null) {
                        val canvas = Canvas()
                        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                        canvas.setBitmap(bitmap)
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        drawable.draw(canvas)
                        markerBitmaps!![markerResource] = bitmap
                    }
                }
            }
            val latLng = LatLng(location.lat, location.lng)
            val bitmap = markerBitmaps!![markerResource] ?: continue
            val markerOptions = MarkerOptions()
                    .position(latLng)
                    .title(location.title)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            val marker = mMap!!.addMarker(markerOptions)
            if (marker != null) {
                marker.setTag(location.id)
            }
            markers!![location.id] = marker!!
            // Focusing happens only after this location's marker is stored, because
            // focusLocationById needs it. Resetting focusId stops later reloads from focusing the
            // location again.
            if (location.id == focusId) {
                focusLocationById(focusId)
                showLocationInfoOf(location)
                focusId = -1
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // -1 is the absent value, and it skips focusing.
            val locationId = data!!.getIntExtra("EXTRA_LOCATION_ID", -1)
            if (locationId != -1) {
                focusLocationById(locationId)
            }
        }
    }

    /**
     * dates must be filled before defaultDate and weekOf run, since both read it. The panel is
     * hidden right away and positioned after layout, and the add button appears only when the
     * PRO_VERSION string is "1".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        val week1 = resources.getIntArray(R.array.dates_week_1)
        val week2 = resources.getIntArray(R.array.dates_week_2)
        dates = week1 + week2
        // -1 marks a missing date extra.
        val date: Int = intent.getIntExtra("EXTRA_DATE", -1)
        selectedDate = if (date == -1) defaultDate() else date
        weekIndex = weekOf(selectedDate)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_view) as SupportMapFragment
        mapFragment.getMapAsync(this)

        locationHelper = LocationProvider(this)
        locationHelper!!.setListener(this)
        presenter.attachView(this)
        hidePanel()
        findViewCached<RelativeLayout>(R.id.panel).post(positionRunnable)
        if (getString(R.string.PRO_VERSION) == "1") {
            findViewCached<ImageButton>(R.id.addButton).setOnClickListener {
                onAddButtonClick(this@MapActivity, it)
            }
        } else {
            findViewCached<ImageButton>(R.id.addButton).visibility = View.GONE
        }
        findViewCached<ImageButton>(R.id.centerButton).setOnClickListener {
            onCenterButtonClick(this@MapActivity, it)
        }
        findViewCached<ImageButton>(R.id.listButton).setOnClickListener {
            onListButtonClick(this@MapActivity, it)
        }
        findViewCached<RelativeLayout>(R.id.panel).setOnClickListener {
            onPanelClick(this@MapActivity, it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_date, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Lists every date with its weekday and preselects the current one. indexOf returns -1 when
     * selectedDate is not in the list, and -1 leaves no item checked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.date) {
            val dateDialog = AlertDialog.Builder(this)
            val dateStrings = ArrayList<String>()
            dates!!.forEach {
                val date = DateTime(it * 1000L).toString(DateTimeFormat.forPattern("EEEE, d.MM.yyyy"))
                dateStrings.add(date)
            }
            dateDialog.setSingleChoiceItems(dateStrings.toTypedArray(), dates!!.indexOf(selectedDate), DialogInterface.OnClickListener { dialog, which ->
                onDateSelected(this@MapActivity, dialog, which)
            })
            dateDialog.setNegativeButton("Abbrechen", null)
            dateDialog.show()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Request code 1 is the one checkLocationPermission uses. An empty or denied result clears the
     * flag, and the map layer is updated either way.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionGranted = false
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true
        }
        updateLocationEnabled()
    }

    /**
     * The permission check and location updates start on every onStart, paired with
     * stopLocationUpdates in onStop.
     */
    override fun onStart() {
        super.onStart()
        requestLocationPermission()
    }

    override fun onStop() {
        super.onStop()
        locationHelper!!.stopLocationUpdates()
    }


}
