/*
 * Shows an osmdroid map for picking a reserve station as origin or destination, with a hint card
 * and a colour legend along the top. invoke draws the caller's MapView, then switches on
 * selectByChosenLocation. While it is true, station markers are stripped, a fixed pin marks the
 * screen centre and a card handles the chosen point. Otherwise nearby and all stations are merged
 * into a bottom sheet. Picking a row finds the station in the view model's list, stores it by
 * index and pops back; expanding the sheet enters picking mode, and collapsing restores the
 * backed-up nearby stations and redraws the overlays.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import ir.calvarex.calvarex_passenger.Model.AllStationItem
import ir.calvarex.calvarex_passenger.Model.Stations
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationUiState
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay

/**
 * The MutableState fields are shared with the caller and with ChosenLocationCardContent, so writes
 * made here recompose every composable that reads them; mode is compared only with "origin" and
 * "destination".
 */
internal class ReserveStationMapScreenContent(
    private val mapView: MapView,
    private val uiState: State<ReserveStationUiState>,
    private val mode: String,
    private val viewModel: ReserveStationViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val lazyListState: LazyListState,
    private val scrollToStation: (String) -> Unit,
    private val selectByChosenLocation: MutableState<Boolean>,
    private val center: MutableState<GeoPoint?>,
    private val nearbyStations: MutableState<List<Stations>>,
    private val allStations: MutableState<List<AllStationItem>>,
    private val originalNearbyBackup: MutableState<List<Stations>>,
    private val chosenLocation: MutableState<GeoPoint?>
) {
    /**
     * As an operator, an instance is called like a composable function, for example
     * content(padding).
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The caller's padding is applied once to the outer Box, so the map and every overlay stay
        // inside it.
        val paddedModifier: Modifier = Modifier
            .fillMaxSize()
            .padding(padding)
        Box(modifier = paddedModifier) {
            // The factory hands back the existing MapView instead of building one, so the map's
            // zoom, position and overlays belong to the caller and survive recomposition; keying
            // on mapView gives a new factory only when the view itself changes.
            val factory = remember(mapView) { { _: Context -> mapView } }
            // Placed first in the Box so every later child draws on top of the map.
            AndroidView(
                factory = factory,
                modifier = Modifier.matchParentSize()
            )
            // This top column shows in both modes, above the map and below any later siblings.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(start = 24.dp, top = 10.dp, end = 24.dp)
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = Color.White.copy(alpha = 0.9f),
                    elevation = 4.dp
                ) {
                    ReserveMapHintContent()
                }
                Spacer(Modifier.height(10.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    LegendCard(
                        R.drawable.location_point_blue,
                        "نزدیک ترین ایستگاه",
                        Modifier.padding(bottom = 4.dp)
                    )
                    LegendCard(
                        R.drawable.location_point_red,
                        "سایر ایستگاه\u200c ها"
                    )
                }
            }
            // Reading .value here subscribes this composable, so flipping the flag swaps between
            // the picking UI and the bottom sheet.
            if (selectByChosenLocation.value) {
                // While picking a location, only the user's home marker stays on the map
                val isStationMarker = remember {
                    { overlay: Overlay ->
                        overlay is Marker && overlay.title != "محل سکونت شما"
                    }
                }
                // This runs during composition on each recomposition in picking mode; the
                // predicate keeps every non-Marker overlay and any marker titled with the home
                // label.
                mapView.overlays.removeAll(isStationMarker)
                // The pin stays at the screen centre while the map pans beneath it, lifted 18dp
                // above the exact centre.
                Image(
                    painter = painterResource(R.drawable.location_point_red),
                    contentDescription = "marker center",
                    modifier = Modifier
                        .size(64.dp)
                        .align(Alignment.Center)
                        .offset(y = (-18).dp)
                )
                Card(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(16.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = Color.White.copy(alpha = 0.95f),
                    elevation = 8.dp
                ) {
                    // The card receives the same shared states and the map, so whatever it writes
                    // shows up here and in the caller.
                    ChosenLocationCardContent(
                        context,
                        mapView,
                        scrollToStation,
                        viewModel,
                        selectByChosenLocation,
                        center,
                        nearbyStations,
                        allStations,
                        originalNearbyBackup,
                        chosenLocation
                    )
                }
            } else {
                // If the merged list is empty, no bottom sheet is shown at all.
                val stationItems: List<StationItem> =
                    convertToStationItems(nearbyStations.value, allStations.value)
                if (stationItems.isNotEmpty()) {
                    val isSelecting: Boolean = selectByChosenLocation.value
                    val hasChosenLocation: Boolean = chosenLocation.value != null
                    // uiState.value is read when a row is tapped, not at composition, so the
                    // latest state is used; only Success and PartialSuccess carry a station list,
                    // and any other state gives an empty list, which leads to the error toast.
                    val onStationSelected = remember<(StationItem) -> Unit>(uiState, mode, viewModel, context, navController) {
                        { station: StationItem ->
                            val state = uiState.value
                            val stations: List<AllStationItem> = when (state) {
                                is ReserveStationUiState.Success -> state.allStations
                                is ReserveStationUiState.PartialSuccess -> state.allStations
                                else -> emptyList()
                            }
                            // The first item whose route station id, branch id or either name
                            // matches wins; ids are compared as strings, so an item with
                            // routeStationId 12 matches a station id of "12", and a null id
                            // becomes null and never equals it.
                            val index: Int = stations.indexOfFirst { item ->
                                item.routeStationId?.toString() == station.id ||
                                    item.organizationBranchId?.toString() == station.id ||
                                    item.routeStationName == station.name ||
                                    item.branchName == station.name
                            }
                            // The index points into the uiState list, and the view model resolves
                            // the station from that position.
                            if (index != -1) {
                                if (mode == "origin") {
                                    viewModel.setOriginFromMap(index)
                                } else if (mode == "destination") {
                                    viewModel.setDestinationFromMap(index)
                                }
                                CustomToast.showSuccess(
                                    context,
                                    "ایستگاه " + station.name + " انتخاب شد"
                                )
                                // The success toast is shown before leaving, and popping returns
                                // to the previous screen.
                                navController.popBackStack()
                            } else {
                                CustomToast.showError(context, "ایستگاه یافت نشد")
                            }
                        }
                    }
                    // Only the listed values are keys, but the MutableState objects are read
                    // through .value when the lambda runs, so it always sees current values.
                    val onExpandedChange = remember(context, mapView, scrollToStation) {
                        { expanded: Boolean ->
                            if (expanded) {
                                // Expanding only sets the flag; the next composition takes the
                                // picking branch, and this sheet leaves the screen.
                                selectByChosenLocation.value = true
                            } else {
                                // Leaving chosen-location mode restores the original nearby stations
                                if (chosenLocation.value != null) {
                                    chosenLocation.value = null
                                    // An empty backup leaves the current nearby list as it is.
                                    val backup = originalNearbyBackup.value
                                    nearbyStations.value =
                                        if (backup.isEmpty()) nearbyStations.value else backup
                                    // The markers are redrawn around the stored centre with the
                                    // restored nearby list.
                                    updateMapOverlays(
                                        context,
                                        mapView,
                                        center.value,
                                        nearbyStations.value,
                                        allStations.value,
                                        scrollToStation
                                    )
                                }
                                // This is reset after the restore, so the sheet recomposes with
                                // the restored stations already in place.
                                selectByChosenLocation.value = false
                            }
                        }
                    }
                    // The sheet sits at the bottom of the Box and draws above the map and the top
                    // cards.
                    NearbyStationsBottomSheet(
                        stationItems,
                        onStationSelected,
                        lazyListState,
                        Modifier.align(Alignment.BottomCenter),
                        isSelecting,
                        hasChosenLocation,
                        onExpandedChange,
                        viewModel
                    )
                }
            }
        }
    }
}
