/*
 * Builds the full-width confirm button. On click it sends the chosen map centre for passengerId to
 * MapPickerViewModel.confirmLocation, and it hands its label to MapPickerScreenButtonContent. The
 * centre is read from currentMapCenter, a MutableState shared with the FAB, so whatever writes
 * that state decides which position gets confirmed. uiState only switches the label; the click
 * handler does not read it.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.calvarex.calvarex_passenger.ViewModel.MapPickerViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

internal class MapPickerScreenConfirmButton(
    private val mapView: MapView,
    private val viewModel: MapPickerViewModel,
    private val passengerId: Int,
    private val currentMapCenter: MutableState<GeoPoint?>,
    private val uiState: State<MapPickerViewModel.UiState>,
) {
    @Composable
    operator fun invoke() {
        fun onConfirmClick() {
            // Falls back to the map's own center when no center has been tracked yet
            val centerGeo = currentMapCenter.value ?: mapView.mapCenter as? GeoPoint
            // If no centre was tracked and mapCenter is not a GeoPoint, centerGeo is null, so both
            // latitude and longitude reach confirmLocation as null and the view model handles that
            // case.
            viewModel.confirmLocation(passengerId, centerGeo?.latitude, centerGeo?.longitude)
        }

        Button(
            onClick = ::onConfirmClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = AppTheme.colors.primaryOrange,
            ),
        ) {
            // A new content object is built on each recomposition and holds only the State
            // reference; the Button's RowScope is passed in as its argument.
            MapPickerScreenButtonContent(uiState)(this)
        }
    }
}
