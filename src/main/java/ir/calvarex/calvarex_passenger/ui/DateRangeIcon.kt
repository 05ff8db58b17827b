/*
 * Holds a date-range icon as a composable lambda drawn with the Material 3 Icon.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object DateRangeIcon {
    /**
     * A null content description marks it as decorative for accessibility, and the black tint is
     * fixed, so it ignores the theme.
     */
    internal val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.DateRange,
            contentDescription = null,
            tint = Color.Black
        )
    }
}
