/*
 * Holds a close (X) icon as a composable lambda, tinted with the theme's error colour and with no
 * content description, so it is decorative for accessibility.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object ErrorCloseIcon {
    internal val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = AppTheme.colors.error
        )
    }
}
