/*
 * Shows a map for picking a station: the screen asks the view model for the current service's
 * stations and copies each Success or PartialSuccess state into local Compose holders. It then
 * redraws osmdroid markers for the home point, the nearby stations and all other stations.
 * convertToStationItems turns the same two lists into card items, and a marker tap scrolls the
 * card row to the card with a matching id, so markers and cards must build their ids the same way.
 * A second flow replaces the nearby list with stations near a location the user pinned and then
 * recenters on that point. The route-level overload takes the mode and the view model from the
 * back stack.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import android.preference.PreferenceManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Model.AllStationItem
import ir.calvarex.calvarex_passenger.Model.Stations
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationUiState
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

import kotlinx.coroutines.launch

import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

// --- Main Composable ---
@Composable
fun ReserveStationMapScreen(navController    : NavHostController,
                            onBackClicked    : () -> Unit,
                            mode             : String,
                            viewModel        : ReserveStationViewModel) {

    // The screen reads uiState both as a delegate and as its State holder, because the content
    // receives the holder and reads the state itself rather than a snapshot.
    val context = LocalContext.current
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder

    // Set filter mode based on screen mode parameter
    LaunchedEffect(mode) {
        // Only "origin" and "destination" hide the nearby stations; any other mode string,
        // including a typo, shows them.
        if (mode == "origin" || mode == "destination") {
            viewModel.setShowNearbyStations(false) // Origin/Destination modes don't show nearby stations
        } else {
            viewModel.setShowNearbyStations(true) // Show mode - show nearby stations
        }
    }

    // Fetch stations for this specific service when screen loads
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the fetch runs once when the screen enters composition, not on every
        // recomposition.
        viewModel.fetchStationsForService()
    }

    // The holders are kept as well as their delegates, because the content shares them.
    val centerHolder = remember { mutableStateOf<GeoPoint?>(null) }
    var center by centerHolder
    val chosenLocationHolder = remember { mutableStateOf<GeoPoint?>(null) } // to hold pinned chosen location
    var chosenLocation by chosenLocationHolder
    val selectByChosenLocationHolder = remember { mutableStateOf(false) }
    var selectByChosenLocation by selectByChosenLocationHolder

    // Starts empty and is filled by the uiState effect or replaced by the chosen-location flow, so
    // the markers and the cards both read whichever list came last.
    val nearbyStationsHolder = remember { mutableStateOf<List<Stations>>(emptyList()) }
    var nearbyStations by nearbyStationsHolder
    val allStationsHolder = remember { mutableStateOf<List<AllStationItem>>(emptyList()) }
    var allStations by allStationsHolder
    // Keeps the first non-empty nearby list, so the content can restore it after the
    // chosen-location list has replaced it.
    val originalNearbyBackupHolder = remember { mutableStateOf<List<Stations>>(emptyList()) }
    var originalNearbyBackup by originalNearbyBackupHolder

    // Both flows belong to the chosen-location lookup, and each effect further down is keyed on
    // one of them.
    val nearbyEmptyFlag by viewModel.nearbyFromSelectedLocationEmpty.collectAsState()
    val nearbyFromSelected by viewModel.nearbyFromSelectedLocation.collectAsState()

    // Passed to the content together with scrollToStation, so a marker tap animates the same row
    // state that the content receives.
    val listState = rememberLazyListState()
    val scope     = rememberCoroutineScope()

    // Initialize osmdroid settings once
    val mapView = remember {
        // The osmdroid configuration is loaded from the default shared preferences before the
        // MapView exists. Tile requests then carry the app's package name as their user agent.
        Configuration.getInstance().apply {
            load(context, PreferenceManager.getDefaultSharedPreferences(context))
            this.userAgentValue = context.packageName
        }

        // Created inside remember, so recompositions reuse one MapView and keep its overlays and
        // camera.
        MapView(context).apply {
            setTileSource(TileSourceFactory.MAPNIK)
            setMultiTouchControls(true)
            setBuiltInZoomControls(true)
            // The starting zoom holds until a user gesture or the built-in controls change it;
            // updateMapOverlays only recenters.
            controller.setZoom(15.0)

        }
    }

    // Clean scroll helper without marker animation
    val scrollToStation: (String) -> Unit = remember(scope, listState) {
        { stationId ->
            val stationItem = convertToStationItems(nearbyStations, allStations)
            // The index comes from the list that convertToStationItems builds from the current
            // holders at tap time. For example, the id of the third nearby station gives index 2.
            val itemIndex = stationItem.indexOfFirst { it.id == stationId }

            // An id that matches no item gives -1, and the tap then does nothing.
            if (itemIndex != -1) {
                scope.launch {
                    listState.animateScrollToItem(itemIndex)
                }
            }
        }
    }

    // Resume the map while it is shown
    DisposableEffect(mapView) {
        // Resumed when the effect starts; paused and detached when the screen leaves composition,
        // so tile loading stops with the screen.
        mapView.onResume()
        onDispose {
            mapView.onPause()
            mapView.onDetach()
        }
    }

    // Update map overlays when data changes
    LaunchedEffect(uiState) {
        // Loading and other states fall to the empty branch and leave the holders and the map as
        // they were.
        when (val state = uiState) {
            is ReserveStationUiState.Success -> {
                // The home coordinate becomes the map center, and updateMapOverlays below reads
                // the new value in the same run of the effect.
                center  = GeoPoint(state.center.addressLatitude, state.center.addressLongitude)

                // The flag is read at the moment the state arrives. When nearby stations are
                // hidden, only the all-stations list reaches the map and the cards.
                nearbyStations = if(viewModel.showNearbyStations.value) state.nearbyStations else emptyList()
                allStations = state.allStations

                // If the first Success carries [A, B], the backup keeps [A, B] from then on. If it
                // carries nothing, the backup stays empty and the next non-empty list is stored.
                if (originalNearbyBackup.isEmpty()) originalNearbyBackup = nearbyStations

                // Only update map overlays if not in chosen-location mode (we will handle nearbyFromSelected separately)
                if (!selectByChosenLocation) {
                    // Skipped while the user is choosing by pinned location, so a late state
                    // cannot wipe the markers from that flow.
                    updateMapOverlays(
                        context,
                        mapView,
                        center,
                        nearbyStations,
                        allStations,
                        onMarkerClick = scrollToStation
                    )
                }
            }
            is ReserveStationUiState.PartialSuccess -> {
                // Handle partial success - we have some data
                state.center?.let { center = GeoPoint(it.addressLatitude, it.addressLongitude) }

                // Unlike Success, the nearby list here is taken without checking
                // showNearbyStations.
                nearbyStations = state.nearbyStations
                allStations = state.allStations

                if (originalNearbyBackup.isEmpty()) originalNearbyBackup = nearbyStations

                // The same guard as in Success: while choosing by pinned location, the overlays
                // are left to the nearbyFromSelected effect.
                if (!selectByChosenLocation) {
                    updateMapOverlays(
                        context,
                        mapView,
                        center,
                        nearbyStations,
                        allStations,
                        onMarkerClick = scrollToStation
                    )
                }

                // Show error information but don't block the UI
                if (state.errors.isNotEmpty()) {
                    // All partial errors are joined with newlines into one toast, not shown as
                    // several toasts.
                    CustomToast.showError(context, state.errors.joinToString("\n"))
                }
            }
            is ReserveStationUiState.Error -> {
                // An error only shows a toast; the holders and markers from the last good state
                // stay on screen.
                CustomToast.showError(context, state.message)
            }
            else -> { }
        }
    }

    // Handle updates from "choose by chosen location" flow
    LaunchedEffect(nearbyFromSelected) {
        // An empty list does nothing here; the empty result is reported by nearbyEmptyFlag
        // instead.
        if (nearbyFromSelected.isNotEmpty()) {
            // Replace nearbyStations with the new list
            nearbyStations = nearbyFromSelected

            // Leave chosen-location mode now that the nearby list is replaced
            selectByChosenLocation = false

            // Update overlays with new nearbyStations
            updateMapOverlays(
                context,
                mapView,
                center,
                nearbyStations,
                allStations,
                onMarkerClick = scrollToStation
            )

            // Update map center to chosen location, after the overlays, which centre on the home
            chosenLocation?.let { gp ->
                try {
                    // A failed recenter is swallowed; the overlays are already drawn.
                    mapView.controller.setCenter(gp)
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
    }

    // When selected-location fetch returned empty
    LaunchedEffect(nearbyEmptyFlag) {
        // The check is against true and the flag is cleared right afterwards, so each empty result
        // fires the effect once and a later empty result can fire it again.
        if (nearbyEmptyFlag == true) {
            CustomToast.showInfo(context, "ایستگاهی در نزدیکی موقعیت انتخاب شده وجود ندارد")
            // Stays in chosen-location mode so the user can pin another point without turning the
            // switch again.
            selectByChosenLocation = true // maintain chosen mode
            // Resets the flag in the view model, so the next empty result changes the key and
            // restarts this effect.
            viewModel.clearNearbyFromSelectedEmptyFlag()
        }
    }

    // The whole screen is laid out right to left, so the back action on the app bar and each row's
    // Start sit on the right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { },
                    actions = {
                        IconButton(
                            onClick = onBackClicked,
                            modifier = Modifier.padding(start = 16.dp)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.right_arrow),
                                contentDescription = "بازگشت"
                            )
                        }
                    },
                    backgroundColor = AppTheme.colors.white,
                    elevation       = 0.dp
                )
            }
        ) { paddingValues ->
            ReserveStationContent(
                paddingValues     = paddingValues,
                mapView           = mapView,
                uiState           = uiStateHolder,
                mode              = mode,
                viewModel         = viewModel,
                context           = context,
                navController     = navController,
                lazyListState     = listState,
                scrollToStation   = scrollToStation,
                selectByChosenLocation = selectByChosenLocationHolder,
                center            = centerHolder,
                nearbyStations    = nearbyStationsHolder,
                allStations        = allStationsHolder,
                originalNearbyBackup = originalNearbyBackupHolder,
                chosenLocation    = chosenLocationHolder
            )
        }
    }
}

// Convert station data to StationItem for display
fun convertToStationItems(nearbyStations: List<Stations>, allStations: List<AllStationItem>): List<StationItem> {
    // Nearby stations come first and are marked nearest, then all-station entries whose
    // coordinates are not among the nearby ones. Distance, rating and review count come from the position
    // in the list, not from station data. Nearby index 0 gives "0.3", rating 4.5 and review count 85;
    // index 2 gives "0.5", 4.7 and 115, and the rating reaches its 5.0 cap at index 5. Other
    // stations: index 0 gives 1.2 km, rating 4.0 and price 50; index 3 gives 2.1 km, 4.45 and 110,
    // and the rating is capped from index 7 (4.0 + 7 × 0.15 = 5.05).
    val result = mutableListOf<StationItem>()

    // Add nearby stations first (marked as nearest)
    nearbyStations.forEachIndexed { index, station ->
        result.add(StationItem(
            id       = station.routeStationId.toString() ?: "nearby_$index",
            name     = station.stationName ?: "ایستگاه",
            address  = "نزدیکترین ایستگاه به شما",
            distance = "0.${index + 3} کیلومتر",
            rating   = (4.5f + (index * 0.1f)).coerceAtMost(5.0f),
            reviewCount = 85 + (index * 15),
            isNearest= true
        ))
    }

    // Add other stations (avoid duplicates by coordinates)
    val nearbyCoordSet = nearbyStations.map { "${it.latitude}_${it.longitude}" }.toSet()

    // Add unique identifier to allStations before distinctBy
    val allStationsWithId = allStations.mapIndexed { index, station ->
        val lat = station.routeStationLatitude ?: station.address_Latitude
        // Each coordinate falls back from the route station to the branch address, separately for
        // latitude and longitude.
        val lon = station.routeStationLongitude ?: station.address_Longitude
        // This key joins latitude and longitude with no separator and is used only to drop
        // repeated entries. A station without coordinates gets a key from its index, so it is
        // never dropped.
        val key = if (lat != null && lon != null) "$lat$lon" else "no_coord_$index"
        Pair(key, station)
    }.distinctBy { it.first } // Now distinctBy works on first element (String)

    // The index counts the list after duplicates are removed, including entries skipped below. If
    // item 1 matches a nearby station, the next card shown uses index 2 and reads 1.8 km.
    allStationsWithId.map { it.second }.forEachIndexed { index, station ->
        val lat = station.routeStationLatitude ?: station.address_Latitude
        val lon = station.routeStationLongitude ?: station.address_Longitude
        // This key uses an underscore so it has the same form as nearbyCoordSet. A station is
        // skipped only when its text exactly equals a nearby station's "lat_lon".
        val coordKey = if (lat != null && lon != null) "${lat}_${lon}" else "no_coord_$index"

        if (!nearbyCoordSet.contains(coordKey)) { // 1. بررسی هماهنگی مختصات
            // Same fallback chain as the marker ids in updateMapOverlays, so tapping a red marker
            // finds this card.
            val id = station.routeStationId?.toString() ?: station.organizationBranchId?.toString() ?: "station_$index"
            val name = station.routeStationName ?: station.branchName ?: "بدون نام"
            // With no address but a shift name "S" and the name "N", the address reads "S - N".
            // With neither, it falls back to the branch name and then to a fixed placeholder.
            val address = station.address ?: (if (!station.workShiftStateName.isNullOrBlank()) "${station.workShiftStateName} - $name" else station.branchName ?: "آدرس نامشخص")

            result.add(StationItem(
                id       = id,
                name     = name,
                address  = address,
                distance = "${(index * 0.3 + 1.2).let { String.format("%.1f", it) }} کیلومتر",
                rating   = (4.0f + (index * 0.15f)).coerceAtMost(5.0f),
                reviewCount = 50 + (index * 20),
                isNearest= false
            ))
        }
    }

    // Nearby items always come before the others, so the index of a nearby card equals its
    // position in nearbyStations.
    return result
}

// Update map overlays
internal fun updateMapOverlays(
    context: android.content.Context,
    mapView: MapView,
    center: GeoPoint?,
    nearbyStations: List<Stations>,
    allStations: List<AllStationItem>,
    onMarkerClick: (String) -> Unit
) {
    // All overlays are removed before the new ones are added, so each call redraws the whole set
    // and leaves no duplicates.
    mapView.overlays.clear()

    // The home marker and the recenter happen only when a center is known; otherwise the fallbacks
    // at the end pick the view.
    center?.let { geo ->
        val userMarker = Marker(mapView).apply {
            this.icon = context.getDrawable(R.drawable.home_pin_24dp_e3e3e3_fill0_wght400_grad0_opsz24)
            this.position = geo
            this.title = "محل سکونت شما"
            // The anchor (0.5, 1.0) puts the pin's bottom center on the coordinate, so the tip
            // points at the spot.
            this.setAnchor(0.5f, 1.0f)
        }
        mapView.overlays.add(userMarker)

        // Ensure we center to the user center when available
        mapView.controller.setCenter(geo)
    }

    // Nearby markers are drawn blue and are always added, since their coordinates are read
    // directly without a null check.
    nearbyStations.forEach { station ->
        val lat = station.latitude
        val lng = station.longitude
        // Built the same way as the nearby card id in convertToStationItems, so scrollToStation
        // finds the matching card.
        val stationId = station.routeStationId.toString() ?: "nearby_unknown_${lat}_${lng}"

        val nearbyMarker = Marker(mapView).apply {
            this.icon = context.getDrawable(R.drawable.location_point_blue)
            this.position = GeoPoint(lat, lng)
            this.title = "${station.stationName ?: "ایستگاه"} (نزدیکترین ایستگاه)"
            this.setAnchor(0.5f, 1.0f)
            // The listener returns true to report the tap as handled after it passes the id to
            // onMarkerClick.
            this.setOnMarkerClickListener { _, _ ->
                onMarkerClick(stationId)
                true
            }
        }
        mapView.overlays.add(nearbyMarker)
    }

    // Duplicates are dropped with the same no-separator key as in convertToStationItems, so
    // markers and cards come from the same list.
    val allStationsWithId = allStations.mapIndexed { index, station ->
        val lat = station.routeStationLatitude ?: station.address_Latitude
        val lon = station.routeStationLongitude ?: station.address_Longitude
        val key = if (lat != null && lon != null) "$lat$lon" else "no_coord_$index"
        Pair(key, station)
    }.distinctBy { it.first }

    allStationsWithId.map { it.second }.forEach { station ->
        val lat = station.routeStationLatitude ?: station.address_Latitude
        val lng = station.routeStationLongitude ?: station.address_Longitude
        // A station missing either coordinate gets no marker but still gets a card, so the list
        // can be longer than the set of red markers.
        if (lat != null && lng != null) {
            // When both ids are null, the marker id is the coordinate text while the card uses
            // "station_index", so such a tap scrolls nowhere.
            val stationId = station.routeStationId?.toString() ?: station.organizationBranchId?.toString() ?: "${lat}_${lng}"
            val stationName = station.routeStationName ?: station.branchName ?: "بدون نام"
            // With the name "N" and the shift "S", the title reads "N - S"; a blank shift leaves
            // just "N".
            val fullName = if (!station.workShiftStateName.isNullOrBlank()) {
                "$stationName - ${station.workShiftStateName}"
            } else {
                stationName
            }

            val marker = Marker(mapView).apply {
                this.icon = context.getDrawable(R.drawable.location_point_red)
                this.position = GeoPoint(lat, lng)
                this.title = fullName
                this.setAnchor(0.5f, 1.0f)
                this.setOnMarkerClickListener { _, _ ->
                    onMarkerClick(stationId)
                    true
                }
            }
            mapView.overlays.add(marker)
        }
    }

    // If no center but we have nearby stations, focus on first nearby station
    if (center == null && nearbyStations.isNotEmpty()) {
        // The fallback applies only without a home point. The first nearby station wins, and a
        // later all-stations entry is used only when there are no nearby stations.
        nearbyStations.firstOrNull()?.let {
            val geo = GeoPoint(it.latitude, it.longitude)
            mapView.controller.setCenter(geo)
        }
    } else if (center == null && allStations.isNotEmpty()) {
        // If no center and no nearby, focus on first valid station marker available
        allStationsWithId.map { it.second }.firstOrNull { (it.routeStationLatitude ?: it.address_Latitude) != null && (it.routeStationLongitude ?: it.address_Longitude) != null }?.let {
            // The non-null assertions hold because the filter above already required both
            // coordinates after the same fallbacks.
            val geo = GeoPoint(it.routeStationLatitude ?: it.address_Latitude!!, it.routeStationLongitude ?: it.address_Longitude!!)
            mapView.controller.setCenter(geo)
        }
    }
}

/**
 * Bottom sheet showing the nearby stations list and a "choose by chosen location" switch.
 */
