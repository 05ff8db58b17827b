/*
 * Lets a passenger pick a point on an osmdroid map and submit its coordinates through
 * MapPickerViewModel. GPS must be on first: while it is off only a blocking dialog is composed,
 * and a lifecycle observer re-checks the provider on every resume. Once GPS is on, the screen
 * loads the osmdroid configuration, requests fine location permission and calls
 * updateUserLocation, which shares the screen's state holders and refuses to overlap requests. The
 * picked point is the map center under a fixed pin; confirming sends it to the view model, whose
 * Success state navigates on and whose Error state shows a toast and resets.
 */
package ir.calvarex.calvarex_passenger.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import ir.calvarex.calvarex_passenger.ViewModel.MapPickerViewModel
import ir.calvarex.calvarex_passenger.ui.theme.CalvarexBackground
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

/**
 * The permission lint check is suppressed because the location calls are reached only when the
 * location permission state is true.
 */
@SuppressLint("MissingPermission")
@Composable
fun MapPickerScreen(
    passengerId: Int,
    navController: NavHostController,
    viewModel: MapPickerViewModel = hiltViewModel(),
) {
    // An empty handler consumes every back press, so this screen can only be left through the
    // Success navigation below.
    BackHandler(enabled = true) {

    }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Remembered so the same system service is reused across recompositions.
    val locationManager =
        remember { context.getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    // Read once at first composition; later changes are picked up only by the resume observer
    // below.
    var gpsEnabled by remember { mutableStateOf(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) }
    // The dialog starts open exactly when GPS was off at first composition.
    var isGpsDisabledDialogShown by remember { mutableStateOf(!gpsEnabled) }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // Returning from the location settings screen fires ON_RESUME, so turning GPS on there
        // closes the dialog and lets the rest of the screen compose.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                isGpsDisabledDialogShown = !gpsEnabled
            }
        }
        // Removed again in onDispose so an observer from a previous lifecycle owner cannot keep
        // writing into this state.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The dialog has no dismiss action and an empty onDismissRequest, so it closes only when the
    // resume check finds GPS enabled.
    if (isGpsDisabledDialogShown) {
        // Forces right-to-left layout so the dialog's buttons and text are arranged for the
        // right-to-left labels it shows.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    TextButton(onClick = {
                        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }) {
                        // The button label is kept as it stands; its click opens the system
                        // location source settings.
                        Text("تأیید")
                    }
                },
                dismissButton = {},
                title = {
                    Text("GPS خاموش است")
                },
                text = {
                    Text("برای ادامه لطفا GPS را روشن کنید")
                },
                shape = RoundedCornerShape(12.dp),
                containerColor = Color.Gray,
                tonalElevation = 10.dp,
            )
        }
    }

    // Nothing after this point is composed while GPS is off, so the map, permission request and
    // location state are created fresh each time GPS turns on and are dropped if it turns off.
    if (!gpsEnabled) {
        return
    }

    // Loaded while composing, before the map view below is built with it.
    remember {
        // Loads osmdroid's global configuration from the default shared preferences before any
        // tile is requested.
        val config = Configuration.getInstance()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        config.load(context, prefs)
    }

    // Held as a MutableState object rather than only a delegate because updateUserLocation needs
    // the holder itself to read the current value.
    val hasLocationPermissionState = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        )
    }
    var hasLocationPermission by hasLocationPermissionState

    // The result writes straight into the permission state, which restarts the effects keyed on
    // it.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            hasLocationPermission = isGranted
        }
    )

    // Keyed on the permission flag: a denial sets it from false to false, which does not restart
    // the effect, so the system prompt is launched at most once per time this part is composed.
    LaunchedEffect(hasLocationPermission) {
        if (!hasLocationPermission) {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    // Passed by holder to updateUserLocation, which stores the device point here.
    val userLocationState = remember { mutableStateOf<GeoPoint?>(null) }
    // Written by the map listener, the confirm button and updateUserLocation; the confirm button
    // re-reads the map center anyway before using it.
    val currentMapCenterState = remember { mutableStateOf<GeoPoint?>(null) }
    var currentMapCenter by currentMapCenterState

    // کلاینت موقعیت مکانی
    val fusedLocationClient = remember {
        // Remembered so repeated location requests share one client.
        LocationServices.getFusedLocationProviderClient(context)
    }

    // MapView
    val mapView = remember {
        // Remembered so recomposition and the AndroidView factory below always use this one map
        // instance.
        MapView(context).apply {
            // MAPNIK is osmdroid's standard OpenStreetMap tile source.
            setTileSource(TileSourceFactory.MAPNIK)
            setMultiTouchControls(true)
            // Zoom is limited to 12 through 20 and starts at 16, inside that range.
            minZoomLevel = 12.0
            maxZoomLevel = 20.0
            controller.setZoom(16.0)
        }
    }

    // متغیر برای جلوگیری از درخواست‌های مکرر
    val isUpdatingLocation = remember { mutableStateOf(false) }


    // تابع برای به‌روزرسانی موقعیت
    fun updateUserLocation() = updateUserLocation(
        fusedLocationClient,
        hasLocationPermissionState,
        isUpdatingLocation,
        mapView,
        context,
        userLocationState,
        currentMapCenterState
    )

    // Code after the early return runs only with GPS on, so this effect starts once when the map
    // part is first composed; the check still guards against a missing permission.
    LaunchedEffect(gpsEnabled) {
        if (gpsEnabled && hasLocationPermission) {
            updateUserLocation()
        }
    }

    // Fires when permission is granted after the prompt; if both effects run together, the
    // in-progress flag lets only the first call request a location.
    LaunchedEffect(hasLocationPermission) {
        if (gpsEnabled && hasLocationPermission) {
            updateUserLocation()
        }
    }

    // Keyed on the remembered map view, so the listener and the map's resume/pause calls follow
    // the time this map part stays composed.
    DisposableEffect(mapView) {
        // Listener برای گرفتن مرکز نقشه
        val mapListener = object : org.osmdroid.events.MapListener {
            // Returning false leaves the event unconsumed, so other listeners on the map still
            // receive it.
            override fun onScroll(event: org.osmdroid.events.ScrollEvent?): Boolean {
                // mapCenter is an IGeoPoint; the safe cast gives null when it is not a GeoPoint.
                currentMapCenter = mapView.mapCenter as? GeoPoint
                return false
            }

            override fun onZoom(event: org.osmdroid.events.ZoomEvent?): Boolean {
                currentMapCenter = mapView.mapCenter as? GeoPoint
                return false
            }
        }

        mapView.addMapListener(mapListener)
        // The map is resumed when the effect starts and paused and detached when it is disposed,
        // pairing its own lifecycle with this composable's.
        mapView.onResume()

        onDispose {
            mapView.removeMapListener(mapListener)
            mapView.onPause()
            // Detaching releases the view's resources; a new MapView is created if this part is
            // composed again.
            mapView.onDetach()
        }
    }

    // State برای UI
    val uiState by viewModel.uiState.collectAsState()

    // Handle navigation on success
    LaunchedEffect(uiState) {
        // Restarts on every new uiState value, so each Success or Error emission is handled once.
        when (val state = uiState) {
            is MapPickerViewModel.UiState.Success -> {
                // navigate به صفحه Success
                navController.navigate(Screen.SuccessScreen.route) {
                    // Inclusive popUpTo removes the picker itself from the back stack, so back
                    // from the success screen does not return here.
                    popUpTo(Screen.MapPickerScreen.route) {
                        inclusive = true
                    }
                }
            }

            is MapPickerViewModel.UiState.Error -> {
                // نمایش خطا
                Toast.makeText(context, state.message, Toast.LENGTH_LONG).show()
                // Called after the toast is queued, so the error is not shown again when the
                // screen recomposes.
                viewModel.resetState()
            }

            else -> {}
        }
    }

    // Same right-to-left direction as the GPS dialog, applied to the whole scaffold.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Scaffold(
            topBar = {},
            bottomBar = {
                val localContext = LocalContext.current
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    onClick = {
                        if (uiState is MapPickerViewModel.UiState.Loading) {
                            // Taps are ignored while a confirmation is in progress, so the same
                            // point is not submitted twice.
                            return@Surface
                        }
                        val mapCenter = mapView.mapCenter
                        val geoPoint = mapCenter as? GeoPoint
                        currentMapCenter = geoPoint

                        if (currentMapCenter == null) {

                            // Reached when the map center cannot be read as a GeoPoint; nothing is
                            // sent to the view model.
                            Toast.makeText(localContext, "لطفا موقعیت را انتخاب کنید", Toast.LENGTH_SHORT)
                                .show()
                            return@Surface
                        }


                        viewModel.confirmLocation(
                            passengerId,
                            currentMapCenter!!.latitude,
                            currentMapCenter!!.longitude
                        )
                    }
                ) {
                    // The row fills the bar's width with 10 dp padding; the column inside takes
                    // its weight without being forced to fill.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier.weight(1f, false),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Row {
                                // The spinner replaces the label for as long as the state is
                                // Loading, matching the tap guard above.
                                if (uiState is MapPickerViewModel.UiState.Loading) {
                                    CircularProgressIndicator()
                                } else {
                                    Text(
                                        text = "ثبت موقعیت",
                                        style = MaterialTheme.typography.bodyMedium,
                                        fontWeight = FontWeight.Bold,
                                        color = CalvarexBackground
                                    )
                                }
                            }
                        }
                    }
                }


            },
            floatingActionButton = {
                FloatingActionButton(
                    onClick = {
                        if (gpsEnabled && hasLocationPermission) {
                            // Same conditions as the automatic effects; a tap while a request is
                            // pending is ignored by updateUserLocation.
                            updateUserLocation()
                        }
                    },
                ) {
                    Icon(
                        imageVector = Icons.Default.MyLocation,
                        contentDescription = "Get My Location"
                    )
                }
            }
        ) { innerPadding ->
            Box(modifier = Modifier.fillMaxSize()) {
                // AndroidView برای نقشه اصلی
                AndroidView(
                    factory = { mapView },
                    modifier = Modifier.fillMaxSize(),
                    update = { view ->
                    }
                )

                // Marker ثابت در مرکز صفحه
                Icon(
                    imageVector = Icons.Default.Place,
                    contentDescription = "location",
                    tint = Color.Red,
                    modifier = Modifier
                        .size(50.dp)
                        .align(Alignment.Center)
                        .offset(y = (-24).dp)
                )
            }
        }
    }
}

