/*
 * Holds an expand-more chevron icon as a composable lambda, with no content description, so
 * accessibility skips it.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object DropdownExpandIcon {
    /**
     * Gray at 75% alpha is the same tint GenderLabel uses for its text.
     */
    internal val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ExpandMore,
            contentDescription = null,
            tint = Color.Gray.copy(alpha = 0.75f)
        )
    }
}
