/*
 * Supplies a fixed Compose slot lambda that draws the filled Description icon at 20 dp, tinted
 * with the theme's primaryOrange at 70% opacity.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeDescriptionIcon {
    /**
     * A null contentDescription makes accessibility services treat this icon as decorative and
     * skip it.
     */
    val content: @Composable (() -> Unit) = { Icon(
        imageVector = Icons.Default.Description,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = AppTheme.colors.primaryOrange.copy(alpha = 0.7f)
    ) }
}
