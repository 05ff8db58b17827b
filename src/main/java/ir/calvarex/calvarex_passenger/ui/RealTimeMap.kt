/*
 * Shows a live map screen built on an osmdroid MapView hosted inside Compose. A blue marker
 * follows the passenger's fused-location fixes, a car marker is rebuilt from each successful
 * driver-location state, and a red marker marks the lat/lon taken from the navigation arguments.
 * Tapping the car marker opens an info window whose Compose card shows the plate, drawn by
 * IranianLicensePlates from the string buildPlateString makes, and a SIM number that makePhoneCall
 * dials. A report menu in the top bar lets the passenger pick an event type, write a description
 * and send it through PassengerEventViewModel, placed at the last fix or at the start point. GPS
 * and permission flags live in remembered holders that the resume observer and the permission
 * launcher update, and the location effect restarts on those keys, which is what starts and stops
 * updates and pairs MapView onResume with onPause.
 */
package ir.calvarex.calvarex_passenger.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Report
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.platform.ComposeView
import org.osmdroid.views.overlay.infowindow.InfoWindow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import ir.calvarex.calvarex_passenger.Model.VehicleLocationLogViewModel
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Repository.PassengerEventType
import ir.calvarex.calvarex_passenger.ViewModel.LastDriverLocationViewModel
import ir.calvarex.calvarex_passenger.ViewModel.LastLocationUiState
import ir.calvarex.calvarex_passenger.ViewModel.PassengerEventViewModel
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import androidx.compose.ui.res.vectorResource
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/**
 * Joins the four plate segments with single spaces in a fixed order: first digits, letter, three
 * digits, city code. For segments 12, ب, 345 and 67 the result is "12 ب 345 67", the layout
 * IranianLicensePlates later splits back on spaces. The string becomes the car marker's title and
 * reaches the plate view through the info window.
 */
fun buildPlateString(data: VehicleLocationLogViewModel): String {
    // Each null segment becomes an empty string, so it still keeps its slot between the spaces: a
    // null second segment gives "12  345 67", with two spaces in a row.
    val pelakFirstSegment: String? = data.pelakFirstSegment ?: ""
    val pelakSecondSegment : String? = data.pelakSecondSegment ?: ""
    val pelakThirdSegment : String? = data.pelakThirdSegment ?: ""
    val pelakFourthSegment : String? = data.pelakFourthSegment ?: ""
    return "${pelakFirstSegment} ${pelakSecondSegment} ${pelakThirdSegment} ${pelakFourthSegment}"
}

/**
 * Tries a direct call first. If starting it throws, as a SecurityException does when the call
 * permission is not granted, it falls back to opening the dialer with the number filled in. If
 * that throws too, the failure is only logged, so the caller never sees an exception.
 */
