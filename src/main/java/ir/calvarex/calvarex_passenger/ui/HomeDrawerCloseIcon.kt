/*
 * Supplies a fixed Compose slot that draws the filled Close icon in black at 70% opacity, with
 * "Close" read out for accessibility.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object HomeDrawerCloseIcon {
    val content: @Composable (() -> Unit) = { Icon(imageVector = Icons.Default.Close, contentDescription = "Close", tint = Color.Black.copy(alpha = 0.7f)) }
}
