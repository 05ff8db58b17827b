/*
 * Chooses the FAB's content from isUpdatingLocation: a 24dp white spinner while a location request
 * runs, and the my-location icon otherwise. Reading the flag's value during composition makes the
 * icon swap as soon as the flag flips.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class MapPickerScreenFabIcon(
    private val isUpdatingLocation: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        if (isUpdatingLocation.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            // Icon takes no explicit tint, so it follows the surrounding content colour, which the
            // FAB sets to white. The description gives screen readers a return-to-current-location
            // label.
            Icon(
                imageVector = Icons.Default.MyLocation,
                contentDescription = "بازگشت به موقعیت فعلی",
            )
        }
    }
}
