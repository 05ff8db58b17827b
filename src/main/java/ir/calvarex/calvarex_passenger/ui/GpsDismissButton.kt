/*
 * Renders a text button that hides the GPS dialog by clearing its flag, which the caller owns.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun GpsDismissButton(
    showGpsDialog: MutableState<Boolean>
) {
    TextButton(onClick = { showGpsDialog.value = false }) { with(HomeGpsDismissLabel) { invoke() } }
}