@Composable
fun NearbyStationsBottomSheet(
    stations: List<StationItem>,
    onStationSelected: (StationItem) -> Unit,
    lazyListState: LazyListState = rememberLazyListState(),
    modifier : Modifier = Modifier,
    selectByChosenLocation: Boolean = false,
    hasChosenLocation: Boolean = false,
    onSelectByChosenLocationChange: (Boolean) -> Unit = {},
    viewModel: ReserveStationViewModel,
) {
    // Only the top corners are rounded, and the 0.9 alpha lets the map show faintly through the
    // sheet.
    Card(modifier     = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)),
        backgroundColor = AppTheme.colors.grayBGLite.copy(alpha = 0.9f)
    ) {

        Column(modifier= Modifier.padding(18.dp),
            verticalArrangement   = Arrangement.Top,
            horizontalAlignment   = Alignment.Start
        ) {

            // Titles: left = count, right = "ايستگاه‌ها"
            Row(
                modifier              = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment     = Alignment.CenterVertically
            ) {
                Text(
                    text       = "ایستگاه \u200cها",
                    color      = Color.Black,
                    fontSize   = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                )
                // The count is the size of the list passed in, nearby and other stations together.
                Text(
                    text       = "${stations.size} ایستگاه",
                    color      = Color.Gray,
                    fontSize   = 14.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                )
            }
            Spacer(modifier = Modifier.height(12.dp))

            // The switch row appears only when nearby stations are shown, so origin and
            // destination modes never offer choosing by pinned location.
            if(viewModel.showNearbyStations.value) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 0.dp, bottom = 8.dp, start = 0.dp, end = 0.dp)
            ) {
                Text(
                    text = "انتخاب ایستگاه براساس موقعیت انتخابی",
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_regular)),
                    modifier = Modifier.weight(1f)

                )
                // Shown as on while either choosing is active or a location is already pinned. The
                // new value goes to the caller, and the sheet holds no state of its own.
                Switch(
                    checked = (selectByChosenLocation || hasChosenLocation),
                    onCheckedChange = { onSelectByChosenLocationChange(it) }
                )
            }
        }

            Spacer(modifier = Modifier.height(6.dp))

            // The caller's list state is used, so outside scrolls such as scrollToStation move
            // this row; reverseLayout flips the order in which items are placed.
            LazyRow(
                state                 = lazyListState,
                reverseLayout         = true,
                horizontalArrangement = Arrangement.spacedBy(13.dp)
            ) {
                // One card per item, in list order, so the item index equals the index that
                // scrollToStation computes.
                items(stations) { station ->
                    StationCard(
                        station  = station,
                        onSelect = { onStationSelected(station) }
                    )
                }
            }
        }
    }
}


