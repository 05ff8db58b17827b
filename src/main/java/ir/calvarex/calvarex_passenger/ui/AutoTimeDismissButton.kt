/*
 * Renders a text button that closes the automatic-time dialog and clears the pending start flag,
 * both held in state the caller owns.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun AutoTimeDismissButton(
    showAutoTimeDialog: MutableState<Boolean>,
    pendingStartAttempt: MutableState<Boolean>
) {
    TextButton(
        onClick = {
            showAutoTimeDialog.value = false
            pendingStartAttempt.value = false
        }
    ) { HomeAutoTimeDismissLabel.content(this) }
}
