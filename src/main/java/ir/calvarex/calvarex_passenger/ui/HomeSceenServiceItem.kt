/*
 * Renders one reservation as a fixed-width card in a lazy list and holds the setup that points an
 * osmdroid MapView at a station. The card reads the destination station's coordinates. Only when
 * both are present does it create a MapView, configure it inside a DisposableEffect and cover it
 * with a tap layer that opens the real-time map route. The card's two buttons share the caller's
 * currentSheet, sheetState and coroutineScope. Each button first writes which sheet to show and
 * then launches show(), so the sheet's content is chosen before it appears.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import ir.calvarex.calvarex_passenger.Model.ServiceItem
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import ir.calvarex.calvarex_passenger.ViewModel.ServiceViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/**
 * One service card: its stations and times, a small map of the destination that opens the live
 * map, and the details and report buttons, which open the bottom sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LazyItemScope.HomeSceenServiceItem(
    service: ServiceItem,
    itemWidth: Dp,
    serviceViewModel: ServiceViewModel,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    navController: NavHostController,
    currentSheet: MutableState<SheetType?>
) {
    // Needed both to build the MapView and by the map effect.
    val context = LocalContext.current
    // Either coordinate may be null, and the map is drawn only when both are present.
    val latitude = service.destinationRouteStationLatitude
    val longitude = service.destinationRouteStationLongitude
    val bold = FontFamily(Font(R.font.yekan_bakh_bold))
    Card(
        modifier = Modifier.width(itemWidth).fillMaxHeight(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.white)
    ) {
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            Text(text = service.shuttleServiceName, color = AppTheme.colors.black, fontSize = 18.sp, fontFamily = bold)
            Spacer(Modifier.height(8.dp))
            // orEmpty leaves just the station name when the time is null.
            Text(
                text = "${service.originRouteStationName}  ${service.originRouteStationForthAtTime.orEmpty()}",
                color = AppTheme.colors.black, fontSize = 14.sp, fontFamily = bold
            )
            Icon(Icons.Default.ArrowDownward, contentDescription = null, tint = Color.Gray)
            Text(
                text = "${service.destinationRouteStationName}  ${service.destinationRouteStationForthAtTime.orEmpty()}",
                color = AppTheme.colors.black, fontSize = 14.sp, fontFamily = bold
            )
            Spacer(Modifier.height(8.dp))
            if (latitude != null && longitude != null) {
                // remember keeps one MapView across recompositions, so the effect keyed on it is
                // not restarted on every redraw.
                val mapView = remember { MapView(context) }
                DisposableEffect(mapView) {
                    ServiceCardMapEffect(mapView, context, 15, latitude, longitude).invoke(this)
                }
                // weight(1f) gives the map whatever height is left between the texts and the
                // buttons.
                Box(modifier = Modifier.fillMaxWidth().weight(1f).clip(RoundedCornerShape(12.dp))) {
                    AndroidView(factory = { mapView }, modifier = Modifier.matchParentSize())
                    // A transparent layer takes the taps, so the small map itself never pans.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clickable { navController.navigate(Screen.RealTimeMap.createRoute(latitude, longitude)) }
                    )
                }
            } else {
                // Takes the map's share of height, so the buttons stay at the bottom of the card
                // when there is no map.
                Spacer(Modifier.weight(1f))
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The sheet type is set and the detail fetch started before show(), so the sheet
                // opens on the details content and shows its loading state until the data arrives.
                TextButton(
                    onClick = {
                        currentSheet.value = SheetType.Details
                        serviceViewModel.fetchServiceDetail(service.serviceReservationId)
                        coroutineScope.launch { sheetState.show() }
                    },
                    content = HomeServiceDetailsLabel.content
                )
                // Report carries the shuttle service id, whereas details use the reservation id.
                TextButton(
                    onClick = {
                        currentSheet.value = SheetType.Report(service.shuttleServiceId)
                        coroutineScope.launch { sheetState.show() }
                    },
                    content = HomeSendReportLabel.content
                )
            }
        }
    }
}

/**
 * Sets the card's map on the given point at zoom [zoom] with a marker there, and resumes it; the
 * map is paused when the card leaves.
 */
internal fun mapViewDisposableEffect(
    mapView: MapView,
    context: Context,
    zoom: Int,
    latitude: Double,
    longitude: Double,
    scope: DisposableEffectScope
): DisposableEffectResult {
    // osmdroid's configuration is loaded from the default shared preferences before the map is set
    // up.
    Configuration.getInstance().load(context, android.preference.PreferenceManager.getDefaultSharedPreferences(context))
    val point = GeoPoint(latitude, longitude)
    // MAPNIK is OpenStreetMap's standard tile style.
    mapView.setTileSource(TileSourceFactory.MAPNIK)
    mapView.controller.setZoom(zoom.toDouble())
    mapView.controller.setCenter(point)
    // The marker is added to the map's overlays at the same point the map is centred on.
    mapView.overlays.add(Marker(mapView).apply {
        position = point
        icon = ContextCompat.getDrawable(context, R.drawable.location_point_red)
        // Anchors the icon's bottom centre on the point, so the tip of the pin sits on the
        // station.
        setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
    })
    // Resumes the map to start drawing; the returned MapViewDisposer is what the effect runs when
    // it leaves.
    mapView.onResume()
    return MapViewDisposer(mapView)
}