/**
 * Draws one station as a fixed 290 by 160 dp card. Badge, distance, name and address sit at the
 * top and the select button sits at the bottom, and the name and address are each cut to one line
 * with an ellipsis.
 */
@Composable
internal fun StationCard(
    station: StationItem,
    onSelect: () -> Unit
) {
    Card(
        modifier  = Modifier
            .height(160.dp)
            .width(290.dp),
        shape     = RoundedCornerShape(10.dp),
        elevation = 5.dp
    ) {
        Column(
            modifier            = Modifier
                .fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                Spacer(modifier = Modifier.height(6.dp))
                // Badge + Time
                Row(
                    modifier              = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment     = Alignment.Top
                ) {
                    // The green badge appears only for items built from the nearby list, where
                    // isNearest is true.
                    if (station.isNearest) {
                        Text(
                            text       = "نزدیکترین ایستگاه",
                            modifier   = Modifier
                                .background(Color(0xFF4CAF50), RoundedCornerShape(6.dp))
                                .padding(horizontal = 5.dp, vertical = 2.dp),
                            color      = Color.White,
                            fontSize   = 12.sp,
                            fontFamily = FontFamily(Font(R.font.yekan_bakh_regular))
                        )
                    }
                    Text(
                        text       = station.distance,
                        color      = Color.Gray,
                        fontSize   = 14.sp,
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Name + Address
                Text(
                    text       = station.name,
                    color      = Color.Black,
                    fontSize   = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    overflow   = TextOverflow.Ellipsis,
                    maxLines   = 1
                )

                Text(
                    text       = station.address,
                    color      = Color.Gray,
                    fontSize   = 14.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_regular)),
                    overflow   = TextOverflow.Ellipsis,
                    maxLines   = 1
                )

                Spacer(modifier = Modifier.height(6.dp))
            }

            // Button
            Button(
                onClick = onSelect,
                modifier= Modifier.height(32.dp).fillMaxWidth(),
                colors  = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primaryOrange),
                shape   = RoundedCornerShape(6.dp)
            ) { SelectStationButtonLabel() }
        }
    }
}
/**
 * Draws a small translucent card with an icon and a label beside it; the caller places it through
 * the modifier.
 */
