/*
 * Supplies the info icon, tinted with the theme's black, that sits beside the edit-map hint text.
 * Callers reach the private lambda only through invoke.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object EditMapUserHintIcon {
    /**
     * Decorative icon beside the hint.
     */
    private val content: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Info, contentDescription = null, tint = AppTheme.colors.black)
    }

    @Composable
    fun invoke() {
        // Reached from EditMapUserSlots.hintIcon inside the hint card's Row.
        content()
    }
}