internal fun makePhoneCall(context: Context, phoneNumber: String) {
    try {
        val intent = Intent(Intent.ACTION_CALL).apply {
            // Whatever string the caller passes is placed after tel: as given, including the "-"
            // placeholder the car marker uses for a missing SIM number.
            data = "tel:${phoneNumber}".toUri()
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        try {
            val dialIntent = Intent(Intent.ACTION_DIAL).apply {
                data = "tel:${phoneNumber}".toUri()
            }
            context.startActivity(dialIntent)
        } catch (e2: Exception) {
            Log.e("CarInfoWindow", "خطا در برقراری تماس: ${e2.message}")
        }
    }
}
// کامپوننت نمایش پلاک ایرانی
@Composable
fun IranianLicensePlates(
    pelakText: String,
    modifier: Modifier = Modifier
) {
    // Takes the slots by position in buildPlateString's order, and a missing slot becomes empty.
    // padStart only adds leading zeros up to the width and never cuts longer values. So "5"
    // becomes "05", "12" becomes "012" in the three-digit slot, and an empty first slot becomes
    // "00". The letter slot is never padded.
    val parts = pelakText.split(" ")
    val beforeLetterPart = parts.getOrNull(0)?.padStart(2, '0') ?: ""
    val letterPart = parts.getOrNull(1) ?: ""
    val afterLetterPart = parts.getOrNull(2)?.padStart(3, '0') ?: ""
    val cityCode = parts.getOrNull(3)?.padStart(2, '0') ?: ""

    // Only the exact letter ع switches the plate to yellow; any other letter, or an empty one,
    // keeps it white.
    val plateBackgroundColor = if (letterPart == "ع") {
        Color(0xFFFFEB3B) // رنگ زرد برای حرف ع
    } else {
        Color.White // رنگ سفید برای سایر خودروها
    }

    // The plate is a fixed 200 by 45 dp. clip and border use the same 8 dp rounded shape, so the
    // background is cut to the border's outline.
    Box(
        modifier = modifier
            .width(200.dp)
            .height(45.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(2.dp, Color.Black, RoundedCornerShape(8.dp))
            .background(plateBackgroundColor),
        contentAlignment = Alignment.Center,

        ) {
        // Children follow the layout direction. Under the right-to-left direction that
        // CarInfoWindow provides, the flag column lands at the right edge and the digit row is
        // mirrored as well, so the order written below is the left-to-right order. The end padding
        // also switches sides with the direction.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // سمت چپ - پرچم ایران و کشور
            Column(
                modifier = Modifier
                    .width(40.dp)
                    .fillMaxHeight()
                    .background(Color(0xFF1976D2).copy(alpha = 0.9f), RoundedCornerShape(4.dp))
                    .padding(vertical = 3.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // Color.Unspecified keeps the flag drawable's own colors instead of tinting it
                // with the content color.
                Icon(
                    painter = painterResource(id = R.drawable.iran_flag_icon),
                    contentDescription = "پرچم ایران",
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.height(4.dp))
                // An 8 sp line height, under the 9 sp font size, keeps the label's line tight
                // below the 16 dp flag inside the 40 dp column.
                Text(
                    text = "ایران",
                    color = Color.White,
                    fontSize = 9.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    textAlign = TextAlign.Center,
                    lineHeight = 8.sp
                )
            }

            // فاصله بین دو بخش
            Spacer(modifier = Modifier.width(8.dp))

            // سمت راست - شماره‌های پلاک
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // دو رقم کد شهر (سمت چپ)
                Text(
                    text = cityCode,
                    modifier = Modifier.width(28.dp),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    textAlign = TextAlign.Center
                )
                // A 2 by 25 dp black bar, drawn as a Spacer background, separates the city code
                // from the rest of the number.
                Spacer(
                    modifier = Modifier
                        .width(2.dp)
                        .height(25.dp)
                        .background(Color.Black)
                )

                // سه رقم بعد از حرف (وسط)
                Text(
                    text = afterLetterPart,
                    modifier = Modifier.width(42.dp),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    textAlign = TextAlign.Center
                )
                // حرف پلاک
                Text(
                    text = letterPart,
                    modifier = Modifier.width(20.dp),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_fa_num_extra_bold)),
                    textAlign = TextAlign.Center
                )


                // دو رقم اول (سمت راست)
                Text(
                    text = beforeLetterPart,
                    modifier = Modifier.width(28.dp),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    textAlign = TextAlign.Center
                )


            }
        }
    }
}

/**
 * Wraps carInfoWindowContent in a fixed 300 dp white card and forces right-to-left direction for
 * everything inside, the plate included. The shadow modifier draws the elevation with the card's
 * 20 dp shape, while the card's own elevation is zero, so only the modifier's shadow shows.
 */
@Composable
fun CarInfoWindow(
    plateNumber: String,
    simCard: String,
    onClose: () -> Unit
) {
    // The Context is read here and handed down because the content needs it to start the call
    // intent.
    val context = LocalContext.current
    // وضعیت نمایش پنجره
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        visible = true
    }

    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Card(
            modifier = Modifier
                .width(300.dp)
                .shadow(
                    elevation = 12.dp,
                    shape = RoundedCornerShape(20.dp),
                    spotColor = Color.Black.copy(alpha = 0.25f)
                ),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            )
        ) {
            // The argument order differs from CarInfoWindow's parameters: the SIM line comes first
            // and the plate last, as carInfoWindowContent declares them.
            carInfoWindowContent(simCard, context, onClose, plateNumber)
        }
    }
}

/**
 * Draws one icon, title and value row in one of two containers. When clickable, it uses a Surface
 * whose click first fires a long-press haptic and then runs onClick, bordered in the icon color at
 * 20% alpha. Otherwise it uses a plain card with a fixed light border, and onClick is never used.
 * Both share InfoItemContent, so the row layout is the same either way.
 */
