/*
 * Shows a red close icon; invoke runs a private composable lambda that takes no receiver.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object HomeSheetCloseIcon {
    /**
     * contentDescription is the Persian word for close, for accessibility services. The red tint
     * is fixed and ignores AppTheme.
     */
    private val content: @Composable () -> Unit = {

        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "بستن",
            tint = Color.Red
        )
    }

    @Composable
    fun invoke() {
        content()
    }
}