/** The home-location destination, for the passenger id the route carries. */
@Composable
fun MapPickerScreen(navController: NavHostController) {
    // Bundle.getInt gives 0 when the key is absent, and the elvis gives 0 when there is no back
    // stack entry or no arguments, so passengerId is never null.
    val passengerId = remember { navController.currentBackStackEntry?.arguments?.getInt("passengerId") } ?: 0
    MapPickerScreen(passengerId, navController)
}

/**
 * Moves the map to the device's current location, falling back to the last known one. Only one
 * request runs at a time.
 */
@SuppressLint("MissingPermission")
internal fun updateUserLocation(
    fusedLocationClient: FusedLocationProviderClient,
    hasLocationPermission: MutableState<Boolean>,
    isUpdatingLocation: MutableState<Boolean>,
    mapView: MapView,
    context: Context,
    userLocation: MutableState<GeoPoint?>,
    currentMapCenter: MutableState<GeoPoint?>
) {
    // Without permission, or with a request already pending, the call does nothing and the map
    // stays where it is.
    if (hasLocationPermission.value && !isUpdatingLocation.value) {
        // Set before the asynchronous request so a call arriving before any callback is turned
        // away.
        isUpdatingLocation.value = true

        val locationRequest = LocationRequest.create().apply {
            priority = Priority.PRIORITY_HIGH_ACCURACY
            interval = 0
            fastestInterval = 0
            numUpdates = 1
        }

        // Asks once for a fresh high-accuracy fix; the null argument passes no cancellation token,
        // so the request cannot be cancelled from here.
        fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
            .addOnSuccessListener { location ->
                isUpdatingLocation.value = false
                // getCurrentLocation can succeed with a null location, for example when no fix is
                // obtained; that case falls through to the last known location.
                if (location != null) {
                    val geoPoint = GeoPoint(location.latitude, location.longitude)
                    userLocation.value = geoPoint
                    // The map animates to the point while the center state is set at once, so the
                    // state holds the target before the animation ends.
                    mapView.controller.animateTo(geoPoint)
                    currentMapCenter.value = geoPoint
                    Log.d(
                        "MapPicker",
                        "Location updated: ${location.latitude}, ${location.longitude}"
                    )
                    // Only a fresh fix shows this toast; the null-result fallback below moves the
                    // map without one.
                    Toast.makeText(context, "موقعیت به‌روزرسانی شد", Toast.LENGTH_SHORT).show()
                } else {
                    // اگر موقعیت جدید نگرفتیم، آخرین موقعیت شناخته شده را امتحان می‌کنیم
                    fusedLocationClient.lastLocation.addOnSuccessListener { lastLocation ->
                        lastLocation?.let { loc ->
                            val geoPoint = GeoPoint(loc.latitude, loc.longitude)
                            // If the last known location is also null, nothing changes and no
                            // message is shown.
                            userLocation.value = geoPoint
                            mapView.controller.animateTo(geoPoint)
                            currentMapCenter.value = geoPoint
                            Log.d("MapPicker", "Used last location: ${loc.latitude}, ${loc.longitude}")
                        }
                    }
                }
            }
            .addOnFailureListener { exception ->
                isUpdatingLocation.value = false
                // The flag was already cleared above, so a new request can start even while this
                // fallback is still pending.
                Log.e("MapPicker", "Error getting current location", exception)
                // fallback به آخرین موقعیت شناخته شده
                fusedLocationClient.lastLocation.addOnSuccessListener { lastLocation ->
                    lastLocation?.let { loc ->
                        val geoPoint = GeoPoint(loc.latitude, loc.longitude)
                        // Same steps as the other fallback, but here a toast tells the user an
                        // older location was used.
                        userLocation.value = geoPoint
                        mapView.controller.animateTo(geoPoint)
                        currentMapCenter.value = geoPoint
                        Log.d("MapPicker", "Fallback to last location: ${loc.latitude}, ${loc.longitude}")
                        Toast.makeText(context, "از آخرین موقعیت شناخته شده استفاده شد", Toast.LENGTH_SHORT).show()
                    }
                }.addOnFailureListener {
                    // Shown only when the last-location lookup itself fails; a null last location
                    // shows nothing.
                    Toast.makeText(context, "خطا در دریافت موقعیت", Toast.LENGTH_SHORT).show()
                }
            }
    }
}