@Composable
fun InfoItem(
    icon: ImageVector,
    title: String,
    value: String,
    iconColor: Color,
    isClickable: Boolean = false,
    onClick: () -> Unit = {}
) {
    val haptic = LocalHapticFeedback.current

    if (isClickable) {
        Surface(
            onClick = {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = Color(0xFFFAFAFA),
            tonalElevation = 2.dp,
            border = BorderStroke(1.dp, iconColor.copy(alpha = 0.2f))
        ) {
            InfoItemContent(icon, title, value, iconColor, isClickable)
        }
    } else {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFAFAFA), ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp,

            ),
            border = BorderStroke(1.dp, Color(0xFFF1F5F9))
        ) {
            InfoItemContent(icon, title, value, iconColor, isClickable)
        }
    }
}

/**
 * Lays out a tinted 36 dp circle holding the icon, then the title over the value in a column that
 * takes the remaining width through weight. The value takes the icon color when clickable and a
 * dark gray otherwise.
 */
@Composable
private fun InfoItemContent(
    icon: ImageVector,
    title: String,
    value: String,
    iconColor: Color,
    isClickable: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Surface(
            modifier = Modifier.size(36.dp),
            shape = CircleShape,
            color = iconColor.copy(alpha = 0.1f)
        ) {
            // The 6 dp padding inside the 36 dp circle leaves 36 − 12 = 24 dp, which matches the
            // icon size asked for.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier
                    .padding(6.dp)
                    .size(24.dp),
                tint = iconColor
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = Color(0xFF718096),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_regular))
            )

            Spacer(modifier = Modifier.height(2.dp))

            Text(
                text = value,
                color = if (isClickable) iconColor else Color(0xFF2D3748),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
            )
        }

    }
}

/** The destination: like realTimeMapDestination, it reads the lat/lon arguments of this screen's entry. */
@Composable
fun RealTimeMapScreen(navController: NavHostController) {
    // Arguments are read once, from whatever entry is current at first composition, and kept
    // across recompositions. A value that is missing or not a number turns into null, and then the
    // screen uses the default center and shows no destination marker.
    val arguments = remember { navController.currentBackStackEntry?.arguments }
    RealTimeMapScreen(
        navController = navController,
        onBackClicked = { navController.popBackStack() },
        latitude = arguments?.getString("lat")?.toDoubleOrNull(),
        longitude = arguments?.getString("lon")?.toDoubleOrNull()
    )
}

