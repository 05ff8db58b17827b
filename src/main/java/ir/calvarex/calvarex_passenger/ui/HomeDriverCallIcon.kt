/*
 * Supplies a fixed Compose slot that draws the filled Call icon at 28 dp, with a hard-coded tint
 * and a spoken description for accessibility.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object HomeDriverCallIcon {
    /**
     * The tint is a literal ARGB colour, not an AppTheme value, so it ignores theme changes.
     */
    val content: @Composable (() -> Unit) = { Icon(
        imageVector = Icons.Default.Call,
        contentDescription = "تماس",
        modifier = Modifier.size(28.dp),
        tint = Color(0xFF388E3C)
    ) }
}
