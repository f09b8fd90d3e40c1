/*
 * Lets the user pick a point on a Google map and then either hands it back to the caller as an
 * activity result or saves it as a home's coordinates through the SDK. The Launcher functions pick
 * the mode by intent extra, and initViews reads those extras into selectedLocation, home and
 * isUpdatingHome. onViewsReady asks for the last device location while the map fragment loads on
 * its own. Whichever of onLastLocation and onMapReady runs second is the one that draws the
 * marker, because showLocation does nothing until map is assigned. The options menu calls
 * saveAndFinish, which either finishes at once with the point under "object" or first waits for
 * the home update request.
 */
package com.solmeno.id3.ui.module.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.view.Menu
import android.view.MenuItem
import androidx.core.app.ActivityCompat
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityLocationMapBinding
import com.solmeno.id3.ui.view.CustomDialog
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.smarthome.app.gaviota.R
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import androidx.core.content.ContextCompat

class LocationMapActivity : BaseBindingActivity<ActivityLocationMapBinding>(), OnMapReadyCallback,
    GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener {
    private lateinit var map: GoogleMap
    /**
     * The point returned or saved; it stays null until an extra, the home, a device fix or a map
     * tap supplies one, and while null saveAndFinish finishes without a result.
     */
    private var selectedLocation: LatLng? = null

    private var home: Home? = null
    /**
     * Set when a Home arrives under "extra" or a non-empty home code arrives under "from"; it
     * switches saveAndFinish from returning a result to calling doRequestUpdateHome.
     */
    private var isUpdatingHome = false

    private var locationClient: FusedLocationProviderClient? = null

    /**
     * The extras keys "extra", "object" and "from" must match those read in initViews.
     * startWithHome uses startActivity, so its caller never receives the result, while the other
     * two use request codes 2 and 4.
     */
    companion object Launcher {
        fun startWithHome(context: Activity, home: Home) {
            val launchIntent = Intent(context, LocationMapActivity::class.java)
            launchIntent.putExtra("extra", home)
            context.startActivity(launchIntent)
        }

        fun startForLocation(context: Activity, latLng: LatLng?) {
            val launchIntent = Intent(context, LocationMapActivity::class.java)
            launchIntent.putExtra("object", latLng)
            context.startActivityForResult(launchIntent, 2)
        }

        fun startForHomeCode(context: Activity, homeCode: String) {
            val launchIntent = Intent(context, LocationMapActivity::class.java)
            launchIntent.putExtra("from", homeCode)
            context.startActivityForResult(launchIntent, 4)
        }

        /**
         * The device fix must be non-null even when it goes unused. The point is chosen in order:
         * the existing selection, then the home's lat/lng, then the device fix. For example, with
         * a home at 40.4, -3.7 and no prior selection, the marker goes on the home and the device
         * position is ignored.
         */
        private fun onLastLocation(activity: LocationMapActivity, task: Task<Location>) {
            if (task.isSuccessful && task.result != null) {
                activity.selectedLocation?.let {
                    activity.showLocation(it, true)
                } ?: activity.home?.let {
                    activity.selectedLocation = LatLng(it.lat, it.lng)
                    activity.showLocation(activity.selectedLocation, true)
                } ?: run {
                    val location = task.result
                    activity.selectedLocation = LatLng(location.latitude, location.longitude)
                    activity.showLocation(activity.selectedLocation, true)
                }
            } else {
                CustomDialog.factory.showMessageDialog(
                    activity,
                    activity.getString(R.string.dialog_message_gps_error)
                )
            }
        }

        /**
         * Returning true consumes the click, so the map skips its own move to the blue dot.
         * Because onLastLocation prefers selectedLocation, the button re-centres on the current
         * selection rather than on the device once a point is chosen.
         */
        private fun onMyLocationClick(activity: LocationMapActivity): Boolean {
            activity.requestLastLocation()
            return true
        }

        /**
         * The result carries the selected point under "object", the same as the non-update path,
         * so callers read both modes alike.
         */
        private fun onHomeUpdated(activity: LocationMapActivity, updated: Home) {
            activity.dismissLoadingDialog()

            var launchIntent = Intent()
            launchIntent.putExtra("object", activity.selectedLocation)
            activity.setResult(Activity.RESULT_OK, launchIntent)
            activity.finish()
        }

        /**
         * Dismissing the error dialog closes the activity without setting a result, so the caller
         * sees RESULT_CANCELED.
         */
        private fun onUpdateError(activity: LocationMapActivity, e: ApiException) {
            activity.dismissLoadingDialog()
            CustomDialog.factory.showMessageDialog(
                activity,
                e.message
            )?.setOnDismissListener { onErrorDialogDismissed(activity, it) }
        }

        private fun onErrorDialogDismissed(activity: LocationMapActivity, di: DialogInterface) {
            activity.finish()
        }
    }

    /**
     * Request code 123 ties this method to the EasyPermissions request below, so it can run again
     * after a grant and turn on the blue dot.
     */
    @AfterPermissionGranted(123)
    @SuppressLint("MissingPermission")
    private fun enableMyLocation() {
        if (hasLocationPermission()) {
            // Access to the location has been granted to the app.
            map.isMyLocationEnabled = true
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.location),
                123,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
    }

    /**
     * map is assigned only in onMapReady; before that this does nothing. clear() keeps at most
     * one marker. Map taps pass isMove false so the camera stays put; other callers zoom to level
     * 14.
     */
    fun showLocation(latLng: LatLng?, isMove: Boolean = false) {
        if (latLng == null || !::map.isInitialized) return
        map.clear()
        map.addMarker(MarkerOptions().position(latLng))
        if (!isMove) return

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
    }

    private fun saveAndFinish() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        if (selectedLocation != null) {
            if (isUpdatingHome) {
                showLoading()
                // The SDK takes longitude before latitude
                trackRequest(id3Sdk.doRequestUpdateHome(
                    home?.code, home?.name, home?.logo, selectedLocation!!.longitude, selectedLocation!!.latitude
                ).success { onHomeUpdated(this, it) }
                    .error { onUpdateError(this, it) })
            } else {
                // The key "object" is the same one startForLocation uses for input, so a caller
                // can pass the returned point back in on the next launch.
                var launchIntent = Intent()
                launchIntent.putExtra("object", selectedLocation)
                setResult(Activity.RESULT_OK, launchIntent)
                finish()
            }
        } else
            finish()
    }

    /**
     * Only fine location is checked here. The request uses code 6, separate from the 123 used
     * by enableMyLocation.
     */
    fun requestLastLocation() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                6
            )
        } else
            locationClient?.lastLocation?.addOnCompleteListener {
                onLastLocation(this, it)
            }
    }

    fun hasLocationPermission(): Boolean {
        return EasyPermissions.hasPermissions(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    /*****************************************
     *                                       *
     *            OVERRIDE METHODS           *
     *                                       *
     *****************************************/

    override fun getLayoutId() = R.layout.activity_location_map

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the fine-location request from requestLastLocation is retried here. A denial leaves
        // the map without a device fix, and code 123 is left to EasyPermissions.
        if (requestCode == 6 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            requestLastLocation()
        }
    }

    override fun onViewsReady() {
        // The client must exist before requestLastLocation runs, otherwise the ?. chain there
        // silently skips the fetch.
        locationClient = LocationServices.getFusedLocationProviderClient(this)
        requestLastLocation()
    }

    override fun initViews() {
        // Null when started through startWithHome or startForHomeCode, since only startForLocation
        // sets "object".
        selectedLocation = intent.getParcelableExtra("object")
        val homeExtra = intent.getSerializableExtra("extra")
        // "from" is handled before "extra", so if both are present the Home object under "extra"
        // replaces the one looked up by code.
        intent.getStringExtra("from")?.let {
            if (it.isNotEmpty()) {
                home = id3Sdk.getHome(it)
                isUpdatingHome = true
            }
        }
        homeExtra?.let {
            home = it as Home
            isUpdatingHome = true
        }
    }

    override fun setupListeners() {
        // The layout must contain the map2 fragment or !! throws; getMapAsync later calls
        // onMapReady on this activity.
        val mapFragment = (supportFragmentManager.findFragmentById(R.id.map2) as SupportMapFragment?)!!
        mapFragment.getMapAsync(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Item id 2 is added here.
        menu?.add(0, 2, 0, getString(R.string.done))?.apply {
            setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Taps move only the marker, not the camera, because isMove defaults to false.
     */
    override fun onMapClick(latLng: LatLng) {
        selectedLocation = latLng
        showLocation(selectedLocation)
    }

    /**
     * A long press behaves the same as a tap.
     */
    override fun onMapLongClick(latLng: LatLng) {
        selectedLocation = latLng
        showLocation(selectedLocation)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // Runs before the UI settings below; the my-location button enabled there appears only
        // once isMyLocationEnabled is true.
        enableMyLocation()

        map.uiSettings.setZoomControlsEnabled(true)
        map.uiSettings.setCompassEnabled(false)
        map.uiSettings.setMyLocationButtonEnabled(true)
        map.uiSettings.setIndoorLevelPickerEnabled(false)
        map.uiSettings.setMapToolbarEnabled(false)
        map.uiSettings.setZoomGesturesEnabled(true)
        map.uiSettings.setScrollGesturesEnabled(true)
        map.uiSettings.setTiltGesturesEnabled(false)
        map.uiSettings.setRotateGesturesEnabled(false)

        map.setOnMyLocationButtonClickListener { onMyLocationClick(this) }
        map.setOnMapClickListener(this)
        map.setOnMapLongClickListener(this)

        // Covers the case where the last-location callback arrived before the map: showLocation
        // did nothing then, but selectedLocation was already set.
        selectedLocation?.let { showLocation(it, true) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // No item id is checked, so every options selection reaches saveAndFinish.
        saveAndFinish()
        return super.onOptionsItemSelected(item)
    }
}
