/*
 * Draws the filled expand-more Material icon in gray at 75% opacity, with no content description,
 * so accessibility services skip it.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun ExpandMoreIcon() {
    Icon(
        imageVector = Icons.Default.ExpandMore,
        contentDescription = null,
        tint = Color.Gray.copy(alpha = 0.75f)
    )
}