/**
 * Holds all of the screen's state: the map, its three markers, the GPS and permission flags, the
 * latest passenger fix and the report dialog. Effects keyed on the navigation coordinates, the
 * driver-location state, and the permission and GPS flags add or replace overlays and start or
 * stop updates. The Scaffold draws the top bar, the locate button and the map content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RealTimeMapScreen(
    navController: NavHostController,
    onBackClicked: () -> Unit,
    latitude: Double? ,
    longitude: Double?,
    lastDriverLocationViewModel: LastDriverLocationViewModel = hiltViewModel(),
    passengerEventViewModel: PassengerEventViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Each new driver-location state recomposes the screen and restarts the effect keyed on it
    // below.
    val lastLocationUiState by
    lastDriverLocationViewModel.uiState.collectAsState()
    // پیش‌فرض اصفهان
    val defaultCenter = remember {
        // This point serves as the user marker's first position, the map center when there are no
        // coordinates, and the locate button's target when no fix is available.
        GeoPoint(32.6539,51.6660 )
    }
    // Recomputed only when the coordinates change. It is the map's first center and the position a
    // report is sent from when no fix has arrived yet.
    val startPoint = remember(latitude, longitude) {
        if (latitude != null && longitude != null) GeoPoint(latitude, longitude)
        else defaultCenter
    }

    // State برای بررسی وضعیت GPS
    val locationManager = remember { context.getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    // Kept as a holder object so it can be passed to the map content as well as read and written
    // here through delegation. GPS is checked once at first composition and again on every resume.
    val isGpsEnabledHolder = remember { mutableStateOf(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) }
    var isGpsEnabled by isGpsEnabledHolder
    // The dialog starts open when GPS is off at first composition.
    var showGpsDialog by remember { mutableStateOf(!isGpsEnabled) }
    // Observe lifecycle events (برای بررسی مجدد GPS هنگام resume)
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is tied to this owner and removed on dispose, so a new owner gets a fresh
    // observer and the old one is not left registered.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Rechecks on every resume, such as a return from the location settings opened by
                // the GPS dialog. A change here restarts the location-update effect, and the
                // dialog is shown or hidden to match.
                isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                showGpsDialog = !isGpsEnabled
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // State برای پرمیشن
    val hasLocationPermissionHolder = remember {
        // Only fine location is checked; a coarse-only grant counts as no permission here.
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
        )
    }
    var hasLocationPermission by hasLocationPermissionHolder
    // The result writes the same holder the map content receives, and a change restarts the
    // location-update effect.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        hasLocationPermission = isGranted
    }
    LaunchedEffect(Unit) {
        // Asks once, on first composition. After a refusal, nothing on this screen asks again.
        if (!hasLocationPermission) launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }
    // Latest fix from the update callback, null until the first one arrives. The report dialog
    // reads it for the event position.
    val localLastLocation = remember { mutableStateOf<Location?>(null) }
    // Map setup
    val mapView = remember {
        // Created once and kept across recompositions. osmdroid's configuration is loaded from the
        // default shared preferences before the tile source is set.
        MapView(context).apply {
            Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context))
            setTileSource(TileSourceFactory.MAPNIK)
            setMultiTouchControls(true)

            // Zoom is bounded to 12 through 20, and the starting zoom of 16 lies inside that
            // range.
            minZoomLevel = 12.0
            maxZoomLevel = 20.0

            controller.setZoom(16.0)
            // This is the first center. The destination effect below centers again right away on
            // the same point: the coordinates when both are given, the default center otherwise.
            controller.setCenter(startPoint)

        }
    }
    // Marker آبی برای موقعیت کاربر
    val baseMarker = remember {
        // Starts at the default center rather than the start point. It moves only when a fix
        // arrives from the update callback or the locate button.
        Marker(mapView).apply {
            position = defaultCenter
            icon = ContextCompat.getDrawable(context, R.drawable.location_point_blue)
            // A center-bottom anchor puts the pin's tip on the coordinate; every marker on this
            // screen uses it.
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
        }
    }
    // Adds the user marker once. The dispose block is empty, so the marker stays in the overlay
    // list for the map's whole life.
    DisposableEffect(Unit) {
       mapView.overlays.add(baseMarker)
        onDispose { }
    }

    // Marker ماشین
    var carMarker by remember { mutableStateOf<Marker?>(null) }
    // update marker موقع دریافت لوکیشن واقعی
    LaunchedEffect(lastLocationUiState) {
        when (lastLocationUiState) {
            is LastLocationUiState.Success -> {
                val response = (lastLocationUiState as LastLocationUiState.Success).data
                // A success without a latitude or longitude leaves the map as it was, including
                // any earlier car marker.
                val lat = response.addressLatitude ?: return@LaunchedEffect
                val lng = response.addressLongitude ?: return@LaunchedEffect
                // Each success builds a new marker rather than moving the old one. The previous
                // car marker is removed first, so this effect keeps at most one car marker in the
                // overlays.
                val newPos = GeoPoint(lat, lng)

                // مارکر قبلی پاک بشه
                carMarker?.let { mapView.overlays.remove(it) }

                // ساخت مارکر جدید
                val newCarMarker = Marker(mapView).apply {
                    position = newPos
                    icon = ContextCompat.getDrawable(context, R.drawable.outline_directions_car_24)
                    // The plate string and the labelled SIM line are stored on the marker;
                    // ComposeCustomInfoWindow reads them back from title and subDescription when
                    // it opens.
                    title = buildPlateString(response)
                    // A null SIM number becomes "-", which carInfoWindowContent then shows, and
                    // dials, after cutting off the label.
                    subDescription = "شماره سیم‌کارت: ${response.simCardNumber ?: "-"}"
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                    infoWindow = ComposeCustomInfoWindow(mapView, context)
                    // Before this marker's window is shown, every marker overlay with an open
                    // window is closed, the user marker included. Returning true consumes the tap,
                    // so osmdroid's default marker click handling does not run.
                    setOnMarkerClickListener { marker, _ ->
                        // بستن همه InfoWindowهای باز
                        mapView.overlays.filterIsInstance<Marker>().forEach { other ->
                            if (other.isInfoWindowShown) {
                                other.closeInfoWindow()
                            }
                        }
                        marker.showInfoWindow()
                        true
                    }
                }
                // Added after the earlier overlays, so it is drawn over them.
                mapView.overlays.add(newCarMarker)
                carMarker = newCarMarker
                // حرکت نقشه به ماشین
                mapView.controller.animateTo(newPos)
                // invalidate redraws the map, so the new marker and position show without waiting
                // for another map event.
                mapView.invalidate()
            }

            is LastLocationUiState.Error -> {
                // Errors only show a toast; any car marker already on the map stays where it was.
                CustomToast.showError(context, (lastLocationUiState as LastLocationUiState.Error).message)
            }

            // Loading changes nothing on the map.
            LastLocationUiState.Loading -> {
            }
        }
    }
    // مارکر مقصد (destination)
    DisposableEffect(latitude, longitude) {
        // Both coordinates are needed; with either one missing, no destination marker is added.
        if (latitude != null && longitude != null) {
            val endPoint = GeoPoint(latitude, longitude)
            val toMarker = Marker(mapView).apply {
                position = endPoint
                icon = ContextCompat.getDrawable(context, R.drawable.location_point_red)
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
            }
            mapView.overlays.add(toMarker)

            mapView.controller.setCenter(endPoint)

            // Runs when the coordinates change or the screen leaves composition, so a new
            // destination replaces the old red marker instead of adding a second one.
            onDispose {

                mapView.overlays.remove(toMarker)
            }
        } else {
            // Without coordinates the map recenters on the default point, and the dispose block
            // has nothing to undo.
            mapView.controller.setCenter(defaultCenter)

            onDispose { }
        }
    }
    // Location provider برای ردیابی لحظه‌ای
    val fusedClient = remember { LocationServices.getFusedLocationProviderClient(context) }
    val locationRequest = remember {
        LocationRequest.create().apply {
            // High accuracy, asking for a fix about every 2000 ms and accepting fixes as often as
            // every 1000 ms.
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 2000
            fastestInterval = 1000
        }
    }

    // Start updates
    DisposableEffect(mapView, hasLocationPermission, isGpsEnabled) {
        // Location callback
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                locationResult.lastLocation?.let { location ->
                    localLastLocation.value = location
                    // Moves the user marker directly. The callback runs on the main looper passed
                    // to requestLocationUpdates.
                    baseMarker.position = GeoPoint(location.latitude, location.longitude)
                }
            }
        }
        // The map is resumed each time the effect starts and paused in onDispose, so every restart
        // on a key change pauses and resumes it in pairs.
        mapView.onResume()
        // The effect starts again when the permission or GPS changes, so a permission granted or
        // GPS enabled afterwards starts updates, and the updates asked for are removed on the way.
        val requested = hasLocationPermission && isGpsEnabled
        if (requested) {
            // Results are delivered on the main looper, so the callback runs on the UI thread.
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        }
        onDispose {
            mapView.onPause()
            // Uses the flag captured when this run started, so updates are removed only if this
            // run asked for them.
            if (requested) {
                fusedClient.removeLocationUpdates(locationCallback)
            }
        }
    }

    // -----------------------------event button ----------------------------------------
    var showDescDialog by remember { mutableStateOf(false) }
    // Event chosen from the menu. The description dialog shows only while this is non-null and
    // showDescDialog is true.
    var selectedEvent by remember { mutableStateOf<PassengerEventType?>(null) }
    var descriptionInput by remember { mutableStateOf("") }
    var showEventMenu by remember { mutableStateOf(false) }
    // The event types fill the dropdown; an empty list opens an empty menu.
    val eventTypes by passengerEventViewModel.events.collectAsState()
    val sendState by passengerEventViewModel.sendState.collectAsState()
    // The dialog stays open until the server has the report; a failure keeps it open with its message.
    LaunchedEffect(sendState) {
        // Only Success and Error react. Other states, such as Loading, leave the dialog as it is,
        // and the confirm button is disabled while Loading lasts.
        when (val state = sendState) {
            is PassengerEventViewModel.SendState.Success -> showDescDialog = false
            is PassengerEventViewModel.SendState.Error -> CustomToast.showError(context, state.msg)
            else -> {}
        }
    }
    // ----------------------------------------------------------------------------------

    // UI
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBackClicked) { Icon(ImageVector.vectorResource(R.drawable.ic_arrow_back), contentDescription = "بازگشت") }
                },
                actions = {
                    // Choosing an event type opens the description dialog for it.
                    TextButton(onClick = { showEventMenu = true }) { ReportButtonIcon(); ReportButtonLabel() }
                    DropdownMenu(expanded = showEventMenu, onDismissRequest = { showEventMenu = false }) {
                        // Each pick closes the menu and clears any earlier description before
                        // opening the dialog, so text from a previous report is not carried over.
                        eventTypes.forEach { type ->
                            DropdownMenuItem(text = { Text(type.title, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))) }, onClick = {
                                showEventMenu = false
                                selectedEvent = type
                                descriptionInput = ""
                                showDescDialog = true
                            })
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppTheme.colors.white)
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    if (hasLocationPermission && isGpsEnabled) {
                        // Asks for the provider's last known location once. It can be null when no
                        // location is cached, and then the map goes to the default center.
                        fusedClient.lastLocation.addOnSuccessListener { location ->
                            if (location != null) {
                                val userPoint = GeoPoint(location.latitude, location.longitude)
                                // Updates the user marker too, so it jumps to the fix even before
                                // the update callback fires.
                                baseMarker.position = userPoint
                                mapView.controller.animateTo(userPoint)

                            } else {
                                mapView.controller.animateTo(defaultCenter)

                            }
                        }
                    } else {
                        // Without GPS the dialog reopens. Without permission only the map moves,
                        // and no new permission request is made.
                        if (!isGpsEnabled) showGpsDialog = true
                        mapView.controller.animateTo(defaultCenter)

                    }
                },
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 16.dp),
                containerColor =  AppTheme.colors.primaryOrange,
                contentColor = Color.White
            ) {
            }
        }
    ) {
        // RealTimeMapScreenContent gets the map and both holders and returns a function, which is
        // then called with the Scaffold's content padding.
        RealTimeMapScreenContent(mapView, isGpsEnabledHolder, hasLocationPermissionHolder, context, launcher)(it)
    }

    // The null check on selectedEvent is what the non-null assertions inside the dialog rely on.
    if (showDescDialog && selectedEvent != null) {

        // The confirm button sends the chosen event's id, the description as typed (an empty
        // string included) and the position. Tapping outside or cancel closes the dialog but keeps
        // selectedEvent; the next menu pick replaces it.
        AlertDialog(
            onDismissRequest = { showDescDialog = false },
            confirmButton = {
                // The report is placed where the passenger is, or at the map's start point without a fix.
                Button(onClick = {
                    val at = localLastLocation.value?.let { GeoPoint(it.latitude, it.longitude) } ?: startPoint
                    passengerEventViewModel.sendEvent(selectedEvent!!.id, descriptionInput, at.latitude, at.longitude)
                }, enabled = sendState !is PassengerEventViewModel.SendState.Loading) {
                    Text("ثبت ",color = AppTheme.colors.white, fontSize = 14.sp ,fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showDescDialog = false },
                    modifier = Modifier
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                ) {
                    Text("لغو", fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
                }
            },
            title = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        imageVector = Icons.Default.Edit,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = "توضیحات برای «${selectedEvent!!.title}»",
                        color = AppTheme.colors.black,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                    )
                }
            },
            text = {
                Column {
                    Text(
                        text = "توضیحات خود را برای این رویداد وارد کنید:",
                        modifier = Modifier.padding(bottom = 16.dp),
                        color = AppTheme.colors.black,
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The field has a fixed height of 120 dp and shows up to four lines. Every
                    // keystroke writes descriptionInput, which is what the confirm button sends.
                    OutlinedTextField(
                        value = descriptionInput,
                        onValueChange = { descriptionInput = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp),

                        textStyle = TextStyle(
                            color = AppTheme.colors.black,
                            fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                        ),
                        label = {
                            Text("توضیحات", fontFamily = FontFamily(Font(R.font.yekan_bakh_regular)))
                        },
                        placeholder = {
                            Text("توضیحات را اینجا بنویسید", fontFamily = FontFamily(Font(R.font.yekan_bakh_regular)))
                        },
                        leadingIcon = {
                            Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                        },
                        maxLines = 4,
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = AppTheme.colors.black,
                            unfocusedTextColor = AppTheme.colors.black,
                            cursorColor = MaterialTheme.colorScheme.primary,
                            focusedBorderColor = MaterialTheme.colorScheme.primary,
                            unfocusedBorderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f),
                            focusedLabelColor = MaterialTheme.colorScheme.primary
                        )
                    )
                }
            },
            shape = RoundedCornerShape(20.dp),
            containerColor = AppTheme.colors.white,
            tonalElevation = 8.dp
        )
    }

    // GPS dialog
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl)
    {
        // Kept under right-to-left direction, so the title, text and buttons lay out right to
        // left.
        if (showGpsDialog) {
            // The settings button opens the system location settings without closing the dialog.
            // On return, the resume observer recomputes showGpsDialog from the GPS state, which
            // closes the dialog if GPS is now on.
            AlertDialog(
                onDismissRequest = { showGpsDialog = false },
                confirmButton = {
                    TextButton(onClick = {
                        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }) {
                        Text("تنظیمات", fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showGpsDialog = false }) {
                        Text("بعداً", fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
                    }
                },
                title = {
                    Text("GPS خاموش است", fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
                },
                text = {
                    Text("برای نمایش موقعیت، GPS را روشن کنید.", fontFamily = FontFamily(Font(R.font.yekan_bakh_regular)))
                },

                shape = RoundedCornerShape(12.dp),
                containerColor = Color.Gray,
                tonalElevation = 10.dp
            )
        }

    }
}

/** The car marker's window: the compose card of CarInfoWindow, filled from the marker's title and sub-description. */
class ComposeCustomInfoWindow(mapView: MapView, context: Context) : InfoWindow(ComposeView(context), mapView) {
    /**
     * Builds the card each time the window opens, from the opened marker's title and
     * sub-description, each turned into an empty string when null. An item that is not a Marker
     * leaves the view as it was.
     */
    override fun onOpen(item: Any?) {
        val marker = item as? Marker ?: return
        (mView as ComposeView).setContent {
            // The card's close button calls InfoWindow.close(), which hides this window.
            CarInfoWindow(plateNumber = marker.title.orEmpty(), simCard = marker.subDescription.orEmpty(), onClose = { close() })
        }
    }

