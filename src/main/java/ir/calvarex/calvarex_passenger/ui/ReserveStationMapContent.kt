/*
 * Draws the card for picking stations by a location chosen on the map: a caption and two buttons
 * side by side. Cancel turns the chosen-location mode off and redraws the map overlays from the
 * stored center and the current station lists through updateMapOverlays. Confirm takes the map's
 * current center, or the stored center if that is unavailable, saves it in chosenLocation,
 * recenters the map and asks the view model to fetch stations near that point. All state is passed
 * in as MutableState held by the caller, so writes made here are seen wherever those states are
 * read.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Model.AllStationItem
import ir.calvarex.calvarex_passenger.Model.Stations
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

@Composable
fun ChosenLocationCardContent(
    context: Context,
    mapView: MapView,
    scrollToStation: (String) -> Unit,
    viewModel: ReserveStationViewModel,
    selectByChosenLocation: MutableState<Boolean>,
    center: MutableState<GeoPoint?>,
    nearbyStations: MutableState<List<Stations>>,
    allStations: MutableState<List<AllStationItem>>,
    originalNearbyBackup: MutableState<List<Stations>>,
    chosenLocation: MutableState<GeoPoint?>
) {
    Column(modifier = Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // A new FontFamily is built from the bundled bold font each time this block runs.
        val yekanBakh = FontFamily(Font(R.font.yekan_bakh_bold))
        Text(
            text = "نمایش نزدیک ترین ایستگاه ها براساس موقعیت انتخاب\u200cشده",
            color = AppTheme.colors.black,
            fontSize = 14.sp,
            fontFamily = yekanBakh
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row {
            // Cancel leaves chosenLocation and originalNearbyBackup untouched; it only switches
            // the mode off and redraws with the unchanged center and lists.
            Button(
                onClick = {
                    selectByChosenLocation.value = false
                    updateMapOverlays(context, mapView, center.value, nearbyStations.value, allStations.value, scrollToStation)
                },
                modifier = Modifier.weight(1f),
            ) { CancelButtonLabel() }
            Spacer(modifier = Modifier.width(8.dp))
            // If getMapCenterSafe returns null and center.value is also null, only the error toast
            // is shown and no state changes.
            Button(
                onClick = {
                    val point = getMapCenterSafe(mapView) ?: center.value
                    if (point != null) {
                        chosenLocation.value = point

                        // Any exception from recentering is swallowed, so the fetch below still
                        // runs.
                        try { mapView.controller.setCenter(point) } catch (e: Exception) {
                        }
                        // قبل از درخواست جدید، اگه بک‌آپ خالی است، فعلی را ذخیره کن (یک بار)
                        if (originalNearbyBackup.value.isEmpty()) {
                            // Because the backup is filled only while empty, repeated confirms
                            // keep the first list rather than the results of a later
                            // chosen-location fetch.
                            originalNearbyBackup.value = nearbyStations.value
                        }
                        // Nothing is returned into this block, and nearbyStations is not written
                        // here.
                        viewModel.fetchNearbyStationsInLocation(point.latitude, point.longitude)
                    } else {
                        CustomToast.showError(context, "موقعیت انتخابی معتبر نیست")
                    }
                },
                modifier = Modifier.weight(1f),
            ) { ConfirmLocationButtonLabel() }
        }

    }
}