@Composable
fun LegendCard(
    iconRes : Int,
    text    : String,
    modifier: Modifier = Modifier
) {
    Card(
        modifier  = modifier,
        shape     = RoundedCornerShape(8.dp),
        backgroundColor = Color.White.copy(alpha = 0.9f),
        elevation = 4.dp
    ) {
        Row(
            modifier              = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // The content description is null, so screen readers skip the icon and read only the
            // label text.
            Image(
                painter           = painterResource(id = iconRes),
                contentDescription= null,
                modifier          = Modifier.size(20.dp)
            )
            Spacer(Modifier.width(6.dp))
            androidx.compose.material3.Text(
                text       = text,
                color      = AppTheme.colors.black,
                fontSize   = 13.sp,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
            )
        }
    }
}

/**
 * Passes everything except the padding to ReserveStationMapScreenContent, then calls its result
 * with the scaffold's padding values.
 */
@Composable
private fun ReserveStationContent(
    paddingValues     : PaddingValues,
    mapView           : MapView,
    uiState           : State<ReserveStationUiState>,
    mode              : String,
    viewModel         : ReserveStationViewModel,
    context           : android.content.Context,
    navController     : NavHostController,
    lazyListState     : LazyListState,
    scrollToStation   : (String) -> Unit,
    selectByChosenLocation : MutableState<Boolean>,
    center            : MutableState<GeoPoint?>,
    nearbyStations    : MutableState<List<Stations>>,
    allStations       : MutableState<List<AllStationItem>>,
    originalNearbyBackup  : MutableState<List<Stations>>,
    chosenLocation    : MutableState<GeoPoint?>
) = ReserveStationMapScreenContent(
    mapView, uiState, mode, viewModel, context, navController, lazyListState, scrollToStation,
    selectByChosenLocation, center, nearbyStations, allStations, originalNearbyBackup, chosenLocation
)(paddingValues)