    /**
     * Nothing is released on close; the ComposeView stays with the window and gets new content on
     * the next open.
     */
    override fun onClose() {}
}

/**
 * Lays out the car icon and the close button on one row, then the plate, then a clickable SIM row.
 * Tapping the SIM row passes the number cut from the sub-description to makePhoneCall.
 */
@Composable
fun carInfoWindowContent(simCard: String, context: Context, onClose: () -> Unit, plateNumber: String) {
    // simCard is the marker's line "label: number"; the number is what gets called.
    val number = simCard.substringAfter(": ")
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.DirectionsCar,
                contentDescription = null,
                tint = Color(0xFF6B35FF),
                modifier = Modifier.padding(8.dp).size(24.dp)
            )
            IconButton(onClick = onClose) { Icon(Icons.Default.Close, contentDescription = "بستن") }
        }
        IranianLicensePlates(pelakText = plateNumber)
        // The number shown and the number dialed are the same string. For a sub-description
        // "label: 123" both are "123", and a line without ": " is kept whole.
        InfoItem(Icons.Default.Phone, "شماره سیم‌کارت", number, Color(0xFF388E3C), isClickable = true) {
            makePhoneCall(context, number)
        }
    }
}

/**
 * Declared on RowScope, so it can only be placed in a row scope, such as the top bar's TextButton
 * content next to ReportButtonIcon.
 */
@Composable
fun RowScope.ReportButtonLabel() {
    Text("ارسال گزارش", color = Color(0xFFF44336), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
}

@Composable
fun RowScope.ReportButtonIcon() {
    // Same red as the label, at a fixed 20 dp.
    Icon(Icons.Default.Report, contentDescription = "گزارش", modifier = Modifier.size(20.dp), tint = Color(0xFFF44336))
}
