/*
 * Draws the Material forward-arrow icon in the theme's black, with a Persian content description
 * that accessibility services read out.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Composable
fun ShuttleEventsBackIcon() {
    Icon(
        Icons.Default.ArrowForward,
        contentDescription = "بازگشت",
        tint = AppTheme.colors.black
    )
}
