/*
 * Draws the Material clear icon in the theme's primary orange, with a Persian content description
 * that accessibility services read out.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Composable
fun ClearFilterIcon() {
    Icon(
        Icons.Default.Clear,
        contentDescription = "حذف فیلتر",
        tint = AppTheme.colors.primaryOrange
    )
}
