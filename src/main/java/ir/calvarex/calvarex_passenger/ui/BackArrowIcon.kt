/*
 * Holds a back icon as a stored composable lambda that draws the Material ArrowForward vector in
 * the theme's icon colour.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable

import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object BackArrowIcon {
    /**
     * Its fixed content description is what accessibility services announce for this icon.
     */
    internal val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowForward,
            contentDescription = "\u0628\u0627\u0632\u06af\u0634\u062a",
            tint = AppTheme.colors.icons
        )
    }
}