/**
 * The destination: mode comes from the route, and the view model is the reservation list's, which
 * holds the chosen service and takes the picked station back to the sheet.
 */
@Composable
fun ReserveStationMapScreen(navController: NavHostController) {
    // The entry is remembered, so the mode stays fixed while the screen is shown even if the back
    // stack changes.
    val entry = remember { navController.currentBackStackEntry }
    // getBackStackEntry throws when the list route is not on the stack. runCatching turns that
    // into null, and the view model is then scoped to this screen's own entry.
    val listEntry = remember { runCatching { navController.getBackStackEntry(Screen.AllServices.route) }.getOrNull() }
    // A missing "mode" argument falls back to "origin", which hides nearby stations.
    ReserveStationMapScreen(
        navController = navController,
        onBackClicked = { navController.popBackStack() },
        mode = entry?.arguments?.getString("mode") ?: "origin",
        viewModel = if (listEntry != null) hiltViewModel(listEntry) else hiltViewModel()
    )
}

/**
 * Returns the map's current center as a GeoPoint, or null when reading it throws.
 */
internal fun getMapCenterSafe(mapView: org.osmdroid.views.MapView): GeoPoint? {
    return try {
        val c = mapView.mapCenter
        // mapCenter is typed as IGeoPoint, so any other implementation is copied into a new
        // GeoPoint from its latitude and longitude.
        if (c is GeoPoint) c else GeoPoint(c.latitude, c.longitude)
    } catch (e: Exception) {
        // Every exception gives null, so callers must handle a missing center.
        null
    }
}
