/*
 * Draws a 40dp profile icon in the theme's orange as a button that calls onClick.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * The RowScope receiver means it can be called only inside a Row, such as a top bar's actions.
 */
@Composable
internal fun RowScope.AccountCircleButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // The contentDescription labels the button for screen readers.
        Icon(
            imageVector = Icons.Default.AccountCircle,
            contentDescription = "Profile",
            modifier = Modifier.size(40.dp),
            tint = AppTheme.colors.primaryOrange
        )
    }
}
